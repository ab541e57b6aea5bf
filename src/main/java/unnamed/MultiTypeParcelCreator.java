/*
 * Rebuilds one of thirty parcelable classes from a Parcel. The type number fixed at construction
 * picks the class, and any number outside 0 to 28 falls to the last branch. createFromParcel and
 * newArray switch on the same numbers, so each type gets a matching element and array class. Some
 * branches read plain values in a fixed order, and some hand the parcel to a class constructor or
 * a library CREATOR. The rest walk a header-framed block field by field through Checks2 helpers.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.obritra.imagepicker.pexels.PexelsPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class MultiTypeParcelCreator implements Parcelable.Creator {
    // Selects which parcelable class this creator builds.
    public final int type;

    public MultiTypeParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = this.type;
        // These four locals start as null, so a framed block that lacks the matching field still
        // yields a holder built with null.
        Intent intent = null;
        PendingIntent pendingIntent = null;
        ArrayList list = null;
        Bundle bundle = null;
        switch (i) {
            case 0:
                return new SimpleParcelable(parcel);
            case 1: {
                // readHeader returns the parcel position where this block ends. The loop reads one
                // int header per field until that position is reached, and the end value is then
                // passed to endHeader.
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits as the field id. Only id 1
                    // is read and every other id goes to skipField; if id 1 appears twice, the
                    // later bundle wins.
                    if (((char) header) != 1) {
                        Checks2.skipField(parcel, header);
                    } else {
                        bundle = Checks2.readBundleField(parcel, header);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new ExtraBundle(bundle);
            }
            case 2:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // constructor argument and the second int the other; the writer must use the same
                // order.
                return new ToolboxSize(parcel.readInt(), parcel.readInt());
            case 3: {
                // The sender comes first in the stream and must not be null, since requireNonNull
                // throws NullPointerException. The Intent read next may be null, and two ints
                // follow in argument order.
                Object sender = parcel.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(sender);
                return new IntentSenderRequest((IntentSender) sender, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 4: {
                IntTriple intTriple = new IntTriple();
                intTriple.first = parcel.readInt();
                intTriple.second = parcel.readInt();
                // The third int is a boolean flag: only 1 gives true, so 0, 2 or -1 all give
                // false.
                intTriple.third = parcel.readInt() == 1;
                return intTriple;
            }
            case 5: {
                LocalImageItem localImageItem = new LocalImageItem(parcel);
                // The constructor consumes its own fields first, then a path string follows. A
                // null or empty path (TextUtils.isEmpty covers both) makes the file fall back to
                // the path of the item's uri.
                String path = parcel.readString();
                localImageItem.file = !TextUtils.isEmpty(path) ? new File(path) : new File(localImageItem.uri.getPath());
                return localImageItem;
            }
            case 6: {
                IntegerHolder integerHolder = new IntegerHolder(parcel);
                // readValue returns a boxed value, so the cast lets a written null come back as
                // null.
                integerHolder.value = (Integer) parcel.readValue(IntegerHolder.class.getClassLoader());
                return integerHolder;
            }
            case 7:
                return new ColorSettings(parcel);
            case 8: {
                IntHolder intHolder = new IntHolder(parcel);
                intHolder.value = parcel.readInt();
                return intHolder;
            }
            case 9:
                // Types 9, 23, 26 and 28 hand the whole read to a library CREATOR.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 10: {
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        Checks2.skipField(parcel, header);
                    } else {
                        // Field 1 holds the PendingIntent. Types 10 and 11 read the same layout
                        // and differ only in the holder class they return.
                        pendingIntent = (PendingIntent) Checks2.readParcelableField(parcel, header, PendingIntent.CREATOR);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new PendingIntentHolder(pendingIntent);
            }
            case 11: {
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        Checks2.skipField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) Checks2.readParcelableField(parcel, header, PendingIntent.CREATOR);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new PendingIntentHolder2(pendingIntent);
            }
            case 12:
                return new TextHolder(parcel);
            case 13:
                return new PexelsPhoto(parcel);
            case 14:
                return new SizeHolder(parcel);
            case 15:
                return new Dimension(parcel);
            case 16: {
                // No field is kept here: every header is skipped so the parcel still moves past
                // this block, and the object is built empty. Types 17, 18 and 20 do the same.
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    Checks2.skipField(parcel, parcel.readInt());
                }
                Checks2.endHeader(parcel, end);
                return new EmptyParcelableA();
            }
            case 17: {
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    Checks2.skipField(parcel, parcel.readInt());
                }
                Checks2.endHeader(parcel, end);
                return new ParcelableHeader();
            }
            case 18: {
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    Checks2.skipField(parcel, parcel.readInt());
                }
                Checks2.endHeader(parcel, end);
                return new EmptyParcelableB();
            }
            case 19: {
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Unlike type 1, the bundle sits under field id 2 here.
                    if (((char) header) != 2) {
                        Checks2.skipField(parcel, header);
                    } else {
                        bundle = Checks2.readBundleField(parcel, header);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new BundleHolder(bundle);
            }
            case 20: {
                int end = Checks2.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    Checks2.skipField(parcel, parcel.readInt());
                }
                Checks2.endHeader(parcel, end);
                return new EmptyParcelableC();
            }
            case 21: {
                FlagIntArrays flagIntArrays = new FlagIntArrays();
                flagIntArrays.first = parcel.readInt();
                flagIntArrays.second = parcel.readInt();
                flagIntArrays.flag = parcel.readInt() == 1;
                // The explicit count decides whether an array is made, and zero or a negative
                // count leaves values unassigned. Parcel.readIntArray reads its own length prefix
                // and throws if it differs from the array size. The stream must therefore carry
                // the count twice: once here and once before the elements.
                int length = parcel.readInt();
                if (length > 0) {
                    int[] values = new int[length];
                    flagIntArrays.values = values;
                    parcel.readIntArray(values);
                }
                return flagIntArrays;
            }
            case 22: {
                ExtendedIntArrays extendedIntArrays = new ExtendedIntArrays();
                extendedIntArrays.first = parcel.readInt();
                extendedIntArrays.second = parcel.readInt();
                int firstLength = parcel.readInt();
                // count1 keeps the raw count even when it is zero or negative, while values1 is
                // only assigned for a positive count. count2 and values2 below follow the same
                // rule.
                extendedIntArrays.count1 = firstLength;
                if (firstLength > 0) {
                    int[] firstValues = new int[firstLength];
                    extendedIntArrays.values1 = firstValues;
                    parcel.readIntArray(firstValues);
                }
                int secondLength = parcel.readInt();
                extendedIntArrays.count2 = secondLength;
                if (secondLength > 0) {
                    int[] secondValues = new int[secondLength];
                    extendedIntArrays.values2 = secondValues;
                    parcel.readIntArray(secondValues);
                }
                extendedIntArrays.firstFlag = parcel.readInt() == 1;
                extendedIntArrays.secondFlag = parcel.readInt() == 1;
                extendedIntArrays.thirdFlag = parcel.readInt() == 1;
                // The entries list is read with the FlagIntArrays class loader, so its elements
                // can be rebuilt as that type.
                extendedIntArrays.entries = parcel.readArrayList(FlagIntArrays.class.getClassLoader());
                return extendedIntArrays;
            }
            case 23:
                return GoogleSignInOptionsExtensionParcelable.CREATOR.createFromParcel(parcel);
            case 24: {
                int end = Checks2.readHeader(parcel);
                // Fields missing from the block keep their defaults: 0 for the int and null for
                // the list.
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = Checks2.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        Checks2.skipField(parcel, header);
                    } else {
                        list = Checks2.readTypedListField(parcel, header, ItemParcelable.CREATOR);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new ListHolder(intField1, list);
            }
            case 25: {
                int end = Checks2.readHeader(parcel);
                // Absent fields leave the ints at 0 and the intent null. Ids 1, 2 and 3 map to the
                // first int, the second int and the intent, which is also their constructor order.
                int intField2 = 0;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = Checks2.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        intField2 = Checks2.readIntField(parcel, header);
                    } else if (fieldId != 3) {
                        Checks2.skipField(parcel, header);
                    } else {
                        intent = (Intent) Checks2.readParcelableField(parcel, header, Intent.CREATOR);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new IntentStatusResult(intField1, intField2, intent);
            }
            case 26:
                return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
            case 27: {
                int end = Checks2.readHeader(parcel);
                // Five ids map to five fields: 1 an int, 2 a string, 3 a long, 4 a second int and
                // 5 a boolean. The constructor takes them in the order 1, 4, 3, 2, 5, and absent
                // fields stay 0, null or false.
                long longField3 = 0;
                int intField1 = 0;
                int intField4 = 0;
                boolean booleanField5 = false;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = Checks2.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        stringField2 = Checks2.readStringField(parcel, header);
                    } else if (fieldId == 3) {
                        longField3 = Checks2.readLongField(parcel, header);
                    } else if (fieldId != 4) {
                        if (fieldId != 5) {
                            Checks2.skipField(parcel, header);
                        } else {
                            booleanField5 = Checks2.readBooleanField(parcel, header);
                        }
                    } else {
                        intField4 = Checks2.readIntField(parcel, header);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new TimedValue(intField1, intField4, longField3, stringField2, booleanField5);
            }
            case 28:
                return GoogleSignInOptions.CREATOR.createFromParcel(parcel);
            // Any type outside 0 to 28, negatives included, lands here. Field 1 is a list and
            // field 2 a string, and the constructor takes the string first.
            default: {
                int end = Checks2.readHeader(parcel);
                String stringField2 = null;
                ArrayList values = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        values = Checks2.readListField(parcel, header);
                    } else if (fieldId != 2) {
                        Checks2.skipField(parcel, header);
                    } else {
                        stringField2 = Checks2.readStringField(parcel, header);
                    }
                }
                Checks2.endHeader(parcel, end);
                return new StringListHolder(stringField2, values);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Each number maps to the same class that createFromParcel builds for it, and both default
        // branches cover the same numbers, so array and element types stay in step.
        switch (this.type) {
            case 0:
                return new SimpleParcelable[i];
            case 1:
                return new ExtraBundle[i];
            case 2:
                return new ToolboxSize[i];
            case 3:
                return new IntentSenderRequest[i];
            case 4:
                return new IntTriple[i];
            case 5:
                return new LocalImageItem[i];
            case 6:
                return new IntegerHolder[i];
            case 7:
                return new ColorSettings[i];
            case 8:
                return new IntHolder[i];
            case 9:
                return new ParcelImpl[i];
            case 10:
                return new PendingIntentHolder[i];
            case 11:
                return new PendingIntentHolder2[i];
            case 12:
                return new TextHolder[i];
            case 13:
                return new PexelsPhoto[i];
            case 14:
                return new SizeHolder[i];
            case 15:
                return new Dimension[i];
            case 16:
                return new EmptyParcelableA[i];
            case 17:
                return new ParcelableHeader[i];
            case 18:
                return new EmptyParcelableB[i];
            case 19:
                return new BundleHolder[i];
            case 20:
                return new EmptyParcelableC[i];
            case 21:
                return new FlagIntArrays[i];
            case 22:
                return new ExtendedIntArrays[i];
            case 23:
                return new GoogleSignInOptionsExtensionParcelable[i];
            case 24:
                return new ListHolder[i];
            case 25:
                return new IntentStatusResult[i];
            case 26:
                return new GoogleSignInAccount[i];
            case 27:
                return new TimedValue[i];
            case 28:
                return new GoogleSignInOptions[i];
            default:
                return new StringListHolder[i];
        }
    }
}
