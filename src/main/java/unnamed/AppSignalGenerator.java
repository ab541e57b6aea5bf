/*
 * Builds a one-time JSON set of app signals and, when enabled, registers it as a document-start
 * script on a WebView. initialize fills signals once per instance from package info,
 * flag-configured experiment ids and the JS version, then Base64-encodes every value in place.
 * getSignals returns that same object and runs initialize without a WebView if it has not run yet.
 * After that, a later initialize(webView) call does nothing, so no script is added.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSignalGenerator {
    public final AtomicBoolean initialized;
    public final ApplicationInfo applicationInfo;
    public final JSONObject signals;
    public final ArrayList experimentIds;
    public final SdkInfo settings;
    public final Context context;

    public AppSignalGenerator(Context context,
                              ArrayList experimentIds,
                              SdkInfo settings) {
        this.signals = new JSONObject();
        this.initialized = new AtomicBoolean(false);
        this.context = context;
        this.applicationInfo = context.getApplicationInfo();
        this.experimentIds = experimentIds;
        this.settings = settings;
    }

    public final void initialize(WebView webView) {
        // getAndSet lets only the first call on this instance do the work; every later call
        // returns at once, with or without a WebView.
        if (!this.initialized.getAndSet(true)) {
            PackageInfo packageInfo = null;
            if (this.applicationInfo != null) {
                try {
                    // A missing package throws NameNotFoundException, which is swallowed;
                    // packageInfo stays null and vc and vnm are left out of the signals.
                    packageInfo = PackageInfoLookup.forContext(this.context)
                            .getPackageInfo(0, this.applicationInfo.packageName);
                } catch (PackageManager.NameNotFoundException exception) {
                }
            }
            JSONObject jsonObject = this.signals;
            try {
                if (packageInfo != null) {
                    jsonObject.put("vc", packageInfo.versionCode);
                    jsonObject.put("vnm", packageInfo.versionName);
                }
                if (this.applicationInfo != null) {
                    jsonObject.put("pn", this.applicationInfo.packageName);
                }
                // Keeps the configured ids that are also active experiments.
                ArrayList experimentIds = new ArrayList<>();
                String configuredIds = (String) ServiceLocator.instance.flagStore.get(Flags.appSignalsExperimentIds);
                // The -1 limit keeps trailing empty entries. Matches keep the configured order, so
                // configured e1,e2,e3 with held ids [e3, e1] gives [e1, e3].
                for (String experimentId : configuredIds.split(",", -1)) {
                    if (this.experimentIds.contains(experimentId)) {
                        experimentIds.add(experimentId);
                    }
                }
                jsonObject.put("eid", experimentIds);
                jsonObject.put("js", this.settings.jsVersion);
                // Every non-null value, the eid list and numbers included, is replaced by the
                // Base64 of its toString bytes. Flag 2 is NO_WRAP, so no line breaks are added.
                // Only values change here, not keys.
                Iterator<String> iterator2 = jsonObject.keys();
                while (iterator2.hasNext()) {
                    String key = iterator2.next();
                    Object value = jsonObject.get(key);
                    if (value != null) {
                        jsonObject.put(key, Base64.encodeToString(value.toString().getBytes(), 2));
                    }
                }
            } catch (JSONException exception) {
                // A JSON failure stops the filling at that point; keys already put stay, and the
                // script step below still runs.
                AppContext.instance.errorReporter.report("PawAppSignalGenerator.initialize", exception);
            }
            if (((Boolean) PawFlags.documentStartScriptEnabled.value()).booleanValue() &&
                    WebFeatureSupport.isFeatureSupported("DOCUMENT_START_SCRIPT") &&
                    webView != null) {
                // getSignals does not re-run initialize here, because initialized is already true.
                // The JSON object is the one format argument for the flag-supplied format string.
                String script = String.format(Locale.getDefault(),
                        (String) ServiceLocator.instance.flagStore.get(Flags.appSignalsScriptFormat),
                        (Object) this.getSignals());
                int collectionFlags = ReadOnlyCollection.flags;
                // The single origin rule "*" allows the script on pages from every origin.
                ReadOnlySet allowedOriginRules = new SingleItemSet("*");
                int webViewVersion = WebViewScripts.apiVersion;
                if (!WebFeatures.documentStartScript.isSupported()) {
                    throw WebFeatures.unsupportedException();
                }
                // The script and the origin rules, as a String array, go to
                // addDocumentStartJavaScript on the WebView's provider boundary interface.
                ScriptHandlerBoundaryInterface scriptHandler = (ScriptHandlerBoundaryInterface) BoundaryReflection.castToBoundary(
                        ScriptHandlerBoundaryInterface.class,
                        ((WebViewProviderBoundaryInterface) WebViewScripts.providerFor(webView).provider)
                                .addDocumentStartJavaScript(script,
                                (String[]) allowedOriginRules.toArray(new String[0])));
                return;
            }
        }
    }

    public final JSONObject getSignals() {
        if (!initialized.get()) {
            initialize(null);
        }
        return this.signals;
    }

}
