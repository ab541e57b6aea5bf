/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Colors: ComplexColor objects
 * (an sRGB value with opacity and the components last set in one space), ColorManager's stores,
 * ColorUtils and DocumentColorProfiles. Spaces: 0 RGB, 1 HSV, 2 CMYK, 3 HSL, 4 Lab, 5 gray.
 * Components: 0-2 RGB (0..1, as ComplexColor.getRed scales them), 3-5 HSV (hue in degrees), 6-9 CMYK, 10-12 HSL, 13-15 Lab, 16 gray;
 * opacity is 0..100.
 */
#include "toolkit.h"

#include <ctype.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct {
    double rgb[3];      /* 0..1 */
    double opacity;     /* 0..100 */
    int space;
    float comp[17];     /* cached components per space; valid bit per space */
    unsigned valid;
} color;

static const int group_start[6] = { 0, 3, 6, 10, 13, 16 };
static const int group_len[6] = { 3, 3, 4, 3, 3, 1 };

static int group_of(int component)
{
    for (int g = 5; g >= 0; g--)
        if (component >= group_start[g])
            return g;
    return 0;
}

static double clamp01(double v) { return v < 0 ? 0 : v > 1 ? 1 : v; }

static double lab_f(double t) { return t > 216.0 / 24389 ? cbrt(t) : (24389.0 / 27 * t + 16) / 116; }
static double lab_finv(double t) { return t * t * t > 216.0 / 24389 ? t * t * t : (116 * t - 16) / (24389.0 / 27); }
static double to_linear(double c) { return c <= 0.04045 ? c / 12.92 : pow((c + 0.055) / 1.055, 2.4); }
static double to_srgb(double c) { return c <= 0.0031308 ? 12.92 * c : 1.055 * pow(c, 1 / 2.4) - 0.055; }

static void hue_to_rgb(double h, double c, double x, double *out)
{
    int i = (int) floor(fmod(h < 0 ? h + 360 : h, 360) / 60) % 6;
    double t[6][3] = { { c, x, 0 }, { x, c, 0 }, { 0, c, x }, { 0, x, c }, { x, 0, c }, { c, 0, x } };
    memcpy(out, t[i], sizeof t[i]);
}

static double rgb_hue(const double *c, double max, double d)
{
    if (d <= 0)
        return 0;
    double h = max == c[0] ? fmod((c[1] - c[2]) / d, 6) : max == c[1] ? (c[2] - c[0]) / d + 2 : (c[0] - c[1]) / d + 4;
    h *= 60;
    return h < 0 ? h + 360 : h;
}

/* Fills the components of space g from the RGB value. */
static void from_rgb(color *c, int g)
{
    const double *r = c->rgb;
    double max = fmax(r[0], fmax(r[1], r[2])), min = fmin(r[0], fmin(r[1], r[2])), d = max - min;
    float *o = c->comp + group_start[g];
    switch (g) {
    case 0:
        for (int i = 0; i < 3; i++)
            o[i] = (float) r[i];
        break;
    case 1:
        o[0] = (float) rgb_hue(r, max, d);
        o[1] = (float) (max > 0 ? d / max : 0);
        o[2] = (float) max;
        break;
    case 2:
        o[3] = (float) (1 - max);
        for (int i = 0; i < 3; i++)
            o[i] = (float) (max > 0 ? (max - r[i]) / max : 0);
        break;
    case 3: {
        double l = (max + min) / 2;
        o[0] = (float) rgb_hue(r, max, d);
        o[1] = (float) (d > 0 ? d / (1 - fabs(2 * l - 1)) : 0);
        o[2] = (float) l;
        break;
    }
    case 4: {
        double lr = to_linear(r[0]), lg = to_linear(r[1]), lb = to_linear(r[2]);
        double x = (0.4124 * lr + 0.3576 * lg + 0.1805 * lb) / 0.95047;
        double y = 0.2126 * lr + 0.7152 * lg + 0.0722 * lb;
        double z = (0.0193 * lr + 0.1192 * lg + 0.9505 * lb) / 1.08883;
        o[0] = (float) (116 * lab_f(y) - 16);
        o[1] = (float) (500 * (lab_f(x) - lab_f(y)));
        o[2] = (float) (200 * (lab_f(y) - lab_f(z)));
        break;
    }
    default:
        o[0] = (float) (0.2126 * r[0] + 0.7152 * r[1] + 0.0722 * r[2]);
        break;
    }
}

/* Sets the RGB value from the components of space g. */
static void to_rgb(color *c, int g)
{
    const float *o = c->comp + group_start[g];
    double *r = c->rgb;
    switch (g) {
    case 0:
        for (int i = 0; i < 3; i++)
            r[i] = clamp01(o[i]);
        break;
    case 1: {
        double v = clamp01(o[2]), ch = v * clamp01(o[1]);
        double x = ch * (1 - fabs(fmod(o[0] / 60.0, 2) - 1));
        hue_to_rgb(o[0], ch, x, r);
        for (int i = 0; i < 3; i++)
            r[i] = clamp01(r[i] + v - ch);
        break;
    }
    case 2:
        for (int i = 0; i < 3; i++)
            r[i] = clamp01((1 - clamp01(o[i])) * (1 - clamp01(o[3])));
        break;
    case 3: {
        double l = clamp01(o[2]), ch = (1 - fabs(2 * l - 1)) * clamp01(o[1]);
        double x = ch * (1 - fabs(fmod(o[0] / 60.0, 2) - 1));
        hue_to_rgb(o[0], ch, x, r);
        for (int i = 0; i < 3; i++)
            r[i] = clamp01(r[i] + l - ch / 2);
        break;
    }
    case 4: {
        double fy = (o[0] + 16) / 116, fx = fy + o[1] / 500.0, fz = fy - o[2] / 200.0;
        double x = lab_finv(fx) * 0.95047, y = lab_finv(fy), z = lab_finv(fz) * 1.08883;
        r[0] = clamp01(to_srgb(3.2406 * x - 1.5372 * y - 0.4986 * z));
        r[1] = clamp01(to_srgb(-0.9689 * x + 1.8758 * y + 0.0415 * z));
        r[2] = clamp01(to_srgb(0.0557 * x - 0.2040 * y + 1.0570 * z));
        break;
    }
    default:
        r[0] = r[1] = r[2] = clamp01(o[0]);
        break;
    }
}

static float get_component(color *c, int i)
{
    int g = group_of(i);
    if (!(c->valid & (1u << g))) {
        from_rgb(c, g);
        c->valid |= 1u << g;
    }
    return c->comp[i];
}

