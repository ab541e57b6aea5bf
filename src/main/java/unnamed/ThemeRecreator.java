/*
 * Singleton that tracks each created ThemedActivity until it is destroyed and recreates the live
 * ones when the dynamic-colours state flips. Night-mode and theme-refresh notifications both
 * recompute that state, and recreation happens only when it differs from lastNightMode.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.material.color.DynamicColors;
import com.google.android.material.color.DynamicColorsOptions;
import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ThemeRecreator
		implements Application.ActivityLifecycleCallbacks, SettingsListener
{

	public static final ThemeRecreator INSTANCE = new ThemeRecreator();

	public static final DynamicColorsOptions CONFIG;

	/**
	 * Holds only ThemedActivity instances, added on create and removed on destroy.
	 */
	public final HashSet activities = new HashSet();
	public boolean lastNightMode;
	public boolean initialized;

	/**
	 * True only when dynamic colour is available on the device and enabled in the global settings.
	 */
	public static boolean isNightModeEnabled()
	{
		return DynamicColors.isDynamicColorAvailable() && GlobalSettings.instance.getDynamicColorsEnabled();
	}

	@Override
	public void onSettingsLoaded()
	{
	}

	public void recreateActivities()
	{
		boolean nightMode = isNightModeEnabled();
		// lastNightMode starts false, so the first call with dynamic colours on triggers
		// recreation.
		if (nightMode != lastNightMode)
		{
			lastNightMode = nightMode;
			// Iterates a snapshot, so changes to the set during the loop do not disturb iteration.
			Iterator iterator = new ArrayList(activities).iterator();
			while (iterator.hasNext())
			{
				Activity activity = (Activity) iterator.next();
				// Skips activities that are finishing, destroyed or in a configuration change.
				if (!activity.isFinishing()
						&& !activity.isDestroyed()
						&& !activity.isChangingConfigurations())
				{
					activity.recreate();
				}
			}
		}
	}

	@Override
	public void onNightModeChanged()
	{
		recreateActivities();
	}

	@Override
	public void onThemeRefreshed()
	{
		recreateActivities();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{
		if (activity instanceof ThemedActivity)
		{
			activities.add(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		activities.remove(activity);
	}

	static
	{
		CONFIG = new DynamicColorsOptions.Builder().build();
	}
}
