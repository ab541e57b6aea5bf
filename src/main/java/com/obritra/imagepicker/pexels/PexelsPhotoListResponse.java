/*
 * Page of photo results filled by Gson. The no-arg constructor's defaults stay for any key the
 * JSON omits, so a missing results key leaves an empty, immutable list.
 */
package com.obritra.imagepicker.pexels;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class PexelsPhotoListResponse {

    @SerializedName("page")
    public int page;
    @SerializedName("totalPages")
    public int totalPages;
    @SerializedName("results")
    public List<PexelsPhoto> results;

    public PexelsPhotoListResponse() {
        page = 0;
        totalPages = 0;
        results = Collections.emptyList();
    }
}
