/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Content import (what a file
 * holds: the projects of an archive that ProjectRepository.exportProjects wrote, a palette, a font;
 * importing stores them), the imported fonts (<files dir>/fonts) and the icon drawings fetched
 * from the app's server (<files dir>/icons). Files are read from file: uris and plain paths, and
 * from content: uris through the app's ContentResolver.
 */
#define _GNU_SOURCE
#include "toolkit.h"

#include <dirent.h>
#include <fcntl.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <unistd.h>

/* Candidate kinds: the option bits of ContentImportRepository.loadCandidates. */
enum { K_PROJECT = 1, K_FONT = 2, K_PALETTE = 4 };

static uint32_t be16(const uint8_t *p) { return (uint32_t) p[0] << 8 | p[1]; }
static uint32_t be32(const uint8_t *p) { return be16(p) << 16 | be16(p + 2); }
static uint32_t le16(const uint8_t *p) { return (uint32_t) p[1] << 8 | p[0]; }
static uint32_t le32(const uint8_t *p) { return le16(p + 2) << 16 | le16(p); }

static uint8_t *read_fd(int fd, size_t *len)
{
    size_t cap = 65536, n = 0;
    uint8_t *p = malloc(cap);
    ssize_t r;
    while (fd >= 0 && (r = read(fd, p + n, cap - n)) > 0)
        if ((n += (size_t) r) == cap)
            p = realloc(p, cap *= 2);
    *len = n;
    return p;
}

/* The bytes of a content: uri, read through ContentResolver.openInputStream; NULL when unreadable. */
static uint8_t *read_content(JNIEnv *env, const char *uri, size_t *len)
{
    jclass at = app_class(env, "android/app/ActivityThread"), uc = app_class(env, "android/net/Uri");
    jmethodID cur = at ? (*env)->GetStaticMethodID(env, at, "currentApplication", "()Landroid/app/Application;") : NULL;
    jobject app = cur ? (*env)->CallStaticObjectMethod(env, at, cur) : NULL;
    jmethodID parse = uc ? (*env)->GetStaticMethodID(env, uc, "parse", "(Ljava/lang/String;)Landroid/net/Uri;") : NULL;
    uint8_t *p = NULL;
    if (app && parse && !(*env)->ExceptionCheck(env)) {
        jobject u = (*env)->CallStaticObjectMethod(env, uc, parse, newstr(env, uri));
        jmethodID gr = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, app), "getContentResolver", "()Landroid/content/ContentResolver;");
        jobject cr = (*env)->CallObjectMethod(env, app, gr);
        jmethodID open = cr ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cr), "openInputStream",
                                                  "(Landroid/net/Uri;)Ljava/io/InputStream;") : NULL;
        jobject in = open && !(*env)->ExceptionCheck(env) ? (*env)->CallObjectMethod(env, cr, open, u) : NULL;
        jclass ic = in && !(*env)->ExceptionCheck(env) ? (*env)->GetObjectClass(env, in) : NULL;
        jmethodID rd = ic ? (*env)->GetMethodID(env, ic, "read", "([B)I") : NULL;
        jbyteArray buf = rd ? (*env)->NewByteArray(env, 65536) : NULL;
        size_t n = 0, cap = 65536;
        jint r;
        p = buf ? malloc(cap) : NULL;
        while (p && (r = (*env)->CallIntMethod(env, in, rd, buf)) > 0 && !(*env)->ExceptionCheck(env)) {
            if (n + (size_t) r > cap)
                p = realloc(p, cap *= 2);
            (*env)->GetByteArrayRegion(env, buf, 0, r, (jbyte *) p + n);
            n += (size_t) r;
        }
        if ((*env)->ExceptionCheck(env)) {
            free(p);
            p = NULL;
        }
        (*env)->ExceptionClear(env);
        if (ic)
            (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, ic, "close", "()V"));
        *len = n;
    }
    (*env)->ExceptionClear(env);
    return p;
}

