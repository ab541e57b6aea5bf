/*
 * Stand-in for the app's native engine "toolkit": NOT the engine. The arrange panel's settings
 * (controls 32), kept from its commands while the process runs and sent back in its table after
 * each change; nothing is arranged (its apply, command 0, moves no item).
 *
 * Commands: 1 method, 2 alignment (x, y), 3 spacing (mode, value), 5 a fixed grid (rows, columns),
 * 6 an automatic grid, 7 the circle's angles (start, end), 9 a fixed radius, 10 the automatic one,
 * 11 the circle's centre (x, y), 12 the automatic one, 13 align with tangent (on, angle), 14 the
 * path item (its id, 16 bytes), 15 the path offsets. The table's layout is inferred from the slots
 * of the program's reader (EditorSettingsReader: their types and defaults, columns and rows 1,
 * the automatic options on, the end angle 360 and the path's end offset 100).
 */
#include "toolkit.h"

#include <stdlib.h>

static struct {
    int method, x, y, spacing, fixed_grid, columns, rows, tangent, angle;
    int auto_radius, auto_range, auto_center;
    double spacing_value, radius, start, end, center[2], offset[2];
    int64_t item[2];
} s = { .columns = 1, .rows = 1, .auto_radius = 1, .auto_range = 1, .auto_center = 1, .end = 360, .offset = { 0, 100 } };

/* Keeps what command id sends: whether it is one of the arrangement's. */
int arrange_command(JNIEnv *env, int id, jdoubleArray call)
{
    double v[2] = { 0, 0 };
    jsize n = call ? (*env)->GetArrayLength(env, call) : 0;
    if (n > 0)
        (*env)->GetDoubleArrayRegion(env, call, 0, n < 2 ? n : 2, v);
    switch (id) {
    case 1: s.method = (int) v[0]; break;
    case 2: s.x = (int) v[0]; s.y = (int) v[1]; break;
    case 3: s.spacing = (int) v[0]; s.spacing_value = v[1]; break;
    case 5: s.fixed_grid = 1; s.rows = (int) v[0]; s.columns = (int) v[1]; break;
    case 6: s.fixed_grid = 0; break;
    case 7: s.auto_range = 0; s.start = v[0]; s.end = v[1]; break;
    case 9: s.auto_radius = 0; s.radius = v[0]; break;
    case 10: s.auto_radius = 1; break;
    case 11: s.auto_center = 0; s.center[0] = v[0]; s.center[1] = v[1]; break;
    case 12: s.auto_center = 1; break;
    case 13: s.tangent = v[0] != 0; s.angle = (int) v[1]; break;
    case 15: s.offset[0] = v[0]; s.offset[1] = v[1]; break;
    default: return 0;
    }
    return 1;
}

/* Command 14: the path item's id, most significant half first (big-endian). */
int arrange_item(JNIEnv *env, jbyteArray call)
{
    size_t len;
    uint8_t *p = getbytes(env, call, &len);
    if (!p || len < 16) {
        free(p);
        return 0;
    }
    for (int k = 0; k < 2; k++) {
        uint64_t u = 0;
        for (int i = 0; i < 8; i++)
            u = u << 8 | p[8 * k + i];
        s.item[k] = (int64_t) u;
    }
    free(p);
    return 1;
}

void arrange_table(fb_t *b)
{
    fb_tab t = fb_table(b, 30);
    fb_i32(b, t, 1, s.method);
    fb_u8(b, t, 2, (uint8_t) s.tangent);
    fb_i32(b, t, 3, s.angle);
    fb_i32(b, t, 4, s.columns);
    fb_i32(b, t, 5, s.rows);
    fb_i32(b, t, 6, s.spacing);
    fb_u8(b, t, 7, (uint8_t) s.auto_radius);
    fb_u8(b, t, 8, (uint8_t) s.auto_range);
    fb_u8(b, t, 9, (uint8_t) s.auto_center);
    fb_f64(b, t, 10, s.spacing_value);
    fb_f64(b, t, 12, s.center[0]);
    fb_f64(b, t, 13, s.center[1]);
    fb_i32(b, t, 14, s.x);
    fb_i32(b, t, 15, s.y);
    fb_i32(b, t, 16, s.fixed_grid);
    fb_f64(b, t, 18, s.radius);
    fb_f64(b, t, 24, s.start);
    fb_f64(b, t, 25, s.end);
    fb_f64(b, t, 26, s.offset[0]);
    fb_f64(b, t, 27, s.offset[1]);
    fb_i64(b, t, 28, s.item[0]);
    fb_i64(b, t, 29, s.item[1]);
}
