/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. The document settings panel's
 * controls (DocumentSettingsFragment): 2 the document, as the project's settings.bin holds it (the
 * DocumentSettings that the program stored when it made the project; a change is written back
 * there), and 5 the document's grid, kept in the project's folder as "grid". Nothing is drawn.
 *
 * Document table (ControlsData): 4 editable, 8 endless, 10 the size's ratio lock, 12 units,
 * 16 background colour, 18 colour space, 20 profile name; 22 width, 24 height (px) and 26 density
 * (dpi) are inferred. Document commands (inferred): expressions 1 width, 2 height (with the lock on
 * the other side follows), 3 density; doubles 4 endless, 5 ratio lock, 6 units, 8 colour space;
 * colour 7 background; string 9 profile name. The size is stored in the document's units; a change
 * of units converts it, keeping its pixels at the density.
 * Grid table (PlacementCallback): 6 the grid can be shown, 8 it is shown, 10 size (px), 14 placement
 * (0 front, 1 back), 16 subdivisions (inferred). Grid commands: expressions 1 size, 2 subdivisions;
 * doubles 3 shown, 4 placement (inferred).
 */
#include "toolkit.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* The panel shows the width and height fields, pixels, in the document's units at 96 per inch
 * (MiscHelpers.convertFromPixels) whatever the density, so they go out and come back at 96 dpi. */
#define PANEL_DPI 96.0

/* DocumentSettings as EqualityUtils.serialize stores it, with its defaults. */
typedef struct {
    double alpha, w, h, dpi, opacity;
    int32_t rgb, units, profile, blend, ox, oy;
    int endless, locked, embedded, linked;
    char *limit, *profile_name;
} docset;

typedef struct { double shown, size, subdivisions, placement; } grid;

static double rd_f64(const uint8_t *p, size_t len, size_t pos, double def)
{
    if (!pos)
        return def;
    int64_t v = fb_read_i64(p, len, pos);
    double d;
    memcpy(&d, &v, sizeof d);
    return d;
}

static int32_t rd_i32(const uint8_t *p, size_t len, size_t pos, int32_t def)
{
    return pos ? fb_read_i32(p, len, pos) : def;
}

static int rd_u8(const uint8_t *p, size_t pos, int def)
{
    return pos ? p[pos] != 0 : def;
}

static char *project_path(JNIEnv *env, jlong editor, const char *name)
{
    const char *id = editor_project(editor);
    if (!id || strchr(id, '/'))
        return NULL;
    char *files = files_dir(env), *f = str_printf("%s/projects/%s/%s", files, id, name);
    free(files);
    return f;
}

static docset docset_load(JNIEnv *env, jlong editor)
{
    docset s = { 100, 0, 0, 96, 100, 0xffffff, 0, 0, 1, 0, 0, 1, 0, 0, 0, NULL, NULL };
    char *f = project_path(env, editor, "settings.bin");
    size_t len = 0;
    uint8_t *p = (uint8_t *) file_read(f, &len);
    size_t r = p ? fb_read_root(p, len) : 0;
    if (r) {
        size_t c = fb_read_ref(p, len, fb_read_field(p, len, r, 0));
        if (c) {
            s.alpha = rd_f64(p, len, fb_read_field(p, len, c, 0), 0);
            s.rgb = rd_i32(p, len, fb_read_field(p, len, c, 1), 0);
        }
        s.w = rd_f64(p, len, fb_read_field(p, len, r, 1), 0);
        s.h = rd_f64(p, len, fb_read_field(p, len, r, 2), 0);
        s.units = rd_i32(p, len, fb_read_field(p, len, r, 3), 0);
        s.limit = fb_read_str(p, len, fb_read_field(p, len, r, 4));
        s.endless = rd_u8(p, fb_read_field(p, len, r, 5), 1);
        s.locked = rd_u8(p, fb_read_field(p, len, r, 6), 0);
        s.dpi = rd_f64(p, len, fb_read_field(p, len, r, 7), 96);
        s.profile = rd_i32(p, len, fb_read_field(p, len, r, 8), 0);
        s.profile_name = fb_read_str(p, len, fb_read_field(p, len, r, 9));
        s.embedded = rd_u8(p, fb_read_field(p, len, r, 10), 0);
        s.linked = rd_u8(p, fb_read_field(p, len, r, 11), 0);
        s.opacity = rd_f64(p, len, fb_read_field(p, len, r, 12), 100);
        s.blend = rd_i32(p, len, fb_read_field(p, len, r, 13), 1);
        s.ox = rd_i32(p, len, fb_read_field(p, len, r, 14), 0);
        s.oy = rd_i32(p, len, fb_read_field(p, len, r, 15), 0);
    }
    free(p);
    free(f);
    return s;
}