/* The bytes a uri (file:, content:) or plain path names; NULL when unreadable. */
static uint8_t *read_uri(JNIEnv *env, const char *uri, size_t *len)
{
    if (!strncmp(uri, "content:", 8))
        return read_content(env, uri, len);
    const char *s = !strncmp(uri, "file://", 7) ? uri + 7 : !strncmp(uri, "file:", 5) ? uri + 5 : uri;
    char *path = malloc(strlen(s) + 1), *o = path;
    for (; *s; s++) {
        unsigned hex;
        if (*s == '%' && sscanf(s + 1, "%2x", &hex) == 1) {
            *o++ = (char) hex;
            s += 2;
        } else {
            *o++ = *s;
        }
    }
    *o = 0;
    struct stat st;
    int fd = *path == '/' && stat(path, &st) == 0 && S_ISREG(st.st_mode) ? open(path, O_RDONLY) : -1;
    free(path);
    if (fd < 0)
        return NULL;
    uint8_t *p = read_fd(fd, len);
    close(fd);
    return p;
}

/* ---- zip archives with stored entries, as storage.c writes them ---- */

typedef struct { char *name; size_t data, size; } zentry;

/* The entries of the archive in p; -1 when p is no readable archive of stored entries. */
static int zip_entries(const uint8_t *p, size_t len, zentry **out)
{
    *out = NULL;
    size_t end = len >= 22 ? len - 22 : 0;
    while (len >= 22 && end > 0 && le32(p + end) != 0x06054b50)
        end--;
    if (len < 22 || le32(p + end) != 0x06054b50)
        return -1;
    int n = (int) le16(p + end + 10);
    size_t cd = le32(p + end + 16);
    zentry *v = calloc((size_t) n + 1, sizeof *v);
    int i = 0;
    for (; i < n; i++) {
        if (cd + 46 > len || le32(p + cd) != 0x02014b50)
            break;
        size_t nl = le16(p + cd + 28), extra = le16(p + cd + 30), comment = le16(p + cd + 32);
        size_t size = le32(p + cd + 20), local = le32(p + cd + 42);
        if (le16(p + cd + 10) != 0 || size != le32(p + cd + 24) || cd + 46 + nl > len || local + 30 > len ||
            le32(p + local) != 0x04034b50)
            break;
        size_t data = local + 30 + le16(p + local + 26) + le16(p + local + 28);
        if (data + size > len)
            break;
        v[i].name = strndup((const char *) p + cd + 46, nl);
        v[i].data = data;
        v[i].size = size;
        cd += 46 + nl + extra + comment;
    }
    if (i < n) {
        for (int k = 0; k < i; k++)
            free(v[k].name);
        free(v);
        return -1;
    }
    *out = v;
    return n;
}

static void zip_free(zentry *v, int n)
{
    for (int i = 0; i < n; i++)
        free(v[i].name);
    free(v);
}

/* ---- fonts: TrueType and OpenType files ---- */

typedef struct { char *family, *style, *path; int weight, italic; } font_info;

/* A name table string: UTF-16BE (Windows and Unicode platforms) or single bytes (Mac). */
static char *font_string(const uint8_t *s, size_t n, int utf16)
{
    char *r = malloc(n * 2 + 1), *o = r;
    for (size_t i = 0; i < n; i += utf16 ? 2 : 1) {
        uint32_t c = utf16 ? (i + 1 < n ? be16(s + i) : 0) : s[i];
        if (c < 0x80) {
            *o++ = (char) c;
        } else if (c < 0x800) {
            *o++ = (char) (0xc0 | c >> 6);
            *o++ = (char) (0x80 | (c & 0x3f));
        } else {
            *o++ = (char) (0xe0 | c >> 12);
            *o++ = (char) (0x80 | ((c >> 6) & 0x3f));
            *o++ = (char) (0x80 | (c & 0x3f));
        }
    }
    *o = 0;
    return r;
}

/* Reads family, style, weight and italic from the font's name, OS/2 and head tables; 0 when p is
 * no readable font. */
