/*
 * Holds the AES-EAX settings for an AEAD key: key size, IV size and a variant, with the tag size
 * fixed at 16 bytes. Instances compare by value. The hash mixes in the class and the fixed tag
 * size next to the compared fields, so equal objects hash alike. toString sizes its builder from
 * the printed lengths of each value before it appends them.
 */
package unnamed;

import java.util.Objects;

public final class AesEaxParameters extends AeadParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final KeyConstantC variant;

    public AesEaxParameters(int keySizeBytes, int ivSizeBytes, KeyConstantC variant) {
        super();
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Only NO_VARIANT makes a key without an id; every other variant requires one.
        return this.variant != KeyConstantC.NO_VARIANT;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof AesEaxParameters) {
            AesEaxParameters p = (AesEaxParameters) other;
            if (p.keySizeBytes == this.keySizeBytes
                    && p.ivSizeBytes == this.ivSizeBytes
                    && p.variant == this.variant) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(AesEaxParameters.class, this.keySizeBytes, this.ivSizeBytes, 16, this.variant);
    }

    @Override
    public final String toString() {
        String variantName = String.valueOf(this.variant);
        int variantLength = variantName.length();
        int ivSize = this.ivSizeBytes;
        int ivLength = String.valueOf(ivSize).length();
        int tagLength = String.valueOf(16).length();
        int keySize = this.keySizeBytes;
        int keyLength = String.valueOf(keySize).length();
        // The capacity is summed from the printed lengths of the variant, IV size, tag size and
        // key size plus fixed counts, so it grows with the values shown.
        int partialCapacity = TextSizes.estimate(variantLength, 30, ivLength, 10, tagLength);
        StringBuilder sb = new StringBuilder(SizeSums.add(partialCapacity, 15, keyLength, 10));
        sb.append("AesEax Parameters (variant: ");
        sb.append(variantName);
        sb.append(", ");
        sb.append(ivSize);
        // The rest of the text comes from the tag wording, the key size and the closing
        // parenthesis passed here.
        return TextSizes.appendTail(sb, "-byte IV, 16-byte tag, and ", keySize, "-byte key)");
    }
}
