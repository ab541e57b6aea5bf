/*
 * Wraps one resource behind Closeable, with kind recording its type: 0 or 1 for a caller-supplied
 * SQLiteDatabase or SQLiteProgram, 2 for a ByteBuffer view and 3 for an Inflater. Each method
 * casts resource to the type it needs, so calling a database, statement or buffer method on the
 * wrong kind throws ClassCastException. close() picks the release call from kind.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.zip.Inflater;

public class SqlWrapper implements Closeable {

    public static final String[] EMPTY_ARGS = new String[0];

    public final int kind;
    public final Object resource;

    public SqlWrapper(SQLiteClosable closable, int kind) {
        this.kind = kind;
        this.resource = closable;
    }

    public SqlWrapper() {
        kind = 3;
        // true makes the Inflater expect raw deflate data with no zlib header or checksum.
        resource = new Inflater(true);
    }

    public SqlWrapper(ByteBuffer buffer) {
        kind = 2;
        // The duplicate shares content but has its own position and limit, so reads here leave the
        // caller's buffer position unchanged.
        resource = buffer.duplicate();
    }

    private void reset() {}

    public void endTransaction2() {
        ((SQLiteDatabase) resource).endTransaction();
    }

    public void execSql(String sql) {
        ((SQLiteDatabase) resource).execSQL(sql);
    }

    public Cursor query(SqlQuery query) {
        return ((SQLiteDatabase) resource).rawQueryWithFactory(new QueryCursorFactory(query), query.getSql(), EMPTY_ARGS, null);
    }

    public Cursor rawQuery(String sql) {
        // A plain SQL string is wrapped as a StringQuery so it takes the same factory path as
        // query().
        return query(new StringQuery(4, sql));
    }

    public void setTransactionSuccessful2() {
        ((SQLiteDatabase) resource).setTransactionSuccessful();
    }

    public int read(ByteBuffer buffer) {
        ByteBuffer byteBuffer = (ByteBuffer) resource;
        // -1 signals end of data only when the destination still has room; a full destination
        // yields 0 instead.
        if (byteBuffer.remaining() == 0 && buffer.remaining() > 0) {
            return -1;
        }
        // Copies as much as both sides allow: with 10 bytes of room and 4 left, 4 bytes move and 4
        // is returned.
        int min = Math.min(buffer.remaining(), byteBuffer.remaining());
        byte[] bytes = new byte[min];
        byteBuffer.get(bytes);
        buffer.put(bytes);
        return min;
    }

    public long position2() {
        // Position of this wrapper's own view, which advances only through read().
        return ((ByteBuffer) resource).position();
    }

    public void beginTransaction2() {
        ((SQLiteDatabase) resource).beginTransaction();
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        switch (kind) {
            case 0:
                ((SQLiteDatabase) resource).close();
                return;
            case 1:
                ((SQLiteProgram) resource).close();
                return;
            case 2:
                // The buffer view holds nothing to release.
                break;
            default:
                ((Inflater) resource).end();
                break;
        }
    }

    public void bindBlob2(int index, byte[] bytes) {
        ((SQLiteProgram) resource).bindBlob(index, bytes);
    }

    /**
     * Takes the value before the index, the reverse of SQLiteProgram.bindLong's order.
     */
    public void bindLong2(long value, int index) {
        ((SQLiteProgram) resource).bindLong(index, value);
    }

    public void bindNull2(int index) {
        ((SQLiteProgram) resource).bindNull(index);
    }

    public void bindString2(int index, String str) {
        ((SQLiteProgram) resource).bindString(index, str);
    }
}