static int font_read(const uint8_t *p, size_t len, font_info *f)
{
    memset(f, 0, sizeof *f);
    if (len < 12)
        return 0;
    uint32_t tag = be32(p);
    if (tag != 0x00010000 && tag != 0x4f54544f && tag != 0x74727565)   /* 1.0, 'OTTO', 'true' */
        return 0;
    size_t tables = be16(p + 4), name = 0, name_len = 0, os2 = 0, head = 0;
    if (12 + 16 * tables > len)
        return 0;
    for (size_t i = 0; i < tables; i++) {
        const uint8_t *r = p + 12 + 16 * i;
        size_t off = be32(r + 8), n = be32(r + 12);
        if (off > len || n > len - off)
            return 0;
        if (!memcmp(r, "name", 4)) {
            name = off;
            name_len = n;
        } else if (!memcmp(r, "OS/2", 4) && n >= 64) {
            os2 = off;
        } else if (!memcmp(r, "head", 4) && n >= 46) {
            head = off;
        }
    }
    if (!name || name_len < 6)
        return 0;
    size_t count = be16(p + name + 2), strings = name + be16(p + name + 4);
    int best[2] = { -1, -1 };   /* family, style: typographic ids 16/17 first, then 1/2 */
    for (size_t i = 0; i < count && name + 6 + 12 * (i + 1) <= name + name_len; i++) {
        const uint8_t *r = p + name + 6 + 12 * i;
        uint32_t platform = be16(r), id = be16(r + 6), n = be16(r + 8), off = be16(r + 10);
        if ((platform != 0 && platform != 1 && platform != 3) || strings + off + n > len || n == 0)
            continue;
        int which = id == 1 || id == 16 ? 0 : id == 2 || id == 17 ? 1 : -1;
        int rank = (id >= 16) * 2 + (platform == 3);
        if (which < 0 || rank <= best[which])
            continue;
        best[which] = rank;
        char **dst = which ? &f->style : &f->family;
        free(*dst);
        *dst = font_string(p + strings + off, n, platform != 1);
    }
    f->weight = os2 ? (int) be16(p + os2 + 4) : 400;
    f->italic = os2 ? be16(p + os2 + 62) & 1 : head ? (be16(p + head + 44) & 2) != 0 : 0;
    if (f->weight < 100 || f->weight > 1000)
        f->weight = 400;
    if (!f->family || !*f->family) {
        free(f->family);
        free(f->style);
        f->family = f->style = NULL;
        return 0;
    }
    if (!f->style)
        f->style = strdup(f->italic ? "Italic" : "Regular");
    return 1;
}

static char *fonts_dir(JNIEnv *env)
{
    char *files = files_dir(env), *d = str_printf("%s/fonts", files);
    free(files);
    mkdirs(d);
    return d;
}

/* The imported fonts: the readable font files under <files dir>/fonts. */
static int fonts_list(JNIEnv *env, font_info **out)
{
    char *d = fonts_dir(env);
    DIR *dir = opendir(d);
    int n = 0, cap = 8;
    font_info *v = malloc(cap * sizeof *v);
    struct dirent *e;
    while (dir && (e = readdir(dir))) {
        char *path = str_printf("%s/%s", d, e->d_name);
        size_t len = 0;
        uint8_t *p = e->d_name[0] != '.' ? read_uri(env, path, &len) : NULL;
        if (n == cap)
            v = realloc(v, (cap *= 2) * sizeof *v);
        if (p && font_read(p, len, &v[n])) {
            v[n++].path = path;
        } else {
            free(path);
        }
        free(p);
    }
    if (dir)
        closedir(dir);
    free(d);
    *out = v;
    return n;
}

static void fonts_free(font_info *v, int n)
{
    for (int i = 0; i < n; i++) {
        free(v[i].family);
        free(v[i].style);
        free(v[i].path);
    }
    free(v);
}

/* Font descriptors (MiscHelpers.readFontSettings): 0 family, 1 weight, 2 italic, 3 source type
 * (1: a font file), 4 file path. */
