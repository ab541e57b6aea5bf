/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Files and stores: projects
 * (one folder each under <files dir>/projects), project folders, templates, components, recent
 * images, fonts, file helpers and previews, image formats, temporary files, local media, content
 * import and path helpers. Nothing is decoded or rendered.
 */
#define _GNU_SOURCE   /* strcasestr */
#include "toolkit.h"

#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

/* ---- projects: <files dir>/projects/<id>/ with settings.bin, name, and a "deleted" mark ---- */

static char *project_dir(JNIEnv *env, const char *id)
{
    if (!id || !*id || strchr(id, '/') || !strcmp(id, ".") || !strcmp(id, ".."))
        return NULL;
    char *files = files_dir(env), *d = str_printf("%s/projects/%s", files, id);
    free(files);
    return d;
}

static int is_dir(const char *path)
{
    struct stat st;
    return path && stat(path, &st) == 0 && S_ISDIR(st.st_mode);
}

static char *project_file(JNIEnv *env, const char *id, const char *name)
{
    char *d = project_dir(env, id);
    char *f = d ? str_printf("%s/%s", d, name) : NULL;
    free(d);
    return f;
}

static int project_exists(JNIEnv *env, const char *id)
{
    char *d = project_dir(env, id);
    int ok = is_dir(d);
    free(d);
    return ok;
}

static int project_deleted(JNIEnv *env, const char *id)
{
    char *f = project_file(env, id, "deleted");
    int deleted = f && access(f, F_OK) == 0;
    free(f);
    return deleted;
}

static int project_mark(JNIEnv *env, const char *id, int deleted)
{
    if (!project_exists(env, id))
        return 0;
    char *f = project_file(env, id, "deleted");
    int ok = deleted ? file_write(f, "", 0) : (unlink(f) == 0 || access(f, F_OK) != 0);
    free(f);
    return ok;
}

/* Project table: 0 id, 1 name, 2 created and 3 modified (ms since 1970), 4 deleted. */
static void project_table(JNIEnv *env, fb_t *b, fb_tab t, const char *id)
{
    char *d = project_dir(env, id), *nf = project_file(env, id, "name");
    char *name = file_read(nf, NULL);
    struct stat st;
    stat(d, &st);
    fb_str(b, t, 0, id);
    fb_str(b, t, 1, name ? name : "");
    fb_i64(b, t, 2, (int64_t) st.st_ctime * 1000);
    fb_i64(b, t, 3, (int64_t) st.st_mtime * 1000);
    fb_u8(b, t, 4, (uint8_t) project_deleted(env, id));
    free(name);
    free(nf);
    free(d);
}

typedef struct { char *id, *name; time_t mtime; int64_t size; } entry;

static int sort_order;   /* the order list_projects sorts by: the grid options' sort order */

/* 0/1 name, 2/3 date, 4/5 size, ascending then descending; any other order is newest first. */
static int by_order(const void *a, const void *b)
{
    const entry *x = a, *y = b;
    int c;
    switch (sort_order) {
    case 0: case 1: c = strcasecmp(x->name, y->name); break;
    case 4: case 5: c = x->size < y->size ? -1 : x->size > y->size; break;
    case 2: c = x->mtime < y->mtime ? -1 : x->mtime > y->mtime; break;
    default: c = x->mtime < y->mtime ? 1 : x->mtime > y->mtime ? -1 : 0; break;
    }
    if (sort_order == 1 || sort_order == 3 || sort_order == 5)
        c = -c;
    return c ? c : strcmp(x->id, y->id);
}

/* <files dir>/<name>, opened (NULL when absent); root gets its path. */
static DIR *open_store(JNIEnv *env, const char *name, char **root)
{
    char *files = files_dir(env);
    *root = str_printf("%s/%s", files, name);
    free(files);
    return opendir(*root);
}

static int sorted(entry *v, int n, int order, entry **out)
{
    static pthread_mutex_t sort_lock = PTHREAD_MUTEX_INITIALIZER;
    pthread_mutex_lock(&sort_lock);
    sort_order = order;
    qsort(v, (size_t) n, sizeof *v, by_order);
    pthread_mutex_unlock(&sort_lock);
    *out = v;
    return n;
}

/* The project ids on disk in the given order: which 0 the live ones, 1 the deleted, 2 both. */
static int list_projects(JNIEnv *env, int which, int order, entry **out)
{
    char *root;
    DIR *dir = open_store(env, "projects", &root);
    int n = 0, cap = 16;
    entry *v = malloc(cap * sizeof *v);
    struct dirent *e;
    while (dir && (e = readdir(dir))) {
        if (e->d_name[0] == '.' || !project_exists(env, e->d_name) || (which != 2 && project_deleted(env, e->d_name) != which))
            continue;
        if (n == cap)
            v = realloc(v, (cap *= 2) * sizeof *v);
        char *d = str_printf("%s/%s", root, e->d_name), *nf = str_printf("%s/name", d);
        struct stat st;
        v[n].mtime = stat(d, &st) == 0 ? st.st_mtime : 0;
        v[n].name = file_read(nf, NULL);
        if (!v[n].name)
            v[n].name = strdup("");
        v[n].size = 0;
        DIR *pd = opendir(d);
        struct dirent *f;
        while (pd && (f = readdir(pd))) {
            char *fp = str_printf("%s/%s", d, f->d_name);
            if (stat(fp, &st) == 0 && S_ISREG(st.st_mode))
                v[n].size += st.st_size;
            free(fp);
        }
        if (pd)
            closedir(pd);
        v[n++].id = strdup(e->d_name);
        free(nf);
        free(d);
    }
    if (dir)
        closedir(dir);
    free(root);
    return sorted(v, n, order, out);
}

/* The first n entries as a vector of five-field tables in field 0 of the root, each filled by fill. */
static jbyteArray entries_answer(JNIEnv *env, entry *v, int n, void (*fill)(JNIEnv *, fb_t *, fb_tab, const char *))
{
    fb_t b = { 0 };
    fb_tab root = fb_table(&b, 1);
    size_t slot = fb_vec(&b, root, 0, n);
    for (int i = 0; i < n; i++) {
        fb_tab t = fb_table(&b, 5);
        fill(env, &b, t, v[i].id);
        fb_vec_tab(&b, slot, i, t);
    }
    return fb_finish(env, &b);
}

static void entries_free(entry *v, int n)
{
    for (int i = 0; i < n; i++) {
        free(v[i].id);
        free(v[i].name);
    }
    free(v);
}

static jbyteArray string_set(JNIEnv *env, char **v, int n)
{
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 1);
    size_t slot = fb_vec(&b, t, 0, n);
    for (int i = 0; i < n; i++)
        fb_vec_str(&b, slot, i, v[i]);
    return fb_finish(env, &b);
}

/* Tells ProjectRepository (cls) that the listed projects were added, changed or removed. */
void projects_changed(JNIEnv *env, jclass cls, char **ids, int n)
{
    call_void(env, NULL, cls, "onNativeProjectCollectionChanged", "([B)V", string_set(env, ids, n));
}

static void project_changed(JNIEnv *env, jclass cls, char *id)
{
    projects_changed(env, cls, &id, 1);
}

static int ids_from(JNIEnv *env, jbyteArray ids, char ***out)
{
    size_t len;
    uint8_t *p = getbytes(env, ids, &len);
    int n = fb_read_strings(p, len, 0, out);
    free(p);
    return n;
}

#define PR(ret, name) J(ret, project_ProjectRepository, name)

PR(jstring, nativeCreateProject)(JNIEnv *env, jclass cls, jbyteArray data)
{
    char id[37];
    new_uuid(id);
    char *d = project_dir(env, id), *f = project_file(env, id, "settings.bin");
    size_t len;
    uint8_t *p = getbytes(env, data, &len);
    int ok = mkdirs(d) && file_write(f, p ? p : (uint8_t *) "", len);
    free(p);
    free(f);
    free(d);
    if (ok)
        project_changed(env, cls, id);
    return ok ? newstr(env, id) : NULL;
}

