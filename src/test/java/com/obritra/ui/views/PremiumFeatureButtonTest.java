/*
 * Binds two entries, one free and one premium, through ShapeAdapter into PremiumFeatureButton
 * views placed in a started StartActivity, then clicks each. A click on the locked premium button
 * must start BillingActivity with a source extra naming the shape, and must not reach the button's
 * own click listener. A click on the free button must run its listener and start nothing.
 */
package com.obritra.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obritra.billing.BillingActivity;
import com.obritra.main.StartActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionEntry;
import unnamed.BaseViewHolder;
import unnamed.EqualityChecker;
import unnamed.ShapeAdapter;

/** Job 11: while pro is locked, a premium shape's button opens the billing screen instead of the feature. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFeatureButtonTest {
    @Test
    public void lockedPremiumShapeOpensBillingAndAFreeShapeRunsItsAction() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShapeAdapter adapter = new ShapeAdapter(new EqualityChecker(0));
        // onCreateViewHolder is called directly below, with no RecyclerView, so the inflater it
        // uses is set by hand from the activity.
        adapter.inflater = LayoutInflater.from(activity);
        // The loop binds positions in list order, so buttons[0] is the rectangle and buttons[1]
        // the triangle, the entry whose last argument is true.
        adapter.submitList(Arrays.asList(
                new ActionEntry(R.string.rectangle, R.drawable.ic_rectangle_stroke, 2, false),
                new ActionEntry(R.string.triangle, R.drawable.ic_triangle, 6, true)));
        // The parent goes into the activity's content view so the buttons sit in that activity's
        // view tree, where the billing start is recorded.
        FrameLayout parent = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(parent);
        // Per-position click counters; the lambda captures the copied index because Java lambdas
        // can capture only effectively final locals, not the loop variable.
        int[] clicks = new int[2];
        PremiumFeatureButton[] buttons = new PremiumFeatureButton[2];
        for (int i = 0; i < 2; i++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            parent.addView(holder.itemView);
            adapter.onBindViewHolder(holder, i);
            final int index = i;
            buttons[i] = (PremiumFeatureButton) holder.itemView;
            buttons[i].setOnClickListener(v -> clicks[index]++);
        }
        assertFalse(buttons[1].premiumUnlocked);

        // The premium click comes first so that the started-activity queue holds only the billing
        // intent when it is read.
        buttons[1].performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("shape_triangle", billing.getStringExtra("source"));
        assertEquals(0, clicks[1]);

        buttons[0].performClick();
        assertEquals(1, clicks[0]);
        // getNextStartedActivity already consumed the billing intent, so null here means the free
        // click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
