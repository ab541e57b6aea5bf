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

/* ---- ColorManager: keeps the copied color; palettes and recent colors stay empty ---- */

#define CM(ret, name) J(ret, editor_color_ColorManager, name)
#define COPIED_COLOR 2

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

/* An empty state table: no stored colors (field 0), no palettes (field 1). */
CM(jbyteArray, nativeGetState)(JNIEnv *env, jclass cls)
{
    fb_t b = { 0 };
    fb_table(&b, 2);
    return fb_finish(env, &b);
}

CM(jbyteArray, nativeAddNewPalette)(JNIEnv *env, jclass cls) { return NULL; }
CM(jbyteArray, nativeAddPalette)(JNIEnv *env, jclass cls, jbyteArray buffer) { return NULL; }
CM(jbyteArray, nativeGetPaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo) { return NULL; }
CM(jbyteArray, nativeGetPaletteColor)(JNIEnv *env, jclass cls, jint paletteIndex, jint colorIndex) { return NULL; }
CM(jbyteArray, nativeGetRecentlyUsedColors)(JNIEnv *env, jclass cls, jbyteArray color, jint maxNum) { return NULL; }
CM(jint, nativeGetPaletteIndex)(JNIEnv *env, jclass cls, jlong hi, jlong lo) { return -1; }
CM(jboolean, nativeSetPaletteColor)(JNIEnv *env, jclass cls, jint paletteIndex, jint colorIndex, jbyteArray buffer) { return JNI_FALSE; }
CM(jboolean, nativeAddColorToPaletteAt)(JNIEnv *env, jclass cls, jbyteArray buffer, jint paletteIndex) { return JNI_FALSE; }
CM(jboolean, nativeAddColorToPaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jbyteArray buffer) { return JNI_FALSE; }
CM(jboolean, nativeSetPaletteList)(JNIEnv *env, jclass cls, jbyteArray buffer) { return JNI_FALSE; }
CM(jboolean, nativeDeletePaletteAt)(JNIEnv *env, jclass cls, jint paletteIndex) { return JNI_FALSE; }
CM(jboolean, nativeDeletePaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo) { return JNI_FALSE; }
CM(jboolean, nativeMoveColorInPalette)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jint fromIndex, jint toIndex) { return JNI_FALSE; }
CM(jboolean, nativeMovePalette)(JNIEnv *env, jclass cls, jint fromIndex, jint toIndex) { return JNI_FALSE; }
CM(jboolean, nativeReplacePaletteById)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jbyteArray buffer) { return JNI_FALSE; }
CM(jboolean, nativeDuplicatePalette)(JNIEnv *env, jclass cls, jlong hi, jlong lo) { return JNI_FALSE; }
CM(jboolean, nativeResetPalettes)(JNIEnv *env, jclass cls) { return JNI_FALSE; }
CM(jboolean, nativeRegisterColorUse)(JNIEnv *env, jclass cls, jbyteArray color) { return JNI_FALSE; }
CM(jboolean, nativeRemoveColorInPalette)(JNIEnv *env, jclass cls, jlong hi, jlong lo, jint colorIndex) { return JNI_FALSE; }
CM(jboolean, nativeRemoveRecentColor)(JNIEnv *env, jclass cls, jbyteArray color) { return JNI_FALSE; }

/* ---- ColorUtils ---- */

J(jfloatArray, editor_color_ColorUtils, nativeGenerateHarmony)(JNIEnv *env, jclass cls, jint baseColor, jfloatArray harmonyHues, jint numHues)
{
    return NULL;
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

J(jbyteArray, editor_color_ColorUtils, nativeExtractImagePalette)(JNIEnv *env, jclass cls, jbyteArray buffer, jint minNumColors)
{
    return NULL;
}

J(jboolean, editor_color_ColorUtils, nativeFillColorPlaneBitmap)(JNIEnv *env, jclass cls, jobject dst, jint paletteIndex, jfloat alpha, jboolean xy)
{
    return JNI_FALSE;
}

J(jboolean, editor_color_ColorUtils, nativeIsDarkColor)(JNIEnv *env, jclass cls, jint red, jint green)
{
    return JNI_FALSE;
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