PR(jstring, nativeDuplicateProject)(JNIEnv *env, jclass cls, jstring projectId)
{
    char *src = jstr(env, projectId), *from = project_dir(env, src);
    jstring result = NULL;
    if (is_dir(from)) {
        char id[37];
        new_uuid(id);
        char *to = project_dir(env, id);
        int ok = mkdirs(to);
        DIR *dir = opendir(from);
        struct dirent *e;
        while (ok && dir && (e = readdir(dir))) {
            char *a = str_printf("%s/%s", from, e->d_name), *b = str_printf("%s/%s", to, e->d_name);
            struct stat st;
            if (stat(a, &st) == 0 && S_ISREG(st.st_mode) && strcmp(e->d_name, "deleted") != 0)
                ok = copy_file(a, b);
            free(a);
            free(b);
        }
        if (dir)
            closedir(dir);
        if (ok) {
            result = newstr(env, id);
            project_changed(env, cls, id);
        }
        free(to);
    }
    free(from);
    free(src);
    return result;
}

PR(jbyteArray, nativeGetProject)(JNIEnv *env, jclass cls, jstring projectId)
{
    char *id = jstr(env, projectId);
    jbyteArray r;
    if (project_exists(env, id)) {
        fb_t b = { 0 };
        fb_tab t = fb_table(&b, 5);
        project_table(env, &b, t, id);
        r = fb_finish(env, &b);
    } else {
        r = newbytes(env, NULL, 0);
    }
    free(id);
    return r;
}

/* The projects (the deleted ones too when includeDeleted) in the sort order: a vector of project
 * tables in field 0. */
PR(jbyteArray, nativeGetNonEmptyProjects)(JNIEnv *env, jclass cls, jboolean includeDeleted, jint sortOrder)
{
    entry *v;
    int n = list_projects(env, includeDeleted ? 2 : 0, sortOrder, &v);
    jbyteArray r = entries_answer(env, v, n, project_table);
    entries_free(v, n);
    return r;
}

PR(jbyteArray, nativeGetDeletedProjectIds)(JNIEnv *env, jclass cls)
{
    entry *v;
    int n = list_projects(env, 1, -1, &v);
    char **ids = malloc((n ? (size_t) n : 1) * sizeof *ids);
    for (int i = 0; i < n; i++)
        ids[i] = v[i].id;
    jbyteArray r = string_set(env, ids, n);
    free(ids);
    entries_free(v, n);
    return r;
}

PR(jstring, nativeGetProjectThumbnailFile)(JNIEnv *env, jclass cls, jstring projectId)
{
    char *id = jstr(env, projectId), *f = project_file(env, id, "thumbnail.png");
    jstring r = f && access(f, R_OK) == 0 ? newstr(env, f) : NULL;
    free(f);
    free(id);
    return r;
}

PR(jboolean, nativeHasLoadedProjects)(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

PR(void, nativeRefreshProjects)(JNIEnv *env, jclass cls) {}

PR(jboolean, nativeMarkProjectDeleted)(JNIEnv *env, jclass cls, jstring projectId)
{
    char *id = jstr(env, projectId);
    int ok = project_mark(env, id, 1);
    if (ok)
        project_changed(env, cls, id);
    free(id);
    return (jboolean) ok;
}

static jboolean mark_all(JNIEnv *env, jclass cls, jbyteArray ids, int deleted)
{
    char **v;
    int n = ids_from(env, ids, &v), ok = n > 0;
    for (int i = 0; i < n; i++)
        ok &= project_mark(env, v[i], deleted);
    if (n > 0)
        projects_changed(env, cls, v, n);
    strings_free(v, n);
    return (jboolean) ok;
}

PR(jboolean, nativeMarkProjectsDeleted)(JNIEnv *env, jclass cls, jbyteArray ids) { return mark_all(env, cls, ids, 1); }
PR(jboolean, nativeRestoreProjects)(JNIEnv *env, jclass cls, jbyteArray ids) { return mark_all(env, cls, ids, 0); }

PR(jboolean, nativePurgeProject)(JNIEnv *env, jclass cls, jstring projectId)
{
    char *id = jstr(env, projectId), *d = project_dir(env, id);
    int ok = is_dir(d) && remove_tree(d, 0, 1);
    if (ok)
        project_changed(env, cls, id);
    free(d);
    free(id);
    return (jboolean) ok;
}

PR(jboolean, nativeRenameProject)(JNIEnv *env, jclass cls, jstring projectId, jstring name)
{
    char *id = jstr(env, projectId), *n = jstr(env, name), *f = project_file(env, id, "name");
    int ok = project_exists(env, id) && file_write(f, n ? n : "", n ? strlen(n) : 0);
    if (ok)
        project_changed(env, cls, id);
    free(f);
    free(n);
    free(id);
    return (jboolean) ok;
}

/* ---- zip archives (entries stored, not compressed) ---- */

static uint32_t crc_table[256];

static void crc_init(void)
{
    for (uint32_t i = 0; i < 256; i++) {
        uint32_t c = i;
        for (int k = 0; k < 8; k++)
            c = c & 1 ? 0xedb88320u ^ (c >> 1) : c >> 1;
        crc_table[i] = c;
    }
}

static void le(FILE *f, uint32_t v, int bytes)
{
    for (int i = 0; i < bytes; i++)
        fputc((int) ((v >> (8 * i)) & 0xff), f);
}

/* Writes files[i] under names[i]; returns 1 when every file went in. */
static int zip_write(const char *dest, char **files, char **names, int n)
{
    static pthread_once_t once = PTHREAD_ONCE_INIT;
    pthread_once(&once, crc_init);
    FILE *out = fopen(dest, "wb");
    if (!out)
        return 0;
    uint32_t *crc = calloc((size_t) n + 1, sizeof *crc), *size = calloc((size_t) n + 1, sizeof *size), *offset = calloc((size_t) n + 1, sizeof *offset);
    int *entry = calloc((size_t) n + 1, sizeof *entry);
    int ok = 1, written = 0;
    char buf[65536];
    for (int i = 0; i < n; i++) {
        FILE *in = fopen(files[i], "rb");
        if (!in) {
            ok = 0;
            continue;
        }
        uint32_t c = 0xffffffffu, s = 0;
        size_t r;
        while ((r = fread(buf, 1, sizeof buf, in)) > 0) {
            for (size_t k = 0; k < r; k++)
                c = crc_table[(c ^ (uint8_t) buf[k]) & 0xff] ^ (c >> 8);
            s += (uint32_t) r;
        }
        entry[written] = i;
        crc[written] = ~c;
        size[written] = s;
        offset[written] = (uint32_t) ftell(out);
        size_t nl = strlen(names[i]);
        le(out, 0x04034b50, 4); le(out, 20, 2); le(out, 0x0800, 2); le(out, 0, 2); le(out, 0, 2); le(out, 0x21, 2);
        le(out, crc[written], 4); le(out, s, 4); le(out, s, 4); le(out, (uint32_t) nl, 2); le(out, 0, 2);
        fwrite(names[i], 1, nl, out);
        rewind(in);
        while ((r = fread(buf, 1, sizeof buf, in)) > 0)
            fwrite(buf, 1, r, out);
        fclose(in);
        written++;
    }
    uint32_t cd = (uint32_t) ftell(out);
    for (int i = 0; i < written; i++) {
        const char *name = names[entry[i]];
        size_t nl = strlen(name);
        le(out, 0x02014b50, 4); le(out, 20, 2); le(out, 20, 2); le(out, 0x0800, 2); le(out, 0, 2); le(out, 0, 2); le(out, 0x21, 2);
        le(out, crc[i], 4); le(out, size[i], 4); le(out, size[i], 4); le(out, (uint32_t) nl, 2); le(out, 0, 2); le(out, 0, 2);
        le(out, 0, 2); le(out, 0, 2); le(out, 0, 4); le(out, offset[i], 4);
        fwrite(name, 1, nl, out);
    }
    uint32_t cdsize = (uint32_t) ftell(out) - cd;
    le(out, 0x06054b50, 4); le(out, 0, 2); le(out, 0, 2); le(out, (uint32_t) written, 2); le(out, (uint32_t) written, 2);
    le(out, cdsize, 4); le(out, cd, 4); le(out, 0, 2);
    ok &= fclose(out) == 0;
    free(entry);
    free(crc);
    free(size);
    free(offset);
    return ok;
}

/* The listed projects, each as <id>/<file> entries of one archive at path. */
PR(jboolean, nativeExportProjects)(JNIEnv *env, jclass cls, jbyteArray ids, jstring path)
{
    char **v, *dest = jstr(env, path);
    int n = ids_from(env, ids, &v), count = 0, cap = 16, ok = n > 0 && dest;
    char **files = malloc(cap * sizeof *files), **names = malloc(cap * sizeof *names);
    for (int i = 0; ok && i < n; i++) {
        char *d = project_dir(env, v[i]);
        DIR *dir = d ? opendir(d) : NULL;
        struct dirent *e;
        ok = dir != NULL;
        while (dir && (e = readdir(dir))) {
            char *f = str_printf("%s/%s", d, e->d_name);
            struct stat st;
            if (stat(f, &st) == 0 && S_ISREG(st.st_mode) && strcmp(e->d_name, "deleted") != 0) {
                if (count == cap) {
                    cap *= 2;
                    files = realloc(files, cap * sizeof *files);
                    names = realloc(names, cap * sizeof *names);
                }
                files[count] = f;
                names[count++] = str_printf("%s/%s", v[i], e->d_name);
            } else {
                free(f);
            }
        }
        if (dir)
            closedir(dir);
        free(d);
    }
    if (ok)
        ok = zip_write(dest, files, names, count);
    for (int i = 0; i < count; i++) {
        free(files[i]);
        free(names[i]);
    }
    free(files);
    free(names);
    strings_free(v, n);
    free(dest);
    return (jboolean) ok;
}

/* ---- ProjectFolderStructureManager: <files dir>/folders.bin in the snapshot's own format, the
 * root's field 0 a vector of folder tables: 1 and 2 the id's high and low halves, 3 and 4 the
 * parent's (0 at the top), 5 the name, 6 the ids of the projects in the folder. Every call
 * answers with the whole structure as it stands after it. ---- */

typedef struct { int64_t id[2], parent[2]; char *name; char **projects; int np; } folder;

static pthread_mutex_t folders_lock = PTHREAD_MUTEX_INITIALIZER;

static char *folders_file(JNIEnv *env)
{
    char *files = files_dir(env), *f = str_printf("%s/folders.bin", files);
    free(files);
    return f;
}

static int folders_load(JNIEnv *env, folder **out)
{
    char *path = folders_file(env);
    size_t len;
    uint8_t *p = (uint8_t *) file_read(path, &len);
    free(path);
    size_t first = 0;
    int n = fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first);
    folder *v = calloc((size_t) n + 1, sizeof *v);
    for (int i = 0; i < n; i++) {
        size_t t = fb_read_ref(p, len, first + 4 * (size_t) i), pf = 0;
        for (int k = 0; k < 2; k++) {
            v[i].id[k] = fb_read_i64(p, len, fb_read_field(p, len, t, 1 + k));
            v[i].parent[k] = fb_read_i64(p, len, fb_read_field(p, len, t, 3 + k));
        }
        v[i].name = fb_read_str(p, len, fb_read_field(p, len, t, 5));
        int np = fb_read_vector(p, len, fb_read_field(p, len, t, 6), &pf);
        v[i].projects = calloc((size_t) np + 1, sizeof *v[i].projects);
        for (int k = 0; k < np; k++) {
            char *id = fb_read_str(p, len, pf + 4 * (size_t) k);
            if (id)
                v[i].projects[v[i].np++] = id;
        }
    }
    free(p);
    *out = v;
    return n;
}

