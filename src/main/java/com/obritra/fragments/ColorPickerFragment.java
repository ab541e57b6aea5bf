/*
 * Hosts a colour editor with five switchable sections (saturation/value, value controls, hue
 * swatches, RGB and palette) that all share one ColorSelectionModel and one colour preview. l0
 * creates that model and subscribes to OverlayManager. x0 builds every section against the model
 * and adds five tabs. selectSection shows one section, records it as activeSection and, for
 * section 3 only, turns on a colour slot centred on the editor canvas. Settings, resume and
 * overlay changes are forwarded to activeSection. w0 turns the canvas slot off again. Two static
 * helpers read and write alpha or RGB channels of an HsvColor by index.
 */
package com.obritra.fragments;

import canvas.ColorSlot;
import canvas.SectionView;

import geometry.ColorPoint;
import geometry.Point2D;

import layout.LayoutChangeListener;

import clicks.PaletteClickListener;
import clicks.SwatchClickListener;

import screens.BaseColorFragment;
import screens.HueSection;
import screens.PaletteSection;
import screens.RgbSection;
import screens.SaturationValueSection;
import screens.ValueButtonListener;
import screens.ValueSection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.x_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.activities.EditorActivity;
import com.obritra.util.ColorMath;
import com.obritra.views.ColorComponentPickerView;
import com.obritra.views.ColorPreviewView;
import com.obritra.views.SaturationValuePickerView;
import com.obritra.views.ValueControlsLayout;
import com.obritra.views.tab.ScrollingTabView;

import shaders.ItemShaderAction;

import java.io.Serializable;

import adapters.ItemAdapter;
import adapters.PaletteAdapter;

import overlay.OverlayListener;
import overlay.OverlayManager;

import settings.AppSettings;
import settings.SettingsListener;

import document.EditorDocument;

import color.ColorSelectionModel;
import color.HsvColor;

import callbacks.ActionHandler;

import selection.SelectionListener;

import tabs.TabSelectListener;

import tools.ToolState;

public class ColorPickerFragment extends BaseColorFragment implements OverlayListener, SettingsListener {
	/**
	 * -1 means no tab is waiting. x0 selects a value of 0 or more once the tabs exist, then resets
	 * it to -1, so it can be set before the view is built.
	 */
	public int pendingTab;
	public EditorDocument editorProject;
	public ActionHandler colorModel;
	public ColorSelectionModel colorSelectionListener;
	public SaturationValueSection saturationSection;
	public ValueSection valueSection;
	public HueSection hueSection;
	public RgbSection rgbSection;
	public PaletteSection paletteSection;
	public ColorPreviewView colorPreview;
	public ScrollingTabView sectionTabs;
	/**
	 * Null until selectSection first runs, so every forward to it checks for null.
	 */
	public SectionView activeSection;
	/**
	 * savedState and savedSelection are copied into the PaletteAdapter during x0, so they must be
	 * set before x0 runs to have any effect.
	 */
	public ItemShaderAction savedState;
	public Serializable savedSelection;

	/**
	 * Read only in x0, where it decides whether the alpha groups and pickers are shown and wired.
	 * Changing it later does not affect views already built.
	 */
	public boolean showAlphaControls;

	public ColorPickerFragment() {
		pendingTab = -1;
	}

	@Override
	public final void onOverlayShown() {}

	@Override
	public final void onSettingsChanged() {
		SectionView active = this.activeSection;
		if (active != null) {
			active.onSettingsChanged();
		}
	}

	@Override
	public final void l0(Bundle outState) {
		super.l0(outState);
		// Each call makes a fresh model. Every section built in x0 shares it, so l0 must run
		// before x0.
		ColorSelectionModel model = new ColorSelectionModel();
		this.colorSelectionListener = model;
		model.listeners.add(new SelectionListener(10, this));
		// This overlay registration is undone in o0, not in w0.
		OverlayManager.INSTANCE.addListener(this);
	}

	@Override
	public final View n0(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(2131558492, container, false);
	}

