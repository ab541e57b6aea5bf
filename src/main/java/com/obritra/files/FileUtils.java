package com.obritra.files;

import android.text.TextUtils;

import com.obritra.export.ExportSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionHelper;
import unnamed.NativeLibrary;
import unnamed.ZipRequestEncoder;

public abstract class FileUtils {
    public final static int DEFAULT;

    static {
        DEFAULT = 0;
        // Reading the field makes sure NativeLibrary is initialized first
        int loaderState = NativeLibrary.loadState;
    }

    public static String formatByteCount(long value) {
        return nativeByteCountToDisplaySize(value);
    }

    /**
     * A null directory does nothing. A native failure is logged as an IOException, not thrown, and
     * subdirectories are deleted too.
     */
    public static void deleteFolderContents(File directory) {
        try {
            if (directory != null && !nativeDeleteFolderContents(directory.getAbsolutePath(), true)) {
                CollectionHelper.logError(new IOException("Failed to delete folder contents: " + directory));
            }
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
    }

    public static String formatSize(long value) {
        return nativeFormatSize(value);
    }

    public static String formatFileSize(File file) {
        // File.length() gives 0 for a missing file, so such a file formats as size 0.
        long value = file.length();
        return formatSize(value);
    }

    public static String getFileExtension(File file) {
        String name = file.getName();
        return getFileExtension(name);
    }

    public static String getFileExtension(String name) {
        return nativeGetFileExtension(name);
    }

    public static String sanitizePath(String value) {
        return nativeSanitizePathString(value);
    }

    /**
     * Entries with no file or an empty display name are skipped. Paths and labels are added together, so
     * they stay index-aligned. A non-ExportSource entry throws inside the try, so it is logged and
     * no zip is written. The native result is ignored.
     */
    public static void zipFiles(List sources, File destination) {
        try {
            if (sources != null) {
                // Encode source path-name pairs for the native zipper
                ArrayList<String> paths = new ArrayList<>(sources.size());
                ArrayList<String> labels = new ArrayList<>(sources.size());
                for (Object entry : sources) {
                    ExportSource source = (ExportSource) entry;
                    File path = source.file;
                    // The entry carries the file's own display name; a name already taken gets
                    // the next attempt's name.
                    String label = source.getDisplayNameForAttempt(0);
                    for (int attempt = 1; labels.contains(label); attempt++) {
                        label = source.getDisplayNameForAttempt(attempt);
                    }
                    if (path != null && !TextUtils.isEmpty(label)) {
                        paths.add(path.getAbsolutePath());
                        labels.add(label);
                    }
                }
                byte[] requestBytes = ZipRequestEncoder.encode(paths, labels);
                String outputPath = destination.getAbsolutePath();
                nativeZipFiles(requestBytes, outputPath);
            }
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
    }

    // Entry points
    private static native String nativeByteCountToDisplaySize(long value);
    private static native boolean nativeDeleteFolderContents(String directoryPath, boolean deleteSubDirectories);
    private static native String nativeFormatSize(long value);
    private static native String nativeGetFileExtension(String name);
    private static native String nativeSanitizePathString(String value);
    private static native boolean nativeZipFiles(byte[] requestBytes, String destinationPath);
}
