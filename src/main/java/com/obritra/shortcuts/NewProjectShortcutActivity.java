/*
 * Handles two intents and always finishes right away. When the launcher asks to create a shortcut,
 * it builds a shortcut with id "new_project", a label, an icon and one intent that starts this
 * same activity with the custom new-project action, and returns it as the result. When started
 * with that custom action, it loads the last saved start-document settings and opens the editor
 * with them attached as the configuration extra.
 */
package com.obritra.shortcuts;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.main.StartActivity;

import org.picquantmedia.grafika.R;

import unnamed.FontConstants;

public class NewProjectShortcutActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var action = getIntent().getAction();
        if ("android.intent.action.CREATE_SHORTCUT".equals(action)) {
            // The shortcut targets this activity, not the editor, so the settings are read each
            // time the shortcut is tapped rather than frozen when it is created.
            var intents = new Intent[]{new Intent(this, NewProjectShortcutActivity.class)
                    .setAction("grafika.intent.action.new_project")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)};

            var builder = new ShortcutInfoCompat.Builder(this, "new_project");
            // The shortcut is tied to StartActivity's component even though its intent starts this
            // class.
            builder.setActivity(new ComponentName(this, StartActivity.class));
            builder.setShortLabel(getString(R.string.new_project));
            builder.setIcon(IconCompat.createWithResource(getResources(), getPackageName(),
                    R.drawable.ic_new_project_shortcut));
            builder.setIntents(intents);

            // build() checks both before setResult, so an empty label or a missing intent fails
            // without a result being set.
            setResult(RESULT_OK, ShortcutManagerCompat.createShortcutResultIntent(this, builder.build()));

        } else if ("grafika.intent.action.new_project".equals(action)) {
            var settings = StartDocumentSettingsRepository.loadLastSettings();

            FontConstants.startActivity(this, new Intent(this, EditorActivity.class)
                    .setAction("grafika.intent.action.new_project")
                    .putExtra("grafika.intent.extra.configuration", settings)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }

        // Reached after either branch and for any other action.
        finish();
    }
}
