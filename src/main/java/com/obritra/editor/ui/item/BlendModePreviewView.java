/*
 * Renders a preview of one blend mode into a bitmap sized to the view, through the editor's
 * asynchronous renderBlendModePreview, and draws it once finished. updateRequest turns the current
 * editor, mode and size into a PreviewKey; startRender keeps at most one render in flight,
 * swapping between a displayed bitmap and a spare buffer. A render that completes after the
 * request changed is not shown, and the newest pending request is rendered next.
 */
package com.obritra.editor.ui.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obritra.editor.NativeEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.PreviewKey;

public class BlendModePreviewView extends View
{
	/**
	 * Six fixed groups of the mode numbers 0 to 19; getModeGroups hands out this same list, not a
	 * copy.
	 */
	public static final ArrayList<int[]> modeGroups = new ArrayList<>(6);
	static
	{
		modeGroups.add(new int[]{0});
		modeGroups.add(new int[]{1, 2, 3, 4});
		modeGroups.add(new int[]{5, 6, 7, 8});
		modeGroups.add(new int[]{9, 10, 11});
		modeGroups.add(new int[]{12, 13});
		modeGroups.add(new int[]{14, 15, 16, 17, 18, 19});
	}
	
	@Nullable
	public NativeEditor editor;
	
	@Nullable
	public PreviewKey pendingRequest;
	public boolean bitmapReady;
	public boolean rendering;
	@Nullable
	public Bitmap renderedBitmap;
	@Nullable
	public Bitmap renderBuffer;
	
	public int selectedMode = -1;
	
	@SuppressWarnings("unused")
	public BlendModePreviewView(Context context)
	{
		this(context, null);
	}
	
	@SuppressWarnings("unused")
	public BlendModePreviewView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	@SuppressWarnings("unused")
	public BlendModePreviewView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		this(context, attrs, defStyleAttr, 0);
	}
	
	@SuppressWarnings("unused")
	public BlendModePreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public static List<int[]> getModeGroups()
	{
		return modeGroups;
	}
	
	public final void updateRequest()
	{
		int width = getWidth();
		int height = getHeight();
		
		@Nullable
		PreviewKey request = (editor == null || selectedMode == -1 || width <= 0 || height <= 0) ?
		                     null :
				new PreviewKey(editor, selectedMode, width, height);
		
		// An unchanged request, including null staying null, neither clears the shown bitmap nor
		// starts a render.
		if(Objects.equals(request, pendingRequest))
		{
			return;
		}
		
		pendingRequest = request;
		bitmapReady = false;
		invalidate();
		
		// While a render runs, the new request only waits in pendingRequest; the completion
		// callback starts it.
		if(!rendering && request != null)
		{
			startRender(request);
		}
	}
	
	public final void startRender(@NonNull PreviewKey request)
	{
		rendering = true;
		
		// Taking the spare out of renderBuffer gives it to this render alone; it is reused,
		// cleared to transparent, only when its size and ARGB_8888 config match, otherwise
		// recycled and replaced.
		Bitmap buffer = renderBuffer;
		renderBuffer = null;
		if(buffer == null || buffer.isRecycled() || buffer.getWidth() != request.width || buffer.getHeight() != request.height ||
		   buffer.getConfig() != Bitmap.Config.ARGB_8888)
		{
			if(buffer != null && !buffer.isRecycled())
			{
				buffer.recycle();
			}
			buffer = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
		}
		else
		{
			buffer.eraseColor(Color.TRANSPARENT);
		}
		
		final Bitmap target = buffer;
		request.editor.renderBlendModePreview(request.mode, target, () ->
		{
			rendering = false;
			
			if(Objects.equals(request, pendingRequest))
			{
				// The finished bitmap is shown and the previously shown one becomes the spare for
				// the next render.
				Bitmap oldBuffer = renderedBitmap;
				renderedBitmap = target;
				renderBuffer = oldBuffer;
				bitmapReady = true;
				invalidate();
			}
			else
			{
				renderBuffer = target;
			}
			
			if(!Objects.equals(request, pendingRequest) && pendingRequest != null)
			{
				startRender(pendingRequest);
			}
		});
	}
	
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		updateRequest();
	}
	
	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(bitmapReady && renderedBitmap != null)
		{
			canvas.drawBitmap(renderedBitmap, 0.0f, 0.0f, null);
		}
	}
}
