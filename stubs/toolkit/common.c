/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. Shared helpers of the stand-in:
 * a small key/value store, a handle table, a minimal FlatBuffers writer/reader, paths and JNI calls.
 */
#include "toolkit.h"

#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* ---- key/value store ---- */

typedef struct kv { int ns; int64_t key; int isd; int64_t i; double d; void *blob; size_t len; struct kv *next; } kv;
static kv *kv_head;

static kv *kv_find(int ns, int64_t key, int create)
{
    for (kv *e = kv_head; e; e = e->next)
        if (e->ns == ns && e->key == key)
            return e;
    if (!create)
        return NULL;
    kv *e = calloc(1, sizeof *e);
    e->ns = ns;
    e->key = key;
    e->next = kv_head;
    kv_head = e;
    return e;
}

int64_t kv_get_i(int ns, int64_t key, int64_t def)
{
    pthread_mutex_lock(&lock);
    kv *e = kv_find(ns, key, 0);
    int64_t v = e ? e->i : def;
    pthread_mutex_unlock(&lock);
    return v;
}

double kv_get_d(int ns, int64_t key, double def)
{
    pthread_mutex_lock(&lock);
    kv *e = kv_find(ns, key, 0);
    double v = e ? e->d : def;
    pthread_mutex_unlock(&lock);
    return v;
}

int kv_has(int ns, int64_t key)
{
    pthread_mutex_lock(&lock);
    int has = kv_find(ns, key, 0) != NULL;
    pthread_mutex_unlock(&lock);
    return has;
}

int kv_set_i(int ns, int64_t key, int64_t value)
{
    pthread_mutex_lock(&lock);
    kv *e = kv_find(ns, key, 0);
    int changed = !e || e->i != value;
    if (!e)
        e = kv_find(ns, key, 1);
    e->i = value;
    pthread_mutex_unlock(&lock);
    return changed;
}

int kv_set_d(int ns, int64_t key, double value)
{
    pthread_mutex_lock(&lock);
    kv *e = kv_find(ns, key, 0);
    int changed = !e || e->d != value;
    if (!e)
        e = kv_find(ns, key, 1);
    e->d = value;
    pthread_mutex_unlock(&lock);
    return changed;
}

void kv_set_blob(int ns, int64_t key, const void *data, size_t len)
{
    pthread_mutex_lock(&lock);
    kv *e = kv_find(ns, key, 1);
    free(e->blob);
    e->blob = malloc(len ? len : 1);
    if (len)
        memcpy(e->blob, data, len);
    e->len = len;
    pthread_mutex_unlock(&lock);
}

const void *kv_get_blob(int ns, int64_t key, size_t *len)
{
    pthread_mutex_lock(&lock);
    kv *e = kv_find(ns, key, 0);
    const void *p = e ? e->blob : NULL;
    *len = e ? e->len : 0;
    pthread_mutex_unlock(&lock);
    return p;
}

void kv_clear(int ns)
{
    pthread_mutex_lock(&lock);
    for (kv **pe = &kv_head; *pe;) {
        kv *e = *pe;
        if (e->ns == ns) {
            *pe = e->next;
            free(e->blob);
            free(e);
        } else {
            pe = &e->next;
        }
    }
    pthread_mutex_unlock(&lock);
}

int64_t kv_hash(const char *s)
{
    uint64_t h = 1469598103934665603ULL;
    for (; s && *s; s++)
        h = (h ^ (uint8_t) *s) * 1099511628211ULL;
    return (int64_t) (h & 0x7fffffffffffffffULL);
}

/* ---- handle table: handle = serial << 24 | slot ---- */

typedef struct { jlong id; int kind; void *data; } slot_t;
static slot_t *slots;
static size_t nslots;
static size_t first_free = 1;   /* no free slot below this one */
static int64_t serial = 1;

jlong handle_new(int kind, void *data)
{
    pthread_mutex_lock(&lock);
    size_t i;
    for (i = first_free; i < nslots && slots[i].id; i++)
        ;
    if (i >= nslots) {
        size_t n = nslots ? nslots * 2 : 64;
        slots = realloc(slots, n * sizeof *slots);
        memset(slots + nslots, 0, (n - nslots) * sizeof *slots);
        nslots = n;
    }
    jlong id = (jlong) ((serial++ << 24) | (int64_t) i);
    slots[i].id = id;
    slots[i].kind = kind;
    slots[i].data = data;
    first_free = i + 1;
    pthread_mutex_unlock(&lock);
    return id;
}