	@Override
	public final void x0(View view, Bundle savedInstanceState) {
		// The section is given the fragment, its container and a view for each control group
		// before bindControls and the pickers are wired.
		ValueSection valueSection = new ValueSection(4, colorModel, this.colorSelectionListener);
		valueSection.fragment = this;
		Context context = view.getContext();
		View vcView = view.findViewById(2131362294);
		valueSection.container = vcView;
		MaterialButton actionButton = valueSection.actionButton = vcView.findViewById(2131362055);

		ValueControlsLayout alphaGroup = vcView.findViewById(2131362355);
		valueSection.alphaControls = alphaGroup;
		ValueControlsLayout colorGroup = valueSection.colorControls = vcView.findViewById(2131362360);
		ValueControlsLayout hsvGroup = valueSection.hsvControls = vcView.findViewById(2131362345);
		ValueControlsLayout rgbGroup = valueSection.rgbControls = vcView.findViewById(2131362331);

		// Groups 1 to 3 (colour, HSV, RGB) are always bound. The alpha group, index 0, is bound
		// only when alpha is enabled; otherwise it is hidden and never bound.
		if (showAlphaControls) {
			valueSection.bindControls(0, alphaGroup);
		} else {
			alphaGroup.setVisibility(View.GONE);
		}
		valueSection.bindControls(1, colorGroup);
		valueSection.bindControls(2, hsvGroup);
		valueSection.bindControls(3, rgbGroup);
		actionButton.setOnClickListener(new ValueButtonListener(valueSection, context, this, 0));

		// The three component pickers report to valueSection and draw into the shared
		// colorPreview.
		ColorComponentPickerView picker = vcView.findViewById(2131362916);
		valueSection.firstPicker = picker;
		picker.setColorPreviewView(colorPreview);
		picker.setCallback(valueSection);
		picker = vcView.findViewById(2131362913);
		valueSection.secondPicker = picker;
		picker.setColorPreviewView(colorPreview);
		picker.setCallback(valueSection);
		picker = vcView.findViewById(2131362910);
		valueSection.thirdPicker = picker;
		picker.setColorPreviewView(colorPreview);
		picker.setCallback(valueSection);

		picker = vcView.findViewById(2131362909);
		valueSection.alphaPicker = picker;
		// When alpha is off, the alpha picker is hidden and gets neither a preview nor a callback,
		// so it cannot send changes.
		if (showAlphaControls) {
			picker.setVisibility(View.VISIBLE);
			picker.setColorPreviewView(colorPreview);
			picker.setCallback(valueSection);
		} else {
			picker.setVisibility(View.GONE);
		}
		this.valueSection = valueSection;

		// Same pattern as valueSection: a 2D saturation/value picker plus a component picker, with
		// an optional alpha picker gated by showAlphaControls.
		SaturationValueSection svSection = new SaturationValueSection(4, colorModel, this.colorSelectionListener);
		View svcView = view.findViewById(2131362268);
		svSection.container = svcView;
		SaturationValuePickerView svPicker = svcView.findViewById(2131362821);
		svSection.saturationValuePicker = svPicker;
		svPicker.setColorPreviewView(colorPreview);
		svPicker.setCallback(svSection);
		ColorComponentPickerView uPicker = svcView.findViewById(2131362817);
		svSection.componentPicker = uPicker;
		uPicker.setColorPreviewView(colorPreview);
		uPicker.setCallback(svSection);

		uPicker = svcView.findViewById(2131362914);
		svSection.alphaPicker = uPicker;
		if (showAlphaControls) {
			uPicker.setVisibility(View.VISIBLE);
			uPicker.setColorPreviewView(colorPreview);
			uPicker.setCallback(svSection);
		} else {
			uPicker.setVisibility(View.GONE);
		}
		this.saturationSection = svSection;

		ActionHandler model = this.colorModel;
		HueSection hueSection = new HueSection(4, model, this.colorSelectionListener);
		View hueView = view.findViewById(2131362285);
		hueSection.container = hueView;
		ItemAdapter adapter = new ItemAdapter(view.getContext(), true);
		// The swatch adapter starts in the current AppSettings editor mode.
		adapter.setEditorMode(AppSettings.INSTANCE.editorMode);
		adapter.itemListener = new SwatchClickListener(hueSection, this, model, 19, false);
		RecyclerView recyclerView = hueView.findViewById(2131362684);
		hueSection.recyclerView = recyclerView;
		recyclerView.setAdapter(adapter);
		// The integer passed to LayoutChangeListener is 1 here and 2 for the palette list.
		recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(hueSection, view, 1));
		this.hueSection = hueSection;

		// RgbSection does its own view lookups from the root view instead of being wired here.
		this.rgbSection = new RgbSection(this, this.colorModel, this.colorSelectionListener, view);

