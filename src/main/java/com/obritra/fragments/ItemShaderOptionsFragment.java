/*
 * Edits the fill of a design item through a tabbed panel: the Fill subtype returned by
 * shaderState.getShader() picks which of five content panels (none, solid color, image, gradient,
 * pattern) is visible and which of the tabs 0 to 4 is selected, with a separate loading panel
 * shown while the state is loading. x0 finds all views, configures the embedded
 * InlineColorListFragment and the palette list, wires buttons to listener objects identified by
 * numeric codes, and then calls updateUi once. After that, setShaderState drives full refreshes
 * while the lifecycle is at least STARTED, and refreshGradient redraws only the color or gradient
 * content without switching panels. The gradient panel also installs a GradientTool in the
 * document's EditorController when the state is editable, and every other panel resets the editor
 * tool. ColorStore changes refresh the palette list between v0 and w0.
 */
package com.obritra.fragments;

import editor.EditorController;
import editor.GradientEditor;
import editor.GradientTool;

import shader.GradientDelegate;
import shader.ShaderEditState;

import fills.ColorFill;
import fills.ColorStopList;
import fills.Fill;
import fills.ImageFill;
import fills.NoFill;
import fills.PatternFill;

import ui.BaseFragment;
import ui.ShaderOptionsButtonListener;
import ui.ShaderOptionsCallback;
import ui.ShaderOptionsClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.J_2;
import androidx.fragment.app.n_2;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.obritra.views.GradientAdjustView;
import com.obritra.views.tab.ScrollingTabView;

import adapters.PaletteAdapter;

import callbacks.FragmentCallback;

import gradient.GradientViewCallback;

import items.DesignItem;

import layout.ViewLayoutListener;

import listeners.FragmentListener;

import navigation.ItemShaderAction;

import operations.GradientOperation;

import state.DraftState;

import colorstore.ColorStore;
import colorstore.ColorStoreListener;

import activities.EditorDocument;

public class ItemShaderOptionsFragment extends BaseFragment implements ColorStoreListener {

    /**
     * Current edit target; updateUi and refreshGradient read its loading, closed, editable, item
     * and draftState fields.
     */
    public ShaderEditState shaderState;

    public ScrollingTabView tabView;
    public View nonePanel;
    public View palettePanel;
    public View imagePanel;
    public View gradientPanel;
    public View patternPanel;
    public View loadingPanel;

    public ImageView imagePreview;
    public MaterialButton iconButton;
    public Button applyButton;

    public ImageView colorPreview;
    public MaterialButton colorButton;

    /**
     * Child fragment found in x0; updateUi pushes the current solid color into it.
     */
    public InlineColorListFragment colorListFragment;

    public PaletteAdapter paletteAdapter;
    public RecyclerView paletteList;

    public MaterialButton reverseButton;
    public MaterialButton removeStopButton;
    public MaterialButton modeButton;
    public MaterialButton interpolationButton;
    public GradientAdjustView gradientView;
    /**
     * Shared by gradientView and updateUi; updateUi replaces its gradient with the shown stop list
     * on each gradient refresh.
     */
    public GradientDelegate gradientDelegate;

    public ColorFill colorFill;
    public ImageFill imageFill;
    public ColorStopList gradientFill;
    public PatternFill patternFill;

    public int propertyId;

    /**
     * Created when the fragment is constructed; the ShaderOptionsCallback code 1 distinguishes
     * this launcher's result from photoPickLauncher's code 2.
     */
    public final n_2 imagePickLauncher = (n_2) A0(
            new J_2(10),
            new ShaderOptionsCallback(this, 1));
    public final n_2 photoPickLauncher = (n_2) A0(
            new J_2(10),
            new ShaderOptionsCallback(this, 2));

    /**
     * When the lifecycle is below STARTED the state is only stored; x0 calls updateUi at its end,
     * which shows the stored state once the views exist.
     */
    public final void setShaderState(ShaderEditState state) {
        shaderState = state;
        if (l0.c.compareTo(Lifecycle.State.STARTED) >= 0) {
            updateUi();
        }
    }

