/*
 * Exposes application-wide UI, editor, snapping and export settings through one shared instance,
 * where each accessor forwards to a private native method, so setting values live on the native
 * side and the Java object keeps none of them in fields. Getters read straight from native code,
 * and setters pass the new value plus a notify flag that every wrapper here sets to true. Colors
 * cross the boundary as long handles wrapped in ComplexColor, with zero standing for no color.
 * Native code calls back into three private methods, each of which builds a SettingsTask holding
 * this instance and runs it through runOnMainThread. Listeners are held in a public set next to a
 * flag that makes callback binding happen at most once.
 */
package com.obritra.settings.global;

import android.os.Looper;

import com.obritra.editor.color.ComplexColor;

import java.util.HashSet;

import unnamed.MainHandler;
import unnamed.SettingsListener;
import unnamed.SettingsTask;

public class GlobalSettings {
    /**
     * Created eagerly when the class is loaded, so every caller that goes through this field
     * shares one object, its listener set and its bind flag.
     */
    public static final GlobalSettings instance = new GlobalSettings();

    /**
     * On the main looper's thread the task runs synchronously, so its effects are visible before
     * this method returns. From any other thread it is queued with post and runs later, after the
     * caller has moved on. That includes a thread with no looper, where myLooper() returns null
     * and the comparison fails. Callers on background threads therefore must not expect the task
     * to have run by their next statement.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.handler.post(runnable);
        }
    }

    /**
     * Raw HashSet, so adding the same listener twice keeps a single entry, and removing one that
     * is not present does nothing. It is public and final: outside code can read and iterate it,
     * but the reference can't be replaced.
     */
    public final HashSet listeners = new HashSet();

    /**
     * Starts false and is set only by bindCallbacks; nothing in this class clears it again.
     */
    public boolean callbacksBound;

    /**
     * True only when the native mode is exactly 1; a stored 0, 2 or any other value reads as
     * false. Because setUiMode writes only 1 or 0, a value set through it reads back unchanged.
     */
    public final boolean isUiMode() {
        return nativeGetUiMode() == 1;
    }

    public final void setUiMode(boolean uiMode) {
        // Maps true to 1 and false to 0; like every setter in this class it passes true as the
        // notify flag and discards the boolean the native setter returns.
        nativeSetUiMode(uiMode ? 1 : 0, true);
    }

    public final boolean getUiRightHandedMode() {
        return nativeGetUiRightHandedMode();
    }

    public final void setUiRightHandedMode(boolean uiRightHandedMode) {
        nativeSetUiRightHandedMode(uiRightHandedMode, true);
    }

    public final int getUiLanguage() {
        return nativeGetUiLanguage();
    }

    /**
     * Java applies no range check, so the int reaches native code exactly as given; the same holds
     * for the theme, quality, strategy, size, digits, mode and origin setters below.
     */
    public final void setUiLanguage(int uiLanguage) {
        nativeSetUiLanguage(uiLanguage, true);
    }

    public final int getUiTheme() {
        return nativeGetUiTheme();
    }

    public final void setUiTheme(int uiTheme) {
        nativeSetUiTheme(uiTheme, true);
    }

    // A zero handle means no color is set
    public final ComplexColor getRulerTextColor() {
        // For a nonzero handle each call builds a new ComplexColor, so two reads return distinct
        // wrapper objects around the same handle; compare them by handle, not by reference.
        long handle = nativeGetRulerTextColor();
        return handle != 0 ? new ComplexColor(handle) : null;
    }

    public final void setRulerTextColor(ComplexColor rulerTextColor) {
        // Null is sent as handle 0, which matches the getter's rule of mapping zero back to null.
        nativeSetRulerTextColor(rulerTextColor != null ? rulerTextColor.handle : 0, true);
    }

    public final boolean getUsePercentageForOpacity() {
        return nativeGetUsePercentageForOpacity();
    }

    public final void setUsePercentageForOpacity(boolean usePercentageForOpacity) {
        nativeSetUsePercentageForOpacity(usePercentageForOpacity, true);
    }

    public final boolean getUndoByTwoFingersEnabled() {
        return nativeGetUndoByTwoFingersEnabled();
    }

    public final void setUndoByTwoFingersEnabled(boolean undoByTwoFingersEnabled) {
        nativeSetUndoByTwoFingersEnabled(undoByTwoFingersEnabled, true);
    }