static void folder_clear(folder *f)
{
    free(f->name);
    strings_free(f->projects, f->np);
}

/* The snapshot of the n folders (written to the file when save); frees them. */
static jbyteArray folders_answer(JNIEnv *env, folder *v, int n, int save)
{
    fb_t b = { 0 };
    fb_tab root = fb_table(&b, 1);
    size_t slot = fb_vec(&b, root, 0, n);
    for (int i = 0; i < n; i++) {
        fb_tab t = fb_table(&b, 7);
        for (int k = 0; k < 2; k++) {
            fb_i64(&b, t, 1 + k, v[i].id[k]);
            fb_i64(&b, t, 3 + k, v[i].parent[k]);
        }
        fb_str(&b, t, 5, v[i].name ? v[i].name : "");
        size_t ps = fb_vec(&b, t, 6, v[i].np);
        for (int k = 0; k < v[i].np; k++)
            fb_vec_str(&b, ps, k, v[i].projects[k]);
        fb_vec_tab(&b, slot, i, t);
        folder_clear(&v[i]);
    }
    free(v);
    fb_close(&b);
    if (save) {
        char *path = folders_file(env);
        file_write(path, b.p, b.len);
        free(path);
    }
    jbyteArray r = newbytes(env, b.p, b.len);
    free(b.p);
    return r;
}

/* A UUID's text as two halves; NULL or malformed text gives 0, 0 (the top). */
static void uuid_parse(const char *u, int64_t out[2])
{
    uint64_t h[2] = { 0, 0 };
    int digits = 0;
    for (const char *c = u; c && *c && digits < 32; c++) {
        if (*c == '-')
            continue;
        int x = *c >= '0' && *c <= '9' ? *c - '0' : *c >= 'a' && *c <= 'f' ? *c - 'a' + 10 : *c >= 'A' && *c <= 'F' ? *c - 'A' + 10 : -1;
        if (x < 0)
            break;
        h[digits / 16] = h[digits / 16] << 4 | (uint64_t) x;
        digits++;
    }
    if (digits != 32)
        h[0] = h[1] = 0;
    out[0] = (int64_t) h[0];
    out[1] = (int64_t) h[1];
}

static void uuid_halves(JNIEnv *env, jstring s, int64_t out[2])
{
    char *u = jstr(env, s);
    uuid_parse(u, out);
    free(u);
}

static int folder_find(folder *v, int n, const int64_t id[2])
{
    for (int i = 0; i < n; i++)
        if (v[i].id[0] == id[0] && v[i].id[1] == id[1])
            return i;
    return -1;
}

/* Whether folder i lies inside (or is) the folder with id top. */
static int folder_within(folder *v, int n, int i, const int64_t top[2])
{
    for (int steps = 0; i >= 0 && steps <= n; steps++) {
        if (v[i].id[0] == top[0] && v[i].id[1] == top[1])
            return 1;
        i = folder_find(v, n, v[i].parent);
    }
    return 0;
}

static void folder_add(folder **v, int *n, const int64_t id[2], const int64_t parent[2], char *name)
{
    *v = realloc(*v, ((size_t) *n + 1) * sizeof **v);
    folder *f = &(*v)[(*n)++];
    memset(f, 0, sizeof *f);
    memcpy(f->id, id, sizeof f->id);
    memcpy(f->parent, parent, sizeof f->parent);
    f->name = name;
    f->projects = calloc(1, sizeof *f->projects);
}

