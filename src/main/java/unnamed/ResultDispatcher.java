/*
 * Hands a sign-in pending result to the API manager's handler. submit wraps the result, the
 * manager's current sequence value and the client into a message with code 4, posts it, and
 * returns the same result.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ResultDispatcher {
  /**
   * Weak keys let pending results be garbage-collected once nothing else references them.
   */
  public static final Set pendingResults = Collections.newSetFromMap(new WeakHashMap<>());
  public final ApiClientHolder client;

  public ResultDispatcher(ApiClientHolder client) {
    this.client = client;
  }

  public final SignInPendingResult submit(SignInPendingResult result) {
    // An already-true bypassLock is kept; otherwise it takes the Boolean read from
    // BasePendingResult.
    result.bypassLock = result.bypassLock || (Boolean) BasePendingResult.j.get();
    ApiClientHolder holder = this.client;
    ApiManager apiManager = holder.apiManager;
    // getClass serves as a null check, throwing NullPointerException before any message is built
    // if apiManager is null.
    apiManager.getClass();
    ResultWrapper wrapper = new ResultWrapper(result);
    ResultMessage resultMsg = new ResultMessage(wrapper, apiManager.sequence.get(), holder);
    Handler handler = apiManager.handler;
    handler.sendMessage(handler.obtainMessage(4, resultMsg));
    return result;
  }

}
