/*
 * Caches the child views of one font list row and switches the row between an error state, a
 * bitmap preview state and an input-form state by toggling visibility. Each view is looked up once
 * in the constructor, and the three show methods then use those references. Only fontPreview is
 * null-checked, so those methods work with layouts that lack the preview bitmap but need every
 * other view they touch to exist.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.ui.views.FontLoadingTextView;

import org.picquantmedia.grafika.R;

public final class FontViewHolder extends BaseViewHolder {
    public final View errorView;
    public final MaterialButton deleteButton;
    public final View loadingContainer;
    public final Button styleButton;
    public final ImageView fontPreview;
    public final ColorPaletteView paletteView;
    public final EditText familyNameInput;
    public final TextView projectTitle;
    public final View inputContainer;
    public final FontLoadingTextView fontName;
    public final ImageView projectThumbnail;
    public boolean isLoaded;
    public FontItemListener listener;


    /**
     * findViewById returns null for an id that the row layout does not contain; of the views used
     * by the show methods, only fontPreview may be missing.
     */
    public FontViewHolder(View itemView) {
        super(itemView);
        this.deleteButton = itemView.findViewById(R.id.btn_delete);
        this.fontName = itemView.findViewById(R.id.font);
        this.fontPreview = itemView.findViewById(R.id.font_preview_bitmap);
        this.loadingContainer = itemView.findViewById(R.id.container_loading);
        this.errorView = itemView.findViewById(R.id.error);
        this.familyNameInput = itemView.findViewById(R.id.input_family_name);
        this.inputContainer = itemView.findViewById(R.id.container_input_family_name);
        this.styleButton = itemView.findViewById(R.id.btn_style);
        this.projectTitle = itemView.findViewById(R.id.project_title);
        this.projectThumbnail = itemView.findViewById(R.id.project_thumbnail);
        this.paletteView = itemView.findViewById(R.id.palette);
    }

    /**
     * Name, input and style button become INVISIBLE, so they keep their space and the row does not
     * change height, while loading and preview become GONE.
     */
    public final void showError() {
        this.fontName.setVisibility(View.INVISIBLE);
        if (this.fontPreview != null) {
            this.fontPreview.setVisibility(View.GONE);
        }
        this.inputContainer.setVisibility(View.INVISIBLE);
        this.styleButton.setVisibility(View.INVISIBLE);
        this.loadingContainer.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Preview state: the rendered bitmap replaces the font name text, and the family-name input
     * and style button stay visible.
     */
    public final void showFontPreview() {
        this.inputContainer.setVisibility(View.VISIBLE);
        this.styleButton.setVisibility(View.VISIBLE);
        this.fontName.setVisibility(View.INVISIBLE);
        if (this.fontPreview != null) {
            this.fontPreview.setVisibility(View.VISIBLE);
        }
        this.loadingContainer.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }

    /**
     * Same as the preview state except that the font name text is shown and the bitmap is removed.
     */
    public final void showInputForm() {
        this.inputContainer.setVisibility(View.VISIBLE);
        this.styleButton.setVisibility(View.VISIBLE);
        this.fontName.setVisibility(View.VISIBLE);
        if (this.fontPreview != null) {
            this.fontPreview.setVisibility(View.GONE);
        }
        this.loadingContainer.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }
}
