/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. The editor's document as a plain
 * list of items (id, type, name, text, font family, font size, bend, visibility, lock, place,
 * rotation, opacity, scale, size, skew, blur, blend mode), its selection and its undo history, and
 * the state tables the editor's controls read (as the Java readers read them). Nothing is drawn:
 * items have no pixels.
 *
 * Controls ids (NativeEditorControls.attach) answered here: 0 blur, 3 selection, 8 undo/redo,
 * 9 item list (layers, export sheet), 18 a shape's options (argument 3 polygon, 4 star, 5 blob; the
 * star's and blob's inferred), 19 blend mode, 20 a shader property (5 fill, 7 stroke,
 * 6 background), 25 text, 26 font families, 29 item nudge, 31 3D, 34 transform.
 * Editor actions (performAction): 1 leave the text tool or deselect, 6 delete, 15 send the state,
 * 101 hide/show, 102 lock/unlock, 111 duplicate. Item actions (performItemAction, from the layers
 * list): 1 rename, 2 duplicate, 3 delete, 4 to the top, 5 to the bottom, 8 hide/show, 9 add to or
 * take from the selection, 10 select, 11 lock (value 1) or unlock. Controls commands: selection
 * 3 renames the selected items; text 0 sets the text (a new text item when none is selected);
 * text expressions 11 font size (px) and 12 bend (percent, -100..100: inferred ids);
 * fonts 3 search, 4 refresh, 5 family; layers 13 moves the first id to the place of the second;
 * 3D 1 to 3 the rotations about x, y and z (degrees; its panel's flags 14, 17, 18 and 22 are not kept);
 * blur 1, transform 1 rotation, 2 x, 3 y, 25/26 horizontal/vertical scale (percent), 27/28 width/
 * height, 29/30 horizontal/vertical skew, selection 26 opacity, shape options 1 points (corners) and
 * 5 the second value (expressions of the current value);
 * transform 20 the ratio lock (1 on: scale and size keep the item's ratio); blend 1 mode;
 * nudge 1 sends its table, 2/3 x/y (expressions), 6 moves the selection one nudge step (GlobalSettings)
 * in the direction 0 left, 1 up, 2 right, 3 down (its Clear 8 and Reset 7 are not kept);
 * shader property colour 2, type 1 (none, colour, pattern), 13 image or pattern opacity and 14 pattern
 * size (expressions), 16 pattern rotate/flip, 17 image scale mode, 18 crop, 21 crop aspect (13 to 21
 * inferred).
 * The canvas tools (touches, the tool, controls 1 bucket fill, 4 path and pen, 7 pencil, 33 the
 * clipboard list, 35 the pipette; action 115 copies) are kept in struct tools, below.
 * Also answered: 6 stroke and 23 text layout, and the text's style in 25's table, with their
 * commands (style_command, style_expression).
 */
#define _GNU_SOURCE
#include "toolkit.h"

#include <stddef.h>
#include <stdlib.h>
#include <string.h>

/* Also answered: controls 12 (corner radii: expressions 1 all, 2-5 one corner) and 28 (the
 * vectorizer: 1 start, 4 run, 5-9 its settings, 7-9 inferred); on a shader property, type 2 image
 * (fill only) and 3 gradient, the gradient commands 2-5 and 8-10 (colour 2 sets a gradient's
 * selected stop), the fill image 19 (bytes) and the image adjustment 15 (doubles). */
#define MAX_STOPS 8
/* A path's one contour: its nodes relative to the item's place, each with its node type (0 free,
 * 8 asymmetric, 16 symmetric, 24 smooth) and whether the path editor has it selected. */
enum { NODES = 64 };
typedef struct {
    int n, closed, fill_rule;               /* fill rule 0 non-zero, 1 even-odd */
    float x[NODES], y[NODES];
    uint8_t type[NODES], sel[NODES];
} path;

typedef struct {
    int64_t msb, lsb;
    int type, visible, locked, selected, blend;
    char *name, *text, *family, *image;
    double x, y, w, h, rotation, opacity, blur;
    double size, bend;                      /* a text's font size (px) and bend (percent) */
    double scale[2], skew[2];               /* percent of the size it was made with (w, h); degrees */
    int painted[3];                         /* fill, stroke, background: a colour is set */
    uint32_t rgb[3];
    int points;                             /* a polygon's corners, a star's or blob's points */
    double shape;                           /* a polygon's corner radius, a star's inner radius or a
                                               blob's randomness (percent) */
    double alpha[3];                        /* the colour's opacity, or the image's or pattern's, 0..100 */
    int pattern[3];                         /* a pattern paints it (shader type 4) */
    double pattern_size[3];                 /* percent */
    int pattern_turns[3], pattern_flips[3]; /* quarter turns; 1 flipped horizontally, 2 vertically */
    int scale_mode, crop_aspect, cropped;   /* its image's scale mode and crop (aspect 0 free, 1 square) */
    double radius[4];                       /* a rectangle's corner radii: top left, top right, bottom
                                               right, bottom left */
    double turn[3];                         /* its 3D rotations about x, y and z (degrees) */
    int image_fill;                         /* an image fills it (shader type 2): image, once chosen */
    int adjust[9];                          /* its image's adjustments (AdjustFragment's channels) */
    int gradient[3], gradient_type[3], tiling[3], nstops[3], stop[3];  /* a gradient paints it (shader
                                               type 3): its type, tiling, stops and selected stop */
    double stop_pos[3][MAX_STOPS], stop_alpha[3][MAX_STOPS];
    uint32_t stop_rgb[3][MAX_STOPS];
    path path;                              /* a path item's nodes (type 9) */
    struct { int format[4], align[2], justified, layout; double skew, letter, line; } style;  /* a text's */
    struct { int placement, cap, join, dash, ncustom; double width, miter, pattern[2], offset, custom[8]; } stroke;
} item;

typedef struct { item *v; int n; } items;   /* v[0] is the top item */

enum { TYPES = 13, TYPE_TEXT = 3, TYPE_PATH = 9, TYPE_STAR = 10, TYPE_POLYGON = 11, TYPE_BLOB = 12 };
#define EMPTY_SELECTION 1469598103934665603ULL

struct doc {
    jobject self;                           /* the NativeEditor */
    char *type_names[TYPES];
    int named[TYPES];                       /* items named so far per type: "Rectangle 1", "Rectangle 2" ... */
    items cur;
    items *undo, *redo;
    int nundo, nredo;
    jlong *controls;
    int ncontrols;
    int editing_text;                       /* the text tool made or changed the selected text item */
    char *search;                           /* the font chooser's search text */
    char *project;                          /* the project whose items these are */
    int64_t version;
    uint64_t shown;                         /* the selection the editor was last told of */
    int ratio_free;                         /* the transform panel's ratio lock is off */
    int vec_mode, vec_placement, vec_preset;    /* the vectorizer's settings (controls 28) */
    double vec_colors, vec_details;
    struct tools *tools;                    /* the canvas tools' state (touches, pen, bucket, clipboard) */
};

typedef struct { jobject obj; jlong editor; int id, arg; } ctl;

static int tools_state(struct doc *d, fb_t *b, ctl *c);
static void tools_free(struct doc *d);

/* Shader properties (GradientModel's mode): 5 fill, 7 stroke, 6 background. */
static int paint_of(int property) { return property == 5 ? 0 : property == 7 ? 1 : property == 6 ? 2 : -1; }

static char *dup(const char *s) { return s ? strdup(s) : NULL; }

static void item_free(item *it)
{
    free(it->name);
    free(it->text);
    free(it->family);
    free(it->image);
}

static item item_copy(const item *it)
{
    item c = *it;
    c.name = dup(it->name);
    c.text = dup(it->text);
    c.family = dup(it->family);
    c.image = dup(it->image);
    return c;
}

static items items_copy(const items *s)
{
    items c = { calloc(s->n ? (size_t) s->n : 1, sizeof(item)), s->n };
    for (int i = 0; i < s->n; i++)
        c.v[i] = item_copy(&s->v[i]);
    return c;
}

static void items_free(items *s)
{
    for (int i = 0; i < s->n; i++)
        item_free(&s->v[i]);
    free(s->v);
    s->v = NULL;
    s->n = 0;
}

static void insert(items *s, int at, item it)
{
    s->v = realloc(s->v, (size_t) (s->n + 1) * sizeof(item));
    memmove(s->v + at + 1, s->v + at, (size_t) (s->n - at) * sizeof(item));
    s->v[at] = it;
    s->n++;
}

static item take(items *s, int at)
{
    item it = s->v[at];
    memmove(s->v + at, s->v + at + 1, (size_t) (s->n - at - 1) * sizeof(item));
    s->n--;
    return it;
}

struct doc *doc_new(JNIEnv *env, jobject self)
{
    struct doc *d = calloc(1, sizeof *d);
    d->self = (*env)->NewGlobalRef(env, self);
    d->shown = EMPTY_SELECTION;
    d->vec_preset = -1;
    d->vec_colors = 8;
    d->vec_details = 0.5;
    return d;
}

void doc_free(JNIEnv *env, struct doc *d)
{
    if (!d)
        return;
    (*env)->DeleteGlobalRef(env, d->self);
    for (int i = 0; i < TYPES; i++)
        free(d->type_names[i]);
    items_free(&d->cur);
    for (int i = 0; i < d->nundo; i++)
        items_free(&d->undo[i]);
    for (int i = 0; i < d->nredo; i++)
        items_free(&d->redo[i]);
    free(d->undo);
    free(d->redo);
    free(d->controls);
    free(d->search);
    free(d->project);
    tools_free(d);
    free(d);
}

/* ---- history: each change first keeps a copy of the items as they were ---- */

static void push(items **stack, int *n, items s)
{
    *stack = realloc(*stack, (size_t) (*n + 1) * sizeof(items));
    (*stack)[(*n)++] = s;
}

static void change(struct doc *d)
{
    push(&d->undo, &d->nundo, items_copy(&d->cur));
    for (int i = 0; i < d->nredo; i++)
        items_free(&d->redo[i]);
    d->nredo = 0;
}

/* Undo (back 1) or redo: the current items go to the other stack. */
static int step(struct doc *d, int back)
{
    items **from = back ? &d->undo : &d->redo, **to = back ? &d->redo : &d->undo;
    int *nfrom = back ? &d->nundo : &d->nredo, *nto = back ? &d->nredo : &d->nundo;
    if (!*nfrom)
        return 0;
    push(to, nto, d->cur);
    d->cur = (*from)[--*nfrom];
    d->editing_text = 0;
    return 1;
}

/* ---- selection ---- */

static int find(struct doc *d, int64_t msb, int64_t lsb)
{
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].msb == msb && d->cur.v[i].lsb == lsb)
            return i;
    return -1;
}

/* The name of the editor's item of that id (exports are named after it). */
const char *doc_item_name(jlong handle, int64_t msb, int64_t lsb)
{
    struct doc *d = editor_doc(handle);
    int i = d ? find(d, msb, lsb) : -1;
    return i < 0 ? NULL : d->cur.v[i].name;
}

static int nselected(struct doc *d, item **first)
{
    int n = 0;
    *first = NULL;
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].selected && !n++)
            *first = &d->cur.v[i];
    return n;
}

static void select_only(struct doc *d, int index)
{
    for (int i = 0; i < d->cur.n; i++)
        d->cur.v[i].selected = i == index;
}

/* A random UUID, as two longs (UUID.getMostSignificantBits first). */
static void new_id(item *it)
{
    char id[37];
    new_uuid(id);
    it->msb = it->lsb = 0;
    for (int i = 0, k = 0; id[i]; i++) {
        if (id[i] == '-')
            continue;
        uint64_t v = (uint64_t) (id[i] <= '9' ? id[i] - '0' : id[i] - 'a' + 10);
        int64_t *half = k++ < 16 ? &it->msb : &it->lsb;
        *half = (int64_t) ((uint64_t) *half << 4 | v);
    }
}