J(jbyteArray, project_font_FontRepository, nativeGetFontDescriptors)(JNIEnv *env, jclass cls, jboolean includeProperties)
{
    font_info *v;
    int n = fonts_list(env, &v);
    fb_t b = { 0 };
    fb_tab root = fb_table(&b, 1);
    size_t slot = fb_vec(&b, root, 0, n);
    for (int i = 0; i < n; i++) {
        fb_tab t = fb_table(&b, 5);
        fb_str(&b, t, 0, v[i].family);
        fb_i32(&b, t, 1, v[i].weight);
        fb_u8(&b, t, 2, (uint8_t) v[i].italic);
        fb_i32(&b, t, 3, 1);
        fb_str(&b, t, 4, v[i].path);
        fb_vec_tab(&b, slot, i, t);
    }
    fonts_free(v, n);
    return fb_finish(env, &b);
}

/* ---- palettes: Adobe swatch exchange (.ase) and GIMP (.gpl) files ---- */

static uint32_t argb(double r, double g, double b)
{
    double c[3] = { r, g, b };
    uint32_t v = 0xff000000u;
    for (int i = 0; i < 3; i++)
        v |= (uint32_t) (c[i] < 0 ? 0 : c[i] > 1 ? 255 : c[i] * 255 + 0.5) << (16 - 8 * i);
    return v;
}

static float bef(const uint8_t *p)
{
    uint32_t u = be32(p);
    float f;
    memcpy(&f, &u, 4);
    return f;
}

/* The colors of a palette file; -1 when p is none (a palette of no colors is none either). */
static int palette_read(const uint8_t *p, size_t len, uint32_t **out)
{
    int n = 0;
    uint32_t *v = malloc(sizeof *v * (len / 4 + 1));
    if (len >= 12 && !memcmp(p, "ASEF", 4)) {
        size_t blocks = be32(p + 8), at = 12;
        for (size_t i = 0; i < blocks; i++) {
            if (at + 6 > len || be32(p + at + 2) > len - at - 6)
                goto fail;
            size_t size = be32(p + at + 2), b = at + 6;
            if (be16(p + at) == 1) {
                size_t name = b + 2 + 2 * be16(p + b);
                if (name + 4 > b + size)
                    goto fail;
                const uint8_t *m = p + name, *c = m + 4;
                size_t room = b + size - name - 4;
                if (!memcmp(m, "RGB ", 4) && room >= 12)
                    v[n++] = argb(bef(c), bef(c + 4), bef(c + 8));
                else if (!memcmp(m, "CMYK", 4) && room >= 16)
                    v[n++] = argb((1 - bef(c)) * (1 - bef(c + 12)), (1 - bef(c + 4)) * (1 - bef(c + 12)), (1 - bef(c + 8)) * (1 - bef(c + 12)));
                else if (!memcmp(m, "Gray", 4) && room >= 4)
                    v[n++] = argb(bef(c), bef(c), bef(c));
            }
            at = b + size;
        }
    } else if (len >= 12 && !memcmp(p, "GIMP Palette", 12)) {
        char *text = strndup((const char *) p, len), *save = NULL;
        for (char *line = strtok_r(text, "\r\n", &save); line; line = strtok_r(NULL, "\r\n", &save)) {
            int r, g, b;
            if (sscanf(line, " %d %d %d", &r, &g, &b) == 3)
                v[n++] = argb(r / 255.0, g / 255.0, b / 255.0);
        }
        free(text);
    }
    if (n > 0) {
        *out = v;
        return n;
    }
fail:
    free(v);
    *out = NULL;
    return -1;
}

/* ---- ContentImportRepository: a session keeps the candidates it found ---- */

typedef struct {
    int kind;
    char *name, *source, *project;   /* project: the archive folder of a project candidate */
    font_info font;
} candidate;

typedef struct { candidate *v; int n, cap; } session;

static candidate *session_add(session *s, int kind, const char *name, const char *source)
{
    if (s->n == s->cap)
        s->v = realloc(s->v, (s->cap = s->cap ? s->cap * 2 : 8) * sizeof *s->v);
    candidate *c = &s->v[s->n++];
    memset(c, 0, sizeof *c);
    c->kind = kind;
    c->name = strdup(name);
    c->source = strdup(source);
    return c;
}

static void session_clear(session *s)
{
    for (int i = 0; i < s->n; i++) {
        free(s->v[i].name);
        free(s->v[i].source);
        free(s->v[i].project);
        free(s->v[i].font.family);
        free(s->v[i].font.style);
    }
    s->n = 0;
}

