/*
 * Bridges template operations to native code and keeps two static lookup tables from template key
 * to label string resource and icon drawable resource. Listing templates decodes a
 * FlatBuffers-style byte array from the native side into template objects via
 * EditorTemplateReader. Saving a template and preparing a recent one each decode the native bytes
 * into a LookupKey. The tables are filled once in the second static block, which creates both maps
 * before any addTemplate call touches them and builds the shared instance last.
 */
package com.obritra.data;

import com.obritra.editor.NativeEditor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.picquantmedia.grafika.R;

import unnamed.ArrayGrowth;
import unnamed.DocumentSettings;
import unnamed.EqualityUtils;
import unnamed.FlatBufferTableReader;
import unnamed.FlatTable;
import unnamed.LookupKey;
import unnamed.NativeLibrary;
import unnamed.EditorTemplateReader;

public class EditorConfigurationTemplateManager {

    static {
        // The value is discarded. Unless loadState is a compile-time constant, reading this static
        // field makes the JVM initialize NativeLibrary while this class initializes, before any
        // static method here can run.
        int i = NativeLibrary.loadState;
    }

    public static final EditorConfigurationTemplateManager instance;
    /**
     * Maps template key strings to label string resource ids stored as Integer. It is filled in
     * the static block and by addTemplate, and a later put for the same key replaces the earlier
     * value.
     */
    public static final HashMap labelResIds;
    /**
     * Maps template key strings to icon drawable resource ids; addTemplate writes it together with
     * labelResIds under the same key.
     */
    public static final HashMap iconResIds;

    private static native boolean nativeClearCustomTemplates();

    private static native boolean nativeClearRecentTemplates();

    private static native byte[] nativeGetTemplates(int category, boolean landscape, String search, int limit);

    private static native byte[] nativePrepareRecentTemplate(byte[] settings);

    private static native boolean nativeRegisterHit(String id);

    private static native byte[] nativeSaveCurrentTemplate(long handle, String name);

    public static void clearCustomTemplates() {
        nativeClearCustomTemplates();
    }

    public static void clearRecentTemplates() {
        nativeClearRecentTemplates();
    }

    /**
     * Returns a mutable list, which is empty when the native call gives null or no bytes.
     * Otherwise the list has one element per entry in the root table's first-field vector, each
     * built by EditorTemplateReader.toTemplate.
     */
    public static ArrayList getTemplates(int category, boolean landscape, String search, int limit) {
        byte[] bytes = nativeGetTemplates(category, landscape, search, limit);
        if (bytes == null || bytes.length == 0) {
            return new ArrayList();
        }

        // Read the root table from the little-endian buffer; slot 4 holds the vector of templates
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        FlatTable root = new FlatBufferTableReader();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The first four bytes hold the offset from the buffer start to the root table; for
        // example, a stored value of 12 puts the root table at byte 12.
        int rootOffset = buffer.getInt(buffer.position());
        root.init(buffer, buffer.position() + rootOffset);
        int listOffset = root.fieldOffset(4);
        // fieldOffset returns 0 when the vector field is absent, and both this capacity and the
        // loop bound treat that as a length of zero.
        ArrayList templates = new ArrayList(listOffset != 0 ? root.vectorLength(listOffset) : 0);
        for (int i = 0; ; i++) {
            int countOffset = root.fieldOffset(4);
            if (i >= (countOffset != 0 ? root.vectorLength(countOffset) : 0)) {
                return templates;
            }
            FlatBufferTableReader templateTable = new FlatBufferTableReader();
            int vectorOffset = root.fieldOffset(4);
            if (vectorOffset != 0) {
                // Vector elements are 4-byte offsets, so element i sits i*4 bytes after the
                // vector's data start; element 3, for example, is at start + 12. indirect follows
                // that offset to the element's table.
                templateTable.init(root.buffer, root.indirect(i * 4 + root.vector(vectorOffset)));
            } else {
                templateTable = null;
            }
            templates.add(EditorTemplateReader.toTemplate(templateTable));
        }
    }

    /**
     * Serializes the settings, lets the native side build a recent-template entry from them, and
     * decodes the returned bytes into a LookupKey.
     */
    public static LookupKey prepareRecentTemplate(DocumentSettings settings) {
        return EditorTemplateReader.toLookupKey(nativePrepareRecentTemplate(EqualityUtils.serialize(settings)));
    }

    public static void registerHit(LookupKey key) {
        // A null key is ignored; otherwise its host field is what nativeRegisterHit receives as
        // the id.
        if (key != null)
            nativeRegisterHit(key.host);
    }