void *handle_get(jlong handle, int kind)
{
    pthread_mutex_lock(&lock);
    size_t i = (size_t) (handle & 0xffffff);
    void *p = (handle && i < nslots && slots[i].id == handle && slots[i].kind == kind) ? slots[i].data : NULL;
    pthread_mutex_unlock(&lock);
    return p;
}

void *handle_free(jlong handle, int kind)
{
    pthread_mutex_lock(&lock);
    size_t i = (size_t) (handle & 0xffffff);
    void *p = NULL;
    if (handle && i < nslots && slots[i].id == handle && slots[i].kind == kind) {
        p = slots[i].data;
        memset(&slots[i], 0, sizeof slots[i]);
        if (i < first_free)
            first_free = i;
    }
    pthread_mutex_unlock(&lock);
    return p;
}

/* ---- FlatBuffers (little-endian, as the Java readers expect) ---- */

static size_t fb_grow(fb_t *b, size_t n, size_t align)
{
    size_t at = (b->len + align - 1) / align * align;
    if (at + n > b->cap) {
        b->cap = (at + n) * 2 + 64;
        b->p = realloc(b->p, b->cap);
    }
    memset(b->p + b->len, 0, at + n - b->len);
    b->len = at + n;
    return at;
}

static void put16(fb_t *b, size_t at, uint16_t v) { b->p[at] = v & 0xff; b->p[at + 1] = v >> 8; }
static void put32(fb_t *b, size_t at, uint32_t v) { for (int i = 0; i < 4; i++) b->p[at + i] = (v >> (8 * i)) & 0xff; }
static void put64(fb_t *b, size_t at, uint64_t v) { for (int i = 0; i < 8; i++) b->p[at + i] = (v >> (8 * i)) & 0xff; }

fb_tab fb_table(fb_t *b, int nfields)
{
    if (b->len == 0)
        fb_grow(b, 8, 8);   /* root offset, written by fb_close: the first table is the root */
    fb_tab t;
    t.vt = fb_grow(b, 4 + 2 * (size_t) nfields, 2);
    put16(b, t.vt, (uint16_t) (4 + 2 * nfields));
    put16(b, t.vt + 2, (uint16_t) (8 + 8 * nfields));
    t.tab = fb_grow(b, 8 + 8 * (size_t) nfields, 8);
    put32(b, t.tab, (uint32_t) (t.tab - t.vt));
    return t;
}

static size_t fb_field(fb_t *b, fb_tab t, int field)
{
    put16(b, t.vt + 4 + 2 * (size_t) field, (uint16_t) (8 + 8 * field));
    return t.tab + 8 + 8 * (size_t) field;
}

void fb_i32(fb_t *b, fb_tab t, int field, int32_t v) { put32(b, fb_field(b, t, field), (uint32_t) v); }
void fb_i64(fb_t *b, fb_tab t, int field, int64_t v) { put64(b, fb_field(b, t, field), (uint64_t) v); }
void fb_u8(fb_t *b, fb_tab t, int field, uint8_t v) { b->p[fb_field(b, t, field)] = v; }
void fb_f64(fb_t *b, fb_tab t, int field, double v) { uint64_t u; memcpy(&u, &v, 8); put64(b, fb_field(b, t, field), u); }

void fb_tab_field(fb_t *b, fb_tab t, int field, fb_tab child)
{
    size_t f = fb_field(b, t, field);
    put32(b, f, (uint32_t) (child.tab - f));
}

static size_t fb_string(fb_t *b, const char *s)
{
    size_t n = strlen(s);
    size_t at = fb_grow(b, 4 + n + 1, 4);
    put32(b, at, (uint32_t) n);
    memcpy(b->p + at + 4, s, n + 1);
    return at;
}

void fb_str(fb_t *b, fb_tab t, int field, const char *s)
{
    if (!s)
        return;
    size_t f = fb_field(b, t, field);
    size_t at = fb_string(b, s);
    put32(b, f, (uint32_t) (at - f));
}

size_t fb_vec(fb_t *b, fb_tab t, int field, int count)
{
    size_t f = fb_field(b, t, field);
    size_t at = fb_grow(b, 4 + 4 * (size_t) count, 4);
    put32(b, at, (uint32_t) count);
    put32(b, f, (uint32_t) (at - f));
    return at + 4;
}

