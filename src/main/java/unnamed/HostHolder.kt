/*
 * HostHolder is one object that plays many callback roles: fling target for a NestedScrollView,
 * color and menu listener, WebView message listener, Flow, crash handler hook, profile-install
 * diagnostics, message-info registry, and a reader of notification parameters stored in a Bundle.
 * Every constructor fixes two values, a numeric kind and a target object, and each interface
 * method casts target to the type its role needs. Only onColorChanged and run branch on kind.
 * Every other role depends on the caller invoking methods that match the object passed in. The
 * Bundle-backed role builds its typed getters on getStringWithFallback, so every lookup applies
 * the same legacy-prefix fallback.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.ViewConfiguration
import android.widget.OverScroller
import android.webkit.WebView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebMessagePortImpl
import androidx.webkit.internal.WebViewFeatureInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.inject.Provider
import com.obritra.editor.EditorActivity
import com.obritra.editor.color.ColorManager
import com.obritra.editor.color.ComplexColor
import com.obritra.editor.controls.NativeEditorControls
import com.obritra.editor.ui.color.palette.InlineColorListFragment
import com.obritra.firebase.AnalyticsHelper
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.picquantmedia.grafika.R
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Arrays
import java.util.HashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Each method is only valid on an instance whose target has the type that method casts to. A
 * mismatched call throws ClassCastException instead of being ignored.
 */
