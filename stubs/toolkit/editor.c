/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Editor side: NativeEditor
 * documents (their items and controls: document.c), expressions, the file preview renderer and
 * export helpers. Handles are real and checked; nothing is drawn, and waiting callbacks get a
 * neutral (empty) result.
 */
#include "toolkit.h"

#include <ctype.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* ---- NativeEditor ---- */

typedef struct { char *project; jlong next_task; struct doc *doc; } editor;

/* The document of a live editor (document.c), or NULL. */
struct doc *editor_doc(jlong handle)
{
    editor *e = handle_get(handle, H_EDITOR);
    return e ? e->doc : NULL;
}

#define NE(ret, name) J(ret, editor_NativeEditor, name)

NE(jlong, nativeCreate)(JNIEnv *env, jobject self, jbyteArray config)
{
    editor *e = calloc(1, sizeof *e);
    e->next_task = 1;
    e->doc = doc_new(env, self);
    return handle_new(H_EDITOR, e);
}

NE(void, nativeDestroy)(JNIEnv *env, jclass cls, jlong handle, jboolean force)
{
    editor *e = handle_free(handle, H_EDITOR);
    if (e) {
        doc_free(env, e->doc);
        free(e->project);
        free(e);
    }
}

NE(void, nativeLoadProjectById)(JNIEnv *env, jclass cls, jlong handle, jstring projectId, jboolean open)
{
    editor *e = handle_get(handle, H_EDITOR);
    if (e) {
        free(e->project);
        e->project = jstr(env, projectId);
        doc_open(env, e->doc, handle, e->project, e->next_task++);
    }
}

NE(void, nativeCloseProject)(JNIEnv *env, jclass cls, jlong handle, jboolean save)
{
    editor *e = handle_get(handle, H_EDITOR);
    if (e) {
        doc_keep(e->doc, e->project);
        free(e->project);
        e->project = NULL;
    }
}

const char *editor_project(jlong handle)
{
    editor *e = handle_get(handle, H_EDITOR);
    return e ? e->project : NULL;
}

jlong editor_task(jlong handle)
{
    editor *e = handle_get(handle, H_EDITOR);
    return e ? e->next_task++ : 0;
}

NE(jboolean, nativeCancelTask)(JNIEnv *env, jclass cls, jlong handle, jlong taskId)
{
    return JNI_FALSE;
}

/* Previews and thumbnails: the bitmap is left as it is and the completion runs. */
NE(void, nativeRenderBlendModePreview)(JNIEnv *env, jclass cls, jlong handle, jint blendMode, jobject bitmap, jobject onDone)
{
    run_runnable(env, onDone);
}

NE(void, nativeRenderItemThumbnail)(JNIEnv *env, jclass cls, jlong handle, jint size, jbyteArray itemId, jobject bitmap,
                                    jboolean option, jobject onDone)
{
    run_runnable(env, onDone);
}

NE(void, nativeRenderShaderPreview)(JNIEnv *env, jclass cls, jlong handle, jint shader, jobject bitmap, jobject onDone)
{
    run_runnable(env, onDone);
}

NE(void, nativeAttachMiniPreviewSurface)(JNIEnv *env, jclass cls, jlong handle, jobject surface, jint width, jint height, jfloat density) {}
NE(void, nativeAttachSurface)(JNIEnv *env, jclass cls, jlong handle, jobject surface, jfloat density) {}
NE(void, nativeDetachMiniPreviewSurface)(JNIEnv *env, jclass cls, jlong handle) {}
NE(void, nativeDetachSurface)(JNIEnv *env, jclass cls, jlong handle) {}
NE(void, nativeDispatchKeyboardInput)(JNIEnv *env, jclass cls, jlong handle, jint key, jint second, jint third) {}
NE(void, nativeInsertComponent)(JNIEnv *env, jclass cls, jlong handle, jstring componentId) {}
NE(void, nativeRefreshComponentInstancesFromDefinitions)(JNIEnv *env, jclass cls, jlong handle) {}
NE(void, nativeReplaceSelectedFillBitmapShader)(JNIEnv *env, jclass cls, jlong handle, jbyteArray shader) {}
NE(void, nativeRequestCropControls)(JNIEnv *env, jclass cls, jlong handle, jint mode) {}
NE(void, nativeRequestDocumentDimensionsControls)(JNIEnv *env, jclass cls, jlong handle, jboolean show) {}
NE(void, nativeRequestGradientControls)(JNIEnv *env, jclass cls, jlong handle, jint mode) {}
NE(void, nativeSetInitialWorkspaceReady)(JNIEnv *env, jclass cls, jlong handle) {}
NE(void, nativeSetLayoutContext)(JNIEnv *env, jclass cls, jlong handle, jboolean primary, jboolean secondary) {}
NE(void, nativeSetViewInsets)(JNIEnv *env, jclass cls, jlong handle, jobject insets) {}
NE(void, nativeSetViewMargins)(JNIEnv *env, jclass cls, jlong handle, jobject margins) {}
NE(void, nativeSetViewPaddings)(JNIEnv *env, jclass cls, jlong handle, jobject paddings) {}

