/*
 * Immutable record of the app's package name, versions and process details, with value equality
 * and a readable form. The device manufacturer is never stored: equals, hashCode and toString each
 * read Build.MANUFACTURER when they are called.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class AndroidApplicationInfo
{
    public final ArrayList appProcessDetails;
    public final String appBuildVersion;
    public final ValueHolder currentProcessDetails;
    public final String packageName;
    public final String versionName;

    public AndroidApplicationInfo(final String packageName, final String versionName, final String appBuildVersion, final ValueHolder currentProcessDetails, final ArrayList appProcessDetails) {
        final String manufacturer = Build.MANUFACTURER;
        // getClass() on a null reference throws NullPointerException, so a missing version, build
        // version or manufacturer fails construction here instead of later; packageName and the
        // process fields get no such check.
        versionName.getClass();
        appBuildVersion.getClass();
        manufacturer.getClass();
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
    }

    @Override
    public final boolean equals(final Object o) {
        // Compares the same fields that hashCode mixes, so equal objects hash alike; packageName
        // and both process fields are dereferenced directly, while the version strings go through
        // EqualityUtils.areEqual.
        return this == o || (o instanceof AndroidApplicationInfo && this.packageName.equals(((AndroidApplicationInfo)o).packageName) && EqualityUtils.areEqual(this.versionName, ((AndroidApplicationInfo)o).versionName) && EqualityUtils.areEqual(this.appBuildVersion, ((AndroidApplicationInfo)o).appBuildVersion) && EqualityUtils.areEqual(Build.MANUFACTURER, Build.MANUFACTURER) && this.currentProcessDetails.equals(((AndroidApplicationInfo)o).currentProcessDetails) && this.appProcessDetails.equals(((AndroidApplicationInfo)o).appProcessDetails));
    }

    @Override
    public final int hashCode() {
        // Each stage carries the previous result forward with a factor of 31, package first and
        // process list last, so the order of fields shapes the hash.
        final int packageHash = this.packageName.hashCode() * 31;
        final int versionHash = HashCodes.mix(this.versionName, packageHash, 31);
        final int buildHash = HashCodes.mix(this.appBuildVersion, versionHash, 31);
        final int manufacturerHash = HashCodes.mix(Build.MANUFACTURER, buildHash, 31);
        final int processHash = (this.currentProcessDetails.hashCode() + manufacturerHash) * 31;
        return this.appProcessDetails.hashCode() + processHash;
    }

    @Override
    public final String toString() {
        return "AndroidApplicationInfo(packageName=" + this.packageName + ", versionName=" + this.versionName + ", appBuildVersion=" + this.appBuildVersion + ", deviceManufacturer=" + Build.MANUFACTURER + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ")";
    }
}
