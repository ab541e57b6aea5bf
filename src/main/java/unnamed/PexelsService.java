package unnamed;

import android.net.Uri;

import com.obritra.backend.BackendConfig;
import com.obritra.imagepicker.pexels.PexelsPhotoListResponse;

/**
 * The stock photo lists, asked of the app's server: the curated photos and a search, a page at a
 * time (pages count from 1). The server's address is BackendConfig's.
 */
public final class PexelsService {
    public static final PexelsService INSTANCE = new PexelsService();

    public final Call<PexelsPhotoListResponse> curated(int page, int perPage) {
        Uri uri = Uri.parse(BackendConfig.getServerAddress()).buildUpon()
                .appendEncodedPath("pexels/curated")
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("per_page", String.valueOf(perPage))
                .build();
        return new Call<>(uri.toString(), PexelsPhotoListResponse.class);
    }

    public final Call<PexelsPhotoListResponse> search(String query, int page, int perPage) {
        Uri uri = Uri.parse(BackendConfig.getServerAddress()).buildUpon()
                .appendEncodedPath("pexels/search")
                .appendQueryParameter("query", query)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("per_page", String.valueOf(perPage))
                .build();
        return new Call<>(uri.toString(), PexelsPhotoListResponse.class);
    }
}