		model = this.colorModel;
		PaletteSection palSection = new PaletteSection(4, model, this.colorSelectionListener);
		View palView = view.findViewById(2131362292);
		palSection.container = palView;
		PaletteAdapter palAdapter = new PaletteAdapter(this);
		palSection.adapter = palAdapter;
		// Saved adapter state is restored before palSection.update(), so the first update already
		// sees it.
		palAdapter.shaderAction = this.savedState;
		palAdapter.selection = this.savedSelection;
		palAdapter.clickListener = new PaletteClickListener(palSection, model, 26, false);
		RecyclerView palRecycler = palView.findViewById(2131362678);
		palSection.recyclerView = palRecycler;
		palRecycler.setAdapter(palAdapter);
		palRecycler.addOnLayoutChangeListener(new LayoutChangeListener(palSection, view, 2));
		palSection.update();
		this.paletteSection = palSection;

		ScrollingTabView sectionTabs = view.findViewById(2131362718);
		this.sectionTabs = sectionTabs;
		sectionTabs.setCallback(new TabSelectListener(20, this));
		// Five tabs are added in a fixed order; pendingTab is an index into this order.
		sectionTabs.addTab(2131952105, 2131231015);
		sectionTabs.addTab(2131952515, 2131231157);
		sectionTabs.addTab(2131952419, 2131231084);
		sectionTabs.addTab(2131952443, 2131231095);
		sectionTabs.addTab(2131952493, 2131231024);
		int tab = this.pendingTab;
		if (tab >= 0) {
			sectionTabs.selectTab(tab, false);
			this.pendingTab = -1;
		}
	}

	@Override
	public final void onOverlayHidden() {}

	@Override
	public final void o0() {
		a0 = true;
		OverlayManager.INSTANCE.removeListener(this);
	}

	@Override
	public final void t0() {
		a0 = true;
		SectionView active = this.activeSection;
		if (active != null) {
			active.onResume();
		}
	}

	@Override
	public final void onOverlayChanged(OverlayManager manager) {
		// Overlay changes refresh the active section only once the lifecycle check against STARTED
		// passes; otherwise the change is ignored.
		if (l0.c.a(androidx.lifecycle.m_2.STARTED)) {
			SectionView active = this.activeSection;
			if (active != null) {
				active.refresh();
			}
		}
	}

	@Override
	public final void v0() {
		a0 = true;
		AppSettings.INSTANCE.addListener(this);
	}

	@Override
	public final void w0() {
		a0 = true;
		// Turns the canvas colour slot off the same way selectSection does for sections other than
		// 3. activeSlot is cleared only if it still points at this slot, then the document
		// redraws.
		EditorDocument project = this.editorProject;
		if (project != null) {
			ToolState tool = project.toolState;
			ColorSlot colorSlot = tool.colorSlot;
			if (colorSlot != null) {
				colorSlot.enabled = false;
				colorSlot.visible = false;
				if (tool.selectionHandler.activeSlot == colorSlot) {
					tool.selectionHandler.activeSlot = null;
				}
				tool.document.invalidate(false);
			}
		}

		// Pairs with the addListener call in v0.
		AppSettings.INSTANCE.removeListener(this);
	}

	@Override
	public final EditorDocument getDocument() {
		// Resolves the document lazily from the host activity and caches it. If the host is not an
		// EditorActivity it returns null and tries again on the next call.
		if (this.editorProject == null) {
			EditorActivity activity = this.getEditorActivity();
			if (activity != null) {
				this.editorProject = activity.editor;
			}
		}

		return this.editorProject;
	}

	@Override
	public final EditorActivity getEditorActivity() {
		x_2 host = T();
		return (host instanceof EditorActivity) ? (EditorActivity) host : null;
	}

	/**
	 * Section 0 shows saturation/value, 1 the value controls, 2 hue, 3 RGB and 4 the palette. Any
	 * other value still updates the canvas slot but leaves activeSection as it was before
	 * refreshing it.
	 */
	public static void selectSection(ColorPickerFragment fragment, int section) {
		EditorDocument document = fragment.getDocument();
		if (document != null) {
			ToolState tool = document.toolState;
			if (section == 3) {
				// Section 3 activates the color slot and moves it to the canvas center
				ColorSlot slot = tool.obtainColorSlot();
				slot.enabled = true;
				slot.visible = true;
				tool.selectionHandler.activeSlot = slot;
				ColorSlot current = tool.obtainColorSlot();
				EditorDocument slotDocument = current.document;
				// The canvas centre is converted into document coordinates and written into the
				// slot's position, so the slot appears in the middle of the visible canvas.
				Point2D center = slotDocument.toDocumentPoint(slotDocument.canvasCenter);
				double x = center.getX();
				double y = center.getY();
				ColorPoint position = current.position;
				position.posX = x;
				position.posY = y;
				slotDocument.invalidate(false);
			} else {
				ColorSlot slot = tool.colorSlot;
				if (slot != null) {
					slot.enabled = false;
					slot.visible = false;
					if (tool.selectionHandler.activeSlot == slot) {
						tool.selectionHandler.activeSlot = null;
					}
					tool.document.invalidate(false);
				}
			}
		}

		switch (section) {
			case 0:
				fragment.paletteSection.setVisibility(View.GONE);
				fragment.valueSection.setVisibility(View.GONE);
				fragment.saturationSection.setVisibility(View.VISIBLE);
				fragment.hueSection.setVisibility(View.GONE);
				fragment.rgbSection.setVisibility(View.GONE);
				fragment.activeSection = fragment.saturationSection;
				break;

			case 1:
				fragment.paletteSection.setVisibility(View.GONE);
				fragment.valueSection.setVisibility(View.VISIBLE);
				fragment.saturationSection.setVisibility(View.GONE);
				fragment.hueSection.setVisibility(View.GONE);
				fragment.rgbSection.setVisibility(View.GONE);
				fragment.activeSection = fragment.valueSection;
				break;

			case 2:
				fragment.paletteSection.setVisibility(View.GONE);
				fragment.valueSection.setVisibility(View.GONE);
				fragment.saturationSection.setVisibility(View.GONE);
				fragment.hueSection.setVisibility(View.VISIBLE);
				fragment.rgbSection.setVisibility(View.GONE);
				fragment.activeSection = fragment.hueSection;
				break;

			case 3:
				fragment.paletteSection.setVisibility(View.GONE);
				fragment.valueSection.setVisibility(View.GONE);
				fragment.saturationSection.setVisibility(View.GONE);
				fragment.hueSection.setVisibility(View.GONE);
				fragment.rgbSection.setVisibility(View.VISIBLE);
				fragment.activeSection = fragment.rgbSection;
				break;

			case 4:
				fragment.paletteSection.setVisibility(View.VISIBLE);
				fragment.valueSection.setVisibility(View.GONE);
				fragment.saturationSection.setVisibility(View.GONE);
				fragment.hueSection.setVisibility(View.GONE);
				fragment.rgbSection.setVisibility(View.GONE);
				fragment.activeSection = fragment.paletteSection;
				break;
		}

		// The chosen section is refreshed right after it becomes visible, so it shows the current
		// colour.
		SectionView active = fragment.activeSection;
		if (active != null) {
			active.setVisibility(View.VISIBLE);
			SectionView current = fragment.activeSection;
			if (current != null) {
				current.refresh();
			}
		}
	}

	/**
	 * Channel 0 is alpha as a percentage and channels 1 to 3 are red, green and blue. Any other
	 * index reads as 0.0.
	 */
	public static double getChannelValue(HsvColor color, int channel) {
		switch (channel) {
			case 0:
				return color.alphaPercent;

			case 1:
				return (double) color.getRed();

			case 2:
				return (double) color.getGreen();

			case 3:
				return (double) color.getBlue();

			default:
				return 0.0;
		}
	}

	/**
	 * RGB values are cast to int before ColorMath.clampInt, so 12.9 becomes 12; alpha keeps its
	 * fraction and is bounded to 0..100. An unknown channel index changes nothing.
	 */
	public static void setChannelValue(HsvColor color, int channel, double value) {
		switch (channel) {
			case 0:
				color.setAlphaPercent(ColorMath.clampDouble(value, 0.0, 100.0));
				break;

			case 1:
				color.setRed(ColorMath.clampInt((int) value, 0, 255));
				break;

			case 2:
				color.setGreen(ColorMath.clampInt((int) value, 0, 255));
				break;

			case 3:
				color.setBlue(ColorMath.clampInt((int) value, 0, 255));
				break;
		}
	}
}