/* A new item's text style (no format, centred, line spacing 100 %, auto size) and stroke (1 px,
 * centred, circle cap, miter join, miter limit 30 degrees, solid; the dash and gap for its dashed
 * style). */
static void style_defaults(item *it)
{
    for (int k = 0; k < 4; k++)
        it->style.format[k] = 1;
    it->style.align[0] = it->style.align[1] = 1;
    it->style.line = 100;
    it->stroke.width = 1;
    it->stroke.miter = 30;
    it->stroke.pattern[0] = it->stroke.pattern[1] = 10;
}

static void add_item(struct doc *d, int type, const char *text, char *name)
{
    item it = { 0 };
    new_id(&it);
    it.type = type;
    int t = type >= 0 && type < TYPES ? type : 2;
    it.name = name ? name : str_printf("%s %d", d->type_names[t] ? d->type_names[t] : "Item", ++d->named[t]);
    it.text = dup(text);
    it.visible = 1;
    it.opacity = 100;
    it.w = type == TYPE_TEXT ? 200 : 100;
    it.h = type == TYPE_TEXT ? 50 : 100;
    it.size = type == TYPE_TEXT ? 40 : 0;
    it.scale[0] = it.scale[1] = 100;
    it.points = type == TYPE_STAR ? 5 : 6;
    it.shape = type == TYPE_POLYGON ? 0 : 50;
    for (int k = 0; k < 3; k++)
        it.alpha[k] = it.pattern_size[k] = 100;
    style_defaults(&it);
    insert(&d->cur, 0, it);
    select_only(d, 0);
}

static void publish(JNIEnv *env, struct doc *d, jlong editor, int show_panel);

/* ---- projects: each one's items are kept while the process runs, from its close to its next open ---- */

typedef struct kept { char *project; items v; int named[TYPES]; struct kept *next; } kept;
static kept *kept_projects;     /* the editor runs on the main thread: no lock */

static kept *kept_find(const char *project)
{
    kept *k = kept_projects;
    while (k && strcmp(k->project, project))
        k = k->next;
    return k;
}

void doc_keep(struct doc *d, const char *project)
{
    if (!d || !project)
        return;
    kept *k = kept_find(project);
    if (!k) {
        k = calloc(1, sizeof *k);
        k->project = strdup(project);
        k->next = kept_projects;
        kept_projects = k;
    }
    items_free(&k->v);
    k->v = items_copy(&d->cur);
    memcpy(k->named, d->named, sizeof k->named);
    free(d->project);
    d->project = strdup(project);
}

/* Another project than the one last open starts from its kept items, without history. The load
 * is done at once: its task (kind 5) is reported ended, which hides the editor's progress. */
void doc_open(JNIEnv *env, struct doc *d, jlong editor, const char *project, jlong task)
{
    if (!d || !project)
        return;
    call_void(env, d->self, NULL, "dispatchEditorTaskChanged", "(JIIZZZ)V", task, (jint) 5, (jint) 100, JNI_FALSE, JNI_FALSE, JNI_TRUE);
    if (d->project && !strcmp(d->project, project))
        return;
    free(d->project);
    d->project = strdup(project);
    kept *k = kept_find(project);
    items_free(&d->cur);
    d->cur = k ? items_copy(&k->v) : (items) { NULL, 0 };
    memcpy(d->named, k ? k->named : (int[TYPES]) { 0 }, sizeof d->named);
    while (d->nundo)
        items_free(&d->undo[--d->nundo]);
    while (d->nredo)
        items_free(&d->redo[--d->nredo]);
    d->editing_text = 0;
    docset_units(env, d->self, editor);
    publish(env, d, editor, 0);
}

/* ---- the state tables ---- */

static void deliver(JNIEnv *env, jobject obj, fb_t *b)
{
    fb_close(b);
    jbyteArray a = newbytes(env, b->p, b->len);
    jclass bbc = (*env)->FindClass(env, "java/nio/ByteBuffer");
    jmethodID wrap = (*env)->GetStaticMethodID(env, bbc, "wrap", "([B)Ljava/nio/ByteBuffer;");
    jobject buf = (*env)->CallStaticObjectMethod(env, bbc, wrap, a);
    call_void(env, obj, NULL, "setBufferFromNative", "(Ljava/nio/ByteBuffer;I)V", buf, (jint) b->len);
    (*env)->DeleteLocalRef(env, buf);
    (*env)->DeleteLocalRef(env, a);
    (*env)->DeleteLocalRef(env, bbc);
    free(b->p);
    memset(b, 0, sizeof *b);
}

static int64_t item_size(const item *it)
{
    /* the bytes of its pixels, as an image of its size */
    return (int64_t) (it->w * it->scale[0] / 100 * it->h * it->scale[1] / 100 * 4);
}

static uint64_t hash64(const char *s)
{
    uint64_t h = 1469598103934665603ULL;
    while (*s)
        h = (h ^ (uint8_t) *s++) * 1099511628211ULL;
    return h;
}

/* A gradient (shader type 3): in the selection's tables its type; in the shader controls' table
 * (as GradientModel and ItemShaderOptionsFragment read it) the gradient type (field 0: linear,
 * radial, sweep), the stops (1), each a colour table (0) and a position 0..1 (1), and the tiling
 * (8: none, repeat, mirror). */
static void gradient_table(fb_t *b, fb_tab p, const item *it, int k, int controls)
{
    if (!controls) {
        fb_i32(b, p, 0, 3);
        return;
    }
    fb_i32(b, p, 0, it->gradient_type[k]);
    fb_i32(b, p, 8, it->tiling[k]);
    size_t slot = fb_vec(b, p, 1, it->nstops[k]);
    for (int i = 0; i < it->nstops[k]; i++) {
        fb_tab s = fb_table(b, 2), c = fb_table(b, 2);
        fb_vec_tab(b, slot, i, s);
        fb_tab_field(b, s, 0, c);
        fb_f64(b, s, 1, it->stop_pos[k][i]);
        fb_f64(b, c, 0, it->stop_alpha[k][i]);
        fb_i32(b, c, 1, (int32_t) it->stop_rgb[k][i]);
    }
}

/* The fill (k 0), stroke (1) or background (2) of the selected items, as FlatBufferRoot and
 * FillColorResolver read it, in the given field of t: type 1 with its colour; type 2, an image,
 * with its opacity (field 6), scale mode (7), crop aspect (8) and cropped flag (9); type 4, a
 * pattern, with its opacity (15), size (16), rotation in degrees (17) and flips (18); else empty
 * (the image and pattern fields after 6 and 15 are inferred). In the shader controls' table
 * (controls) an image's field 2 says that it can be cropped, where the selection's says mixed. */
static void paint_table(struct doc *d, fb_t *b, fb_tab t, int field, int k, int disabled, int controls)
{
    item *first;
    nselected(d, &first);
    int mixed = 0;
    for (int i = 0; first && i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        mixed |= it->selected && (it->painted[k] != first->painted[k] || it->rgb[k] != first->rgb[k]);
    }
    fb_tab p = fb_table(b, 19);
    fb_tab_field(b, t, field, p);
    fb_u8(b, p, 1, (uint8_t) disabled);
    fb_u8(b, p, 2, (uint8_t) mixed);
    if (first && first->pattern[k]) {
        fb_i32(b, p, 0, 4);
        fb_f64(b, p, 15, first->alpha[k]);
        fb_f64(b, p, 16, first->pattern_size[k]);
        fb_i32(b, p, 17, first->pattern_turns[k] * 90);
        fb_i32(b, p, 18, first->pattern_flips[k]);
        return;
    }
    if (first && first->gradient[k]) {
        gradient_table(b, p, first, k, controls);
        return;
    }
    if (!first || !first->painted[k]) {
        if (first && first->image_fill && k == 0) {
            if (controls)   /* the shader options key the image's preview by its id */
                fb_i64(b, p, 0, first->image ? (int64_t) hash64(first->image) : 0);
            else
                fb_i32(b, p, 0, 2);             /* an image fills its item */
            fb_u8(b, p, 2, (uint8_t) (controls || mixed));
            fb_f64(b, p, 6, first->alpha[k]);
            fb_i32(b, p, 7, first->scale_mode);
            fb_i32(b, p, 8, first->crop_aspect);
            fb_i32(b, p, 9, first->cropped);
        } else {
            fb_u8(b, p, 3, 1);
        }
        return;
    }
    fb_i32(b, p, 0, 1);
    fb_tab c = fb_table(b, 2);
    fb_tab_field(b, p, 4, c);
    fb_f64(b, c, 0, first->alpha[k]);
    fb_i32(b, c, 1, (int32_t) first->rgb[k]);
}

/* 3: the selection, as ItemControlsFragment and ColorSource read it. */
static void selection_table(struct doc *d, fb_t *b)
{
    item *first;
    int n = nselected(d, &first);
    fb_tab t = fb_table(b, 41);
    fb_i32(b, t, 1, n);
    if (!n)
        return;
    int same = 1, locked = 1, visible = 1, counts[TYPES] = { 0 };
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        if (!it->selected)
            continue;
        same &= !strcmp(it->name, first->name);
        locked &= it->locked;
        visible &= it->visible;
        if (it->type >= 0 && it->type < TYPES)
            counts[it->type]++;
    }
    fb_u8(b, t, 2, 1);
    fb_str(b, t, 3, first->name);
    fb_u8(b, t, 4, !same);
    fb_f64(b, t, 11, first->opacity);
    fb_u8(b, t, 12, (uint8_t) locked);
    fb_u8(b, t, 13, (uint8_t) visible);
    fb_i32(b, t, 16, counts[TYPE_TEXT]);
    int images = 0;
    for (int i = 0; i < d->cur.n; i++)
        images += d->cur.v[i].selected && d->cur.v[i].image_fill && d->cur.v[i].image;
    fb_i32(b, t, 17, images);       /* the items that an image fills (crop, adjust, vectorize) */
    fb_i32(b, t, 18, images);
    fb_i32(b, t, 19, n);            /* the corners: shown when every selected item is a rectangle */
    fb_i32(b, t, 21, counts[2]);    /* (19 and 21 inferred) */
    fb_i32(b, t, 22, images);       /* its bitmaps (vectorize) */
    fb_i32(b, t, 23, counts[11]);
    fb_i32(b, t, 24, counts[10]);
    fb_i32(b, t, 25, counts[12]);
    fb_i32(b, t, 20, counts[TYPE_PATH]);
    for (int k = 0; k < 3; k++)
        paint_table(d, b, t, 5 + k, k, k == 2 && counts[TYPE_TEXT] != n, 0);   /* only text has a background */
}

/* 9: the items, top first, as the layers list and the export sheet read them. */
static void items_table(struct doc *d, fb_t *b)
{
    fb_tab t = fb_table(b, 5);
    int64_t all = 0, sel = 0;
    for (int i = 0; i < d->cur.n; i++) {
        all += item_size(&d->cur.v[i]);
        sel += d->cur.v[i].selected ? item_size(&d->cur.v[i]) : 0;
    }
    fb_i32(b, t, 2, d->cur.n);
    fb_i64(b, t, 3, sel);
    fb_i64(b, t, 4, all);
    size_t slot = fb_vec(b, t, 0, d->cur.n);
    int primary = 1;
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        fb_tab e = fb_table(b, 15);
        fb_vec_tab(b, slot, i, e);
        fb_i64(b, e, 0, it->msb);
        fb_i64(b, e, 1, it->lsb);
        fb_u8(b, e, 2, (uint8_t) it->locked);
        fb_u8(b, e, 3, (uint8_t) it->visible);
        fb_str(b, e, 4, it->name);
        fb_i32(b, e, 5, it->type);
        fb_u8(b, e, 9, (uint8_t) it->selected);
        fb_u8(b, e, 10, (uint8_t) (it->selected && primary));
        primary &= !it->selected;
        fb_u8(b, e, 11, (uint8_t) it->selected);    /* what the export sheet exports */
        fb_i64(b, e, 12, d->version);
        fb_i64(b, e, 14, item_size(it));
    }
}