/* Sets n components of space g starting at component first; the color moves to that space. */
static int set_components(color *c, int g, int first, const float *v, int n)
{
    get_component(c, group_start[g]);
    int changed = c->space != g;
    for (int i = 0; i < n; i++) {
        changed |= c->comp[first + i] != v[i];
        c->comp[first + i] = v[i];
    }
    to_rgb(c, g);
    c->valid = 1u << g;
    c->space = g;
    return changed;
}

static int set_group(color *c, int g, float a, float b, float d, float e)
{
    float v[4] = { a, b, d, e };
    return set_components(c, g, group_start[g], v, group_len[g]);
}

static uint32_t rgb_int(const color *c)
{
    uint32_t v = 0;
    for (int i = 0; i < 3; i++)
        v = (v << 8) | (uint32_t) lround(clamp01(c->rgb[i]) * 255);
    return v;
}

static int set_rgb_int(color *c, uint32_t rgb)
{
    float v[3] = { ((rgb >> 16) & 0xff) / 255.0f, ((rgb >> 8) & 0xff) / 255.0f, (rgb & 0xff) / 255.0f };
    return set_components(c, 0, 0, v, 3);
}

static int set_opacity(color *c, double opacity)
{
    int changed = c->opacity != opacity;
    c->opacity = opacity;
    return changed;
}

static jlong color_new(uint32_t argb)
{
    color *c = calloc(1, sizeof *c);
    set_rgb_int(c, argb & 0xffffff);
    c->opacity = ((argb >> 24) & 0xff) * 100.0 / 255;
    return handle_new(H_COLOR, c);
}

static color *C(jlong h)
{
    static color none;
    color *c = handle_get(h, H_COLOR);
    if (!c) {
        memset(&none, 0, sizeof none);
        return &none;
    }
    return c;
}

void color_free(jlong handle)
{
    free(handle_free(handle, H_COLOR));
}

jlong color_clone(jlong handle)
{
    color *c = malloc(sizeof *c);
    *c = *C(handle);
    return handle_new(H_COLOR, c);
}

int color_same(jlong a, jlong b)
{
    color *x = C(a), *y = C(b);
    return rgb_int(x) == rgb_int(y) && x->opacity == y->opacity && x->space == y->space;
}

uint32_t color_value(jlong handle, double *opacity)
{
    color *c = C(handle);
    *opacity = c->opacity;
    return rgb_int(c);
}

static jint argb(color *c, int alpha)
{
    return (jint) (((uint32_t) alpha << 24) | rgb_int(c));
}

static int alpha_of(color *c)
{
    return (int) lround(fmin(fmax(c->opacity, 0), 100) * 255 / 100);
}

#define CC(ret, name) J(ret, editor_color_ComplexColor, name)

CC(jlong, nativeGetFreeFn)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) &color_free; }
CC(jlong, nativeCopy)(JNIEnv *env, jclass cls, jlong src) { return color_clone(src); }
CC(jlong, nativeCreateDefault)(JNIEnv *env, jclass cls) { return color_new(0xff000000u); }
CC(jlong, nativeCreateArgb)(JNIEnv *env, jclass cls, jint argb) { return color_new((uint32_t) argb); }

CC(jlong, nativeCreateArgbFloat)(JNIEnv *env, jclass cls, jfloat a, jfloat r, jfloat g, jfloat b)
{
    jlong h = color_new(0);
    set_group(C(h), 0, (float) clamp01(r), (float) clamp01(g), (float) clamp01(b), 0);
    C(h)->opacity = clamp01(a) * 100;
    return h;
}

CC(jlong, nativeCreateHsv)(JNIEnv *env, jclass cls, jfloat h, jfloat s, jfloat v)
{
    jlong c = color_new(0xff000000u);
    set_group(C(c), 1, h, s, v, 0);
    return c;
}

CC(jlong, nativeCreateLab)(JNIEnv *env, jclass cls, jfloat l, jfloat a, jfloat b)
{
    jlong c = color_new(0xff000000u);
    set_group(C(c), 4, l, a, b, 0);
    return c;
}

CC(jlong, nativeCreateCmyk)(JNIEnv *env, jclass cls, jfloat c, jfloat m, jfloat y, jfloat k)
{
    jlong h = color_new(0xff000000u);
    set_group(C(h), 2, c, m, y, k);
    return h;
}

CC(jlong, nativeCreateGray)(JNIEnv *env, jclass cls, jfloat gray)
{
    jlong h = color_new(0xff000000u);
    set_group(C(h), 5, gray, 0, 0, 0);
    return h;
}

CC(jlong, nativeCreateRandom)(JNIEnv *env, jclass cls)
{
    static unsigned seed;
    if (!seed)
        seed = (unsigned) time(NULL);
    return color_new(0xff000000u | (uint32_t) (rand_r(&seed) & 0xffffff));
}

CC(jint, nativeGetSpace)(JNIEnv *env, jclass cls, jlong h) { return C(h)->space; }
CC(void, nativeSetSpace)(JNIEnv *env, jclass cls, jlong h, jint space) { C(h)->space = space >= 0 && space <= 5 ? space : 0; }

CC(jfloat, nativeGetComponent)(JNIEnv *env, jclass cls, jlong h, jint component)
{
    return component >= 0 && component < 17 ? get_component(C(h), component) : 0;
}

CC(jboolean, nativeSetComponent)(JNIEnv *env, jclass cls, jlong h, jint component, jfloat value)
{
    if (component < 0 || component >= 17)
        return JNI_FALSE;
    return (jboolean) set_components(C(h), group_of(component), component, &value, 1);
}

CC(jboolean, nativeSetHSV)(JNIEnv *env, jclass cls, jlong h, jfloat a, jfloat b, jfloat c) { return (jboolean) set_group(C(h), 1, a, b, c, 0); }
CC(jboolean, nativeSetHSL)(JNIEnv *env, jclass cls, jlong h, jfloat a, jfloat b, jfloat c) { return (jboolean) set_group(C(h), 3, a, b, c, 0); }
CC(jboolean, nativeSetLAB)(JNIEnv *env, jclass cls, jlong h, jfloat a, jfloat b, jfloat c) { return (jboolean) set_group(C(h), 4, a, b, c, 0); }
CC(jboolean, nativeSetCMYK)(JNIEnv *env, jclass cls, jlong h, jfloat c, jfloat m, jfloat y, jfloat k) { return (jboolean) set_group(C(h), 2, c, m, y, k); }
CC(jboolean, nativeSetGray)(JNIEnv *env, jclass cls, jlong h, jfloat gray) { return (jboolean) set_group(C(h), 5, gray, 0, 0, 0); }

CC(jdouble, nativeGetOpacity)(JNIEnv *env, jclass cls, jlong h) { return C(h)->opacity; }
CC(jboolean, nativeSetOpacity)(JNIEnv *env, jclass cls, jlong h, jdouble opacity) { return (jboolean) set_opacity(C(h), opacity); }

