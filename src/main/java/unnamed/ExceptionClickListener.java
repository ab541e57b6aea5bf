/*
 * Handles the two click actions of an ExceptionHandlerActivity, chosen by mAction. Action 0 starts
 * StartActivity with fixed launch flags. Any other action builds a plain-text report from the
 * intent's "log" extra plus Android, app, language, device, memory and disk details, and hands it
 * to HashFunction.shareReport.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.os.LocaleListCompat;
import android.os.LocaleList;
import android.os.StatFs;
import android.view.View;

import com.obritra.app.activities.ExceptionHandlerActivity;
import com.obritra.main.StartActivity;

import java.util.Locale;

import org.picquantmedia.grafika.R;

public final class ExceptionClickListener implements View.OnClickListener {
	public final int mAction;
	public final ExceptionHandlerActivity mActivity;

	@Override
	public final void onClick(final View view) {
		switch (this.mAction) {
			default: {
				// Without intent extras, the report action does nothing.
				final BaseBundle extras = this.mActivity.getIntent().getExtras();
				if (extras != null) {
					// A missing log extra becomes an empty string, so the report still carries the
					// device details.
					final String string = extras.getString("log", "");
					final StringBuilder sb = new StringBuilder();
					String versionName = "<unknown>";
					String versionCode = "0";
					final ExceptionHandlerActivity mActivity = this.mActivity;
					try {
						// If the package lookup throws, the version name and code stay "<unknown>"
						// and "0".
						final PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
						versionName = String.valueOf(packageInfo.versionName);
						// API 28 and above read the code through ProcessNameUtil.versionCodeOf;
						// older releases use the int versionCode field.
						versionCode = String.valueOf(Build.VERSION.SDK_INT >= 28 ? ProcessNameUtil.versionCodeOf(packageInfo) : packageInfo.versionCode);
					} catch (Exception e) {
						// Version details stay at their defaults
					}
					final ActivityManager activityManager = (ActivityManager)mActivity.getSystemService("activity");
					final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(memoryInfo);
					final StatFs statFs = new StatFs(mActivity.getFilesDir().getPath());
					// Bytes are block count times block size; 1,000,000 blocks of 4096 bytes give
					// 4,096,000,000 bytes, which the integer division below reports as 3 GB.
					final long totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
					final long availableBytes = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
					final LocaleList locales = mActivity.getResources().getConfiguration().getLocales();
					// Only the first configured locale is used; a null locale leaves the language
					// empty.
					final Locale locale = LocaleListCompat.wrap(locales).get(0);
					String displayLanguage;
					if (locale != null) {
						displayLanguage = locale.getDisplayLanguage();
					}
					else {
						displayLanguage = "";
					}
					final StringBuilder sb2 = sb;
					sb2.append("Android version: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\nApp version: ").append(versionName).append(" (");
					sb2.append(versionCode).append(")\nLanguage: ").append(displayLanguage).append("\nPhone model: ");
					// Memory is reported in whole MB and disk space in whole GB, both truncated.
					// The raw log follows a gap, then a separator and the localized prompt string.
					HashFunction.shareReport(mActivity, sb2.append(Build.MODEL).append("\nPhone manufacturer: ").append(Build.MANUFACTURER).append("\nTotal memory: ").append(memoryInfo.totalMem / 1024L / 1024L).append(" MB\nAvailable memory: ").append(memoryInfo.availMem / 1024L / 1024L).append(" MB\nTotal disk space: ").append(totalBytes / 1024L / 1024L / 1024L).append(" GB\nAvailable disk space: ").append(availableBytes / 1024L / 1024L / 1024L).append(" GB\n\n\n\n").append(string).append("\n\n\n----------------\n\n\n").append(mActivity.getString(R.string.msg_describe_steps)).append("\n\n").toString());
					return;
				}
				break;
			}
			case 0: {
				final Intent intent = new Intent(this.mActivity, StartActivity.class);
				intent.setFlags(268468224);
				this.mActivity.startActivity(intent);
			}
		}
	}

	/**
	 * mAction picks the behaviour in onClick: 0 restarts, any other value shares a report.
	 */
	public ExceptionClickListener(final ExceptionHandlerActivity mActivity, final int mAction) {
		this.mAction = mAction;
		this.mActivity = mActivity;
	}
}
