/*
 * The constructor stores every query parameter. run() reads one window of rows from
 * CompatUtils.queryImages and turns each row into a ColorSettings item, filling in a content URI,
 * display name, media type, dates in milliseconds and size in bytes. It closes the cursor and then
 * posts the list through MainHandler.handler, so the callback runs on the main looper, not on the
 * thread that did the query.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.common.net.MediaType;

import java.util.ArrayList;

/**
 * Loads one page of the device's images, off the main thread, and hands the list to the callback
 * on the main thread. The list is empty when the query gives no cursor.
 */
public final class LoadTask implements Runnable {
    public final Context context;
    public final int page;
    public final int pageSize;
    public final boolean allowSvg;
    public final String bucketId;
    public final int sortOrder;
    public final String query;
    public final LoadRequest request;
    public final ValueReceiver callback;

    public LoadTask(Context context, int page, int pageSize, boolean allowSvg, String bucketId, int sortOrder,
                    String query, LoadRequest request, ValueReceiver callback) {
        this.context = context;
        this.page = page;
        this.pageSize = pageSize;
        this.allowSvg = allowSvg;
        this.bucketId = bucketId;
        this.sortOrder = sortOrder;
        this.query = query;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList items = new ArrayList();
        // The row offset is page times pageSize. For example, page 2 with pageSize 50 starts at
        // row 100 and asks for at most 50 rows.
        Cursor cursor = CompatUtils.queryImages(this.context, this.page * this.pageSize, this.pageSize, this.allowSvg,
                this.bucketId, this.sortOrder, this.query);
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow throws if a required column is missing. The finally block
                // still closes the cursor, but in that case nothing is posted.
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                int addedColumn = cursor.getColumnIndexOrThrow("date_added");
                int modifiedColumn = cursor.getColumnIndexOrThrow("date_modified");
                int sizeColumn = cursor.getColumnIndexOrThrow("_size");
                // Only the query before API 26 reads the MIME type; without it the item is an image
                // of unknown subtype.
                int mimeColumn = cursor.getColumnIndex("mime_type");
                while (cursor.moveToNext()) {
                    // The URI is the external images collection with this row's _id appended. The
                    // same URI is passed as both of the first two ColorSettings arguments.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn));
                    String mimeType = mimeColumn >= 0 ? cursor.getString(mimeColumn) : null;
                    MediaType mediaType = MediaType.ANY_IMAGE_TYPE;
                    // A null or empty MIME string keeps the wildcard image type.
                    if (!TextUtils.isEmpty(mimeType)) {
                        try {
                            mediaType = MediaType.parse(mimeType);
                        } catch (IllegalArgumentException e) {
                            mediaType = MediaType.ANY_IMAGE_TYPE;
                        }
                    }
                    ColorSettings item = new ColorSettings(uri, uri, "gallery", mediaType);
                    item.description = cursor.getString(nameColumn);
                    // MediaStore dates are in seconds.
                    item.dateAdded = cursor.getLong(addedColumn) * 1000L;
                    item.dateModified = cursor.getLong(modifiedColumn) * 1000L;
                    item.size = cursor.getLong(sizeColumn);
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        // When there is no cursor, the empty list is still posted. The callback therefore hears
        // back from every run that gets this far.
        MainHandler.handler.post(() -> this.callback.accept(items));
    }
}