CC(jboolean, nativeEquals)(JNIEnv *env, jclass cls, jlong a, jlong b) { return (jboolean) color_same(a, b); }
CC(jint, nativeHashCode)(JNIEnv *env, jclass cls, jlong h) { return argb(C(h), alpha_of(C(h))) * 31 + C(h)->space; }

CC(jboolean, nativeSetARGB)(JNIEnv *env, jclass cls, jlong h, jint v)
{
    int changed = set_rgb_int(C(h), (uint32_t) v & 0xffffff);
    return (jboolean) (set_opacity(C(h), (((uint32_t) v >> 24) & 0xff) * 100.0 / 255) | changed);
}

CC(jboolean, nativeSetRGBInt)(JNIEnv *env, jclass cls, jlong h, jint rgb) { return (jboolean) set_rgb_int(C(h), (uint32_t) rgb & 0xffffff); }

CC(jboolean, nativeSet)(JNIEnv *env, jclass cls, jlong h, jlong other)
{
    color *c = handle_get(h, H_COLOR), *o = C(other);
    if (!c || c == o)
        return JNI_FALSE;
    int changed = !color_same(h, other);
    *c = *o;
    return (jboolean) changed;
}

CC(jboolean, nativeSetHexRGB)(JNIEnv *env, jclass cls, jlong h, jstring hex)
{
    char *s = jstr(env, hex), *p = s;
    int ok = 0;
    if (p) {
        while (isspace((unsigned char) *p))
            p++;
        if (*p == '#')
            p++;
        size_t n = strspn(p, "0123456789abcdefABCDEF");
        if ((n == 6 || n == 3) && !p[n]) {
            unsigned long v = strtoul(p, NULL, 16);
            if (n == 3)
                v = ((v & 0xf00) << 12 | (v & 0xf00) << 8) | ((v & 0xf0) << 8 | (v & 0xf0) << 4) | ((v & 0xf) << 4 | (v & 0xf));
            ok = set_rgb_int(C(h), (uint32_t) v);
        }
    }
    free(s);
    return (jboolean) ok;
}

CC(jstring, nativeToHexRGB)(JNIEnv *env, jclass cls, jlong h, jboolean prependHash)
{
    char s[8];
    snprintf(s, sizeof s, "%s%06X", prependHash ? "#" : "", rgb_int(C(h)));
    return newstr(env, s);
}

CC(jboolean, nativeIsTransparent)(JNIEnv *env, jclass cls, jlong h) { return C(h)->opacity <= 0; }
CC(jint, nativeGetRGB)(JNIEnv *env, jclass cls, jlong h) { return (jint) rgb_int(C(h)); }
CC(jint, nativeGetARGB)(JNIEnv *env, jclass cls, jlong h) { return argb(C(h), alpha_of(C(h))); }
CC(jint, nativeGetAlpha)(JNIEnv *env, jclass cls, jlong h) { return alpha_of(C(h)); }
CC(jboolean, nativeSetAlpha)(JNIEnv *env, jclass cls, jlong h, jint alpha) { return (jboolean) set_opacity(C(h), (alpha & 0xff) * 100.0 / 255); }
CC(jint, nativeGetARGBWithAlpha)(JNIEnv *env, jclass cls, jlong h, jint alpha) { return argb(C(h), alpha & 0xff); }

/* ---- ColorManager: the copied color, recent colors and palettes ----
 * Recent colors (most recent first) and palettes live in <files_dir>/colors.state, in the same
 * flatbuffer layout that nativeGetState hands to Java: field 0 the recent colors, field 1 the
 * palettes. A color table: 0 opacity (double), 1 RGB, 2 components (floats), 3 space. A palette:
 * 0/1 id bits, 2 entries; an entry: 0/1 id bits, 2 its color table. The stand-in has no factory
 * palettes: reset empties the list. */

#define CM(ret, name) J(ret, editor_color_ColorManager, name)
#define COPIED_COLOR 2
#define MAX_RECENTS 64

typedef struct { double opacity; int32_t rgb, space; int ncomp; float comp[4]; } col;
typedef struct { int64_t hi, lo; col c; } entry;
typedef struct { int64_t hi, lo; int n; entry *e; } pal;
typedef struct { int nrecent, npal; col *recent; pal *pal; } cstate;

static pthread_mutex_t cm_lock = PTHREAD_MUTEX_INITIALIZER;

static uint32_t rd_u32(const uint8_t *p, size_t len, size_t at)
{
    return at && at + 4 <= len ? p[at] | p[at + 1] << 8 | p[at + 2] << 16 | (uint32_t) p[at + 3] << 24 : 0;
}

static void wr_u32(uint8_t *p, uint32_t v) { for (int i = 0; i < 4; i++) p[i] = (v >> (8 * i)) & 0xff; }

static col col_read(const uint8_t *p, size_t len, size_t t)
{
    col c = { 0 };
    int64_t bits = fb_read_i64(p, len, fb_read_field(p, len, t, 0));
    memcpy(&c.opacity, &bits, sizeof bits);
    c.rgb = (int32_t) rd_u32(p, len, fb_read_field(p, len, t, 1));
    size_t first = 0;
    int n = fb_read_vector(p, len, fb_read_field(p, len, t, 2), &first);
    for (int i = 0; i < n && i < 4; i++) {
        uint32_t v = rd_u32(p, len, first + 4 * (size_t) i);
        memcpy(&c.comp[i], &v, sizeof v);
    }
    c.ncomp = n < 4 ? n : 4;
    c.space = (int32_t) rd_u32(p, len, fb_read_field(p, len, t, 3));
    return c;
}

static fb_tab col_write(fb_t *b, const col *c)
{
    fb_tab t = fb_table(b, 4);
    int64_t bits;
    memcpy(&bits, &c->opacity, sizeof bits);
    fb_i64(b, t, 0, bits);
    fb_i32(b, t, 1, c->rgb);
    size_t slot = fb_vec(b, t, 2, c->ncomp);
    for (int i = 0; i < c->ncomp; i++) {
        uint32_t v;
        memcpy(&v, &c->comp[i], sizeof v);
        wr_u32(b->p + slot + 4 * (size_t) i, v);
    }
    fb_i32(b, t, 3, c->space);
    return t;
}

/* A table in a field of another table: the field holds the offset to the child made after it. */
static void fb_child(fb_t *b, fb_tab parent, int field, fb_tab child)
{
    fb_i32(b, parent, field, 0);
    size_t at = parent.tab + 8 + 8 * (size_t) field;
    wr_u32(b->p + at, (uint32_t) (child.tab - at));
}

static int col_same(const col *a, const col *b) { return (a->rgb & 0xffffff) == (b->rgb & 0xffffff) && a->opacity == b->opacity; }