/* ---- Expression: constants, "add" (x + change), products, and parsed arithmetic text ---- */

typedef struct expr { char op; double v; struct expr *a, *b; } expr;   /* op: n number, x variable, + - * / */

static expr *node(char op, double v, expr *a, expr *b)
{
    expr *e = calloc(1, sizeof *e);
    e->op = op;
    e->v = v;
    e->a = a;
    e->b = b;
    return e;
}

static void expr_delete(expr *e)
{
    if (e) {
        expr_delete(e->a);
        expr_delete(e->b);
        free(e);
    }
}

static double eval(const expr *e, double x);

double expr_eval(jlong handle, double x)
{
    expr *e = handle_get(handle, H_EXPR);
    return e ? eval(e, x) : x;
}

static double eval(const expr *e, double x)
{
    switch (e->op) {
    case 'n': return e->v;
    case 'x': return x;
    case '+': return eval(e->a, x) + eval(e->b, x);
    case '-': return eval(e->a, x) - eval(e->b, x);
    case '*': return eval(e->a, x) * eval(e->b, x);
    case '/': return eval(e->a, x) / eval(e->b, x);
    default: return 0;
    }
}

typedef struct { const char *s; int bad; } parser;

static expr *p_sum(parser *p);

static void p_space(parser *p)
{
    while (isspace((unsigned char) *p->s))
        p->s++;
}

static expr *p_atom(parser *p)
{
    p_space(p);
    if (*p->s == '-' || *p->s == '+') {
        char sign = *p->s++;
        expr *a = p_atom(p);
        return sign == '-' ? node('-', 0, node('n', 0, NULL, NULL), a) : a;
    }
    if (*p->s == '(') {
        p->s++;
        expr *e = p_sum(p);
        p_space(p);
        if (*p->s == ')')
            p->s++;     /* an unclosed parenthesis closes at the end, as typed so far */
        return e;
    }
    char *end;
    const char *start = p->s;
    char buf[64];
    size_t n = 0;
    while ((isdigit((unsigned char) *p->s) || *p->s == '.' || *p->s == ',') && n < sizeof buf - 1) {
        buf[n++] = *p->s == ',' ? '.' : *p->s;
        p->s++;
    }
    buf[n] = 0;
    double v = strtod(buf, &end);
    if (p->s == start || *end) {
        p->bad = 1;
        return node('n', 0, NULL, NULL);
    }
    return node('n', v, NULL, NULL);
}

static expr *p_product(parser *p)
{
    expr *e = p_atom(p);
    for (p_space(p); *p->s == '*' || *p->s == '/' || *p->s == 'x' || *p->s == 'X'; p_space(p)) {
        char op = *p->s == '/' ? '/' : '*';
        p->s++;
        e = node(op, 0, e, p_atom(p));
    }
    return e;
}

static expr *p_sum(parser *p)
{
    expr *e = p_product(p);
    for (p_space(p); *p->s == '+' || *p->s == '-'; p_space(p)) {
        char op = *p->s++;
        e = node(op, 0, e, p_product(p));
    }
    return e;
}

void expr_free(jlong handle)
{
    expr_delete(handle_free(handle, H_EXPR));
}

#define EX(ret, name) J(ret, editor_Expression, name)

EX(jlong, nativeGetFreeFn)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) &expr_free; }
EX(jlong, nativeCreateConstant)(JNIEnv *env, jclass cls, jdouble value) { return handle_new(H_EXPR, node('n', value, NULL, NULL)); }

EX(jlong, nativeCreateAdd)(JNIEnv *env, jclass cls, jdouble value)
{
    return handle_new(H_EXPR, node('+', 0, node('x', 0, NULL, NULL), node('n', value, NULL, NULL)));
}

EX(void, nativeSetAddChange)(JNIEnv *env, jclass cls, jlong handle, jdouble v)
{
    expr *e = handle_get(handle, H_EXPR);
    if (e && e->op == '+' && e->a->op == 'x' && e->b->op == 'n')
        e->b->v = v;
}

static expr *expr_copy(const expr *e)
{
    return e ? node(e->op, e->v, expr_copy(e->a), expr_copy(e->b)) : NULL;
}

EX(jlong, nativeCreateMultiply)(JNIEnv *env, jclass cls, jlong handle, jdouble factor)
{
    expr *e = handle_get(handle, H_EXPR);
    return handle_new(H_EXPR, node('*', 0, e ? expr_copy(e) : node('x', 0, NULL, NULL), node('n', factor, NULL, NULL)));
}