/* Takes the listed projects out of every folder, then puts them into folder `into` (-1: none). */
static void folders_place(folder *v, int n, char **ids, int nids, int into)
{
    for (int i = 0; i < n; i++) {
        int kept = 0;
        for (int k = 0; k < v[i].np; k++) {
            int listed = 0;
            for (int j = 0; j < nids && !listed; j++)
                listed = !strcmp(v[i].projects[k], ids[j]);
            if (listed)
                free(v[i].projects[k]);
            else
                v[i].projects[kept++] = v[i].projects[k];
        }
        v[i].np = kept;
    }
    if (into >= 0) {
        folder *f = &v[into];
        f->projects = realloc(f->projects, ((size_t) f->np + (size_t) nids + 1) * sizeof *f->projects);
        for (int j = 0; j < nids; j++)
            f->projects[f->np++] = strdup(ids[j]);
    }
}

#define PF(ret, name) J(ret, data_store_ProjectFolderStructureManager, name)

static jbyteArray add_folder(JNIEnv *env, const int64_t id[2], jstring name, jstring parentId)
{
    int64_t parent[2];
    uuid_halves(env, parentId, parent);
    pthread_mutex_lock(&folders_lock);
    folder *v;
    int n = folders_load(env, &v);
    if (folder_find(v, n, id) < 0)
        folder_add(&v, &n, id, parent, jstr(env, name));
    jbyteArray r = folders_answer(env, v, n, 1);
    pthread_mutex_unlock(&folders_lock);
    return r;
}

PF(jbyteArray, nativeAddFolder)(JNIEnv *env, jclass cls, jstring name, jstring parentId)
{
    char uuid[37];
    new_uuid(uuid);
    int64_t id[2];
    uuid_parse(uuid, id);
    return add_folder(env, id, name, parentId);
}

PF(jbyteArray, nativeAddFolderWithId)(JNIEnv *env, jclass cls, jlong idHigh, jlong idLow, jstring name, jstring parentId)
{
    int64_t id[2] = { idHigh, idLow };
    return add_folder(env, id, name, parentId);
}

/* The folder with the given id and every folder inside it are removed. */
PF(jbyteArray, nativeDeleteFolderById)(JNIEnv *env, jclass cls, jstring id)
{
    int64_t top[2];
    uuid_halves(env, id, top);
    pthread_mutex_lock(&folders_lock);
    folder *v;
    int n = folders_load(env, &v), kept = 0;
    char *gone = calloc((size_t) n + 1, 1);
    for (int i = 0; i < n; i++)
        gone[i] = (char) folder_within(v, n, i, top);
    for (int i = 0; i < n; i++) {
        if (gone[i])
            folder_clear(&v[i]);
        else
            v[kept++] = v[i];
    }
    free(gone);
    jbyteArray r = folders_answer(env, v, kept, 1);
    pthread_mutex_unlock(&folders_lock);
    return r;
}

PF(jbyteArray, nativeGetSnapshot)(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&folders_lock);
    folder *v;
    int n = folders_load(env, &v);
    jbyteArray r = folders_answer(env, v, n, 0);
    pthread_mutex_unlock(&folders_lock);
    return r;
}

/* A folder is not moved into itself or into a folder inside it. */
PF(jbyteArray, nativeMoveFolderToFolder)(JNIEnv *env, jclass cls, jstring id, jstring parentId)
{
    int64_t which[2], parent[2];
    uuid_halves(env, id, which);
    uuid_halves(env, parentId, parent);
    pthread_mutex_lock(&folders_lock);
    folder *v;
    int n = folders_load(env, &v), i = folder_find(v, n, which), p = folder_find(v, n, parent);
    if (i >= 0 && (p >= 0 || (!parent[0] && !parent[1])) && !(p >= 0 && folder_within(v, n, p, which)))
        memcpy(v[i].parent, parent, sizeof parent);
    jbyteArray r = folders_answer(env, v, n, 1);
    pthread_mutex_unlock(&folders_lock);
    return r;
}

/* Projects belong to one folder at most: moving them takes them out of any other. */
static jbyteArray place_projects(JNIEnv *env, jbyteArray projects, jstring folderId)
{
    int64_t into[2];
    uuid_halves(env, folderId, into);
    char **ids;
    int nids = ids_from(env, projects, &ids);
    pthread_mutex_lock(&folders_lock);
    folder *v;
    int n = folders_load(env, &v);
    folders_place(v, n, ids, nids, folderId ? folder_find(v, n, into) : -1);
    jbyteArray r = folders_answer(env, v, n, 1);
    pthread_mutex_unlock(&folders_lock);
    strings_free(ids, nids);
    return r;
}

PF(jbyteArray, nativeMoveProjectsToFolder)(JNIEnv *env, jclass cls, jbyteArray projects, jstring folderId)
{
    return place_projects(env, projects, folderId);
}

PF(jbyteArray, nativeRemoveProjectsFromAllFolders)(JNIEnv *env, jclass cls, jbyteArray projects)
{
    return place_projects(env, projects, NULL);
}

PF(jbyteArray, nativeRenameFolderById)(JNIEnv *env, jclass cls, jstring id, jstring name)
{
    int64_t which[2];
    uuid_halves(env, id, which);
    pthread_mutex_lock(&folders_lock);
    folder *v;
    int n = folders_load(env, &v), i = folder_find(v, n, which);
    if (i >= 0) {
        free(v[i].name);
        v[i].name = jstr(env, name);
    }
    jbyteArray r = folders_answer(env, v, n, 1);
    pthread_mutex_unlock(&folders_lock);
    return r;
}

/* ---- EditorConfigurationTemplateManager: the user's own templates, one folder each under
 * <files dir>/templates/<id>/ with name, settings.bin (the document settings of the project that
 * was open when it was saved) and hits (how often it was used). Template table: 0 id, 1 name,
 * 2 settings, 3 custom, 4 hits. The built-in sizes (below) keep their hits in
 * <files dir>/sizes/<id>. ---- */

#define TM(ret, name) J(ret, data_EditorConfigurationTemplateManager, name)

/* The built-in sizes under the ids that EditorConfigurationTemplateManager labels: paper in
 * millimetres (unit 5), the networks' published sizes in pixels (unit 0). Their categories are
 * inferred: 1 common (paper), 2 social (posts, stories, pins), 3 misc (profile pictures, covers,
 * headers, banners, thumbnails); popular ones also make category 0, the home row. */
static const struct { const char *id; double w, h; int unit, category, popular; } sizes[] = {
    { "a4p", 210, 297, 5, 1, 1 }, { "a4l", 297, 210, 5, 1, 1 },
    { "a1p", 594, 841, 5, 1, 0 }, { "a1l", 841, 594, 5, 1, 0 },
    { "a2p", 420, 594, 5, 1, 0 }, { "a2l", 594, 420, 5, 1, 0 },
    { "a3p", 297, 420, 5, 1, 0 }, { "a3l", 420, 297, 5, 1, 0 },
    { "a5p", 148, 210, 5, 1, 1 }, { "a5l", 210, 148, 5, 1, 0 },
    { "a6p", 105, 148, 5, 1, 0 }, { "a6l", 148, 105, 5, 1, 0 },
    { "ig.post.square", 1080, 1080, 0, 2, 1 }, { "ig.post.portrait", 1080, 1350, 0, 2, 0 },
    { "ig.post.landscape", 1080, 566, 0, 2, 0 }, { "ig.story", 1080, 1920, 0, 2, 1 },
    { "fb.post.square", 1080, 1080, 0, 2, 0 }, { "fb.post.portrait", 1080, 1350, 0, 2, 0 },
    { "fb.post.landscape", 1200, 630, 0, 2, 1 }, { "fb.story", 1080, 1920, 0, 2, 0 },
    { "x.post.landscape", 1600, 900, 0, 2, 1 }, { "x.post.portrait", 1080, 1350, 0, 2, 0 },
    { "linkedin.post.landscape", 1200, 627, 0, 2, 0 }, { "pinterest.pin", 1000, 1500, 0, 2, 1 },
    { "youtube.thumbnail", 1280, 720, 0, 3, 1 }, { "youtube.banner", 2560, 1440, 0, 3, 0 },
    { "youtube.profile_picture", 800, 800, 0, 3, 0 }, { "fb.profile_picture", 170, 170, 0, 3, 0 },
    { "fb.cover", 820, 312, 0, 3, 0 }, { "fb.cover.event", 1920, 1005, 0, 3, 0 },
    { "ig.profile_picture", 320, 320, 0, 3, 0 }, { "x.profile_picture", 400, 400, 0, 3, 0 },
    { "x.header", 1500, 500, 0, 3, 0 }, { "linkedin.profile_picture", 400, 400, 0, 3, 0 },
    { "linkedin.banner", 1584, 396, 0, 3, 0 }, { "linkedin.banner.company", 1128, 191, 0, 3, 0 },
    { "pinterest.profile_picture", 165, 165, 0, 3, 0 }, { "pinterest.cover", 800, 450, 0, 3, 0 },
};
#define NSIZES ((int) (sizeof sizes / sizeof *sizes))

