/*
 * Turns a back-stack transaction record into arrays, lists and plain values that can be written to
 * a Parcel, and rebuilds that state from a Parcel. The record constructor packs each operation
 * into six ints plus a target key and two state ordinals, all kept at the same index per
 * operation. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelableCreator(3);
    public final int[] ops;
    public final ArrayList targetKeys;
    public final int[] oldStates;
    public final int[] currentStates;
    public final int mode;
    public final String name;
    public final int index;
    public final int labelRes;
    public final CharSequence label;
    public final int shortLabelRes;
    public final CharSequence shortLabel;
    public final ArrayList sourceNames;
    public final ArrayList targetNames;
    public final boolean reorder;

    /**
     * Each read mirrors a write in writeToParcel; reordering either side shifts every later field.
     * The labels use TextUtils.CHAR_SEQUENCE_CREATOR because they were written with
     * TextUtils.writeToParcel.
     */
    public BackStackState(Parcel parcel) {
        ops = parcel.createIntArray();
        targetKeys = parcel.createStringArrayList();
        oldStates = parcel.createIntArray();
        currentStates = parcel.createIntArray();
        mode = parcel.readInt();
        name = parcel.readString();
        index = parcel.readInt();
        labelRes = parcel.readInt();
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        label = creator.createFromParcel(parcel);
        shortLabelRes = parcel.readInt();
        shortLabel = creator.createFromParcel(parcel);
        sourceNames = parcel.createStringArrayList();
        targetNames = parcel.createStringArrayList();
        reorder = parcel.readInt() != 0;
    }

    public BackStackState(TransactionRecord record) {
        int size = record.ops.size();
        // Six ints per operation: command, expanded flag, enter, exit, pop-enter and pop-exit
        // animation; with 3 operations the array has 18 slots and operation 1 starts at 6.
        this.ops = new int[size * 6];
        // Only a record already on the back stack can be saved; any other record ends construction
        // with a failure.
        if (!record.onBackStack) {
            Failures.illegalState("Not on back stack");
            throw null;
        }
        targetKeys = new ArrayList<>(size);
        oldStates = new int[size];
        currentStates = new int[size];
        int i = 7 << 0;
        int pos = 0;
        for (int i2 = 0; i2 < size; i2++) {
            TransactionOp op = (TransactionOp) record.ops.get(i2);
            int[] ops = this.ops;
            ops[pos] = op.command;
            FragmentItem target = op.target;
            // A missing target still adds a null key, so targetKeys keeps one entry per operation.
            targetKeys.add(target != null ? target.key : null);
            ops[pos + 1] = op.expanded ? 1 : 0;
            ops[pos + 2] = op.enterAnim;
            ops[pos + 3] = op.exitAnim;
            ops[pos + 4] = op.popEnterAnim;
            ops[pos + 5] = op.popExitAnim;
            pos += 6;
            // States are stored as enum ordinals, so the enum order must stay stable for saved
            // data to read back correctly.
            oldStates[i2] = op.oldState.ordinal();
            currentStates[i2] = op.currentState.ordinal();
        }
        mode = record.mode;
        name = record.name;
        index = record.index;
        labelRes = record.labelRes;
        label = record.label;
        shortLabelRes = record.shortLabelRes;
        shortLabel = record.shortLabel;
        // The record's lists are assigned by reference.
        sourceNames = record.sourceNames;
        targetNames = record.targetNames;
        reorder = record.reorder;
    }

    @Override
    public final int describeContents() {
        // Zero reports no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeIntArray(ops);
        parcel.writeStringList(targetKeys);
        parcel.writeIntArray(oldStates);
        parcel.writeIntArray(currentStates);
        parcel.writeInt(mode);
        parcel.writeString(name);
        parcel.writeInt(index);
        parcel.writeInt(labelRes);
        TextUtils.writeToParcel(label, parcel, 0);
        parcel.writeInt(shortLabelRes);
        TextUtils.writeToParcel(shortLabel, parcel, 0);
        parcel.writeStringList(sourceNames);
        parcel.writeStringList(targetNames);
        // The boolean travels as 1 or 0 and is read back as non-zero.
        parcel.writeInt(reorder ? 1 : 0);
    }
}