    public final boolean getRedoByThreeFingersEnabled() {
        return nativeGetRedoByThreeFingersEnabled();
    }

    public final void setRedoByThreeFingersEnabled(boolean redoByThreeFingersEnabled) {
        nativeSetRedoByThreeFingersEnabled(redoByThreeFingersEnabled, true);
    }

    public final boolean getMultiTouchObjectScaleEnabled() {
        return nativeGetMultiTouchObjectScaleEnabled();
    }

    public final void setMultiTouchObjectScaleEnabled(boolean multiTouchObjectScaleEnabled) {
        nativeSetMultiTouchObjectScaleEnabled(multiTouchObjectScaleEnabled, true);
    }

    public final boolean getMultiTouchObjectRotateEnabled() {
        return nativeGetMultiTouchObjectRotateEnabled();
    }

    public final void setMultiTouchObjectRotateEnabled(boolean multiTouchObjectRotateEnabled) {
        nativeSetMultiTouchObjectRotateEnabled(multiTouchObjectRotateEnabled, true);
    }

    public final boolean getScaleStrokeEnabled() {
        return nativeGetScaleStrokeEnabled();
    }

    public final void setScaleStrokeEnabled(boolean scaleStrokeEnabled) {
        nativeSetScaleStrokeEnabled(scaleStrokeEnabled, true);
    }

    public final boolean getAntialiasingEnabled() {
        return nativeGetAntialiasingEnabled();
    }

    public final void setAntialiasingEnabled(boolean antialiasingEnabled) {
        nativeSetAntialiasingEnabled(antialiasingEnabled, true);
    }

    public final boolean getDynamicColorsEnabled() {
        return nativeGetDynamicColorsEnabled();
    }

    public final void setDynamicColorsEnabled(boolean dynamicColorsEnabled) {
        nativeSetDynamicColorsEnabled(dynamicColorsEnabled, true);
    }

    public final int getEditorImageQuality() {
        return nativeGetEditorImageQuality();
    }

    public final void setEditorImageQuality(int editorImageQuality) {
        nativeSetEditorImageQuality(editorImageQuality, true);
    }

    public final boolean getDetachedEditorInstancesEnabled() {
        return nativeGetDetachedEditorInstancesEnabled();
    }

    public final void setDetachedEditorInstancesEnabled(boolean detachedEditorInstancesEnabled) {
        nativeSetDetachedEditorInstancesEnabled(detachedEditorInstancesEnabled, true);
    }

    public final ComplexColor getEditorBackgroundColor() {
        // Same zero-means-null rule as the ruler text color, with a fresh wrapper on every nonzero
        // read.
        long handle = nativeGetEditorBackgroundColor();
        return handle != 0 ? new ComplexColor(handle) : null;
    }

    public final void setEditorBackgroundColor(ComplexColor editorBackgroundColor) {
        // A null color is sent as handle 0, so clearing goes through the same path as setting.
        nativeSetEditorBackgroundColor(editorBackgroundColor != null ? editorBackgroundColor.handle : 0, true);
    }

    public final ComplexColor getGridColor() {
        // Zero maps to null; any other handle is wrapped anew on each call.
        long handle = nativeGetGridColor();
        return handle != 0 ? new ComplexColor(handle) : null;
    }

    public final void setGridColor(ComplexColor gridColor) {
        // Null becomes handle 0, matching getGridColor's zero check.
        nativeSetGridColor(gridColor != null ? gridColor.handle : 0, true);
    }

    public final boolean getSelectOnlyTopObject() {
        return nativeGetSelectOnlyTopObject();
    }

    public final void setSelectOnlyTopObject(boolean selectOnlyTopObject) {
        nativeSetSelectOnlyTopObject(selectOnlyTopObject, true);
    }

    public final boolean getRulerEnabled() {
        return nativeGetRulerEnabled();
    }

    public final void setRulerEnabled(boolean rulerEnabled) {
        nativeSetRulerEnabled(rulerEnabled, true);
    }

    public final boolean getRulerSyncWithGridEnabled() {
        return nativeGetRulerSyncWithGridEnabled();
    }

    public final void setRulerSyncWithGridEnabled(boolean rulerSyncWithGridEnabled) {
        nativeSetRulerSyncWithGridEnabled(rulerSyncWithGridEnabled, true);
    }