/* Written back in the same fields; the colour as its RGB value and opacity (a colour of another
 * space is read back as RGB). */
static void docset_save(JNIEnv *env, jlong editor, docset *s)
{
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 16);
    fb_f64(&b, t, 1, s->w);
    fb_f64(&b, t, 2, s->h);
    fb_i32(&b, t, 3, s->units);
    fb_str(&b, t, 4, s->limit);
    fb_u8(&b, t, 5, (uint8_t) s->endless);
    fb_u8(&b, t, 6, (uint8_t) s->locked);
    fb_f64(&b, t, 7, s->dpi);
    fb_i32(&b, t, 8, s->profile);
    fb_str(&b, t, 9, s->profile_name);
    fb_u8(&b, t, 10, (uint8_t) s->embedded);
    fb_u8(&b, t, 11, (uint8_t) s->linked);
    fb_f64(&b, t, 12, s->opacity);
    fb_i32(&b, t, 13, s->blend);
    fb_i32(&b, t, 14, s->ox);
    fb_i32(&b, t, 15, s->oy);
    fb_tab c = fb_table(&b, 4);
    fb_tab_field(&b, t, 0, c);
    fb_f64(&b, c, 0, s->alpha);
    fb_i32(&b, c, 1, s->rgb);
    fb_close(&b);
    char *f = project_path(env, editor, "settings.bin");
    if (f)
        file_write(f, b.p, b.len);
    free(f);
    free(b.p);
}

static void docset_free(docset *s)
{
    free(s->limit);
    free(s->profile_name);
}

static grid grid_load(JNIEnv *env, jlong editor)
{
    grid g = { 0, 50, 1, 1 };
    char *f = project_path(env, editor, "grid"), *text = file_read(f, NULL);
    if (text)
        sscanf(text, "%lf %lf %lf %lf", &g.shown, &g.size, &g.subdivisions, &g.placement);
    free(text);
    free(f);
    return g;
}

static void grid_save(JNIEnv *env, jlong editor, grid *g)
{
    char *f = project_path(env, editor, "grid"), *text = str_printf("%.17g %.17g %.17g %.17g\n", g->shown, g->size, g->subdivisions, g->placement);
    if (f)
        file_write(f, text, strlen(text));
    free(text);
    free(f);
}

/* A length in the document's units (MiscHelpers.getUnitStringRes: 0 px, 1 pt, 2 in, 3 ft, 4 yd,
 * 5 mm, 6 cm, 7 m) in pixels at dpi: pixels as they are, the others by the inch (mm / 25.4 * dpi);
 * at 96 dpi as MiscHelpers.convertToPixels does. */
double units_px(double v, int units, double dpi)
{
    static const double per_inch[] = { 1, 72, 1, 1 / 12.0, 1 / 36.0, 25.4, 2.54, 0.0254 };
    return units > 0 && units < 8 ? v / per_inch[units] * dpi : v;
}

/* Tells the editor (NativeEditor.dispatchDocumentUnitsChanged) the units of its open project. */
void docset_units(JNIEnv *env, jobject self, jlong editor)
{
    docset s = docset_load(env, editor);
    call_void(env, self, NULL, "dispatchDocumentUnitsChanged", "(I)V", (jint) s.units);
    docset_free(&s);
}

