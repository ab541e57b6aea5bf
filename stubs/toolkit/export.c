/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Export side: the export
 * configurations of each document (kept per export element while the app runs), the sizes and names they give,
 * and the export itself, which writes one plain image per configuration: the document's size and
 * background colour in the chosen format. Nothing is drawn.
 */
#include "toolkit.h"

#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* ---- configurations: property keys 0 format, 1 scale, side or dpi (double), 2 size mode,
 * 3 and 4 the file name's prefix and suffix (texts), 7 custom height (double), 8 page mode,
 * 9 quality, 10 naming (0 element name, 1 date and time, 2 custom, 3 project name), 11 the custom
 * name (text) ---- */

enum { KEYS = 12, TEXT = 128 };
typedef struct { int64_t msb, lsb; int has_uuid; unsigned set; double v[KEYS]; char text[3][TEXT]; } cfg;
typedef struct elist { char *doc, *key; int n; cfg *c; struct elist *next; } elist;

static elist *lists;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static const char *const extensions[] = { "png", "svg", "jpg", "webp", "pdf" };

static int is_double_key(int key) { return key == 1 || key == 7; }
static int is_text_key(int key) { return key == 3 || key == 4 || key == 11; }
static int text_slot(int key) { return key == 11 ? 2 : key - 3; }

static int rd_i32(const uint8_t *p, size_t len, size_t pos, int32_t *v)
{
    if (!pos || pos + 4 > len)
        return 0;
    *v = (int32_t) (p[pos] | (p[pos + 1] << 8) | (p[pos + 2] << 16) | ((uint32_t) p[pos + 3] << 24));
    return 1;
}

static double rd_f64(const uint8_t *p, size_t len, size_t pos, double def)
{
    if (!pos || pos + 8 > len)
        return def;
    int64_t bits = fb_read_i64(p, len, pos);
    double d;
    memcpy(&d, &bits, sizeof d);
    return d;
}

static void put_f64(fb_t *b, fb_tab t, int field, double d)
{
    int64_t bits;
    memcpy(&bits, &d, sizeof bits);
    fb_i64(b, t, field, bits);
}

static cfg cfg_read(const uint8_t *p, size_t len, size_t table)
{
    cfg c = { 0 };
    size_t m = fb_read_field(p, len, table, 0), l = fb_read_field(p, len, table, 1);
    c.has_uuid = m || l;
    c.msb = fb_read_i64(p, len, m);
    c.lsb = fb_read_i64(p, len, l);
    for (int k = 0; k < KEYS; k++) {
        size_t f = fb_read_field(p, len, table, k + 2);
        int32_t i;
        if (!f)
            continue;
        if (is_text_key(k)) {
            char *t = fb_read_str(p, len, f);
            snprintf(c.text[text_slot(k)], TEXT, "%s", t ? t : "");
            free(t);
        } else if (is_double_key(k)) {
            c.v[k] = rd_f64(p, len, f, NAN);
        } else if (rd_i32(p, len, f, &i)) {
            c.v[k] = i;
        } else {
            continue;
        }
        c.set |= 1u << k;
    }
    return c;
}

static double cfg_get(const cfg *c, int key, double def) { return c->set & (1u << key) ? c->v[key] : def; }

static void cfg_write(fb_t *b, fb_tab t, const cfg *c)
{
    if (c->has_uuid) {
        fb_i64(b, t, 0, c->msb);
        fb_i64(b, t, 1, c->lsb);
    }
    for (int k = 0; k < KEYS; k++)
        if (c->set & (1u << k)) {
            if (is_text_key(k))
                fb_str(b, t, k + 2, c->text[text_slot(k)]);
            else if (is_double_key(k))
                put_f64(b, t, k + 2, c->v[k]);
            else
                fb_i32(b, t, k + 2, (int32_t) c->v[k]);
        }
}

/* A new configuration: PNG at the document's own size, with a fresh id. */
static cfg cfg_default(void)
{
    cfg c = { 0 };
    char id[37];
    new_uuid(id);
    unsigned long long hi = 0, lo = 0;
    for (int i = 0, n = 0; id[i]; i++) {
        if (id[i] == '-')
            continue;
        unsigned d = (unsigned) (id[i] <= '9' ? id[i] - '0' : id[i] - 'a' + 10);
        if (n++ < 16)
            hi = hi << 4 | d;
        else
            lo = lo << 4 | d;
    }
    c.msb = (int64_t) hi;
    c.lsb = (int64_t) lo;
    c.has_uuid = 1;
    c.set = 1u << 0;
    return c;
}

