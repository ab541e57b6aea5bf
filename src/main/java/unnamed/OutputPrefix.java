/*
 * One class used in several roles depending on kind and name. Named constants of kind 0 (TINK,
 * CRUNCHY, NO_PREFIX) and kind 1 (IEEE_P1363, DER) print as their name. The same name also serves
 * as a handler thread name, as a base URI for query building, and as the message of the exception
 * thrown by create.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

public final class OutputPrefix implements ObjectConstructor, ValueProvider3 {
  public final int kind;
  public String name;

  public OutputPrefix(int kind) {
    this.kind = kind;
    // Kind 5 leaves name null; every other kind takes its name from NameDefaults.current.
    switch (kind) {
      case 5:
        return;
      default:
        this.name = (String) NameDefaults.current.get();
        return;
    }
  }

  public OutputPrefix(int kind, String name) {
    this.kind = kind;
    this.name = name;
  }

  public static final OutputPrefix TINK = new OutputPrefix(0, "TINK");
  @Override
  public String toString() {
    // Only kinds 0 and 1 print their name; other kinds fall back to the default Object string.
    switch (kind) {
      case 0:
        return name;
      case 1:
        return name;
      default:
        return super.toString();
    }
  }
  @Override
  public Object getValue() {
    // Each call starts a new background-priority HandlerThread named after name and returns a
    // Handler on its looper.
    HandlerThread handlerThread = new HandlerThread(name, 10);
    handlerThread.start();
    return new Handler(handlerThread.getLooper());
  }
  public String buildUrl(Map params) {
    // Each map entry is added as an encoded query parameter, so base "x" with {q=1} gives "x?q=1".
    Uri.Builder builder = Uri.parse(name).buildUpon();
    for (Map.Entry<String, String> entry : ((Map<String, String>) params).entrySet()) {
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }

    return builder.build().toString();
  }

  @Override
  public Object create() {
    // Always throws a CodedException with code 4 and this name.
    throw new CodedException(4, name);
  }

  public static OutputPrefix instance;
public static final OutputPrefix CRUNCHY = new OutputPrefix(0, "CRUNCHY");
public static final OutputPrefix NO_PREFIX = new OutputPrefix(0, "NO_PREFIX");
  public static final OutputPrefix IEEE_P1363 = new OutputPrefix(1, "IEEE_P1363");
  public static final OutputPrefix DER = new OutputPrefix(1, "DER");
}
