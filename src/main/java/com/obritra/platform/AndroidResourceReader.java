/*
 * Turns a content URI or a custom HEIF import URI into a raw file descriptor that the caller owns
 * after detachFd. For HEIF imports it decodes the source with BitmapFactory and applies rotation
 * metadata. It then re-encodes the image as PNG in a cache temp file and returns a descriptor to
 * that file after unlinking it. Conditions reported through ErrorReporter return 0 instead of
 * throwing. Unsupported schemes and unopenable URIs throw FileNotFoundException or IOException.
 */
package com.obritra.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ErrorReporter;

public final class AndroidResourceReader
{
    public static int openFileDescriptor(Context context, String uriString) throws IOException
    {
        // On the main thread the caller gets 0 rather than an exception, so callers must treat 0
        // as a failure result.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            ErrorReporter.report("Android resources must not be read on the UI thread");
            return 0;
        }
        if (context == null)
            throw new FileNotFoundException("Android context is required for URI: " + uriString);

        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if (TextUtils.equals(scheme, "grafika-heif"))
        {
            if (Build.VERSION.SDK_INT < 28)
            {
                ErrorReporter.report("HEIF import requires Android 9 or newer");
                return 0;
            }
            if (!uri.isHierarchical())
                uri = Uri.parse("grafika-heif://import/" + uri.getEncodedSchemeSpecificPart());
            String sourceString = uri.getQueryParameter("source");
            if (TextUtils.isEmpty(sourceString))
            {
                ErrorReporter.report("HEIF import URI is missing its source");
                return 0;
            }

            Uri sourceUri = Uri.parse(sourceString);
            Bitmap bitmap;
            // The source descriptor is closed when this block exits; decoding has already finished
            // by then, so the bitmap does not depend on it.
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(sourceUri, "r"))
            {
                if (fd == null)
                    throw new IOException("Could not open HEIF import");
                bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
            }
            if (bitmap == null)
            {
                ErrorReporter.report("Could not decode HEIF import");
                return 0;
            }

            int rotationDegrees = 0;
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try
            {
                retriever.setDataSource(context, sourceUri);
                final String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_ROTATION);
                if (rotation != null)
                {
                    // Normalizes into 0 to 359. For example, "450" gives 90, and "-90" gives -90
                    // and then 270. A non-numeric value throws NumberFormatException, which the
                    // catch below turns into no rotation.
                    rotationDegrees = Integer.parseInt(rotation) % 360;
                    if (rotationDegrees < 0)
                        rotationDegrees += 360;
                }
            }
            catch (RuntimeException ignored)
            {
                // Rotation metadata is optional; keep the decoded pixels unrotated if it cannot be read.
            }
            finally
            {
                // release declares IOException, which is swallowed so cleanup never masks the
                // rotation result.
                try { retriever.release(); } catch (IOException ignored) { }
            }
            if (rotationDegrees != 0)
            {
                final Matrix matrix = new Matrix();
                matrix.setRotate(rotationDegrees);
                final Bitmap rotated;
                try
                {
                    // If creating the rotated copy fails, the decoded bitmap is recycled before
                    // the error is rethrown so its pixels are not left allocated.
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                catch (RuntimeException | Error e)
                {
                    bitmap.recycle();
                    throw e;
                }
                // createBitmap can hand back the same instance, so the source is recycled only
                // when a distinct bitmap was produced.
                if (rotated != bitmap)
                    bitmap.recycle();
                bitmap = rotated;
            }

            try
            {
                final File temporaryFile = File.createTempFile("heif-import-", ".png", context.getCacheDir());
                try
                {
                    try (FileOutputStream outputStream = new FileOutputStream(temporaryFile))
                    {
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
                            throw new IOException("Could not encode HEIF import as PNG");
                    }
                    try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(temporaryFile, ParcelFileDescriptor.MODE_READ_ONLY))
                    {
                        // detachFd transfers the descriptor to the caller, so closing the
                        // ParcelFileDescriptor does not close it. The temp file can then be
                        // unlinked while the open descriptor stays readable.
                        final int detachedFd = fd.detachFd();
                        if (!temporaryFile.delete())
                            temporaryFile.deleteOnExit();
                        return detachedFd;
                    }
                }
                finally
                {
                    // Covers paths where compress or open throws before the delete above, so a
                    // failed import does not leave a PNG in the cache directory.
                    if (temporaryFile.exists() && !temporaryFile.delete())
                        temporaryFile.deleteOnExit();
                }
            }
            finally
            {
                // Runs on every exit, including the successful return, after the PNG bytes are
                // already on disk.
                bitmap.recycle();
            }
        }

        // Only content and android.resource URIs go through the content resolver; any other
        // scheme, file included, is rejected.
        if (!TextUtils.equals(scheme, "content") && !TextUtils.equals(scheme, "android.resource"))
            throw new FileNotFoundException("Unsupported Android descriptor URI: " + uriString);

        ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
        if (fd == null)
            throw new FileNotFoundException(uriString);
        // The detached descriptor is owned by the caller, who must close it.
        return fd.detachFd();
    }
}