    public final boolean getSaveHistoryInProjectEnabled() {
        return nativeGetSaveHistoryInProjectEnabled();
    }

    public final void setSaveHistoryInProjectEnabled(boolean saveHistoryInProjectEnabled) {
        nativeSetSaveHistoryInProjectEnabled(saveHistoryInProjectEnabled, true);
    }

    public final int getFontStrategy() {
        return nativeGetFontStrategy();
    }

    public final void setFontStrategy(int fontStrategy) {
        nativeSetFontStrategy(fontStrategy, true);
    }

    public final int getImageStrategy() {
        return nativeGetImageStrategy();
    }

    public final void setImageStrategy(int imageStrategy) {
        nativeSetImageStrategy(imageStrategy, true);
    }

    public final int getHistorySize() {
        return nativeGetHistorySize();
    }

    /**
     * No check is made here, so zero or negative sizes reach native code unchanged.
     */
    public final void setHistorySize(int historySize) {
        nativeSetHistorySize(historySize, true);
    }

    public final int getFractionDigits() {
        return nativeGetFractionDigits();
    }

    public final void setFractionDigits(int fractionDigits) {
        nativeSetFractionDigits(fractionDigits, true);
    }

    public final int getPopupPreviewMode() {
        return nativeGetPopupPreviewMode();
    }

    public final void setPopupPreviewMode(int popupPreviewMode) {
        nativeSetPopupPreviewMode(popupPreviewMode, true);
    }

    public final int getItemOrigin() {
        return nativeGetItemOrigin();
    }

    public final void setItemOrigin(int itemOrigin) {
        nativeSetItemOrigin(itemOrigin, true);
    }

    public final double getNudgeStepSize() {
        // The double is returned as native code stores it, with no rounding or clamping on the
        // Java side.
        return nativeGetNudgeStepSize();
    }

    public final void setNudgeStepSize(double nudgeStepSize) {
        // Passed through untouched; Java does not reject NaN, infinities or negative steps.
        nativeSetNudgeStepSize(nudgeStepSize, true);
    }

    public final boolean getSnapToGridEnabled() {
        return nativeGetSnapToGridEnabled();
    }

    public final void setSnapToGridEnabled(boolean snapToGridEnabled) {
        nativeSetSnapToGridEnabled(snapToGridEnabled, true);
    }

    public final boolean getSnapToHiddenObjectsEnabled() {
        return nativeGetSnapToHiddenObjectsEnabled();
    }

    public final void setSnapToHiddenObjectsEnabled(boolean snapToHiddenObjectsEnabled) {
        nativeSetSnapToHiddenObjectsEnabled(snapToHiddenObjectsEnabled, true);
    }

    public final boolean getSnapToGroupChildrenEnabled() {
        return nativeGetSnapToGroupChildrenEnabled();
    }

    public final void setSnapToGroupChildrenEnabled(boolean snapToGroupChildrenEnabled) {
        nativeSetSnapToGroupChildrenEnabled(snapToGroupChildrenEnabled, true);
    }

    public final boolean getSnapToBoundsEnabled() {
        return nativeGetSnapToBoundsEnabled();
    }

    public final void setSnapToBoundsEnabled(boolean snapToBoundsEnabled) {
        nativeSetSnapToBoundsEnabled(snapToBoundsEnabled, true);
    }

    public final boolean getSnapToOutlinesEnabled() {
        return nativeGetSnapToOutlinesEnabled();
    }

    public final void setSnapToOutlinesEnabled(boolean snapToOutlinesEnabled) {
        nativeSetSnapToOutlinesEnabled(snapToOutlinesEnabled, true);
    }

    public final boolean getSnapToCenterEnabled() {
        // Reads the same native value that setSnapToCentersEnabled writes, even though this
        // getter's name uses the singular form, so the two are a matching pair.
        return nativeGetSnapToCentersEnabled();
    }

    public final void setSnapToCentersEnabled(boolean snapToCentersEnabled) {
        nativeSetSnapToCentersEnabled(snapToCentersEnabled, true);
    }

    public final boolean getSnapToCanvasEnabled() {
        return nativeGetSnapToCanvasEnabled();
    }

    public final void setSnapToCanvasEnabled(boolean snapToCanvasEnabled) {
        nativeSetSnapToCanvasEnabled(snapToCanvasEnabled, true);
    }

