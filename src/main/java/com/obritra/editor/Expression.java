/*
 * Wraps a native expression object held as a long handle. Static factories build add, constant,
 * multiply or parsed expressions, and evaluate feeds one variable value to the native side. Each
 * instance registers its handle with NativeRegistry together with a native free-function pointer.
 * close removes that registration, destroys the handle directly and zeroes it, after which
 * evaluate and setAddChange do nothing. The static block loads the native library before the
 * free-function pointer is fetched.
 */
package com.obritra.editor;

import com.obritra.platform.NativeRegistry;

import java.lang.ref.Reference;

import unnamed.ActionHandler;
import unnamed.NativeHandleReference;
import unnamed.NativeLibrary;

public final class Expression implements AutoCloseable
{
    /**
     * Fetched once in the static block and handed to NativeRegistry for every instance.
     */
    public static final long freeFunction;

    /**
     * Zero means closed; setAddChange, close and evaluate check it before calling into native
     * code.
     */
    public long nativeHandle;
    public final ActionHandler cleanable;

    public Expression( long handle )
    {
        nativeHandle = handle;
        cleanable = NativeRegistry.register( this, handle, freeFunction );
    }

    public static Expression createAdd()
    {
        return new Expression( nativeCreateAdd( 0 ) );
    }

    public static Expression createConstant( double value )
    {
        return new Expression( nativeCreateConstant( value ) );
    }

    public static char nextParentheses( String text )
    {
        return nativeGetNextParentheses( text );
    }

    public static Expression multiply( Expression expression, double factor )
    {
        // Only reads the source expression's handle, so the source stays a separate object with
        // its own registration and close.
        return new Expression( nativeCreateMultiply( expression.nativeHandle, factor ) );
    }

    public static Expression parse( String text )
    {
        long handle = nativeParse( text );
        // A zero handle means the text did not parse. Callers get null rather than a wrapper
        // around a dead handle, so they must check for it.
        if ( handle == 0 )
        {
            return null;
        }

        return new Expression( handle );
    }

    public final void setAddChange( double value )
    {
        if ( nativeHandle != 0 )
        {
            nativeSetAddChange( nativeHandle, value );
        }
    }

    @Override
    public final void close()
    {
        if ( nativeHandle != 0 )
        {
            // The registration is detached before the handle is destroyed: the holder's reference
            // is cleared, dropped from the registry set and cleared itself. After that the
            // registry no longer refers to a handle this method frees.
            ActionHandler holder = cleanable;
            Reference ref = (NativeHandleReference)holder.reference;
            if ( ref != null )
            {
                holder.reference = null;
                NativeRegistry.registeredHandles.remove( ref );
                ref.clear();
            }
            nativeDestroy( nativeHandle );
            // Zeroing makes close repeatable, since a second call skips the whole block.
            nativeHandle = 0;
        }
    }

    public final double evaluate( double variable )
    {
        if ( nativeHandle != 0 )
        {
            return nativeEvaluate( nativeHandle, variable );
        }

        // A closed expression yields 0.0 instead of throwing.
        return 0.0;
    }

    private static native long nativeCreateAdd( double value );

    private static native long nativeCreateConstant( double value );

    private static native char nativeGetNextParentheses( String text );

    private static native long nativeCreateMultiply( long handle, double factor );

    private static native long nativeParse( String text );

    private static native void nativeSetAddChange( long nativeHandle, double v );

    private static native void nativeDestroy( long handle );

    private static native double nativeEvaluate( long nativeHandle, double v );

    static
    {
        // Touching NativeLibrary runs its static initializer before any native call.
        int loaded = NativeLibrary.loadState;
        // Runs after NativeLibrary is touched, so the library is loaded before the first native
        // call.
        freeFunction = nativeGetFreeFn();
    }

    private static native long nativeGetFreeFn();
}