/* The projects of an archive: one per top folder that holds a settings.bin, under its name. */
static void load_projects(session *s, const uint8_t *p, zentry *z, int n, const char *source, const char *fallback)
{
    for (int i = 0; i < n; i++) {
        char *slash = strchr(z[i].name, '/');
        if (!slash || strcmp(slash + 1, "settings.bin"))
            continue;
        size_t dl = (size_t) (slash - z[i].name) + 1;
        char *name = NULL;
        for (int k = 0; k < n; k++)
            if (!strncmp(z[k].name, z[i].name, dl) && !strcmp(z[k].name + dl, "name") && z[k].size)
                name = strndup((const char *) p + z[k].data, z[k].size);
        candidate *c = session_add(s, K_PROJECT, name ? name : fallback, source);
        c->project = strndup(z[i].name, dl);
        free(name);
    }
}

#define CI(ret, name) J(ret, importing_ContentImportRepository, name)

CI(jlong, nativeCreateSession)(JNIEnv *env, jclass cls) { return handle_new(H_IMPORT, calloc(1, sizeof(session))); }

CI(void, nativeDestroySession)(JNIEnv *env, jclass cls, jlong handle)
{
    session *s = handle_free(handle, H_IMPORT);
    if (s) {
        session_clear(s);
        free(s->v);
        free(s);
    }
}

static char *array_str(JNIEnv *env, jobjectArray a, int i)
{
    jstring s = a && i < (*env)->GetArrayLength(env, a) ? (*env)->GetObjectArrayElement(env, a, i) : NULL;
    char *r = jstr(env, s);
    return r ? r : strdup("");
}

/* A candidate table: 0 kind, 1 name, 2 font (0 family, 1 style, 2 file path, 3 weight in
 * hundreds, 4 italic). */
static fb_tab candidate_table(fb_t *b, const candidate *c)
{
    fb_tab t = fb_table(b, 3);
    fb_i32(b, t, 0, c->kind);
    fb_str(b, t, 1, c->name);
    if (c->kind == K_FONT) {
        fb_tab f = fb_table(b, 5);
        fb_str(b, f, 0, c->font.family);
        fb_str(b, f, 1, c->font.style);
        fb_str(b, f, 2, c->source);
        fb_u8(b, f, 3, (uint8_t) (c->font.weight / 100));
        fb_u8(b, f, 4, (uint8_t) c->font.italic);
        fb_tab_field(b, t, 2, f);
    }
    return t;
}

CI(jbyteArray, nativeLoadCandidates)(JNIEnv *env, jclass cls, jlong handle, jobjectArray uris, jobjectArray names,
                                     jobjectArray mimeTypes, jint options)
{
    session *s = handle_get(handle, H_IMPORT);
    if (!s)
        return fb_empty(env);
    session_clear(s);
    int count = uris ? (*env)->GetArrayLength(env, uris) : 0;
    for (int i = 0; i < count; i++) {
        char *uri = array_str(env, uris, i), *name = array_str(env, names, i);
        size_t len = 0;
        uint8_t *p = read_uri(env, uri, &len);
        zentry *z;
        uint32_t *colors;
        font_info f;
        int n;
        if (!p) {
            /* unreadable: nothing found */
        } else if ((options & K_PROJECT) && (n = zip_entries(p, len, &z)) >= 0) {
            load_projects(s, p, z, n, uri, *name ? name : "Project");
            zip_free(z, n);
        } else if ((options & K_PALETTE) && palette_read(p, len, &colors) > 0) {
            session_add(s, K_PALETTE, *name ? name : "Palette", uri);
            free(colors);
        } else if ((options & K_FONT) && font_read(p, len, &f)) {
            session_add(s, K_FONT, f.family, uri)->font = f;
        }
        free(p);
        free(uri);
        free(name);
    }
    fb_t b = { 0 };
    fb_tab root = fb_table(&b, 1);
    size_t slot = fb_vec(&b, root, 0, s->n);
    for (int i = 0; i < s->n; i++)
        fb_vec_tab(&b, slot, i, candidate_table(&b, &s->v[i]));
    return fb_finish(env, &b);
}

