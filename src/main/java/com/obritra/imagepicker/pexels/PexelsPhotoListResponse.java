package com.obritra.imagepicker.pexels;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

import unnamed.JsonName;

@Keep
public class PexelsPhotoListResponse {

    @JsonName("page")
    public int page;
    @JsonName("totalPages")
    public int totalPages;
    @JsonName("results")
    public List<PexelsPhoto> results;

    /**
     * Results start as an empty immutable list, so it is not null unless reassigned, and adding to
     * it throws.
     */
    public PexelsPhotoListResponse() {
        page = 0;
        totalPages = 0;
        results = Collections.emptyList();
    }
}
