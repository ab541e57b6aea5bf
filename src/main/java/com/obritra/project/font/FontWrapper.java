/*
 * Holds a family name, style name, file path and FontResource descriptor. sanitizeFamily replaces
 * the family name with the native-sanitized form and rebuilds the descriptor as type 1, keeping
 * weight and italic. Equality and hashing use familyName, styleName and descriptor.
 */
package com.obritra.project.font;

import java.util.Objects;

import unnamed.FontResource;
import unnamed.NativeLibrary;

public final class FontWrapper {

    static {
        // Forces the native library loader to initialize.
        int initialized = NativeLibrary.loadState;
    }

    private static native String nativeSanitizeFamilyName(String familyName);

    public String        familyName;
    public String        styleName;
    public String        filePath;
    public FontResource descriptor;

    /**
     * Throws NullPointerException if familyName is null. descriptor must also be non-null, since
     * its weight and italic are read.
     */
    public final void sanitizeFamily() {
        String readableName      = this.familyName;
        Objects.requireNonNull(readableName);
        String sanitizedFamilyName = nativeSanitizeFamilyName(readableName);
        this.familyName = sanitizedFamilyName;

        byte weight = this.descriptor.weight;
        boolean italic = this.descriptor.italic;
        this.descriptor = new FontResource(1, sanitizedFamilyName, weight, italic, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (this != obj) {
            label44: {
                if (obj instanceof FontWrapper) {
                    FontWrapper fontData = (FontWrapper) obj;
                    if (Objects.equals(this.familyName,
                            fontData.familyName) && Objects.equals(
                            this.styleName, fontData.styleName) && Objects.equals(
                            this.descriptor, fontData.descriptor)) {
                        equal = true;
                        break label44;
                    }
                }

                equal = false;
            }
        } else {
            equal = true;
        }

        return equal;
    }

    /**
     * filePath is excluded here as in equals, so wrappers that differ only by path are equal and
     * hash alike.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(this.familyName, this.styleName, false, this.descriptor);
    }
}