/* The archive folder's files become a new project (<files dir>/projects/<new id>); its id, or NULL. */
static char *import_project(JNIEnv *env, const candidate *c)
{
    size_t len;
    uint8_t *p = read_uri(env, c->source, &len);
    zentry *z;
    int n = p ? zip_entries(p, len, &z) : -1, ok = n > 0;
    char id[37];
    new_uuid(id);
    char *files = files_dir(env), *dir = str_printf("%s/projects/%s", files, id);
    ok = ok && mkdirs(dir);
    size_t pl = strlen(c->project);
    for (int i = 0; ok && i < n; i++) {
        const char *rest = z[i].name + pl;
        if (strncmp(z[i].name, c->project, pl) || !*rest || strchr(rest, '/') || !strcmp(rest, "deleted"))
            continue;
        char *f = str_printf("%s/%s", dir, rest);
        ok = file_write(f, p + z[i].data, z[i].size);
        free(f);
    }
    if (!ok)
        remove_tree(dir, 0, 1);
    if (n >= 0)
        zip_free(z, n);
    free(p);
    free(dir);
    free(files);
    return ok ? strdup(id) : NULL;
}

/* The font file is copied into the fonts folder, under its own name unless that is taken. */
static int import_font(JNIEnv *env, const candidate *c)
{
    size_t len;
    uint8_t *p = read_uri(env, c->source, &len);
    const char *base = strrchr(c->source, '/');
    base = base ? base + 1 : c->source;
    char *d = fonts_dir(env), *f = str_printf("%s/%s", d, *base ? base : "font.ttf");
    for (int i = 2; access(f, F_OK) == 0; i++) {
        free(f);
        f = str_printf("%s/%d-%s", d, i, *base ? base : "font.ttf");
    }
    int ok = p && file_write(f, p, len);
    free(f);
    free(d);
    free(p);
    return ok;
}

static int import_palette(JNIEnv *env, const candidate *c)
{
    size_t len;
    uint8_t *p = read_uri(env, c->source, &len);
    uint32_t *colors = NULL;
    int n = p ? palette_read(p, len, &colors) : -1, ok = n > 0 && palette_store(env, colors, n) >= 0;
    free(colors);
    free(p);
    return ok;
}

/* Each given candidate (matched to the session's by kind and name) is stored. The result: 0 colors
 * (palettes), 1 items (projects) and 2 fonts imported; ProjectRepository hears of new projects. */
CI(jbyteArray, nativeImportCandidates)(JNIEnv *env, jclass cls, jlong handle, jbyteArray candidates)
{
    session *s = handle_get(handle, H_IMPORT);
    size_t len, first = 0;
    uint8_t *p = getbytes(env, candidates, &len);
    int n = s && p ? fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first) : 0;
    int colors = 0, fonts = 0, np = 0;
    char **projects = calloc((size_t) n + 1, sizeof *projects);
    char *used = s ? calloc((size_t) s->n + 1, 1) : NULL;
    for (int i = 0; i < n; i++) {
        size_t t = fb_read_ref(p, len, first + 4 * (size_t) i);
        int kind = fb_read_i32(p, len, fb_read_field(p, len, t, 0));
        char *name = fb_read_str(p, len, fb_read_field(p, len, t, 1));
        for (int k = 0; k < s->n; k++) {
            candidate *c = &s->v[k];
            if (used[k] || c->kind != kind || strcmp(c->name, name ? name : ""))
                continue;
            used[k] = 1;
            if (kind == K_PROJECT)
                np += (projects[np] = import_project(env, c)) != NULL;
            else if (kind == K_FONT)
                fonts += import_font(env, c);
            else
                colors += import_palette(env, c);
            break;
        }
        free(name);
    }
    jclass repo = np ? app_class(env, "com/obritra/project/ProjectRepository") : NULL;
    if (repo)
        projects_changed(env, repo, projects, np);
    strings_free(projects, np);
    free(used);
    free(p);
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 3);
    fb_i32(&b, t, 0, colors);
    fb_i32(&b, t, 1, np);
    fb_i32(&b, t, 2, fonts);
    return fb_finish(env, &b);
}

