/*
 * Bundles one of many small UI follow-up steps into a Runnable, chosen by an integer kind and
 * applied to a target whose runtime type that kind dictates. run switches on the kind and casts
 * the target. Most branches re-check that a view or some state still exists before they refresh
 * controls, scroll lists, go back or apply a color. The emoji branch loads a font, builds emoji
 * metadata and reports success or failure to a callback under the config's lock. Any kind outside
 * 0 to 28 treats the target as a network manager and pushes pending values to its observers.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Trace;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.platform.NetworkManager;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public final class DeferredAction implements Runnable {
    /**
     * Picks the branch in run and fixes the type target must have; a mismatched target fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always yields kind 29, which run handles in its default branch; the int argument is ignored.
     */
    public DeferredAction(NetworkManager manager, int unused) {
        this.kind = 29;
        this.target = manager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                refreshColorSelection();
                break;
            case 1: {
                PaletteEditorFragment palette = (PaletteEditorFragment) this.target;
                // Scrolls only when the last item lies past the last visible position. For
                // example, 10 items give index 9: a last visible position of 6 scrolls, and 9 does
                // not.
                int lastIndex = palette.adapter.getItemCount() - 1;
                if (lastIndex > palette.layoutManager.findLastVisibleItemPosition()) {
                    palette.colorList.smoothScrollToPosition(lastIndex);
                }
                break;
            }
            case 2: {
                PaletteClickListener listener = (PaletteClickListener) this.target;
                // Palettes are reset in the shared color manager before the owner reloads them, so
                // the reload reads the reset data.
                ColorManager.INSTANCE.resetPalettes();
                listener.owner.refreshPalettes();
                break;
            }
            case 3:
                ((PathEditFragment) this.target).updateButtonStates();
                break;
            case 4:
                ((PenFragment) this.target).updateButtonStates();
                break;
            case 5: {
                ColorSourceFragment sourceFragment = (ColorSourceFragment) this.target;
                // Without a root view or a color source there is nothing to update, so nothing is
                // applied.
                if (sourceFragment.rootView != null) {
                    ColorSource source = sourceFragment.colorSource;
                    if (source != null) {
                        sourceFragment.applyColor(source.getColor());
                    }
                }
                break;
            }
            case 6: {
                PolygonOptionsFragment fragment = (PolygonOptionsFragment) this.target;
                EditorControlNode op = fragment.pendingOperation;
                // A selected pending operation sends the fragment back, and an unselected one
                // redisplays the corner count and radius controls. With no operation, nothing
                // happens.
                if (op != null) {
                    if (op.isSelected()) {
                        fragment.goBack();
                    } else if (fragment.pendingOperation != null) {
                        fragment.cornerCountControls.refreshDisplay();
                        fragment.cornerRadiusControls.refreshDisplay();
                    }
                }
                break;
            }
            case 7: {
                ColorSampleFragment sampler = (ColorSampleFragment) this.target;
                if (sampler.rootView != null && sampler.sampleSource != null) {
                    sampler.syncSample();
                    ComplexColor color = sampler.currentColor();
                    // A null current color resets the fragment instead of applying a color.
                    if (color != null) {
                        sampler.applyColor(color);
                    } else {
                        sampler.resetState();
                    }
                }
                break;
            }
            case 8:
                ((SwatchFragment) this.target).refreshState();
                break;
            case 9: {
                ColorValueFragment valueFragment = (ColorValueFragment) this.target;
                if (valueFragment.rootView != null) {
                    ColorValueState colorState = valueFragment.colorState;
                    if (colorState != null && colorState.source != null) {
                        // An invalid value resets the fragment, and a valid one is wrapped in a
                        // new ComplexColor. A missing state or source leaves everything untouched.
                        if (!colorState.isValid()) {
                            valueFragment.resetState();
                        } else {
                            valueFragment.applyColor(new ComplexColor(valueFragment.colorState.getValue()));
                        }
                    }
                }
                break;
            }
            case 10: {
                ShareHost host = ((ExportDialogClickListener) this.target).dialog;
                // Targets the last export option; with no options the position passed is -1.
                host.exportOptionsList.smoothScrollToPosition(host.optionsAdapter.items.size() - 1);
                break;
            }
            case 11:
                ((ShareActionHolder) this.target).host.hideExportProgress();
                break;
            case 12:
                ((ShareHost) ((ExportTask) this.target).fragment).hideExportProgress();
                break;
            case 13: {
                EmojiConfig config = (EmojiConfig) this.target;
                // Returns before fetching any fonts when no callback is registered, with the check
                // done under the lock.
                synchronized (config.lock) {
                    if (config.callback == null) {
                        return;
                    }
                }
                try {
                    // From here on, every failure, including a non-zero result code, reaches the
                    // catch below and is reported through onFailed.
                    FontsContractCompat.FontInfo info = config.fetchFonts();
                    int resultCode = info.getResultCode();
                    if (resultCode == 2) {
                        synchronized (config.lock) {
                        }
                    }
                    // Only result code 0 continues. Any other code throws; for example, 1 gives a
                    // message ending in "(1)".
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadata;
                    try {
                        // The trace sections nest, and each endSection sits in a finally, so every
                        // section closes even when loading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Object holder = config.holder;
                        Context context = config.context;
                        holder.getClass();
                        FontsContractCompat.FontInfo[] results = {info};
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface createTypeface;
                        try {
                            createTypeface = TypefaceCompat.createFromFontInfo(context, null, results, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = SdkUtils.mapFileFromUri(config.context, info.getUri());
                        // The metadata needs both the mapped font file and the typeface, so either
                        // being null counts as a failure.
                        if (buffer == null || createTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = MetadataRepo.create(createTypeface, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock instead of reused from the first
                    // check, and a null callback skips notification.
                    synchronized (config.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = config.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    // finish runs on both the success and the failure path, each time after the
                    // callback has been told.
                    config.finish();
                    return;
                } catch (Throwable failure) {
                    synchronized (config.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = config.callback;
                        if (callback != null) {
                            callback.onFailed(failure);
                        }
                    }
                    config.finish();
                }
                break;
            }
            case 14: {
                StateRestoringFragment fragment2 = (StateRestoringFragment) this.target;
                SavedStateController controller = fragment2.stateController;
                Bundle state = fragment2.pendingState;
                // The saved bundle is handed to the restorer and then cleared from the fragment,
                // so it is not kept after restoring.
                controller.restorer.restore(state);
                fragment2.pendingState = null;
                break;
            }
            case 15:
                ((ValueReceiver) this.target).accept(null);
                break;
            case 16: {
                AdjustFragment adjusts = (AdjustFragment) this.target;
                GradientModel eff = adjusts.adjustments;
                // Goes back only when adjustments exist and are ready while the fragment's own
                // adjustment is not. Every other case, including null adjustments, refreshes the
                // sliders.
                if (eff != null && eff.isReady() && !adjusts.isAdjustmentReady()) {
                    adjusts.goBack();
                } else {
                    adjusts.refreshSliders();
                }
                break;
            }
            case 17: {
                SliderFragment slider = (SliderFragment) this.target;
                EditorControlNode grid = slider.componentTable;
                if (grid != null) {
                    BitSetData bitSet = (FlatBufferRoot) grid.value;
                    if (bitSet != null) {
                        // An offset of 0 or a zero byte at base plus that offset counts as unset,
                        // and only then does the slider refresh. A missing node or value does
                        // nothing.
                        int off = bitSet.offset(6);
                        if (off == 0 || bitSet.bits.get(off + bitSet.base) == 0) {
                            slider.refresh();
                        }
                    }
                }
                break;
            }
            case 18: {
                ImageScaleModeFragment scaleFrag = (ImageScaleModeFragment) this.target;
                GradientModel src = scaleFrag.editorSession;
                // A ready session reaches updateTabSelection only in state 2; any other state
                // resets and returns. A missing or unready session always updates the tab
                // selection.
                if (src != null && src.isReady()) {
                    GradientModel session = scaleFrag.editorSession;
                    if (session == null || session.getState() != 2) {
                        scaleFrag.resetState();
                        return;
                    }
                }
                scaleFrag.updateTabSelection();
                break;
            }
            case 19: {
                BlendModeFragment blendFrag = (BlendModeFragment) this.target;
                EditorControlNode cell = blendFrag.effectHolder;
                // With no holder, the fragment scrolls to the selected mode. With a holder, a null
                // table, an absent slot or a non-zero byte goes back, and only a present zero byte
                // scrolls.
                if (cell == null) {
                    blendFrag.scrollToSelectedMode();
                } else {
                    BitSetData bitSet = (EffectTable) cell.value;
                    if (bitSet == null) {
                        blendFrag.goBack();
                    } else {
                        int off = bitSet.offset(6);
                        if (off == 0 || bitSet.bits.get(off + bitSet.base) != 0) {
                            blendFrag.goBack();
                        } else {
                            blendFrag.scrollToSelectedMode();
                        }
                    }
                }
                break;
            }
            case 20: {
                PendingChangesFragment fragment2 = (PendingChangesFragment) this.target;
                fragment2.flushPendingChanges();
                fragment2.applyPendingChanges();
                break;
            }
            case 21: {
                PropertyFragment fragment = (PropertyFragment) this.target;
                if (fragment.rootView != null) {
                    fragment.applyValue(fragment.value);
                }
                break;
            }
            case 22:
                updateItems();
                break;
            case 23: {
                LayerSelectionTask task = (LayerSelectionTask) this.target;
                // The pending task is cleared first, so it is cleared even when the checks below
                // stop early.
                task.pendingTask = null;
                LayerHolder holder = task.findHolder(task.dropTarget);
                LayersFragment layers = task.layers;
                UUID targetId = layers.selectedLayerId;
                if (holder != null && targetId != null && layers.editorControls != null) {
                    UUID sourceId = EditorControlNode.readUuid(holder.entry);
                    NativeEditorControls controls = layers.editorControls;
                    // Nothing is sent when the native handle is 0 or when the found layer is the
                    // selected layer itself.
                    if (controls.nativeHandle != 0L && !sourceId.equals(targetId)) {
                        // Sends both layer ids to the native editor as command 13.
                        FlatBufferBuilder builder = new FlatBufferBuilder(48);
                        long sourceMost = sourceId.getMostSignificantBits();
                        long sourceLeast = sourceId.getLeastSignificantBits();
                        long targetMost = targetId.getMostSignificantBits();
                        long targetLeast = targetId.getLeastSignificantBits();
                        // Slots 0 and 1 hold the source's high and low halves, and slots 2 and 3
                        // hold the target's. With a 0L default, FlatBuffers leaves out any half
                        // that is zero.
                        builder.startTable(4);
                        builder.addLong(3, targetLeast, 0L);
                        builder.addLong(2, targetMost, 0L);
                        builder.addLong(1, sourceLeast, 0L);
                        builder.addLong(0, sourceMost, 0L);
                        builder.finish(builder.endTable());
                        controls.sendBytes(13, builder.sizedByteArray());
                        layers.checkedMap.put(targetId, Boolean.TRUE);
                        layers.setSelectedLayer(null);
                        layers.refreshItems();
                    }
                }
                break;
            }
            case 24:
                ((LocalImagesFragment) this.target).loadImages();
                break;
            case 25: {
                LongRunningTaskDialogFragment taskDialog = (LongRunningTaskDialogFragment) this.target;
                // Dismissal is skipped once the dialog is no longer added.
                if (taskDialog.isAdded()) {
                    taskDialog.dismissInternal(true, false);
                }
                break;
            }
            case 26:
                // The library's static helper for this step is minified and has no public counterpart; dropped.
                break;
            case 27: {
                BatchExportCallback callback = (BatchExportCallback) this.target;
                int editorState = NativeEditor.ZERO;
                callback.onResult(null);
                break;
            }
            case 28: {
                SingleExportCallback callback = (SingleExportCallback) this.target;
                int editorState = NativeEditor.ZERO;
                callback.onResult(null);
                break;
            }
            default: {
                NetworkManager manager = (NetworkManager) this.target;
                // Loops over an array copy of the observers, so changes to the list made during
                // apply do not affect this pass. Only enabled observers that are not running take
                // their pending value.
                for (AnimationHost h : (AnimationHost[]) manager.observers.toArray(new AnimationHost[0])) {
                    if (h.enabled && !h.running) {
                        h.apply(h.pendingValue);
                    }
                }
                break;
            }
        }
    }

    /**
     * Needs both a root view and editor controls, or it does nothing. The color is black when the
     * controls are unavailable and the resolved fill when the reader's type is 1; otherwise there
     * is none, and none resets the fragment instead of applying a color.
     */
    private void refreshColorSelection() {
        Object tgt = this.target;
        FillColorFragment cpf = (FillColorFragment) tgt;
        if (cpf.rootView != null && cpf.editorControls != null) {
            ComplexColor resolved;
            if (!cpf.editorControls.isAvailable()) {
                resolved = ComplexColor.black;
            } else {
                FlatBufferRoot reader = cpf.editorControls.getReader();
                resolved = reader.getType() == 1 ? FillColorResolver.resolve(reader) : null;
            }
            if (resolved != null) {
                cpf.applyColor(resolved);
            } else {
                cpf.resetState();
            }
        }
    }

    /**
     * Fingerprints the present layer entries. Only when the fingerprint differs from the stored
     * one does it mark the ancestors of present entries as checked, clear the drag helper and
     * reset the target layer id. Each run that has a view then stores the new count and
     * fingerprint and refreshes the list.
     */
    private void updateItems() {
        long newHash = 0L;
        LayersFragment fragment = (LayersFragment) this.target;
        // Without a view, the stored count and fingerprint stay unchanged and nothing refreshes.
        if (fragment.getView() == null) {
            return;
        }

        int previousCount = fragment.itemCount;
        EditorControlNode editorControls = fragment.editorControls;
        // Fingerprint of the visible layer entries, used to detect changes.
        if (editorControls != null && editorControls.value != null) {
            long accum1 = 0;
            long accum2 = 0;
            int validCount = 0;
            for (int i = 0; i < ((FlatBufferRoot) editorControls.value).count(); i++) {
                ContourId evt = ((FlatBufferRoot) editorControls.value).contourAt(i);
                if (evt == null) continue;
                if (evt.isPresent()) {
                    int valueOffset = evt.offset(4);
                    long valPart = valueOffset != 0 ? evt.bits.getLong(valueOffset + evt.base) : 0L;
                    int idOffset = evt.offset(6);
                    long idPart = idOffset != 0 ? evt.bits.getLong(idOffset + evt.base) : 0L;
                    // Each present entry mixes its two longs, with the second rotated by 32 bits,
                    // so swapping them changes the result. The sum, the rotated xor and the count
                    // of present entries feed the final value. With no controls or no value, the
                    // fingerprint stays 0.
                    long mix = valPart ^ Long.rotateLeft(idPart, 32);
                    accum1 += mix;
                    accum2 ^= Long.rotateLeft(mix, 17);
                    validCount++;
                }
            }
            long combined = accum1 ^ Long.rotateLeft(accum2, 31);
            newHash = combined ^ (long) validCount;
        }
        // lastUpdateTime holds the previous fingerprint, not a time; it is compared here and
        // replaced at the end.
        boolean hashChanged = newHash != fragment.lastUpdateTime;

        if (hashChanged) {
            EditorControlNode rebuilt2 = fragment.editorControls;
            if (rebuilt2 != null) {
                HashMap result = fragment.checkedMap;
                if (((FlatBufferRoot) rebuilt2.value) != null) {
                    ArrayList nodeList = new ArrayList();
                    for (int i = 0; i < ((FlatBufferRoot) rebuilt2.value).count(); i++) {
                        ContourId evt = ((FlatBufferRoot) rebuilt2.value).contourAt(i);
                        if (evt == null) continue;
                        // nodeList acts as a stack of ancestor ids indexed by depth. It is cut
                        // back to the entry's depth, so only ids from shallower levels remain; a
                        // negative depth counts as 0.
                        int depth = Math.max(0, evt.getDepth());
                        while (nodeList.size() > depth) {
                            nodeList.remove(nodeList.size() - 1);
                        }
                        if (evt.isPresent()) {
                            // A present entry marks every id on the stack as checked, so each of
                            // its ancestors maps to true in checkedMap.
                            for (int k = 0, size = nodeList.size(); k < size; k++) {
                                UUID uuid = (UUID) nodeList.get(k);
                                Object checked = result.get(uuid);
                                if (!Objects.equals(checked, true)) {
                                    result.put(uuid, true);
                                }
                            }
                        }
                        // An entry whose boolean is set pushes its id at its depth. For example,
                        // at depth 2 a stack of two ids gets the id appended as index 2, while a
                        // stack of one id is left alone because the depth-1 slot is empty.
                        if (EditorControlNode.readBoolean(evt)) {
                            UUID nodeUuid = EditorControlNode.readUuid(evt);
                            if (nodeList.size() == depth) {
                                nodeList.add(nodeUuid);
                            } else if (nodeList.size() > depth) {
                                nodeList.set(depth, nodeUuid);
                            }
                        }
                    }
                }
            }
        }

        int newCount = 0;
        EditorControlNode r = fragment.editorControls;
        if (r != null) {
            newCount = r.getOrder();
        }

        if (hashChanged) {
            fragment.targetLayerId = null;
            ItemDragHelper helper = fragment.touchHelper;
            if (helper != null) {
                helper.clear();
            }
            // When the count goes from at most one to exactly one, the single layer's primary id
            // becomes the target. A previous count of 0 or 1 sets it, and 2 does not.
            if (previousCount <= 1 && newCount == 1 && fragment.editorControls != null) {
                fragment.targetLayerId = fragment.editorControls.findPrimaryUuid();
            }
        }

        fragment.itemCount = newCount;
        fragment.lastUpdateTime = newHash;
        fragment.refreshItems();
    }
}