    public final boolean getSnapToBaselinesEnabled() {
        return nativeGetSnapToBaselinesEnabled();
    }

    public final void setSnapToBaselinesEnabled(boolean snapToBaselinesEnabled) {
        nativeSetSnapToBaselinesEnabled(snapToBaselinesEnabled, true);
    }

    public final boolean getSnapToNodesEnabled() {
        return nativeGetSnapToNodesEnabled();
    }

    public final void setSnapToNodesEnabled(boolean snapToNodesEnabled) {
        nativeSetSnapToNodesEnabled(snapToNodesEnabled, true);
    }

    public final boolean getSnappingEnabled() {
        return nativeGetSnappingEnabled();
    }

    public final void setSnappingEnabled(boolean snappingEnabled) {
        nativeSetSnappingEnabled(snappingEnabled, true);
    }

    public final boolean getSnappingVibrationsEnabled() {
        return nativeGetSnappingVibrationsEnabled();
    }

    public final void setSnappingVibrationsEnabled(boolean snappingVibrationsEnabled) {
        nativeSetSnappingVibrationsEnabled(snappingVibrationsEnabled, true);
    }

    public final double getSnappingStrength() {
        // Returned as stored natively; Java adds no scaling.
        return nativeGetSnappingStrength();
    }

    public final void setSnappingStrength(double snappingStrength) {
        // Passed through as given, with no range check on the Java side.
        nativeSetSnappingStrength(snappingStrength, true);
    }

    public final boolean getExportZipFiles() {
        return nativeGetExportZipFiles();
    }

    public final void setExportZipFiles(boolean exportZipFiles) {
        nativeSetExportZipFiles(exportZipFiles, true);
    }

    public final int getExportSaveLocation() {
        return nativeGetExportSaveLocation();
    }

    public final void setExportSaveLocation(int exportSaveLocation) {
        nativeSetExportSaveLocation(exportSaveLocation, true);
    }

    public final boolean getExportSelectionIndividually() {
        return nativeGetExportSelectionIndividually();
    }

    public final void setExportSelectionIndividually(boolean exportSelectionIndividually) {
        nativeSetExportSelectionIndividually(exportSelectionIndividually, true);
    }

    public final boolean getExportInProjectFolder() {
        return nativeGetExportInProjectFolder();
    }

    public final void setExportInProjectFolder(boolean exportInProjectFolder) {
        nativeSetExportInProjectFolder(exportInProjectFolder, true);
    }

    public final String getExportCustomLocationPath() {
        // Native code may hand back null; it is turned into an empty string so callers of this
        // getter never see null.
        String s = nativeGetExportCustomLocationPath();
        return s != null ? s : "";
    }

    public final void setExportCustomLocationPath(String exportCustomLocationPath) {
        // A null argument is stored as the empty string, so passing null and passing "" have the
        // same effect.
        nativeSetExportCustomLocationPath(exportCustomLocationPath != null ? exportCustomLocationPath : "", true);
    }

    public final boolean getExportOverwriteExistingFiles() {
        return nativeGetExportOverwriteExistingFiles();
    }

    public final void setExportOverwriteExistingFiles(boolean exportOverwriteExistingFiles) {
        nativeSetExportOverwriteExistingFiles(exportOverwriteExistingFiles, true);
    }

    public final boolean getAutomaticFrameGroupingEnabled() {
        return nativeGetAutomaticFrameGroupingEnabled();
    }

    public final void setAutomaticFrameGroupingEnabled(boolean automaticFrameGroupingEnabled) {
        nativeSetAutomaticFrameGroupingEnabled(automaticFrameGroupingEnabled, true);
    }

    public final boolean hasLoaded() {
        // Delegates straight to native code on every call; the result is not cached.
        return nativeHasLoaded();
    }

    public final void bindCallbacks() {
        // The flag is set only after nativeBindCallbacks returns normally. If the native call
        // throws, the flag stays false and the next call tries again; once it is set, later calls
        // return without touching native code.
        if (!callbacksBound) {
            nativeBindCallbacks();
            callbacksBound = true;
        }
    }

    public final void resetUi() {
        // Passes true as the notify flag; which settings count as UI settings is decided in native
        // code, since Java lists none of them.
        nativeResetUi(true);
    }

    public final void resetExport() {
        // Like resetUi, always asks for notification; the export group is defined natively.
        nativeResetExport(true);
    }