static int col_equal(const col *a, const col *b)
{
    return col_same(a, b) && a->space == b->space && a->ncomp == b->ncomp && !memcmp(a->comp, b->comp, sizeof a->comp);
}

static int pal_equal(const pal *a, const pal *b)
{
    if (a->hi != b->hi || a->lo != b->lo || a->n != b->n)
        return 0;
    for (int i = 0; i < a->n; i++)
        if (a->e[i].hi != b->e[i].hi || a->e[i].lo != b->e[i].lo || !col_equal(&a->e[i].c, &b->e[i].c))
            return 0;
    return 1;
}

static void new_id(int64_t *hi, int64_t *lo)
{
    char u[37], h[17] = { 0 }, l[17] = { 0 };
    new_uuid(u);
    memcpy(h, u, 8); memcpy(h + 8, u + 9, 4); memcpy(h + 12, u + 14, 4);
    memcpy(l, u + 19, 4); memcpy(l + 4, u + 24, 12);
    *hi = (int64_t) strtoull(h, NULL, 16);
    *lo = (int64_t) strtoull(l, NULL, 16);
}

static pal pal_read(const uint8_t *p, size_t len, size_t t)
{
    pal q = { fb_read_i64(p, len, fb_read_field(p, len, t, 0)), fb_read_i64(p, len, fb_read_field(p, len, t, 1)), 0, NULL };
    size_t first = 0;
    int n = fb_read_vector(p, len, fb_read_field(p, len, t, 2), &first);
    q.e = calloc(n ? (size_t) n : 1, sizeof *q.e);
    for (int i = 0; i < n; i++) {
        size_t et = fb_read_ref(p, len, first + 4 * (size_t) i);
        size_t ct = fb_read_ref(p, len, fb_read_field(p, len, et, 2));
        if (!et || !ct)
            continue;
        entry *e = &q.e[q.n++];
        e->hi = fb_read_i64(p, len, fb_read_field(p, len, et, 0));
        e->lo = fb_read_i64(p, len, fb_read_field(p, len, et, 1));
        e->c = col_read(p, len, ct);
    }
    return q;
}

static fb_tab pal_write(fb_t *b, const pal *q)
{
    fb_tab t = fb_table(b, 3);
    fb_i64(b, t, 0, q->hi);
    fb_i64(b, t, 1, q->lo);
    size_t slot = fb_vec(b, t, 2, q->n);
    for (int i = 0; i < q->n; i++) {
        fb_tab e = fb_table(b, 3);
        fb_i64(b, e, 0, q->e[i].hi);
        fb_i64(b, e, 1, q->e[i].lo);
        fb_vec_tab(b, slot, i, e);
        fb_child(b, e, 2, col_write(b, &q->e[i].c));
    }
    return t;
}

static void pal_free(pal *q) { free(q->e); q->e = NULL; q->n = 0; }

static pal pal_copy(const pal *q)
{
    pal r = *q;
    r.e = malloc((q->n ? (size_t) q->n : 1) * sizeof *r.e);
    memcpy(r.e, q->e, (size_t) q->n * sizeof *r.e);
    return r;
}

/* The palettes in a field of the root table of p. */
static int pals_read(const uint8_t *p, size_t len, int field, pal **out)
{
    size_t first = 0;
    int n = fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), field), &first);
    *out = calloc(n ? (size_t) n : 1, sizeof **out);
    for (int i = 0; i < n; i++)
        (*out)[i] = pal_read(p, len, fb_read_ref(p, len, first + 4 * (size_t) i));
    return n;
}

static void state_write(fb_t *b, const cstate *s)
{
    fb_tab root = fb_table(b, 2);
    size_t slot = fb_vec(b, root, 0, s->nrecent);
    for (int i = 0; i < s->nrecent; i++)
        fb_vec_tab(b, slot, i, col_write(b, &s->recent[i]));
    slot = fb_vec(b, root, 1, s->npal);
    for (int i = 0; i < s->npal; i++)
        fb_vec_tab(b, slot, i, pal_write(b, &s->pal[i]));
    fb_close(b);
}

static char *state_path(JNIEnv *env)
{
    char *d = files_dir(env), *path = str_printf("%s/colors.state", d);
    free(d);
    return path;
}

/* Locks the color state and reads it from its file; state_done writes it back when changed. */
static cstate state_load(JNIEnv *env)
{
    pthread_mutex_lock(&cm_lock);
    cstate s = { 0 };
    char *path = state_path(env);
    size_t len;
    uint8_t *p = (uint8_t *) file_read(path, &len);
    free(path);
    size_t first = 0;
    int n = fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first);
    s.recent = calloc(n ? (size_t) n : 1, sizeof *s.recent);
    for (int i = 0; i < n; i++)
        s.recent[s.nrecent++] = col_read(p, len, fb_read_ref(p, len, first + 4 * (size_t) i));
    s.npal = pals_read(p, len, 1, &s.pal);
    free(p);
    return s;
}

static int state_done(JNIEnv *env, cstate *s, int changed)
{
    if (changed) {
        fb_t b = { 0 };
        state_write(&b, s);
        char *path = state_path(env);
        file_write(path, b.p, b.len);
        free(path);
        free(b.p);
    }
    for (int i = 0; i < s->npal; i++)
        pal_free(&s->pal[i]);
    free(s->pal);
    free(s->recent);
    pthread_mutex_unlock(&cm_lock);
    return changed;
}

static jbyteArray finish_tab(JNIEnv *env, fb_t *b)
{
    jbyteArray a = NULL;
    if (b->len) {
        fb_close(b);
        a = newbytes(env, b->p, b->len);
    }
    free(b->p);
    return a;
}

static jbyteArray pal_bytes(JNIEnv *env, const pal *q)
{
    fb_t b = { 0 };
    if (q)
        pal_write(&b, q);
    return finish_tab(env, &b);
}

static int color_arg(JNIEnv *env, jbyteArray buffer, col *c)
{
    size_t len;
    uint8_t *p = getbytes(env, buffer, &len);
    size_t root = fb_read_root(p, len);
    if (root)
        *c = col_read(p, len, root);
    free(p);
    return root != 0;
}

static int pal_find(const cstate *s, jlong hi, jlong lo)
{
    for (int i = 0; i < s->npal; i++)
        if (s->pal[i].hi == hi && s->pal[i].lo == lo)
            return i;
    return -1;
}

static pal *pal_at(cstate *s, int i) { return i >= 0 && i < s->npal ? &s->pal[i] : NULL; }

static void pal_insert(cstate *s, int at, pal q)
{
    s->pal = realloc(s->pal, (size_t) (s->npal + 1) * sizeof *s->pal);
    memmove(s->pal + at + 1, s->pal + at, (size_t) (s->npal - at) * sizeof *s->pal);
    s->pal[at] = q;
    s->npal++;
}

