/*
 * Gson model for one page of icons: the JSON keys "page", "total" and "icons" fill these fields,
 * which stay zero or empty when a key is absent.
 */
package com.obritra.imagepicker.icons;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class IconsPhotoListResponse {

    @SerializedName("page")
    public int page = 0;

    @SerializedName("total")
    public int totalPages = 0;

    @SerializedName("icons")
    public List<IconImage> results = Collections.emptyList();

}
