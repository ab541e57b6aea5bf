/*
 * Consumes a result and fills it with two values, the format depending on switch_. Mode 0 treats
 * the item as a Bundle and stores the string form of each non-null JSONObject. Every other mode
 * prefixes the item as a JSONObject through JsonUtil and writes the two strings under doritos
 * keys; a JSONException there is logged, not thrown.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoritosBundleConsumer implements ResultConsumer
{
    public final Object first;
    public final Object second;
    /**
     * 0 selects the Bundle path; any other value selects the JSON path and expects first and
     * second to be Strings.
     */
    public final int switch_;

    public DoritosBundleConsumer(int switch_, final Object first, final Object second)
    {
        super();
        this.switch_ = switch_;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(final Object item)
    {
        switch (switch_) {
            default:
                try {
                    final JSONObject json = JsonUtil.withPrefix("", (JSONObject)item);
                    json.put("doritos", (String) first);
                    json.put("doritos_v2", (String) second);
                } catch (JSONException e) {
                    // The failure is logged and swallowed, so accept returns normally even when a
                    // put fails.
                    AdsLogger.error("Failed putting doritos string.");
                }
                break;
            case 0:
                final Bundle bundle = (Bundle) item;
                final String firstText;
                // A null JSONObject is skipped, so the Bundle gets an entry only for each non-null
                // value.
                if (((JSONObject) first) != null) {
                    firstText = ((JSONObject) first).toString();
                    bundle.putString("", firstText);
                }

                final String secondText;
                if(((JSONObject) second) != null) {
                    secondText = ((JSONObject) second).toString();
                    bundle.putString("", secondText);
                }
                break;
        }
    }
}