static int pal_remove(cstate *s, int at)
{
    if (!pal_at(s, at))
        return 0;
    pal_free(&s->pal[at]);
    memmove(s->pal + at, s->pal + at + 1, (size_t) (s->npal - at - 1) * sizeof *s->pal);
    s->npal--;
    return 1;
}

static void entry_add(pal *q, const col *c)
{
    q->e = realloc(q->e, (size_t) (q->n + 1) * sizeof *q->e);
    new_id(&q->e[q->n].hi, &q->e[q->n].lo);
    q->e[q->n++].c = *c;
}

/* Moves element from to position to in an array of n elements of size sz. */
static int move_item(void *base, int n, size_t sz, int from, int to)
{
    if (from < 0 || to < 0 || from >= n || to >= n || from == to)
        return 0;
    char *a = base, tmp[sizeof(pal) > sizeof(entry) ? sizeof(pal) : sizeof(entry)];
    memcpy(tmp, a + from * sz, sz);
    if (from < to)
        memmove(a + from * sz, a + (from + 1) * sz, (size_t) (to - from) * sz);
    else
        memmove(a + (to + 1) * sz, a + to * sz, (size_t) (from - to) * sz);
    memcpy(a + to * sz, tmp, sz);
    return 1;
}

int palette_store(JNIEnv *env, const uint32_t *argb, int n)
{
    cstate s = state_load(env);
    pal q = { 0, 0, 0, calloc(1, sizeof(entry)) };
    new_id(&q.hi, &q.lo);
    for (int i = 0; i < n; i++) {
        color c = { 0 };
        set_rgb_int(&c, argb[i] & 0xffffff);
        col e = { ((argb[i] >> 24) & 0xff) * 100.0 / 255, (int32_t) (argb[i] & 0xffffff), 0, 3, { 0 } };
        for (int k = 0; k < 3; k++)
            e.comp[k] = get_component(&c, 3 + k);
        entry_add(&q, &e);
    }
    int index = s.npal;
    pal_insert(&s, index, q);
    state_done(env, &s, 1);
    return index;
}

CM(void, nativeInit)(JNIEnv *env, jclass cls) {}

CM(void, nativeCopy)(JNIEnv *env, jclass cls, jbyteArray buffer)
{
    size_t len;
    uint8_t *p = getbytes(env, buffer, &len);
    kv_set_blob(NS_BLOB, COPIED_COLOR, p, len);
    free(p);
}

CM(jbyteArray, nativeGetCopiedColor)(JNIEnv *env, jclass cls)
{
    size_t len;
    const void *p = kv_get_blob(NS_BLOB, COPIED_COLOR, &len);
    return p && len ? newbytes(env, p, len) : NULL;
}

CM(jbyteArray, nativeGetState)(JNIEnv *env, jclass cls)
{
    cstate s = state_load(env);
    fb_t b = { 0 };
    state_write(&b, &s);
    state_done(env, &s, 0);
    jbyteArray a = newbytes(env, b.p, b.len);
    free(b.p);
    return a;
}

CM(jbyteArray, nativeAddNewPalette)(JNIEnv *env, jclass cls)
{
    cstate s = state_load(env);
    pal q = { 0, 0, 0, calloc(1, sizeof(entry)) };
    new_id(&q.hi, &q.lo);
    pal_insert(&s, s.npal, q);
    jbyteArray a = pal_bytes(env, &q);
    state_done(env, &s, 1);
    return a;
}

/* The given palette joins the list; it gets a new id when its id is taken. */
CM(jbyteArray, nativeAddPalette)(JNIEnv *env, jclass cls, jbyteArray buffer)
{
    size_t len;
    uint8_t *p = getbytes(env, buffer, &len);
    size_t root = fb_read_root(p, len);
    jbyteArray a = NULL;
    if (root) {
        cstate s = state_load(env);
        pal q = pal_read(p, len, root);
        if (pal_find(&s, q.hi, q.lo) >= 0 || (!q.hi && !q.lo))
            new_id(&q.hi, &q.lo);
        pal_insert(&s, s.npal, q);
        a = pal_bytes(env, &q);
        state_done(env, &s, 1);
    }
    free(p);
    return a;
}

CM(jbyteArray, nativeGetPaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo)
{
    cstate s = state_load(env);
    jbyteArray a = pal_bytes(env, pal_at(&s, pal_find(&s, hi, lo)));
    state_done(env, &s, 0);
    return a;
}

CM(jbyteArray, nativeGetPaletteColor)(JNIEnv *env, jclass cls, jint paletteIndex, jint colorIndex)
{
    cstate s = state_load(env);
    pal *q = pal_at(&s, paletteIndex);
    fb_t b = { 0 };
    if (q && colorIndex >= 0 && colorIndex < q->n)
        col_write(&b, &q->e[colorIndex].c);
    jbyteArray a = finish_tab(env, &b);
    state_done(env, &s, 0);
    return a;
}

/* The most recent colors, at most maxNum; the given color comes first when it is not among them. */
CM(jbyteArray, nativeGetRecentlyUsedColors)(JNIEnv *env, jclass cls, jbyteArray color, jint maxNum)
{
    cstate s = state_load(env);
    col ref;
    int n = s.nrecent < maxNum ? s.nrecent : (maxNum > 0 ? maxNum : 0), with = 0;
    if (n > 0 && color_arg(env, color, &ref)) {
        with = 1;
        for (int i = 0; i < n && with; i++)
            with = !col_same(&s.recent[i], &ref);
    }
    fb_t b = { 0 };
    fb_tab root = fb_table(&b, 1);
    size_t slot = fb_vec(&b, root, 0, n);
    for (int i = 0; i < n; i++)
        fb_vec_tab(&b, slot, i, col_write(&b, with && i == 0 ? &ref : &s.recent[i - with]));
    state_done(env, &s, 0);
    return fb_finish(env, &b);
}

CM(jint, nativeGetPaletteIndex)(JNIEnv *env, jclass cls, jlong hi, jlong lo)
{
    cstate s = state_load(env);
    int i = pal_find(&s, hi, lo);
    state_done(env, &s, 0);
    return i;
}

CM(jboolean, nativeSetPaletteColor)(JNIEnv *env, jclass cls, jint paletteIndex, jint colorIndex, jbyteArray buffer)
{
    cstate s = state_load(env);
    pal *q = pal_at(&s, paletteIndex);
    col c;
    int changed = q && colorIndex >= 0 && colorIndex < q->n && color_arg(env, buffer, &c) && !col_equal(&q->e[colorIndex].c, &c);
    if (changed)
        q->e[colorIndex].c = c;
    return (jboolean) state_done(env, &s, changed);
}

static int add_color(JNIEnv *env, cstate *s, int index, jbyteArray buffer)
{
    col c;
    pal *q = pal_at(s, index);
    if (!q || !color_arg(env, buffer, &c))
        return 0;
    entry_add(q, &c);
    return 1;
}

