package com.obritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 and the account tab: the launcher's intent starts the app (its Application, with the engine's
 * stand-in) on the start screen, whose tabs switch its pages. The README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertNotNull(activity.homeFragment);
        assertEquals(View.VISIBLE, activity.homeContainer.getVisibility());
        assertEquals(View.GONE, activity.projectsContainer.getVisibility());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.accountContainer.getVisibility());
        assertEquals(View.GONE, activity.homeContainer.getVisibility());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.projectsContainer.getVisibility());
        assertEquals(View.GONE, activity.accountContainer.getVisibility());
    }
}