/* Whether face i starts a family that the search finds (the first face of each family lists it). */
static int listed(char **fam, int i, const char *search)
{
    for (int j = 0; j < i; j++)
        if (fam[j] && fam[i] && !strcmp(fam[j], fam[i]))
            return 0;
    return fam[i] && (!search || strcasestr(fam[i], search));
}

/* 26: the font families of FontRepository's descriptors (FontRepository.nativeGetFontDescriptors),
 * those matching the search, each with its faces; and the family of the selected text. */
static void fonts_table(JNIEnv *env, struct doc *d, fb_t *b)
{
    jclass fr = app_class(env, "com/obritra/project/font/FontRepository");
    jmethodID get = fr ? (*env)->GetStaticMethodID(env, fr, "nativeGetFontDescriptors", "(Z)[B") : NULL;
    jbyteArray a = get ? (*env)->CallStaticObjectMethod(env, fr, get, JNI_TRUE) : NULL;
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    size_t len;
    uint8_t *p = getbytes(env, a, &len);
    size_t first = 0;
    int n = p && len ? fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first) : 0;
    char **fam = calloc((size_t) n + 1, sizeof *fam);
    size_t *face = calloc((size_t) n + 1, sizeof *face);
    for (int i = 0; i < n; i++) {
        face[i] = fb_read_ref(p, len, first + 4 * (size_t) i);
        fam[i] = fb_read_str(p, len, fb_read_field(p, len, face[i], 0));
    }
    fb_tab t = fb_table(b, 13);
    fb_i64(b, t, 12, ++d->version);
    /* the family of the selected text items, when they share one */
    const char *family = NULL;
    int mixed = 0;
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        if (!it->selected || it->type != TYPE_TEXT)
            continue;
        mixed |= family && (!it->family || strcmp(family, it->family));
        family = family ? family : it->family;
    }
    fb_u8(b, t, 1, 0);
    fb_u8(b, t, 2, (uint8_t) mixed);
    fb_str(b, t, 3, family);
    int nfam = 0;
    for (int i = 0; i < n; i++)
        nfam += listed(fam, i, d->search);
    size_t slot = fb_vec(b, t, 6, nfam);
    for (int i = 0, k = 0; i < n; i++) {
        if (!listed(fam, i, d->search))
            continue;
        fb_tab f = fb_table(b, 6);
        fb_vec_tab(b, slot, k++, f);
        fb_str(b, f, 0, fam[i]);
        fb_str(b, f, 1, fam[i]);
        int nfaces = 0, bold = 0, italic = 0;
        for (int j = i; j < n; j++)
            nfaces += fam[j] && !strcmp(fam[j], fam[i]);
        size_t faces = fb_vec(b, f, 3, nfaces);
        for (int j = i, m = 0; j < n; j++) {
            if (!fam[j] || strcmp(fam[j], fam[i]))
                continue;
            size_t w = fb_read_field(p, len, face[j], 1), it = fb_read_field(p, len, face[j], 2);
            int weight = w ? fb_read_i32(p, len, w) : 400;
            int ital = it && p[it];
            size_t ty = fb_read_field(p, len, face[j], 3);
            bold |= weight >= 600;
            italic |= ital;
            fb_tab g = fb_table(b, 8);
            fb_vec_tab(b, faces, m++, g);
            fb_i32(b, g, 0, ty ? fb_read_i32(p, len, ty) : 2);
            fb_str(b, g, 1, fam[j]);
            fb_i32(b, g, 2, weight);
            fb_u8(b, g, 3, (uint8_t) ital);
            for (int s = 4; s <= 6; s++) {     /* style, full and PostScript names: style, PostScript, full */
                char *v = fb_read_str(p, len, fb_read_field(p, len, face[j], s));
                fb_str(b, g, s == 4 ? 4 : 11 - s, v);
                free(v);
            }
            fb_u8(b, g, 7, m == 1);
        }
        fb_u8(b, f, 4, (uint8_t) bold);
        fb_u8(b, f, 5, (uint8_t) italic);
    }
    for (int i = 0; i < n; i++)
        free(fam[i]);
    free(fam);
    free(face);
    free(p);
}

/* 12: the corner radii (CornerRadiusFragment): whether each can be changed (fields 2 all, 3 to 6
 * top left, top right, bottom right, bottom left) and its radius (7 all, 8 to 11), when every
 * selected item is a rectangle. */
static void corners_table(struct doc *d, fb_t *b)
{
    item *first;
    int n = nselected(d, &first), all = n > 0;
    for (int i = 0; i < d->cur.n; i++)
        all &= !d->cur.v[i].selected || d->cur.v[i].type == 2;
    fb_tab t = fb_table(b, 12);
    for (int k = 0; all && k < 5; k++) {
        fb_u8(b, t, 2 + k, 1);
        fb_f64(b, t, 7 + k, first->radius[k ? k - 1 : 0]);
    }
}

/* 31: the 3D panel (ThreeDEditorState, ExpressionControlBinding): the selected item count (field
 * 0) and the rotations about x, y and z (fields 5, 7 and 9), each followed by its mixed flag. The
 * geometry and lighting (fields 24 and 26) are never applied: they stay behind pro. */
static void three_d_table(struct doc *d, fb_t *b)
{
    item *sel;
    int n = nselected(d, &sel);
    fb_tab t = fb_table(b, 11);
    fb_i32(b, t, 0, n);
    for (int k = 0; n && k < 3; k++) {
        int mixed = 0;
        for (int i = 0; i < d->cur.n; i++)
            mixed |= d->cur.v[i].selected && d->cur.v[i].turn[k] != sel->turn[k];
        fb_f64(b, t, 5 + 2 * k, sel->turn[k]);
        fb_u8(b, t, 6 + 2 * k, (uint8_t) mixed);
    }
}

/* 28: the vectorizer (VectorizeSettings): colour mode, placement, busy flag (never: the run is
 * done at once), colour count or threshold, detail (0..1) and preset (-1 none). */
static void vectorizer_table(struct doc *d, fb_t *b)
{
    fb_tab t = fb_table(b, 6);
    fb_i32(b, t, 0, d->vec_mode);
    fb_i32(b, t, 1, d->vec_placement);
    fb_u8(b, t, 2, 0);
    fb_f64(b, t, 3, d->vec_colors);
    fb_f64(b, t, 4, d->vec_details);
    fb_i32(b, t, 5, d->vec_preset);
}

/* Text controls (25): the style fields of its table, as TextFormatFragment, AlignmentFragment and
 * SpacingSettingsFragment read them: line spacing (mixed 4, value 5, percent), bold 8 and its
 * enabled flag 9, italic 10, underline 11, strikethrough 12 (0 on, 1 off, 2 mixed), skew (13, 14,
 * degrees), horizontal and vertical alignment (15/16, 17/18: 0 left or top, 1 centre, 2 right or
 * bottom), justify (19 disabled, 20 on), letter spacing (23, 24). The line spacing, skew and letter
 * spacing fields and the mixed format value are inferred. */
static void text_style_fields(struct doc *d, fb_t *b, fb_tab t)
{
    item *sel;
    if (!nselected(d, &sel))
        return;
    int mixed[9] = { 0 };
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        for (int k = 0; it->selected && k < 4; k++)
            mixed[k] |= it->style.format[k] != sel->style.format[k];
        for (int k = 0; it->selected && k < 2; k++)
            mixed[4 + k] |= it->style.align[k] != sel->style.align[k];
        mixed[6] |= it->selected && it->style.skew != sel->style.skew;
        mixed[7] |= it->selected && it->style.letter != sel->style.letter;
        mixed[8] |= it->selected && it->style.line != sel->style.line;
    }
    fb_u8(b, t, 4, (uint8_t) mixed[8]);
    fb_f64(b, t, 5, sel->style.line);
    for (int k = 0; k < 4; k++)
        fb_i32(b, t, k ? 9 + k : 8, mixed[k] ? 2 : sel->style.format[k]);
    fb_u8(b, t, 9, 1);      /* the stand-in draws no face: any text takes bold */
    fb_u8(b, t, 13, (uint8_t) mixed[6]);
    fb_f64(b, t, 14, sel->style.skew);
    for (int k = 0; k < 2; k++) {
        fb_u8(b, t, 15 + 2 * k, (uint8_t) mixed[4 + k]);
        fb_i32(b, t, 16 + 2 * k, sel->style.align[k]);
    }
    fb_u8(b, t, 19, 0);
    fb_u8(b, t, 20, (uint8_t) sel->style.justified);
    fb_u8(b, t, 23, (uint8_t) mixed[7]);
    fb_f64(b, t, 24, sel->style.letter);
}

/* 23: the text layout, as TextItemFragment reads it: closed (1) unless every selected item is text,
 * the mode mixed (2) and the mode (3: 0 auto size, 1 fixed width, 2 fixed size). */
static void layout_table(struct doc *d, fb_t *b)
{
    item *sel;
    int n = nselected(d, &sel), texts = 0, mixed = 0;
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        texts += it->selected && it->type == TYPE_TEXT;
        mixed |= it->selected && it->style.layout != sel->style.layout;
    }
    fb_tab t = fb_table(b, 4);
    fb_u8(b, t, 1, (uint8_t) !(n && texts == n));
    fb_u8(b, t, 2, (uint8_t) mixed);
    fb_i32(b, t, 3, n ? sel->style.layout : 0);
}

/* A vector of doubles (8 bytes an element: twice as many 4-byte slots). */
static void fb_f64s(fb_t *b, fb_tab t, int field, const double *v, int n)
{
    size_t slot = fb_vec(b, t, field, 2 * n);
    uint32_t count = (uint32_t) n;
    memcpy(b->p + slot - 4, &count, 4);
    memcpy(b->p + slot, v, 8 * (size_t) n);
}

/* 6: the stroke of the selected items, as StrokeAdvancedOptionsFragment, ControlsData and
 * StrokeValueCallback read it: the item count 0, width (mixed 1, value 2), placement (4, 5: 0
 * centre, 1 inside, 2 outside), cap (6, 7: 0 circle, 1 none, 2 square), join (8, 9: 0 miter, 1
 * round, 2 bevel), miter limit (10, 11, degrees), dash style (12, 13: 0 solid, 1 dashed, 2
 * custom), the dash and gap (14) and the dash offset (15). The count, width, join, miter and dash
 * style fields are inferred. */
static void stroke_table(struct doc *d, fb_t *b)
{
    item *sel;
    int n = nselected(d, &sel), mixed[6] = { 0 };
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        if (!it->selected)
            continue;
        mixed[0] |= it->stroke.width != sel->stroke.width;
        mixed[1] |= it->stroke.placement != sel->stroke.placement;
        mixed[2] |= it->stroke.cap != sel->stroke.cap;
        mixed[3] |= it->stroke.join != sel->stroke.join;
        mixed[4] |= it->stroke.miter != sel->stroke.miter;
        mixed[5] |= it->stroke.dash != sel->stroke.dash;
    }
    fb_tab t = fb_table(b, 16);
    fb_i32(b, t, 0, n);
    if (!n)
        return;
    int v[4] = { sel->stroke.placement, sel->stroke.cap, sel->stroke.join };
    for (int k = 0; k < 3; k++) {
        fb_u8(b, t, 4 + 2 * k, (uint8_t) mixed[1 + k]);
        fb_i32(b, t, 5 + 2 * k, v[k]);
    }
    fb_u8(b, t, 1, (uint8_t) mixed[0]);
    fb_f64(b, t, 2, sel->stroke.width);
    fb_u8(b, t, 10, (uint8_t) mixed[4]);
    fb_f64(b, t, 11, sel->stroke.miter);
    fb_u8(b, t, 12, (uint8_t) mixed[5]);
    fb_i32(b, t, 13, sel->stroke.dash);
    if (sel->stroke.dash == 2 && sel->stroke.ncustom)     /* the custom dash list */
        fb_f64s(b, t, 14, sel->stroke.custom, sel->stroke.ncustom);
    else
        fb_f64s(b, t, 14, sel->stroke.pattern, 2);
    fb_f64(b, t, 15, sel->stroke.offset);
}