    public final void notifyDialogClosed() {
        // Only forwards to native code; no Java-side state changes here.
        nativeNotifyDialogClosed();
    }

    public final void addListener(SettingsListener listener) {
        // There is no null check, so one null entry can be added, since HashSet accepts a single
        // null.
        listeners.add(listener);
    }

    public final void removeListener(SettingsListener listener) {
        // Relies on the listener's equals and hashCode to find the entry.
        listeners.remove(listener);
    }

    public final boolean getCanUseZipInExportLocation() {
        // Read-only on the Java side: the class has no matching setter.
        return nativeGetCanUseZipInExportLocation();
    }

    // Callbacks invoked from native code
    private void onDialogClosed() {
        // Uses the int overload of SettingsTask with 1. onSettingsLoaded uses the same overload
        // with 0, so these two events differ only in that int.
        runOnMainThread(new SettingsTask(this, 1));
    }

    private void onSettingsChanged(long key, boolean uiSettingChanged) {
        // Uses the boolean overload instead, passing uiSettingChanged through, and runs inline or
        // posted depending on the calling thread.
        runOnMainThread(new SettingsTask(this, uiSettingChanged));
    }

    private void onSettingsLoaded() {
        // Same int overload as onDialogClosed, here with 0; like the other callbacks it may run
        // before or after this method returns.
        runOnMainThread(new SettingsTask(this, 0));
    }

    /**
     * Every getter wrapper above calls one of these on each read, so each read crosses into native
     * code.
     */
    private native boolean nativeGetAntialiasingEnabled();

    private native boolean nativeGetAutomaticFrameGroupingEnabled();

    private native boolean nativeGetCanUseZipInExportLocation();

    private native boolean nativeGetDetachedEditorInstancesEnabled();

    private native boolean nativeGetDynamicColorsEnabled();

    private native boolean nativeGetExportInProjectFolder();

    private native boolean nativeGetExportOverwriteExistingFiles();

    private native boolean nativeGetExportSelectionIndividually();

    private native boolean nativeGetExportZipFiles();

    private native boolean nativeGetMultiTouchObjectRotateEnabled();

    private native boolean nativeGetMultiTouchObjectScaleEnabled();

    private native boolean nativeGetRedoByThreeFingersEnabled();

    private native boolean nativeGetRulerEnabled();

    private native boolean nativeGetRulerSyncWithGridEnabled();

    private native boolean nativeGetSaveHistoryInProjectEnabled();

    private native boolean nativeGetScaleStrokeEnabled();

    private native boolean nativeGetSelectOnlyTopObject();

    private native boolean nativeGetSnapToBaselinesEnabled();

    private native boolean nativeGetSnapToBoundsEnabled();

    private native boolean nativeGetSnapToCanvasEnabled();

    private native boolean nativeGetSnapToCentersEnabled();

    private native boolean nativeGetSnapToGridEnabled();

    private native boolean nativeGetSnapToGroupChildrenEnabled();

    private native boolean nativeGetSnapToHiddenObjectsEnabled();

    private native boolean nativeGetSnapToNodesEnabled();

    private native boolean nativeGetSnapToOutlinesEnabled();

    private native boolean nativeGetSnappingEnabled();

    private native boolean nativeGetSnappingVibrationsEnabled();

    private native boolean nativeGetUiRightHandedMode();

    private native boolean nativeGetUndoByTwoFingersEnabled();

    private native boolean nativeGetUsePercentageForOpacity();

    private native boolean nativeHasLoaded();

    /**
     * Boolean setters take the value and a notify flag; every Java wrapper passes true and ignores
     * the returned boolean.
     */
    private native boolean nativeSetAntialiasingEnabled(boolean value, boolean notify);

    private native boolean nativeSetAutomaticFrameGroupingEnabled(boolean value, boolean notify);

    private native boolean nativeSetDetachedEditorInstancesEnabled(boolean value, boolean notify);

    private native boolean nativeSetDynamicColorsEnabled(boolean value, boolean notify);

    private native boolean nativeSetExportInProjectFolder(boolean value, boolean notify);

    private native boolean nativeSetExportOverwriteExistingFiles(boolean value, boolean notify);

    private native boolean nativeSetExportSelectionIndividually(boolean value, boolean notify);

    private native boolean nativeSetExportZipFiles(boolean value, boolean notify);