    /**
     * Puts the label and icon ids under one key in both maps, overwriting any earlier entry for
     * that key. Several keys here share the same label string.
     */
    public static void addTemplate(String key, int labelRes, int iconRes) {
        labelResIds.put(key, Integer.valueOf(labelRes));
        iconResIds.put(key, Integer.valueOf(iconRes));
    }

    /**
     * Reads the editor's native handle, so a null editor throws NullPointerException before the
     * native call; the name is passed through unchanged.
     */
    public static LookupKey saveCurrentTemplate(NativeEditor editor, String name) {
        return EditorTemplateReader.toLookupKey(nativeSaveCurrentTemplate(editor.nativeHandle, name));
    }

    public EditorConfigurationTemplateManager() {
    }

    static {
        // Both maps must exist before the putTemplatePair and addTemplate calls below, because
        // these final static fields are only assigned here.
        labelResIds = new HashMap();
        iconResIds = new HashMap();
        // Each call passes two label ids, two keys and only labelResIds; iconResIds is not among
        // the arguments.
        ArrayGrowth.putTemplatePair(
            R.string.a1_landscape,
            labelResIds,
            "a1l",
            R.string.a1_portrait,
            "a1p");
        ArrayGrowth.putTemplatePair(
            R.string.a2_landscape,
            labelResIds,
            "a2l",
            R.string.a2_portrait,
            "a2p");
        ArrayGrowth.putTemplatePair(
            R.string.a3_landscape,
            labelResIds,
            "a3l",
            R.string.a3_portrait,
            "a3p");
        ArrayGrowth.putTemplatePair(
            R.string.a4_landscape,
            labelResIds,
            "a4l",
            R.string.a4_portrait,
            "a4p");
        ArrayGrowth.putTemplatePair(
            R.string.a5_landscape,
            labelResIds,
            "a5l",
            R.string.a5_portrait,
            "a5p");
        ArrayGrowth.putTemplatePair(
            R.string.a6_landscape,
            labelResIds,
            "a6l",
            R.string.a6_portrait,
            "a6p");

        // Keys are grouped by a dotted prefix, and each group reuses one icon drawable for every
        // entry in it.
        addTemplate("fb.profile_picture", R.string.profile_picture, R.drawable.ic_facebook);
        addTemplate("fb.cover", R.string.cover, R.drawable.ic_facebook);
        addTemplate("fb.cover.event", R.string.cover_event, R.drawable.ic_facebook);
        addTemplate("fb.post.landscape", R.string.post_landscape, R.drawable.ic_facebook);
        addTemplate("fb.post.portrait", R.string.post_portrait, R.drawable.ic_facebook);
        addTemplate("fb.post.square", R.string.post_square, R.drawable.ic_facebook);
        addTemplate("fb.story", R.string.story, R.drawable.ic_facebook);

        addTemplate("ig.profile_picture", R.string.profile_picture, R.drawable.ic_instagram);
        addTemplate("ig.post.square", R.string.post_square, R.drawable.ic_instagram);
        addTemplate("ig.post.landscape", R.string.post_landscape, R.drawable.ic_instagram);
        addTemplate("ig.post.portrait", R.string.post_portrait, R.drawable.ic_instagram);
        addTemplate("ig.story", R.string.story, R.drawable.ic_instagram);

        addTemplate("x.profile_picture", R.string.profile_picture, R.drawable.ic_x);
        addTemplate("x.post.landscape", R.string.post_landscape, R.drawable.ic_x);
        addTemplate("x.post.portrait", R.string.post_portrait, R.drawable.ic_x);
        addTemplate("x.header", R.string.header, R.drawable.ic_x);

        addTemplate("linkedin.profile_picture", R.string.profile_picture, R.drawable.ic_linkedin);
        addTemplate("linkedin.post.landscape", R.string.post_landscape, R.drawable.ic_linkedin);
        addTemplate("linkedin.banner", R.string.banner, R.drawable.ic_linkedin);
        // Two distinct keys map to the same banner label here, so only the key tells these two
        // templates apart.
        addTemplate("linkedin.banner.company", R.string.banner, R.drawable.ic_linkedin);

        addTemplate("pinterest.profile_picture", R.string.profile_picture, R.drawable.ic_pinterest);
        addTemplate("pinterest.pin", R.string.pin, R.drawable.ic_pinterest);
        addTemplate("pinterest.cover", R.string.cover, R.drawable.ic_pinterest);

        addTemplate("youtube.profile_picture", R.string.profile_picture, R.drawable.ic_youtube);
        addTemplate("youtube.thumbnail", R.string.thumbnail, R.drawable.ic_youtube);
        addTemplate("youtube.banner", R.string.banner, R.drawable.ic_youtube);

        // Created last, so the shared instance exists only after both maps have been filled.
        instance = new EditorConfigurationTemplateManager();
    }
}
