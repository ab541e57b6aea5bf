/*
 * Runs NewProjectShortcutActivity under Robolectric with each of the two intents it is expected to
 * handle. A create-shortcut request must come back as a successful result whose shortcut intent
 * carries the new-project action. That action itself must start EditorActivity with the same
 * action and a configuration extra. In both cases the activity is expected to finish at once.
 */
package com.obritra.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obritra.editor.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2 from the launcher: the shortcut is offered, and tapping it opens the editor on a new project. */
@RunWith(RobolectricTestRunner.class)
public class NewProjectShortcutActivityTest {
    /**
     * Custom action string that the returned shortcut intent must carry and that the second test
     * launches with.
     */
    private static final String NEW_PROJECT = "grafika.intent.action.new_project";

    @Test
    public void createShortcutAnswersWithTheNewProjectIntent() {
        Activity activity = Robolectric.buildActivity(NewProjectShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The shortcut intent is nested inside the result intent's extras under
        // EXTRA_SHORTCUT_INTENT, so it is read out as a Parcelable.
        Intent shortcut = shadowOf(activity).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(NEW_PROJECT, shortcut.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newProjectActionOpensTheEditorWithTheLastSettings() {
        Activity activity = Robolectric.buildActivity(NewProjectShortcutActivity.class,
                new Intent(NEW_PROJECT)).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(NEW_PROJECT, started.getAction());
        assertNotNull(started.getExtras().get("grafika.intent.extra.configuration"));
        assertTrue(activity.isFinishing());
    }
}
