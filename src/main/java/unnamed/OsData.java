/*
 * Keeps only a rooted flag but requires the platform's release and codename strings at
 * construction. Equality, hashing and the string form read those two strings from Build.VERSION on
 * each call rather than from fields.
 */
package unnamed;

import android.os.Build;

public final class OsData {

    public final boolean isRooted;

    public OsData(boolean isRooted) {
        String str = Build.VERSION.RELEASE;
        String str2 = Build.VERSION.CODENAME;
        // If Assertions.fail returns, throw null raises a NullPointerException, so no instance is
        // built while the release or codename is missing.
        if (str == null) {
            Assertions.fail("Null osRelease");
            throw null;
        } else if (str2 == null) {
            Assertions.fail("Null osCodeName");
            throw null;
        } else {
            this.isRooted = isRooted;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof OsData) {
                OsData data = (OsData) other;
                // Both sides read the same Build.VERSION values.
                String str = Build.VERSION.RELEASE;
                if (str.equals(str)) {
                    String str2 = Build.VERSION.CODENAME;
                    if (str2.equals(str2) && this.isRooted == data.isRooted) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the release, codename and flag hashes with the multiplier 1000003; 1231 and 1237
        // are the values Boolean.hashCode gives for true and false.
        return ((((Build.VERSION.RELEASE.hashCode() ^ 1000003) * 1000003) ^ Build.VERSION.CODENAME.hashCode()) * 1000003)
                ^ (this.isRooted ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        boolean z = this.isRooted;
        int length = String.valueOf(Build.VERSION.RELEASE).length();
        int length2 = String.valueOf(Build.VERSION.CODENAME).length();
        // The capacity is only a starting size; StringBuilder grows if the text is longer.
        StringBuilder sb = new StringBuilder(length + 75 + length2);
        sb.append("OsData{osRelease=");
        sb.append(Build.VERSION.RELEASE);
        sb.append(", osCodeName=");
        sb.append(Build.VERSION.CODENAME);
        sb.append(", isRooted=");
        sb.append(z);
        sb.append("}");
        return sb.toString();
    }
}