static void send_state(JNIEnv *env, struct doc *d, ctl *c)
{
    fb_t b = { 0 };
    item *sel;
    int n = nselected(d, &sel);
    switch (c->id) {
    case 0: {   /* blur */
        fb_tab t = fb_table(&b, 4);
        fb_u8(&b, t, 1, n > 0);
        fb_u8(&b, t, 2, n > 0);
        if (n)
            fb_f64(&b, t, 3, sel->blur);
        break;
    }
    case 3:
        selection_table(d, &b);
        break;
    case 8: {   /* history */
        fb_tab t = fb_table(&b, 4);
        fb_u8(&b, t, 2, d->nundo > 0);
        fb_u8(&b, t, 3, d->nredo > 0);
        break;
    }
    case 9:
        items_table(d, &b);
        break;
    case 18: {  /* a shape's options: closed (field 1) unless every selected item is that shape */
        int type = c->arg == 3 ? TYPE_POLYGON : c->arg == 4 ? TYPE_STAR : c->arg == 5 ? TYPE_BLOB : -1;
        int all = n > 0, mixed[2] = { 0 };
        for (int i = 0; i < d->cur.n; i++) {
            item *it = &d->cur.v[i];
            all &= !it->selected || it->type == type;
            mixed[0] |= it->selected && it->points != sel->points;
            mixed[1] |= it->selected && it->shape != sel->shape;
        }
        fb_tab t = fb_table(&b, 10);
        fb_u8(&b, t, 1, (uint8_t) !all);
        if (all) {
            fb_u8(&b, t, 2, (uint8_t) mixed[0]);
            fb_u8(&b, t, 4, (uint8_t) mixed[1]);
            fb_i32(&b, t, 7, sel->points);
            fb_f64(&b, t, 9, sel->shape);
        }
        break;
    }
    case 12:
        corners_table(d, &b);
        break;
    case 28:
        vectorizer_table(d, &b);
        break;
    case 31:
        three_d_table(d, &b);
        break;
    case 19: {  /* blend mode */
        fb_tab t = fb_table(&b, 4);
        int mixed = 0;
        for (int i = 0; n && i < d->cur.n; i++)
            mixed |= d->cur.v[i].selected && d->cur.v[i].blend != sel->blend;
        fb_u8(&b, t, 2, (uint8_t) mixed);
        fb_i32(&b, t, 3, n ? sel->blend : 0);
        break;
    }
    case 20: {  /* a shader property: its type and shader table */
        int k = paint_of(c->arg);
        if (k < 0)
            return;
        fb_tab t = fb_table(&b, 5);
        fb_i32(&b, t, 0, !n ? 0 : sel->pattern[k] ? 4 : sel->gradient[k] ? 3 : sel->painted[k] ? 1
                : sel->image_fill && k == 0 ? 2 : 0);
        fb_i32(&b, t, 1, n);
        paint_table(d, &b, t, 2, k, 0, 1);
        if (n) {
            fb_i32(&b, t, 3, sel->stop[k]);     /* the selected gradient stop */
            size_t slot = fb_vec(&b, t, 4, 9);  /* the image's adjustments */
            for (int i = 0; i < 9; i++)
                fb_vec_i32(&b, slot, i, sel->adjust[i]);
        }
        break;
    }
    case 25: {  /* text: the text, font size (mixed, px), bend, its style */
        fb_tab t = fb_table(&b, 25);
        text_style_fields(d, &b, t);
        int mixed = 0;
        for (int i = 0; n && i < d->cur.n; i++)
            mixed |= d->cur.v[i].selected && d->cur.v[i].size != sel->size;
        fb_u8(&b, t, 1, 0);
        fb_str(&b, t, 3, n == 1 && sel->type == TYPE_TEXT && sel->text ? sel->text : "");
        fb_u8(&b, t, 6, (uint8_t) mixed);
        fb_f64(&b, t, 7, n ? sel->size : 0);
        fb_f64(&b, t, 22, n ? sel->bend : 0);
        break;
    }
    case 26:
        fonts_table(env, d, &b);
        break;
    case 6:
        stroke_table(d, &b);
        break;
    case 23:
        layout_table(d, &b);
        break;
    case 29: {  /* item nudge: enabled, both rows shown, x, y, mixed x, mixed y, step */
        fb_tab t = fb_table(&b, 11);
        int mixed[2] = { 0, 0 };
        for (int i = 0; n && i < d->cur.n; i++)
            if (d->cur.v[i].selected) {
                mixed[0] |= d->cur.v[i].x != sel->x;
                mixed[1] |= d->cur.v[i].y != sel->y;
            }
        fb_u8(&b, t, 1, n > 0);
        fb_u8(&b, t, 2, 1);
        fb_u8(&b, t, 3, 1);
        fb_f64(&b, t, 4, n ? sel->x : 0);
        fb_f64(&b, t, 5, n ? sel->y : 0);
        fb_u8(&b, t, 6, (uint8_t) mixed[0]);
        fb_u8(&b, t, 8, (uint8_t) mixed[1]);
        fb_f64(&b, t, 10, gs_nudge_step());
        break;
    }
    case 32:    /* arrange */
        arrange_table(&b);
        break;
    case 34: {  /* transform */
        fb_tab t = fb_table(&b, 28);
        int mixed = 0;
        for (int i = 0; n && i < d->cur.n; i++)
            mixed |= d->cur.v[i].selected && d->cur.v[i].rotation != sel->rotation;
        fb_u8(&b, t, 1, (uint8_t) mixed);
        fb_f64(&b, t, 2, n ? sel->rotation : 0);
        fb_f64(&b, t, 4, n ? sel->x : 0);
        fb_f64(&b, t, 5, n ? sel->y : 0);
        fb_u8(&b, t, 23, (uint8_t) !d->ratio_free);
        for (int k = 0; n && k < 2; k++) {  /* scale 21/22, size 24/25, skew 26/27 */
            fb_f64(&b, t, 21 + k, sel->scale[k]);
            fb_f64(&b, t, 24 + k, (k ? sel->h : sel->w) * sel->scale[k] / 100);
            fb_f64(&b, t, 26 + k, sel->skew[k]);
        }
        break;
    }
    case 1:
    case 4:
    case 7:
    case 33:
    case 35:
        if (!tools_state(d, &b, c))
            return;
        break;
    case 2:
    case 5:
        docset_state(env, c->editor, c->id, &b);    /* the document settings panel: docsettings.c */
        break;
    default:
        return;     /* a control set this stand-in keeps no state for */
    }
    deliver(env, c->obj, &b);
}

/* Every attached control gets the state again; when the selection changed (or with show_panel)
 * the editor is told so (editor action 2), and shows the item panel or the main one. */
static void publish(JNIEnv *env, struct doc *d, jlong editor, int show_panel)
{
    uint64_t sel = EMPTY_SELECTION;
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].selected)
            sel = (sel ^ (uint64_t) d->cur.v[i].msb ^ ((uint64_t) d->cur.v[i].lsb << 1)) * 1099511628211ULL;
    show_panel = show_panel < 0 ? 0 : show_panel || sel != d->shown;   /* -1: the tool in use keeps its panel */
    d->shown = sel;
    d->version++;
    int n = d->ncontrols;
    jlong *hs = malloc((n ? (size_t) n : 1) * sizeof *hs);
    memcpy(hs, d->controls, (size_t) n * sizeof *hs);
    for (int i = 0; i < n; i++) {
        ctl *c = handle_get(hs[i], H_CONTROLS);
        if (c && c->editor == editor)
            send_state(env, d, c);
    }
    free(hs);
    if (show_panel)
        call_void(env, d->self, NULL, "dispatchEditorAction", "(I)V", (jint) 2);
}

/* ---- JNI: NativeEditor ---- */


#define NE(ret, name) J(ret, editor_NativeEditor, name)

NE(void, nativeSetItemTypeName)(JNIEnv *env, jclass cls, jlong handle, jint index, jstring name)
{
    struct doc *d = editor_doc(handle);
    if (d && index >= 0 && index < TYPES) {
        free(d->type_names[index]);
        d->type_names[index] = jstr(env, name);
    }
}

NE(void, nativeAddShape)(JNIEnv *env, jclass cls, jlong handle, jint type)
{
    struct doc *d = editor_doc(handle);
    if (!d)
        return;
    change(d);
    add_item(d, type, NULL, NULL);
    publish(env, d, handle, 0);
}

/* Each image of the request (a vector of image tables in the root's first field) becomes an
 * image item (type 2: the rectangle that holds the image fill). */
NE(void, nativeImportImages)(JNIEnv *env, jobject self, jlong handle, jbyteArray images, jint mode)
{
    struct doc *d = editor_doc(handle);
    if (!d)
        return;
    size_t len, first = 0;
    uint8_t *p = getbytes(env, images, &len);
    recent_images_imported(env, p, len);
    int n = p ? fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first) : 0;
    if (n > 0) {
        change(d);
        for (int i = 0; i < n; i++) {
            size_t image = fb_read_ref(p, len, first + 4 * (size_t) i);
            char *name = fb_read_str(p, len, fb_read_field(p, len, image, 3));
            if (name && !*name) {
                free(name);
                name = NULL;
            }
            add_item(d, 2, NULL, name);
            d->cur.v[0].image = fb_read_str(p, len, fb_read_field(p, len, image, 1));
            d->cur.v[0].image_fill = 1;
        }
        for (int i = 0; i < n; i++)
            d->cur.v[i].selected = 1;
        publish(env, d, handle, 0);
    }
    free(p);
    call_void(env, self, NULL, "dispatchNativeImageImportResult", "(III)V", (jint) 0, (jint) n, (jint) n);
}

static void toggle_selected(struct doc *d, int locked)
{
    item *first;
    if (!nselected(d, &first))
        return;
    int v = locked ? !first->locked : !first->visible;
    change(d);
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].selected)
            *(locked ? &d->cur.v[i].locked : &d->cur.v[i].visible) = v;
}

static void delete_selected(struct doc *d)
{
    item *first;
    if (!nselected(d, &first))
        return;
    change(d);
    for (int i = d->cur.n - 1; i >= 0; i--)
        if (d->cur.v[i].selected) {
            item it = take(&d->cur, i);
            item_free(&it);
        }
}

static void duplicate_selected(struct doc *d)
{
    item *first;
    if (!nselected(d, &first))
        return;
    change(d);
    for (int i = d->cur.n - 1; i >= 0; i--) {
        if (!d->cur.v[i].selected)
            continue;
        item c = item_copy(&d->cur.v[i]);
        d->cur.v[i].selected = 0;
        int t = c.type >= 0 && c.type < TYPES ? c.type : 2;
        free(c.name);
        c.name = str_printf("%s %d", d->type_names[t] ? d->type_names[t] : "Item", ++d->named[t]);
        new_id(&c);
        c.x += 10;
        c.y += 10;
        insert(&d->cur, i, c);
    }
}

