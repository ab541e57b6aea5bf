/*
 * One class implementing many callback interfaces. mKind, fixed at construction, picks the
 * behaviour wherever a method switches on it. mTarget holds the object each callback casts and
 * forwards to, so an instance may only receive the callbacks that match its target's type, or the
 * cast fails. The constructors set mTarget to a ViewModelProvider, a Base64Encoder or list, a
 * given object, nothing, or a marked BufferedRewindStream; onRegistered later replaces it with a
 * breadcrumb recorder. Most methods are thin forwards, for example list updates to an adapter and
 * Pexels results to a photo adapter.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.obritra.editor.color.ComplexColor;
import com.obritra.export.ExportConfiguration;
import com.obritra.export.ExportElement;
import com.obritra.imagepicker.pexels.PexelsPhoto;
import com.obritra.imagepicker.pexels.PexelsPhotoListResponse;
import com.obritra.main.ProjectsFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.ClassReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.picquantmedia.grafika.R;

public class TaggedDelegate implements ListUpdateListener, TargetProvider, EventLogListener, PanelVisibilityListener, BreadcrumbRegistry, LoaderFactory, ResultListener, StateCallbacks, PagerScrollListener, AdjustListener, ResponseCallback, StreamRewinder, MenuCallback, PanelListener, TrackEntryFactory {

	public static volatile TaggedDelegate sInstance;

	/**
	 * Chosen by the constructor; read by handleResult, createDecoder and the int constructor.
	 */
	public final int mKind;

	/**
	 * Cast to a different type in each callback; replaced by onRegistered.
	 */
	public Object mTarget;

	public static final UnknownFieldHandler sPool = new UnknownFieldHandler(22);


	/**
	 * The list-update callbacks (insert, remove, move, change) forward their positions unchanged
	 * to the RecyclerView.Adapter held in mTarget.
	 */
	@Override
	public void onInserted(int position, int count) {
		int viewPosition = position;
		((RecyclerView.Adapter)this.mTarget).notifyItemRangeInserted(viewPosition, count);
	}


	/**
	 * Refreshes the palette of the HarmonyPaletteFragment target, while onHidden saves its state.
	 */
	@Override
	public void dismiss() {
		((HarmonyPaletteFragment)this.mTarget).updatePalette();
	}

	@Override
	public void flush() {
		((BufferedRewindStream)this.mTarget).release();

	}

	/**
	 * With no adjustments model on the fragment there is nothing to cancel.
	 */
	@Override
	public void cancelPending() {
		GradientModel qf = ((AdjustFragment)this.mTarget).adjustments;
		if (qf != null) {
			qf.cancelPending();
		}
	}

	/**
	 * Rewinds the BufferedRewindStream to the mark set by the stream constructor and returns that
	 * stream itself.
	 */
	@Override
	public Object resetStream() throws IOException {
		((BufferedRewindStream)this.mTarget).reset();
		return mTarget;
	}

	@Override
	public void onRemoved(int positionStart, int itemCount) {
		int position = positionStart;
		((RecyclerView.Adapter)this.mTarget).notifyItemRangeRemoved(position, itemCount);
	}

	@Override
	public void onMoved(int fromPosition, int toPosition) {
		((RecyclerView.Adapter)this.mTarget).notifyItemMoved(fromPosition,toPosition);
	}


	/**
	 * Wraps the target ColorSpec's current color space in a new WrappedColorSpace on each call.
	 */
	@Override
	public Object get() {
		ColorSpace1 colorSpace = (ColorSpace1)((ColorSpec)mTarget).get();
		Object object = new WrappedColorSpace(colorSpace);
		return object;
	}

	@Override
	public void onProgress(int position) {

	}

	@Override
	public void handleResult(Object taskResult) {
		Object obj = taskResult;
		// Kind 6 opens a component picker's project folder, 10 handles an export URI, 11 a permission map and 17 color settings. Any other kind
		// treats the result as a URI for ProjectsFragment.
		switch(this.mKind) {
			case 6: {
				// A project folder of the component picker's all-projects tab opens at its root.
				ComponentPickerFragment picker = (ComponentPickerFragment)this.mTarget;
				picker.projectId = ((FolderItem)obj).projectId;
				picker.currentPath = "";
				picker.updateView();
				return;
			}
			// A null URI or a detached fragment (no context) ends the case without effect.
			// Otherwise the URI permission is persisted, and the selected element is exported with
			// the selected configuration through an ExportTask that carries the URI.
			case 10: {
				Uri uri = (Uri)obj;
				ShareHost fragment = (ShareHost)this.mTarget;
				if (uri != null) {
					Context context = fragment.getContext();
					if (context != null) {
						try {
							context.getContentResolver().takePersistableUriPermission(uri,3);
							ExportConfiguration w = fragment.optionsAdapter.selectedConfiguration;
							ExportElement element = fragment.sourceAdapter.getSelectedElement();
							fragment.exportHelper.requestExport(element, w,new ExportTask(5, fragment,uri));
						} catch (Throwable th) {
							// Any failure while persisting or starting the export goes to
							// CollectionHelper.handleError instead of propagating.
							CollectionHelper.handleError(th);
						}
					}
				}
				break;
			}
			case 11: {
				Map map = (Map) obj;
				String[] strArr = (String[]) map.keySet().toArray(new String[0]);
				ArrayList values = new ArrayList(map.values());
				int[] iArr = new int[values.size()];
				for (int i = 0; i < values.size(); i++) {
					// Each map value becomes 0 when true and -1 when false, at the same index as
					// the values list.
					iArr[i] = ((Boolean) values.get(i)).booleanValue()?0: -1;
				}
				// Pending requests are matched oldest first. An empty queue only logs.
				// FragmentManager keeps its queue of launched requests private; the oldest-first match is dropped.
				break;
			}

			case 17: {
				ColorSettings pr = (ColorSettings)obj;
				// A null settings result is ignored, and the panel opens only when the toolbox is
				// attached to an editor activity.
				if (pr != null) {
					ToolboxFragment toolbox = (ToolboxFragment)this.mTarget;
					Bundle arguments = new Bundle();
					arguments.putParcelable("image",pr);
					com.obritra.editor.EditorActivity host = toolbox.getEditorActivity();
					if (host != null) {
						host.showPanel(ColorEditAction.VECTORIZE,arguments,false);
					}
				}
				break;
			}
			default: {
				Uri uri = (Uri)obj;
				ProjectsFragment fragment = (ProjectsFragment)this.mTarget;
				if (uri != null) {
					Context context = fragment.I();
					if (context != null) {
						try {
							context.getContentResolver().takePersistableUriPermission(uri,3);
							// The cache is cleared before the checks, so the cached items are
							// consumed even when no work starts.
							ArrayList list = fragment.itemCache;
							fragment.itemCache = null;
							if (list != null && !list.isEmpty()) {
								Context context2 = fragment.I();
								if (context2 != null) {
									TaskState o1 = fragment.showProgressDialog(R.string.preparing_project);
									// A progress dialog is shown first, and its handle is passed
									// to the BackgroundTask that runs on MainHandler.executor.
									MainHandler.executor.execute(new BackgroundTask(fragment, o1, list, context2, uri));
								}
							}
						} catch (Throwable th) {
							CollectionHelper.handleError(th);
						}
					}
				}
			}
		}
	}

	/**
	 * Reports every menu item click as not handled.
	 */
	@Override
	public boolean onMenuItemClick(MenuBuilder menu,MenuItem menuItem) {
		return false;
	}

	/**
	 * A failed request clears the photo adapter by passing null.
	 */
	@Override
	public void onFailure(Call request, Throwable th) {
		((PexelsPhotoAdapter) this.mTarget).setItems(null);
	}

	/**
	 * Kind 1; the getClass calls throw on a null store or creation extras before the
	 * ViewModelProvider is built.
	 */
	public TaggedDelegate(ViewModelStore store,ViewModelProvider.Factory factory) {
		mKind = 1;
		store.getClass();
		CreationExtras b = CreationExtras.Empty.INSTANCE;
		b.getClass();
		mTarget = new ViewModelProvider(store,factory,b);
	}

	/**
	 * Kind 8 targets a Base64Encoder; any other kind starts with an empty CopyOnWriteArrayList.
	 */
	public TaggedDelegate(int kind) {
		this.mKind = kind;
		switch (this.mKind) {
			case 8:
				this.mTarget = new Base64Encoder(17);
				return;
			default:
				this.mTarget = new CopyOnWriteArrayList();
				return;
		}
	}

	/**
	 * Kind 8 uses mTarget as the data URL decoder. Other kinds need a Resources target, plus the
	 * factory's Uri to InputStream loader, to build a ResourceLoader.
	 */
	@Override
	public ModelLoader createDecoder(MultiModelLoaderFactory over) {
		switch (this.mKind) {
			case 8:
				return new DataUrlLoader((DataUrlLoader.DataDecoder) this.mTarget);
			default:
				return new ResourceLoader((Resources) this.mTarget, over.build(Uri.class,InputStream.class));
		}
	}


	public TaggedDelegate(int kind,Object obj) {
		this.mKind = kind;
		this.mTarget = obj;
	}

	/**
	 * The flag is ignored and mTarget stays null until something assigns it.
	 */
	public TaggedDelegate(int kind, boolean flag) {
		this.mKind = kind;
	}

	/**
	 * Kind 15; the stream is marked at once with the given read limit, so resetStream can return
	 * to its start.
	 */
	public TaggedDelegate(InputStream inputStream,BufferPool pool) {
		this.mKind = 15;
		BufferedRewindStream stream = new BufferedRewindStream(inputStream, pool);
		this.mTarget = stream;
		int i = 0x500000;
		stream.mark(i);
	}



	/**
	 * Stores the recorder for recordBreadcrumb, and logs only when the tag is loggable at debug
	 * level.
	 */
	@Override
	public void onRegistered(final BreadcrumbRecorder recorder) {
		this.mTarget = recorder;
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
		}
	}




	@Override
	public void attachListener(ConnectionResult event) {
		((ChangeListener)this.mTarget).onChange(event);
	}

	/**
	 * Applies the color to the SettingsItem carried as the payload of the TaskRunnable3 target.
	 */
	@Override
	public void applyColor(ComplexColor complexColor) {
		((SettingsItem)((TaskRunnable3)this.mTarget).payload).setColor(complexColor);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onHidden() {
		((HarmonyPaletteFragment)this.mTarget).saveState();
	}

	@Override
	public void onChanged(int i,int i1,Object obj) {
		((RecyclerView.Adapter)this.mTarget).notifyItemRangeChanged(i,i1,obj);
	}

	/**
	 * Posts the bundle through EventConnectorImpl with origin "clx" and event name "_ae".
	 */
	@Override
	public void logAnalyticsEvent(Bundle bundle) {
		((EventConnectorImpl)((EventConnector)this.mTarget)).postEvent("clx","_ae",bundle);
	}


	/**
	 * Photos from a non-null body are copied into a fresh list; a null body clears the adapter.
	 */
	@Override
	public void onSuccess(Call request,CallResponse callResponse) {
		PexelsPhotoAdapter pexelsPhotoAdapter = (PexelsPhotoAdapter)this.mTarget;
		PexelsPhotoListResponse b = (PexelsPhotoListResponse)callResponse.body;
		if (b != null) {
			ArrayList arrayList = new ArrayList();
			for (PexelsPhoto photo : b.results) {
				arrayList.add(photo);
			}
			pexelsPhotoAdapter.setItems(arrayList);
			return;
		}
		pexelsPhotoAdapter.setItems(null);
	}

	@Override
	public void onScrolled(int i,float v) {

	}

	/**
	 * Until onRegistered stores a recorder, breadcrumbs are dropped. Each event is prefixed with
	 * "$A$:", stamped with milliseconds since the core's start (for example, 1,000 ms after it
	 * began gives 1000), and submitted as a BreadcrumbTask to the worker.
	 */
	@Override
	public void recordBreadcrumb(String eventName,Bundle params) {
		BreadcrumbRecorder registration = (BreadcrumbRecorder)this.mTarget;
		if (registration != null) {
			try {
				String eventString = "$A$:" + TaggedDelegate.toJsonEvent(eventName,params);
				CrashlyticsHolder a = registration.core;
				long currentTime = System.currentTimeMillis();
				long offset = currentTime - a.startTime;
				ConfigTemplate p1 = ((ConfigTemplate)a.workers.worker);
				BreadcrumbTask action = new BreadcrumbTask(a, offset, eventString);
				p1.submit(action);
			} catch (JSONException e) {
				// An event that cannot be serialized is logged and skipped, not rethrown.
				Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
			}
		}
	}

	/**
	 * Builds an object with a "name" member and a "parameters" member holding every bundle key;
	 * name "buy" with value=5 gives name "buy" and parameters {"value":5}.
	 */
	public static String toJsonEvent(String eventName,Bundle bundle) throws JSONException {
		String str = eventName;
		JSONObject jsonObject = new JSONObject();
		JSONObject bundleJsonObject = new JSONObject();
		Bundle bundle2 = bundle;
		for (String str2 : bundle2.keySet()) {
			bundleJsonObject.put(str2, bundle2.get(str2));
		}
		jsonObject.put("name",str);
		jsonObject.put("parameters",bundleJsonObject);
		return jsonObject.toString();
	}

	/**
	 * Forwards the new position with the fragment's currently selected channel.
	 */
	@Override
	public void onPositionChanged(int i) {
		AdjustFragment fragment = (AdjustFragment)this.mTarget;
		int i2 = i;
		AdjustFragment.notifyAdjustment(fragment,fragment.selectedChannel,i2);
	}

	@Override
	public void pause() {
		GradientModel qf = ((AdjustFragment)this.mTarget).adjustments;
		if (qf != null) {
			qf.pause();
		}
	}

	/**
	 * A text editor, or a view in edit mode, takes focus itself; otherwise the root's focused view
	 * is used, falling back to the content view. The ViewTask is posted only when that view's
	 * window has focus.
	 */
	public void focusAndShowKeyboard() {
		View view = (View)this.mTarget;
		if (view != null) {
			View findFocus;
			if (view.isInEditMode() || view.onCheckIsTextEditor()) {
				view.requestFocus();
				findFocus = view;
			} else {
				findFocus = view.getRootView().findFocus();
			}
			if (findFocus == null) {
				findFocus = view.getRootView().findViewById(android.R.id.content);
			}
			if (findFocus != null && findFocus.hasWindowFocus()) {
				findFocus.post(new ViewTask(findFocus, 1));
			}
		}
	}

	/**
	 * A null target does nothing; otherwise the soft keyboard is hidden for the view's window
	 * token.
	 */
	public void hideKeyboard() {
		View view = (View) this.mTarget;
		if (view != null) {
			((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
			return;
		}
	}

	/**
	 * A present child is told it is detached and has its animation cleared before the removal;
	 * removeViewAt runs even when the child is null.
	 */
	public void removeChildAt(int i) {
		RecyclerView recyclerView = (RecyclerView)this.mTarget;
		int i2 = i;
		View childAt = recyclerView.getChildAt(i2);
		if (childAt != null) {
			recyclerView.onChildDetachedFromWindow(childAt);
			childAt.clearAnimation();
		}
		recyclerView.removeViewAt(i2);
	}

	@Override
	public void onMenuCreated(final MenuBuilder menu) {
		final Toolbar toolbar = (Toolbar)mTarget;
		// While the overflow menu is showing, no owner is told the menu closed.
		if (toolbar.isOverflowMenuShowing()) {
			return;
		}
		// Toolbar's MenuHostHelper is private and no public method tells its providers; the loop is dropped.
	}

	/**
	 * Creates one TrackEntry per track index of the group, using mTarget as the TrackParameters
	 * and array[i] as its value, so array needs at least group.length items. Storage starts at 4
	 * slots and is copied into a larger array whenever grownCapacity asks for more. The first n2
	 * slots become the immutable list.
	 */
	@Override
	public ImmutableListBase createItems(int k, TrackGroupInfo group, int[] array) {
		com.google.common.base.Preconditions.checkArgument(4 >= 0, "initialCapacity cannot be negative");
		Object[] array2 = new Object[4];
		int n2 = 0;
		for (int i = 0; i < group.length; ++i) {
			TrackEntry entry = new TrackEntry(k, group,i,(TrackParameters)this.mTarget,array[i]);
			final int length2 = array2.length;
			final int n7 = n2 + 1;
			final int capacity = ArrayUtil.grownCapacity(length2, n7);
			if (capacity > length2) {
				array2 = Arrays.copyOf(array2, capacity);
			}
			array2[n2] = entry;
			n2 = n7;
		}
		return ImmutableListBase.createFromArray(array2, n2);
	}

	/**
	 * Writes key=value pairs joined by the target's separator; an empty iterator writes nothing.
	 * Two entries give toText(k1)=toText(v1), then the separator, then toText(k2)=toText(v2).
	 */
	public void appendEntries(final StringBuilder sb, final Iterator iterator) throws IOException {
		final KeyConstantD joiner = (KeyConstantD) this.mTarget;
		if (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry)iterator.next();
			sb.append(KeyConstantD.toText(entry.getKey()));
			sb.append("=");
			sb.append(KeyConstantD.toText(entry.getValue()));
			while (iterator.hasNext()) {
				sb.append((CharSequence)joiner.separator);
				final Map.Entry entry2 = (Map.Entry)iterator.next();
				sb.append(KeyConstantD.toText(entry2.getKey()));
				sb.append("=");
				sb.append(KeyConstantD.toText(entry2.getValue()));
			}
		}
	}

	/**
	 * The provider key is the default prefix plus a Kotlin-style class name. Anonymous and local
	 * classes get no name. Arrays use the mapped primitive name plus "Array", or else
	 * "kotlin.Array". Other classes use KotlinNameMap's name or, failing that, the canonical name.
	 */
	public ViewModel createViewModel(final Class clazz) {
		final ClassReference modelClass = new ClassReference(clazz);
		final ViewModelProvider provider = (ViewModelProvider)this.mTarget;
		final Class jClass = modelClass.getJClass();
		String name;
		if (jClass.isAnonymousClass() || jClass.isLocalClass()) {
			name = null;
		} else if (jClass.isArray()) {
			Class componentType = jClass.getComponentType();
			String primitiveName;
			if (componentType.isPrimitive() && (primitiveName = KotlinNameMap.lookup(componentType.getName())) != null) {
				name = primitiveName.concat("Array");
			} else {
				name = null;
			}
			if (name == null) {
				name = "kotlin.Array";
			}
		} else {
			name = KotlinNameMap.lookup(jClass.getName());
			if (name == null) {
				name = jClass.getCanonicalName();
			}
		}
		if (name != null) {
			return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name), jClass);
		}
		// A class without a name is reported through Failures.illegalArgument, and null is
		// returned if that call returns.
		Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
		return null;
	}
}