class HostHolder : WebMessageListenerBoundaryInterface, MenuPresenter.Callback, ColorSelectionListener,
    BaseGmsClient.ConnectionProgressReportCallbacks, MenuItemHoverListener, ColorChangeListener, Flow<Any?>,
    TabSelectionListener, Provider<Any>, OptionCoder, WorkExecutor, OnSuccessListener<Any?>, InstallDiagnostics,
    ResponseAdapter, ToolbarNavigation, DifferentialMotionFlingTarget, OnFailureListener, TypeRegistry,
    SuccessListener, GradientAdjustListener, Runnable {
    /**
     * Read by onColorChanged (9 versus anything else) and run (only 10 acts). The kind-only
     * constructor also uses it to choose what to build for target.
     */
    val kind: Int
    /**
     * The one object every role works on. It is a val, so the role an instance plays is fixed at
     * construction.
     */
    val target: Any

    /**
     * Kind 8 gets a concurrent map and kind 12 a plain map. Kind 24 gets the 4-byte scratch buffer
     * that update reuses. Every other kind gets a kind-2 composite of two message-info sources.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> target = ConcurrentHashMap<Any, Any>(16)
            12 -> target = HashMap<Any, Any>()
            // Four bytes is exactly one Int, so update's putInt at position 0 fills the buffer
            // with no spare room.
            24 -> target = ByteBuffer.allocate(4)
            else -> {
                val protobufRuntime = SchemaRegistry2.INSTANCE
                // The descriptor-based factory is optional; fall back to the empty one when it is absent
                var descriptorSource: TypeRegistry
                // Any failure here, whether a missing class, a missing method or a result that is
                // not a TypeRegistry, is caught by the single Exception handler and leads to
                // EMPTY.
                try {
                    descriptorSource =
                        Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke(null) as TypeRegistry
                } catch (e: Exception) {
                    descriptorSource = EMPTY
                }
                // Order matters because lookup and isSupported scan index 0 first. When both
                // sources accept a type, the generated source wins. Both loops are bounded at two,
                // which matches this array's size.
                val sources = arrayOf<TypeRegistry>(BuiltinInfoSource.generated, descriptorSource)
                // The composite is a HostHolder whose target is the sources (see lookup).
                val composite = HostHolder(2, sources)
                val charset: Charset = Charsets.UTF_8
                target = composite
            }
        }
    }

    /**
     * Stores whatever it is given, without checking its type. Mismatches only surface later, as
     * casts inside the methods.
     */
    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 22. Files in noBackupFilesDir are excluded from platform backup, but shared preferences
     * may be restored. A missing marker file next to non-empty preferences is therefore read as a
     * restore, and the stale preferences are wiped once, when the marker is first created.
     */
    constructor(context: Context) {
        kind = 22
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        target = sharedPreferences
        val noBackupFilesDir = context.noBackupFilesDir
        val appIdFile = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!appIdFile.exists()) {
            try {
                // createNewFile returns false if another caller created the file first, and in
                // that case the preferences are left untouched.
                if (appIdFile.createNewFile()) {
                    val empty = synchronized(this) { sharedPreferences.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            // commit writes synchronously, so the cleared state is on disk before
                            // the constructor returns.
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is only logged, and only at debug level. target
                // is already set, so the instance is still usable.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * Kind 17 is backed by its own copy of the bundle, so later edits to the caller's bundle do
     * not change what the getters read.
     */
    constructor(bundle: Bundle) {
        kind = 17
        target = Bundle(bundle)
    }

    /**
     * The session is only checked for null and is not stored. target is the TaskHost whose job
     * deliver completes.
     */
    constructor(session: ProviderHolder, continuation: TaskHost) {
        kind = 26
        target = continuation
        Objects.requireNonNull(session)
    }

    /**
     * Kind 4 holds the client that onReportServiceBinding reports to. A null task fails here
     * rather than at the first callback.
     */
    constructor(task: ServiceClient) {
        kind = 4
        Objects.requireNonNull(task)
        target = task
    }

    // scrolling
    override fun startDifferentialMotionFling(f: Float): Boolean {
        // A zero velocity starts nothing and reports that no fling was taken over.
        if (f == 0f) {
            return false
        }
        // Any fling still running is aborted first, so the new fling replaces it rather than
        // adding to it.
        stopDifferentialMotionFling()
        (target as NestedScrollView).fling(f.toInt())
        // Any non-zero input returns true, including a value such as 0.5f that toInt truncates to
        // a fling of 0.
        return true
    }

    // mScroller and getVerticalScrollFactorCompat are not public in NestedScrollView, so they are
    // reached by reflection.
    override fun stopDifferentialMotionFling() {
        (NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }
            .get(target) as OverScroller).abortAnimation()
    }

    /**
     * Negates the view's own vertical scroll factor. The method is looked up by reflection on
     * every call and throws if it is absent.
     */
    override fun getScaledScrollFactor(): Float = -(NestedScrollView::class.java
        .getDeclaredMethod("getVerticalScrollFactorCompat").apply { isAccessible = true }.invoke(target) as Float)

    // color listeners
    override fun onColorChanged(color: ComplexColor) {
        // Kind 9 forwards the color to a ColorPanel. Every other kind treats target as an
        // InlineColorListFragment.
        when (kind) {
            9 -> {
                val controls: NativeEditorControls? = (target as ColorPanel).editorControls
                // If the panel has no editor controls yet, the color is dropped silently.
                controls?.sendColor(1, color)
            }
            else -> {
                val fragment = target as InlineColorListFragment
                // Marks the change as self-made while the color manager notifies its observers
                fragment.updatesPaused = true
                // The finally block clears the pause flag even if registerColorUse throws. Without
                // it, the fragment would stay paused.
                try {
                    ColorManager.INSTANCE.registerColorUse(color)
                } finally {
                    fragment.updatesPaused = false
                }
                // The fragment's selection is updated, and the color passed on, only when the
                // fragment has a listener.
                if (fragment.listener != null) {
                    fragment.setSelectedColor(color)
                    fragment.listener?.onColorChanged(color)
                }
            }
        }
    }

    // Colour list requests are passed on to the target's matching method.
    override fun onEditColorState(fragment: InlineColorListFragment, index: Int, action: ColorEditAction, color: ComplexColor) {
        (target as ColorSelectionListener).onEditColorState(fragment, index, action, color)
    }

    override fun onEditColorStateSelected(fragment: InlineColorListFragment, index: Int, action: ColorEditAction, color: ComplexColor) {
        (target as ColorSelectionListener).onEditColorStateSelected(fragment, index, action, color)
    }

    override fun onPipetteClicked(fragment: InlineColorListFragment, position: Int, action: ColorEditAction, isNew: Boolean) {
        (target as ColorSelectionListener).onPipetteClicked(fragment, position, action, isNew)
    }

    // menu
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // Returns false for the presenter's own root menu. Any other menu must be a SubMenuBuilder
        // with a non-null item, or the cast or the null check throws. The result is the callback's
        // answer, or false when no callback is set.
        val presenter = target as MenuPresenterBase
        if (subMenu !== presenter.menu) {
            Objects.requireNonNull((subMenu as SubMenuBuilder).item)
            val callback = presenter.callback
            if (callback != null) {
                return callback.onOpenSubMenu(subMenu)
            }
        }
        return false
    }

    /**
     * Closing a submenu closes the whole tree from its root menu. The callback is then told about
     * the menu that was actually passed in.
     */
    override fun onCloseMenu(subMenu: MenuBuilder, isVisible: Boolean) {
        if (subMenu is SubMenuBuilder) {
            subMenu.rootMenu.close(false)
        }
        val callback = (target as MenuPresenterBase).callback
        callback?.onCloseMenu(subMenu, isVisible)
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHoverEnter(parentMenu: MenuBuilder, itemView: MenuItem) {
        val menuRecyclerView = target as CascadingPopup
        // A null token removes every pending callback and message, which cancels the delayed open
        // from any earlier hover.
        menuRecyclerView.hoverHandler.removeCallbacksAndMessages(null)
        val list = menuRecyclerView.showingMenus
        val count = list.size
        // Finds the position of the hovered item's menu among the showing menus. If that menu is
        // not showing, nothing is scheduled.
        var parentPosition = -1
        for (i in 0 until count) {
            if (parentMenu === (list[i] as MenuInfo).menu) {
                parentPosition = i
                break
            }
        }

        if (parentPosition == -1) return

        // Captured now, not when the runnable runs. For example, with [root, sub1] showing and the
        // hover inside root, parentPosition is 0 and sub1 is the menu closed later. When the
        // parent is the last menu showing, this is null.
        val nextInfo = if (parentPosition + 1 < list.size) list[parentPosition + 1] as MenuInfo else null
        val runnable = Runnable {
            // Closes the submenu showing after the parent, then opens the hovered item's submenu.
            nextInfo?.menu?.close(false)
            if (itemView.isEnabled && itemView.hasSubMenu()) {
                // The flag keeps the parent menu open while the hovered item's submenu opens.
                parentMenu.performItemAction(itemView, MenuBuilder.FLAG_KEEP_OPEN_ON_SUBMENU_OPENED)
            }
        }
        // Posted with parentMenu as the token, so onItemHoverExit(parentMenu) can remove it before
        // the 200 ms hover delay runs out.
        menuRecyclerView.hoverHandler.postAtTime(runnable, parentMenu, SystemClock.uptimeMillis() + 200L)
    }

    // The block runs on a SafeCollector, which is released even when the block throws or is
    // cancelled.
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow(target as suspend FlowCollector<Any?>.() -> Unit).collect(collector)

    /**
     * Maps each LayerAction ordinal to an editor command or a UI step, always for the layer's
     * UUID. Ordinals above 10 do nothing.
     */
    fun handleAction(layer: ContourId, action: LayerAction) {
        val fragment = target as LayersFragment
        val uuid: UUID = EditorControlNode.readUuid(layer)
        when (action.ordinal) {
            0 -> {
                // This command is sent on every tap, and the double-tap command is added on top of
                // it. For example, with a 300 ms timeout and taps at 1000 and 1200 on the same
                // layer, the gap of 200 is less than 300, so code 7 is also sent. Because both
                // fields are reset on every tap, a third quick tap is measured against the second
                // one.
                fragment.editor.performItemAction(10, uuid, 0, null)
                // A second tap on the same layer within the double-tap timeout counts as a double tap
                if (fragment.pendingLayerId == uuid &&
                    System.currentTimeMillis() - fragment.requestTime < ViewConfiguration.getDoubleTapTimeout()
                ) {
                    fragment.editor.performItemAction(7, uuid, 0, null)
                }
                fragment.pendingLayerId = uuid
                fragment.requestTime = System.currentTimeMillis()
            }
            1 -> fragment.editor.performItemAction(9, uuid, 0, null)
            2 -> {
                // Opens a name dialog pre-filled with the layer's current string. Its result goes
                // to a kind-7 ProjectActionCallback bound to this fragment and layer.
                val dialog = NameDialog()
                dialog.layoutHint = fragment.getString(R.string.name)
                dialog.value = EditorControlNode.readString(layer)
                dialog.show(fragment.parentFragmentManager, null)
                dialog.consumer = ProjectActionCallback(7, fragment, layer)
            }
            3 -> fragment.editor.performItemAction(2, uuid, 0, null)
            4 -> fragment.editor.performItemAction(3, uuid, 0, null)
            5 -> fragment.editor.performItemAction(8, uuid, 0, null)
            // Sends 1 when the layer is currently unlocked, so the command flips the lock.
            6 -> fragment.editor.performItemAction(11, uuid, if (!layer.isLocked()) 1 else 0, null)
            7 -> {
                // A layer with no entry, or with FALSE, becomes TRUE. TRUE becomes FALSE.
                // Objects.equals lets a missing entry compare as not TRUE.
                val map = fragment.checkedMap
                if (Objects.equals(map[uuid], java.lang.Boolean.TRUE)) {
                    map[uuid] = java.lang.Boolean.FALSE
                } else {
                    map[uuid] = java.lang.Boolean.TRUE
                }
                fragment.refreshItems()
            }
            8 -> fragment.editor.performItemAction(6, uuid, 0, null)
            9 -> fragment.editor.performItemAction(4, uuid, 0, null)
            10 -> fragment.editor.performItemAction(5, uuid, 0, null)
            else -> {}
        }
    }

    /**
     * Locking on the controller means crashes on several threads are handled one at a time. Each
     * waits up to 4 seconds for its serial task.
     */
    fun handleUncaughtException(settings: CrashSettings, thread: Thread, e: Throwable) {
        val controller = target as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            CrashGuards.check()
            // The timestamp is taken before submission, so the task records when the crash was
            // seen, not when the worker got to it.
            val currentTimeMillis = System.currentTimeMillis()
            val task: PendingTask = (controller.workers.common as SerialWorker)
                .submit(UncaughtCrashTask(controller, currentTimeMillis, e, thread, settings))
            try {
                // When the wait times out or fails, the method only logs and returns, so the
                // thread that crashed is never blocked for longer than this.
                task.get(4, TimeUnit.SECONDS)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * Declares the two WebView features this listener handles, so the WebView can use the
     * array-buffer payload path.
     */
    override fun getSupportedFeatures(): Array<String> =
        arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    override fun onPostMessage(
        webView: WebView,
        messagePayload: InvocationHandler,
        sourceUrl: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val wmPayload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java, messagePayload) as WebMessageBoundaryInterface
        // The !! throws if the boundary returns no port array. An empty array is fine.
        val ports = wmPayload.getPorts()!!
        val jsPorts = arrayOfNulls<WebMessagePortCompat>(ports.size)
        for (i in ports.indices) {
            jsPorts[i] = WebMessagePortImpl(ports[i])
        }
        var messageView: WebMessageCompat? = null
        // On the array-buffer path, type 0 yields a string message and type 1 a byte message. Any
        // other type leaves messageView null, and the message is dropped.
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupported()) {
            val wmpPayload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface::class.java,
                wmPayload.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            val type = wmpPayload.getType()
            when (type) {
                0 -> {
                    val asString: String? = wmpPayload.getAsString()
                    messageView = WebMessageCompat(asString)
                }
                1 -> {
                    val asBuffer: ByteArray = wmpPayload.getAsArrayBuffer()
                    messageView = WebMessageCompat(asBuffer)
                }
            }
        } else {
            // Without array-buffer support, only the string data accessor exists.
            messageView = WebMessageCompat(wmPayload.getData())
        }
        if (messageView != null) {
            val replier: IsomorphicObjectBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            val jsReplyProxy = replier.getOrCreatePeer {
                JavaScriptReplyProxyImpl(replier as JsReplyProxyBoundaryInterface)
            } as JavaScriptReplyProxyImpl
            val qy = (target as SessionServiceHolder).service as JsSessionService
            val accessorType = messageView.type
            // Only string messages are handled. Any other accessor type throws
            // IllegalStateException out of onPostMessage, and the JSON catch below does not
            // intercept it.
            if (accessorType != 0) {
                throw IllegalStateException(
                    "Wrong data accessor type detected. " +
                            (if (accessorType != 0) (if (accessorType != 1) "Unknown" else "ArrayBuffer") else "String") +
                            " expected, but got " + "String"
                )
            }
            val h = messageView.data
            try {
                // The expected shape is {"method":"startSession","data":{"adSessionId":"a1"}}. A
                // missing method, data or adSessionId throws JSONException, which is logged and
                // the message is ignored.
                val messageData = JSONObject(h)
                val methodName = messageData.getString("method")

                val dataObject = messageData.getJSONObject("data")
                val sessionId = dataObject.getString("adSessionId")

                // Method names other than these two are parsed and then ignored.
                if (methodName == "startSession") {
                    qy.startSession(sessionId)
                } else if (methodName == "finishSession") {
                    val closedAdSessions = qy.sessions
                    // Finishing an unknown session ID does nothing. A known session is finished
                    // first and only then removed from the map.
                    val adSessionToClose = closedAdSessions.get(sessionId) as AdSession?
                    if (adSessionToClose != null) {
                        adSessionToClose.finish()
                        closedAdSessions.remove(sessionId)
                    }
                }
            } catch (e: JSONException) {
                Log.e("OMIDLIB", "Error parsing JS message in JavaScriptSessionService.", e)
            }
        }
    }

    override fun execute(transportContext: TransportContext): Any? = (target as WorkRunner).run(transportContext)
    override fun getType(): Type = target as Type
    /**
     * The event value is ignored. Any delivery simply completes the host's job.
     */
    override fun deliver(event: Any?) {
        (target as TaskHost).job.complete()
    }

    // tab
    override fun setSelectedTab(i: Int) {
        // Has no effect while the fragment is updating or has no value control attached.
        val fragment = target as ModeTabsFragment
        if (fragment.isUpdating || fragment.valueControl == null) return

        // Tabs 0 to 2 store the index as the mode and send the same number as a double. For
        // example, tab 2 sends 2.0. Other indices send nothing.
        when (i) {
            0 -> {
                fragment.selectedMode = 0
                fragment.valueControl!!.sendDouble(0.0, 1)
            }
            1 -> {
                fragment.selectedMode = 1
                fragment.valueControl!!.sendDouble(1.0, 1)
            }
            2 -> {
                fragment.selectedMode = 2
                fragment.valueControl!!.sendDouble(2.0, 1)
            }
        }

        // Runs for every index that passed the guard, including indices outside 0 to 2.
        fragment.updateUi()
    }

    override fun subscribe(subscriber: Call<*>): Any {
        val task = CallFuture(subscriber)
        // The future is also the callback, and completes when the call finishes.
        subscriber.enqueue(task)
        return task
    }

    /**
     * Each call wraps a fresh result from the holder in a new ComponentWrapper.
     */
    override fun get(): Any = ComponentWrapper((target as ProviderHolder).get() as ComponentSource)

    /**
     * A null value adds nothing to the digest, not even the key. Otherwise the key bytes are
     * followed by the Int in big-endian order, the ByteBuffer default, so 258 hashes as 00 00 01
     * 02.
     */
    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val integer = value as Int? ?: return
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        // All callers share one 4-byte buffer, so the lock stops them overwriting each other.
        // Resetting the position to 0 is needed because otherwise a second putInt would overflow
        // the buffer.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putInt(integer).array())
        }
    }

    /**
     * Returns info from the first of the two sources that supports the type. If neither supports
     * it, it throws. The fixed bound of 2 means target must hold at least two sources.
     */
    override fun lookup(type: Class<*>): MessageInfo {
        val factories: Array<TypeRegistry> = target as Array<TypeRegistry>
        for (i in 0 until 2) {
            val factory = factories[i]
            if (factory.isSupported(type)) return factory.lookup(type)
        }
        throw UnsupportedOperationException("No factory is available for message type: " + type.name)
    }

    /**
     * Scans in the same order as lookup, so a true result here guarantees that lookup will not
     * throw for the same type.
     */
    override fun isSupported(type: Class<*>): Boolean {
        val factories: Array<TypeRegistry> = target as Array<TypeRegistry>
        for (i in 0 until 2) {
            val factory = factories[i]
            if (factory.isSupported(type)) return true
        }
        return false
    }

    /**
     * Wraps the result, which may be null, in a kind-8 event. Dispatch happens under the
     * dispatcher's lock, so it never overlaps onFailure.
     */
    override fun onSuccess(r: Any?) {
        val dispatcher = target as ModelUpdater
        val result = r as ModelResult?
        synchronized(dispatcher) {
            dispatcher.dispatch(ResultEvent(8, result))
        }
    }

    override fun onFailure(e: Exception) {
        val dispatcher = target as ModelUpdater
        // The message can be null, and it is passed on as is.
        val exceptionMessage = e.message
        synchronized(dispatcher) {
            dispatcher.dispatch(ErrorEvent(4, exceptionMessage))
        }
    }

    // kind 10: the repeating redo of the editor toolbar.
    override fun run() {
        when (kind) {
            10 -> {
                val activity = target as EditorActivity
                val editor = activity.nativeEditor
                // Redo runs only while an editor exists and history allows it. When this is posted
                // repeatedly, it becomes a no-op once the redo steps run out.
                if (editor != null && activity.canRedo()) {
                    editor.redo()
                }
            }
            else -> {}
        }
    }

    override fun handleBackPress(): Boolean {
        // The event is logged on every back press, even ones this method returns false for.
        AnalyticsHelper.logEventWithSource(2, "toolbar")
        val activity = target as EditorNavigationHost
        val eventData: EditorSession? = activity.session
        if (eventData != null) {
            val homeMessage = eventData.state
            if (homeMessage != null) {
                // Reads the boolean table field stored at vtable offset 10
                val offset = homeMessage.fieldOffset(10)
                // An offset of 0 means the field is absent, which counts as false. Otherwise the
                // flag byte at the table position plus the offset must be non-zero.
                if (offset != 0 && homeMessage.buffer.get(offset + homeMessage.position) != 0.toByte()) {
                    // History is pushed and the UI refreshed before finishEditing, so both happen
                    // even when finishEditing returns false and the press is left to the caller.
                    activity.session!!.history.pushState()
                    activity.refreshUi()
                    if (activity.finishEditing()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onReportServiceBinding(c: ConnectionResult) {
        // An error code of 0 is ConnectionResult.SUCCESS. In that case the client goes on to fetch
        // the service with its required scopes.
        val cancel: Boolean = c.errorCode == 0
        val client = target as ServiceClient

        if (cancel) {
            client.fetchService(null, client.requiredScopes())
            return
        }

        // On failure, the result goes to the failure listener if there is one. Otherwise it is
        // dropped.
        val ucrpInputStreamListener: BaseGmsClient.BaseOnConnectionFailedListener? = client.failureListener
        if (ucrpInputStreamListener != null) {
            ucrpInputStreamListener.onConnectionFailed(c)
        }
    }

    override fun onInstallResult(installResultCode: Int, result: Any?) {
        val diagnosticCode: String
        // Code 9 and any unlisted code map to an empty diagnostic string.
        when (installResultCode) {
            1 -> diagnosticCode = "RESULT_INSTALL_SUCCESS"
            2 -> diagnosticCode = "RESULT_ALREADY_INSTALLED"
            3 -> diagnosticCode = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> diagnosticCode = "RESULT_NOT_WRITABLE"
            5 -> diagnosticCode = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> diagnosticCode = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> diagnosticCode = "RESULT_IO_EXCEPTION"
            8 -> diagnosticCode = "RESULT_PARSE_EXCEPTION"
            10 -> diagnosticCode = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> diagnosticCode = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> diagnosticCode = ""
        }
        when (installResultCode) {
            // Codes 6, 7 and 8 are logged as errors, with result cast to Throwable. All other
            // codes are debug-logged. The receiver always gets the raw code.
            6, 7, 8 -> Log.e("ProfileInstaller", diagnosticCode, result as Throwable?)
            else -> Log.d("ProfileInstaller", diagnosticCode)
        }
        (target as ProfileInstallReceiver).setResultCode(installResultCode)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Accepts "1", or "true" in any case through parseBoolean. A missing or null value gives
     * false.
     */
    fun getBoolean(key: String): Boolean {
        val value = this.getStringWithFallback(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * A missing or empty value gives null. A value such as "12a" logs a warning with the prefix
     * stripped and also gives null, so callers cannot tell it apart from absent.
     */
    fun getInteger(key: String): Int? {
        val value = this.getStringWithFallback(key)
        if (TextUtils.isEmpty(value)) {
            return null
        }
        try {
            return Integer.parseInt(value)
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "Couldn't parse value of ${stripGcmPrefix(key)}($value) into an int",
            )
            return null
        }
    }

    /**
     * As with getInteger, a missing value and malformed JSON both give null. Only the malformed
     * case logs.
     */
    fun getJsonArray(key: String): JSONArray? {
        val jsonArray = this.getStringWithFallback(key)
        if (TextUtils.isEmpty(jsonArray)) {
            return null
        }
        try {
            return JSONArray(jsonArray)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key ${stripGcmPrefix(key)}: $jsonArray, falling back to default",
            )
            return null
        }
    }

    /**
     * For key gcm.n.body, a literal gcm.n.body value wins. Otherwise gcm.n.body_loc_key names a
     * string resource in appPackageName, formatted with the gcm.n.body_loc_args JSON array if one
     * is present. Every lookup goes through getStringWithFallback, so the gcm.notification forms
     * also count.
     */
    fun getLocalizedMessage(context: Resources, appPackageName: String, key: String): String? {
        var messageText = this.getStringWithFallback(key)
        if (!TextUtils.isEmpty(messageText)) {
            return messageText
        }

        val locKey: String? = this.getStringWithFallback("${key}_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }

        // getIdentifier returns 0 when no resource has that name, type and package.
        val id = context.getIdentifier(locKey, "string", appPackageName)
        if (id == 0) {
            Log.w(
                "NotificationParams",
                stripGcmPrefix("${key}_loc_key") + " resource not found: " + key + " Default value will be used.",
            )
            return null
        }

        // optString turns non-string elements into their string form. A missing or malformed args
        // array gives null, and the resource is then used without formatting.
        val stringArguments: Array<String>? =
            this.getJsonArray("${key}_loc_args")?.let { array ->
                Array(array.length()) { i -> array.optString(i) }
            }
        messageText =
            if (stringArguments == null) {
                context.getString(id)
            } else {
                try {
                    // A format string that needs more arguments than were supplied throws
                    // MissingFormatArgumentException. The whole message then falls back to null
                    // rather than a partly formatted string.
                    context.getString(id, *stringArguments)
                } catch (e: MissingFormatArgumentException) {
                    Log.w(
                        "NotificationParams",
                        "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(
                            stringArguments
                        ) + " Default value will be used.",
                        e,
                    )
                    return null
                }
            }
        return messageText
    }

    /**
     * Keeps only keys beginning with google.c.a. and the key from. For example, {from,
     * google.c.a.e, gcm.n.title} becomes {from, google.c.a.e}. Keys are read from the original
     * while removed from the copy, so nothing is changed while it is being iterated.
     */
    fun filterExtras(): Bundle {
        val bundle: Bundle = target as Bundle
        val n = Bundle(bundle)

        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                n.remove(key)
            }
        }

        return n
    }

    /**
     * Only a gcm.n. key that is absent is retried in its old form, for example gcm.n.title becomes
     * gcm.notification.title. The old form is used only if present. Otherwise the original key is
     * read, which gives null.
     */
    fun getStringWithFallback(key: String): String? {
        val bundle = target as Bundle
        var key = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val oldStyleKey: String =
                if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(oldStyleKey)) {
                key = oldStyleKey
            }
        }

        return bundle.getString(key)
    }

    companion object {
        /**
         * The empty source used when the descriptor-based factory cannot be loaded.
         */
        @JvmField
        val EMPTY = BuiltinInfoSource(1)

        /**
         * True when the e flag is exactly "1" under either the gcm.n. or the gcm.notification.
         * prefix.
         */
        @JvmStatic
        fun isHighPriority(bundle: Bundle): Boolean {
            return ("1" == bundle.getString("gcm.n." + "e")
                    || "1" == bundle.getString(
                ("gcm.n." + "e").replace("gcm.n.", "gcm.notification.")
            ))
        }

        /**
         * Removes the six-character gcm.n. prefix for log messages, so gcm.n.title becomes title.
         * Other strings, including gcm.notification. keys, are returned unchanged.
         */
        @JvmStatic
        fun stripGcmPrefix(s: String): String {
            return if (s.startsWith("gcm.n.")) s.substring(6) else s
        }
    }
}