CM(jboolean, nativeAddColorToPaletteAt)(JNIEnv *env, jclass cls, jbyteArray buffer, jint paletteIndex)
{
    cstate s = state_load(env);
    return (jboolean) state_done(env, &s, add_color(env, &s, paletteIndex, buffer));
}

CM(jboolean, nativeAddColorToPaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jbyteArray buffer)
{
    cstate s = state_load(env);
    return (jboolean) state_done(env, &s, add_color(env, &s, pal_find(&s, hi, lo), buffer));
}

/* The list in field 0 of the given table replaces the palettes. */
CM(jboolean, nativeSetPaletteList)(JNIEnv *env, jclass cls, jbyteArray buffer)
{
    size_t len;
    uint8_t *p = getbytes(env, buffer, &len);
    if (!fb_read_root(p, len)) {
        free(p);
        return JNI_FALSE;
    }
    cstate s = state_load(env);
    pal *list;
    int n = pals_read(p, len, 0, &list), changed = n != s.npal;
    for (int i = 0; i < n && !changed; i++)
        changed = !pal_equal(&list[i], &s.pal[i]);
    for (int i = 0; i < s.npal; i++)
        pal_free(&s.pal[i]);
    free(s.pal);
    s.pal = list;
    s.npal = n;
    free(p);
    return (jboolean) state_done(env, &s, changed);
}

CM(jboolean, nativeDeletePaletteAt)(JNIEnv *env, jclass cls, jint paletteIndex)
{
    cstate s = state_load(env);
    return (jboolean) state_done(env, &s, pal_remove(&s, paletteIndex));
}

CM(jboolean, nativeDeletePaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo)
{
    cstate s = state_load(env);
    return (jboolean) state_done(env, &s, pal_remove(&s, pal_find(&s, hi, lo)));
}

CM(jboolean, nativeMoveColorInPalette)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jint fromIndex, jint toIndex)
{
    cstate s = state_load(env);
    pal *q = pal_at(&s, pal_find(&s, hi, lo));
    return (jboolean) state_done(env, &s, q && move_item(q->e, q->n, sizeof *q->e, fromIndex, toIndex));
}

CM(jboolean, nativeMovePalette)(JNIEnv *env, jclass cls, jint fromIndex, jint toIndex)
{
    cstate s = state_load(env);
    return (jboolean) state_done(env, &s, move_item(s.pal, s.npal, sizeof *s.pal, fromIndex, toIndex));
}

/* The palette keeps its id and place; its entries become the given ones. */
CM(jboolean, nativeReplacePaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jbyteArray buffer)
{
    size_t len;
    uint8_t *p = getbytes(env, buffer, &len);
    size_t root = fb_read_root(p, len);
    cstate s = state_load(env);
    pal *q = pal_at(&s, pal_find(&s, hi, lo));
    int changed = 0;
    if (q && root) {
        pal r = pal_read(p, len, root);
        r.hi = hi;
        r.lo = lo;
        changed = !pal_equal(q, &r);
        pal_free(q);
        *q = r;
    }
    free(p);
    return (jboolean) state_done(env, &s, changed);
}

/* The copy, with new ids, comes right after the original. */
CM(jboolean, nativeDuplicatePalette)(JNIEnv *env, jclass cls, jlong hi, jlong lo)
{
    cstate s = state_load(env);
    int i = pal_find(&s, hi, lo);
    if (i >= 0) {
        pal r = pal_copy(&s.pal[i]);
        new_id(&r.hi, &r.lo);
        for (int k = 0; k < r.n; k++)
            new_id(&r.e[k].hi, &r.e[k].lo);
        pal_insert(&s, i + 1, r);
    }
    return (jboolean) state_done(env, &s, i >= 0);
}

CM(jboolean, nativeResetPalettes)(JNIEnv *env, jclass cls)
{
    cstate s = state_load(env);
    int changed = s.npal > 0;
    while (s.npal)
        pal_remove(&s, s.npal - 1);
    return (jboolean) state_done(env, &s, changed);
}

/* The place of the color among the recent ones, or their count. */
static int recent_find(const cstate *s, const col *c)
{
    int at = 0;
    while (at < s->nrecent && !col_same(&s->recent[at], c))
        at++;
    return at;
}

/* The color moves to the front of the recent colors (a color is its RGB value and opacity). */
CM(jboolean, nativeRegisterColorUse)(JNIEnv *env, jclass cls, jbyteArray color)
{
    col c;
    if (!color_arg(env, color, &c))
        return JNI_FALSE;
    cstate s = state_load(env);
    if (s.nrecent && col_equal(&s.recent[0], &c))
        return (jboolean) state_done(env, &s, 0);
    int at = recent_find(&s, &c);
    if (at == s.nrecent) {
        s.recent = realloc(s.recent, (size_t) (s.nrecent + 1) * sizeof *s.recent);
        s.nrecent = s.nrecent < MAX_RECENTS ? s.nrecent + 1 : MAX_RECENTS;
        at = s.nrecent - 1;
    }
    memmove(s.recent + 1, s.recent, (size_t) at * sizeof *s.recent);
    s.recent[0] = c;
    return (jboolean) state_done(env, &s, 1);
}

CM(jboolean, nativeRemoveColorInPalette)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jint colorIndex)
{
    cstate s = state_load(env);
    pal *q = pal_at(&s, pal_find(&s, hi, lo));
    int ok = q && colorIndex >= 0 && colorIndex < q->n;
    if (ok)
        memmove(q->e + colorIndex, q->e + colorIndex + 1, (size_t) (--q->n - colorIndex) * sizeof *q->e);
    return (jboolean) state_done(env, &s, ok);
}

CM(jboolean, nativeRemoveRecentColor)(JNIEnv *env, jclass cls, jbyteArray color)
{
    col c;
    if (!color_arg(env, color, &c))
        return JNI_FALSE;
    cstate s = state_load(env);
    int at = recent_find(&s, &c), found = at < s.nrecent;
    if (found)
        memmove(s.recent + at, s.recent + at + 1, (size_t) (--s.nrecent - at) * sizeof *s.recent);
    return (jboolean) state_done(env, &s, found);
}

/* ---- ColorUtils ---- */

/* kind: 0 monochromatic, 1 analogous, 2 complementary, 6 equidistant. params: 0 hue (degrees),
 * 1 hue spread between neighbours (complementary: the base hue and its opposite, each stepped
 * by the spread), 2 saturation, 3/4 saturation range, 5 value, 6/7 value range.
 * Returns numHues HSV triples (hue in degrees, saturation and value 0..1). */
