/*
 * Returns random file and folder path strings produced entirely by native code, with no Java logic
 * around the calls.
 */
package com.obritra.platform;

public abstract class TemporaryFiles
{
    public static String getRandomFilePath()
    {
        return nativeRandomFile();
    }

    public static String getRandomFolderPath()
    {
        return nativeRandomFolder();
    }

    private static native String nativeRandomFile();

    private static native String nativeRandomFolder();
}
