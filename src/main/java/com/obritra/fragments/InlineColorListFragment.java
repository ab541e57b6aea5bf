/*
 * Shows a color card above a horizontal list made of an optional pipette entry, then recent colors
 * from ColorStore.INSTANCE, then, if enabled, its palettes. l0 reads the options from the
 * arguments bundle and registers with ColorStore.INSTANCE, and o0 unregisters, so the list is
 * rebuilt through onColorsChanged only in between. x0 builds the adapter before the first
 * populateList and the RecyclerView before the first updateView, because both methods dereference
 * these fields. setSelectedColor and setColorState may be called at any time; they refresh the
 * views only once c0 is non-null. The locked flag greys out the card and the list together.
 */
package com.obritra.fragments;

import recycler.ListItemAnimator;

import ui.BaseFragment;
import ui.ColorCardLongClickListener;
import ui.ColorListListener;
import ui.FragmentClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.A1_2;
import com.obritra.util.SpacingItemDecoration;
import com.obritra.views.ColorCardView;

import callbacks.FragmentCallback;

import navigation.ItemShaderAction;

import colormodel.HsvColor;

import java.io.Serializable;
import java.util.ArrayList;

import adapters.ColorListAdapter;
import adapters.ColorListItem;

import palettes.Palette;

import colorstore.ColorStore;
import colorstore.ColorStoreListener;

public class InlineColorListFragment extends BaseFragment implements ColorStoreListener {

    public ColorListAdapter adapter;

    public HsvColor selectedColor;
    public boolean locked;
    public boolean useDefaultColor;

    public boolean showPipette;
    public boolean showPalettes;
    public int maxRecents;

    public ItemShaderAction editNavigation;
    public Serializable propertyId;

    public RecyclerView recyclerView;
    public ColorCardView colorCard;

    public ColorListListener listener;

    /**
     * Lazily creates the HsvColor and copies into it with set, so the field keeps the same object
     * and never aliases the caller's color.
     */
    public final void setSelectedColor(HsvColor color) {
        if (this.selectedColor == null) {
            this.selectedColor = new HsvColor(-1);
        }
        this.selectedColor.set(color);
        // Before c0 is set the color is only stored; x0 ends with updateView, which shows it
        // later.
        if (this.c0 != null) {
            updateView();
        }
    }

    public final void setColorState(boolean locked, boolean useDefaultColor) {
        this.locked = locked;
        this.useDefaultColor = useDefaultColor;
        if (this.c0 != null) {
            updateView();
            // updateView runs first so the adapter's disabled flag and layout suppression are
            // already in their new state before e0(0) is called.
            recyclerView.e0(0);
        }
    }

    /**
     * Rebuilds the whole item list each time and hands it to the adapter; ColorListItem type codes
     * used here are 0 (null payload), 1 (a color) and 3 (a palette).
     */
    public final void populateList() {
        ArrayList<ColorListItem> items = new ArrayList<>();

        if (showPipette) {
            items.add(new ColorListItem(0, null));
        }

        ColorStore paletteStore = ColorStore.INSTANCE;
        final HsvColor selected = this.selectedColor;
        final int maxCount = this.maxRecents;
        ArrayList<HsvColor> recents = new ArrayList<>();
        for (HsvColor paletteColor : paletteStore.recentColors) {
            // Skips colors already collected (by equals) and any color whose ARGB matches the
            // selected one. Example: recents [red, blue, red, green] with blue selected yields
            // [red, green].
            if (!recents.contains(paletteColor) && (selected == null || paletteColor.toArgb() != selected.toArgb())) {
                recents.add(paletteColor);
            }
            // The size check runs after a possible add, so the loop stops as soon as maxCount
            // colors are kept; with maxCount 0 or below, at most one color is kept.
            if (recents.size() >= maxCount) {
                break;
            }
        }
        for (HsvColor recent : recents) {
            items.add(new ColorListItem(1, recent));
        }

        if (showPalettes) {
            for (Palette palette : ColorStore.INSTANCE.palettes) {
                items.add(new ColorListItem(3, palette));
            }
        }

        adapter.setItems(items);
    }