/* The state of controls 2 or 5 into b; 0 for any other controls. */
int docset_state(JNIEnv *env, jlong editor, int controls, fb_t *b)
{
    if (controls == 2) {
        docset s = docset_load(env, editor);
        fb_tab t = fb_table(b, 12);
        fb_u8(b, t, 0, 1);
        fb_u8(b, t, 2, (uint8_t) s.endless);
        fb_u8(b, t, 3, (uint8_t) s.locked);
        fb_i32(b, t, 4, s.units);
        fb_i32(b, t, 7, s.profile);
        fb_str(b, t, 8, s.profile_name);
        fb_f64(b, t, 9, units_px(s.w, s.units, PANEL_DPI));
        fb_f64(b, t, 10, units_px(s.h, s.units, PANEL_DPI));
        fb_f64(b, t, 11, s.dpi);
        fb_tab c = fb_table(b, 4);
        fb_tab_field(b, t, 6, c);
        fb_f64(b, c, 0, s.alpha);
        fb_i32(b, c, 1, s.rgb);
        docset_free(&s);
        return 1;
    }
    if (controls == 5) {
        grid g = grid_load(env, editor);
        fb_tab t = fb_table(b, 7);
        fb_u8(b, t, 1, 1);
        fb_u8(b, t, 2, g.shown != 0);
        fb_f64(b, t, 3, g.size);
        fb_i32(b, t, 5, (int32_t) g.placement);
        fb_f64(b, t, 6, g.subdivisions);
        return 1;
    }
    return 0;
}

/* A command to controls 2 or 5: an expression (expr), a double (value), a colour (rgb, alpha) or a
 * string (text), by kind 'e', 'd', 'c' or 's'. Whether anything changed; a change of units is told
 * to the editor (self). */
int docset_command(JNIEnv *env, jobject self, jlong editor, int controls, int id, int kind, jlong expr, double value,
                   uint32_t rgb, double alpha, const char *text)
{
    if (!editor_project(editor))
        return 0;
    if (controls == 5) {
        grid g = grid_load(env, editor);
        if (kind == 'e' && id == 1) {
            double v = expr_eval(expr, g.size);
            g.size = v > 0 ? v : g.size;
        } else if (kind == 'e' && id == 2) {
            double v = expr_eval(expr, g.subdivisions);
            g.subdivisions = v >= 1 ? (int) v : 1;
        } else if (kind == 'd' && id == 3) {
            g.shown = value != 0;
        } else if (kind == 'd' && id == 4 && (value == 0 || value == 1)) {
            g.placement = value;
        } else {
            return 0;
        }
        grid_save(env, editor, &g);
        return 1;
    }
    if (controls != 2)
        return 0;
    docset s = docset_load(env, editor);
    int done = 1;
    if (kind == 'e' && (id == 1 || id == 2) && !s.endless) {
        double *v = id == 1 ? &s.w : &s.h, *other = id == 1 ? &s.h : &s.w, old = *v, px = units_px(1, s.units, PANEL_DPI);
        double n = expr_eval(expr, old * px) / px;
        if (n * px >= 1) {
            *v = n;
            if (s.locked && old > 0)
                *other = *other * n / old;
        } else {
            done = 0;
        }
    } else if (kind == 'e' && id == 3) {
        double n = expr_eval(expr, s.dpi);
        s.dpi = n > 0 ? n : s.dpi;
    } else if (kind == 'd' && id == 4) {
        s.endless = value != 0;
    } else if (kind == 'd' && id == 5) {
        s.locked = value != 0;
    } else if (kind == 'd' && id == 6 && value >= 0 && value <= 7) {
        double k = units_px(1, s.units, s.dpi) / units_px(1, (int) value, s.dpi);
        s.w *= k;
        s.h *= k;
        s.units = (int32_t) value;
    } else if (kind == 'd' && id == 8) {
        s.profile = (int32_t) value;
    } else if (kind == 'c' && id == 7) {
        s.rgb = (int32_t) rgb;
        s.alpha = alpha;
    } else if (kind == 's' && id == 9) {
        free(s.profile_name);
        s.profile_name = text ? strdup(text) : NULL;
    } else {
        done = 0;
    }
    if (done)
        docset_save(env, editor, &s);
    if (done && kind == 'd' && id == 6)
        call_void(env, self, NULL, "dispatchDocumentUnitsChanged", "(I)V", (jint) s.units);
    docset_free(&s);
    return done;
}