/* An element (a table: 0 type, 1 vector of 16-byte ids) as a key: "type:hex of the ids". */
static char *element_key(const uint8_t *p, size_t len, size_t table)
{
    int32_t type = 0;
    rd_i32(p, len, fb_read_field(p, len, table, 0), &type);
    size_t first = 0, v = fb_read_ref(p, len, fb_read_field(p, len, table, 1));
    int32_t n = 0;
    if (v && rd_i32(p, len, v, &n) && n > 0 && v + 4 + 16 * (size_t) n <= len)
        first = v + 4;
    else
        n = 0;
    char *k = malloc(16 + 32 * (size_t) n + 1), *o = k + sprintf(k, "%d:", (int) type);
    for (size_t i = 0; i < 16 * (size_t) n; i++)
        o += sprintf(o, "%02x", p[first + i]);
    return k;
}

/* The document whose configurations an editor handle edits: its project, else the editor itself. */
static char *document_key(jlong handle)
{
    const char *project = editor_project(handle);
    return project ? strdup(project) : str_printf("editor %lld", (long long) handle);
}

/* The stored list of an element of the document; made with one default configuration on first
 * use. Locked. */
static elist *list_for(jlong handle, const char *key)
{
    char *doc = document_key(handle);
    for (elist *l = lists; l; l = l->next)
        if (!strcmp(l->doc, doc) && !strcmp(l->key, key)) {
            free(doc);
            return l;
        }
    elist *l = calloc(1, sizeof *l);
    l->doc = doc;
    l->key = strdup(key);
    l->n = 1;
    l->c = malloc(sizeof *l->c);
    l->c[0] = cfg_default();
    l->next = lists;
    lists = l;
    return l;
}

/* The keys of the elements in a list buffer (root field 0: vector of element tables). */
static int element_keys(JNIEnv *env, jbyteArray elements, char ***out)
{
    size_t len, first = 0;
    uint8_t *p = getbytes(env, elements, &len);
    int n = p ? fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first) : 0;
    *out = calloc(n ? (size_t) n : 1, sizeof **out);
    for (int i = 0; i < n; i++)
        (*out)[i] = element_key(p, len, fb_read_ref(p, len, first + 4 * (size_t) i));
    free(p);
    return n;
}

static jbyteArray cfg_list(JNIEnv *env, const cfg *c, int n)
{
    fb_t b = { 0 };
    fb_tab root = fb_table(&b, 1);
    size_t slot = fb_vec(&b, root, 0, n);
    for (int i = 0; i < n; i++) {
        fb_tab t = fb_table(&b, KEYS + 2);
        cfg_write(&b, t, &c[i]);
        fb_vec_tab(&b, slot, i, t);
    }
    return fb_finish(env, &b);
}

static int cfg_same(const cfg *a, const cfg *b)
{
    if (a->set != b->set)
        return 0;
    for (int k = 0; k < KEYS; k++)
        if ((a->set & (1u << k)) && a->v[k] != b->v[k])
            return 0;
    return !strcmp(a->text[0], b->text[0]) && !strcmp(a->text[1], b->text[1]) && !strcmp(a->text[2], b->text[2]);
}

#define DE(ret, name) J(ret, export_DocumentExportSettings, name)

/* Each element gets one more configuration: a copy of its last one with a new id. */
DE(void, nativeAddExportConfigurationAuto)(JNIEnv *env, jclass cls, jlong handle, jbyteArray elements)
{
    char **keys;
    int n = element_keys(env, elements, &keys);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < n; i++) {
        elist *l = list_for(handle, keys[i]);
        cfg c = cfg_default();
        c.set = l->c[l->n - 1].set;
        memcpy(c.v, l->c[l->n - 1].v, sizeof c.v);
        memcpy(c.text, l->c[l->n - 1].text, sizeof c.text);
        l->c = realloc(l->c, (size_t) (l->n + 1) * sizeof *l->c);
        l->c[l->n++] = c;
    }
    pthread_mutex_unlock(&lock);
    strings_free(keys, n);
}

/* The list that all the elements share (the same settings at each position); null when they differ. */
DE(jbyteArray, nativeGetCombinedExportConfiguration)(JNIEnv *env, jclass cls, jlong handle, jbyteArray elements)
{
    char **keys;
    int n = element_keys(env, elements, &keys);
    jbyteArray r = NULL;
    pthread_mutex_lock(&lock);
    elist *first = n ? list_for(handle, keys[0]) : NULL;
    int same = first != NULL;
    for (int i = 1; same && i < n; i++) {
        elist *l = list_for(handle, keys[i]);
        same = l->n == first->n;
        for (int j = 0; same && j < l->n; j++)
            same = cfg_same(&l->c[j], &first->c[j]);
    }
    if (same)
        r = cfg_list(env, first->c, first->n);
    pthread_mutex_unlock(&lock);
    strings_free(keys, n);
    return r;
}

