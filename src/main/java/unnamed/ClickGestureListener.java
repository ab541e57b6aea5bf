/*
 * Turns gestures detected on one of two color views into clicks and menus: with kind 0 the target
 * is a ColorCardView, and long presses and single taps become its performLongClick and
 * performClick. With any other kind the target is a ColorPaletteView whose state field picks the
 * behaviour: state 0 is plain use, and in state 1 a long press on the selected color opens a copy
 * and delete popup while a tap runs a DeferredAction. The target must match the kind, since each
 * branch casts it without checking.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorCardView;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.picquantmedia.grafika.R;

public final class ClickGestureListener
extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final View target;

    public ClickGestureListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // The default block always returns, so only kind 0 falls through the empty case to the
        // performLongClick after the switch.
        switch (this.kind) {
            default: {
                super.onLongPress(motionEvent);
                ColorPaletteView colorPaletteView = (ColorPaletteView)this.target;
                int mode = colorPaletteView.state;
                // In state 0 a PaletteListener callback receives the long press; any other
                // callback type falls to the state 1 check below, which fails, so nothing happens.
                if (mode == 0) {
                    PaletteCallback listener = colorPaletteView.callback;
                    if (listener instanceof PaletteListener) {
                        ((PaletteListener) listener).onLongClick();
                        return;
                    }
                }
                // In edit mode a long press on a color offers copy and delete actions
                if (mode == 1 && colorPaletteView.callback != null && colorPaletteView.editable) {
                    Metadata palette = colorPaletteView.palette;
                    if (palette != null) {
                        int index = colorPaletteView.selectedIndex;
                        // The selected index must point at an existing palette entry, so a press
                        // with no valid selection, for example index -1, shows no menu.
                        if (index >= 0 && index < palette.entries.size()) {
                            colorPaletteView.performHapticFeedback(0);
                            int selected = colorPaletteView.selectedIndex;
                            Context context = colorPaletteView.getContext();
                            if (context != null) {
                                ComplexColor color = colorPaletteView.palette.getColor(selected);
                                Object[] labels = {context.getString(R.string.copy), context.getString(R.string.delete)};
                                // Labels and icons are copied into unmodifiable lists in the same
                                // order, so position 0 pairs copy with its icon and position 1
                                // pairs delete with its icon.
                                ArrayList labelList = new ArrayList<>(2);
                                for (int i = 0; i < 2; i++) {
                                    labelList.add(labels[i]);
                                }
                                List menuLabels = Collections.unmodifiableList(labelList);
                                Object[] icons = {R.drawable.ic_copy, R.drawable.ic_delete};
                                ArrayList iconList = new ArrayList<>(2);
                                for (int j = 0; j < 2; j++) {
                                    iconList.add(icons[j]);
                                }
                                AndroidUtils.showPopupMenuWithIcons(colorPaletteView, menuLabels, Collections.unmodifiableList(iconList),
                                        new PaletteMenuHandler(colorPaletteView, color, context, selected, 0));
                            }
                        }
                    }
                }
                return;
            }
            case 0: 
        }
        ((ColorCardView)this.target).performLongClick();
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                ColorPaletteView colorPaletteView = (ColorPaletteView)this.target;
                int duration = colorPaletteView.mediumAnimTime;
                int mode = colorPaletteView.state;
                if (mode == 0) {
                    // callOnClick returns false when no click listener is attached; only then is
                    // pendingRunnable posted, after a quarter of mediumAnimTime, so 400 ms becomes
                    // 100 ms.
                    if (!colorPaletteView.callOnClick()) {
                        colorPaletteView.postDelayed(colorPaletteView.pendingRunnable, duration / 4);
                    }
                } else if (mode == 1) {
                    DeferredAction action = new DeferredAction(4, this);
                    // While ApkSigningUtils.animating is set, the action is wrapped and deferred
                    // by the same quarter delay; otherwise it runs now and a StartupTask follows
                    // after that delay.
                    if (ApkSigningUtils.animating) {
                        colorPaletteView.postDelayed((Runnable)new TaskRunnable3(this, action, 3, false), duration / 4);
                    } else {
                        action.run();
                        colorPaletteView.postDelayed((Runnable)new StartupTask(3), duration / 4);
                    }
                }
                // Palette taps are reported as handled whatever the state.
                return true;
            }
            case 0: 
        }
        // For kind 0 the result is whether the card's click handling ran.
        return ((ColorCardView)this.target).performClick();
    }
}