    /**
     * Hides every content panel and resets the editor tool, so no gradient handles stay active
     * while loading.
     */
    public final void showLoading() {
        loadingPanel.setVisibility(View.VISIBLE);
        nonePanel.setVisibility(View.GONE);
        palettePanel.setVisibility(View.GONE);
        imagePanel.setVisibility(View.GONE);
        gradientPanel.setVisibility(View.GONE);
        patternPanel.setVisibility(View.GONE);

        EditorDocument document = getEditorDocument();
        // getEditorDocument may return null here; in that case only the panels change.
        if (document != null) document.resetTool();
    }

    /**
     * Does nothing for a null state and calls N0() for a closed one. A Fill subtype not tested
     * below leaves the panels as they were.
     */
    public final void updateUi() {
        ShaderEditState state = shaderState;
        if (state != null) {
            if (state.loading) {
                showLoading();
                // -1 is passed instead of one of the indices 0 to 4 assigned in x0, and false
                // instead of the true used by the other branches.
                tabView.selectTab(-1, false);

            } else {
                if (!state.closed) {
                    Fill shaderObj = state.getShader();
                    if (shaderObj instanceof NoFill) {
                        loadingPanel.setVisibility(View.GONE);
                        nonePanel.setVisibility(View.VISIBLE);
                        palettePanel.setVisibility(View.GONE);
                        imagePanel.setVisibility(View.GONE);
                        gradientPanel.setVisibility(View.GONE);
                        patternPanel.setVisibility(View.GONE);

                        EditorDocument document = getEditorDocument();
                        if (document != null) document.resetTool();

                        tabView.selectTab(0, true);
                    } else if (shaderObj instanceof ColorFill) {
                        loadingPanel.setVisibility(View.GONE);
                        nonePanel.setVisibility(View.GONE);
                        palettePanel.setVisibility(View.VISIBLE);
                        imagePanel.setVisibility(View.GONE);
                        gradientPanel.setVisibility(View.GONE);
                        patternPanel.setVisibility(View.GONE);

                        EditorDocument document = getEditorDocument();
                        if (document != null) document.resetTool();

                        // Lists
                        Fill shaderNow = shaderState.getShader();
                        if (shaderNow instanceof ColorFill) {
                            ColorFill fill = (ColorFill) shaderNow;
                            colorListFragment.setSelectedColor(fill.color);
                            // The palette list is refreshed together with the color so both
                            // reflect ColorStore.INSTANCE.
                            paletteAdapter.setPalettes(ColorStore.INSTANCE.palettes);
                        }

                        tabView.selectTab(1, true);

                    } else if (shaderObj instanceof ImageFill) {
                        loadingPanel.setVisibility(View.GONE);
                        nonePanel.setVisibility(View.GONE);
                        palettePanel.setVisibility(View.GONE);
                        imagePanel.setVisibility(View.VISIBLE);
                        gradientPanel.setVisibility(View.GONE);
                        patternPanel.setVisibility(View.GONE);

                        EditorDocument document = getEditorDocument();
                        if (document != null) document.resetTool();

                        Fill shaderNow = shaderState.getShader();
                        if (shaderNow instanceof ImageFill) {
                            ImageFill image = (ImageFill) shaderNow;

                            Context context = C0();
                            // Loads the image, resolved against V(), into the preview with Glide.
                            Glide.b(context)
                                    .c(context)
                                    .q(image.source.resolve(V()))
                                    .h()
                                    .J(imagePreview);

                            // The icon is chosen from three scale ranges: below 20, from 20 to
                            // below 80, and 80 or more. For example, a scale of 50 gets the middle
                            // icon.
                            if (image.scale < 20.0) {
                                iconButton.setIconResource(2131231081);
                            } else if (image.scale < 80.0) {
                                iconButton.setIconResource(2131231082);
                            } else {
                                iconButton.setIconResource(2131231080);
                            }

                            // is the image usable?
                            if (shaderState != null) {
                                // Apply follows shaderState.editable.
                                applyButton.setEnabled(shaderState.editable);
                            }
                        }

                        tabView.selectTab(2, true);

                    } else if (shaderObj instanceof ColorStopList) {
                        loadingPanel.setVisibility(View.GONE);
                        nonePanel.setVisibility(View.GONE);
                        palettePanel.setVisibility(View.GONE);
                        imagePanel.setVisibility(View.GONE);
                        gradientPanel.setVisibility(View.VISIBLE);
                        patternPanel.setVisibility(View.GONE);

                        EditorDocument document = getEditorDocument();
                        // With no document, the gradient panel is shown but none of its controls
                        // are refreshed.
                        if (document != null) {
                            if (shaderState != null) {
                                if (shaderState.editable) {

                                    // Bind the gradient tool to the edited item
                                    DesignItem persistentItem = shaderState.item;
                                    DraftState draftState = shaderState.draftState;
                                    // When the item or the draft state is missing, the current
                                    // tool is left untouched even though the state is editable.
                                    if (persistentItem != null && draftState != null) {
                                        EditorController designDraft = document.workspace.controller;
                                        // prepare runs before the tool is read or created; the
                                        // GradientTool is then created only once and reused on
                                        // later refreshes.
                                        designDraft.prepare();
                                        if (designDraft.gradientTool == null) {
                                            designDraft.gradientTool = new GradientTool(designDraft.host);
                                        }

                                        GradientTool interactive = designDraft.gradientTool;

                                        if (persistentItem.fill instanceof ColorStopList) {
                                            interactive.item = persistentItem;

                                            GradientEditor article = interactive.gradientEditor;
                                            article.state = draftState;
                                            if (persistentItem.fill instanceof ColorStopList) {
                                                article.gradient = (ColorStopList) persistentItem.fill;
                                                article.item = persistentItem;
                                            }

                                            // bind runs after the editor's state, gradient and
                                            // item are set, so it sees the current draft.
                                            interactive.bind(draftState);
                                        }

                                        designDraft.activeTool = interactive;
                                    }
                                } else {
                                    document.resetTool();
                                }

                                // Read again after the tool work, so the controls below use the
                                // shader as it is now.
                                Fill shaderNow = shaderState.getShader();
                                if (shaderNow instanceof ColorStopList) {
                                    ColorStopList stops = (ColorStopList) shaderNow;

                                    EditorDocument document1 = getEditorDocument();
                                    if (document1 != null) {

                                        gradientDelegate.gradient = stops;
                                        // Passes the selected stop index of the item's own
                                        // gradient, or -1 when the item has no stop-list fill,
                                        // together with 1 and false.
                                        shaderState.apply(new GradientOperation(
                                                        shaderState.item != null && shaderState.item.fill instanceof ColorStopList ?
                                                                ((ColorStopList) shaderState.item.fill).selectedStop : -1, 1),
                                                false);

                                        // A stop can be removed only when more than two remain: 3
                                        // stops enable the button, 2 disable it.
                                        removeStopButton.setEnabled(stops.colorStops.size() > 2);
                                        // Activated while the document's handles are visible.
                                        reverseButton.setActivated(!document1.handlesHidden);

                                        // Modes 0, 1 and 2 each get their own label; any other
                                        // mode gets the fallback string that the interpolation
                                        // switch also uses as its default.
                                        modeButton.setText(a0(
                                                (stops.mode == 0) ?
                                                        2131952185 :
                                                        (stops.mode == 1 ?
                                                                2131952488 :
                                                                (stops.mode == 2 ? 2131952682 : 2131952750))));

                                        int interpolationStringRes;
                                        switch (stops.interpolation) {
                                            case 0:
                                                interpolationStringRes = 2131952374;
                                                break;
                                            case 1:
                                                interpolationStringRes = 2131952504;
                                                break;
                                            case 2:
                                                interpolationStringRes = 2131952266;
                                                break;
                                            default:
                                                interpolationStringRes = 2131952750;
                                                break;
                                        }

                                        // The interpolation name is inserted as the single
                                        // argument of a format string resource through b0.
                                        interpolationButton.setText(b0(
                                                new Object[] { a0(interpolationStringRes) }, 2131952718));
                                        // Interpolation cannot be changed while the mode is 2.
                                        interpolationButton.setEnabled(stops.mode != 2);

                                        // Re-set after the delegate's gradient changes so the view
                                        // draws the new stops.
                                        gradientView.setGradientDelegate(gradientDelegate);
                                    }
                                }
                            }
                        }

                        tabView.selectTab(3, true);

                    } else if (shaderObj instanceof PatternFill) {
                        loadingPanel.setVisibility(View.GONE);
                        nonePanel.setVisibility(View.GONE);
                        palettePanel.setVisibility(View.GONE);
                        imagePanel.setVisibility(View.GONE);
                        gradientPanel.setVisibility(View.GONE);
                        patternPanel.setVisibility(View.VISIBLE);

                        EditorDocument document = getEditorDocument();
                        if (document != null) document.resetTool();

                        Fill shaderNow = shaderState.getShader();
                        if (shaderNow instanceof PatternFill) {
                            PatternFill solid = (PatternFill) shaderNow;

                            // The pattern image is optional; without one, colorPreview keeps its
                            // previous content.
                            if (solid.image != null) {
                                Context context = C0();
                                Glide.b(context)
                                        .c(context)
                                        .q(solid.image.resolve(V()))
                                        .h()
                                        .J(colorPreview);
                            }

                            // Uses the same three scale ranges as the image panel, applied to the
                            // pattern's button.
                            if (solid.scale < 20.0) {
                                colorButton.setIconResource(2131231081);
                            } else if (solid.scale < 80.0) {
                                colorButton.setIconResource(2131231082);
                            } else {
                                colorButton.setIconResource(2131231080);
                            }
                        }

                        tabView.selectTab(4, true);
                    }
                } else {
                    N0();
                }
            }
        }
    }