DE(jbyteArray, nativeGetExportConfigurationsForSource)(JNIEnv *env, jclass cls, jlong handle, jbyteArray element)
{
    size_t len;
    uint8_t *p = getbytes(env, element, &len);
    char *key = element_key(p, len, fb_read_root(p, len));
    pthread_mutex_lock(&lock);
    elist *l = list_for(handle, key);
    jbyteArray r = cfg_list(env, l->c, l->n);
    pthread_mutex_unlock(&lock);
    free(key);
    free(p);
    return r;
}

/* The last configuration of an element stays. */
DE(void, nativeRemoveExportConfigurationAtPosition)(JNIEnv *env, jclass cls, jlong handle, jbyteArray elements, jint position)
{
    char **keys;
    int n = element_keys(env, elements, &keys);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < n; i++) {
        elist *l = list_for(handle, keys[i]);
        if (position >= 0 && position < l->n && l->n > 1) {
            memmove(&l->c[position], &l->c[position + 1], (size_t) (l->n - position - 1) * sizeof *l->c);
            l->n--;
        }
    }
    pthread_mutex_unlock(&lock);
    strings_free(keys, n);
}

DE(void, nativeResetExportConfiguration)(JNIEnv *env, jclass cls, jlong handle)
{
    char *doc = document_key(handle);
    pthread_mutex_lock(&lock);
    for (elist **at = &lists; *at;) {
        elist *l = *at;
        if (!strcmp(l->doc, doc)) {
            *at = l->next;
            free(l->doc);
            free(l->key);
            free(l->c);
            free(l);
        } else {
            at = &l->next;
        }
    }
    pthread_mutex_unlock(&lock);
    free(doc);
}

/* The settings go to the configuration at position of each element; each keeps its own id. */
DE(void, nativeUpdateExportConfiguration)(JNIEnv *env, jclass cls, jlong handle, jbyteArray elements, jbyteArray configuration, jint position)
{
    size_t len;
    uint8_t *p = getbytes(env, configuration, &len);
    cfg c = cfg_read(p, len, fb_read_root(p, len));
    free(p);
    char **keys;
    int n = element_keys(env, elements, &keys);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < n; i++) {
        elist *l = list_for(handle, keys[i]);
        if (position >= 0 && position < l->n) {
            l->c[position].set = c.set;
            memcpy(l->c[position].v, c.v, sizeof c.v);
            memcpy(l->c[position].text, c.text, sizeof c.text);
        }
    }
    pthread_mutex_unlock(&lock);
    strings_free(keys, n);
}

/* ---- sizes ---- */

/* The output size of a source of w x h at dpi, by the size mode: 0 times the scale, 1 to the
 * width, 2 to the height, 3 the longest side to the value, 4 the custom size, 5 at the dpi. */
static void out_size(const cfg *c, double w, double h, double dpi, double *ow, double *oh)
{
    int mode = (int) cfg_get(c, 2, 0);
    double v = cfg_get(c, 1, mode == 0 ? 1.0 : NAN), f = 1.0, side;
    *ow = w;
    *oh = h;
    if (!isfinite(v) || v <= 0)
        return;
    switch (mode) {
    case 0: f = v; break;
    case 1: f = w > 0 ? v / w : 0; break;
    case 2: f = h > 0 ? v / h : 0; break;
    case 3: side = w > h ? w : h; f = side > 0 ? v / side : 0; break;
    case 4:
        if (c->set & (1u << 7)) {
            *ow = v;
            *oh = cfg_get(c, 7, h);
        }
        return;
    case 5: f = v / (isfinite(dpi) && dpi > 0 ? dpi : 96.0); break;
    }
    *ow = w * f;
    *oh = h * f;
}

static cfg cfg_from(JNIEnv *env, jbyteArray configuration)
{
    size_t len;
    uint8_t *p = getbytes(env, configuration, &len);
    cfg c = cfg_read(p, len, fb_read_root(p, len));
    free(p);
    return c;
}

