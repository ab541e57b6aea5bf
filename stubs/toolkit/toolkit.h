/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. It defines the JNI methods that
 * the Java side declares, keeps the state that Java reads back (settings, handles, project folders)
 * and answers everything else with neutral values. It renders nothing.
 */
#ifndef TOOLKIT_STUB_H
#define TOOLKIT_STUB_H

#include <jni.h>
#include <stddef.h>
#include <stdint.h>

/* J(jint, platform_Foo, nativeBar) declares Java_com_obritra_platform_Foo_nativeBar returning jint. */
#define J(ret, cls, name) JNIEXPORT ret JNICALL Java_com_obritra_##cls##_##name

/* Key/value store: numeric keys within a namespace, values are ints, doubles or byte blobs. */
enum { NS_GLOBAL = 1, NS_PREFS, NS_BLOB, NS_SIZE, NS_GRID };
int64_t kv_get_i(int ns, int64_t key, int64_t def);
double kv_get_d(int ns, int64_t key, double def);
int kv_has(int ns, int64_t key);
int kv_set_i(int ns, int64_t key, int64_t value);   /* returns 1 when the value changed */
int kv_set_d(int ns, int64_t key, double value);
/* Blobs are copied; kv_get_blob returns the stored bytes (not a copy) or NULL. */
void kv_set_blob(int ns, int64_t key, const void *data, size_t len);
const void *kv_get_blob(int ns, int64_t key, size_t *len);
void kv_clear(int ns);
int64_t kv_hash(const char *s);

/* Handle table: opaque non-zero jlong handles, each valid until handle_free. */
enum { H_EDITOR = 1, H_CONTROLS, H_RENDERER, H_IMPORT, H_COLOR, H_EXPR };
jlong handle_new(int kind, void *data);
void *handle_get(jlong handle, int kind);           /* NULL unless live and of that kind */
void *handle_free(jlong handle, int kind);          /* returns the data so the caller frees it */

/* Recent images (storage.c): the images of an editor import request (the bytes that
 * NativeEditor.importImages hands to nativeImportImages) are recorded as recent images. */
void recent_images_imported(JNIEnv *env, const uint8_t *p, size_t len);
/* Tells ProjectRepository (cls) that the n projects ids changed (onNativeProjectCollectionChanged). */
void projects_changed(JNIEnv *env, jclass cls, char **ids, int n);

/* Minimal FlatBuffers writer: each field of a table gets an 8-byte slot; the first table made is the root. */
typedef struct { uint8_t *p; size_t len, cap; } fb_t;
typedef struct { size_t vt, tab; } fb_tab;
fb_tab fb_table(fb_t *b, int nfields);
void fb_i32(fb_t *b, fb_tab t, int field, int32_t v);
void fb_i64(fb_t *b, fb_tab t, int field, int64_t v);
void fb_u8(fb_t *b, fb_tab t, int field, uint8_t v);
void fb_f64(fb_t *b, fb_tab t, int field, double v);
void fb_tab_field(fb_t *b, fb_tab t, int field, fb_tab child);     /* child made after t */
void fb_str(fb_t *b, fb_tab t, int field, const char *s);  /* NULL leaves the field absent */
size_t fb_vec(fb_t *b, fb_tab t, int field, int count);    /* vector of offsets; returns its first slot */
void fb_vec_str(fb_t *b, size_t slot, int index, const char *s);
void fb_vec_tab(fb_t *b, size_t slot, int index, fb_tab child);
void fb_vec_i32(fb_t *b, size_t slot, int index, int32_t v);   /* a vector of ints (fb_vec's slots) */
/* Field of t refers to the root table of a copy of a whole FlatBuffer (data); too short data leaves it absent. */
void fb_nested(fb_t *b, fb_tab t, int field, const uint8_t *data, size_t len);
void fb_close(fb_t *b);                             /* writes the root offset; the bytes are b->p, b->len */
jbyteArray fb_finish(JNIEnv *env, fb_t *b);         /* to a Java byte[], frees the buffer */
jbyteArray fb_empty(JNIEnv *env);                   /* a root table with no fields: readers take defaults */

/* Reader: positions are absolute offsets in the buffer, 0 when absent or out of bounds. */
size_t fb_read_root(const uint8_t *p, size_t len);
size_t fb_read_field(const uint8_t *p, size_t len, size_t table, int field);
size_t fb_read_ref(const uint8_t *p, size_t len, size_t pos);        /* follows an offset: table */
int64_t fb_read_i64(const uint8_t *p, size_t len, size_t pos);
int32_t fb_read_i32(const uint8_t *p, size_t len, size_t pos);
char *fb_read_str(const uint8_t *p, size_t len, size_t pos);         /* malloc'd, NULL if absent */
int fb_read_vector(const uint8_t *p, size_t len, size_t pos, size_t *first);  /* count; slots 4 apart */
/* The string vector in a field of the root table (the app's id and path sets); returns the count. */
int fb_read_strings(const uint8_t *p, size_t len, int field, char ***out);
void strings_free(char **v, int n);

