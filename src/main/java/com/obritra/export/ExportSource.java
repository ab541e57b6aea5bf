/*
 * Describes one export output: its file, media type, size, DPI, page index and naming parts,
 * optionally together with the configuration that produced it. NativeExportHelper builds these
 * from native results, and native code turns the prefix and extension into a display name for a
 * numbered attempt.
 */
package com.obritra.export;

import com.google.common.net.MediaType;
import com.obritra.media.ImageFormat;

import java.io.File;

import unnamed.CustomSize;
import unnamed.NativeLibrary;

public final class ExportSource {
    public final ExportConfiguration configuration;
    public final int pageIndex;
    public final double dpi;
    public final CustomSize size;
    public final File file;
    public final MediaType format;
    public final String prefix;
    public String label;
    public final String extension;

    static {
        // Reading the field forces NativeLibrary's static initialization first.
        int ready = NativeLibrary.loadState;
    }

    public ExportSource(ExportElement exportElement, ExportConfiguration exportConfiguration, CustomSize customSize, int n, double d, File file, MediaType imageMimeTypes, String string, String string2, String string3) {
        this.configuration = exportConfiguration;
        this.pageIndex = n;
        this.dpi = d;
        // The size is copied here and in the copy constructor, so a source never shares a mutable
        // CustomSize with its caller; null stays null.
        this.size = customSize != null ? new CustomSize(customSize) : null;
        this.file = file;
        this.format = imageMimeTypes;
        this.prefix = string;
        this.label = string2;
        this.extension = string3;
    }

    /**
     * The configuration is shared rather than copied, so both copies see any edits to it.
     */
    public ExportSource(ExportSource exportSource) {
        this.configuration = exportSource.configuration;
        this.size = exportSource.size != null ? new CustomSize(exportSource.size) : null;
        this.file = exportSource.file;
        this.format = exportSource.format;
        this.prefix = exportSource.prefix;
        this.label = exportSource.label;
        this.extension = exportSource.extension;
        this.pageIndex = exportSource.pageIndex;
        this.dpi = exportSource.dpi;
    }

    public ExportSource(File file, MediaType imageMimeTypes, String string) {
        this(file, imageMimeTypes, string, "");
    }

    /**
     * Builds a source with no configuration or size, page 0, 96 DPI and the extension "zip"; the
     * third argument becomes the prefix and the fourth the label.
     */
    public ExportSource(File file, MediaType imageMimeTypes, String string, String string2) {
        this(null, null, null, 0, 96.0, file, imageMimeTypes, string, string2, "zip");
    }

    private static native String nativeGetDisplayNameForAttempt(String prefix, String extension, boolean hasExtension, int attempt);

    public final String getDisplayNameForAttempt(int n) {
        String string = String.valueOf(this.prefix);
        String string2 = this.extension;
        // The flag tells native code whether an extension was supplied, because a null extension
        // is passed through unchanged.
        boolean bl = string2 != null;
        return ExportSource.nativeGetDisplayNameForAttempt(string, string2, bl, n);
    }

    /**
     * A configuration takes precedence and supplies its key 0 value; otherwise the media type is
     * mapped through ImageFormat, and -1 means neither is known.
     */
    public final int getFormatId() {
        ExportConfiguration exportConfiguration = this.configuration;
        if (exportConfiguration != null) {
            return exportConfiguration.getOrientation();
        }
        MediaType imageMimeTypes = this.format;
        if (imageMimeTypes != null) {
            return ImageFormat.getFormatFromMediaType(imageMimeTypes);
        }
        return -1;
    }
}
