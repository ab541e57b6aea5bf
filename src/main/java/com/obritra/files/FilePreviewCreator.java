/*
 * Creates preview bitmaps from a file descriptor, a file path or a fully buffered stream. It also
 * runs a second family of native calls that take a caller-supplied Bitmap with the same three
 * sources and report success, and it asks the native side whether a stream's first bytes form a
 * raster format. Every method except readStreamBytes calls NativeRuntime.initialize with the given
 * context before its native call. Each of them catches any Throwable, including link errors from
 * the native side, logs it and returns null or false. The stream variants first copy the whole
 * stream into memory through readStreamBytes, which caps the copy at 33554432 bytes.
 */
package com.obritra.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.obritra.app.GrafikaApplication;
import com.obritra.app.NativeRuntime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import unnamed.CollectionHelper;

public abstract class FilePreviewCreator {
    public static Bitmap createPreviewFromDescriptor(Context context, ParcelFileDescriptor fileDescriptor, int requestWidth, int requestHeight) {
        Bitmap result = null;
        try {
            NativeRuntime.initialize(context);
            // getFd only reads the raw descriptor number. The ParcelFileDescriptor stays open and
            // owned by the caller, who has to keep it open until this call returns and close it
            // afterwards.
            int descriptor = fileDescriptor.getFd();
            String password = null;
            // Handed to the native call and never read back here, so anything written into it is
            // discarded.
            float[] outputValues = new float[2];
            // A null native result and any Throwable caught below both leave result null, so
            // callers see a single failure value.
            result = nativeCreatePreviewFromFileDescriptor(descriptor, password, requestWidth, requestHeight, outputValues);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return result;
    }

    public static Bitmap createPreviewFromFile(Context context, File file, int requestWidth, int requestHeight) {
        // Checked before the try: a missing or unreadable file returns null without initializing
        // the native runtime, and a null file throws to the caller instead of being logged.
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        Bitmap result = null;
        try {
            NativeRuntime.initialize(context);
            String path = file.getAbsolutePath();
            String password = null;
            float[] outputValues = new float[2];
            // Starts at -1 and, like outputValues, is given to the native side and not read
            // afterwards. Both normalized offsets passed next are zero.
            int[] previewInfo = new int[] { -1 };
            result = nativeCreatePreviewFromPath(path, password, 0.0, 0.0, requestWidth, requestHeight, outputValues, previewInfo);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return result;
    }

    public static Bitmap createPreviewFromStream(Context context, InputStream stream, int requestWidth, int requestHeight) {
        // Buffered before the try. A null buffer means the read failed or exceeded the cap, and
        // the native runtime is then never initialized. An empty stream gives a zero-length array,
        // which is still passed on.
        byte[] buffer = readStreamBytes(stream);
        if (buffer == null) {
            return null;
        }
        Bitmap result = null;
        try {
            NativeRuntime.initialize(context);
            String password = null;
            float[] outputValues = new float[2];
            int length = buffer.length;
            result = nativeCreatePreviewFromBuffer(buffer, length, password, requestWidth, requestHeight, outputValues);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return result;
    }

    /**
     * Takes the application rather than any Context and consumes up to 4096 bytes without
     * resetting the stream, so a later read of the same stream starts after that header.
     */
    public static boolean isRasterPreview(GrafikaApplication application, InputStream stream) {
        boolean isRasterFormat = false;
        byte[] headerBytes = null;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(4096);
            byte[] buffer = new byte[4096];
            // Bounds the total across short reads. For example, reads returning 1000 and then 3096
            // bytes use up the budget and end the loop even if more data remains.
            int remainingBytes = 4096;
            while (remainingBytes > 0) {
                int writeCount = stream.read(buffer, 0, Math.min(buffer.length, remainingBytes));
                if (writeCount == -1) {
                    break;
                }
                byteStream.write(buffer, 0, writeCount);
                remainingBytes -= writeCount;
            }
            // Reached only when the loop ends normally; an exception mid-read leaves headerBytes
            // null, so the partial bytes are discarded and false is returned.
            headerBytes = byteStream.toByteArray();
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        // An empty stream or a failed read returns false without touching the native runtime.
        if (headerBytes == null || headerBytes.length == 0) {
            return isRasterFormat;
        }
        try {
            NativeRuntime.initialize(application);
            isRasterFormat = nativeIsRasterPreview(headerBytes, headerBytes.length);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return isRasterFormat;
    }

    /**
     * Returns the whole stream as bytes, or null if reading throws or the total exceeds the cap. A
     * null stream also gives null, because its read fails inside the try. The stream is read to
     * its end but not closed.
     */
    public static byte[] readStreamBytes(InputStream stream) {
        try {
            int totalBytesRead = 0;
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            while (true) {
                int writeCount = stream.read(buffer);
                if (writeCount == -1) {
                    break;
                }
                totalBytesRead += writeCount;
                // The cap is checked before writing, so exactly 33554432 bytes (2048 full
                // 16384-byte reads) are accepted. Any further byte returns null and drops
                // everything buffered.
                if (totalBytesRead > 33554432) {
                    return null;
                }
                byteStream.write(buffer, 0, writeCount);
            }
            return byteStream.toByteArray();
        } catch (Throwable e) {
            CollectionHelper.logError(e);
            return null;
        }
    }

    public static boolean renderPreviewToDescriptor(Context context, ParcelFileDescriptor fileDescriptor, Bitmap bitmap) {
        boolean success = false;
        // The bitmap has to be non-null, because this check runs before the try and a null throws
        // to the caller. A recycled or zero-sized bitmap returns false without initializing the
        // native runtime.
        if (bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        try {
            NativeRuntime.initialize(context);
            int descriptor = fileDescriptor.getFd();
            String password = null;
            float[] outputValues = new float[2];
            success = nativeRenderPreviewFromFileDescriptor(descriptor, password, bitmap, outputValues);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return success;
    }

    public static boolean renderPreviewToFile(Context context, File file, Bitmap bitmap) {
        boolean success = false;
        if (bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        try {
            NativeRuntime.initialize(context);
            String path = file.getAbsolutePath();
            String password = null;
            float[] outputValues = new float[2];
            // Unlike createPreviewFromFile, the file is not checked for existence or readability;
            // its absolute path goes straight to the native call.
            success = nativeRenderPreviewFromPath(path, password, bitmap, outputValues);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return success;
    }

    public static boolean renderPreviewToStream(Context context, InputStream stream, Bitmap bitmap) {
        // The stream is read in full before the bitmap is checked, so it is consumed even when the
        // bitmap check then returns false.
        byte[] buffer = readStreamBytes(stream);
        if (buffer == null) {
            return false;
        }
        boolean success = false;
        if (bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        try {
            NativeRuntime.initialize(context);
            String password = null;
            float[] outputValues = new float[2];
            int length = buffer.length;
            success = nativeRenderPreviewFromBuffer(buffer, length, password, bitmap, outputValues);
        } catch (Throwable e) {
            CollectionHelper.logError(e);
        }
        return success;
    }

    // Entry points
    private static native Bitmap nativeCreatePreviewFromFileDescriptor(int descriptor, String password, int requestWidth, int requestHeight, float[] outputValues);
    private static native Bitmap nativeCreatePreviewFromPath(String path, String password, double normalizedOffsetX, double normalizedOffsetY, int requestWidth, int requestHeight, float[] outputValues, int[] previewInfo);
    private static native Bitmap nativeCreatePreviewFromBuffer(byte[] buffer, int length, String password, int requestWidth, int requestHeight, float[] outputValues);
    private static native boolean nativeIsRasterPreview(byte[] headerBytes, int length);
    private static native boolean nativeRenderPreviewFromFileDescriptor(int fileDescriptor, String password, Bitmap bitmap, float[] outputValues);
    private static native boolean nativeRenderPreviewFromPath(String path, String password, Bitmap bitmap, float[] outputValues);
    private static native boolean nativeRenderPreviewFromBuffer(byte[] buffer, int length, String password, Bitmap bitmap, float[] outputValues);
}