void fb_vec_str(fb_t *b, size_t slot, int index, const char *s)
{
    size_t at = fb_string(b, s ? s : "");
    put32(b, slot + 4 * (size_t) index, (uint32_t) (at - (slot + 4 * (size_t) index)));
}

void fb_vec_tab(fb_t *b, size_t slot, int index, fb_tab child)
{
    put32(b, slot + 4 * (size_t) index, (uint32_t) (child.tab - (slot + 4 * (size_t) index)));
}

void fb_vec_i32(fb_t *b, size_t slot, int index, int32_t v)
{
    put32(b, slot + 4 * (size_t) index, (uint32_t) v);
}

static int rd32(const uint8_t *p, size_t len, size_t at, uint32_t *v);

void fb_nested(fb_t *b, fb_tab t, int field, const uint8_t *data, size_t len)
{
    uint32_t root;
    if (!data || len < 8 || !rd32(data, len, 0, &root) || root >= len)
        return;
    size_t f = fb_field(b, t, field);
    size_t at = fb_grow(b, len, 8);
    memcpy(b->p + at, data, len);
    put32(b, f, (uint32_t) (at + root - f));
}

void fb_close(fb_t *b)
{
    if (!b->len)
        fb_table(b, 0);
    /* the first table starts after the root offset and its vtable */
    size_t vtlen = (size_t) (b->p[8] | (b->p[9] << 8));
    size_t tab = 8 + vtlen;
    while (tab % 8)
        tab++;
    put32(b, 0, (uint32_t) tab);
}

jbyteArray fb_finish(JNIEnv *env, fb_t *b)
{
    fb_close(b);
    jbyteArray a = newbytes(env, b->p, b->len);
    free(b->p);
    memset(b, 0, sizeof *b);
    return a;
}

jbyteArray fb_empty(JNIEnv *env)
{
    fb_t b = { 0 };
    fb_table(&b, 0);
    return fb_finish(env, &b);
}

static int rd32(const uint8_t *p, size_t len, size_t at, uint32_t *v)
{
    if (at + 4 > len || at + 4 < at)
        return 0;
    *v = p[at] | (p[at + 1] << 8) | (p[at + 2] << 16) | ((uint32_t) p[at + 3] << 24);
    return 1;
}

size_t fb_read_root(const uint8_t *p, size_t len)
{
    uint32_t root;
    return p && rd32(p, len, 0, &root) && root < len ? root : 0;
}

size_t fb_read_field(const uint8_t *p, size_t len, size_t table, int field)
{
    uint32_t soff;
    if (!table || !rd32(p, len, table, &soff))
        return 0;
    size_t vt = table - (size_t) (int32_t) soff;
    if (vt + 4 > len)
        return 0;
    size_t vtsize = p[vt] | (p[vt + 1] << 8), at = 4 + 2 * (size_t) field;
    if (at + 2 > vtsize || vt + at + 2 > len)
        return 0;
    size_t fo = p[vt + at] | (p[vt + at + 1] << 8);
    return fo ? table + fo : 0;
}

size_t fb_read_ref(const uint8_t *p, size_t len, size_t pos)
{
    uint32_t off;
    return pos && rd32(p, len, pos, &off) && pos + off < len ? pos + off : 0;
}

int64_t fb_read_i64(const uint8_t *p, size_t len, size_t pos)
{
    uint32_t lo, hi;
    return pos && rd32(p, len, pos, &lo) && rd32(p, len, pos + 4, &hi) ? (int64_t) ((uint64_t) hi << 32 | lo) : 0;
}

int32_t fb_read_i32(const uint8_t *p, size_t len, size_t pos)
{
    uint32_t v;
    return pos && rd32(p, len, pos, &v) ? (int32_t) v : 0;
}

char *fb_read_str(const uint8_t *p, size_t len, size_t pos)
{
    size_t s = fb_read_ref(p, len, pos);
    uint32_t n;
    if (!s || !rd32(p, len, s, &n) || s + 4 + n > len)
        return NULL;
    char *r = malloc(n + 1);
    memcpy(r, p + s + 4, n);
    r[n] = 0;
    return r;
}

int fb_read_vector(const uint8_t *p, size_t len, size_t pos, size_t *first)
{
    size_t v = fb_read_ref(p, len, pos);
    uint32_t n;
    if (!v || !rd32(p, len, v, &n) || v + 4 + 4 * (size_t) n > len)
        return 0;
    *first = v + 4;
    return (int) n;
}