J(jfloatArray, editor_color_ColorUtils, nativeGenerateHarmony)(JNIEnv *env, jclass cls, jint kind, jfloatArray harmonyHues, jint numHues)
{
    float a[8] = { 0 };
    if (!harmonyHues || numHues <= 0 || (kind != 0 && kind != 1 && kind != 2 && kind != 6))
        return NULL;
    jsize np = (*env)->GetArrayLength(env, harmonyHues);
    (*env)->GetFloatArrayRegion(env, harmonyHues, 0, np < 8 ? np : 8, a);
    int n = numHues;
    float *v = malloc(3 * (size_t) n * sizeof *v);
    for (int i = 0; i < n; i++) {
        double t = n > 1 ? (double) i / (n - 1) : 0.5, h = a[0], s = a[2], val = a[5];
        if (kind == 0) {
            s = a[3] + (a[4] - a[3]) * t;
            val = a[7] - (a[7] - a[6]) * t;
        } else if (kind == 1) {
            h += (i - (n - 1) / 2.0) * a[1];
        } else if (kind == 2) {
            h += (i % 2) * 180 + (i / 2) * a[1];
        } else {
            h += 360.0 * i / n;
        }
        h = fmod(h, 360);
        v[3 * i] = (float) (h < 0 ? h + 360 : h);
        v[3 * i + 1] = (float) clamp01(s);
        v[3 * i + 2] = (float) clamp01(val);
    }
    jfloatArray r = (*env)->NewFloatArray(env, 3 * n);
    if (r)
        (*env)->SetFloatArrayRegion(env, r, 0, 3 * n, v);
    free(v);
    return r;
}

/* numHues fully saturated colors around the hue circle, for the hue gradients. */
J(jintArray, editor_color_ColorUtils, nativeGenerateHues)(JNIEnv *env, jclass cls, jint numHues)
{
    int n = numHues > 0 ? numHues : 0;
    jint *v = calloc(n ? (size_t) n : 1, sizeof *v);
    for (int i = 0; i < n; i++) {
        double rgb[3];
        double h = 360.0 * i / n;
        hue_to_rgb(h, 1, 1 - fabs(fmod(h / 60.0, 2) - 1), rgb);
        v[i] = (jint) (0xff000000u | (uint32_t) lround(rgb[0] * 255) << 16 | (uint32_t) lround(rgb[1] * 255) << 8 | (uint32_t) lround(rgb[2] * 255));
    }
    jintArray a = (*env)->NewIntArray(env, n);
    if (a)
        (*env)->SetIntArrayRegion(env, a, 0, n, v);
    free(v);
    return a;
}

/* ---- Image palettes: the image is decoded by the platform (BitmapFactory), at most 256 px a side;
 * an image of no more than minNumColors colours gives each of them once, any other is split by
 * median cut into minNumColors boxes whose mean colours are the palette. */

static int cut_channel;

static int by_channel(const void *a, const void *b)
{
    int x = (*(const jint *) a >> cut_channel) & 0xff, y = (*(const jint *) b >> cut_channel) & 0xff;
    return x - y;
}

/* The widest channel (shift 16, 8 or 0) of n pixels, and its range. */
static int widest(const jint *px, int n, int *shift)
{
    int best = -1;
    for (int sh = 16; sh >= 0; sh -= 8) {
        int lo = 255, hi = 0;
        for (int i = 0; i < n; i++) {
            int v = (px[i] >> sh) & 0xff;
            lo = v < lo ? v : lo;
            hi = v > hi ? v : hi;
        }
        if (hi - lo > best) {
            best = hi - lo;
            *shift = sh;
        }
    }
    return best;
}

/* The n pixels' colours, each once in the order met, when they are at most k; else 0. */
static int distinct_colors(const jint *px, int n, int k, jint *palette)
{
    int m = 0;
    for (int i = 0; i < n; i++) {
        jint c = (jint) (0xff000000u | (uint32_t) px[i]);
        int j = 0;
        while (j < m && palette[j] != c)
            j++;
        if (j == m && m == k)
            return 0;
        if (j == m)
            palette[m++] = c;
    }
    return m;
}

static int median_cut(jint *px, int n, int k, jint *palette)
{
    int start[256], len[256], boxes = 1;
    start[0] = 0;
    len[0] = n;
    k = k > 256 ? 256 : k;
    int distinct = distinct_colors(px, n, k, palette);
    if (distinct > 0)
        return distinct;
    while (boxes < k) {
        int pick = -1, range = 0, shift = 16;
        for (int i = 0; i < boxes; i++) {
            int sh = 16, r = len[i] > 1 ? widest(px + start[i], len[i], &sh) : 0;
            if (r > range) {
                range = r;
                pick = i;
                shift = sh;
            }
        }
        if (pick < 0)
            break;
        cut_channel = shift;
        qsort(px + start[pick], (size_t) len[pick], sizeof *px, by_channel);
        int half = len[pick] / 2;
        start[boxes] = start[pick] + half;
        len[boxes++] = len[pick] - half;
        len[pick] = half;
    }
    for (int i = 0; i < boxes; i++) {
        long sum[3] = { 0 };
        for (int j = 0; j < len[i]; j++)
            for (int c = 0; c < 3; c++)
                sum[c] += (px[start[i] + j] >> (16 - 8 * c)) & 0xff;
        palette[i] = (jint) (0xff000000u | (uint32_t) (sum[0] / len[i]) << 16 | (uint32_t) (sum[1] / len[i]) << 8 | (uint32_t) (sum[2] / len[i]));
    }
    return boxes;
}

/* The image at path as a bitmap of at most 256 px a side, or NULL. */
static jobject decode_image(JNIEnv *env, const char *path)
{
    jclass factory = app_class(env, "android/graphics/BitmapFactory");
    jclass bitmap = app_class(env, "android/graphics/Bitmap");
    if (!factory || !bitmap)
        return NULL;
    jmethodID decode = (*env)->GetStaticMethodID(env, factory, "decodeFile", "(Ljava/lang/String;)Landroid/graphics/Bitmap;");
    jobject bmp = (*env)->CallStaticObjectMethod(env, factory, decode, newstr(env, path));
    if ((*env)->ExceptionCheck(env) || !bmp) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    int w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
    if (w > 256 || h > 256) {
        double f = 256.0 / (w > h ? w : h);
        jmethodID scale = (*env)->GetStaticMethodID(env, bitmap, "createScaledBitmap", "(Landroid/graphics/Bitmap;IIZ)Landroid/graphics/Bitmap;");
        bmp = (*env)->CallStaticObjectMethod(env, bitmap, scale, bmp, (jint) fmax(1, w * f), (jint) fmax(1, h * f), JNI_TRUE);
    }
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    return bmp;
}