    /**
     * Keeps the card and the list in step with locked: locked shows either HsvColor.DEFAULT or the
     * selected color on a disabled card, unlocked always shows the selected color.
     */
    public final void updateView() {
        if (locked) {
            colorCard.setEnabled(false);
            if (useDefaultColor) {
                colorCard.setColor(HsvColor.DEFAULT);
            } else {
                colorCard.setColor(selectedColor);
            }

            // Disable color items
            if (!adapter.disabled) {
                // adapter.y.d runs only when the disabled flag actually flips, so repeated
                // updateView calls repeat no work.
                adapter.disabled = true;
                adapter.y.d(0, adapter.a(), null);
            }
            // suppressLayout(true) freezes layout and scrolling so the disabled list cannot be
            // scrolled while locked.
            recyclerView.suppressLayout(true);
        } else {
            // Layout is unsuppressed before the adapter is told about the change, so the
            // re-enabled items are laid out immediately.
            recyclerView.suppressLayout(false);
            if (adapter.disabled) {
                adapter.disabled = false;
                adapter.y.d(0, adapter.a(), null);
            }
            colorCard.setEnabled(true);
            colorCard.setColor(selectedColor);
        }
    }

    @Override
    public final void onColorsChanged() {
        populateList();
    }

    @Override
    public final void l0(Bundle savedInstanceState) {
        super.l0(savedInstanceState);

        Bundle args = D;
        if (args != null) {
            // Missing keys fall back to pipette and palettes on, seven recents, and property id
            // -1; editNavigation stays null when absent.
            showPipette = args.getBoolean("pipette.enabled", true);
            showPalettes = args.getBoolean("palettes.enabled", true);
            maxRecents = args.getInt("max.recents", 7);
            editNavigation = (ItemShaderAction)args.getSerializable("edit.color.navigation");
            // getInt is boxed into an Integer to fill the Serializable field.
            propertyId = args.getInt("property.id", -1);

        } else {
            // Without arguments, editNavigation and propertyId keep whatever values were assigned
            // directly.
            showPipette = true;
            showPalettes = true;
            maxRecents = 7;
        }

        if (selectedColor == null) {
            selectedColor = new HsvColor(-1);
        }

        // Paired with removeListener in o0; between the two, every ColorStore change rebuilds the
        // list.
        ColorStore.INSTANCE.addListener(this);
    }

    @Override
    public final View n0(final LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the inflated view is returned for the container to attach.
        return inflater.inflate(2131558518, container, false);
    }

    @Override
    public final void o0() {
        a0 = true;
        ColorStore.INSTANCE.removeListener(this);
    }

    @Override
    public final void x0(View view, Bundle savedInstanceState) {
        colorCard = view.findViewById(2131362894);
        // The listeners receive this fragment, so clicks act on its current selectedColor and
        // state.
        colorCard.setOnClickListener(new FragmentClickListener(2, this));
        colorCard.setOnLongClickListener(new ColorCardLongClickListener(this));

        adapter = new ColorListAdapter(this);
        // Navigation and propertyId are copied when the adapter is created; later changes to the
        // fragment's fields do not reach this adapter.
        adapter.navigation = editNavigation;
        adapter.propertyId = propertyId;
        adapter.callback = new FragmentCallback(24, this);
        // Must follow adapter creation, since populateList calls adapter.setItems.
        populateList();

        ListItemAnimator itemAnimator = new ListItemAnimator();
        // Change animations are off so the updates from updateView redraw items in place.
        itemAnimator.changeAnimationsEnabled = false;

        recyclerView = view.findViewById(2131362664);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        recyclerView.g(new SpacingItemDecoration(A1_2.h(Z(), 8)));
        recyclerView.setItemAnimator(itemAnimator);

        // Runs last because it needs colorCard, adapter and recyclerView all assigned.
        updateView();
    }

}
