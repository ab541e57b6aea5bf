package com.obritra.imagepicker.icons;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

import unnamed.JsonName;

/**
 * Fields default to zero and an empty list, so absent JSON keys still leave usable values.
 */
@Keep
public class IconsPhotoListResponse {

    @JsonName("page")
    public int page = 0;

    @JsonName("total")
    public int totalPages = 0;

    @JsonName("icons")
    public List<IconImage> results = Collections.emptyList();

}