/* Arithmetic with + - * / and parentheses; text that starts with an operator applies to the value. */
EX(jlong, nativeParse)(JNIEnv *env, jclass cls, jstring text)
{
    char *s = jstr(env, text);
    if (!s)
        return 0;
    parser p = { s, 0 };
    p_space(&p);
    expr *e;
    if (*p.s == '*' || *p.s == '/' || *p.s == '+') {
        char op = *p.s++;
        e = node(op, 0, node('x', 0, NULL, NULL), p_sum(&p));
    } else {
        e = *p.s ? p_sum(&p) : (p.bad = 1, NULL);
    }
    p_space(&p);
    if (*p.s)
        p.bad = 1;
    free(s);
    if (p.bad) {
        expr_delete(e);
        return 0;
    }
    return handle_new(H_EXPR, e);
}

EX(void, nativeDestroy)(JNIEnv *env, jclass cls, jlong handle)
{
    expr_free(handle);
}

EX(jdouble, nativeEvaluate)(JNIEnv *env, jclass cls, jlong handle, jdouble v)
{
    expr *e = handle_get(handle, H_EXPR);
    return e ? eval(e, v) : 0.0;
}

/* ')' while a parenthesis is open and something to close follows it, else '('. */
EX(jchar, nativeGetNextParentheses)(JNIEnv *env, jclass cls, jstring text)
{
    char *s = jstr(env, text);
    int depth = 0;
    char last = 0;
    for (char *c = s; c && *c; c++) {
        depth += *c == '(' ? 1 : *c == ')' ? -1 : 0;
        if (!isspace((unsigned char) *c))
            last = *c;
    }
    free(s);
    return depth > 0 && (isdigit((unsigned char) last) || last == ')' || last == '.') ? ')' : '(';
}

/* ---- NativeFilePreviewView: answers each source with whether the file can be read ---- */

typedef struct { jobject view; int count; } renderer;

#define PV(ret, name) J(ret, editor_surface_NativeFilePreviewView, name)

PV(jlong, nativeCreateRenderer)(JNIEnv *env, jclass cls, jobject self, jint screenWidth, jint screenHeight, jfloat density,
                                jfloat scaledDensity, jfloat xDpi, jfloat yDpi, jint surfaceColor, jint surfaceContainerColor,
                                jboolean backgroundChecker)
{
    renderer *r = calloc(1, sizeof *r);
    r->view = self ? (*env)->NewGlobalRef(env, self) : NULL;
    return handle_new(H_RENDERER, r);
}

PV(void, nativeDestroyRenderer)(JNIEnv *env, jclass cls, jlong handle)
{
    renderer *r = handle_free(handle, H_RENDERER);
    if (r) {
        if (r->view)
            (*env)->DeleteGlobalRef(env, r->view);
        free(r);
    }
}

PV(void, nativeSetSource)(JNIEnv *env, jclass cls, jlong handle, jstring path, jint requestId)
{
    renderer *r = handle_get(handle, H_RENDERER);
    if (!r)
        return;
    char *p = jstr(env, path);
    int ok = p && access(p, R_OK) == 0;
    free(p);
    r->count = ok ? 1 : 0;
    call_void(env, r->view, NULL, "onNativeSourceLoadFinished", "(IZ)V", requestId, (jboolean) ok);
    call_void(env, r->view, NULL, "onNativePageStateChanged", "(III)V", requestId, (jint) 0, (jint) r->count);
}

PV(void, nativeSetPageIndex)(JNIEnv *env, jclass cls, jlong handle, jint requestId, jint pageIndex)
{
    renderer *r = handle_get(handle, H_RENDERER);
    if (r)
        call_void(env, r->view, NULL, "onNativePageStateChanged", "(III)V", requestId,
                  (jint) (pageIndex < 0 || !r->count ? 0 : pageIndex >= r->count ? r->count - 1 : pageIndex), (jint) r->count);
}

PV(void, nativeAttachSurface)(JNIEnv *env, jclass cls, jlong handle, jobject surface, jint width, jint height, jfloat density) {}
PV(void, nativeDetachSurface)(JNIEnv *env, jclass cls, jlong handle) {}
PV(jboolean, nativeDispatchTouchEvent)(JNIEnv *env, jclass cls, jlong handle, jobject buffer) { return JNI_FALSE; }
PV(void, nativeSetBackgroundChecker)(JNIEnv *env, jclass cls, jlong handle, jboolean enabled) {}

/* "name.ext", then "name (1).ext", "name (2).ext" ... for later attempts. */
J(jstring, export_ExportSource, nativeGetDisplayNameForAttempt)(JNIEnv *env, jclass cls, jstring prefix, jstring extension, jboolean hasExtension, jint attempt)
{
    char *p = jstr(env, prefix), *e = jstr(env, extension);
    char num[24] = "";
    if (attempt > 0)
        snprintf(num, sizeof num, " (%d)", (int) attempt);
    char *s = str_printf("%s%s%s%s", p ? p : "", num, hasExtension && e ? "." : "", hasExtension && e ? e : "");
    jstring r = newstr(env, s);
    free(s);
    free(p);
    free(e);
    return r;
}