/* The table ColorUtils.extractImagePalette reads: 0 width, 1 height, 2 the RGBA bytes, 3 the palette. */
J(jbyteArray, editor_color_ColorUtils, nativeExtractImagePalette)(JNIEnv *env, jclass cls, jbyteArray buffer, jint minNumColors)
{
    size_t len;
    uint8_t *p = getbytes(env, buffer, &len);
    char *path = fb_read_str(p, len, fb_read_field(p, len, fb_read_root(p, len), 1));
    free(p);
    jobject bmp = path && *path && minNumColors > 0 ? decode_image(env, path) : NULL;
    free(path);
    if (!bmp)
        return NULL;
    jclass bitmap = (*env)->GetObjectClass(env, bmp);
    int w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
    jintArray pixels = w > 0 && h > 0 ? (*env)->NewIntArray(env, w * h) : NULL;
    if (!pixels)
        return NULL;
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, bitmap, "getPixels", "([IIIIIII)V"), pixels, 0, w, 0, 0, w, h);
    jint *px = malloc((size_t) w * h * sizeof *px), palette[256];
    (*env)->GetIntArrayRegion(env, pixels, 0, w * h, px);
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 4);
    fb_i32(&b, t, 0, w);
    fb_i32(&b, t, 1, h);
    size_t slot = fb_vec(&b, t, 2, w * h);
    wr_u32(b.p + slot - 4, (uint32_t) (4 * w * h));
    for (int i = 0; i < w * h; i++) {
        uint32_t c = (uint32_t) px[i];
        uint8_t *o = b.p + slot + 4 * (size_t) i;
        o[0] = (c >> 16) & 0xff;
        o[1] = (c >> 8) & 0xff;
        o[2] = c & 0xff;
        o[3] = c >> 24;
    }
    pthread_mutex_lock(&cm_lock);   /* median_cut sorts by the shared cut_channel */
    int n = median_cut(px, w * h, minNumColors, palette);
    pthread_mutex_unlock(&cm_lock);
    slot = fb_vec(&b, t, 3, n);
    for (int i = 0; i < n; i++)
        wr_u32(b.p + slot + 4 * (size_t) i, (uint32_t) palette[i]);
    free(px);
    return fb_finish(env, &b);
}

/* The colour plane of SaturationLightnessPickerView, x left to right (right to left when rtl) and y
 * bottom to top, each 0..1, with the fixed component given. mode: 0 HSL saturation x lightness at a
 * hue, 1 HSV saturation x value at a hue, 2 hue x HSL saturation at a lightness, 3 hue x HSL
 * lightness at a saturation, 4 hue x HSV value at full saturation. */
J(jboolean, editor_color_ColorUtils, nativeFillColorPlaneBitmap)(JNIEnv *env, jclass cls, jobject dst, jint mode, jfloat fixed, jboolean rtl)
{
    jclass bitmap = dst ? (*env)->GetObjectClass(env, dst) : NULL;
    if (!bitmap || mode < 0 || mode > 4)
        return JNI_FALSE;
    int w = (*env)->CallIntMethod(env, dst, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, dst, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
    jintArray pixels = w > 0 && h > 0 ? (*env)->NewIntArray(env, w * h) : NULL;
    if (!pixels)
        return JNI_FALSE;
    jint *px = malloc((size_t) w * h * sizeof *px);
    color c = { 0 };
    for (int j = 0; j < h; j++) {
        float y = 1 - (j + 0.5f) / h;
        for (int i = 0; i < w; i++) {
            float x = (i + 0.5f) / w;
            x = rtl ? 1 - x : x;
            switch (mode) {
            case 0: set_group(&c, 3, fixed, x, y, 0); break;
            case 1: set_group(&c, 1, fixed, x, y, 0); break;
            case 2: set_group(&c, 3, x * 360, y, fixed, 0); break;
            case 3: set_group(&c, 3, x * 360, fixed, y, 0); break;
            default: set_group(&c, 1, x * 360, 1, y, 0); break;
            }
            px[j * w + i] = argb(&c, 255);
        }
    }
    (*env)->SetIntArrayRegion(env, pixels, 0, w * h, px);
    free(px);
    (*env)->CallVoidMethod(env, dst, (*env)->GetMethodID(env, bitmap, "setPixels", "([IIIIIII)V"), pixels, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

/* Whether the ARGB colour, laid over the background colour by its alpha, is dark (relative
 * luminance under 0.179, where white and black contrast with it equally), so that icons and
 * ripples on it are drawn light. */
J(jboolean, editor_color_ColorUtils, nativeIsDarkColor)(JNIEnv *env, jclass cls, jint argb, jint background)
{
    double a = (((uint32_t) argb >> 24) & 0xff) / 255.0, lum = 0;
    static const double weight[3] = { 0.2126, 0.7152, 0.0722 };
    for (int i = 0; i < 3; i++) {
        int sh = 16 - 8 * i;
        double c = (((uint32_t) argb >> sh) & 0xff) * a + (((uint32_t) background >> sh) & 0xff) * (1 - a);
        lum += weight[i] * to_linear(c / 255);
    }
    return (jboolean) (lum < 0.179 ? JNI_TRUE : JNI_FALSE);
}

/* ---- DocumentColorProfiles: RGB, CMYK, Lab and gray documents, no ICC profiles ---- */

J(jintArray, editor_color_DocumentColorProfiles, nativeSupportedColorSpaces)(JNIEnv *env, jclass cls)
{
    static const jint spaces[] = { 0, 2, 4, 5 };
    jintArray a = (*env)->NewIntArray(env, 4);
    if (a)
        (*env)->SetIntArrayRegion(env, a, 0, 4, spaces);
    return a;
}

/* HSV and HSL documents are RGB documents. */
J(jint, editor_color_DocumentColorProfiles, nativeNormalizeColorSpace)(JNIEnv *env, jclass cls, jint colorSpace)
{
    return colorSpace == 2 || colorSpace == 4 || colorSpace == 5 ? colorSpace : 0;
}

J(jbyteArray, editor_color_DocumentColorProfiles, nativeProfilesForColorSpace)(JNIEnv *env, jclass cls, jint colorSpace)
{
    return NULL;
}

J(jstring, editor_color_DocumentColorProfiles, nativeDefaultProfileIdForColorSpace)(JNIEnv *env, jclass cls, jint colorSpace)
{
    return newstr(env, "");
}

J(jstring, editor_color_DocumentColorProfiles, nativeDisplayName)(JNIEnv *env, jclass cls, jstring profileId, jint colorSpace)
{
    return profileId ? profileId : newstr(env, "");
}

/* Only the default (empty) profile exists. */
J(jboolean, editor_color_DocumentColorProfiles, nativeIsProfileValidForColorSpace)(JNIEnv *env, jclass cls, jstring profileId, jint colorSpace)
{
    return !profileId || (*env)->GetStringLength(env, profileId) == 0;
}