/* The index of a built-in size, -1 for any other id. */
static int builtin_size(const char *id)
{
    for (int i = 0; id && i < NSIZES; i++)
        if (!strcmp(sizes[i].id, id))
            return i;
    return -1;
}

static char *template_file(JNIEnv *env, const char *id, const char *name)
{
    if (!id || !*id || strchr(id, '/') || !strcmp(id, ".") || !strcmp(id, ".."))
        return NULL;
    char *files = files_dir(env), *f = str_printf("%s/templates/%s%s%s", files, id, name ? "/" : "", name ? name : "");
    free(files);
    return f;
}

static char *hits_file(JNIEnv *env, const char *id)
{
    if (builtin_size(id) < 0)
        return template_file(env, id, "hits");
    char *files = files_dir(env), *f = str_printf("%s/sizes/%s", files, id);
    free(files);
    return f;
}

static int template_hits(JNIEnv *env, const char *id)
{
    char *f = hits_file(env, id), *t = file_read(f, NULL);
    int hits = t ? atoi(t) : 0;
    free(t);
    free(f);
    return hits;
}

static void template_set_hits(JNIEnv *env, const char *id, int hits)
{
    char *f = hits_file(env, id), *t = str_printf("%d", hits), *slash = strrchr(f, '/');
    *slash = 0;
    mkdirs(f);
    *slash = '/';
    file_write(f, t, strlen(t));
    free(t);
    free(f);
}

static void template_table(JNIEnv *env, fb_t *b, fb_tab t, const char *id)
{
    char *nf = template_file(env, id, "name"), *name = file_read(nf, NULL), *sf = template_file(env, id, "settings.bin");
    fb_str(b, t, 0, id);
    fb_str(b, t, 1, name ? name : "");
    size_t len;
    uint8_t *settings = (uint8_t *) file_read(sf, &len);
    if (settings)
        fb_nested(b, t, 2, settings, len);
    free(settings);
    fb_u8(b, t, 3, 1);
    fb_i32(b, t, 4, template_hits(env, id));
    free(sf);
    free(name);
    free(nf);
}

/* A built-in size's table: its id (no name: the program labels it), its document settings (size,
 * unit, the id as the settings' template and not endless) and hits; others' as stored. */
static void size_table(JNIEnv *env, fb_t *b, fb_tab t, const char *id)
{
    int i = builtin_size(id);
    if (i < 0) {
        template_table(env, b, t, id);
        return;
    }
    fb_t s = { 0 };
    fb_tab st = fb_table(&s, 16);
    fb_f64(&s, st, 1, sizes[i].w);
    fb_f64(&s, st, 2, sizes[i].h);
    fb_i32(&s, st, 3, sizes[i].unit);
    fb_str(&s, st, 4, id);
    fb_u8(&s, st, 5, 0);
    fb_close(&s);
    fb_str(b, t, 0, id);
    fb_nested(b, t, 2, s.p, s.len);
    fb_u8(b, t, 3, 0);
    fb_i32(b, t, 4, template_hits(env, id));
    free(s.p);
}

/* Adds to the n entries of *v the built-in sizes of a category (6: those used at least once), which
 * have no name to match a search; the recent ones, with *v, most used first. */
static int list_sizes(JNIEnv *env, int category, const char *search, entry **v, int n)
{
    *v = realloc(*v, (n + NSIZES) * sizeof **v);
    for (int i = 0; i < NSIZES && (!search || !*search); i++) {
        int hits = template_hits(env, sizes[i].id);
        if (category == 6 ? hits > 0 : category == 0 ? sizes[i].popular : sizes[i].category == category) {
            (*v)[n].id = strdup(sizes[i].id);
            (*v)[n].name = strdup("");
            (*v)[n].mtime = 0;
            (*v)[n++].size = hits;
        }
    }
    return category == 6 ? sorted(*v, n, 5, v) : n;
}

/* The stored templates whose name holds search (any when empty), newest first; with by_hits only
 * those used at least once, the most used first. */
static int list_templates(JNIEnv *env, int by_hits, const char *search, entry **out)
{
    char *root;
    DIR *dir = open_store(env, "templates", &root);
    int n = 0, cap = 16;
    entry *v = malloc(cap * sizeof *v);
    struct dirent *e;
    while (dir && (e = readdir(dir))) {
        if (e->d_name[0] == '.')
            continue;
        char *d = str_printf("%s/%s", root, e->d_name), *nf = str_printf("%s/name", d), *name = file_read(nf, NULL);
        struct stat st;
        int hits = template_hits(env, e->d_name);
        if (stat(d, &st) == 0 && S_ISDIR(st.st_mode) && (!by_hits || hits > 0) &&
            (!search || !*search || (name && strcasestr(name, search)))) {
            if (n == cap)
                v = realloc(v, (cap *= 2) * sizeof *v);
            v[n].id = strdup(e->d_name);
            v[n].name = name ? name : strdup("");
            v[n].mtime = st.st_mtime;
            v[n++].size = hits;
            name = NULL;
        }
        free(name);
        free(nf);
        free(d);
    }
    if (dir)
        closedir(dir);
    free(root);
    return sorted(v, n, by_hits ? 5 : -1, out);
}

TM(jboolean, nativeClearCustomTemplates)(JNIEnv *env, jclass cls)
{
    char *files = files_dir(env), *root = str_printf("%s/templates", files);
    int ok = !is_dir(root) || remove_tree(root, 0, 1);
    free(root);
    free(files);
    return (jboolean) ok;
}

TM(jboolean, nativeClearRecentTemplates)(JNIEnv *env, jclass cls)
{
    entry *v;
    int n = list_templates(env, 1, NULL, &v);
    for (int i = 0; i < n; i++)
        template_set_hits(env, v[i].id, 0);
    entries_free(v, n);
    char *files = files_dir(env), *root = str_printf("%s/sizes", files);
    remove_tree(root, 0, 1);
    free(root);
    free(files);
    return JNI_TRUE;
}

/* Category 4 lists the user's templates; 6 (the recently used) the built-in sizes and, when custom
 * ones are asked for, the user's templates used at least once; 0-3 the built-in sizes. */
TM(jbyteArray, nativeGetTemplates)(JNIEnv *env, jclass cls, jint category, jboolean includeCustom, jstring search, jint limit)
{
    char *q = jstr(env, search);
    entry *v = NULL;
    int all = category == 4 || (category == 6 && includeCustom) ? list_templates(env, category == 6, q, &v) : 0;
    if (category != 4)
        all = list_sizes(env, category, q, &v, all);
    jbyteArray r = entries_answer(env, v, limit > 0 && all > limit ? limit : all, size_table);
    if (v)
        entries_free(v, all);
    free(q);
    return r;
}

/* The template that document settings were made from (field 4 names it): a built-in size or a
 * stored template, with its hits; NULL for any other settings. */
