/*
 * Assembles a launcher shortcut with the fixed id new_project from the fields set on this object,
 * adding the icon, target activity and extras only when they are non-null. It marks the shortcut
 * as not long-lived through the platform setter on API 29 and above, and through an extras flag on
 * older versions. On API 33 and above it sets the excluded-surfaces mask to 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.obritra.shortcuts.NewProjectShortcutActivity;

public final class NewProjectShortcutBuilder {
    public NewProjectShortcutActivity activity;
    public PersistableBundle extras;
    public Intent[] intents;
    public IconCompat icon;
    public String shortLabel;
    public ComponentName activityName;

    public final ShortcutInfo buildShortcut() {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this.activity, "new_project").
                setShortLabel(this.shortLabel).setIntents(this.intents);
        IconCompat icon = this.icon;
        if (icon != null) {
            builder.setIcon(icon.toIcon(this.activity));
        }
        if (!TextUtils.isEmpty(null)) {
            builder.setLongLabel(null);
        }
        if (!TextUtils.isEmpty(null)) {
            builder.setDisabledMessage(null);
        }
        ComponentName activity = this.activityName;
        if (activity != null) {
            builder.setActivity(activity);
        }
        builder.setRank(0);
        PersistableBundle extras = this.extras;
        if (extras != null) {
            builder.setExtras(extras);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setLongLived(false);
        } else {
            // Below API 29 the long-lived flag travels in extras, so a bundle is created if none
            // was set and applied to the builder again; this also changes the extras field, so a
            // later build reuses that bundle.
            if (this.extras == null) {
                this.extras = new PersistableBundle();
            }
            this.extras.putBoolean("extraLongLived", false);
            builder.setExtras(this.extras);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            builder.setExcludedFromSurfaces(0);
        }
        return builder.build();
    }
}
