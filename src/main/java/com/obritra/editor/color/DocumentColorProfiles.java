/*
 * Static gateway to the native color-profile catalog: it lists the supported color-space codes,
 * normalizes a code, maps it to a string-resource label, and looks up, names and checks profile
 * ids. Profile lists arrive from native code as a FlatBuffers-encoded byte array, which
 * getProfiles decodes into ProfileInfo id and name pairs.
 */
package com.obritra.editor.color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.picquantmedia.grafika.R;

import unnamed.FlatBufferTableReader;
import unnamed.FlatTable;
import unnamed.NativeLibrary;
import unnamed.ProfileInfo;

/**
 * Holds only static members and is declared abstract.
 */
public abstract class DocumentColorProfiles {
    static {
        // Initializes NativeLibrary before any native method is called.
        int loaded = NativeLibrary.loadState;
    }

    public static int[] getSupportedColorSpaces() {
        return nativeSupportedColorSpaces();
    }

    public static int normalizeColorSpace(int colorSpace) {
        return nativeNormalizeColorSpace(colorSpace);
    }

    public static List getProfiles(int colorSpace) {
        // Null or zero-length data returns the shared immutable empty list; otherwise the result
        // is a new ArrayList.
        byte[] data = nativeProfilesForColorSpace(colorSpace);
        if (data != null && data.length != 0) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            FlatTable root = new FlatBufferTableReader();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The root table offset is stored at the start of the buffer.
            root.init(buffer, buffer.position() + buffer.getInt(buffer.position()));
            // Vtable slot 4 of the root table holds the vector of profile tables; a zero field
            // offset means the vector is absent, so the capacity and the loop bound both become 0.
            ArrayList<ProfileInfo> values = new ArrayList<>(root.fieldOffset(4) != 0 ? root.vectorLength(root.fieldOffset(4)) : 0);
            for (int index = 0; index < (root.fieldOffset(4) != 0 ? root.vectorLength(root.fieldOffset(4)) : 0); index++) {
                FlatTable entry = new FlatBufferTableReader();
                int field = root.fieldOffset(4);
                if (field != 0) {
                    // Each vector element is a 4-byte offset, so the element sits at index times 4
                    // past the vector start, and indirect resolves it to the entry table.
                    int elementOffset = index * 4 + root.vector(field);
                    entry.init(root.buffer, root.indirect(elementOffset));
                } else {
                    entry = null;
                }
                if (entry == null) {
                    values.add(new ProfileInfo("", ""));
                } else {
                    int idField = entry.fieldOffset(4);
                    // Slots 4 and 6 hold the id and name strings; an absent or null string becomes
                    // "" so ProfileInfo never receives null.
                    String profileId = idField != 0 ? entry.readString(idField + entry.position) : null;
                    if (profileId == null) {
                        profileId = "";
                    }
                    int nameField = entry.fieldOffset(6);
                    String profileName = nameField != 0 ? entry.readString(nameField + entry.position) : null;
                    if (profileName == null) {
                        profileName = "";
                    }
                    // The integer field at slot 8 is read but not used.
                    int extraField = entry.fieldOffset(8);
                    if (extraField != 0) {
                        entry.buffer.getInt(extraField + entry.position);
                    }
                    values.add(new ProfileInfo(profileId, profileName));
                }
            }
            return values;
        }
        return Collections.emptyList();
    }

    public static int getColorSpaceLabel(int colorSpace) {
        int result;
        // The code is normalized first, so aliases that native code folds together get the same
        // label.
        colorSpace = nativeNormalizeColorSpace(colorSpace);
        if (colorSpace == 4) {
            result = R.string.lab;
        } else if (colorSpace != 5) {
            if (colorSpace != 2) {
                // Any normalized code other than 2, 4 and 5, for example 1 or 3, gets the RGB
                // label.
                result = R.string.rgb;
            } else {
                result = R.string.cmyk;
            }
        } else {
            result = R.string.grayscale;
        }
        return result;
    }

    public static String getDefaultProfileId(int colorSpace) {
        return nativeDefaultProfileIdForColorSpace(colorSpace);
    }

    public static String getDisplayName(int colorSpace, String profileId) {
        // The native method takes the profile id first, the reverse of this method's parameter
        // order; isProfileValid swaps them the same way.
        return nativeDisplayName(profileId, colorSpace);
    }

    public static boolean isProfileValid(int colorSpace, String profileId) {
        boolean ok = nativeIsProfileValidForColorSpace(profileId, colorSpace);
        return ok;
    }

    private static native int[] nativeSupportedColorSpaces();
    private static native int nativeNormalizeColorSpace(int colorSpace);
    private static native byte[] nativeProfilesForColorSpace(int colorSpace);
    private static native String nativeDefaultProfileIdForColorSpace(int colorSpace);
    private static native String nativeDisplayName(String profileId, int colorSpace);
    private static native boolean nativeIsProfileValidForColorSpace(String profileId, int colorSpace);
}