    /**
     * Lighter than updateUi: no panel switching and no tool changes, only the color list or
     * gradient preview is refreshed, and nothing runs below STARTED or while loading or closed.
     */
    public final void refreshGradient() {
        if (l0.c.compareTo(Lifecycle.State.STARTED) >= 0) {
            ShaderEditState shaderManager = shaderState;
            if (!shaderManager.loading) {
                if (!shaderManager.closed) {
                    Fill shaderNow = shaderManager.getShader();
                    if (shaderNow instanceof ColorFill) {
                        ColorFill palette = (ColorFill)shaderNow;
                        colorListFragment.setSelectedColor(palette.color);
                        paletteAdapter.setPalettes(ColorStore.INSTANCE.palettes);

                    } else if (shaderNow instanceof ColorStopList) {
                        GradientAdjustView gradientView = this.gradientView;
                        // updateShader is skipped while the view has no size, but invalidate still
                        // requests a redraw.
                        if (gradientView.getWidth() > 0 && gradientView.getHeight() > 0) {
                            gradientView.updateShader();
                        }
                        gradientView.invalidate();
                    }
                }
            }
        }
    }

    // Observer
    @Override
    public final void onColorsChanged() {
        // Guarded because paletteAdapter is created only in x0.
        if (paletteAdapter != null) {
            paletteAdapter.setPalettes(ColorStore.INSTANCE.palettes);
        }
    }

