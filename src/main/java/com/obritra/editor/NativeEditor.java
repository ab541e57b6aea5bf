/*
 * Java side of a native editor document. The constructor packs display metrics and theme colors
 * into a FlatBuffers config, creates the native document from it and registers localized names for
 * item types 0 to 12. Most public methods forward straight to a native call with the current
 * handle. The dispatch methods take events and results and repost them to the main looper through
 * small runnables. Export calls draw a request id under callbackLock and park their callback in a
 * map until a result or a failed start removes it. destroy clears the handle before freeing it,
 * and some methods skip work once the handle is zero.
 */
package com.obritra.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.google.flatbuffers.Constants;
import com.obritra.editor.surface.MiniPreviewTextureView;
import com.obritra.platform.AndroidUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.UUID;

import org.picquantmedia.grafika.R;

import unnamed.ApiCompatHelper;
import unnamed.BatchExportCallback;
import unnamed.ValueReceiver;
import unnamed.DeferredAction;
import unnamed.ResolvedImage;
import unnamed.SurfaceRenderer;
import unnamed.NativeEditorEvent;
import unnamed.NativeExportResult;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.FlatBufferRoot;
import unnamed.ImageImportRunnable;
import unnamed.MiniPreviewRunnable;
import unnamed.MiscUtils;
import unnamed.NativeCallbacks;
import unnamed.NativeLibrary;
import unnamed.SingleExportCallback;
import unnamed.StatusInfo;
import unnamed.SwitchRunnable;
import unnamed.TaskRunnable5;

public class NativeEditor implements SurfaceRenderer
{
    /**
     * Set to 0 in the static block and compared against nativeHandle to tell whether the native
     * document is still live.
     */
    public static final int ZERO;

    public EditorActivity editorActivity;
    public NativeCallbacks listener;
    public MiniPreviewTextureView miniPreview;

    /**
     * Written by dispatchDocumentUnitsChanged without posting; volatile so readers on other
     * threads see the latest value.
     */
    public volatile int documentUnits = 0;

    /**
     * Bound to the main looper, so every dispatch method except dispatchDocumentUnitsChanged runs
     * its follow-up work on the main thread.
     */
    public final Handler mainHandler;
    /**
     * Guards nextRequestId and both callback maps together, so an id is drawn and its callback
     * stored as one step.
     */
    public final Object callbackLock = new Object();
    /**
     * Maps a boxed Long request id to its callback. An entry is removed by whichever of the result
     * dispatch or the failed-start path gets to it first.
     */
    public final HashMap singleExportCallbacks = new HashMap();
    public final HashMap batchExportCallbacks = new HashMap();

    /**
     * Volatile so a zero written by destroy is seen by calls on other threads.
     */
    public volatile long nativeHandle;
    public final NativeCallbacks callbacks;
    /**
     * Shared by single and batch exports, so ids never repeat across the two maps; for example, a
     * batch export then a single export get ids 1 and 2.
     */
    public long nextRequestId = 1;

    static
    {
        ZERO = 0;
        // Touching NativeLibrary runs its static initializer before any native call.
        int loaded = NativeLibrary.loadState;
    }

