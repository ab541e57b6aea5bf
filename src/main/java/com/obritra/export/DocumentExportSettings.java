/*
 * Wraps export-configuration storage that lives in the native editor behind the editor's handle.
 * Each mutator serializes the affected elements with ParcelSerializer and forwards them together
 * with the handle, and the getters decode the returned bytes with Checks2.parseConfigurations.
 * Every public call first checks isAvailable, so with a zero handle the mutators do nothing and
 * the list getters return an empty list.
 */
package com.obritra.export;

import com.obritra.editor.NativeEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Checks2;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.NativeLibrary;
import unnamed.ParcelSerializer;

public final class DocumentExportSettings {
    /**
     * nativeHandle is read fresh on every call, so if the handle later drops to zero this object
     * goes inert without being rebuilt.
     */
    public final NativeEditor editor;

    static {
        // Reading the field forces NativeLibrary's static initialization first.
        int ready = NativeLibrary.loadState;
    }

    public DocumentExportSettings(NativeEditor nativeEditor) {
        this.editor = nativeEditor;
    }

    private static native void nativeAddExportConfigurationAuto(long handle, byte[] elements);

    private static native byte[] nativeGetCombinedExportConfiguration(long handle, byte[] elements);

    private static native byte[] nativeGetExportConfigurationsForSource(long handle, byte[] element);

    private static native void nativeRemoveExportConfigurationAtPosition(long handle, byte[] elements, int position);

    private static native void nativeResetExportConfiguration(long handle);

    private static native void nativeUpdateExportConfiguration(long handle, byte[] elements, byte[] configuration, int position);

    public final void addExportConfiguration(ArrayList arrayList) {
        if (this.isAvailable()) {
            DocumentExportSettings.nativeAddExportConfigurationAuto(this.editor.nativeHandle, ParcelSerializer.serializeElements(arrayList));
            return;
        }
    }

    /**
     * An unavailable editor yields an empty list, but a null reply from native code yields null,
     * so callers must handle both.
     */
    public final List getCombinedExportConfiguration(ArrayList arrayList) {
        if (!this.isAvailable()) {
            return Collections.emptyList();
        }
        byte[] byArray = DocumentExportSettings.nativeGetCombinedExportConfiguration(this.editor.nativeHandle, ParcelSerializer.serializeElements(arrayList));
        if (byArray != null) {
            List configurations = Checks2.parseConfigurations(byArray);
            return configurations;
        }
        return null;
    }

    /**
     * Serializes a single element rather than a list, building a standalone FlatBuffer whose root
     * is the element table from ParcelSerializer.createElement; 64 bytes is only the starting
     * capacity.
     */
    public final List getExportConfigurationsForSource(ExportElement exportElement) {
        if (!this.isAvailable()) {
            return Collections.emptyList();
        }
        long l = this.editor.nativeHandle;
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(64);
        int n = ParcelSerializer.createElement(flatBufferBuilder, exportElement.type, exportElement.uuids);
        flatBufferBuilder.finish(n);
        List configurations = Checks2.parseConfigurations(DocumentExportSettings.nativeGetExportConfigurationsForSource(l, flatBufferBuilder.sizedByteArray()));
        return configurations;
    }

    /**
     * Zero is the only handle value treated as no editor; any other value is passed to the native
     * calls as it is.
     */
    public final boolean isAvailable() {
        boolean bl = this.editor.nativeHandle != 0L;
        return bl;
    }

    public final void removeExportConfigurationAt(int n, ArrayList arrayList) {
        if (this.isAvailable()) {
            DocumentExportSettings.nativeRemoveExportConfigurationAtPosition(this.editor.nativeHandle, ParcelSerializer.serializeElements(arrayList), n);
            return;
        }
    }

    public final void resetExportConfiguration() {
        if (this.isAvailable()) {
            DocumentExportSettings.nativeResetExportConfiguration(this.editor.nativeHandle);
            return;
        }
    }

    /**
     * The position selects which stored configuration for these elements is replaced, and the new
     * configuration is sent as its own serialized bytes.
     */
    public final void updateExportConfiguration(ArrayList arrayList, ExportConfiguration exportConfiguration, int n) {
        if (this.isAvailable()) {
            DocumentExportSettings.nativeUpdateExportConfiguration(this.editor.nativeHandle, ParcelSerializer.serializeElements(arrayList), exportConfiguration.serialize(), n);
            return;
        }
    }
}