/* ---- the canvas tools. Touches on the editor's view are taken in document units, the view's
 * origin at the document's (nothing is drawn, so there is no view to place). The active tool
 * (nativeSetActiveTool): 1 selection, 6 the pipette, 32 the pencil (inferred, as PencilFragment
 * names it), 33 bucket fill. With tool 1, the path controls (4) in pen mode (command 2 value 1)
 * make the pen: each tap adds a node to its path; in the path editor's mode (0) a tap selects the
 * node under it. ---- */

struct tools {
    int tool;
    jlong pen;                      /* the path controls in pen mode */
    int pen_type;                   /* 0 standard, 1 corner, 2 smooth (command 20) */
    int64_t pen_msb, pen_lsb;       /* the path that the pen adds to; 0 starts a new one */
    path stroke;                    /* the pencil's stroke, in document units, while it is drawn */
    int stroking;
    double pencil[2];               /* the pencil's width and smoothing (commands 2, 3) */
    uint32_t bucket_rgb;            /* the bucket's colour (command 1), opaque black at first */
    double bucket_alpha, bucket[2]; /* its opacity, sensitivity and smoothing (commands 2, 3) */
    uint32_t sample;                /* the ARGB colour under the pipette */
    int64_t fence;                  /* counts the pipette's samples */
    items clip;                     /* the copied items (action 115) */
};

static struct tools *tools(struct doc *d)
{
    if (!d->tools) {
        d->tools = calloc(1, sizeof *d->tools);
        d->tools->tool = 1;
        d->tools->bucket_alpha = 100;
    }
    return d->tools;
}

static void tools_free(struct doc *d)
{
    if (d->tools)
        items_free(&d->tools->clip);
    free(d->tools);
}

static char *next_name(struct doc *d, int type)
{
    int t = type >= 0 && type < TYPES ? type : 2;
    return str_printf("%s %d", d->type_names[t] ? d->type_names[t] : "Item", ++d->named[t]);
}

static void f32(fb_t *b, fb_tab t, int field, double v)
{
    float f = (float) v;
    int32_t bits;
    memcpy(&bits, &f, 4);
    fb_i32(b, t, field, bits);
}

/* Whether controls of this id are attached (the panel that uses them is open). */
static int attached(struct doc *d, int id)
{
    for (int i = 0; i < d->ncontrols; i++) {
        ctl *c = handle_get(d->controls[i], H_CONTROLS);
        if (c && c->id == id)
            return 1;
    }
    return 0;
}

/* The topmost shown item at the point (its place and scaled size; rotation and skew left out), of
 * those with a colour fill when filled: its index, or -1. */
static int item_at(struct doc *d, double x, double y, int filled)
{
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        double w = it->w * it->scale[0] / 100, h = it->h * it->scale[1] / 100;
        if (it->visible && x >= it->x && x < it->x + w && y >= it->y && y < it->y + h && (!filled || it->painted[0]))
            return i;
    }
    return -1;
}

/* The path item that is the whole selection, or NULL. */
static item *selected_path(struct doc *d)
{
    item *sel;
    return nselected(d, &sel) == 1 && sel->type == TYPE_PATH ? sel : NULL;
}

/* The nodes of the path in document units; their number. */
static int path_points(const item *it, float *x, float *y)
{
    for (int i = 0; i < it->path.n; i++) {
        x[i] = (float) (it->x + it->path.x[i] * it->scale[0] / 100);
        y[i] = (float) (it->y + it->path.y[i] * it->scale[1] / 100);
    }
    return it->path.n;
}

/* The path takes the n nodes (document units): the item is placed at their bounds. */
static void path_place(item *it, const float *x, const float *y, int n)
{
    float x0 = x[0], y0 = y[0], x1 = x[0], y1 = y[0];
    for (int i = 1; i < n; i++) {
        x0 = x[i] < x0 ? x[i] : x0;
        y0 = y[i] < y0 ? y[i] : y0;
        x1 = x[i] > x1 ? x[i] : x1;
        y1 = y[i] > y1 ? y[i] : y1;
    }
    it->x = x0;
    it->y = y0;
    it->w = x1 - x0 < 1 ? 1 : x1 - x0;
    it->h = y1 - y0 < 1 ? 1 : y1 - y0;
    it->scale[0] = it->scale[1] = 100;
    it->path.n = n;
    for (int i = 0; i < n; i++) {
        it->path.x[i] = x[i] - x0;
        it->path.y[i] = y[i] - y0;
    }
}

/* A new path item of the n nodes, on top and selected, named as new items are ("Path 1"). */
static void add_path(struct doc *d, const float *x, const float *y, int n, int type)
{
    add_item(d, TYPE_PATH, NULL, NULL);
    item *it = &d->cur.v[0];
    path_place(it, x, y, n);
    memset(it->path.type, type, sizeof it->path.type);
}

/* A pen tap: a node at the end of the pen's path, or a new path when there is none (or it is
 * closed or full). The smooth pen makes smooth nodes (24), the others free ones (inferred). */
static void pen_node(JNIEnv *env, struct doc *d, jlong editor, float x, float y)
{
    struct tools *t = d->tools;
    int i = t->pen_msb || t->pen_lsb ? find(d, t->pen_msb, t->pen_lsb) : -1;
    int type = t->pen_type == 2 ? 24 : 0;
    change(d);
    if (i < 0 || d->cur.v[i].path.closed || d->cur.v[i].path.n >= NODES) {
        add_path(d, &x, &y, 1, type);
        t->pen_msb = d->cur.v[0].msb;
        t->pen_lsb = d->cur.v[0].lsb;
    } else {
        item *it = &d->cur.v[i];
        float px[NODES], py[NODES];
        int n = path_points(it, px, py);
        px[n] = x;
        py[n] = y;
        it->path.type[n] = (uint8_t) type;
        it->path.sel[n] = 0;
        path_place(it, px, py, n + 1);
        select_only(d, i);
    }
    publish(env, d, editor, -1);
}

/* The pencil: the stroke's points while the finger moves (every other one is dropped when they
 * fill the path); when it is lifted, a path item of them. */
static void pencil_touch(JNIEnv *env, struct doc *d, jlong editor, int action, float x, float y)
{
    struct tools *t = d->tools;
    path *s = &t->stroke;
    if (action == 0) {
        s->n = 0;
        t->stroking = 1;
    }
    if (!t->stroking || action == 3) {
        t->stroking = 0;
        return;
    }
    if (s->n == NODES) {
        for (int i = 0; i < NODES / 2; i++) {
            s->x[i] = s->x[2 * i];
            s->y[i] = s->y[2 * i];
        }
        s->n = NODES / 2;
    }
    if (!s->n || s->x[s->n - 1] != x || s->y[s->n - 1] != y) {
        s->x[s->n] = x;
        s->y[s->n++] = y;
    }
    if (action != 1)
        return;
    t->stroking = 0;
    if (s->n < 2)
        return;
    change(d);
    add_path(d, s->x, s->y, s->n, 0);
    publish(env, d, editor, -1);
}

/* The path editor: a tap selects the node of the selected path under it (within 24 units), or
 * none. */
static void select_node(JNIEnv *env, struct doc *d, jlong editor, float x, float y)
{
    item *it = selected_path(d);
    if (!it)
        return;
    float px[NODES], py[NODES];
    int n = path_points(it, px, py), near = -1;
    for (int i = 0; i < n; i++)
        if ((px[i] - x) * (px[i] - x) + (py[i] - y) * (py[i] - y) <= 24 * 24)
            near = i;
    for (int i = 0; i < n; i++)
        it->path.sel[i] = i == near;
    publish(env, d, editor, 0);
}

static void bucket_fill(JNIEnv *env, struct doc *d, jlong editor, float x, float y)
{
    int i = item_at(d, x, y, 0);
    if (i < 0 || d->cur.v[i].locked)
        return;
    change(d);
    item *it = &d->cur.v[i];
    it->painted[0] = 1;
    it->pattern[0] = 0;
    it->rgb[0] = d->tools->bucket_rgb;
    it->alpha[0] = d->tools->bucket_alpha;
    publish(env, d, editor, 0);
}

/* The pipette's sample: the fill colour of the topmost item with one at the point, else the
 * document's background; the pipette controls (35) are told of it. */
static void pipette_sample(JNIEnv *env, struct doc *d, jlong editor, float x, float y)
{
    struct tools *t = d->tools;
    int i = item_at(d, x, y, 1);
    if (i >= 0) {
        double a = d->cur.v[i].alpha[0] * 255 / 100 + 0.5;
        t->sample = (uint32_t) (a < 0 ? 0 : a > 255 ? 255 : a) << 24 | (d->cur.v[i].rgb[0] & 0xffffff);
    } else {
        t->sample = document_background(env, editor);
    }
    t->fence++;
    for (int k = 0; k < d->ncontrols; k++) {
        ctl *c = handle_get(d->controls[k], H_CONTROLS);
        if (c && c->id == 35)
            send_state(env, d, c);
    }
}

NE(void, nativeSetActiveTool)(JNIEnv *env, jclass cls, jlong handle, jint tool)
{
    struct doc *d = editor_doc(handle);
    if (d)
        tools(d)->tool = tool;
}

/* The view's touch: event time, action, action index, pointer count, then id, x and y of each
 * pointer (DiffDispatcher); the first pointer is the tool's. */
NE(void, nativeDispatchTouchEvent)(JNIEnv *env, jclass cls, jlong handle, jobject data)
{
    struct doc *d = editor_doc(handle);
    uint8_t *p = data ? (*env)->GetDirectBufferAddress(env, data) : NULL;
    if (!d || !p || (*env)->GetDirectBufferCapacity(env, data) < 32)
        return;
    int32_t action, count;
    float x, y;
    memcpy(&action, p + 8, 4);
    memcpy(&count, p + 16, 4);
    memcpy(&x, p + 24, 4);
    memcpy(&y, p + 28, 4);
    struct tools *t = tools(d);
    if (count < 1)
        return;
    if (t->tool == 32)
        pencil_touch(env, d, handle, action, x, y);
    else if (t->tool == 6)
        pipette_sample(env, d, handle, x, y);
    else if (action != 1)
        return;
    else if (t->tool == 33)
        bucket_fill(env, d, handle, x, y);
    else if (handle_get(t->pen, H_CONTROLS))
        pen_node(env, d, handle, x, y);
    else if (attached(d, 4))
        select_node(env, d, handle, x, y);
}

/* The pipette's sample (controls 35) is rendered as its one colour. */
J(void, editor_controls_tool_PipetteControls, nativeRenderSample)(JNIEnv *env, jclass cls, jlong handle, jobject bitmap, jlong fence, jobject action)
{
    ctl *c = handle_get(handle, H_CONTROLS);
    struct doc *d = c ? editor_doc(c->editor) : NULL;
    if (d && bitmap)
        call_void(env, bitmap, NULL, "eraseColor", "(I)V", (jint) tools(d)->sample);
    run_runnable(env, action);
}

/* The state tables of the tools' controls: 1 bucket fill (its colour, shown, sensitivity and
 * smoothing), 4 the path (a path selected, its fill rule, the selected paths, nodes and contours,
 * whether it can be closed, the selected nodes' type), 7 the pencil (width, smoothing), 33 the
 * clipboard list (one entry, the first copied item's type and the count, while items are copied:
 * inferred), 35 the pipette's sample (width, height, fence). 0 when there is none to send. */