J(jdouble, export_ExportConfiguration, nativeComputeDpi)(JNIEnv *env, jclass cls, jbyteArray configuration, jdouble width, jdouble height, jint n, jdouble d)
{
    cfg c = cfg_from(env, configuration);
    double ow, oh, base = isfinite(d) && d > 0 ? d : 96.0;
    out_size(&c, width, height, d, &ow, &oh);
    return width > 0 ? base * ow / width : NAN;
}

J(jdoubleArray, export_ExportConfiguration, nativeComputeOutputSize)(JNIEnv *env, jclass cls, jbyteArray configuration, jdouble width, jdouble height, jint n, jdouble d)
{
    cfg c = cfg_from(env, configuration);
    double s[2];
    out_size(&c, width, height, d, &s[0], &s[1]);
    jdoubleArray r = (*env)->NewDoubleArray(env, 2);
    if (r)
        (*env)->SetDoubleArrayRegion(env, r, 0, 2, s);
    return r;
}

/* ---- names: folder (the project's, when exports go in project folders), name, extension ---- */

/* Files are named by the configuration's naming: the element's name (the canvas and a selection
 * are the document's: the project's), the local date and time, the custom name or the project's
 * name (else "Export"), between its prefix and suffix. */
static char *file_name(const cfg *c, const char *project, const char *element)
{
    char when[32];
    time_t now = time(NULL);
    struct tm tm;
    strftime(when, sizeof when, "%Y-%m-%d %H-%M-%S", localtime_r(&now, &tm));
    int naming = (int) cfg_get(c, 10, 0);
    const char *base = naming == 1 ? when : naming == 2 ? c->text[2] : naming == 3 || !element ? project : element;
    return str_printf("%s%s%s", c->text[0], base && *base ? base : "Export", c->text[1]);
}

/* The name of an element of a request (table: 0 type, 1 ids): an item's (type 2), else none. */
static const char *element_name(jlong handle, const uint8_t *p, size_t len, size_t table)
{
    int32_t type = 0, n = 0;
    rd_i32(p, len, fb_read_field(p, len, table, 0), &type);
    size_t v = fb_read_ref(p, len, fb_read_field(p, len, table, 1));
    if (type != 2 || !v || !rd_i32(p, len, v, &n) || n < 1 || v + 4 + 16 > len)
        return NULL;
    return doc_item_name(handle, fb_read_i64(p, len, v + 4), fb_read_i64(p, len, v + 12));
}

static const char *extension_of(const cfg *c)
{
    int f = (int) cfg_get(c, 0, 0);
    return extensions[f >= 0 && f < 5 ? f : 0];
}

static jbyteArray save_location(JNIEnv *env, const char *folder, const char *name, const char *ext)
{
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 3);
    fb_str(&b, t, 0, folder);
    fb_str(&b, t, 1, name);
    fb_str(&b, t, 2, ext);
    return fb_finish(env, &b);
}

J(jbyteArray, export_ExportConfiguration, nativeGetSaveLocationComponents)(JNIEnv *env, jclass cls, jbyteArray configuration, jstring string, jstring fallback)
{
    cfg c = cfg_from(env, configuration);
    char *project = jstr(env, string), *element = jstr(env, fallback), *name = file_name(&c, project, element);
    jbyteArray r = save_location(env, gs_export_in_project_folder() && project ? project : "", name, extension_of(&c));
    free(name);
    free(project);
    free(element);
    return r;
}

/* The element names the export sheet shows: the canvas, the selection, or an item, by its name. */
J(jstring, export_ExportElement, nativeGetName)(JNIEnv *env, jclass cls, jint type, jstring baseName)
{
    return baseName ? baseName : newstr(env, "");
}

/* ---- the document: size, dpi and background, from the project's stored settings ---- */

typedef struct { double w, h, dpi; uint8_t r, g, b, a; char *name; jlong handle; } document;

/* DocumentSettings as the program stores it: 0 colour table (0 opacity, 1 rgb), 1 width, 2 height (in
 * the units of 3, turned into pixels at the dpi), 7 dpi. */
