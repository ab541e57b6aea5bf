/*
 * Holds one page of photo results with its page number and total page count; before any values are
 * set these are 0, 0 and an immutable empty list, not null.
 */
package com.obritra.integration.pexels.data;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

import y4.JsonName;

@Keep
public class PexelsPhotoListResponse {
    @JsonName("page")
    public int page = 0;
    @JsonName("totalPages")
    public int totalPages = 0;
    @JsonName("results")
    public List<PexelsPhoto> results = Collections.emptyList();
}