    public NativeEditor( EditorActivity activity )
    {
        mainHandler = new Handler( Looper.getMainLooper() );
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int outlineColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorOutline );
        int primaryColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), android.R.attr.colorPrimary );
        int onPrimaryColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorOnPrimary );
        int editorColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorEditor );
        int outsideEditorColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorOutsideEditor );
        int gridColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorEditorGrid );
        int rulerTextColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorEditorRulerText );
        int onSurfaceVariantColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorOnSurfaceVariant );
        int secondaryOutlineColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorOutline );
        int secondaryOnPrimaryColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorOnPrimary );
        int surfaceContainerLowColor = AndroidUtils.resolveThemeAttribute( activity.getTheme(), R.attr.colorSurfaceContainerLow );

        // The table has 18 slots; slots 1 to 17 are filled below and slot 0 is left unset.
        FlatBufferBuilder builder = new FlatBufferBuilder( 128 );
        builder.startTable( 18 );
        // The third argument of each add call is the default. FlatBuffers omits a field equal to
        // its default, and the reader falls back to the same default.
        builder.addInt( 1, metrics.widthPixels, 0 );
        builder.addInt( 2, metrics.heightPixels, 0 );
        // For example, a density of exactly 1.0 or a dpi of exactly 160.0 writes no bytes for that
        // field.
        builder.addFloat( 3, metrics.density, 1.0 );
        builder.addFloat( 4, metrics.scaledDensity, 1.0 );
        builder.addFloat( 5, metrics.xdpi, 160.0 );
        builder.addFloat( 6, metrics.ydpi, 160.0 );
        // Slots 7 to 17 hold the resolved theme colors as packed ints, each with a fixed fallback
        // as its default.
        builder.addInt( 7, outlineColor, -6381922 );
        builder.addInt( 8, primaryColor, -14575885 );
        builder.addInt( 9, onPrimaryColor, -1 );
        builder.addInt( 10, editorColor, -14671840 );
        builder.addInt( 11, outsideEditorColor, -15658735 );
        builder.addInt( 12, gridColor, -8947849 );
        builder.addInt( 13, rulerTextColor, -1 );
        builder.addInt( 14, onSurfaceVariantColor, -10133657 );
        builder.addInt( 15, secondaryOutlineColor, -8291709 );
        builder.addInt( 16, secondaryOnPrimaryColor, -1 );
        builder.addInt( 17, surfaceContainerLowColor, -657931 );
        builder.finish( builder.endTable() );

        // sizedByteArray copies only the finished bytes out of the builder's larger backing
        // buffer.
        byte[] config = builder.sizedByteArray();
        nativeHandle = nativeCreate( config );
        // A zero handle means the native document was not created. The failure is reported through
        // ApiCompatHelper.throwIllegalState before any item type names are set.
        if ( nativeHandle == 0 )
        {
            ApiCompatHelper.throwIllegalState( "Failed to create native Document" );
        }
        // Registers a display name from string resources for each item type index 0 to 12, so the
        // native side shows names in the device language.
        nativeSetItemTypeName( nativeHandle, 0, activity.getString( R.string.group ) );
        nativeSetItemTypeName( nativeHandle, 1, activity.getString( R.string.frame ) );
        nativeSetItemTypeName( nativeHandle, 2, activity.getString( R.string.rectangle ) );
        nativeSetItemTypeName( nativeHandle, 3, activity.getString( R.string.text ) );
        nativeSetItemTypeName( nativeHandle, 4, activity.getString( R.string.ellipse ) );
        nativeSetItemTypeName( nativeHandle, 5, activity.getString( R.string.line ) );
        nativeSetItemTypeName( nativeHandle, 6, activity.getString( R.string.triangle ) );
        nativeSetItemTypeName( nativeHandle, 7, activity.getString( R.string.quadrilateral ) );
        nativeSetItemTypeName( nativeHandle, 8, activity.getString( R.string.octagon ) );
        nativeSetItemTypeName( nativeHandle, 9, activity.getString( R.string.path ) );
        nativeSetItemTypeName( nativeHandle, 10, activity.getString( R.string.star ) );
        nativeSetItemTypeName( nativeHandle, 11, activity.getString( R.string.polygon ) );
        nativeSetItemTypeName( nativeHandle, 12, activity.getString( R.string.blob ) );
        callbacks = new NativeCallbacks( this );
    }

    private static native void nativeAddShape( long nativeHandle, int index );

    private static native void nativeAttachMiniPreviewSurface( long nativeHandle, Surface surface, int width, int height, float density );

    private static native void nativeAttachSurface( long nativeHandle, Surface surface, float density );

    private static native boolean nativeCancelTask( long nativeHandle, long taskId );

    private static native void nativeCloseProject( long nativeHandle, boolean save );

    /**
     * Like the two export calls and nativeImportImages, this is declared without static, so the
     * native side receives this object rather than just the class.
     */
    private native long nativeCreate( byte[] config );

    private static native void nativeDestroy( long handle, boolean force );

    private static native void nativeDetachMiniPreviewSurface( long nativeHandle );

    private static native void nativeDetachSurface( long nativeHandle );

    private static native void nativeDispatchKeyboardInput( long nativeHandle, int key, int second, int third );

    private static native void nativeDispatchTouchEvent( long nativeHandle, ByteBuffer data );

    private native long nativeExportBatchAsync( long nativeHandle, long requestId, String target, byte[] settings );

    private native long nativeExportSingleAsync( long nativeHandle, long requestId, String target, byte[] settings );

    private native void nativeImportImages( long nativeHandle, byte[] images, int mode );

    private static native void nativeInsertComponent( long nativeHandle, String componentId );

    private static native void nativeLoadProjectById( long nativeHandle, String projectId, boolean open );

    private static native void nativePerformAction( long nativeHandle, int action, int value, String argument );

    private static native void nativePerformItemAction( long nativeHandle, int action, long mostSignificantBits, long leastSignificantBits, int value, String argument );

    private static native void nativeRedo( long nativeHandle );

    private static native void nativeRefreshComponentInstancesFromDefinitions( long nativeHandle );

    private static native void nativeRenderBlendModePreview( long nativeHandle, int blendMode, Bitmap bitmap, Runnable onDone );

    private static native void nativeRenderItemThumbnail( long nativeHandle, int size, byte[] itemId, Bitmap bitmap, boolean option, Runnable onDone );

    private static native void nativeRenderShaderPreview( long nativeHandle, int shader, Bitmap bitmap, Runnable onDone );

    private static native void nativeReplaceSelectedFillBitmapShader( long nativeHandle, byte[] shader );

    private static native void nativeRequestCropControls( long nativeHandle, int mode );

    private static native void nativeRequestDocumentDimensionsControls( long nativeHandle, boolean show );

    private static native void nativeRequestGradientControls( long nativeHandle, int mode );

    private static native void nativeSetActiveTool( long nativeHandle, int tool );

    private static native void nativeSetInitialWorkspaceReady( long nativeHandle );

    private static native void nativeSetItemTypeName( long nativeHandle, int index, String name );

    private static native void nativeSetLayoutContext( long nativeHandle, boolean primary, boolean secondary );

    private static native void nativeSetViewInsets( long nativeHandle, Rect insets );

    private static native void nativeSetViewMargins( long nativeHandle, Rect margins );

    private static native void nativeSetViewPaddings( long nativeHandle, Rect paddings );

    private static native void nativeUndo( long nativeHandle );

    public final void renderShaderPreview( int shader, Bitmap bitmap, Runnable onDone )
    {
        // onDone is wrapped in a SwitchRunnable tagged 23 together with this editor rather than
        // handed to native code as is.
        nativeRenderShaderPreview( nativeHandle, shader, bitmap, new SwitchRunnable( 23, this, onDone ) );
    }

    public final void replaceFillBitmapShader( ResolvedImage shader )
    {
        // The image is serialized to a byte array by MiscUtils before crossing to native code.
        nativeReplaceSelectedFillBitmapShader( nativeHandle, MiscUtils.serializeTable( shader, 1 ) );
    }

    public final void requestCropControls( int mode )
    {
        nativeRequestCropControls( nativeHandle, mode );
    }

    public final void requestDocumentDimensionsControls( boolean show )
    {
        nativeRequestDocumentDimensionsControls( nativeHandle, show );
    }

    public final void requestGradientControls( int mode )
    {
        nativeRequestGradientControls( nativeHandle, mode );
    }

    /**
     * Shorthand for performAction with a fixed code, no string argument and a value of 0;
     * performAction17 and performAction18 follow the same pattern.
     */
    public final void performAction15()
    {
        performAction( 15 );
    }

    public final void setActiveTool( int tool )
    {
        nativeSetActiveTool( nativeHandle, tool );
    }

    public final void setInitialWorkspaceReady()
    {
        nativeSetInitialWorkspaceReady( nativeHandle );
    }

    public final void setLayoutContext( boolean primary, boolean secondary )
    {
        nativeSetLayoutContext( nativeHandle, primary, secondary );
    }

    public final void setViewInsets( Rect insets )
    {
        nativeSetViewInsets( nativeHandle, insets );
    }

    public final void setViewMargins( Rect margins )
    {
        nativeSetViewMargins( nativeHandle, margins );
    }

    public final void setViewPaddings( Rect paddings )
    {
        nativeSetViewPaddings( nativeHandle, paddings );
    }

    public final void performAction17()
    {
        performAction( 17 );
    }

    public final void undo()
    {
        nativeUndo( nativeHandle );
    }

    @Override
    public final void detachSurface()
    {
        nativeDetachSurface( nativeHandle );
    }

    public final void addShape( int shape )
    {
        nativeAddShape( nativeHandle, shape );
    }

    @Override
    public final boolean dispatchTouch( ByteBuffer event )
    {
        nativeDispatchTouchEvent( nativeHandle, event );
        // Always reports the event as consumed, whatever the native side did with it.
        return true;
    }

    @Override
    public final void attachSurface( Surface surface, int width, int height, float density )
    {
        // Only the surface and density are forwarded; width and height are not passed on.
        nativeAttachSurface( nativeHandle, surface, density );
    }

    public void dispatchDocumentUnitsChanged( int units )
    {
        // Stored directly on the calling thread, with nothing posted to the main thread.
        documentUnits = units;
    }

    public void dispatchEditorAction( int action )
    {
        // The event is built on the calling thread and only the finished object is handed to the
        // main thread.
        NativeEditorEvent event = new NativeEditorEvent( action, 1 );
        mainHandler.post( new SwitchRunnable( 21, this, event ) );
    }

    public void dispatchEditorTaskChanged( long taskId, int kind, int progress, boolean running, boolean cancellable, boolean done )
    {
        // All six values are captured in one StatusInfo, so the main-thread runnable sees them
        // together as passed in.
        StatusInfo status = new StatusInfo( taskId, kind, progress, running, cancellable, done );
        mainHandler.post( new SwitchRunnable( 17, this, status ) );
    }

    public void dispatchEditorTransientMessage( int message )
    {
        NativeEditorEvent event = new NativeEditorEvent( message, 2 );
        mainHandler.post( new SwitchRunnable( 19, this, event ) );
    }

    public void dispatchMiniPreviewFrame( boolean visible, int width, int height, int offsetX, int offsetY )
    {
        mainHandler.post(new MiniPreviewRunnable(this, visible, width, height, offsetX, offsetY));
    }

    public void dispatchNativeExportBatchResult( long requestId, byte[] data )
    {
        // The callback is removed before the results are parsed, which makes delivery one-shot. If
        // the failed-start path already removed it, or the same id arrives twice, consumer is null
        // and the data is dropped.
        ValueReceiver consumer = removeBatchCallback( requestId );
        if ( consumer != null )
        {
            NativeExportResult[] results = null;
            // Null or empty data leaves results as null, so the callback receives null rather than
            // an empty array.
            if ( data != null && data.length != 0 )
            {
                ByteBuffer buffer = ByteBuffer.wrap( data );
                buffer.order( ByteOrder.LITTLE_ENDIAN );
                Constants.FLATBUFFERS_24_3_25();
                buffer.order( ByteOrder.LITTLE_ENDIAN );

                // Root table and its vtable; field slot 4 holds the vector of results.
                int tablePos = buffer.position() + buffer.getInt( buffer.position() );
                // The vtable sits at the table position minus the signed int stored there; for
                // example, a table at 12 holding 8 has its vtable at 4.
                int vtablePos = tablePos - buffer.getInt( tablePos );
                short vtableSize = buffer.getShort( vtablePos );
                short vectorField;
                // The first two shorts of a vtable are its own size and the table size. A vtable
                // of 4 bytes or fewer therefore has no entry for the field, and it reads as absent
                // (0).
                if ( 4 < vtableSize )
                {
                    vectorField = buffer.getShort( vtablePos + 4 );
                }
                else
                {
                    vectorField = 0;
                }
                int count;
                if ( vectorField != 0 )
                {
                    int fieldPos = vectorField + tablePos;
                    // The field stores an offset relative to itself; the vector's first int is its
                    // length. For example, fieldPos 20 holding 16 puts the vector at 36, and the
                    // count is read there.
                    count = buffer.getInt( buffer.getInt( fieldPos ) + fieldPos );
                }
                else
                {
                    count = 0;
                }
                // When the vector field is absent, count is 0 and the callback gets an empty
                // array, unlike the null it gets for empty data.
                results = new NativeExportResult[ count ];
                for ( int i = 0; i < count; i++ )
                {
                    FlatBufferRoot child = new FlatBufferRoot();
                    short elementsField;
                    if ( 4 < vtableSize )
                    {
                        elementsField = buffer.getShort( vtablePos + 4 );
                    }
                    else
                    {
                        elementsField = 0;
                    }
                    if ( elementsField != 0 )
                    {
                        int fieldPos = elementsField + tablePos;
                        // Element slots start 4 bytes past the vector start, after the length, at
                        // 4 bytes each, and each slot holds an offset relative to itself. For
                        // example, with the vector at 36 and i of 2, the slot is at 36 + 4 + 8 =
                        // 48.
                        int elementPos = i * 4 + ( buffer.getInt( fieldPos ) + fieldPos + 4 );
                        child.init( buffer, buffer.getInt( elementPos ) + elementPos );
                    }
                    else
                    {
                        child = null;
                    }
                    results[ i ] = NativeExportResult.fromRoot( child );
                }
            }

            // The results, or null, are posted to the main thread together with the callback.
            mainHandler.post( new SwitchRunnable( 22, consumer, results ) );
        }
    }

    public void dispatchNativeExportResult( long requestId, byte[] data )
    {
        // As in the batch case, removing first makes delivery one-shot, and a missing callback
        // drops the result.
        ValueReceiver consumer = removeSingleCallback( requestId );
        if ( consumer != null )
        {
            NativeExportResult result = null;
            if ( data != null && data.length != 0 )
            {
                ByteBuffer buffer = ByteBuffer.wrap( data );
                buffer.order( ByteOrder.LITTLE_ENDIAN );
                FlatBufferRoot root = new FlatBufferRoot();
                int offset = buffer.position();
                // The root table offset is the little-endian int at the start of the buffer. Empty
                // or null data leaves result as null for the callback.
                offset += buffer.getInt( offset );
                int rootOffset = offset;
                root.init( buffer, rootOffset );
                result = NativeExportResult.fromRoot( root );
            }

            mainHandler.post( new SwitchRunnable( 20, consumer, result ) );
        }
    }

    public void dispatchNativeImageImportResult( int result, int imported, int requested )
    {
        // All three counts are copied into the runnable, so the main thread gets them without
        // reading shared state.
        mainHandler.post( new ImageImportRunnable( this, result, imported, requested, 0 ) );
    }

    public final void attachMiniPreviewSurface( Surface surface, int w, int h, float density )
    {
        // Skipped after destroy, so attaching a preview surface to a destroyed editor does
        // nothing.
        if ( nativeHandle != ZERO )
        {
            nativeAttachMiniPreviewSurface( nativeHandle, surface, w, h, density );
        }
    }

    public final boolean cancelTask( long taskId )
    {
        return nativeCancelTask( nativeHandle, taskId );
    }

    public final void closeProject( boolean save )
    {
        if ( nativeHandle != ZERO )
        {
            nativeCloseProject( nativeHandle, save );
        }
    }

    public final void destroy( boolean force )
    {
        if ( nativeHandle != ZERO )
        {
            // The handle is copied and the field cleared before the native free. Guarded methods
            // then see zero, and a second destroy skips the block instead of freeing twice.
            long handle = nativeHandle;
            nativeHandle = ZERO;
            nativeDestroy( handle, force );
        }
    }

    public final void detachMiniPreviewSurface()
    {
        if ( nativeHandle != ZERO )
        {
            nativeDetachMiniPreviewSurface( nativeHandle );
        }
    }

    public final void dispatchKeyboardInput( int key )
    {
        // Only the key is supplied; the other two native parameters are always 0 from here.
        nativeDispatchKeyboardInput( nativeHandle, key, 0, 0 );
    }

    public final void performAction18()
    {
        performAction( 18 );
    }

    public final long exportBatchAsync( String target, byte[] settings, BatchExportCallback callback )
    {
        long requestId;
        // The id is drawn and the callback stored before the native call. A result that arrives
        // before nativeExportBatchAsync returns can therefore still find its callback.
        synchronized ( callbackLock )
        {
            requestId = nextRequestId;
            nextRequestId = requestId + 1;
            batchExportCallbacks.put( requestId, callback );
        }

        long result = nativeExportBatchAsync( nativeHandle, requestId, target, settings );
        // A zero return is treated as a failed start. The callback is taken back out of the map,
        // the failure is reported on the main thread through DeferredAction, and 0 is returned to
        // the caller.
        if ( result == ZERO )
        {
            removeBatchCallback( requestId );
            mainHandler.post( new DeferredAction( 27, callback ) );
        }
        return result;
    }

    public final long exportSingleAsync( String target, byte[] settings, SingleExportCallback callback )
    {
        long requestId;
        synchronized ( callbackLock )
        {
            requestId = nextRequestId;
            nextRequestId = requestId + 1;
            singleExportCallbacks.put( requestId, callback );
        }

        long result = nativeExportSingleAsync( nativeHandle, requestId, target, settings );
        // Same failed-start handling as the batch export, using the single-export map.
        if ( result == ZERO )
        {
            removeSingleCallback( requestId );
            mainHandler.post( new DeferredAction( 28, callback ) );
        }
        return result;
    }

    public final boolean importImages( int mode, byte[] images )
    {
        boolean result;
        if ( nativeHandle != ZERO )
        {
            // true only means the request was handed to the native side. The import outcome
            // arrives later through dispatchNativeImageImportResult.
            nativeImportImages( nativeHandle, images, mode );
            result = true;
        }
        else
        {
            // Returns false once the editor is destroyed, without calling native code.
            result = false;
        }

        return result;
    }

    public final void insertComponent( String componentId )
    {
        nativeInsertComponent( nativeHandle, componentId );
    }

    public final void openProjectById( String projectId )
    {
        // Same native call as loadProjectById, with the flag set to true instead of false.
        nativeLoadProjectById( nativeHandle, projectId, true );
    }

    public final void performAction( int action )
    {
        // No string argument and a value of 0.
        performActionWithString( null, action, 0 );
    }

    public final void performActionWithString( String argument, int action, int value )
    {
        nativePerformAction( nativeHandle, action, value, argument );
    }

    public final void performItemAction( int action, UUID itemId, int value, String argument )
    {
        // The UUID crosses as two longs, most significant half first.
        nativePerformItemAction( nativeHandle, action, itemId.getMostSignificantBits(), itemId.getLeastSignificantBits(), value, argument );
    }

    public final void redo()
    {
        nativeRedo( nativeHandle );
    }

    public final void refreshComponentInstances()
    {
        nativeRefreshComponentInstancesFromDefinitions( nativeHandle );
    }

    public final void loadProjectById( String projectId )
    {
        nativeLoadProjectById( nativeHandle, projectId, false );
    }

    public final ValueReceiver removeBatchCallback( long requestId )
    {
        ValueReceiver consumer2;
        synchronized ( callbackLock )
        {
            // The key autoboxes to a Long, matching the Long boxed when the export stored it. An
            // id with no entry yields null.
            consumer2 = (ValueReceiver)batchExportCallbacks.remove( requestId );
        }

        return consumer2;
    }

    public final ValueReceiver removeSingleCallback( long requestId )
    {
        ValueReceiver consumer2;
        synchronized ( callbackLock )
        {
            consumer2 = (ValueReceiver)singleExportCallbacks.remove( requestId );
        }

        return consumer2;
    }

    public final void renderBlendModePreview( int blendMode, Bitmap bitmap, Runnable onDone )
    {
        nativeRenderBlendModePreview( nativeHandle, blendMode, bitmap, new SwitchRunnable( 24, this, onDone ) );
    }

    public final void renderItemThumbnail( int size, UUID itemId, Bitmap bitmap, boolean option, Runnable callback )
    {
        SwitchRunnable completion = new SwitchRunnable( 18, this, callback );
        long handle = nativeHandle;
        // Unlike performItemAction, the id is packed here into 16 bytes in ByteBuffer's default
        // big-endian order, most significant half first.
        ByteBuffer byteBuffer = ByteBuffer.allocate( 16 );
        byteBuffer.putLong( itemId.getMostSignificantBits() );
        byteBuffer.putLong( itemId.getLeastSignificantBits() );
        nativeRenderItemThumbnail( handle, size, byteBuffer.array(), bitmap, option, completion );
    }
}