static document document_of(JNIEnv *env, jlong handle)
{
    document d = { 1080, 1080, 96, 255, 255, 255, 255, NULL, handle };
    const char *id = editor_project(handle);
    char *files = files_dir(env);
    char *settings = id ? str_printf("%s/projects/%s/settings.bin", files, id) : NULL;
    char *name = id ? str_printf("%s/projects/%s/name", files, id) : NULL;
    size_t len = 0;
    uint8_t *p = (uint8_t *) file_read(settings, &len);
    size_t root = p ? fb_read_root(p, len) : 0;
    if (root) {
        int32_t units = 0;
        rd_i32(p, len, fb_read_field(p, len, root, 3), &units);
        d.dpi = rd_f64(p, len, fb_read_field(p, len, root, 7), 96);
        double w = units_px(rd_f64(p, len, fb_read_field(p, len, root, 1), 0), units, d.dpi);
        double h = units_px(rd_f64(p, len, fb_read_field(p, len, root, 2), 0), units, d.dpi);
        if (w >= 1 && h >= 1) {
            d.w = w;
            d.h = h;
        }
        size_t color = fb_read_ref(p, len, fb_read_field(p, len, root, 0));
        int32_t rgb;
        if (color && rd_i32(p, len, fb_read_field(p, len, color, 1), &rgb)) {
            double o = rd_f64(p, len, fb_read_field(p, len, color, 0), 1);
            o = o > 1 ? o / 100 : o;
            d.r = (uint8_t) (rgb >> 16);
            d.g = (uint8_t) (rgb >> 8);
            d.b = (uint8_t) rgb;
            d.a = (uint8_t) lround(255 * (o < 0 ? 0 : o > 1 ? 1 : o));
        }
    }
    d.name = file_read(name, &len);
    while (d.name && len && (d.name[len - 1] == '\n' || d.name[len - 1] == '\r'))
        d.name[--len] = 0;
    free(p);
    free(settings);
    free(name);
    free(files);
    return d;
}

/* The document's background colour (ARGB), as the export paints it. */
uint32_t document_background(JNIEnv *env, jlong handle)
{
    document d = document_of(env, handle);
    free(d.name);
    return (uint32_t) d.a << 24 | (uint32_t) d.r << 16 | (uint32_t) d.g << 8 | d.b;
}

/* ---- plain images of one colour ---- */

typedef struct { FILE *f; uint32_t bits; int nbits; } out;

static uint32_t crc32_of(uint32_t crc, const uint8_t *p, size_t n)
{
    crc = ~crc;
    while (n--) {
        crc ^= *p++;
        for (int k = 0; k < 8; k++)
            crc = crc & 1 ? (crc >> 1) ^ 0xedb88320u : crc >> 1;
    }
    return ~crc;
}

static void be32(uint8_t *p, uint32_t v) { p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v; }

static void png_chunk(FILE *f, const char *type, const uint8_t *data, size_t n)
{
    uint8_t h[8];
    be32(h, (uint32_t) n);
    memcpy(h + 4, type, 4);
    fwrite(h, 1, 8, f);
    fwrite(data, 1, n, f);
    uint32_t crc = crc32_of(crc32_of(0, h + 4, 4), data, n);
    be32(h, crc);
    fwrite(h, 1, 4, f);
}

/* PNG bytes go through a buffer that keeps the chunk's CRC and the zlib stream's Adler-32. */
typedef struct { FILE *f; uint8_t buf[65536]; size_t n; uint32_t crc, a, b; } png_out;

static void png_flush(png_out *o)
{
    o->crc = crc32_of(o->crc, o->buf, o->n);
    fwrite(o->buf, 1, o->n, o->f);
    o->n = 0;
}

static void png_byte(png_out *o, uint8_t v, int counted)
{
    if (counted) {
        o->a = (o->a + v) % 65521;
        o->b = (o->b + o->a) % 65521;
    }
    o->buf[o->n++] = v;
    if (o->n == sizeof o->buf)
        png_flush(o);
}

/* RGBA rows in a zlib stream of stored (uncompressed) blocks, written as they are made. */
static int write_png(FILE *f, int w, int h, const document *d)
{
    size_t row = 1 + 4 * (size_t) w, raw = row * (size_t) h, blocks = (raw + 65534) / 65535;
    uint8_t ihdr[13] = { 0 }, len[4];
    be32(ihdr, (uint32_t) w);
    be32(ihdr + 4, (uint32_t) h);
    ihdr[8] = 8;
    ihdr[9] = 6;
    fwrite("\x89PNG\r\n\x1a\n", 1, 8, f);
    png_chunk(f, "IHDR", ihdr, 13);
    be32(len, (uint32_t) (2 + raw + 5 * blocks + 4));
    fwrite(len, 1, 4, f);
    png_out *o = calloc(1, sizeof *o);
    o->f = f;
    o->a = 1;
    const char *type = "IDAT";
    for (int i = 0; i < 4; i++)
        png_byte(o, (uint8_t) type[i], 0);
    png_byte(o, 0x78, 0);
    png_byte(o, 0x01, 0);
    const uint8_t px[4] = { d->r, d->g, d->b, d->a };
    for (size_t done = 0; done < raw;) {
        size_t n = raw - done > 65535 ? 65535 : raw - done;
        uint8_t head[5] = { done + n == raw, n & 0xff, n >> 8, ~n & 0xff, (~n >> 8) & 0xff };
        for (int i = 0; i < 5; i++)
            png_byte(o, head[i], 0);
        for (size_t i = done; i < done + n; i++) {
            size_t x = i % row;
            png_byte(o, x == 0 ? 0 : px[(x - 1) % 4], 1);
        }
        done += n;
    }
    uint8_t adler[4];
    be32(adler, o->b << 16 | o->a);
    for (int i = 0; i < 4; i++)
        png_byte(o, adler[i], 0);
    png_flush(o);
    be32(len, o->crc);
    fwrite(len, 1, 4, f);
    free(o);
    png_chunk(f, "IEND", NULL, 0);
    return 1;
}

