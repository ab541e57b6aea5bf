/*
 * Captures an activity as a parcelable value made of an integer id, its class's canonical name and
 * its launch intent, written in the safe-parcel field-header format. CREATOR, built by the shared
 * multi-type creator with selector 28, reads it back. Equality compares all three fields while
 * hashing uses the id alone, so equal records always hash alike.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ActivityRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActivityRecord> CREATOR = new MultiTypeParcelCreator(28);
    public final int taskId;
    public final String className;
    public final Intent intent;

    public ActivityRecord(int taskId, String className, Intent intent) {
        this.taskId = taskId;
        this.className = className;
        this.intent = intent;
    }

    /**
     * The id is the activity object's hashCode(), so it identifies this activity instance rather
     * than its task. getCanonicalName returns null for anonymous or local classes.
     */
    public static ActivityRecord fromActivity(Activity activity) {
        return new ActivityRecord(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActivityRecord)) {
            return false;
        }
        ActivityRecord record = (ActivityRecord) object;
        return taskId == record.taskId && Objects.equals(this.className, record.className) && Objects.equals(this.intent, record.intent);
    }

    @Override
    public final int hashCode() {
        return taskId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields carry tags 1 to 3 inside an object header whose length finishObjectHeader patches
        // in afterwards; the false flags write nothing for a null name or intent instead of an
        // explicit null entry.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, taskId);
        SafeParcelWriter.writeString(dest, 2, className, false);
        SafeParcelWriter.writeParcelable(dest, 3, intent, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
