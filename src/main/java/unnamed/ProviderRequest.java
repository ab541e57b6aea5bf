/*
 * Starts one of seven provider lookups, chosen by the code passed at construction, and returns its
 * result as a listenable future. Most codes submit a callable or task through the result key.
 * Codes 0 and 5 first check a feature flag and return an immediate placeholder result when the
 * flag is off. A second method maps each code to a fixed identifier, and the two constructors
 * differ only in argument order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProviderRequest implements ProviderSource {

    public final ResultKey bridge;
    public final int requestCode;
    public final Context context;

    public ProviderRequest(ResultKey bridge, Context c, int requestCode) {
        this.requestCode = requestCode;
        this.bridge = bridge;
        this.context = c;
    }

    public ProviderRequest(Context applicationContext, ResultKey key, int i) {
        this.requestCode = i;
        this.context = applicationContext;
        this.bridge = key;
    }

    @Override
    public final ListenableFuture fetch() {
        int requestCode = this.requestCode;
        ResultKey bridge = this.bridge;
        switch (requestCode) {
            case 0: {
                FlagDefinition flag = AdFeatureFlags.contentResolverEnabled;
                ListenableFuture future;
                // When the flag is off, or the context yields no content resolver, an empty result
                // is returned at once instead of submitting work.
                if (!(Boolean) SdkContainer.instance.flagStore.read(flag)) {
                    future = ApkSigningUtils.wrapNullable(new EmptyResult(null, false, 0));
                } else {
                    ContentResolver contentResolver = this.context.getContentResolver();
                    future = contentResolver == null ? ApkSigningUtils.wrapNullable(new EmptyResult(null, false, 0))
                            : bridge.submit(new ProviderCallable(14, contentResolver));
                }
                return future;
            }
            case 1:
                return bridge.submit(new ProviderCallable(17, this));
            case 2:
                return bridge.submit(new ProviderCallable(20, this));
            case 3:
                return bridge.submit(new ProviderCallable(21, this));
            case 4:
                return bridge.submit(new ProviderTask(0, this));
            case 5:
                // With the signal flag off, the future carries a result of -1 and -1 without any
                // background work.
                return ((Boolean) FlagsHolder.signalFlag.getValue()).booleanValue()
                        ? bridge.submit(new ProviderTask(1, this))
                        : ApkSigningUtils.wrapNullable(new ProviderResult(-1, -1));
            default:
                return bridge.submit(new ProviderTask(3, this));
        }
    }

    @Override
    public final int getRequestCode() {
        // Any code outside 0 to 5 falls to the default branch in both methods, so the lookup
        // started and the identifier reported stay matched.
        switch (this.requestCode) {
            case 0:
                return 61;
            case 1:
                return 13;
            case 2:
                return 18;
            case 3:
                return 57;
            case 4:
                return 37;
            case 5:
                return 59;
            default:
                return 39;
        }
    }
}
