package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.obritra.imagepicker.ImagePickerActivity;

import java.util.ArrayList;

/**
 * Image picker toolbar (target the activity): kind 0 the navigation button leaves selection mode,
 * or the screen when not selecting; kind 1 the done button imports the selected images.
 * Built with the consent information it is the step run once the consent update is over (its
 * form closed, or the update failed): ads start when consent allows them. kind 23 passes a failed
 * consent update on to that step. kind 24 is the load of a page of stock photos (target the
 * request), which cancel stops.
 */
public final class ClickAction implements View.OnClickListener, ConsentForm.OnConsentFormDismissedListener, ConsentInformation.OnConsentInfoUpdateFailureListener, LoadResult {
    public final int kind;
    public final Object target;
    public final Activity activity;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.activity = null;
    }

    public ClickAction(Object target, int kind) {
        this(kind, target);
    }

    public ClickAction(ConsentInformation consent, Activity activity) {
        this.kind = -1;
        this.target = consent;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImagePickerActivity picker = (ImagePickerActivity) this.target;
        switch (this.kind) {
            case 0:
                if (picker.selectionMode) {
                    picker.exitSelectionMode();
                } else {
                    picker.finish();
                }
                return;
            case 1:
                picker.importImages(new ArrayList<>(picker.selectedImages));
                return;
        }
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (((ConsentInformation) this.target).canRequestAds()) {
            MainHandler.executor.execute(new StartupTask(6));
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ((ClickAction) this.target).onConsentFormDismissed(error);
    }

    /** kind 24: the stock photo page being loaded is not wanted any more. */
    @Override
    public final void cancel() {
        ((Call) this.target).cancel();
    }
}
