/*
 * Static helpers that call newer Android APIs directly or choose a path by SDK level. They cover
 * notification builders, menu items, TextInputLayout icon buttons, receiver registration, shortcut
 * intents, MediaStore image queries and a few device probes. The methods are independent apart
 * from static state: appContext and instantAppFlag cache the instant-app answer under the class
 * lock, and lookupConstructor caches a reflective constructor. setButtonTooltip only sets a
 * tooltip while the button is focusable, so applyClickableState should run on the same button
 * first. queryImageBuckets hands its result to the main thread instead of returning it.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obritra.shortcuts.NewProjectShortcutActivity;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public abstract class CompatUtils {
    /**
     * Created once when the class loads, from a fresh FeatureSource.
     */
    public static final FeatureCache helper;
    /**
     * Application context that the value in instantAppFlag was computed for; isInstantApp2 reads
     * and writes both fields only while holding the CompatUtils class lock.
     */
    public static Context appContext;
    public static Boolean instantAppFlag;
    /**
     * Private Lookup(Class, int) constructor, found and made accessible on first use by
     * invokeSpecialCompat and reused after that.
     */
    public static Constructor lookupConstructor;

    static {
        FeatureSource l = new FeatureSource();
        helper = new FeatureCache(l);
    }

    /**
     * The int argument is the modifier mask for the shortcut key, as in
     * setAlphabeticShortcutCompat.
     */
    public static void setNumericShortcutCompat(MenuItem menuItem, char c, int i) {
        menuItem.setNumericShortcut(c, i);
    }
    public static void clearShortcutId(Notification.Builder builder) {
        // Passing null clears any shortcut id set earlier on the builder.
        builder.setShortcutId(null);
    }
    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }
    public static void clearTimeoutAfter(Notification.Builder builder) {
        // A timeout of 0 gives the notification no automatic cancel time.
        builder.setTimeoutAfter(0L);
    }
    public static void setMenuItemTooltip(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // Calls Context.startForegroundService with no SDK check, so it needs API 26 or later.
        context.startForegroundService(intent);
    }
    public static void setButtonTooltip(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener, CharSequence charSequence) {
        // A button that is not focusable gets a null tooltip, which clears any existing one.
        if (!checkableImageButton.isFocusable()) {
            charSequence = null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            checkableImageButton.setTooltipText(charSequence);
        } else if (onLongClickListener == null) {
            TooltipCompat.setTooltipText(checkableImageButton, charSequence);
        }
    }

    public static boolean isHdrSupported(Context context) {
        // Reads the default display (id 0) from the display service. It returns true only when the
        // display reports HDR and its HdrCapabilities list the type value 1. A missing manager,
        // display or capabilities object, or a list without 1, gives false.
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display = displayManager != null ? displayManager.getDisplay(0) : null;
        if (display != null && display.isHdr()) {
            Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
            if (hdrCapabilities == null) {
                return false;
            }
            for (int i : hdrCapabilities.getSupportedHdrTypes()) {
                if (i == 1) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Builds a list of FileInfo(id, name) pairs, one per distinct bucket id in first-seen order,
     * and posts it to the main thread through MainHandler.handler. API 30 and up asks the provider
     * to group by bucket id and sort by name ascending. API 29 fetches every image row and relies
     * on seenIds to drop repeats. Older releases group inside the selection string.
     */
    public static void queryImageBuckets(Context context, FragmentResultCallback callback) {
        Cursor query;
        if (Build.VERSION.SDK_INT >= 30) {
            String[] projection = {"bucket_id", "bucket_display_name"};
            Bundle bundle = new Bundle();
            bundle.putStringArray("android:query-arg-group-columns", new String[]{"bucket_id"});
            bundle.putStringArray("android:query-arg-sort-columns", new String[]{"bucket_display_name"});
            bundle.putInt("android:query-arg-sort-direction", 0);
            query = context.getContentResolver().query(MediaStore.Images.Media.getContentUri("external"), projection, bundle, null);
        } else if (Build.VERSION.SDK_INT == 29) {
            query = context.getContentResolver().query(MediaStore.Images.Media.getContentUri("external"), new String[]{"bucket_id", "bucket_display_name"}, null, null);
        } else {
            // The selection closes the implicit WHERE parenthesis to append a GROUP BY clause
            query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name"}, "1) GROUP BY (bucket_id", null, null);
        }
        ArrayList buckets = new ArrayList();
        // A null cursor still leads to a post below, with an empty list, so the callback runs
        // either way.
        if (query != null) {
            int idColumn = query.getColumnIndexOrThrow("bucket_id");
            int nameColumn = query.getColumnIndexOrThrow("bucket_display_name");
            HashSet seenIds = new HashSet();
            while (query.moveToNext()) {
                String bucketId = query.getString(idColumn);
                // HashSet.add returns false for an id already seen, so only the first row of each
                // bucket is kept; on API 29, where the query has no grouping, this is the only
                // de-duplication.
                if (seenIds.add(bucketId)) {
                    String bucketName = query.getString(nameColumn);
                    // Null or empty bucket names are stored as "<blank>".
                    if (TextUtils.isEmpty(bucketName)) {
                        bucketName = "<blank>";
                    }
                    buckets.add(new FileInfo(bucketId, bucketName));
                }
            }
            query.close();
        }
        MainHandler.handler.post(new SwitchRunnable(8, callback, buckets));
    }

    /**
     * Probes only on API 34: it copies a 1x1 ALPHA_8 bitmap into the HARDWARE config and returns
     * true when that copy comes back null. Every other SDK level returns false without probing.
     * Both bitmaps are recycled once checked.
     */
    public static Boolean needsGainmapDecodeWorkaround() {
        boolean needsWorkaround = false;
        if (Build.VERSION.SDK_INT == 34) {
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap hardwareCopy = probe.copy(Bitmap.Config.HARDWARE, false);
            probe.recycle();
            needsWorkaround = hardwareCopy == null;
            // Level 2 is Log.VERBOSE, so the result is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
            }
            if (hardwareCopy != null) {
                hardwareCopy.recycle();
            }
        }
        return needsWorkaround;
    }
    /**
     * Tints the button's icon. A stateful color list is collapsed to one color, chosen for the
     * layout's drawable state followed by the button's, and applied as a single-color list. A
     * stateless or null list is applied as is, and the mode is set only when non-null. Mutating
     * first keeps the tint off other users of the same drawable.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] layoutState = textInputLayout.getDrawableState();
                int[] buttonState = checkableImageButton.getDrawableState();
                int length = layoutState.length;
                // Example: layout state {a, b} and button state {c} give {a, b, c}; copyOf pads
                // with zeros that arraycopy then overwrites.
                int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor())));
            } else {
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // The drawable is set back only when mutate returned a different object, or when the
        // button had no drawable and it is null.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Maps an integer code to a scale type: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5
     * CENTER_CROP, 6 CENTER_INSIDE. The value 4 and any other value fall through to CENTER.
     */
    public static ImageView.ScaleType acquireScaleType(int n) {
        ImageView.ScaleType scaleType;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 5) {
                            if (n != 6) {
                                scaleType = ImageView.ScaleType.CENTER;
                            } else {
                                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                            }
                        } else {
                            return ImageView.ScaleType.CENTER_CROP;
                        }
                    } else {
                        return ImageView.ScaleType.FIT_END;
                    }
                } else {
                    return ImageView.ScaleType.FIT_CENTER;
                }
            } else {
                return ImageView.ScaleType.FIT_START;
            }
        } else {
            return ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }


    public static Notification.Builder createNotificationBuilder(Context context, String str) {
        // The second argument is the notification channel id; this constructor exists only from
        // API 26.
        return new Notification.Builder(context, str);
    }
    /**
     * Builds the result intent for a create-shortcut request. On API 26 and up, ShortcutManager
     * builds it from the builder's shortcut; otherwise, or if that returns null, an empty Intent
     * is used. In both cases the legacy extras are added: the launch intent, the short label as
     * the name, and the icon if present. The short label must not be null.
     */
    public static Intent createShortcutIntent(NewProjectShortcutActivity newProjectShortcutActivity, NewProjectShortcutBuilder newProjectShortcutBuilder) {
        Intent createShortcutResultIntent;
        if (Build.VERSION.SDK_INT >= 26) {
            createShortcutResultIntent = newProjectShortcutActivity.getSystemService(ShortcutManager.class).createShortcutResultIntent(newProjectShortcutBuilder.buildShortcut());
        } else {
            createShortcutResultIntent = null;
        }
        if (createShortcutResultIntent == null) {
            createShortcutResultIntent = new Intent();
        }
        // Only the last intent becomes the launch intent; an empty intents array makes the index
        // -1 and throws ArrayIndexOutOfBoundsException.
        Intent intent = newProjectShortcutBuilder.intents[newProjectShortcutBuilder.intents.length - 1];
        createShortcutResultIntent.putExtra("android.intent.extra.shortcut.INTENT", intent).putExtra("android.intent.extra.shortcut.NAME", newProjectShortcutBuilder.shortLabel.toString());
        IconCompat iconCompat = newProjectShortcutBuilder.icon;
        if (iconCompat != null) {
            Context context = newProjectShortcutBuilder.activity;
            // Refreshes the id of a resource icon that is named by package, type and entry.
            iconCompat.checkResource(context);
            int type = iconCompat.mType;
            Bitmap bitmap = null;
            if (type == 1) {
                bitmap = iconCompat.getBitmap();
            } else if (type == 2) {
                try {
                    createShortcutResultIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context.createPackageContext(iconCompat.getResPackage(), 0), iconCompat.mInt1));
                    // Returns early so the bitmap extra below is not added for a resource icon.
                    return createShortcutResultIntent;
                } catch (PackageManager.NameNotFoundException e) {
                    // A resource package that is not installed is rethrown as an unchecked
                    // IllegalArgumentException with the package name.
                    throw new IllegalArgumentException("Can't find package " + iconCompat.getResPackage(), e);
                }
            } else if (type != 5) {
                // Any other icon type is passed to ApiCompatHelper.throwIllegalArgument with this
                // message.
                ApiCompatHelper.throwIllegalArgument("Icon type not supported for intent shortcuts");
                return null;
            } else {
                bitmap = iconCompat.getBitmap();
            }
            Bitmap iconBitmap = bitmap;
            createShortcutResultIntent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
        }
        return createShortcutResultIntent;
    }
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        // Wraps the bitmap as an adaptive icon, which the launcher masks to its own shape; needs
        // API 26.
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
    /**
     * Copies into delta those color-mode bits of change that differ from base, checking the
     * wide-gamut field (mask 3) and the HDR field (mask 12) separately. Bits are ORed into delta's
     * current value and never cleared. Example: base 0x5 and change 0x6 give gamut 1 against 2, so
     * delta gets 2 ORed in; HDR is 4 against 4, so that field is left alone.
     */
    public static void mergeConfigurationBits(Configuration base, Configuration change, Configuration delta) {
        int baseGamut = ApiCompatHelper.getColorMode(base) & 3;
        int changeGamut = ApiCompatHelper.getColorMode(change) & 3;
        if (baseGamut != changeGamut) {
            ApiCompatHelper.setColorMode(delta, ApiCompatHelper.getColorMode(delta) | changeGamut);
        }
        int baseHdr = ApiCompatHelper.getColorMode(base) & 12;
        int changeHdr = ApiCompatHelper.getColorMode(change) & 12;
        if (baseHdr != changeHdr) {
            ApiCompatHelper.setColorMode(delta, ApiCompatHelper.getColorMode(delta) | changeHdr);
        }
    }
    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }
    /**
     * Returns a cursor over images that the caller must close. It filters by bucket id, SVG
     * visibility and a name substring, sorts by a numeric code, and pages by offset and limit,
     * where a limit of 0 or less means no limit. API 26 and up passes everything as
     * ContentResolver query-argument keys; older releases put the paging into the sortOrder text.
     * Only the first path projects bucket_display_name and only the second projects mime_type, so
     * read columns by name.
     */
    public static Cursor queryImages(Context context, int offset, int limit, boolean svgImagesVisible, String bucketId, int sort, String nameFilter) {
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= 26) {
            String[] projection = {"_id", "_display_name", "date_added", "date_modified", "_size", "bucket_id", "bucket_display_name", "orientation"};
            Bundle bundle = new Bundle();
            if (limit > 0) {
                bundle.putInt("android:query-arg-limit", limit);
            }
            // The offset is always set, even when it is 0 or no limit was given.
            bundle.putInt("android:query-arg-offset", offset);
            ArrayList selectionParts = new ArrayList();
            ArrayList selectionArgs = new ArrayList();
            // Each filter adds one clause and, in the same order, one bound argument, so
            // placeholders and arguments stay aligned.
            if (!TextUtils.isEmpty(bucketId)) {
                selectionParts.add("bucket_id = ?");
                selectionArgs.add(bucketId);
            }
            if (!svgImagesVisible) {
                selectionParts.add("mime_type <> ?");
                selectionArgs.add("image/svg+xml");
            }
            if (!TextUtils.isEmpty(nameFilter)) {
                selectionParts.add("LOWER(_display_name) LIKE ?");
                // The filter is wrapped in % so it matches anywhere in the name.
                selectionArgs.add("%" + nameFilter + "%");
            }
            // Clauses are joined with AND; with no filters the selection is an empty string.
            StringBuilder selectionBuilder = new StringBuilder();
            for (int index = 0; index < selectionParts.size(); index++) {
                if (index > 0) {
                    selectionBuilder.append(" AND ");
                }
                selectionBuilder.append((String) selectionParts.get(index));
            }
            bundle.putString("android:query-arg-sql-selection", selectionBuilder.toString());
            bundle.putStringArray("android:query-arg-sql-selection-args", (String[]) selectionArgs.toArray(new String[0]));
            // Codes 0 to 5 choose name, date added or size, with even codes ascending (direction
            // 0) and odd codes descending (1). Any other code sorts by date_added, newest first.
            switch (sort) {
                case 0: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"_display_name"});
                    bundle.putInt("android:query-arg-sort-direction", 0); break;
                case 1: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"_display_name"});
                    bundle.putInt("android:query-arg-sort-direction", 1); break;
                case 2: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
                    bundle.putInt("android:query-arg-sort-direction", 0); break;
                case 3: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
                    bundle.putInt("android:query-arg-sort-direction", 1); break;
                case 4: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"_size"});
                    bundle.putInt("android:query-arg-sort-direction", 0); break;
                case 5: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"_size"});
                    bundle.putInt("android:query-arg-sort-direction", 1); break;
                default: bundle.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
                    bundle.putInt("android:query-arg-sort-direction", 1); break;
            }
            // Within this branch, only API 26 to 28 use the legacy EXTERNAL_CONTENT_URI constant.
            if (Build.VERSION.SDK_INT >= 29) {
                contentUri = MediaStore.Images.Media.getContentUri("external");
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            return context.getContentResolver().query(contentUri, projection, bundle, null);
        }
        String[] projection = {"_id", "bucket_id", "_display_name", "date_added", "date_modified", "_size", "orientation", "mime_type"};
        String sortOrder;
        // Same sort codes as above, written as SQL ORDER BY text.
        switch (sort) {
            case 0: sortOrder = "_display_name ASC"; break;
            case 1: sortOrder = "_display_name DESC"; break;
            case 2: sortOrder = "date_added ASC"; break;
            case 3: sortOrder = "date_added DESC"; break;
            case 4: sortOrder = "_size ASC"; break;
            case 5: sortOrder = "_size DESC"; break;
            default: sortOrder = "date_added DESC"; break;
        }
        // SQLite accepts OFFSET only after a LIMIT, so "no limit" is written as LIMIT -1, which
        // SQLite reads as unbounded. Example: sort 3, limit 50 and offset 100 give "date_added
        // DESC LIMIT 50 OFFSET 100".
        if (limit > 0) {
            sortOrder += " LIMIT " + limit;
        } else {
            sortOrder += " LIMIT -1";
        }
        String sortWithOffset = sortOrder + " OFFSET " + offset;
        ArrayList selectionParts = new ArrayList();
        ArrayList selectionArgs = new ArrayList();
        if (!TextUtils.isEmpty(bucketId)) {
            selectionParts.add("bucket_id = ?");
            selectionArgs.add(bucketId);
        }
        if (!svgImagesVisible) {
            selectionParts.add("mime_type <> ?");
            selectionArgs.add("image/svg+xml");
        }
        if (!TextUtils.isEmpty(nameFilter)) {
            selectionParts.add("LOWER(_display_name) LIKE ?");
            selectionArgs.add("%" + nameFilter + "%");
        }
        StringBuilder selectionBuilder = new StringBuilder();
        for (int index = 0; index < selectionParts.size(); index++) {
            if (index > 0) {
                selectionBuilder.append(" AND ");
            }
            selectionBuilder.append((String) selectionParts.get(index));
        }
        String selection = selectionBuilder.toString();
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, (String[]) selectionArgs.toArray(new String[0]), sortWithOffset);
    }

    /**
     * Both scroll factors come straight from ViewConfiguration and need API 26.
     */
    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }
    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }
    public static WebViewClient getWebViewClient(WebView webView) {
        // WebView.getWebViewClient exists from API 26.
        return webView.getWebViewClient();
    }
    /**
     * Runs the implementation of method as declared for cls on obj with objArr, skipping
     * overriding as an invokespecial call does; this reaches, for example, an interface's default
     * method. A Lookup is built through its private (Class, int) constructor with mode -1, which
     * has every bit set. Reflection errors and anything thrown by the called method propagate
     * unchanged.
     */
    public static Object invokeSpecialCompat(Method method, Class cls, Object obj, Object[] objArr) throws Throwable {
        if (lookupConstructor == null) {
            Class[] paramTypes = new Class[2];
            paramTypes[0] = Class.class;
            paramTypes[1] = Integer.TYPE;
            Constructor<MethodHandles.Lookup> declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(paramTypes);
            declaredConstructor.setAccessible(true);
            lookupConstructor = declaredConstructor;
        }
        return ((MethodHandles.Lookup) lookupConstructor.newInstance(cls, -1)).unreflectSpecial(method, cls).bindTo(obj).invokeWithArguments(objArr);
    }
    public static boolean isInstantApp2(Context context) {
        boolean booleanValue;
        // Caches the instant-app answer per application context and recomputes it when nothing is
        // cached or a different application context arrives. API 26 and up asks PackageManager;
        // older releases treat the presence of the instant apps runtime class in the context's
        // class loader as a yes.
        synchronized (CompatUtils.class) {
            Context applicationContext = context.getApplicationContext();
            Context cachedContext = appContext;
            if (cachedContext == null || instantAppFlag == null || cachedContext != applicationContext) {
                // Cleared first so that if the lookup below throws, the null flag forces a
                // recompute on the next call rather than leaving an old answer paired with the
                // context.
                instantAppFlag = null;
                if (Build.VERSION.SDK_INT >= 26) {
                    instantAppFlag = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
                } else {
                    try {
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        instantAppFlag = true;
                    } catch (ClassNotFoundException e) {
                        instantAppFlag = false;
                    }
                }
                appContext = applicationContext;
            }
            booleanValue = instantAppFlag.booleanValue();
        }
        return booleanValue;
    }

    /**
     * Moves or renames source to target, replacing an existing target, and returns false instead
     * of throwing on any IOException.
     */
    public static boolean moveFile(File source, File target) {
        try {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }
    /**
     * Narrower form of applyIconTint: it acts only when the button has a drawable and the list is
     * stateful, resolving one color for the merged layout and button states. It always sets the
     * mutated drawable back when it tints, and never touches the tint mode or clears a tint.
     */
    public static void applyStatefulIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable icon = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int[] layoutState = textInputLayout.getDrawableState();
            int[] buttonState = checkableImageButton.getDrawableState();
            int length = layoutState.length;
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
            int colorForState = colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor());
            Drawable mutate = icon.mutate();
            mutate.setTintList(ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(mutate);
        }
    }
    public static Intent registerReceiverSafe(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, int i) {
        // With bit 4 (Context.RECEIVER_NOT_EXPORTED) set and no permission given, it registers
        // under the permission returned by PlatformCompat.getDynamicReceiverPermission, using the
        // overload without flags. Otherwise it registers with the given permission and flags 0, so
        // the flags only choose the branch.
        return (i & 4) != 0 && str == null ? context.registerReceiver(broadcastReceiver, intentFilter, PlatformCompat.getDynamicReceiverPermission(context), null) : context.registerReceiver(broadcastReceiver, intentFilter, str, null, 0);
    }
    public static Intent registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, int i) {
        // Passes the flags through unchanged; the overload with flags needs API 26.
        return context.registerReceiver(broadcastReceiver, intentFilter, str, null, i);
    }
    public static void setAlphabeticShortcutCompat(MenuItem menuItem, char c, int i) {
        menuItem.setAlphabeticShortcut(c, i);
    }
    public static void resetBadgeIconType(Notification.Builder builder) {
        // 0 is BADGE_ICON_NONE.
        builder.setBadgeIconType(0);
    }
    public static void setMenuItemContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }
    public static void resetGroupAlertBehavior(Notification.Builder builder) {
        // 0 is GROUP_ALERT_ALL, so every notification in a group may alert.
        builder.setGroupAlertBehavior(0);
    }
    /**
     * Sets the button's interaction flags from its listeners: focusable with either a click or
     * long-click listener, clickable and pressable only with a click listener. Below API 26,
     * long-clickable is left unchanged when the button is focusable without a long-click listener,
     * so TooltipCompat's long press from setButtonTooltip stays on. Accessibility importance is 1
     * (yes) when focusable and 2 (no) otherwise.
     */
    public static void applyClickableState(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean hasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean hasLongClickListener = onLongClickListener != null;
        boolean focusable = hasOnClickListeners || hasLongClickListener;
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasOnClickListeners);
        checkableImageButton.setPressable(hasOnClickListeners);
        if (Build.VERSION.SDK_INT >= 26 || !focusable || hasLongClickListener) {
            checkableImageButton.setLongClickable(hasLongClickListener);
        }
        checkableImageButton.setImportantForAccessibility(focusable ? 1 : 2);
    }
    public static void setMenuItemIconTint(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }
    public static void setMenuItemIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }
}