int fb_read_strings(const uint8_t *p, size_t len, int field, char ***out)
{
    size_t first = 0;
    int count = fb_read_vector(p, len, fb_read_field(p, len, fb_read_root(p, len), field), &first);
    char **v = calloc(count ? (size_t) count : 1, sizeof *v);
    int n = 0;
    for (int i = 0; i < count; i++) {
        char *s = fb_read_str(p, len, first + 4 * (size_t) i);
        if (s)
            v[n++] = s;
    }
    *out = v;
    return n;
}

void strings_free(char **v, int n)
{
    for (int i = 0; i < n; i++)
        free(v[i]);
    free(v);
}

/* ---- paths ---- */

char *str_printf(const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *s = malloc(n > 0 ? (size_t) n + 1 : 1);
    va_start(ap, fmt);
    vsnprintf(s, n > 0 ? (size_t) n + 1 : 1, fmt, ap);
    va_end(ap);
    return s;
}

int mkdirs(const char *path)
{
    char *p = strdup(path);
    for (char *s = p + 1; *s; s++) {
        if (*s == '/') {
            *s = 0;
            mkdir(p, 0700);
            *s = '/';
        }
    }
    int ok = mkdir(p, 0700) == 0 || errno == EEXIST;
    free(p);
    return ok;
}

int remove_tree(const char *path, int keep_root, int recurse)
{
    DIR *d = opendir(path);
    int ok = 1;
    if (!d)
        return keep_root ? 0 : unlink(path) == 0;
    struct dirent *e;
    while ((e = readdir(d))) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, ".."))
            continue;
        char *c = str_printf("%s/%s", path, e->d_name);
        struct stat st;
        if (lstat(c, &st) == 0 && S_ISDIR(st.st_mode)) {
            if (recurse)
                ok &= remove_tree(c, 0, 1);
        } else {
            ok &= unlink(c) == 0;
        }
        free(c);
    }
    closedir(d);
    if (!keep_root)
        ok &= rmdir(path) == 0;
    return ok;
}

int copy_file(const char *from, const char *to)
{
    int in = open(from, O_RDONLY), out = -1, ok = 0;
    if (in >= 0 && (out = open(to, O_WRONLY | O_CREAT | O_TRUNC, 0600)) >= 0) {
        char buf[65536];
        ssize_t n;
        ok = 1;
        while ((n = read(in, buf, sizeof buf)) > 0)
            if (write(out, buf, (size_t) n) != n) {
                ok = 0;
                break;
            }
        if (n < 0)
            ok = 0;
    }
    if (in >= 0)
        close(in);
    if (out >= 0)
        close(out);
    return ok;
}

char *file_read(const char *path, size_t *len)
{
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (len)
        *len = 0;
    if (!f)
        return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *s = malloc((size_t) (n > 0 ? n : 0) + 1);
    size_t got = fread(s, 1, (size_t) (n > 0 ? n : 0), f);
    s[got] = 0;
    fclose(f);
    if (len)
        *len = got;
    return s;
}

int file_write(const char *path, const void *data, size_t len)
{
    FILE *f = fopen(path, "wb");
    if (!f)
        return 0;
    int ok = fwrite(data, 1, len, f) == len;
    return fclose(f) == 0 && ok;
}

void new_uuid(char out[37])
{
    uint8_t r[16];
    int fd = open("/dev/urandom", O_RDONLY);
    if (fd < 0 || read(fd, r, sizeof r) != (ssize_t) sizeof r) {
        static unsigned counter;
        uint64_t t = (uint64_t) time(NULL) ^ ((uint64_t) getpid() << 32);
        for (int i = 0; i < 16; i++)
            r[i] = (uint8_t) ((t >> (8 * (i % 8))) ^ (counter * 131 + (unsigned) i * 29));
        counter++;
    }
    if (fd >= 0)
        close(fd);
    r[6] = (r[6] & 0x0f) | 0x40;
    r[8] = (r[8] & 0x3f) | 0x80;
    snprintf(out, 37, "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
             r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10], r[11], r[12], r[13], r[14], r[15]);
}