static int tools_state(struct doc *d, fb_t *b, ctl *c)
{
    struct tools *t = tools(d);
    item *it = selected_path(d);
    switch (c->id) {
    case 1: {
        fb_tab s = fb_table(b, 4);
        fb_tab col = fb_table(b, 2);
        fb_tab_field(b, s, 0, col);
        fb_f64(b, col, 0, t->bucket_alpha);
        fb_i32(b, col, 1, (int32_t) t->bucket_rgb);
        fb_u8(b, s, 1, 1);
        f32(b, s, 2, t->bucket[0]);
        f32(b, s, 3, t->bucket[1]);
        return 1;
    }
    case 4: {
        fb_tab s = fb_table(b, 17);
        int nodes = 0, same = 1, type = -1;
        for (int i = 0; it && i < it->path.n; i++)
            if (it->path.sel[i]) {
                nodes++;
                same &= type < 0 || it->path.type[i] == type;
                type = it->path.type[i];
            }
        int closable = it && !it->path.closed && it->path.n >= 3;
        fb_u8(b, s, 1, it != NULL);
        fb_i32(b, s, 5, it != NULL);
        fb_i32(b, s, 6, nodes);
        fb_i32(b, s, 8, it != NULL);
        fb_u8(b, s, 10, (uint8_t) closable);
        fb_u8(b, s, 16, (uint8_t) closable);
        if (it) {
            fb_i32(b, s, 3, it->path.fill_rule);
            fb_u8(b, s, 14, (uint8_t) same);
            fb_i32(b, s, 15, type < 0 ? 0 : type);
        }
        return 1;
    }
    case 7: {
        fb_tab s = fb_table(b, 4);
        f32(b, s, 2, t->pencil[0]);
        f32(b, s, 3, t->pencil[1]);
        return 1;
    }
    case 33: {
        fb_tab s = fb_table(b, 2);
        if (t->clip.n) {
            size_t slot = fb_vec(b, s, 1, 1);
            fb_tab e = fb_table(b, 2);
            fb_vec_tab(b, slot, 0, e);
            fb_i32(b, e, 0, t->clip.v[0].type);
            fb_i32(b, e, 1, t->clip.n);
        }
        return 1;
    }
    case 35: {
        if (!t->fence)
            return 0;
        fb_tab s = fb_table(b, 3);
        fb_i32(b, s, 0, 9);
        fb_i32(b, s, 1, 9);
        fb_i64(b, s, 2, t->fence);
        return 1;
    }
    default:
        return 0;
    }
}

/* The tools' commands (controls handle h): bucket fill 2/3 and pencil 2/3 their sliders; the path
 * controls 1 send the state, 2 the mode (1 the pen, which starts a new path; 0 the path editor),
 * 20 the pen type, 14 closes the path, 3 its fill rule and 4 the selected nodes' type (3 and 4
 * inferred). Whether the command was one of these. */
static int tools_command(JNIEnv *env, struct doc *d, ctl *c, jlong h, int id, double value)
{
    struct tools *t = tools(d);
    item *it = selected_path(d);
    if ((c->id == 1 || c->id == 7) && (id == 2 || id == 3)) {
        (c->id == 1 ? t->bucket : t->pencil)[id - 2] = value;
        send_state(env, d, c);
        return 1;
    }
    if (c->id != 4)
        return 0;
    if (id == 2) {
        t->pen = value == 1 ? h : t->pen == h ? 0 : t->pen;
        t->pen_msb = t->pen_lsb = 0;
    } else if (id == 20) {
        t->pen_type = (int) value;
    } else if (id == 14 && it && !it->path.closed && it->path.n >= 3) {
        change(d);
        selected_path(d)->path.closed = 1;
    } else if (id == 3 && it && (value == 0 || value == 1)) {
        change(d);
        selected_path(d)->path.fill_rule = (int) value;
    } else if (id == 4 && it && ((int) value == 0 || (int) value == 8 || (int) value == 16 || (int) value == 24)) {
        change(d);
        it = selected_path(d);
        for (int i = 0; i < it->path.n; i++)
            it->path.type[i] = it->path.sel[i] ? (uint8_t) value : it->path.type[i];
    } else if (id != 1) {
        return 1;
    }
    if (id == 1 || id == 2 || id == 20)
        send_state(env, d, c);
    else
        publish(env, d, c->editor, 0);
    return 1;
}

/* Action 1 while the pen is on: its path ends (the next tap starts another), the selection stays. */
static int pen_finish(JNIEnv *env, struct doc *d, jlong editor)
{
    struct tools *t = tools(d);
    if (!handle_get(t->pen, H_CONTROLS))
        return 0;
    t->pen_msb = t->pen_lsb = 0;
    publish(env, d, editor, 0);
    return 1;
}

/* Copy (action 115): the selected items are kept (the editor says so: its action 7). */
static void copy_selected(JNIEnv *env, struct doc *d)
{
    struct tools *t = tools(d);
    item *first;
    if (!nselected(d, &first))
        return;
    items_free(&t->clip);
    for (int i = d->cur.n - 1; i >= 0; i--)
        if (d->cur.v[i].selected)
            insert(&t->clip, 0, item_copy(&d->cur.v[i]));
    call_void(env, d->self, NULL, "dispatchEditorAction", "(I)V", (jint) 7);
}

/* Paste (the clipboard list's command 1, entry 0): copies of the copied items, on top and
 * selected, placed and named as duplicates are. */
static void paste(JNIEnv *env, struct doc *d, jlong editor)
{
    struct tools *t = tools(d);
    if (!t->clip.n)
        return;
    change(d);
    select_only(d, -1);
    for (int i = t->clip.n - 1; i >= 0; i--) {
        item c = item_copy(&t->clip.v[i]);
        free(c.name);
        c.name = next_name(d, c.type);
        new_id(&c);
        c.x += 10;
        c.y += 10;
        c.selected = 1;
        insert(&d->cur, 0, c);
    }
    publish(env, d, editor, 0);
}

/* Paste style (action 116): the selected items take the first copied item's paints (fill, stroke
 * and background: colour, pattern or gradient), stroke options, opacity, blend mode and blur. */
static void paste_style(struct doc *d)
{
    struct tools *t = tools(d);
    if (!t->clip.n)
        return;
    const item *s = &t->clip.v[0];
    change(d);
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        if (!it->selected)
            continue;
        for (int k = 0; k < 3; k++) {
            it->painted[k] = s->painted[k];
            it->rgb[k] = s->rgb[k];
            it->alpha[k] = s->alpha[k];
            it->pattern[k] = s->pattern[k];
            it->pattern_size[k] = s->pattern_size[k];
            it->pattern_turns[k] = s->pattern_turns[k];
            it->pattern_flips[k] = s->pattern_flips[k];
            it->gradient[k] = s->gradient[k];
            it->gradient_type[k] = s->gradient_type[k];
            it->tiling[k] = s->tiling[k];
            it->nstops[k] = s->nstops[k];
            it->stop[k] = s->stop[k];
            memcpy(it->stop_pos[k], s->stop_pos[k], sizeof s->stop_pos[k]);
            memcpy(it->stop_alpha[k], s->stop_alpha[k], sizeof s->stop_alpha[k]);
            memcpy(it->stop_rgb[k], s->stop_rgb[k], sizeof s->stop_rgb[k]);
        }
        it->stroke = s->stroke;
        it->opacity = s->opacity;
        it->blend = s->blend;
        it->blur = s->blur;
    }
}

NE(void, nativePerformAction)(JNIEnv *env, jclass cls, jlong handle, jint action, jint value, jstring argument)
{
    struct doc *d = editor_doc(handle);
    if (!d || (action == 1 && pen_finish(env, d, handle)))
        return;
    int ending_text = d->editing_text;
    switch (action) {
    case 1:
        if (d->editing_text)
            d->editing_text = 0;
        else
            select_only(d, -1);
        break;
    case 6:
        delete_selected(d);
        break;
    case 15:
        break;
    case 101:
    case 102:
        toggle_selected(d, action == 102);
        break;
    case 111:
        duplicate_selected(d);
        break;
    case 115:
        copy_selected(env, d);
        break;
    case 116:
        paste_style(d);
        break;
    default:
        return;
    }
    publish(env, d, handle, action == 1 && ending_text);
}

NE(void, nativePerformItemAction)(JNIEnv *env, jclass cls, jlong handle, jint action, jlong msb, jlong lsb, jint value, jstring argument)
{
    struct doc *d = editor_doc(handle);
    int i = d ? find(d, msb, lsb) : -1;
    if (i < 0)
        return;
    item *it = &d->cur.v[i];
    switch (action) {
    case 1: {
        char *name = jstr(env, argument);
        if (!name || !*name || !strcmp(name, it->name)) {
            free(name);
            return;
        }
        change(d);
        free(d->cur.v[i].name);
        d->cur.v[i].name = name;
        break;
    }
    case 2:
        select_only(d, i);
        duplicate_selected(d);
        break;
    case 3: {
        change(d);
        item gone = take(&d->cur, i);
        item_free(&gone);
        break;
    }
    case 4:
    case 5: {
        change(d);
        item moved = take(&d->cur, i);
        insert(&d->cur, action == 4 ? 0 : d->cur.n, moved);
        break;
    }
    case 8:
        change(d);
        d->cur.v[i].visible = !it->visible;
        break;
    case 9:
    case 10:
        if (action == 9)
            it->selected = !it->selected;
        else
            select_only(d, i);
        d->editing_text = 0;
        publish(env, d, handle, 0);
        return;
    case 11:
        change(d);
        d->cur.v[i].locked = value != 0;
        break;
    default:
        return;
    }
    publish(env, d, handle, 0);
}

NE(void, nativeUndo)(JNIEnv *env, jclass cls, jlong handle)
{
    struct doc *d = editor_doc(handle);
    if (d && step(d, 1))
        publish(env, d, handle, 0);
}

NE(void, nativeRedo)(JNIEnv *env, jclass cls, jlong handle)
{
    struct doc *d = editor_doc(handle);
    if (d && step(d, 0))
        publish(env, d, handle, 0);
}

/* ---- JNI: NativeEditorControls ---- */

#define EC(ret, name) J(ret, editor_controls_NativeEditorControls, name)

EC(jlong, nativeAttach)(JNIEnv *env, jclass cls, jlong tool, jint id, jint argument, jobject object)
{
    struct doc *d = editor_doc(tool);
    if (!d)
        return 0;
    ctl *c = calloc(1, sizeof *c);
    c->obj = (*env)->NewGlobalRef(env, object);
    c->editor = tool;
    c->id = id;
    c->arg = argument;
    jlong h = handle_new(H_CONTROLS, c);
    d->controls = realloc(d->controls, (size_t) (d->ncontrols + 1) * sizeof(jlong));
    d->controls[d->ncontrols++] = h;
    send_state(env, d, c);
    return h;
}

EC(void, nativeDetach)(JNIEnv *env, jclass cls, jlong handle)
{
    ctl *c = handle_free(handle, H_CONTROLS);
    if (!c)
        return;
    struct doc *d = editor_doc(c->editor);
    for (int i = 0; d && i < d->ncontrols; i++)
        if (d->controls[i] == handle)
            d->controls[i] = d->controls[--d->ncontrols];
    (*env)->DeleteGlobalRef(env, c->obj);
    free(c);
}

static ctl *control(jlong handle, struct doc **d)
{
    ctl *c = handle_get(handle, H_CONTROLS);
    *d = c ? editor_doc(c->editor) : NULL;
    return *d ? c : NULL;
}

