/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Settings and session side:
 * GlobalSettings, AppPreferences, the small stores (toolbox sizes, image grids, last document
 * settings), BackendConfig, NetworkManager, SessionManager, TextStyleManager and premium access
 * (always unpaid). Values set are kept in memory for the life of the process and read back as set.
 */
#include "toolkit.h"

#include <stdlib.h>
#include <string.h>

/* ---- GlobalSettings: (name, group) where group U = UI setting, E = export, O = other ---- */

#define GS_BOOLS(X) \
    X(AntialiasingEnabled, O) X(AutomaticFrameGroupingEnabled, O) X(DetachedEditorInstancesEnabled, O) \
    X(DynamicColorsEnabled, U) X(ExportInProjectFolder, E) X(ExportOverwriteExistingFiles, E) \
    X(ExportSelectionIndividually, E) X(ExportZipFiles, E) X(MultiTouchObjectRotateEnabled, O) \
    X(MultiTouchObjectScaleEnabled, O) X(RedoByThreeFingersEnabled, O) X(RulerEnabled, O) \
    X(RulerSyncWithGridEnabled, O) X(SaveHistoryInProjectEnabled, O) X(ScaleStrokeEnabled, O) \
    X(SelectOnlyTopObject, O) X(SnapToBaselinesEnabled, O) X(SnapToBoundsEnabled, O) \
    X(SnapToCanvasEnabled, O) X(SnapToCentersEnabled, O) X(SnapToGridEnabled, O) \
    X(SnapToGroupChildrenEnabled, O) X(SnapToHiddenObjectsEnabled, O) X(SnapToNodesEnabled, O) \
    X(SnapToOutlinesEnabled, O) X(SnappingEnabled, O) X(SnappingVibrationsEnabled, O) \
    X(UiRightHandedMode, U) X(UndoByTwoFingersEnabled, O) X(UsePercentageForOpacity, O)
#define GS_INTS(X) \
    X(EditorImageQuality, O) X(ExportSaveLocation, E) X(FontStrategy, O) X(FractionDigits, O) \
    X(HistorySize, O) X(ImageStrategy, O) X(ItemOrigin, O) X(PopupPreviewMode, O) \
    X(UiLanguage, U) X(UiMode, U) X(UiTheme, U)
#define GS_DOUBLES(X) X(NudgeStepSize, O) X(SnappingStrength, O)
#define GS_COLORS(X) X(EditorBackgroundColor, O) X(GridColor, O) X(RulerTextColor, O)
#define GS_STRINGS(X) X(ExportCustomLocationPath, E)

#define GS_ENUM(name, group) GS_##name,
enum { GS_NONE, GS_BOOLS(GS_ENUM) GS_INTS(GS_ENUM) GS_DOUBLES(GS_ENUM) GS_COLORS(GS_ENUM) GS_STRINGS(GS_ENUM) GS_COUNT };
#define GS_GROUP(name, group) [GS_##name] = #group[0],
static const char gs_group[GS_COUNT] = { GS_BOOLS(GS_GROUP) GS_INTS(GS_GROUP) GS_DOUBLES(GS_GROUP) GS_COLORS(GS_GROUP) GS_STRINGS(GS_GROUP) };
static const int gs_is_color[GS_COUNT] = {
#define GS_COLOR_FLAG(name, group) [GS_##name] = 1,
    GS_COLORS(GS_COLOR_FLAG)
};

/* The GlobalSettings object, once it has asked for its callbacks (nativeBindCallbacks). */
static jobject gs_callbacks;

static void gs_changed(JNIEnv *env, int key, int notify)
{
    if (notify && gs_callbacks)
        call_void(env, gs_callbacks, NULL, "onSettingsChanged", "(JZ)V", (jlong) key, (jboolean) (gs_group[key] == 'U'));
}

static jboolean gs_set_i(JNIEnv *env, int key, int64_t v, jboolean notify)
{
    int changed = kv_set_i(NS_GLOBAL, key, v);
    if (changed)
        gs_changed(env, key, notify);
    return (jboolean) changed;
}

static jboolean gs_set_d(JNIEnv *env, int key, double v, jboolean notify)
{
    int changed = kv_set_d(NS_GLOBAL, key, v);
    if (changed)
        gs_changed(env, key, notify);
    return (jboolean) changed;
}