/* The app's own folder (Context.getFilesDir), when an Application is running in this process. */
static char *app_dir(JNIEnv *env, const char *getter)
{
    char *res = NULL;
    jclass at = app_class(env, "android/app/ActivityThread");
    if (!at)
        return NULL;
    jmethodID cur = (*env)->GetStaticMethodID(env, at, "currentApplication", "()Landroid/app/Application;");
    jobject app = cur ? (*env)->CallStaticObjectMethod(env, at, cur) : NULL;
    if (!(*env)->ExceptionCheck(env) && app) {
        jclass ac = (*env)->GetObjectClass(env, app);
        jmethodID g = (*env)->GetMethodID(env, ac, getter, "()Ljava/io/File;");
        jobject f = g ? (*env)->CallObjectMethod(env, app, g) : NULL;
        if (!(*env)->ExceptionCheck(env) && f) {
            jclass fc = (*env)->GetObjectClass(env, f);
            jmethodID p = (*env)->GetMethodID(env, fc, "getAbsolutePath", "()Ljava/lang/String;");
            jstring s = p ? (*env)->CallObjectMethod(env, f, p) : NULL;
            if (!(*env)->ExceptionCheck(env))
                res = jstr(env, s);
        }
    }
    (*env)->ExceptionClear(env);
    return res;
}

static JavaVM *vm;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *loaded, void *reserved)
{
    vm = loaded;
    return JNI_VERSION_1_6;
}

/* Asked each time, as files_dir is: the running Application (and so its cache) can change. A
 * folder handed out once stays valid: a new one replaces it, the old string is kept. */
const char *temp_dir(void)
{
    static char *dir;
    const char *t = getenv("GRAFIKA_TEMP_DIR");
    JNIEnv *env = NULL;
    char *want = t && *t ? strdup(t) : NULL;
    if (!want && vm && (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) == JNI_OK)
        want = app_dir(env, "getCacheDir");
    if (!want) {
        t = getenv("TMPDIR");
        want = str_printf("%s/toolkit-%d", t && *t ? t : "/tmp", (int) getuid());
    }
    pthread_mutex_lock(&lock);
    if (!dir || strcmp(dir, want)) {
        dir = want;
        mkdirs(dir);
    } else {
        free(want);
    }
    pthread_mutex_unlock(&lock);
    return dir;
}

/* Asked each time: the running Application (and so its folder) can change between tests. */
char *files_dir(JNIEnv *env)
{
    const char *e = getenv("GRAFIKA_FILES_DIR");
    char *d = e && *e ? strdup(e) : app_dir(env, "getFilesDir");
    if (!d)
        d = str_printf("%s/files", temp_dir());
    mkdirs(d);
    return d;
}

/* ---- JNI helpers ---- */

char *jstr(JNIEnv *env, jstring s)
{
    if (!s)
        return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (!c)
        return NULL;
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

jstring newstr(JNIEnv *env, const char *s)
{
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

jbyteArray newbytes(JNIEnv *env, const void *data, size_t len)
{
    jbyteArray a = (*env)->NewByteArray(env, (jsize) len);
    if (a && len)
        (*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (const jbyte *) data);
    return a;
}

uint8_t *getbytes(JNIEnv *env, jbyteArray a, size_t *len)
{
    *len = 0;
    if (!a)
        return NULL;
    jsize n = (*env)->GetArrayLength(env, a);
    uint8_t *p = malloc(n ? (size_t) n : 1);
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) p);
    *len = (size_t) n;
    return p;
}

jclass app_class(JNIEnv *env, const char *name)
{
    jclass c = (*env)->FindClass(env, name);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return c;
}

void call_void(JNIEnv *env, jobject obj, jclass cls, const char *name, const char *sig, ...)
{
    if ((*env)->ExceptionCheck(env) || (!obj && !cls))
        return;
    jclass c = obj ? (*env)->GetObjectClass(env, obj) : cls;
    jmethodID m = obj ? (*env)->GetMethodID(env, c, name, sig) : (*env)->GetStaticMethodID(env, c, name, sig);
    if (!m) {
        /* the Java side does not define this callback (yet): nothing to tell it */
        (*env)->ExceptionClear(env);
        return;
    }
    va_list ap;
    va_start(ap, sig);
    if (obj)
        (*env)->CallVoidMethodV(env, obj, m, ap);
    else
        (*env)->CallStaticVoidMethodV(env, c, m, ap);
    va_end(ap);
}

void run_runnable(JNIEnv *env, jobject runnable)
{
    if (runnable)
        call_void(env, runnable, NULL, "run", "()V");
}

/* ---- NativeRegistry ---- */

J(void, platform_NativeRegistry, nativeInvokeFree)(JNIEnv *env, jclass cls, jlong freeFnPtr, jlong handle)
{
    if (freeFnPtr)
        ((free_fn) (intptr_t) freeFnPtr)(handle);
}
