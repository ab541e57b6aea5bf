/*
 * Groups static Android helpers used by UI and import code. They cover finding the hosting
 * activity through context wrappers, deferring work until layout, and deriving a display name for
 * a URI. They also build popup menus and confirm dialogs, and handle the keyboard, the clipboard,
 * inset and dp-to-pixel math, file copies and shared URIs from intents. The methods are
 * independent except that getWindowHost builds on getActivity and dimensionToPixels rounds
 * dimensionToPixelsFloat. The static initializer touches NativeLibrary so it initializes before
 * nativeCopyFile is used. Each PopupMenu-based builder gives items their list position as item id.
 */
package com.obritra.platform;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.DialogParams;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuCompat;
import unnamed.CacheOwner;
import unnamed.NativeLibrary;
import unnamed.ContentDescriptor;
import unnamed.InsetsCompat;
import unnamed.ListPopupHelper;
import unnamed.TextStyleSpec;
import unnamed.LayoutChangeHandler;
import unnamed.CollectionHelper;
import unnamed.IconMenuEntry;
import unnamed.ChoiceOption;
import unnamed.MenuItemModel;
import unnamed.ValueReceiver;
import unnamed.CallbackDispatcher;
import androidx.fragment.app.FragmentActivity;
import unnamed.CacheHolder;

public abstract class AndroidUtils
{
    public static final int NO_FLAGS = 0;

    static {
        // Forces NativeLibrary to initialize before any native method is used.
        int token = NativeLibrary.loadState;
    }

    /**
     * Activity is itself a ContextWrapper, so it must be tested first. Wrappers are then unwrapped
     * recursively through getBaseContext, and a context that is neither, or null, yields null.
     */
    public static Activity getActivity(Context context)
    {
        if (context instanceof Activity)
        {
            return (Activity) context;
        }
        else if (context instanceof ContextWrapper)
        {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        else
        {
            return null;
        }
    }

    public static FragmentActivity getWindowHost(View view)
    {
        // Returns null both when the view has no hosting activity and when that activity is not a
        // FragmentActivity.
        Activity activity = getActivity(view.getContext());
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public static void runWhenLaidOut(View view, Runnable action)
    {
        // If the view has already been laid out, the action runs synchronously on the calling
        // thread. Otherwise it is handed to a layout change listener.
        if (view.isLaidOut())
        {
            action.run();
        }
        else
        {
            view.addOnLayoutChangeListener(new LayoutChangeHandler(0, action));
        }
    }

    @Nullable
    public static String getDisplayName(@NonNull Context context, @NonNull Uri uri)
    {
        String name = null;
        // Records whether the name came from the provider. That decides below whether a provider
        // name is returned untouched and whether a colon prefix is stripped.
        boolean hasMetadataName = false;
        if (TextUtils.equals(uri.getScheme(), "content"))
        {
            // Any failure, including provider permission errors, is logged and the method falls
            // through to the URI-based fallbacks.
            try (Cursor cursor = context.getContentResolver().query(
                    uri,
                    new String[]{OpenableColumns.DISPLAY_NAME},
                    null,
                    null,
                    null))
            {
                if (cursor != null && cursor.moveToFirst())
                {
                    final int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0)
                    {
                        name = cursor.getString(index);
                        hasMetadataName = !TextUtils.isEmpty(name);
                    }
                }
            }
            catch (Throwable error)
            {
                CollectionHelper.logError(error);
            }
        }

        if (TextUtils.isEmpty(name))
            name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name))
            name = uri.getPath();
        // When no source yields text, null or "" is returned as is.
        if (TextUtils.isEmpty(name))
            return name;