EC(void, nativeCommandString)(JNIEnv *env, jclass cls, jlong handle, jint id, jstring call)
{
    struct doc *d;
    ctl *c = control(handle, &d);
    if (!c)
        return;
    char *s = jstr(env, call);
    item *sel;
    int n = nselected(d, &sel);
    if (c->id == 2) {
        if (docset_command(env, d->self, c->editor, 2, id, 's', 0, 0, 0, 0, s))
            publish(env, d, c->editor, 0);
        free(s);
        return;
    }
    if (c->id == 25 && id == 0) {
        int one_text = n == 1 && sel->type == TYPE_TEXT;
        if (!one_text && (!s || !*s)) {
            free(s);
            return;
        }
        if (!one_text || !d->editing_text)
            change(d);
        if (!one_text) {
            add_item(d, TYPE_TEXT, s, NULL);
        } else {
            free(sel->text);
            sel->text = dup(s);
        }
        d->editing_text = 1;
        free(s);
        publish(env, d, c->editor, -1);
        return;
    } else if (c->id == 3 && id == 3) {
        if (!n || !s || !*s) {
            free(s);
            return;
        }
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected) {
                free(d->cur.v[i].name);
                d->cur.v[i].name = dup(s);
            }
    } else if (c->id == 26 && id == 3) {
        free(d->search);
        d->search = s && *s ? dup(s) : NULL;
    } else if (c->id == 26 && id == 5) {
        if (!n || !s) {
            free(s);
            return;
        }
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected && d->cur.v[i].type == TYPE_TEXT) {
                free(d->cur.v[i].family);
                d->cur.v[i].family = dup(s);
            }
    } else {
        free(s);
        return;
    }
    free(s);
    publish(env, d, c->editor, 0);
}

/* A new gradient: from the paint's colour (else black) to white. */
static void gradient_reset(item *it, int k)
{
    it->nstops[k] = 2;
    it->stop[k] = 0;
    it->gradient_type[k] = it->tiling[k] = 0;
    it->stop_pos[k][0] = 0;
    it->stop_pos[k][1] = 1;
    it->stop_rgb[k][0] = it->painted[k] ? it->rgb[k] : 0;
    it->stop_alpha[k][0] = it->painted[k] ? it->alpha[k] : 100;
    it->stop_rgb[k][1] = 0xffffff;
    it->stop_alpha[k][1] = 100;
}

/* Gradient commands (GradientModel) on the selected items whose paint k is a gradient: 2 its
 * type, 3 its tiling, 4 add a stop after the selected one, 5 delete the selected stop (two stay),
 * 8 reset, 9 select a stop, 10 move the selected stop by a part of the track. Whether anything
 * changed. */
static int gradient_command(struct doc *d, int k, int id, double value)
{
    int any = 0;
    for (int i = 0; i < d->cur.n; i++)
        any |= d->cur.v[i].selected && d->cur.v[i].gradient[k];
    if (!any || !((id >= 2 && id <= 5) || (id >= 8 && id <= 10)))
        return 0;
    if (id != 9)
        change(d);
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        int s = it->stop[k], n = it->nstops[k];
        if (!it->selected || !it->gradient[k])
            continue;
        if (id == 2 || id == 3) {
            *(id == 2 ? &it->gradient_type[k] : &it->tiling[k]) = value >= 0 && value <= 2 ? (int) value : 0;
        } else if (id == 4 && n < MAX_STOPS) {
            int at = s + 1 < n ? s + 1 : s;     /* between it and the next, or before the last */
            double pos = (it->stop_pos[k][at] + it->stop_pos[k][at ? at - 1 : 0]) / 2;
            memmove(&it->stop_pos[k][at + 1], &it->stop_pos[k][at], (size_t) (n - at) * sizeof(double));
            memmove(&it->stop_alpha[k][at + 1], &it->stop_alpha[k][at], (size_t) (n - at) * sizeof(double));
            memmove(&it->stop_rgb[k][at + 1], &it->stop_rgb[k][at], (size_t) (n - at) * sizeof(uint32_t));
            it->stop_pos[k][at] = pos;
            it->stop_rgb[k][at] = it->stop_rgb[k][s];
            it->stop_alpha[k][at] = it->stop_alpha[k][s];
            it->nstops[k]++;
            it->stop[k] = at;
        } else if (id == 5 && n > 2) {
            memmove(&it->stop_pos[k][s], &it->stop_pos[k][s + 1], (size_t) (n - s - 1) * sizeof(double));
            memmove(&it->stop_alpha[k][s], &it->stop_alpha[k][s + 1], (size_t) (n - s - 1) * sizeof(double));
            memmove(&it->stop_rgb[k][s], &it->stop_rgb[k][s + 1], (size_t) (n - s - 1) * sizeof(uint32_t));
            it->nstops[k]--;
            it->stop[k] = s ? s - 1 : 0;
        } else if (id == 8) {
            it->painted[k] = 0;
            gradient_reset(it, k);
        } else if (id == 9 && value >= 0 && value < n) {
            it->stop[k] = (int) value;
        } else if (id == 10) {
            double v = it->stop_pos[k][s] + value;
            it->stop_pos[k][s] = v < 0 ? 0 : v > 1 ? 1 : v;
        }
    }
    return 1;
}

/* Shader property commands on the selected items' paint k: 1 the shader type (0 none, 1 colour,
 * 2 image (fill only), 3 gradient, 4 pattern), 16 a pattern's quarter turn (0) or flip (1 horizontal,
 * 2 vertical), 17 an image's scale mode, 18 its crop (1 done, 3 reset; the start 0 and cancel 2
 * keep nothing), 21 the crop aspect. 16 to 21 are inferred. Whether anything changed. */
static int shader_command(struct doc *d, int k, int id, int value)
{
    if (!(id == 1 && value >= 0 && value <= 4 && (value != 2 || k == 0)) && !(id == 16 && value >= 0 && value <= 2)
            && !(id == 17 && value >= 0 && value <= 2) && !(id == 18 && (value == 1 || value == 3))
            && !(id == 21 && (value == 0 || value == 1)))
        return 0;
    change(d);
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        if (!it->selected)
            continue;
        if (id == 1) {
            if (value == 3 && !it->nstops[k])
                gradient_reset(it, k);
            it->gradient[k] = value == 3;
            it->image_fill = k == 0 ? value == 2 : it->image_fill;
            it->painted[k] = value == 1;
            it->pattern[k] = value == 4;
        } else if (id == 16 && value == 0) {
            it->pattern_turns[k] = (it->pattern_turns[k] + 1) % 4;
        } else if (id == 16) {
            it->pattern_flips[k] ^= value;
        } else if (id == 17) {
            it->scale_mode = value;
        } else if (id == 18) {
            it->cropped = value == 1;
            it->crop_aspect = value == 1 ? it->crop_aspect : 0;
        } else {
            it->crop_aspect = value;
        }
    }
    return 1;
}

/* The vectorizer's commands (VectorizeFragment): 1 start (sends its table), 4 run: the one
 * selected image gets its vectorized item above it (a path item of its bounds: nothing is
 * traced), 5 colours, 6 detail, 7 preset, 8 colour mode, 9 placement (7 to 9 inferred); its
 * pause (2), cancel (3) and start from the selection (12) keep nothing. Whether to publish. */
static int vectorizer_command(struct doc *d, int id, double value)
{
    item *sel;
    if (id == 1)
        return 1;
    if (id == 4) {
        if (nselected(d, &sel) != 1 || !sel->image_fill || !sel->image)
            return 0;
        change(d);
        int at = find(d, sel->msb, sel->lsb);
        item image = d->cur.v[at];
        add_item(d, 9, NULL, NULL);
        item path = take(&d->cur, 0);
        path.x = image.x;
        path.y = image.y;
        path.w = image.w * image.scale[0] / 100;
        path.h = image.h * image.scale[1] / 100;
        path.rotation = image.rotation;
        insert(&d->cur, at, path);
        select_only(d, at);
        return 1;
    }
    if (id == 5)
        d->vec_colors = value;
    else if (id == 6)
        d->vec_details = value < 0 ? 0 : value > 1 ? 1 : value;
    else if (id == 7)
        d->vec_preset = (int) value;
    else if (id == 8 && value >= 0 && value <= 3)
        d->vec_mode = (int) value;
    else if (id == 9 && (value == 0 || value == 1))
        d->vec_placement = (int) value;
    else
        return 0;
    return 1;
}

/* Text commands (25) 3 to 6 bold, italic, underline, strikethrough (0 on, 1 off), 8/9 horizontal/
 * vertical alignment, 10 justify, 15 the spacing reset (letter 0, line 100 %); layout (23) 1 the
 * mode; stroke (6) 3 placement, 5 cap, 15 join, 17 dash style (0 to 2 each). Text 3 to 10 and
 * layout 1 are inferred, as are the stroke's 3, 5, 15 and 17. Whether anything changed. */
static int style_command(struct doc *d, int controls, int id, double value)
{
    int v = (int) value, text = controls != 6;
    size_t off = 0;
    if (controls == 25 && id >= 3 && id <= 6 && (v == 0 || v == 1))
        off = offsetof(item, style.format) + (size_t) (id - 3) * sizeof(int);
    else if (controls == 25 && (id == 8 || id == 9) && v >= 0 && v <= 2)
        off = offsetof(item, style.align) + (size_t) (id - 8) * sizeof(int);
    else if (controls == 25 && id == 10 && (v == 0 || v == 1))
        off = offsetof(item, style.justified);
    else if (controls == 23 && id == 1 && v >= 0 && v <= 2)
        off = offsetof(item, style.layout);
    else if (controls == 6 && (id == 3 || id == 5 || id == 15 || id == 17) && v >= 0 && v <= 2)
        off = id == 3 ? offsetof(item, stroke.placement) : id == 5 ? offsetof(item, stroke.cap)
                : id == 15 ? offsetof(item, stroke.join) : offsetof(item, stroke.dash);
    else if (!(controls == 25 && id == 15))
        return 0;
    change(d);
    for (int i = 0; i < d->cur.n; i++) {
        item *it = &d->cur.v[i];
        if (!it->selected || (text && it->type != TYPE_TEXT))
            continue;
        if (off)
            *(int *) ((char *) it + off) = v;
        else {
            it->style.letter = 0;
            it->style.line = 100;
        }
    }
    return 1;
}

/* Text expressions (25) 1 letter spacing, 2 line spacing (percent), 7 skew (degrees), all
 * inferred; stroke (6) 1 width and 7 miter limit (inferred), 9 dash, 11 gap, 13 dash offset.
 * Lengths stay at 0 or more. Whether it was one of these. */
static int style_expression(struct doc *d, int controls, int id, jlong expr)
{
    size_t off;
    if (controls == 25 && (id == 1 || id == 2 || id == 7))
        off = id == 1 ? offsetof(item, style.letter) : id == 2 ? offsetof(item, style.line) : offsetof(item, style.skew);
    else if (controls == 6 && (id == 1 || id == 7 || id == 9 || id == 11 || id == 13))
        off = id == 1 ? offsetof(item, stroke.width) : id == 7 ? offsetof(item, stroke.miter)
                : id == 13 ? offsetof(item, stroke.offset) : offsetof(item, stroke.pattern) + (id == 11) * sizeof(double);
    else
        return 0;
    change(d);
    for (int i = 0; i < d->cur.n; i++) {
        if (!d->cur.v[i].selected || (controls == 25 && d->cur.v[i].type != TYPE_TEXT))
            continue;
        double *v = (double *) ((char *) &d->cur.v[i] + off);
        *v = expr_eval(expr, *v);
        if (controls == 6 && id != 13 && *v < 0)
            *v = 0;
    }
    return 1;
}