    private native boolean nativeSetMultiTouchObjectRotateEnabled(boolean value, boolean notify);

    private native boolean nativeSetMultiTouchObjectScaleEnabled(boolean value, boolean notify);

    private native boolean nativeSetRedoByThreeFingersEnabled(boolean value, boolean notify);

    private native boolean nativeSetRulerEnabled(boolean value, boolean notify);

    private native boolean nativeSetRulerSyncWithGridEnabled(boolean value, boolean notify);

    private native boolean nativeSetSaveHistoryInProjectEnabled(boolean value, boolean notify);

    private native boolean nativeSetScaleStrokeEnabled(boolean value, boolean notify);

    private native boolean nativeSetSelectOnlyTopObject(boolean value, boolean notify);

    private native boolean nativeSetSnapToBaselinesEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToBoundsEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToCanvasEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToCentersEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToGridEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToGroupChildrenEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToHiddenObjectsEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToNodesEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnapToOutlinesEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnappingEnabled(boolean value, boolean notify);

    private native boolean nativeSetSnappingVibrationsEnabled(boolean value, boolean notify);

    private native boolean nativeSetUiRightHandedMode(boolean value, boolean notify);

    private native boolean nativeSetUndoByTwoFingersEnabled(boolean value, boolean notify);

    private native boolean nativeSetUsePercentageForOpacity(boolean value, boolean notify);

    /**
     * Double getters return the stored values as is.
     */
    private native double nativeGetNudgeStepSize();

    private native double nativeGetSnappingStrength();

    private native int nativeGetEditorImageQuality();

    private native int nativeGetExportSaveLocation();

    private native int nativeGetFontStrategy();

    private native int nativeGetFractionDigits();

    private native int nativeGetHistorySize();

    private native int nativeGetImageStrategy();

    private native int nativeGetItemOrigin();

    private native int nativeGetPopupPreviewMode();

    private native int nativeGetUiLanguage();

    private native int nativeGetUiMode();

    private native int nativeGetUiTheme();

    /**
     * Color getters return a raw handle; the Java wrappers treat zero as no color and wrap
     * anything else in a new ComplexColor.
     */
    private native long nativeGetEditorBackgroundColor();

    private native long nativeGetGridColor();

    private native long nativeGetRulerTextColor();

    /**
     * May return null; getExportCustomLocationPath replaces that with an empty string.
     */
    private native String nativeGetExportCustomLocationPath();

    /**
     * Called only from bindCallbacks, behind the callbacksBound guard.
     */
    private native void nativeBindCallbacks();

    private native void nativeNotifyDialogClosed();

    /**
     * The reset natives take only the notify flag, and both wrappers pass true.
     */
    private native void nativeResetExport(boolean notify);

    private native void nativeResetUi(boolean notify);

    /**
     * Color setters take a handle; the wrappers send 0 for a null ComplexColor.
     */
    private native boolean nativeSetEditorBackgroundColor(long colorHandle, boolean notify);

    private native boolean nativeSetEditorImageQuality(int quality, boolean notify);

    /**
     * Never receives null from its wrapper, only the given path or an empty string.
     */
    private native boolean nativeSetExportCustomLocationPath(String path, boolean notify);

    private native boolean nativeSetExportSaveLocation(int saveLocation, boolean notify);

    private native boolean nativeSetFontStrategy(int strategy, boolean notify);

    private native boolean nativeSetFractionDigits(int digits, boolean notify);

    private native boolean nativeSetGridColor(long colorHandle, boolean notify);

    private native boolean nativeSetHistorySize(int size, boolean notify);

    private native boolean nativeSetImageStrategy(int strategy, boolean notify);

    private native boolean nativeSetItemOrigin(int origin, boolean notify);

    private native boolean nativeSetNudgeStepSize(double size, boolean notify);

    private native boolean nativeSetPopupPreviewMode(int mode, boolean notify);

    private native boolean nativeSetRulerTextColor(long colorHandle, boolean notify);

    private native boolean nativeSetSnappingStrength(double strength, boolean notify);

    private native boolean nativeSetUiLanguage(int language, boolean notify);

    /**
     * setUiMode only ever passes 0 or 1 here.
     */
    private native boolean nativeSetUiMode(int mode, boolean notify);

    private native boolean nativeSetUiTheme(int theme, boolean notify);
}