        String candidate = name;
        boolean stripDynamicScheme = false;
        // Three passes allow up to two rounds of percent-decoding before a file or content scheme
        // must appear.
        for (int pass = 0; pass < 3; pass++)
        {
            final Uri parsed = Uri.parse(candidate);
            final String parsedScheme = parsed.getScheme();
            if (TextUtils.equals(parsedScheme, "file") || TextUtils.equals(parsedScheme, "content"))
            {
                final String path = parsed.getPath();
                if (!TextUtils.isEmpty(path))
                    candidate = path;
                stripDynamicScheme = true;
                break;
            }

            final String decoded = Uri.decode(candidate);
            // Stops as soon as decoding no longer changes the text, for example on a plain name
            // like "a.png".
            if (TextUtils.equals(decoded, candidate))
                break;
            candidate = decoded;
        }
        // Without an embedded file or content URI, any decoded text is discarded and the original
        // name is used.
        if (!stripDynamicScheme)
            candidate = name;

        // Provider names are used as they are. Android uses ':' inside document IDs, so only
        // strip a prefix from raw fallback identifiers that did not come from provider metadata.
        if (hasMetadataName && !stripDynamicScheme)
            return name;

        // Keep only the last path segment, and drop a document ID prefix when the name is not from metadata.
        final int separator = Math.max(candidate.lastIndexOf('/'), candidate.lastIndexOf('\\'));
        // A separator at the very end, as in "dir/", keeps the whole candidate rather than
        // producing an empty name.
        if (separator >= 0 && separator + 1 < candidate.length())
            name = candidate.substring(separator + 1);
        else
            name = candidate;
        if (!hasMetadataName)
        {
            // Strips through the last colon only for non-metadata names. For example,
            // "primary:a.png" becomes "a.png", while a name ending in ':' is kept whole.
            final int schemeStart = name.lastIndexOf(':');
            if (schemeStart >= 0 && schemeStart + 1 < name.length())
                name = name.substring(schemeStart + 1);
        }
        return name;
    }

    public static void showConfirmDialog(Context context, int titleId, int buttonId, Runnable ok)
    {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        final DialogParams params = builder.params;
        // The title text is resolved from titleId through the context held by the dialog params.
        params.title = params.context.getText(titleId);
        // The positive button runs ok; the negative action below only dismisses, so cancelling has
        // no other effect.
        builder.setPositiveButton(buttonId, (dialog, which) -> ok.run());
        builder.setNegativeAction((dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    public static void showSimplePopupMenu(View anchor, List<String> items, ValueReceiver callback)
    {
        // Each string's list position is its item id, so a selection can be mapped back to items.
        final PopupMenu menu = new PopupMenu(anchor.getContext(), anchor, Gravity.TOP | Gravity.START);
        final MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
        for (int position = 0; position < items.size(); position += 1)
            menuBuilder.add(0, position, 0, items.get(position));
        menu.setOnMenuItemClickListener(new TextStyleSpec(2, callback));
        menu.show();
    }

    public static void showPopupMenuWithIcons(View anchor, List<String> items, List<Integer> icons, ValueReceiver callback)
    {
        final PopupMenu menu = new PopupMenu(anchor.getContext(), anchor, Gravity.TOP | Gravity.START);
        final MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
        for (int position = 0; position < items.size(); position += 1)
        {
            final MenuItem item = menuBuilder.add(0, position, 0, items.get(position));
            // When icons is non-null, it is indexed in step with items and must be at least as
            // long. When it is null, no icons are set and forced icon display is off.
            if (icons != null) item.setIcon(icons.get(position));
        }
        menu.setForceShowIcon(icons != null);
        menu.setOnMenuItemClickListener(new CallbackDispatcher(2, callback));
        menu.show();
    }

    public static void showPopupMenuWithItems(View anchor, List<ChoiceOption> items)
    {
        final PopupMenu menu = new PopupMenu(anchor.getContext(), anchor, Gravity.TOP | Gravity.START);
        final MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
        int index = 0;
        for (final ChoiceOption option : items)
        {
            // Each option keeps its own groupId while ids follow list order. Disabled options are
            // still added but cannot be chosen.
            final MenuItem item = menuBuilder.add(option.groupId, index++, 0, option.title);
            item.setEnabled(option.enabled);
        }
        // Group dividers are requested only on API 28 and later.
        if (Build.VERSION.SDK_INT >= 28)
            menuBuilder.setGroupDividerEnabled(true);
        menu.setOnMenuItemClickListener(new CacheHolder(3, items));
        menu.show();
    }

    public static void showCheckablePopupMenu(View anchor, int horizontalGravity, List<IconMenuEntry> items, ValueReceiver callback)
    {
        // The first pass decides display mode. Any nonzero icon turns on forced icons, and any
        // item whose groupId differs from the first item's turns on dividers. For example, groups
        // 0, 0, 1 enable dividers, while 2, 2 do not.
        boolean showIcons = false;
        boolean showGroups = false;
        int groupId = 0;
        for (int index = 0; index < items.size(); index += 1)
        {
            final IconMenuEntry item = items.get(index);
            final int icon = item.icon;
            final int id = item.groupId;
            if (icon != 0)
                showIcons = true;

            if (index == 0)
            {
                groupId = id;
            }
            else
            {
                if (!showGroups && id != groupId)
                    showGroups = true;
            }
        }

        final PopupMenu menu = new PopupMenu(anchor.getContext(), anchor, horizontalGravity);
        menu.setForceShowIcon(showIcons);
        final MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();

        if (showGroups)
        {
            if (menuBuilder != null) menuBuilder.setGroupDividerEnabled(true);
            else if (Build.VERSION.SDK_INT >= 28)
                MenuCompat.setGroupDividerEnabled(menuBuilder, true);
        }

        int itemIndex = 0;
        for (final IconMenuEntry item : items)
        {
            // Ids are list positions in iteration order, matching the index used in the first
            // pass.
            final MenuItem menuItem = menuBuilder.add(item.groupId, itemIndex++, 0, item.title);
            menuItem.setEnabled(item.enabled);
            final int icon = item.icon;
            // An icon of 0 means no icon, so that item is left without one.
            if (icon != 0) menuItem.setIcon(icon);
        }

        menu.setOnMenuItemClickListener(new CacheOwner(3, callback, items));
        menu.show();
    }

    public static void showRichMenu(final View anchor, final List<MenuItemModel> items, final ValueReceiver callback)
    {
        // Copies each model's id, title, visibility, enabled flag and summary into a descriptor,
        // keeping list order, before handing the list to ListPopupHelper.
        final ArrayList<ContentDescriptor> descriptors = new ArrayList<>(items.size());
        for (final MenuItemModel item : items)
        {
            final ContentDescriptor descriptor = ContentDescriptor.of(item.id, item.title);
            descriptor.visible = item.visible;
            descriptor.enabled = item.enabled;
            descriptor.summary = item.summary;
            descriptors.add(descriptor);
        }
        ListPopupHelper.show(anchor, descriptors, callback);
    }

    public static void requestFocusAndShowKeyboard(View view)
    {
        // The keyboard is requested only when the view actually accepted focus. SHOW_IMPLICIT
        // marks the request as not explicitly made by the user.
        if (view.requestFocus())
        {
            final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
            {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public static void hideKeyboard(View view)
    {
        final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Nullable
    public static CharSequence getClipboardText(@NonNull Context context)
    {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a primary clip that declares text/plain is read. Its first item is coerced to text,
        // so a URI item yields its textual form. Null is returned otherwise.
        if (clipboard.hasPrimaryClip())
        {
            final ClipDescription description = clipboard.getPrimaryClipDescription();
            if (description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
            {
                final ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0)
                {
                    final ClipData.Item item = clip.getItemAt(0);
                    return item.coerceToText(context);
                }
            }
        }
        return null;
    }

    public static Rect getInsetBounds(ViewGroup view)
    {
        // Starts from the view's own size and, while attached with root insets available, shrinks
        // each edge by the insets for the type mask passed below. For example, a 1080 by 2000 view
        // with a top inset of 60 and a bottom inset of 40 yields top 60 and bottom 1960.
        final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        if (view.isAttachedToWindow())
        {
            final WindowInsets insets = view.getRootWindowInsets();
            if (insets != null)
            {
                final InsetsCompat compat = InsetsCompat.createForView(insets, null);
                final Insets systemBarInsets = compat.impl.getInsets(711);
                rect.left += systemBarInsets.left;
                rect.top += systemBarInsets.top;
                rect.right -= systemBarInsets.right;
                rect.bottom -= systemBarInsets.bottom;
            }
        }
        return rect;
    }

    public static float dimensionToPixelsFloat(Resources resources, float value)
    {
        // The value is read as dp. For example, 8 at density 2.0 gives 16.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
    }

    public static void copyToClipboard(Context context, String label, CharSequence text)
    {
        // A null label is replaced by an empty string before the clip is built.
        if (label == null) label = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    private static native boolean nativeCopyFile(String sourcePath, String targetPath);

    public static void copyFile(File source, File target)
    {
        // A null source is ignored. A false native result or any thrown error is logged and never
        // propagated, so callers cannot detect a failed copy.
        if (source == null)
            return;
        try
        {
            if (!nativeCopyFile(source.getAbsolutePath(), target.getAbsolutePath()))
                CollectionHelper.logError(new IOException("Native copy failed: " + source.getAbsolutePath() + " -> " + target.getAbsolutePath()));
        }
        catch (Throwable error)
        {
            CollectionHelper.logError(error);
        }
    }

    public static boolean copyFileToUri(Context context, @NonNull File file, @NonNull Uri uri)
    {
        // Both streams are closed by try-with-resources. A null output stream from the resolver
        // skips copying and returns false.
        try (OutputStream stream = context.getContentResolver().openOutputStream(uri);
             FileInputStream fileInput = new FileInputStream(file))
        {
            if (stream != null)
            {
                byte[] buffer = new byte[4096];
                int length;

                // Copies in 4096-byte chunks until read reports end of file with -1.
                while ((length = fileInput.read(buffer)) > 0)
                {
                    stream.write(buffer, 0, length);
                }
                // true is returned only after the whole file has been written without an
                // IOException.
                return true;
            }
        }
        catch (IOException e)
        {
            CollectionHelper.logError(e);
        }

        return false;
    }

    public static List getSharedUris(Intent intent)
    {
        // Sources are tried in order, and the first one present wins: the intent data URI, then
        // clip data, then a single EXTRA_STREAM URI, then an EXTRA_STREAM list.
        if (intent.getData() != null)
        {
            return Collections.singletonList(intent.getData());
        }
        if (intent.getClipData() != null)
        {
            final ClipData clipData = intent.getClipData();
            final ArrayList uris = new ArrayList();
            for (int i = 0; i < clipData.getItemCount(); i++)
            {
                Uri uri = clipData.getItemAt(i).getUri();
                // A clip item without a URI falls back to parsing its text as one; items with
                // neither are skipped.
                if (uri == null)
                {
                    final CharSequence text = clipData.getItemAt(i).getText();
                    if (!TextUtils.isEmpty(text))
                    {
                        uri = Uri.parse(String.valueOf(text));
                    }
                }
                if (uri != null)
                {
                    uris.add(uri);
                }
            }
            return uris;
        }
        final Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null)
        {
            return Collections.singletonList(stream);
        }
        final ArrayList streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (streams != null)
        {
            return streams;
        }
        // The empty and singleton lists returned here are immutable, unlike the clip data list.
        return Collections.emptyList();
    }

    public static int resolveThemeAttribute(final Resources.Theme theme, final int attr)
    {
        final TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so references are followed to a final value. If the attribute is
        // not found, data keeps the TypedValue default of 0.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static int dimensionToPixels(Resources resources, float value)
    {
        // Rounds to the nearest pixel. For example, 1.5 dp at density 1.5 is 2.25 and becomes 2.
        return Math.round(dimensionToPixelsFloat(resources, value));
    }

    public static void performHapticTap(View view)
    {
        // A null view is ignored. The long-press feedback constant is used to produce the tap
        // feedback.
        if (view != null)
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