    // Fragment
    @Override
    public final View n0(final LayoutInflater inflater, ViewGroup viewRoot) {
        return inflater.inflate(2131558505, viewRoot, false);
    }

    @Override
    public final void v0() {
        a0 = true;
        // Paired with removeListener in w0 so palette updates reach the fragment only between the
        // two calls.
        ColorStore.INSTANCE.addListener(this);
    }

    @Override
    public final void w0() {
        a0 = true;
        ColorStore.INSTANCE.removeListener(this);
    }

    @Override
    public final void x0(View view, Bundle savedInstanceState) {
        tabView = view.findViewById(2131362679);
        // Auto-select is off so updateUi alone decides the tab from the shader type.
        tabView.setAutoSelectFirstTab(false);
        // Tabs are added in the order none, color, image, gradient, pattern, giving the indices 0
        // to 4 that updateUi selects.
        tabView.addTab(2131951901, 2131230950);
        tabView.addTab(2131951803, 2131230958);
        tabView.addTab(2131952114, 2131231027);
        tabView.addTab(2131952062, 2131231015);
        tabView.addTab(2131952430, 2131231153);
        tabView.setCallback(new ShaderOptionsCallback(this, 0));

        nonePanel = view.findViewById(2131362436);
        palettePanel = view.findViewById(2131362239);
        imagePanel = view.findViewById(2131362530);
        gradientPanel = view.findViewById(2131362494);
        patternPanel = view.findViewById(2131362813);
        loadingPanel = view.findViewById(2131362717);

        // Color
        colorListFragment = (InlineColorListFragment) U().A(2131362238);
        if (colorListFragment != null) {
            colorListFragment.showPipette = true;
            // The child's own palette entries are turned off; palettes appear in paletteList
            // instead.
            colorListFragment.showPalettes = false;
            colorListFragment.editNavigation = ItemShaderAction.EDIT_ITEM_COLOR;
            // Takes propertyId as it stands when x0 runs.
            colorListFragment.propertyId = propertyId;
            colorListFragment.listener = new FragmentListener(25, this);
        }

        // Palettes list
        paletteAdapter = new PaletteAdapter(V(), true);
        paletteAdapter.callback = new FragmentCallback(25, this);
        paletteList = palettePanel.findViewById(2131362684);
        paletteList.setAdapter(paletteAdapter);
        // ViewLayoutListener code 1 selects its behavior for this list.
        paletteList.addOnLayoutChangeListener(new ViewLayoutListener(1, this));

        // Image
        imagePreview = imagePanel.findViewById(2131362528);

        View closeImageButton = imagePanel.findViewById(2131362058);
        closeImageButton.setOnClickListener(new ShaderOptionsClickListener(this, 1));

        iconButton = imagePanel.findViewById(2131362100);
        iconButton.setOnClickListener(new ShaderOptionsClickListener(this, 2));

        applyButton = imagePanel.findViewById(2131362008);
        // ShaderOptionsButtonListener and ShaderOptionsClickListener each use their own code sets;
        // the same number in the two classes, as with code 0 for the add and interpolation
        // buttons, selects different actions.
        applyButton.setOnClickListener(new ShaderOptionsButtonListener(this, 5));

        View swapButton = imagePanel.findViewById(2131361936);
        swapButton.setOnClickListener(new ShaderOptionsButtonListener(this, 6));

        View photoButton = imagePanel.findViewById(2131362154);
        photoButton.setOnClickListener(new ShaderOptionsButtonListener(this, 7));

        // Gradient
        gradientDelegate = new GradientDelegate(getEditorDocument(), propertyId);

        MaterialButton addStopButton = gradientPanel.findViewById(2131361927);
        addStopButton.setOnClickListener(new ShaderOptionsClickListener(this, 0));

        reverseButton = gradientPanel.findViewById(2131362129);
        reverseButton.setOnClickListener(new ShaderOptionsButtonListener(this, 8));

        removeStopButton = gradientPanel.findViewById(2131362013);
        removeStopButton.setOnClickListener(new ShaderOptionsButtonListener(this, 9));

        modeButton = gradientPanel.findViewById(2131362193);
        modeButton.setOnClickListener(new ShaderOptionsButtonListener(this, 10));

        interpolationButton = gradientPanel.findViewById(2131362190);
        interpolationButton.setOnClickListener(new ShaderOptionsButtonListener(this, 0));

        gradientView = gradientPanel.findViewById(2131362493);
        // Set here so the view has a delegate before the first updateUi; updateUi sets it again
        // after each gradient change.
        gradientView.setGradientDelegate(gradientDelegate);

        View clearGradientButton = gradientPanel.findViewById(2131362141);
        clearGradientButton.setOnClickListener(new ShaderOptionsButtonListener(this, 1));
        gradientView.setCallback(new GradientViewCallback(24, this));

        // Pattern
        colorPreview = patternPanel.findViewById(2131362812);

        View closeSolidButton = patternPanel.findViewById(2131362114);
        closeSolidButton.setOnClickListener(new ShaderOptionsClickListener(this, 3));

        colorButton = patternPanel.findViewById(2131362115);
        colorButton.setOnClickListener(new ShaderOptionsButtonListener(this, 2));

        View swapSolidButton = patternPanel.findViewById(2131362117);
        swapSolidButton.setOnClickListener(new ShaderOptionsButtonListener(this, 3));

        View clearColorButton = patternPanel.findViewById(2131362116);
        clearColorButton.setOnClickListener(new ShaderOptionsButtonListener(this, 4));

        // Update
        updateUi();
    }

}