/* ---- IconHelper: an icon's drawing, fetched once from the app's server and kept ---- */

/* GET of url (http only) into path; 1 when the server answered 200 and the body was written. */
static int http_get(const char *url, const char *path)
{
    char host[256], port[8] = "80";
    const char *rest = !strncmp(url, "http://", 7) ? url + 7 : NULL;
    size_t hl = rest ? strcspn(rest, ":/") : 0;
    if (!rest || hl == 0 || hl >= sizeof host)
        return 0;
    memcpy(host, rest, hl);
    host[hl] = 0;
    rest += hl;
    if (*rest == ':') {
        size_t pl = strcspn(++rest, "/");
        snprintf(port, sizeof port, "%.*s", (int) (pl < 6 ? pl : 6), rest);
        rest += pl;
    }
    struct addrinfo hints = { .ai_socktype = SOCK_STREAM }, *ai;
    if (getaddrinfo(host, port, &hints, &ai) != 0)
        return 0;
    int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol), ok = 0;
    struct timeval tv = { 10, 0 };
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
    if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
        char *req = str_printf("GET %s HTTP/1.0\r\nHost: %s\r\nConnection: close\r\n\r\n", *rest ? rest : "/", host);
        if (write(fd, req, strlen(req)) == (ssize_t) strlen(req)) {
            size_t len;
            uint8_t *r = read_fd(fd, &len);
            char *body = len > 12 ? memmem(r, len, "\r\n\r\n", 4) : NULL;
            ok = body && !strncmp((char *) r, "HTTP/1.", 7) && !strncmp((char *) r + 8, " 200", 4) &&
                 file_write(path, (uint8_t *) body + 4, len - (size_t) (body + 4 - (char *) r));
            free(r);
        }
        free(req);
    }
    if (fd >= 0)
        close(fd);
    freeaddrinfo(ai);
    return ok;
}

/* The drawing of icon name in the style the options give (IconHelper.getIconPath: 0 style, 1
 * optical size, 2 grade, 3 weight, 4 fill), as a file: uri; "" when it cannot be had. */
J(jstring, imagepicker_icons_IconHelper, nativeGetIconPath)(JNIEnv *env, jclass cls, jstring category, jbyteArray data)
{
    size_t len;
    uint8_t *p = getbytes(env, data, &len);
    size_t root = p ? fb_read_root(p, len) : 0;
    int v[5], def[5] = { 0, 24, 0, 400, 0 };
    for (int i = 0; i < 5; i++) {
        size_t at = root ? fb_read_field(p, len, root, i) : 0;
        v[i] = at ? fb_read_i32(p, len, at) : def[i];
    }
    free(p);
    char *name = jstr(env, category);
    jstring r = newstr(env, "");
    if (name && *name && strlen(name) < 128 && strspn(name, "abcdefghijklmnopqrstuvwxyz0123456789_-") == strlen(name)) {
        char *files = files_dir(env), *d = str_printf("%s/icons", files);
        char *f = str_printf("%s/%s-%d-%d-%d-%d-%d.svg", d, name, v[0], v[1], v[2], v[3], v[4]);
        jclass bc = app_class(env, "com/obritra/backend/BackendConfig");
        jmethodID ga = bc ? (*env)->GetStaticMethodID(env, bc, "getServerAddress", "()Ljava/lang/String;") : NULL;
        char *server = ga ? jstr(env, (*env)->CallStaticObjectMethod(env, bc, ga)) : NULL;
        (*env)->ExceptionClear(env);
        char *url = server ? str_printf("%s/icons/%s.svg?style=%d&opsz=%d&grade=%d&weight=%d&fill=%d", server, name,
                                        v[0], v[1], v[2], v[3], v[4]) : NULL;
        mkdirs(d);
        if (access(f, R_OK) == 0 || (url && http_get(url, f))) {
            char *u = str_printf("file://%s", f);
            r = newstr(env, u);
            free(u);
        }
        free(url);
        free(server);
        free(f);
        free(d);
        free(files);
    }
    free(name);
    return r;
}
