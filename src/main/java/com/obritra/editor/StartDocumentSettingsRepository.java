/*
 * Loads and saves the settings last used for a new document through the native library.
 * loadLastSettings reads a FlatBuffers root table from the returned bytes and converts it into
 * DocumentSettings. saveLastSettings turns settings into bytes through EqualityUtils and hands
 * them to native code.
 */
package com.obritra.editor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.DocumentSettings;
import unnamed.EqualityUtils;
import unnamed.FlatBufferTableReader;
import unnamed.NativeLibrary;

public abstract class StartDocumentSettingsRepository
{
    public static DocumentSettings loadLastSettings()
    {
        byte[] data = nativeGetLastSettings();
        // Null or empty bytes fall through to a freshly constructed DocumentSettings, so callers
        // never receive null.
        if ( data != null && data.length != 0 )
        {
            ByteBuffer buffer = ByteBuffer.wrap( data );
            buffer.order( ByteOrder.LITTLE_ENDIAN );
            FlatBufferTableReader reader = new FlatBufferTableReader();
            int offset = buffer.position();
            // The root table offset is the little-endian int stored at the start of the buffer.
            offset += buffer.getInt( offset );
            int rootOffset = offset;
            reader.init( buffer, rootOffset );
            DocumentSettings settings = EqualityUtils.toDocumentSettings( reader );
            return settings;
        }

        return new DocumentSettings();
    }

    public static void saveLastSettings( DocumentSettings settings )
    {
        nativeSaveLastSettings( EqualityUtils.toBytes( settings ) );
    }

    private static native byte[] nativeGetLastSettings();

    private static native void nativeSaveLastSettings( byte[] data );

    static
    {
        // Touching NativeLibrary runs its static initializer before any native call.
        int loaded = NativeLibrary.loadState;
    }
}