/* Paths. files_dir: GRAFIKA_FILES_DIR, else the running Application's getFilesDir(), else
 * <temp_dir>/files. temp_dir: GRAFIKA_TEMP_DIR, else the running Application's getCacheDir()
 * (where the FileProvider may share from), else $TMPDIR (or /tmp)/toolkit-<uid>. */
char *files_dir(JNIEnv *env);                        /* malloc'd */
const char *temp_dir(void);
int mkdirs(const char *path);
int remove_tree(const char *path, int keep_root, int recurse);
int copy_file(const char *from, const char *to);
/* A whole file, NUL-terminated (*len, when given, without the NUL), or NULL when it can't be read. */
char *file_read(const char *path, size_t *len);
/* Writes the len bytes as the whole file: 1 when done. */
int file_write(const char *path, const void *data, size_t len);
char *str_printf(const char *fmt, ...);
void new_uuid(char out[37]);

/* JNI helpers. */
char *jstr(JNIEnv *env, jstring s);                 /* malloc'd UTF-8 copy, NULL for null */
jstring newstr(JNIEnv *env, const char *s);         /* NULL for NULL */
jbyteArray newbytes(JNIEnv *env, const void *data, size_t len);
uint8_t *getbytes(JNIEnv *env, jbyteArray a, size_t *len);  /* malloc'd copy, NULL for null */
void run_runnable(JNIEnv *env, jobject runnable);   /* runnable.run(), if not null */
/* Calls a method the Java class defines on obj (or a static one on cls when obj is NULL). */
void call_void(JNIEnv *env, jobject obj, jclass cls, const char *name, const char *sig, ...);
jclass app_class(JNIEnv *env, const char *name);    /* FindClass, clearing the exception if absent */

/* The open document of an editor handle: its project id (NULL when none), and the next task id
 * (0 for a dead handle). */
const char *editor_project(jlong handle);
jlong editor_task(jlong handle);
/* The background colour (ARGB) of the editor's document, from its project's settings (export.c). */
uint32_t document_background(JNIEnv *env, jlong handle);
/* Whether exports go in a folder named after the project (GlobalSettings). */
int gs_export_in_project_folder(void);
/* The nudge step (GlobalSettings), 1 when none is set. */
double gs_nudge_step(void);

/* Free functions handed to Java as jlong pointers (nativeGetFreeFn), run by NativeRegistry. */
typedef void (*free_fn)(jlong handle);
void color_free(jlong handle);
jlong color_clone(jlong handle);            /* a new color handle with the same value */
int color_same(jlong a, jlong b);
uint32_t color_value(jlong handle, double *opacity);   /* 0xRRGGBB; the opacity 0..100 */
void expr_free(jlong handle);
double expr_eval(jlong handle, double x);   /* x itself when the handle is not an expression */

/* The editor's document (document.c): items, selection, history and the controls' state. */
struct doc;
struct doc *doc_new(JNIEnv *env, jobject editor);
void doc_free(JNIEnv *env, struct doc *d);
struct doc *editor_doc(jlong handle);
const char *doc_item_name(jlong handle, int64_t msb, int64_t lsb);    /* NULL when no such item */
void doc_keep(struct doc *d, const char *project);      /* the project's items, kept when it closes */
/* Opens the project (its kept items back) and reports its load task (kind 5) ended. */
void doc_open(JNIEnv *env, struct doc *d, jlong editor, const char *project, jlong task);

/* The arrange panel's settings (arrange.c, controls 32): commands kept (whether the id is one of
 * them), the path item's id (command 14) and the table sent back. */
int arrange_command(JNIEnv *env, int id, jdoubleArray call);
int arrange_item(JNIEnv *env, jbyteArray call);
void arrange_table(fb_t *b);

/* The document settings panel's controls (docsettings.c): 2 the document (the project's
 * settings.bin) and 5 its grid. docset_state writes their state into b (0 for other controls);
 * docset_command applies a command of kind 'e' expression, 'd' double, 'c' colour or 's' string
 * and tells whether it changed anything; docset_units tells the editor its project's units. */
int docset_state(JNIEnv *env, jlong editor, int controls, fb_t *b);
int docset_command(JNIEnv *env, jobject self, jlong editor, int controls, int id, int kind, jlong expr, double value,
                   uint32_t rgb, double alpha, const char *text);
void docset_units(JNIEnv *env, jobject self, jlong editor);
/* A length in the document's units (0 px, 1 pt, 2 in, 3 ft, 4 yd, 5 mm, 6 cm, 7 m) in pixels at dpi. */
double units_px(double v, int units, double dpi);

/* Colors: adds a palette of n ARGB colors after the stored ones (the palette format has no name);
 * returns its index. Java's ColorManager listeners learn of it from ColorManager.notifyListeners. */
int palette_store(JNIEnv *env, const uint32_t *argb, int n);

#endif