/* Colors are kept as the stand-in's own copy; each read hands Java a fresh copy to own. */
static jlong gs_get_color(int key)
{
    jlong h = (jlong) kv_get_i(NS_GLOBAL, key, 0);
    return h ? color_clone(h) : 0;
}

static jboolean gs_set_color(JNIEnv *env, int key, jlong handle, jboolean notify)
{
    jlong old = (jlong) kv_get_i(NS_GLOBAL, key, 0);
    if (old && handle && color_same(old, handle))
        return JNI_FALSE;
    if (!old && !handle)
        return JNI_FALSE;
    kv_set_i(NS_GLOBAL, key, handle ? color_clone(handle) : 0);
    if (old)
        color_free(old);
    gs_changed(env, key, notify);
    return JNI_TRUE;
}

/* Defaults, where 0 would leave a job unable to work (inferred: no file of the program gives
 * them): save to Downloads (2), an undo limit of 100 (the middle of the history popup's 10, 100,
 * 1000) and a snapping strength of 50 (the middle of its slider's 0 to 100). */
static int64_t gs_default_i(int key)
{
    return key == GS_ExportSaveLocation ? 2 : key == GS_HistorySize ? 100 : 0;
}

static double gs_default_d(int key)
{
    return key == GS_SnappingStrength ? 50.0 : 0.0;
}

#define GS_FN(ret, name) J(ret, settings_global_GlobalSettings, name)