EC(void, nativeCommandDouble)(JNIEnv *env, jclass cls, jlong handle, jint id, jdouble value)
{
    struct doc *d;
    ctl *c = control(handle, &d);
    item *sel;
    if (!c || tools_command(env, d, c, handle, id, value))
        return;
    if (c->id == 2 || c->id == 5) {
        if (docset_command(env, d->self, c->editor, c->id, id, 'd', 0, value, 0, 0, NULL))
            publish(env, d, c->editor, 0);
        return;
    }
    if (c->id == 19 && id == 1 && nselected(d, &sel)) {
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected)
                d->cur.v[i].blend = (int) value;
    } else if (c->id == 29 && id == 1) {
        send_state(env, d, c);
        return;
    } else if (c->id == 29 && id == 6 && value >= 0 && value <= 3 && nselected(d, &sel)) {
        double step = ((int) value < 2 ? -1 : 1) * gs_nudge_step();
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected)
                *((int) value % 2 ? &d->cur.v[i].y : &d->cur.v[i].x) += step;
    } else if (c->id == 34 && id == 20) {
        d->ratio_free = value == 0;
    } else if (c->id == 20 && paint_of(c->arg) >= 0 && gradient_command(d, paint_of(c->arg), id, value)) {
        /* published below */
    } else if (c->id == 28) {
        if (!vectorizer_command(d, id, value))
            return;
    } else if (c->id == 20 && paint_of(c->arg) >= 0 && nselected(d, &sel)) {
        if (!shader_command(d, paint_of(c->arg), id, (int) value))
            return;
    } else if ((c->id == 25 || c->id == 23 || c->id == 6) && nselected(d, &sel)) {
        if (!style_command(d, c->id, id, value))
            return;
    } else if (!(c->id == 26 && id == 4)) {
        return;
    }
    publish(env, d, c->editor, 0);
}

/* Transform expression 25 + k: k 0/1 the horizontal/vertical scale, 2/3 the width/height (the
 * made size times the scale), 4/5 the skew. With the ratio lock on, scale and size change both
 * axes by the same factor. */
static void transform(struct doc *d, item *it, int k, jlong expr)
{
    int axis = k % 2;
    if (k >= 4) {
        it->skew[axis] = expr_eval(expr, it->skew[axis]);
        return;
    }
    double unit = k < 2 ? 1 : (axis ? it->h : it->w) / 100, old = it->scale[axis];
    double v = expr_eval(expr, old * unit) / unit;
    if (!(v > 0))
        return;     /* an item keeps some size */
    it->scale[axis] = v;
    if (!d->ratio_free)
        it->scale[!axis] *= v / old;
}

EC(void, nativeCommandExpression)(JNIEnv *env, jclass cls, jlong handle, jint id, jlong exprHandle)
{
    struct doc *d;
    ctl *c = control(handle, &d);
    item *sel;
    if (c && (c->id == 2 || c->id == 5)) {
        if (docset_command(env, d->self, c->editor, c->id, id, 'e', exprHandle, 0, 0, 0, NULL))
            publish(env, d, c->editor, 0);
        return;
    }
    if (!c || !nselected(d, &sel))
        return;
    size_t field;
    if (c->id == 34 && id >= 25 && id <= 30) {
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected)
                transform(d, &d->cur.v[i], id - 25, exprHandle);
        publish(env, d, c->editor, 0);
        return;
    }
    if (c->id == 18 && (id == 1 || id == 5)) {
        change(d);
        for (int i = 0; i < d->cur.n; i++) {
            item *it = &d->cur.v[i];
            double v = it->selected ? expr_eval(exprHandle, id == 1 ? it->points : it->shape) : 0;
            if (it->selected && id == 1)
                it->points = v < 3 ? 3 : (int) v;      /* a shape keeps three points */
            else if (it->selected)                  /* a corner radius, else a percent */
                it->shape = v < 0 ? 0 : v > 100 && it->type != TYPE_POLYGON ? 100 : v;
        }
        publish(env, d, c->editor, 0);
        return;
    }
    if (c->id == 12 && id >= 1 && id <= 5) {   /* a corner radius: 1 all, 2 to 5 one corner */
        change(d);
        for (int i = 0; i < d->cur.n; i++) {
            double *r = d->cur.v[i].radius, v = expr_eval(exprHandle, r[id == 1 ? 0 : id - 2]);
            for (int k = id == 1 ? 0 : id - 2; d->cur.v[i].selected && k < (id == 1 ? 4 : id - 1); k++)
                r[k] = v < 0 ? 0 : v;   /* all four, or the one */
        }
        publish(env, d, c->editor, 0);
        return;
    }
    if ((c->id == 25 || c->id == 6) && style_expression(d, c->id, id, exprHandle)) {
        publish(env, d, c->editor, 0);
        return;
    }
    if (c->id == 0 && id == 1)
        field = offsetof(item, blur);
    else if (c->id == 3 && id == 26)
        field = offsetof(item, opacity);
    else if (c->id == 34 && id >= 1 && id <= 3)
        field = id == 1 ? offsetof(item, rotation) : id == 2 ? offsetof(item, x) : offsetof(item, y);
    else if (c->id == 29 && (id == 2 || id == 3))
        field = id == 2 ? offsetof(item, x) : offsetof(item, y);
    else if (c->id == 31 && id >= 1 && id <= 3)     /* a 3D rotation about x, y or z */
        field = offsetof(item, turn) + (size_t) (id - 1) * sizeof(double);
    else if (c->id == 25 && (id == 11 || id == 12))
        field = id == 11 ? offsetof(item, size) : offsetof(item, bend);
    else if (c->id == 20 && (id == 13 || id == 14) && paint_of(c->arg) >= 0)   /* shader opacity, pattern size */
        field = (id == 13 ? offsetof(item, alpha) : offsetof(item, pattern_size)) + (size_t) paint_of(c->arg) * sizeof(double);
    else
        return;
    change(d);
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].selected) {
            double *v = (double *) ((char *) &d->cur.v[i] + field), old = *v;
            *v = expr_eval(exprHandle, *v);
            if (field == offsetof(item, opacity) || (c->id == 20 && id == 13))
                *v = *v < 0 ? 0 : *v > 100 ? 100 : *v;
            else if (field == offsetof(item, bend))
                *v = *v < -100 ? -100 : *v > 100 ? 100 : *v;
            else if (field == offsetof(item, size) && !(*v > 0))
                *v = old;   /* a text keeps some size */
            else if (c->id == 20)
                *v = *v < 1 ? 1 : *v;
        }
    publish(env, d, c->editor, 0);
}

/* Shader command 19: the image (MiscUtils.writeRecord: field 1 its path, else 0 its uri) fills the
 * selected items. */
static void fill_image(JNIEnv *env, struct doc *d, jbyteArray call)
{
    item *sel;
    size_t len;
    uint8_t *p = getbytes(env, call, &len);
    char *path = p ? fb_read_str(p, len, fb_read_field(p, len, fb_read_root(p, len), 1)) : NULL;
    if (p && (!path || !*path)) {   /* else its uri (field 0) */
        free(path);
        path = fb_read_str(p, len, fb_read_field(p, len, fb_read_root(p, len), 0));
    }
    if (path && *path && nselected(d, &sel)) {
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected) {
                item *it = &d->cur.v[i];
                free(it->image);
                it->image = dup(path);
                it->image_fill = 1;
                it->painted[0] = it->pattern[0] = it->gradient[0] = 0;
            }
    }
    free(path);
    free(p);
}

/* Layers 13: the layer of the first id moves to where the layer of the second id is. */
EC(void, nativeCommandBytes)(JNIEnv *env, jclass cls, jlong handle, jint id, jbyteArray call)
{
    struct doc *d;
    ctl *c = control(handle, &d);
    if (c && c->id == 32 && id == 14 && arrange_item(env, call))
        send_state(env, d, c);
    if (c && c->id == 20 && id == 19 && paint_of(c->arg) == 0) {
        fill_image(env, d, call);
        publish(env, d, c->editor, 0);
        return;
    }
    if (!c || c->id != 9 || id != 13)
        return;
    size_t len;
    uint8_t *p = getbytes(env, call, &len);
    size_t root = fb_read_root(p, len);
    int64_t v[4];
    for (int i = 0; i < 4; i++)
        v[i] = fb_read_i64(p, len, fb_read_field(p, len, root, i));
    free(p);
    int from = find(d, v[0], v[1]), to = find(d, v[2], v[3]);
    if (from < 0 || to < 0 || from == to)
        return;
    change(d);
    item moved = take(&d->cur, from);
    insert(&d->cur, to, moved);
    publish(env, d, c->editor, 0);
}

/* A shader property's colour (command 2): the selected items take it. */
EC(void, nativeCommandColor)(JNIEnv *env, jclass cls, jlong handle, jint id, jlong colorHandle)
{
    struct doc *d;
    ctl *c = control(handle, &d);
    item *sel;
    int k = c ? paint_of(c->arg) : -1;
    if (c && c->id == 1 && id == 1) {       /* the bucket's colour */
        tools(d)->bucket_rgb = color_value(colorHandle, &tools(d)->bucket_alpha);
        send_state(env, d, c);
        return;
    }
    if (c && c->id == 2) {
        double a;
        uint32_t v = color_value(colorHandle, &a);
        if (docset_command(env, d->self, c->editor, 2, id, 'c', 0, 0, v, a, NULL))
            publish(env, d, c->editor, 0);
        return;
    }
    if (!c || c->id != 20 || id != 2 || k < 0 || !nselected(d, &sel))
        return;
    double alpha;
    uint32_t rgb = color_value(colorHandle, &alpha);
    change(d);
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].selected && d->cur.v[i].gradient[k]) {    /* its selected stop */
            d->cur.v[i].stop_rgb[k][d->cur.v[i].stop[k]] = rgb;
            d->cur.v[i].stop_alpha[k][d->cur.v[i].stop[k]] = alpha;
        } else if (d->cur.v[i].selected) {
            d->cur.v[i].painted[k] = 1;
            d->cur.v[i].pattern[k] = 0;
            d->cur.v[i].rgb[k] = rgb;
            d->cur.v[i].alpha[k] = alpha;
        }
    publish(env, d, c->editor, 0);
}
/* Shader command 15: an image adjustment [channel, value] of the selected items; controls 32: the
 * arrange settings; controls 6 command 19: the stroke's custom dash list (at most 8 lengths);
 * controls 33 command 1: the clipboard list's entry 0 pastes. */
EC(void, nativeCommandDoubleArray)(JNIEnv *env, jclass cls, jlong handle, jint id, jdoubleArray call)
{
    struct doc *d;
    ctl *c = control(handle, &d);
    if (c && c->id == 32 && arrange_command(env, id, call))
        send_state(env, d, c);
    item *sel;
    double v[2] = { -1, 0 };
    if (c && c->id == 6 && id == 19 && call && nselected(d, &sel)) {   /* the custom dash list (inferred) */
        double lengths[8];
        jsize n = (*env)->GetArrayLength(env, call);
        n = n > 8 ? 8 : n;
        (*env)->GetDoubleArrayRegion(env, call, 0, n, lengths);
        change(d);
        for (int i = 0; i < d->cur.n; i++)
            if (d->cur.v[i].selected) {
                d->cur.v[i].stroke.ncustom = (int) n;
                for (int k = 0; k < n; k++)
                    d->cur.v[i].stroke.custom[k] = lengths[k] < 0 ? 0 : lengths[k];
            }
        publish(env, d, c->editor, 0);
        return;
    }
    if (c && c->id == 33 && id == 1 && call && (*env)->GetArrayLength(env, call) >= 1) {
        (*env)->GetDoubleArrayRegion(env, call, 0, 1, v);
        if (v[0] == 0)
            paste(env, d, c->editor);
        return;
    }
    if (!c || c->id != 20 || id != 15 || !call || (*env)->GetArrayLength(env, call) != 2 || !nselected(d, &sel))
        return;
    (*env)->GetDoubleArrayRegion(env, call, 0, 2, v);
    if (v[0] < 0 || v[0] >= 9)
        return;
    change(d);
    for (int i = 0; i < d->cur.n; i++)
        if (d->cur.v[i].selected)
            d->cur.v[i].adjust[(int) v[0]] = v[1] < -100 ? -100 : v[1] > 100 ? 100 : (int) v[1];
    publish(env, d, c->editor, 0);
}
EC(void, nativeCommandFont)(JNIEnv *env, jclass cls, jlong handle, jint id, jint sizePx, jstring family, jint weight,
                            jboolean italic, jboolean underline) {}
