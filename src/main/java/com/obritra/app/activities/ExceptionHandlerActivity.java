/*
 * Shows a crash report screen after the app fails. It picks a window insets controller by API
 * level and asks for light system bars unless the night_mode resource is set. It then inflates the
 * layout and fills it from the launching intent's extras: the "memory.issue" flag swaps in an
 * out-of-memory message, and the "log" string is shown as the stack trace. Two buttons receive
 * ExceptionClickListener instances that differ only in their mode argument, 0 or 1.
 */
package com.obritra.app.activities;

import unnamed.KeyboardController;
import unnamed.InsetsControllerImpl;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.picquantmedia.grafika.R;

import unnamed.ThemedActivity;
import unnamed.InsetsControllerBase;
import unnamed.InsetsControllerApi26;
import unnamed.ExceptionClickListener;
import unnamed.InsetsControllerApi30;
import unnamed.WindowInsetsControllerImpl;
import unnamed.CacheHolder;

public class ExceptionHandlerActivity extends AppCompatActivity implements ThemedActivity {
	public static final int DEFAULT_MODE = 0;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Window window = getWindow();
		final KeyboardController decorViewHolder = new KeyboardController(getWindow().getDecorView());
		final int sdkVersion = Build.VERSION.SDK_INT;
		final InsetsControllerImpl windowInsetsController;

		// Checks run from the newest API level down, so the first match wins; a device on API 33,
		// for example, gets InsetsControllerApi30.
		if (sdkVersion >= 35) {
			windowInsetsController = new WindowInsetsControllerImpl(window, decorViewHolder);
		} else if (sdkVersion >= 30) {
			windowInsetsController = new InsetsControllerApi30(window, decorViewHolder);
		} else if (sdkVersion >= 26) {
			windowInsetsController = new InsetsControllerApi26(window, decorViewHolder);
		} else {
			windowInsetsController = new InsetsControllerBase(window, decorViewHolder);
		}

		// Status and navigation bars both take the same flag, so they always switch between light
		// and dark together.
		final boolean isLightTheme = !getResources().getBoolean(R.bool.night_mode);

		windowInsetsController.setLightStatusBars(isLightTheme);
		windowInsetsController.setLightNavigationBars(isLightTheme);

		setContentView(R.layout.activity_exception_handler);

		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			final TextView messageView = findViewById(R.id.message);

			// Without this flag, or with no extras at all, the layout's default message stays.
			if (extras.getBoolean("memory.issue", false)) {
				messageView.setText(R.string.out_of_memory_message);
			}
		}

		final TextView tvStackTraceLabel = findViewById(R.id.label_stacktrace);

		// The stack trace that CustomizedExceptionHandler put in the "log" extra.
		if (extras != null && extras.getString("log") != null) {
			tvStackTraceLabel.setText(extras.getString("log"));
		}

		findViewById(R.id.btn_restart).setOnClickListener(new ExceptionClickListener(this, 0));
		findViewById(R.id.btn_send_log).setOnClickListener(new ExceptionClickListener(this, 1));
	}
}