TM(jbyteArray, nativePrepareRecentTemplate)(JNIEnv *env, jclass cls, jbyteArray settings)
{
    size_t len;
    uint8_t *p = getbytes(env, settings, &len);
    char *id = p ? fb_read_str(p, len, fb_read_field(p, len, fb_read_root(p, len), 4)) : NULL, *d = template_file(env, id, NULL);
    jbyteArray r = NULL;
    if (builtin_size(id) >= 0 || is_dir(d)) {
        fb_t b = { 0 };
        size_table(env, &b, fb_table(&b, 5), id);
        r = fb_finish(env, &b);
    }
    free(d);
    free(id);
    free(p);
    return r;
}

TM(jboolean, nativeRegisterHit)(JNIEnv *env, jclass cls, jstring id)
{
    char *t = jstr(env, id), *d = template_file(env, t, NULL);
    int ok = builtin_size(t) >= 0 || is_dir(d);
    if (ok)
        template_set_hits(env, t, template_hits(env, t) + 1);
    free(d);
    free(t);
    return (jboolean) ok;
}

/* Keeps the document settings of the project open in the editor under the given name. */
TM(jbyteArray, nativeSaveCurrentTemplate)(JNIEnv *env, jclass cls, jlong handle, jstring name)
{
    const char *project = editor_project(handle);
    char *from = project_file(env, project, "settings.bin");
    char id[37];
    new_uuid(id);
    char *d = template_file(env, id, NULL), *to = template_file(env, id, "settings.bin"), *nf = template_file(env, id, "name"), *n = jstr(env, name);
    jbyteArray r = NULL;
    if (from && access(from, R_OK) == 0 && mkdirs(d) && copy_file(from, to) && file_write(nf, n ? n : "", n ? strlen(n) : 0)) {
        fb_t b = { 0 };
        fb_tab t = fb_table(&b, 5);
        template_table(env, &b, t, id);
        r = fb_finish(env, &b);
    }
    free(n);
    free(nf);
    free(to);
    free(d);
    free(from);
    return r;
}

J(jboolean, data_store_ComponentManager, nativeDeleteComponent)(JNIEnv *env, jclass cls, jstring id) { return JNI_FALSE; }
J(jboolean, data_store_ComponentManager, nativeDeleteComponents)(JNIEnv *env, jclass cls, jobjectArray ids) { return JNI_FALSE; }
J(jbyteArray, data_store_ComponentManager, nativeGetComponents)(JNIEnv *env, jclass cls, jstring query, jint offset, jint limit, jboolean filter, jint sort)
{
    return fb_empty(env);
}
J(void, data_store_ComponentManager, nativeInit)(JNIEnv *env, jclass cls) {}

/* ---- RecentImagesManager: the list as Java serialized it (field 0: image tables with
 * strings uri, contentUri, source, mediaType, mimeType, description and longs dateAdded,
 * dateModified, size), merged and filtered by uri ---- */

#define RECENT_IMAGES 3

typedef struct { char *s[6]; int64_t l[3]; } image;

static int images_read(const uint8_t *p, size_t len, image **out)
{
    size_t first = 0;
    int n = fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first);
    image *v = calloc(n ? (size_t) n : 1, sizeof *v);
    for (int i = 0; i < n; i++) {
        size_t t = fb_read_ref(p, len, first + 4 * (size_t) i);
        for (int f = 0; f < 6; f++)
            v[i].s[f] = fb_read_str(p, len, fb_read_field(p, len, t, f));
        for (int f = 0; f < 3; f++)
            v[i].l[f] = fb_read_i64(p, len, fb_read_field(p, len, t, 6 + f));
    }
    *out = v;
    return n;
}

static void images_free(image *v, int n)
{
    for (int i = 0; i < n; i++)
        for (int f = 0; f < 6; f++)
            free(v[i].s[f]);
    free(v);
}

static void images_write(fb_t *b, image *v, int n)
{
    fb_tab root = fb_table(b, 1);
    size_t slot = fb_vec(b, root, 0, n);
    for (int i = 0; i < n; i++) {
        fb_tab t = fb_table(b, 9);
        for (int f = 0; f < 6; f++)
            fb_str(b, t, f, v[i].s[f] ? v[i].s[f] : "");
        for (int f = 0; f < 3; f++)
            fb_i64(b, t, 6 + f, v[i].l[f]);
        fb_vec_tab(b, slot, i, t);
    }
    fb_close(b);
}

static void images_store(image *v, int n)
{
    fb_t b = { 0 };
    images_write(&b, v, n);
    kv_set_blob(NS_BLOB, RECENT_IMAGES, b.p, b.len);
    free(b.p);
}

static jbyteArray recent_bytes(JNIEnv *env)
{
    size_t len;
    const void *p = kv_get_blob(NS_BLOB, RECENT_IMAGES, &len);
    return newbytes(env, p, p ? len : 0);
}

static void recent_changed(JNIEnv *env, jclass cls)
{
    call_void(env, NULL, cls, "onNativeRecentImagesChanged", "([B)V", recent_bytes(env));
}

static int same_uri(const image *a, const image *b)
{
    return a->s[0] && b->s[0] && !strcmp(a->s[0], b->s[0]);
}

/* Keeps the stored images except those matching drop (by uri), then appends add. */
static void recent_update(JNIEnv *env, jbyteArray drop_or_add, int keep_old, int add)
{
    size_t olen, nlen;
    const void *cur = kv_get_blob(NS_BLOB, RECENT_IMAGES, &olen);
    uint8_t *copy = cur ? memcpy(malloc(olen ? olen : 1), cur, olen) : NULL;
    uint8_t *np = getbytes(env, drop_or_add, &nlen);
    image *old = NULL, *given = NULL;
    int no = keep_old ? images_read(copy, olen, &old) : 0, ng = images_read(np, nlen, &given);
    image *all = calloc((size_t) (no + ng) + 1, sizeof *all);
    int n = 0;
    for (int i = 0; i < no; i++) {
        int hit = 0;
        for (int k = 0; k < ng; k++)
            hit |= same_uri(&old[i], &given[k]);
        if (!hit)
            all[n++] = old[i];
    }
    for (int k = 0; add && k < ng; k++)
        all[n++] = given[k];
    images_store(all, n);
    free(all);
    images_free(old, no);
    images_free(given, ng);
    free(np);
    free(copy);
}

/* The images of an editor import (FileImporter's request: field 0, image tables with 0 uri, 1 path,
 * 2 name, 3 display name, 4 mime type) join the recent images, and RecentImagesManager is told. */
void recent_images_imported(JNIEnv *env, const uint8_t *p, size_t len)
{
    size_t first = 0;
    int n = p ? fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), 0), &first) : 0;
    jclass cls = app_class(env, "com/obritra/imagepicker/recents/RecentImagesManager");
    if (n <= 0 || !cls)
        return;
    image *v = calloc((size_t) n, sizeof *v);
    int64_t now = (int64_t) time(NULL) * 1000;
    for (int i = 0; i < n; i++) {
        size_t t = fb_read_ref(p, len, first + 4 * (size_t) i);
        char *f[5];
        for (int k = 0; k < 5; k++)
            f[k] = fb_read_str(p, len, fb_read_field(p, len, t, k));
        int display = f[3] && *f[3];
        struct stat st;
        /* uri, content uri (the same), source (unknown), media type, path, description */
        v[i].s[0] = f[0];
        v[i].s[1] = f[0] ? strdup(f[0]) : NULL;
        v[i].s[3] = f[4];
        v[i].s[4] = f[1];
        v[i].s[5] = display ? f[3] : f[2];
        free(display ? f[2] : f[3]);
        v[i].l[0] = v[i].l[1] = now;
        v[i].l[2] = f[1] && stat(f[1], &st) == 0 ? (int64_t) st.st_size : 0;
    }
    fb_t b = { 0 };
    images_write(&b, v, n);
    images_free(v, n);
    recent_update(env, newbytes(env, b.p, b.len), 1, 1);
    free(b.p);
    recent_changed(env, cls);
}

#define RI(ret, name) J(ret, imagepicker_recents_RecentImagesManager, name)

