/*
 * Captures the generic type List<ColorModel> for Gson, which erasure would otherwise lose.
 */
package com.obritra.templates.color;

import colors.ColorModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ColorTemplateManager$1 extends TypeToken<List<ColorModel>> {
    public ColorTemplateManager$1() {
    }
}