/* Bits, most significant first, with a zero byte after each 0xff (JPEG entropy data). */
static void jpeg_bits(out *s, uint32_t v, int n)
{
    for (int i = n - 1; i >= 0; i--) {
        s->bits = s->bits << 1 | ((v >> i) & 1);
        if (++s->nbits == 8) {
            fputc((int) s->bits, s->f);
            if (s->bits == 0xff)
                fputc(0, s->f);
            s->bits = 0;
            s->nbits = 0;
        }
    }
}

static int category(int v) { int n = 0; for (v = abs(v); v; v >>= 1) n++; return n; }

/* Baseline JPEG: every 8x8 block holds only its DC value, the same in each block of a component. */
static int write_jpeg(FILE *f, int w, int h, const document *d)
{
    double r = d->r, g = d->g, b = d->b;
    double ycc[3] = { 0.299 * r + 0.587 * g + 0.114 * b, -0.168736 * r - 0.331264 * g + 0.5 * b + 128,
                      0.5 * r - 0.418688 * g - 0.081312 * b + 128 };
    int dc[3], cats[4] = { 0 }, ncat = 1;
    for (int i = 0; i < 3; i++) {
        dc[i] = (int) lround(8 * (ycc[i] - 128));
        int c = category(dc[i]), seen = 0;
        for (int j = 0; j < ncat; j++)
            seen |= cats[j] == c;
        if (!seen)
            cats[ncat++] = c;
    }
    static const uint8_t head[] = { 0xff, 0xd8, 0xff, 0xe0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0 };
    fwrite(head, 1, sizeof head, f);
    uint8_t dqt[69] = { 0xff, 0xdb, 0, 67, 0 };
    memset(dqt + 5, 1, 64);
    fwrite(dqt, 1, sizeof dqt, f);
    uint8_t sof[19] = { 0xff, 0xc0, 0, 17, 8, (uint8_t) (h >> 8), (uint8_t) h, (uint8_t) (w >> 8), (uint8_t) w, 3,
                        1, 0x11, 0, 2, 0x11, 0, 3, 0x11, 0 };
    fwrite(sof, 1, sizeof sof, f);
    /* DC table: the categories used, each a 3-bit code (its index); AC table: only end-of-block, code 0 */
    uint8_t dht[4 + 17 + 4 + 17 + 1] = { 0xff, 0xc4 };
    size_t at = 4;
    dht[at++] = 0x00;
    dht[at + 2] = (uint8_t) ncat;
    at += 16;
    for (int j = 0; j < ncat; j++)
        dht[at++] = (uint8_t) cats[j];
    dht[at++] = 0x10;
    dht[at] = 1;
    at += 16;
    dht[at++] = 0x00;
    dht[2] = (uint8_t) ((at - 2) >> 8);
    dht[3] = (uint8_t) (at - 2);
    fwrite(dht, 1, at, f);
    static const uint8_t sos[] = { 0xff, 0xda, 0, 12, 3, 1, 0, 2, 0, 3, 0, 0, 63, 0 };
    fwrite(sos, 1, sizeof sos, f);
    out s = { f, 0, 0 };
    long blocks = (long) ((w + 7) / 8) * ((h + 7) / 8);
    for (long i = 0; i < blocks; i++)
        for (int c = 0; c < 3; c++) {
            int diff = i == 0 ? dc[c] : 0, cat = category(diff), code = 0;
            while (cats[code] != cat)
                code++;
            jpeg_bits(&s, (uint32_t) code, 3);
            if (cat)
                jpeg_bits(&s, (uint32_t) (diff > 0 ? diff : diff + (1 << cat) - 1), cat);
            jpeg_bits(&s, 0, 1);
        }
    if (s.nbits)
        jpeg_bits(&s, 0xff, 8 - s.nbits);
    fwrite("\xff\xd9", 1, 2, f);
    return 1;
}