RI(void, nativeInit)(JNIEnv *env, jclass cls) {}
RI(jboolean, nativeHasLoaded)(JNIEnv *env, jclass cls) { return JNI_TRUE; }
RI(jbyteArray, nativeGetImages)(JNIEnv *env, jclass cls) { return recent_bytes(env); }
RI(jbyteArray, nativeGetImagesSorted)(JNIEnv *env, jclass cls, jint sortingType) { return recent_bytes(env); }

RI(void, nativeClear)(JNIEnv *env, jclass cls)
{
    kv_set_blob(NS_BLOB, RECENT_IMAGES, NULL, 0);
    recent_changed(env, cls);
}

RI(void, nativeDelete)(JNIEnv *env, jclass cls, jbyteArray data)
{
    recent_update(env, data, 1, 0);
    recent_changed(env, cls);
}

RI(void, nativeReplaceImages)(JNIEnv *env, jclass cls, jbyteArray serializedData, jboolean append)
{
    recent_update(env, serializedData, append, 1);
    recent_changed(env, cls);
}

/* ---- fonts ---- */

#define FR(ret, name) J(ret, project_font_FontRepository, name)

FR(jboolean, nativeRenderPreviewBitmap)(JNIEnv *env, jclass cls, jbyteArray fontDescriptor, jstring previewText, jobject bitmap,
                                        jbyteArray textParams, jdoubleArray fontVariations, jdoubleArray variableAxes)
{
    return JNI_FALSE;
}

/* A font's typeface file is the file it names, when that file exists. */
static jstring typeface_file(JNIEnv *env, jstring filePath)
{
    char *p = jstr(env, filePath);
    int ok = p && *p && access(p, R_OK) == 0;
    free(p);
    return ok ? filePath : newstr(env, "");
}

FR(jstring, nativeGetTypefaceFile)(JNIEnv *env, jclass cls, jint type, jstring family, jint weight, jboolean italic,
                                   jboolean variable, jstring filePath, jstring sourceId)
{
    return typeface_file(env, filePath);
}

FR(jstring, nativeGetCachedTypefaceFile)(JNIEnv *env, jclass cls, jint type, jstring family, jint weight, jboolean italic,
                                         jboolean variable, jstring filePath, jstring sourceId)
{
    return typeface_file(env, filePath);
}

FR(jstring, nativeGetFontPreviewSampleText)(JNIEnv *env, jclass cls, jbyteArray fontDescriptor, jint sampleCount)
{
    return NULL;
}

/* Surrounding blanks dropped and inner runs of blanks made one space. */
J(jstring, project_font_FontWrapper, nativeSanitizeFamilyName)(JNIEnv *env, jclass cls, jstring familyName)
{
    char *s = jstr(env, familyName);
    if (!s)
        return NULL;
    char *o = s, *i = s;
    int space = 0;
    for (; *i; i++) {
        if (*i == ' ' || *i == '\t' || *i == '\n' || *i == '\r') {
            space = o != s;
        } else {
            if (space)
                *o++ = ' ';
            space = 0;
            *o++ = *i;
        }
    }
    *o = 0;
    jstring r = newstr(env, s);
    free(s);
    return r;
}

/* ---- FileUtils ---- */

#define FU(ret, name) J(ret, files_FileUtils, name)

/* Whole units, as "12 bytes", "3 KB", "1 MB", "2 GB". */
FU(jstring, nativeByteCountToDisplaySize)(JNIEnv *env, jclass cls, jlong value)
{
    static const char *units[] = { "bytes", "KB", "MB", "GB", "TB", "PB", "EB" };
    int u = 0;
    int64_t v = value;
    while (u < 6 && (v >= 1024 || v <= -1024)) {
        v /= 1024;
        u++;
    }
    char buf[48];
    snprintf(buf, sizeof buf, "%lld %s", (long long) v, units[u]);
    return newstr(env, buf);
}

/* One decimal above bytes, as "512 B", "1.5 KB", "3.2 MB". */
FU(jstring, nativeFormatSize)(JNIEnv *env, jclass cls, jlong value)
{
    static const char *units[] = { "B", "KB", "MB", "GB", "TB", "PB", "EB" };
    double v = (double) value;
    int u = 0;
    while (u < 6 && (v >= 1024 || v <= -1024)) {
        v /= 1024;
        u++;
    }
    char buf[48];
    if (u == 0)
        snprintf(buf, sizeof buf, "%lld %s", (long long) value, units[0]);
    else
        snprintf(buf, sizeof buf, "%.1f %s", v, units[u]);
    return newstr(env, buf);
}

FU(jboolean, nativeDeleteFolderContents)(JNIEnv *env, jclass cls, jstring directoryPath, jboolean deleteSubDirectories)
{
    char *p = jstr(env, directoryPath);
    int ok = p && is_dir(p) && remove_tree(p, 1, deleteSubDirectories);
    free(p);
    return (jboolean) ok;
}

/* The text after the last dot of the last path segment, or "". */
FU(jstring, nativeGetFileExtension)(JNIEnv *env, jclass cls, jstring name)
{
    char *s = jstr(env, name);
    const char *base = s ? strrchr(s, '/') : NULL;
    base = base ? base + 1 : s;
    const char *dot = base ? strrchr(base, '.') : NULL;
    jstring r = newstr(env, dot ? dot + 1 : "");
    free(s);
    return r;
}

/* Characters that cannot stand in a file name become '_'. */
FU(jstring, nativeSanitizePathString)(JNIEnv *env, jclass cls, jstring value)
{
    char *s = jstr(env, value);
    if (!s)
        return NULL;
    for (char *c = s; *c; c++)
        if (strchr("/\\:*?\"<>|", *c) || (unsigned char) *c < 0x20)
            *c = '_';
    jstring r = newstr(env, s);
    free(s);
    return r;
}

/* Request: field 0 the file paths, field 1 the entry names, index-aligned. */
FU(jboolean, nativeZipFiles)(JNIEnv *env, jclass cls, jbyteArray requestBytes, jstring destinationPath)
{
    size_t len;
    uint8_t *p = getbytes(env, requestBytes, &len);
    char **files, **names, *dest = jstr(env, destinationPath);
    int nf = fb_read_strings(p, len, 0, &files), nn = fb_read_strings(p, len, 1, &names);
    int ok = dest && nf == nn && zip_write(dest, files, names, nf);
    strings_free(files, nf);
    strings_free(names, nn);
    free(dest);
    free(p);
    return (jboolean) ok;
}

/* ---- FilePreviewCreator: no previews are made; raster headers are recognised ---- */

#define FP(ret, name) J(ret, files_FilePreviewCreator, name)

FP(jobject, nativeCreatePreviewFromFileDescriptor)(JNIEnv *env, jclass cls, jint descriptor, jstring password, jint requestWidth,
                                                   jint requestHeight, jfloatArray outputValues)
{
    return NULL;
}

FP(jobject, nativeCreatePreviewFromPath)(JNIEnv *env, jclass cls, jstring path, jstring password, jdouble normalizedOffsetX,
                                         jdouble normalizedOffsetY, jint requestWidth, jint requestHeight, jfloatArray outputValues,
                                         jintArray previewInfo)
{
    return NULL;
}

FP(jobject, nativeCreatePreviewFromBuffer)(JNIEnv *env, jclass cls, jbyteArray buffer, jint length, jstring password, jint requestWidth,
                                           jint requestHeight, jfloatArray outputValues)
{
    return NULL;
}

FP(jboolean, nativeRenderPreviewFromFileDescriptor)(JNIEnv *env, jclass cls, jint fileDescriptor, jstring password, jobject bitmap,
                                                    jfloatArray outputValues)
{
    return JNI_FALSE;
}

FP(jboolean, nativeRenderPreviewFromPath)(JNIEnv *env, jclass cls, jstring path, jstring password, jobject bitmap, jfloatArray outputValues)
{
    return JNI_FALSE;
}

