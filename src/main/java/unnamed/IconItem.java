package unnamed;

import android.net.Uri;

import com.google.common.net.MediaType;

/**
 * An icon of the picker's icon page: its name and the drawing shown and picked, which follows the
 * chosen icon style.
 */
public final class IconItem {
    public final String iconName;
    public Uri iconUri;
    public Uri previewUri;

    public IconItem(String iconName, Uri iconUri) {
        this.iconName = iconName;
        this.iconUri = iconUri;
        this.previewUri = iconUri;
    }

    /** The icon as an SVG image the picker can select and import. Equal drawings give equal images. */
    public final ColorSettings toImage() {
        ColorSettings image = new ColorSettings(iconUri, iconUri, "icons", MediaType.parse("image/svg+xml"));
        image.description = iconName;
        return image;
    }
}