/* Bits, least significant first (WebP lossless). */
static void webp_bits(uint8_t *buf, int *pos, uint32_t v, int n)
{
    for (int i = 0; i < n; i++, (*pos)++)
        if ((v >> i) & 1)
            buf[*pos / 8] |= (uint8_t) (1 << (*pos % 8));
}

/* Lossless WebP: five prefix codes of one symbol each, so the pixels take no bits at all. */
static int write_webp(FILE *f, int w, int h, const document *d)
{
    uint8_t v[32] = { 0x2f };
    int pos = 8;
    webp_bits(v, &pos, (uint32_t) (w - 1), 14);
    webp_bits(v, &pos, (uint32_t) (h - 1), 14);
    webp_bits(v, &pos, d->a != 255, 1);
    webp_bits(v, &pos, 0, 3);
    webp_bits(v, &pos, 0, 3);   /* no transform, no colour cache, no meta prefix codes */
    const uint8_t symbols[4] = { d->g, d->r, d->b, d->a };
    for (int i = 0; i < 4; i++) {
        webp_bits(v, &pos, 1, 1);   /* simple code */
        webp_bits(v, &pos, 0, 1);   /* one symbol */
        webp_bits(v, &pos, 1, 1);   /* of 8 bits */
        webp_bits(v, &pos, symbols[i], 8);
    }
    webp_bits(v, &pos, 1, 1);
    webp_bits(v, &pos, 0, 3);       /* distance: one 1-bit symbol, 0 */
    uint32_t n = (uint32_t) (pos + 7) / 8, padded = n + (n & 1);
    uint8_t hdr[20];
    memcpy(hdr, "RIFF", 4);
    uint32_t riff = 4 + 8 + padded;
    for (int i = 0; i < 4; i++) {
        hdr[4 + i] = (uint8_t) (riff >> (8 * i));
        hdr[16 + i] = (uint8_t) (n >> (8 * i));
    }
    memcpy(hdr + 8, "WEBPVP8L", 8);
    fwrite(hdr, 1, 20, f);
    fwrite(v, 1, padded, f);
    return 1;
}

static int write_svg(FILE *f, double w, double h, const document *d)
{
    return fprintf(f, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%g\" height=\"%g\" viewBox=\"0 0 %g %g\">"
                   "<rect width=\"%g\" height=\"%g\" fill=\"#%02x%02x%02x\" fill-opacity=\"%.3f\"/></svg>\n",
                   w, h, w, h, w, h, d->r, d->g, d->b, d->a / 255.0) > 0;
}