FP(jboolean, nativeRenderPreviewFromBuffer)(JNIEnv *env, jclass cls, jbyteArray buffer, jint length, jstring password, jobject bitmap,
                                            jfloatArray outputValues)
{
    return JNI_FALSE;
}

/* PNG, JPEG, GIF, WebP and BMP headers. */
FP(jboolean, nativeIsRasterPreview)(JNIEnv *env, jclass cls, jbyteArray headerBytes, jint length)
{
    size_t len;
    uint8_t *h = getbytes(env, headerBytes, &len);
    if (length >= 0 && (size_t) length < len)
        len = (size_t) length;
    int raster = h && ((len >= 8 && !memcmp(h, "\x89PNG\r\n\x1a\n", 8)) || (len >= 3 && !memcmp(h, "\xff\xd8\xff", 3)) ||
                       (len >= 6 && (!memcmp(h, "GIF87a", 6) || !memcmp(h, "GIF89a", 6))) ||
                       (len >= 12 && !memcmp(h, "RIFF", 4) && !memcmp(h + 8, "WEBP", 4)) || (len >= 2 && !memcmp(h, "BM", 2)));
    free(h);
    return (jboolean) raster;
}

/* ---- ImageFormat: 0 PNG, 1 SVG, 2 JPEG, 3 WebP, 4 PDF ---- */

static const struct { const char *ext, *ext2, *mime; } formats[] = {
    { "png", NULL, "image/png" }, { "svg", "svgz", "image/svg+xml" }, { "jpg", "jpeg", "image/jpeg" },
    { "webp", NULL, "image/webp" }, { "pdf", NULL, "application/pdf" },
};

J(jint, media_ImageFormat, nativeFromFileExtension)(JNIEnv *env, jclass cls, jstring extension)
{
    char *e = jstr(env, extension);
    int id = -1;
    for (int i = 0; e && i < 5 && id < 0; i++)
        if (!strcasecmp(e, formats[i].ext) || (formats[i].ext2 && !strcasecmp(e, formats[i].ext2)))
            id = i;
    free(e);
    return id;
}

J(jint, media_ImageFormat, nativeFromMediaType)(JNIEnv *env, jclass cls, jstring mimeType)
{
    char *m = jstr(env, mimeType);
    int id = -1;
    for (int i = 0; m && i < 5 && id < 0; i++)
        if (!strcasecmp(m, formats[i].mime))
            id = i;
    if (m && id < 0 && !strcasecmp(m, "image/jpg"))
        id = 2;
    free(m);
    return id;
}

J(jstring, media_ImageFormat, nativeGetMediaType)(JNIEnv *env, jclass cls, jint formatId)
{
    return formatId >= 0 && formatId < 5 ? newstr(env, formats[formatId].mime) : NULL;
}

J(jboolean, media_ImageFormat, nativeIsSvgMediaType)(JNIEnv *env, jclass cls, jstring mimeType)
{
    char *m = jstr(env, mimeType);
    int svg = m && !strcasecmp(m, "image/svg+xml");
    free(m);
    return (jboolean) svg;
}

/* ---- TemporaryFiles, AndroidUtils ---- */

/* A fresh path under the temporary folder; the file itself is not created. */
J(jstring, platform_TemporaryFiles, nativeRandomFile)(JNIEnv *env, jclass cls)
{
    char id[37];
    new_uuid(id);
    char *p = str_printf("%s/%s.tmp", temp_dir(), id);
    jstring r = newstr(env, p);
    free(p);
    return r;
}

/* A fresh folder under the temporary folder, created. */
J(jstring, platform_TemporaryFiles, nativeRandomFolder)(JNIEnv *env, jclass cls)
{
    char id[37];
    new_uuid(id);
    char *p = str_printf("%s/%s", temp_dir(), id);
    jstring r = mkdirs(p) ? newstr(env, p) : NULL;
    free(p);
    return r;
}

J(jboolean, platform_AndroidUtils, nativeCopyFile)(JNIEnv *env, jclass cls, jstring sourcePath, jstring targetPath)
{
    char *a = jstr(env, sourcePath), *b = jstr(env, targetPath);
    int ok = a && b && copy_file(a, b);
    free(a);
    free(b);
    return (jboolean) ok;
}

/* ---- LocalMediaHelper: the files under <files dir>/media/<mediaType> ---- */

J(jbyteArray, imagepicker_local_LocalMediaHelper, nativeListLocalMediaFiles)(JNIEnv *env, jclass cls, jint mediaType)
{
    char *files = files_dir(env), *d = str_printf("%s/media/%d", files, (int) mediaType);
    free(files);
    DIR *dir = opendir(d);
    int n = 0, cap = 16;
    char **paths = malloc(cap * sizeof *paths);
    struct dirent *e;
    while (dir && (e = readdir(dir))) {
        char *f = str_printf("%s/%s", d, e->d_name);
        struct stat st;
        if (e->d_name[0] != '.' && stat(f, &st) == 0 && S_ISREG(st.st_mode)) {
            if (n == cap)
                paths = realloc(paths, (cap *= 2) * sizeof *paths);
            paths[n++] = f;
        } else {
            free(f);
        }
    }
    if (dir)
        closedir(dir);
    free(d);
    fb_t b = { 0 };
    fb_tab t = fb_table(&b, 1);
    size_t slot = fb_vec(&b, t, 0, n);
    for (int i = 0; i < n; i++)
        fb_vec_str(&b, slot, i, paths[i]);
    strings_free(paths, n);
    return fb_finish(env, &b);
}

/* Deletes the listed files that lie in the media folder. */
J(jboolean, imagepicker_local_LocalMediaHelper, nativeDeleteLocalMediaFiles)(JNIEnv *env, jclass cls, jbyteArray paths)
{
    char **v;
    int n = ids_from(env, paths, &v), ok = 1;
    char *files = files_dir(env), *media = str_printf("%s/media/", files);
    free(files);
    for (int i = 0; i < n; i++)
        ok &= !strncmp(v[i], media, strlen(media)) && !strstr(v[i], "/../") && unlink(v[i]) == 0;
    free(media);
    strings_free(v, n);
    return (jboolean) ok;
}

/* ---- IconHelper ---- */

J(jstring, imagepicker_icons_IconHelper, nativeGetDisplayName)(JNIEnv *env, jclass cls, jstring name)
{
    return name;
}

/* ---- PathUtils: empty paths ---- */

static jobject empty_path(JNIEnv *env)
{
    jclass c = app_class(env, "com/obritra/graphics/PathData");
    jobject o = c ? (*env)->AllocObject(env, c) : NULL;
    if (!o)
        return NULL;
    jfieldID cmds = (*env)->GetFieldID(env, c, "commands", "[B");
    if (cmds)
        (*env)->SetObjectField(env, o, cmds, (*env)->NewByteArray(env, 0));
    jfieldID pts = cmds ? (*env)->GetFieldID(env, c, "points", "[D") : NULL;
    if (pts)
        (*env)->SetObjectField(env, o, pts, (*env)->NewDoubleArray(env, 0));
    (*env)->ExceptionClear(env);
    return o;
}

J(jobject, graphics_PathUtils, nativeBuildItems)(JNIEnv *env, jclass cls, jobject pathsCmd, jobject pathsData) { return empty_path(env); }
J(jobject, graphics_PathUtils, nativeMergePaths)(JNIEnv *env, jclass cls, jobject pathsCmd, jobject pathsData, jbyte operation) { return empty_path(env); }
J(jboolean, graphics_PathUtils, nativePathsIntersect)(JNIEnv *env, jclass cls, jboolean flatten, jobject pathsCmd, jobject pathsData) { return JNI_FALSE; }
J(jboolean, graphics_PathUtils, nativeCheckShapeContainsPath)(JNIEnv *env, jclass cls, jobject pathsCmd, jobject pathsData) { return JNI_FALSE; }
