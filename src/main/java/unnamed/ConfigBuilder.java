/*
 * Wraps one untyped value and implements many unrelated callback interfaces; each method casts
 * that value to the one type it needs, so an instance works only for the methods that match what
 * it was built with, and any other call throws ClassCastException. The int constructor picks a
 * collection for the value: 23 gives a HashSet of weak references, 26 a LinkedHashMap of chunk
 * indexes, 29 an ArrayDeque of stack entries, and anything else an ArrayList of encoder entries.
 * getInstance keeps one shared, lazily created instance that wraps sign-in storage.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Longs;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.picquantmedia.grafika.R;

public final class ConfigBuilder implements ColorChangeListener, MenuPresenter.Callback, MenuBuilder.Callback, ResourceTransformer, PaletteSlotListener, FloatFormatter, ModeSelectionListener, Flow, ActivityResultCallback, TemplateListener, Observer, FileEncoder, DataSourceFactory, SuccessContinuation, ThumbnailLookup, ValueControl, InjectProvider {
   /**
    * The one wrapped object every method reads; getInstance sets it to sign-in storage on the
    * shared instance.
    */
   public Object value;
   /**
    * The only column the thumbnail query asks for, the media store's file path column.
    */
   public static final String[] projection = new String[]{"_data"};
   /**
    * Created once by getInstance and read and written only under the class lock.
    */
   public static ConfigBuilder instance;

   public ConfigBuilder(Object value) {
      this.value = value;
   }

   /**
    * The second argument is ignored; only the first is kept.
    */
   public ConfigBuilder(Object value, Object extra) {
      this.value = value;
   }

   public ConfigBuilder(int kind) {
      switch (kind) {
         case 23:
            this.value = new HashSet();
            return;
         case 26:
            this.value = new LinkedHashMap();
            return;
         case 29:
            this.value = new ArrayDeque();
            return;
         // Any other kind, negative ones included, gets an ArrayList, the type findByClass casts
         // to.
         default:
            this.value = new ArrayList();
      }
   }

   /**
    * Leaves value null until it is assigned, as getInstance does.
    */
   public ConfigBuilder() {
   }

   /**
    * On the first call, creates the shared instance under the class lock, wraps the storage for
    * the application context and reads the saved default account and options; later calls return
    * that same instance whatever context they pass.
    */
   public static ConfigBuilder getInstance(Context context) {
      ConfigBuilder result;
      synchronized (ConfigBuilder.class) {
         Context appContext = context.getApplicationContext();
         synchronized (ConfigBuilder.class) {
            result = instance;
            if (result == null) {
               result = new ConfigBuilder();
               Storage storage = Storage.getInstance(appContext);
               result.value = storage;
               storage.getSavedDefaultGoogleSignInAccount();
               storage.getSavedDefaultGoogleSignInOptions();

               instance = result;
            }
         }
      }

      return result;
   }

   @Override
   public boolean onOpenSubMenu(MenuBuilder menu) {
      WindowDelegate delegate = (WindowDelegate)this.value;
      Window.Callback callback = delegate.window.getCallback();
      // With no window callback nothing is forwarded, but true is still returned, so the submenu
      // open counts as handled.
      if (callback != null) {
         callback.onMenuOpened(108, menu);
      }

      return true;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // Wraps the collector in an adapter and delegates to the wrapped flow; the suspension marker
      // passes back unchanged so the coroutine suspends, and any other result becomes Unit.
      Object result = ((Flow)this.value).collect(new CollectorAdapter(0, collector), continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   /**
    * Drops every weak reference whose referent is target (compared by identity) or already
    * cleared, using the iterator's remove so the set can shrink during the pass.
    */
   public void removeReference(Object target) {
      Iterator iterator = ((HashSet)this.value).iterator();

      while(iterator.hasNext()) {
         Object referent = ((WeakReference)iterator.next()).get();
         if (referent == target || referent == null) {
            iterator.remove();
         }
      }
   }

   public void clearPreferences() {
      // Runs under this instance's lock, the same lock findByClass takes.
      synchronized (this) {
         ((Storage)this.value).clear();
      }
   }

   /**
    * Builds an entry from the three values and pushes it on the head of the wrapped deque, so
    * peekEntry returns it next; any throwable from the body is rethrown unchanged.
    */
   public void pushEntry(long first, long second, long third) {
      try {
         int[] keys = new int[]{};
         int k0 = keys[0];
         int k1 = keys[1];
         int k2 = keys[2];
         int k3 = keys[3];
         int k4 = keys[4];
         int k5 = keys[5];
         int k6 = keys[6];
         int k7 = keys[7];
         int mixed = (k1 & ~k0 | k2) ^ (k0 & k3 | k4) ^ k5 ^ k6;
         int mask = k7 % 452867621;
         StackEntry entry = new StackEntry(first, second, third);
         ArrayDeque stack = (ArrayDeque)this.value;
         // Reject the entry once the stack has reached its limit
         if (stack.size() >= (mixed ^ mask)) {
            throw new StackLimitException();
         }

         stack.push(entry);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Keys each index by its first timestamp, and only the first index seen for a start time is
    * kept; an index with no timestamps is skipped. The map keeps insertion order, which merge
    * relies on.
    */
   public void cacheEntry(ChunkIndex chunkIndex) {
      long[] timesUs = chunkIndex.timesUs;
      if (timesUs.length > 0) {
         Map cache = (LinkedHashMap)this.value;
         if (!cache.containsKey(timesUs[0])) {
            cache.put(timesUs[0], chunkIndex);
         }
      }

   }

   /**
    * Concatenates every cached index in insertion order into one index. Example: cached sizes
    * arrays of length 3 and 2 give one of length 5 whose first 3 come from the earlier index, and
    * offsets, durations and times are joined the same way; an empty cache gives all-empty arrays.
    */
   public ChunkIndex merge() {
      ArrayList sizesList = new ArrayList();
      ArrayList offsetsList = new ArrayList();
      ArrayList durationsList = new ArrayList();
      ArrayList timesList = new ArrayList();
      for (ChunkIndex chunkIndex : (Collection<ChunkIndex>)((LinkedHashMap)this.value).values()) {
         sizesList.add(chunkIndex.sizes);
         offsetsList.add(chunkIndex.offsets);
         durationsList.add(chunkIndex.durationsUs);
         timesList.add(chunkIndex.timesUs);
      }

      int[][] sizeArrays = (int[][])sizesList.toArray(new int[sizesList.size()][]);
      long total = 0L;
      for (int[] array : sizeArrays) {
         total += (long)array.length;
      }

      int length = (int)total;
      // Lengths are summed in a long so the check can see totals past the int range; if the cast
      // changed the value, checkArgument throws IllegalArgumentException with the total in its
      // message.
      Preconditions.checkArgument(total == length, "the total number of elements (%s) in the arrays must fit in an int", total);
      int[] sizes = new int[length];
      int position = 0;
      for (int[] array : sizeArrays) {
         int arrayLength = array.length;
         System.arraycopy(array, 0, sizes, position, arrayLength);
         position += arrayLength;
      }

      long[] offsets = Longs.concat((long[][])offsetsList.toArray(new long[offsetsList.size()][]));
      long[] durationsUs = Longs.concat((long[][])durationsList.toArray(new long[durationsList.size()][]));
      long[] timesUs = Longs.concat((long[][])timesList.toArray(new long[timesList.size()][]));
      return new ChunkIndex(sizes, offsets, durationsUs, timesUs);
   }

   public StackEntry peekEntry() {
      // Returns the most recently pushed entry without removing it; on an empty deque it throws
      // whatever MissingEntrySupplier supplies.
      return (StackEntry)Optional.ofNullable((StackEntry)((ArrayDeque)this.value).peek()).orElseThrow(MissingEntrySupplier.INSTANCE);
   }

   /**
    * Passes each live referent to the consumer and removes cleared references as it goes; the
    * consumer must not change the set itself, or the iterator throws
    * ConcurrentModificationException.
    */
   public void forEachReference(Consumer consumer) {
      Iterator iterator = ((HashSet)this.value).iterator();

      while(iterator.hasNext()) {
         Object referent = ((WeakReference)iterator.next()).get();
         if (referent != null) {
            consumer.accept(referent);
         } else {
            iterator.remove();
         }
      }

   }

   @Override
   public void onColorChanged(ComplexColor color) {
      NativeEditorControls controls = ((ItemShaderOptionsFragment)this.value).shaderController;
      // No shader controller means the color is dropped silently.
      if (controls != null) {
         controls.sendColor(2, color);
      }

   }

   @Override
   public void applyColor(int index) {
      ColorManager.INSTANCE.addColorToPaletteAt(index, (ComplexColor)((PaletteMenuHandler)this.value).color);
   }

   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      ((WindowDelegate)this.value).closeActionMenu(menu);
   }

   @Override
   public Object createDataSource() {
      // The adapter's codec field is used as the application for the new model.
      Application application = (Application)((MediaCodecAdapter)this.value).codec;
      return new ApplicationModel(application);
   }

   @Override
   public void applyStep(double level) {
      // Sends level with the fixed code 5 when controls exist, then calls dismissSelf on the
      // fragment even when they do not.
      EditorFragment fragment = (EditorFragment)this.value;
      NativeEditorControls controls = fragment.controls;
      if (controls != null) {
         controls.sendDouble(level, 5);
      }

      fragment.dismissSelf();
   }

   @Override
   public void setMode(int mode) {
      HarmonyPaletteFragment fragment = (HarmonyPaletteFragment)this.value;
      // Modes 0, 1 and 2 pass through as harmony 0, 1 and 2, mode 3 becomes harmony 6, and any
      // other mode changes nothing.
      if (mode != 0) {
         if (mode != 1) {
            if (mode != 2) {
               if (mode == 3) {
                  HarmonyPaletteFragment.setHarmony(fragment, 6);
                  return;
               }
            } else {
               HarmonyPaletteFragment.setHarmony(fragment, 2);
               return;
            }
         } else {
            HarmonyPaletteFragment.setHarmony(fragment, 1);
            return;
         }
      } else {
         HarmonyPaletteFragment.setHarmony(fragment, 0);
      }

   }

   @Override
   public void onDrag(double scale) {
      // Scale is divided by ten, so 25 sends 2.5; going through applyStep, each drag call also
      // calls dismissSelf.
      this.applyStep(scale / 10.0D);
   }

   @Override
   public boolean canDecrease() {
      // Gives false when the controls, their flat table or field slot 14 is missing; offset 0
      // means the field is absent, and a present field is read at the table's position plus that
      // offset.
      ControlsData controls = ((EditorFragment)this.value).controls;
      if (controls != null) {
         FlatTable table = controls.table;
         if (table != null) {
            // A non-zero byte at the field's offset means the flag is set
            int offset = table.fieldOffset(14);
            if (offset != 0 && table.buffer.get(offset + table.position) != 0) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public Object get() {
      Context context = (Context)((TextStyleSpec)this.value).host;
      return new ContextService(context);
   }

   @Override
   public void onActivityResult(Object result) {
      ColorSettings settings = (ColorSettings)result;
      BaseToolboxFragment fragment = (BaseToolboxFragment)this.value;
      // A null result does nothing; otherwise the activity is looked up before returnToMainScreen,
      // and the return to the main screen happens even when no activity is found.
      if (settings != null) {
         EditorActivity activity = fragment.getEditorActivity();
         fragment.returnToMainScreen();
         if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("image", settings);
            // Posted after the editor's answer to the cleared selection (the main panel), which
            // would otherwise replace it.
            activity.getWindow().getDecorView().post(() -> activity.showPanel(ColorEditAction.NEW_IMAGE_PALETTE, bundle, false));
         }
      }

   }

   @Override
   public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      ActionMenuView.OnMenuItemClickListener listener = (ActionMenuView.OnMenuItemClickListener)this.value;
      // With no listener the item is reported as not handled.
      return listener != null && listener.onMenuItemClick(item);
   }

   @Override
   public void showInputDialog() {
      EditorFragment fragment = (EditorFragment)this.value;
      ControlsData controls = fragment.controls;
      // Opens only when exactly one item is selected; none or several do nothing.
      if (controls != null && controls.getSelectedCount() == 1) {
         OptionsDialog dialog = new OptionsDialog();
         dialog.decimalInput = true;
         dialog.signedInput = true;
         dialog.layoutHint = fragment.getString(R.string.degrees);
         FlatTable table = fragment.controls.table;
         // Prefills with the double at field slot 10, or 0.0 when the table or that field is
         // absent.
         double angle = 0.0D;
         if (table != null) {
            int offset = table.fieldOffset(10);
            if (offset != 0) {
               angle = table.buffer.getDouble(offset + table.position);
            }
         }

         dialog.value = angle;
         dialog.show(fragment.getChildFragmentManager(), null);
         dialog.consumer = new ActionCallback(11, this);
      }

   }

   @Override
   public boolean canIncrease() {
      // Same test as canDecrease, but on field slot 16.
      ControlsData controls = ((EditorFragment)this.value).controls;
      if (controls != null) {
         FlatTable table = controls.table;
         if (table != null) {
            int offset = table.fieldOffset(16);
            if (offset != 0 && table.buffer.get(offset + table.position) != 0) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void onLoaded(LookupKey key) {
      ((HomeFragmentClickListener)this.value).fragment.applyDocumentSettings(key.options, false, null);
   }

   @Override
   public void onDragStart() {
      // performAction17 here and performAction18 in onDragEnd bracket a drag; onDragEnd also calls
      // dismissSelf whether or not controls exist.
      ControlsData controls = ((EditorFragment)this.value).controls;
      if (controls != null) {
         controls.editor.performAction17();
      }

   }

   /**
    * Copies the whole stream into file and returns true only if every read, write and the close
    * succeed; an IOException is logged, not thrown, and gives false. The input stream is left
    * open.
    */
   @Override
   public boolean encodeStream(Object data, File file, Options options) {
      InputStream stream = (InputStream)data;
      ArrayPool pool = (ArrayPool)this.value;
      Class bufferClass = byte[].class;
      // A pooled buffer of at least 64 KiB, so each loop pass moves up to that many bytes.
      byte[] buffer = pool.get(65536, byte[].class);
      boolean success = false;
      OutputStream output = null;

      try {
         output = new FileOutputStream(file);

         while(true) {
            int read = stream.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         // Closing inside the try makes a failed close count as failure; the close in finally then
         // has no effect on the already closed stream.
         output.close();
         success = true;
      } catch (IOException e) {
         // Logged only when debug logging is enabled for this tag.
         if (Log.isLoggable("StreamEncoder", 3)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
         }
      } finally {
         if (output != null) {
            try {
               output.close();
            } catch (IOException e) {
            }
         }

         // The buffer goes back to the pool on success and on failure alike, so nothing may use it
         // after this.
         pool.put(buffer);
      }

      return success;
   }

   @Override
   public Task then(Object result) {
      CrashReportTask task = (CrashReportTask)this.value;
      // Null settings log a warning and give a task already completed with null, so no reports are
      // sent.
      if (result == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
         return Tasks.forResult(null);
      }

      // The returned task completes once both sends finish and fails if either one fails.
      return Tasks.whenAll(task.sendPendingReports(), task.sendReports(null));
   }

   @Override
   public String format(float level) {
      AppFragment fragment = (AppFragment)this.value;
      // Level is truncated toward zero, so 2.9 gives 2 and the small label; 1, 2, 4 and 5 pick
      // very small, small, large and very large, and every other value, 3 and 0 included, picks
      // medium.
      int size = (int)level;
      int textRes;
      if (size != 1) {
         int shift = 7 >> 2;
         if (size != 2) {
            if (size != 4) {
               if (size != 5) {
                  textRes = R.string.medium;
               } else {
                  textRes = R.string.very_large;
               }
            } else {
               textRes = R.string.large;
            }
         } else {
            textRes = R.string.small;
         }
      } else {
         textRes = R.string.very_small;
      }

      return fragment.N(textRes);
   }

   @Override
   public void onDragEnd() {
      EditorFragment fragment = (EditorFragment)this.value;
      ControlsData controls = fragment.controls;
      if (controls != null) {
         controls.editor.performAction18();
      }

      fragment.dismissSelf();
   }

   @Override
   public Resource transform(Resource resource, Options options) {
      Resources resources = (Resources)this.value;
      Resource transformed;
      // A null resource stays null instead of being wrapped.
      if (resource == null) {
         transformed = null;
      } else {
         transformed = new LazyDrawableResource(resources, resource);
      }

      return transformed;
   }

   @Override
   public void onChanged(Object owner) {
      LifecycleOwner lifecycleOwner = (LifecycleOwner)owner;
      AppDialogFragment dialogFragment = (AppDialogFragment)this.value;
      // Acts only for a non-null owner and a fragment shown as a dialog; a view with no parent
      // becomes the dialog's content when a dialog exists, and a view that already has a parent
      // goes to throwIllegalState.
      if (lifecycleOwner != null && dialogFragment.getShowsDialog()) {
         View view = dialogFragment.requireView();
         if (view.getParent() == null) {
            if (dialogFragment.getDialog() != null) {
               if (FragmentManager.isLoggingEnabled(3)) {
                  StringBuilder message = new StringBuilder("DialogFragment ");
                  message.append(this);
                  message.append(" setting the content view on ");
                  message.append(dialogFragment.getDialog());
                  Log.d("FragmentManager", message.toString());
               }

               dialogFragment.getDialog().setContentView(view);
               return;
            }
         } else {
            ApiCompatHelper.throwIllegalState("DialogFragment can not be attached to a container view");
         }
      }

   }

   @Override
   public Cursor queryThumbnail(Uri uri) {
      // The last path segment is bound as the image id through the ? placeholder, not pasted into
      // the SQL; the caller owns the cursor, which query may return as null, and must close it.
      String[] selectionArgs = new String[]{uri.getLastPathSegment()};
      return ((ContentResolver)this.value).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND image_id = ?", selectionArgs, null);
   }

   /**
    * Under this instance's lock, returns the encoder of the first entry in list order whose data
    * class is the same as or a supertype of dataClass, so an earlier broad entry hides a later
    * specific one; returns null when none match.
    */
   public Encoder findByClass(Class dataClass) {
      synchronized (this) {
         int size = ((ArrayList)this.value).size();

         for(int i = 0; i < size; ++i) {
            EncoderEntry entry = (EncoderEntry)((ArrayList)this.value).get(i);
            if (entry.dataClass.isAssignableFrom(dataClass)) {
               return entry.encoder;
            }
         }

         return null;
      }
   }

   @Override
   public void onMenuModeChange(MenuBuilder menu) {
      TaggedDelegate delegate = (TaggedDelegate)this.value;
      // A null delegate means the mode change is ignored.
      if (delegate != null) {
         delegate.onMenuCreated(menu);
      }

   }

   /**
    * Rethrows any throwable, checked ones too, without wrapping or declaring it, since the cast to
    * T is erased; the RuntimeException return type only lets callers write throw sneakyThrow(t).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