#define GS_BOOL_FNS(name, group) \
    GS_FN(jboolean, nativeGet##name)(JNIEnv *env, jobject self) \
    { return kv_get_i(NS_GLOBAL, GS_##name, 0) != 0; } \
    GS_FN(jboolean, nativeSet##name)(JNIEnv *env, jobject self, jboolean value, jboolean notify) \
    { return gs_set_i(env, GS_##name, value ? 1 : 0, notify); }
#define GS_INT_FNS(name, group) \
    GS_FN(jint, nativeGet##name)(JNIEnv *env, jobject self) \
    { return (jint) kv_get_i(NS_GLOBAL, GS_##name, gs_default_i(GS_##name)); } \
    GS_FN(jboolean, nativeSet##name)(JNIEnv *env, jobject self, jint value, jboolean notify) \
    { return gs_set_i(env, GS_##name, value, notify); }
#define GS_DOUBLE_FNS(name, group) \
    GS_FN(jdouble, nativeGet##name)(JNIEnv *env, jobject self) \
    { return kv_get_d(NS_GLOBAL, GS_##name, gs_default_d(GS_##name)); } \
    GS_FN(jboolean, nativeSet##name)(JNIEnv *env, jobject self, jdouble value, jboolean notify) \
    { return gs_set_d(env, GS_##name, value, notify); }
#define GS_COLOR_FNS(name, group) \
    GS_FN(jlong, nativeGet##name)(JNIEnv *env, jobject self) \
    { return gs_get_color(GS_##name); } \
    GS_FN(jboolean, nativeSet##name)(JNIEnv *env, jobject self, jlong handle, jboolean notify) \
    { return gs_set_color(env, GS_##name, handle, notify); }

GS_BOOLS(GS_BOOL_FNS)
GS_INTS(GS_INT_FNS)
GS_DOUBLES(GS_DOUBLE_FNS)
GS_COLORS(GS_COLOR_FNS)

GS_FN(jstring, nativeGetExportCustomLocationPath)(JNIEnv *env, jobject self)
{
    size_t len;
    const char *s = kv_get_blob(NS_GLOBAL, GS_ExportCustomLocationPath, &len);
    return newstr(env, s ? s : "");
}

GS_FN(jboolean, nativeSetExportCustomLocationPath)(JNIEnv *env, jobject self, jstring path, jboolean notify)
{
    char *s = jstr(env, path);
    size_t len;
    const char *old = kv_get_blob(NS_GLOBAL, GS_ExportCustomLocationPath, &len);
    int changed = !old || strcmp(old, s ? s : "") != 0;
    if (changed) {
        kv_set_blob(NS_GLOBAL, GS_ExportCustomLocationPath, s ? s : "", strlen(s ? s : "") + 1);
        gs_changed(env, GS_ExportCustomLocationPath, notify);
    }
    free(s);
    return (jboolean) changed;
}

/* A zip can go to a custom folder or to Downloads, not to Pictures (1), which holds images
 * (inferred). */
GS_FN(jboolean, nativeGetCanUseZipInExportLocation)(JNIEnv *env, jobject self)
{
    return kv_get_i(NS_GLOBAL, GS_ExportSaveLocation, gs_default_i(GS_ExportSaveLocation)) != 1;
}

/* Settings live in memory, so they are loaded as soon as the library is. */
GS_FN(jboolean, nativeHasLoaded)(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

GS_FN(void, nativeBindCallbacks)(JNIEnv *env, jobject self)
{
    if (!gs_callbacks)
        gs_callbacks = (*env)->NewGlobalRef(env, self);
    call_void(env, gs_callbacks, NULL, "onSettingsLoaded", "()V");
}

GS_FN(void, nativeNotifyDialogClosed)(JNIEnv *env, jobject self)
{
    call_void(env, self, NULL, "onDialogClosed", "()V");
}

/* Back to the defaults: the export group for resetExport, every other setting for resetUi. */
static void gs_reset(JNIEnv *env, int export_group, jboolean notify)
{
    for (int key = 1; key < GS_COUNT; key++) {
        if ((gs_group[key] == 'E') != export_group)
            continue;
        if (gs_is_color[key]) {
            jlong old = (jlong) kv_get_i(NS_GLOBAL, key, 0);
            if (old)
                color_free(old);
        }
        kv_set_i(NS_GLOBAL, key, gs_default_i(key));
        kv_set_d(NS_GLOBAL, key, gs_default_d(key));
        if (key == GS_ExportCustomLocationPath)
            kv_set_blob(NS_GLOBAL, key, "", 1);
    }
    if (notify && gs_callbacks)
        call_void(env, gs_callbacks, NULL, "onSettingsChanged", "(JZ)V", (jlong) 0, (jboolean) !export_group);
}

GS_FN(void, nativeResetUi)(JNIEnv *env, jobject self, jboolean notify)
{
    gs_reset(env, 0, notify);
}

GS_FN(void, nativeResetExport)(JNIEnv *env, jobject self, jboolean notify)
{
    gs_reset(env, 1, notify);
}

/* ---- AppPreferences: int keys ---- */

J(jboolean, preferences_AppPreferences, nativeContains)(JNIEnv *env, jobject self, jint key)
{
    return (jboolean) kv_has(NS_PREFS, key);
}

J(jint, preferences_AppPreferences, nativeGetInt)(JNIEnv *env, jobject self, jint key, jint defaultValue)
{
    return (jint) kv_get_i(NS_PREFS, key, defaultValue);
}

J(void, preferences_AppPreferences, nativePutInt)(JNIEnv *env, jobject self, jint key, jint value)
{
    if (kv_set_i(NS_PREFS, key, value))
        call_void(env, NULL, (*env)->GetObjectClass(env, self), "onNativePreferenceChanged", "(I)V", key);
}

J(void, preferences_AppPreferences, nativePutStringSet)(JNIEnv *env, jobject self, jint key, jbyteArray data)
{
    size_t len;
    uint8_t *p = getbytes(env, data, &len);
    kv_set_blob(NS_PREFS, key, p, len);
    free(p);
    call_void(env, NULL, (*env)->GetObjectClass(env, self), "onNativePreferenceChanged", "(I)V", key);
}

/* ---- DynamicToolboxFragmentSizeManager: a pair of ints per key, as a table (first, second) ---- */

J(void, editor_ui_toolbox_DynamicToolboxFragmentSizeManager, nativeClear)(JNIEnv *env, jclass cls)
{
    kv_clear(NS_SIZE);
}

J(jbyteArray, editor_ui_toolbox_DynamicToolboxFragmentSizeManager, nativeGetSize)(JNIEnv *env, jclass cls, jstring key)
{
    char *k = jstr(env, key);
    size_t len;
    const int32_t *v = kv_get_blob(NS_SIZE, kv_hash(k), &len);
    free(k);
    if (!v || len != 2 * sizeof(int32_t))
        return newbytes(env, NULL, 0);
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 2);
    fb_i32(&b, t, 0, v[0]);
    fb_i32(&b, t, 1, v[1]);
    return fb_finish(env, &b);
}

J(void, editor_ui_toolbox_DynamicToolboxFragmentSizeManager, nativeSetSize)(JNIEnv *env, jclass cls, jstring key, jint first, jint second)
{
    char *k = jstr(env, key);
    int32_t v[2] = { first, second };
    kv_set_blob(NS_SIZE, kv_hash(k), v, sizeof v);
    free(k);
}

/* ---- ImageGridManager: per id (columns, rows, showGrid, snapToGrid, visible) ---- */

static jbyteArray grid_table(JNIEnv *env, const int32_t *v)
{
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 5);
    if (v) {
        fb_i32(&b, t, 0, v[0]);
        fb_i32(&b, t, 1, v[1]);
        fb_u8(&b, t, 2, (uint8_t) v[2]);
        fb_u8(&b, t, 3, (uint8_t) v[3]);
        fb_u8(&b, t, 4, (uint8_t) v[4]);
    }
    return fb_finish(env, &b);
}

J(void, data_store_ImageGridManager, nativeClear)(JNIEnv *env, jclass cls)
{
    kv_clear(NS_GRID);
}

/* No grid was ever set: a table with every field absent, so the reader takes its defaults. */
J(jbyteArray, data_store_ImageGridManager, nativeGetDefaultImageGridData)(JNIEnv *env, jclass cls)
{
    return grid_table(env, NULL);
}

J(jbyteArray, data_store_ImageGridManager, nativeGetImageGridData)(JNIEnv *env, jclass cls, jint id)
{
    size_t len;
    const int32_t *v = kv_get_blob(NS_GRID, id, &len);
    return grid_table(env, v && len == 5 * sizeof(int32_t) ? v : NULL);
}

J(void, data_store_ImageGridManager, nativeSetImageGridData)(JNIEnv *env, jclass cls, jint id, jint columns, jint rows,
                                                             jboolean showGrid, jboolean snapToGrid, jboolean visible)
{
    int32_t v[5] = { columns, rows, showGrid, snapToGrid, visible };
    kv_set_blob(NS_GRID, id, v, sizeof v);
}

/* ---- StartDocumentSettingsRepository: the bytes saved are the bytes read ---- */

#define LAST_DOCUMENT_SETTINGS 1

J(jbyteArray, editor_StartDocumentSettingsRepository, nativeGetLastSettings)(JNIEnv *env, jclass cls)
{
    size_t len;
    const void *p = kv_get_blob(NS_BLOB, LAST_DOCUMENT_SETTINGS, &len);
    return newbytes(env, p, p ? len : 0);
}

J(void, editor_StartDocumentSettingsRepository, nativeSaveLastSettings)(JNIEnv *env, jclass cls, jbyteArray data)
{
    size_t len;
    uint8_t *p = getbytes(env, data, &len);
    kv_set_blob(NS_BLOB, LAST_DOCUMENT_SETTINGS, p, len);
    free(p);
}

/* ---- BackendConfig, NetworkManager ---- */

/* The server is this machine unless GRAFIKA_SERVER_ADDRESS says otherwise. */
J(jstring, backend_BackendConfig, nativeGetServerAddress)(JNIEnv *env, jclass cls)
{
    const char *a = getenv("GRAFIKA_SERVER_ADDRESS");
    if (a && *a)
        return newstr(env, a);
    const char *port = getenv("GRAFIKA_SERVER_PORT");
    char *s = str_printf("http://127.0.0.1:%s", port && *port ? port : "8080");
    jstring r = newstr(env, s);
    free(s);
    return r;
}

static int network_state;

J(void, platform_NetworkManager, nativeSetNetworkState)(JNIEnv *env, jclass cls, jint state)
{
    network_state = state;
}

/* ---- SessionManager: never signed in; publishes an empty session state ---- */

/* An empty root table: no sync state (Java reads its default) and no account. */
static const uint8_t empty_state[12] = { 8, 0, 0, 0, 4, 0, 4, 0, 4, 0, 0, 0 };
static struct { int auto_sync, colors, components, fonts, images, projects, settings; } sync_options;

static void session_publish(JNIEnv *env, jobject self)
{
    jobject buf = (*env)->NewDirectByteBuffer(env, (void *) empty_state, sizeof empty_state);
    if (buf)
        call_void(env, NULL, (*env)->GetObjectClass(env, self), "setStateFromNative", "(Ljava/nio/ByteBuffer;I)V",
                  buf, (jint) sizeof empty_state);
}

static void session_sync_state(JNIEnv *env, jobject self)
{
    call_void(env, NULL, (*env)->GetObjectClass(env, self), "onNativeSyncStateChanged", "()V");
}

J(void, session_SessionManager, nativeInit)(JNIEnv *env, jobject self, jstring packageName, jlong versionCode)
{
    session_publish(env, self);
}

J(void, session_SessionManager, nativeRefresh)(JNIEnv *env, jobject self)
{
    session_publish(env, self);
}

J(void, session_SessionManager, nativeCancelSync)(JNIEnv *env, jobject self)
{
    session_sync_state(env, self);
}

J(void, session_SessionManager, nativeManualSync)(JNIEnv *env, jobject self)
{
    session_sync_state(env, self);
}

J(void, session_SessionManager, nativeScheduleSync)(JNIEnv *env, jobject self, jint stateChange, jboolean manual)
{
}

J(void, session_SessionManager, nativeDeleteAccount)(JNIEnv *env, jobject self)
{
}

J(void, session_SessionManager, nativeSignIn)(JNIEnv *env, jobject self, jstring token, jstring androidId)
{
}

J(void, session_SessionManager, nativeSignOut)(JNIEnv *env, jobject self)
{
}

J(void, session_SessionManager, nativeSyncMessagingToken)(JNIEnv *env, jobject self, jstring token)
{
}

J(void, session_SessionManager, nativeSetAutoSync)(JNIEnv *env, jobject self, jboolean z) { sync_options.auto_sync = z; }
J(void, session_SessionManager, nativeSetSyncColors)(JNIEnv *env, jobject self, jboolean v) { sync_options.colors = v; }
J(void, session_SessionManager, nativeSetSyncComponents)(JNIEnv *env, jobject self, jboolean v) { sync_options.components = v; }
J(void, session_SessionManager, nativeSetSyncFonts)(JNIEnv *env, jobject self, jboolean v) { sync_options.fonts = v; }
J(void, session_SessionManager, nativeSetSyncImages)(JNIEnv *env, jobject self, jboolean v) { sync_options.images = v; }
J(void, session_SessionManager, nativeSetSyncProjects)(JNIEnv *env, jobject self, jboolean v) { sync_options.projects = v; }
J(void, session_SessionManager, nativeSetSyncSettings)(JNIEnv *env, jobject self, jboolean v) { sync_options.settings = v; }

/* ---- TextStyleManager ---- */

static char *preview_text;

J(void, data_store_TextStyleManager, nativeInit)(JNIEnv *env, jclass cls, jstring previewText)
{
    free(preview_text);
    preview_text = jstr(env, previewText);
}

J(void, data_store_TextStyleManager, nativeSetDefaultPreviewText)(JNIEnv *env, jclass cls, jstring text)
{
    free(preview_text);
    preview_text = jstr(env, text);
}

/* ---- NativePremiumAccessManager: nothing was bought; premium stays locked ---- */

#define PA(ret, name) J(ret, billing_NativePremiumAccessManager, name)

PA(jboolean, nativeIsProActive)(JNIEnv *env, jclass cls) { return JNI_FALSE; }
PA(jboolean, nativeHasPremiumAccess)(JNIEnv *env, jclass cls) { return JNI_FALSE; }
PA(void, nativeNotifyClientConnected)(JNIEnv *env, jclass cls) {}
PA(void, nativeNotifyClientDisconnected)(JNIEnv *env, jclass cls) {}
PA(void, nativeRefreshProductsAndSnapshot)(JNIEnv *env, jclass cls) {}
PA(jint, nativeGetPurchaseOptionProductType)(JNIEnv *env, jclass cls, jstring productId, jstring offerId) { return 0; }
/* No store to load from: the billing UI state is settled (not loading, not updating). */
PA(jbyteArray, nativeGetBillingUiState)(JNIEnv *env, jclass cls) { return fb_empty(env); }

double gs_nudge_step(void)
{
    double step = kv_get_d(NS_GLOBAL, GS_NudgeStepSize, 0.0);
    return step > 0 ? step : 1;
}

int gs_export_in_project_folder(void)
{
    return kv_get_i(NS_GLOBAL, GS_ExportInProjectFolder, 0) != 0;
}
