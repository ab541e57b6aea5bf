/*
 * Builds a horizontal list of color choices next to a card that shows the current selection.
 * Recent colors come first in the list: several are grouped into one palette entry, and a single
 * one becomes a lone color entry. Every preset palette follows them. selectedColor is defaulted to
 * white in Z if nothing was set before, and onViewCreated wires the card, adapter and list before
 * calling refreshUi. selectColor and setOptions update the fields at any time but refresh the UI
 * only while c0 is non-null. refreshUi then applies the suppressed and noColor flags to the card,
 * the adapter and the list.
 */
package com.obritra.fragments;

import model.ColorModel;

import actions.ItemAction;

import ui.ColorSelectionListener;
import ui.OnClickAction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.obritra.R;
import com.obritra.templates.color.ColorPalettes;
import com.obritra.util.SpacingDecoration;
import com.obritra.views.ColorCardView;

import java.util.ArrayList;

import adapters.ColorAdapter;

import palettes.ColorPalette;
import palettes.PaletteItem;

public class SimpleColorPaletteFragment extends Fragment {
    /**
     * Shown on colorCard; selectColor copies into this instance with set rather than replacing it,
     * so the same object stays held after it is first created.
     */
    public ColorModel selectedColor;
    /**
     * suppressed locks the card and the list; noColor only has an effect while suppressed, where
     * it shows white on the card instead of selectedColor.
     */
    public boolean suppressed, noColor;
    public ColorSelectionListener colorListener;
    public ColorAdapter adapter;
    public RecyclerView recyclerView;
    public ColorCardView colorCard;

    @Override
    public final void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        // Defaults to white only when nothing was set earlier, so a color given through
        // selectColor before creation survives.
        if (selectedColor == null)
            selectedColor = new ColorModel(Color.WHITE);
    }

    @Override
    public final View b0(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131558526, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle saved) {
        colorCard = view.findViewById(R.id.colorCard);
        colorCard.setOnClickListener(new OnClickAction(5, this));

        adapter = new ColorAdapter(J(), 0);
        adapter.mode = 0;
        adapter.listener = new ItemAction(15, this);
        ArrayList<PaletteItem> items = new ArrayList<>();
        ArrayList<ColorModel> colors = ColorPalettes.getRecentColors(selectedColor, 7);
        // several recent colors are shown together as one palette
        if (colors.size() > 1) {
            // The recent colors' ints are packed in list order into a palette named "recent", so
            // three recent colors become one PaletteItem holding three entries. With exactly one
            // recent color the else branch adds a single color item, and with none nothing is
            // added.
            int[] argb = new int[colors.size()];
            int i = 0;
            for (ColorModel color : colors) argb[i++] = color.getColor();
            ColorPalette group = new ColorPalette("recent", argb);

            PaletteItem item = new PaletteItem();
            item.palette = group;
            items.add(item);
        } else for (ColorModel color : colors)  {
            PaletteItem item = new PaletteItem();
            item.color = new ColorModel(color);
            items.add(item);
        }
        // Preset palettes are appended after the recent entries, so recent colors always lead the
        // list.
        for (ColorPalette group : ColorPalettes.getPalettes()) {
            PaletteItem item = new PaletteItem();
            item.palette = group;
            items.add(item);
        }
        adapter.setItems(items);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setAdapter(adapter);
        recyclerView.g(new SpacingDecoration(c_2.l(N(), 8)));
        // With no item animator, the full-range rebinds in refreshUi redraw items without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Applies flags that setOptions may have stored before the view existed, when it could not
        // refresh.
        refreshUi();
    }

    public final void selectColor(ColorModel color) {
        if (selectedColor == null)
            selectedColor = new ColorModel(Color.WHITE);
        selectedColor.set(color);
        if (c0 != null) {
            refreshUi();
        }
    }

    public final void setOptions(boolean suppressed, boolean noColor) {
        this.suppressed = suppressed;
        this.noColor = noColor;
        if (c0 != null) {
            refreshUi();
            recyclerView.c0(0);
        }
    }

    public final void refreshUi() {
        if (suppressed) {
            colorCard.setEnabled(false);
            if (noColor)
                colorCard.setColor(Color.WHITE);
            else colorCard.setColor(selectedColor.getColor());
            // The disabled flag guards the rebind, so items are rebound only when the state
            // actually flips.
            if (!adapter.disabled) {
                adapter.disabled = true;
                adapter.y.d(0, adapter.a(), null);
            }
            // Suppressing layout stops layout and scroll calls on the list while it is locked.
            recyclerView.suppressLayout(true);
        } else {
            // Layout is released before the adapter rebind so the rebound items get laid out
            // rather than held back.
            recyclerView.suppressLayout(false);
            if (adapter.disabled) {
                adapter.disabled = false;
                adapter.y.d(0, adapter.a(), null);
            }
            colorCard.setEnabled(true);
            colorCard.setColor(selectedColor.getColor());
        }
    }
}