/* One page of w x h points filled with the colour. */
static int write_pdf(FILE *f, double w, double h, const document *d)
{
    char content[128], *obj[4];
    int clen = snprintf(content, sizeof content, "%.4f %.4f %.4f rg 0 0 %.2f %.2f re f\n", d->r / 255.0, d->g / 255.0, d->b / 255.0, w, h);
    obj[0] = str_printf("<< /Type /Catalog /Pages 2 0 R >>");
    obj[1] = str_printf("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
    obj[2] = str_printf("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f] /Contents 4 0 R >>", w, h);
    obj[3] = str_printf("<< /Length %d >>\nstream\n%sendstream", clen, content);
    long offsets[4];
    fputs("%PDF-1.4\n", f);
    for (int i = 0; i < 4; i++) {
        offsets[i] = ftell(f);
        fprintf(f, "%d 0 obj\n%s\nendobj\n", i + 1, obj[i]);
        free(obj[i]);
    }
    long xref = ftell(f);
    fputs("xref\n0 5\n0000000000 65535 f \n", f);
    for (int i = 0; i < 4; i++)
        fprintf(f, "%010ld 00000 n \n", offsets[i]);
    return fprintf(f, "trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n%ld\n%%%%EOF\n", xref) > 0;
}

/* ---- export ---- */

/* A PDF page in points: the document's size at its dpi, then the size mode (a dpi keeps the page). */
static void pdf_page(const cfg *c, const document *d, double *pw, double *ph)
{
    *pw = d->w * 72.0 / d->dpi;
    *ph = d->h * 72.0 / d->dpi;
    if ((int) cfg_get(c, 2, 0) != 5)
        out_size(c, *pw, *ph, 72.0, pw, ph);
}

/* Writes the file of one request (root table: 0 element, 1 configuration) into folder and adds
 * its result table (path, prefix, label, extension, format, the element's width, height, page and
 * dpi, which Java sizes by the configuration) to b. */
static fb_tab export_one(JNIEnv *env, fb_t *b, const uint8_t *p, size_t len, size_t request, const char *folder,
                         const document *d, int *ok)
{
    cfg c = cfg_read(p, len, fb_read_ref(p, len, fb_read_field(p, len, request, 1)));
    int format = (int) cfg_get(&c, 0, 0);
    format = format >= 0 && format < 5 ? format : 0;
    double ow, oh;
    out_size(&c, d->w, d->h, d->dpi, &ow, &oh);
    int w = (int) lround(ow), h = (int) lround(oh);
    w = w < 1 ? 1 : w > 16383 ? 16383 : w;
    h = h < 1 ? 1 : h > 16383 ? 16383 : h;
    char id[37];
    new_uuid(id);
    char *path = str_printf("%s/%s.%s", folder, id, extensions[format]);
    mkdirs(folder);
    FILE *f = fopen(path, "wb");
    int written = 0;
    if (f) {
        double pw, ph;
        pdf_page(&c, d, &pw, &ph);
        written = format == 0 ? write_png(f, w, h, d) : format == 1 ? write_svg(f, ow, oh, d)
                : format == 2 ? write_jpeg(f, w, h, d) : format == 3 ? write_webp(f, w, h, d) : write_pdf(f, pw, ph, d);
        written &= fclose(f) == 0;
    }
    *ok = written;
    char *name = file_name(&c, d->name, element_name(d->handle, p, len, fb_read_ref(p, len, fb_read_field(p, len, request, 0))));
    fb_tab t = fb_table(b, 9);
    fb_str(b, t, 0, path);
    fb_str(b, t, 1, name);
    fb_str(b, t, 2, gs_export_in_project_folder() && d->name ? d->name : "");
    fb_str(b, t, 3, extensions[format]);
    fb_i32(b, t, 4, format);
    put_f64(b, t, 5, d->w);
    put_f64(b, t, 6, d->h);
    fb_i32(b, t, 7, 0);
    put_f64(b, t, 8, d->dpi);
    free(name);
    free(path);
    return t;
}

static jlong export_start(JNIEnv *env, jobject self, jlong handle, jlong requestId, jstring target, jbyteArray settings, int batch)
{
    jlong task = editor_task(handle);
    if (!task)
        return 0;
    size_t len;
    uint8_t *p = getbytes(env, settings, &len);
    char *folder = jstr(env, target);
    document d = document_of(env, handle);
    size_t root = p ? fb_read_root(p, len) : 0, first = 0;
    fb_t b = { 0 };
    int ok = root && folder, one = 0;
    if (batch) {
        int n = ok ? fb_read_vector(p, len, fb_read_field(p, len, root, 0), &first) : 0;
        fb_tab r = fb_table(&b, 1);
        size_t slot = fb_vec(&b, r, 0, n);
        for (int i = 0; ok && i < n; i++) {
            fb_vec_tab(&b, slot, i, export_one(env, &b, p, len, fb_read_ref(p, len, first + 4 * (size_t) i), folder, &d, &one));
            ok &= one;
        }
    } else if (ok) {
        export_one(env, &b, p, len, root, folder, &d, &one);
        ok = one;
    }
    jbyteArray r = NULL;
    if (ok)
        r = fb_finish(env, &b);
    else
        free(b.p);
    call_void(env, self, NULL, batch ? "dispatchNativeExportBatchResult" : "dispatchNativeExportResult", "(J[B)V", requestId, r);
    free(d.name);
    free(folder);
    free(p);
    return task;
}

J(jlong, editor_NativeEditor, nativeExportSingleAsync)(JNIEnv *env, jobject self, jlong handle, jlong requestId, jstring target, jbyteArray settings)
{
    return export_start(env, self, handle, requestId, target, settings, 0);
}

J(jlong, editor_NativeEditor, nativeExportBatchAsync)(JNIEnv *env, jobject self, jlong handle, jlong requestId, jstring target, jbyteArray settings)
{
    return export_start(env, self, handle, requestId, target, settings, 1);
}

J(jstring, export_NativeExportHelper, nativeGetWorkingFolder)(JNIEnv *env, jclass cls)
{
    char *d = str_printf("%s/export", temp_dir());
    mkdirs(d);
    jstring r = newstr(env, d);
    free(d);
    return r;
}
