/*
 * Shows an error screen with the same bar setup as the other activities. When the intent's
 * "exception.class" extra is exactly "OutOfMemoryError", it replaces one view's text with a string
 * resource. The back and refresh buttons share ErrorClickHandler, told apart by codes 0 and 1.
 */
package com.obritra.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import bars.BarsApi26;
import bars.BarsApi30;
import bars.BarsApi35;
import bars.LegacyBars;

import com.google.android.gms.internal.measurement.e2_2;
import com.obritra.R;

import compat.CompatActivity;

import input.KeyboardControl;

import parts.ErrorClickHandler;

public class ExceptionHandlerActivity
        extends CompatActivity
{
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        e2_2 controllerCompat;

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardControl insets = new KeyboardControl(decorView);

        int sdkInt = Build.VERSION.SDK_INT;
        // Picks the bar controller by API level: 35 and up, 30 to 34, 26 to 29, or the legacy
        // class below 26.
        if (sdkInt >= 35) {
            controllerCompat = new BarsApi35(window, insets);
        } else if (sdkInt >= 30) {
            controllerCompat = new BarsApi30(window, insets);
        } else if (sdkInt >= 26) {
            controllerCompat = new BarsApi26(window, insets);
        } else {
            controllerCompat = new LegacyBars(window, insets);
        }

        int windowTheme = 2131034120;
        // isLight is the inverse of a boolean resource, and both calls on the controller receive
        // it.
        boolean isLight = !getResources().getBoolean(windowTheme);
        controllerCompat.G(isLight);
        controllerCompat.F(isLight);

        setContentView(2131558431);

        Bundle extras = getIntent().getExtras();
        // Without extras, the view keeps the text set in the layout.
        if (extras != null) {
            TextView tv;

            // Setup exception name
            tv = (TextView) findViewById(2131362714);
            String className = extras.getString("exception.class");
            // TextUtils.equals accepts null, so a missing key leaves the text as is; only the
            // exact simple name matches, not a package-qualified one.
            if (TextUtils.equals(className, "OutOfMemoryError")) {
                tv.setText(2131952409);
            }
        }

        TextView exceptionText = findViewById(R.id.exception_text);

        View backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new ErrorClickHandler(this, 0));

        View refreshBtn = findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(new ErrorClickHandler(this, 1));
    }
}
