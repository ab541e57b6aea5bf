/*
 * Drives a three-tab document settings panel for the native editor: onViewCreated builds the tabs
 * and the dimension, colour, palette and placement sections and, when an editor exists, registers
 * two editor state objects. refreshUi copies those states into the widgets, setActiveTab shows one
 * container and tells the editor whether dimension controls are wanted, and onDestroyView
 * unregisters and drops the states. The chosen tab is kept in a static field so later instances
 * reopen on it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.color.DocumentColorProfiles;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class DocumentSettingsFragment extends BaseToolboxFragment {

    /**
     * Static, so the tab survives this fragment being recreated and is shared by every instance in
     * the process.
     */
    public static int lastSelectedTab;

    /**
     * Both editor states stay null when no editor was available at view creation, and are nulled
     * again in onDestroyView; refreshUi checks them before use.
     */
    public ControlsData documentState;
    public EditorControlNode placementState;
    public int currentTab;

    public TabLayout tabLayout;
    public View dimensionsContainer;
    public View colorContainer;
    public View gridContainer;

    public MultiRoleHolder dimensionsSection;
    public ColorSection colorSection;
    public PaletteSection paletteSection;
    public PlacementSection placementSection;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_settings;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.document_settings);
    }

    @Override
    public final boolean isSupported(final ItemState deactivationState) {
        // The panel is offered only for items that are not deactivated.
        return !deactivationState.isDeactivated();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the tab through getIntArgument with the static last tab and the argument key;
        // out-of-range values are clamped later by setActiveTab.
        this.currentTab = this.getIntArgument(lastSelectedTab, "document.settings.tab");
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind views
        this.tabLayout = view.findViewById(R.id.tabs);
        // The three sections, in the order of setActiveTab: dimensions, colour, grid.
        for (int label : new int[] {R.string.size, R.string.color, R.string.grid}) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(label));
        }
        this.tabLayout.addOnTabSelectedListener(new ListenerDispatcher(2, this));
        this.dimensionsContainer = view.findViewById(R.id.container_dimensions);
        this.colorContainer = view.findViewById(R.id.container_color);
        this.gridContainer = view.findViewById(R.id.container_grid);

        // Setup sections
        this.dimensionsSection = new MultiRoleHolder(this, view, new SectionHost(this));
        this.colorSection = new ColorSection(this, view, new SectionHost(this));
        this.paletteSection = new PaletteSection(this, view, new SectionHost(this));

        // The placement section is wired by hand: its two value layouts, switch and button are
        // bound here, each reporting back through the shared SectionHost or the section itself.
        final SectionHost sectionHost = new SectionHost(this);
        final PlacementSection section = new PlacementSection();
        section.host = sectionHost;

        final ValueControlsLayout sizeLayout = view.findViewById(R.id.controls_size);
        section.sizeControls = sizeLayout;
        sizeLayout.setHostFragment(this);
        // Both layouts use PlacementCallback, told apart by its second argument: 0 for the size
        // controls and 1 for the subdivision controls.
        sizeLayout.setCallback(new PlacementCallback(section, 0));

        final ValueControlsLayout subdivisionsLayout = view.findViewById(R.id.controls_subdivisions);
        section.subdivisionsControls = subdivisionsLayout;
        subdivisionsLayout.setHostFragment(this);
        subdivisionsLayout.setCallback(new PlacementCallback(section, 1));

        final MaterialSwitch enabledSwitch = view.findViewById(R.id.switch_enabled);
        section.enabledSwitch = enabledSwitch;
        enabledSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(0, section, sectionHost));

        final MaterialButton placementButton = view.findViewById(R.id.btn_placement);
        section.placementButton = placementButton;
        placementButton.setOnClickListener(new ClickAction2(1, sectionHost));

        this.placementSection = section;

        NativeEditor editor = getEditor();
        if (editor != null) {
            // The states are created only with an editor; without one refreshUi skips the document
            // widgets and falls through to disabling the placement controls.
            documentState = new ControlsData(editor, 2);
            addControls(documentState, new FragmentCallback(this, 1));
            placementState = new EditorControlNode(editor, 5, (byte) 0);
            addControls(placementState, new FragmentCallback(this, 1));
        }

        // Runs after the containers are bound, since setActiveTab only records the index while
        // they are still null.
        setActiveTab(currentTab);

        // A FragmentCallback with argument 0 runs once the tab strip has been laid out.
        AndroidUtils.runWhenLaidOut(tabLayout, new FragmentCallback(this, 0));

        refreshUi();
    }

    /**
     * Two independent parts: document widgets update only when an editable document state exists,
     * while the placement part runs whenever its section exists, even after the states are
     * dropped.
     */
    public final void refreshUi() {
        ControlsData currentState = this.documentState;
        if (currentState != null && currentState.isEditable()) {
            MultiRoleHolder dimensions = this.dimensionsSection;
            ControlsData dimensionsState = this.documentState;
            ((MaterialButton) dimensions.tertiary).setEnabled(dimensionsState.isEditable());

            ColorSection colorSec = this.colorSection;
            ControlsData docState = this.documentState;
            ValueControlsLayout heightControls = (ValueControlsLayout) colorSec.heightControls;
            ValueControlsLayout widthControls = (ValueControlsLayout) colorSec.widthControls;
            View actionButton = (MaterialButton) colorSec.actionButton;
            boolean toggled = docState.isToggled();
            MaterialSwitch toggleSwitch = (MaterialSwitch) colorSec.toggleSwitch;
            // The section is flagged as updating while the switch is set from state, and finally
            // clears the flag even if setChecked throws.
            colorSec.updating = true;
            try {
                if (toggleSwitch.isChecked() != toggled) {
                    toggleSwitch.setChecked(toggled);
                    // Skips the toggle animation so a state-driven change appears immediately.
                    toggleSwitch.jumpDrawablesToCurrentState();
                }
            } finally {
                colorSec.updating = false;
            }
            widthControls.setUnits(docState.getUnits());
            heightControls.setUnits(docState.getUnits());
            widthControls.refreshDisplay();
            heightControls.refreshDisplay();
            ((ValueControlsLayout) colorSec.densityControls).refreshDisplay();
            // E.g. editable and toggled on gives a disabled button; editable and toggled off
            // enables it.
            actionButton.setEnabled(docState.isEditable() && !toggled);
            if (actionButton.isActivated() != docState.isActivated()) {
                actionButton.setActivated(docState.isActivated());
            }
            ((MaterialButton) colorSec.unitsButton).setText(MiscHelpers.getUnitStringRes(docState.getUnits()));

            PaletteSection paletteSec = this.paletteSection;
            ControlsData state = this.documentState;
            InlineColorListFragment colorList = (InlineColorListFragment) paletteSec.colorList;
            if (colorList != null) {
                // The inline list offers neither a none entry nor gradients here, and its items
                // are rebuilt only once its view exists.
                colorList.allowNone = false;
                colorList.allowGradients = false;
                if (colorList.getView() != null) {
                    colorList.updateItems();
                }
                ComplexColor color = state.getColor();
                // A null colour leaves the current selection unchanged.
                if (color != null) {
                    colorList.setSelectedColor(color);
                }
            }
            TextView colorModeButton = (MaterialButton) paletteSec.colorModeButton;
            int colorProfile = state.getColorProfile();
            colorModeButton.setText(((DocumentSettingsFragment) paletteSec.fragment).getString(DocumentColorProfiles.getColorSpaceLabel(colorProfile)));
            TextView colorProfileButton = (MaterialButton) paletteSec.colorProfileButton;
            BufferTable table = (BufferTable) state.table;
            String profileName = null;
            // A missing table or a missing field 20 passes a null name to getDisplayName.
            if (table != null) {
                // Optional profile name stored in field 20 of the document table
                int offset = table.fieldOffset(20);
                // An offset of 0 means the field is absent; a present offset is relative to the
                // table position.
                if (offset != 0) {
                    profileName = table.readString(offset + table.position);
                }
            }
            colorProfileButton.setText(DocumentColorProfiles.getDisplayName(state.getColorProfile(), profileName));
        }

        PlacementSection placement = this.placementSection;
        if (placement != null) {
            ValueControlsLayout subdivisionsControls = (ValueControlsLayout) placement.subdivisionsControls;
            ValueControlsLayout sizeControls = (ValueControlsLayout) placement.sizeControls;
            MaterialButton placementButton = (MaterialButton) placement.placementButton;
            MaterialSwitch enabledSwitch = (MaterialSwitch) placement.enabledSwitch;
            // The node is read through the host's fragment, so it is null once onDestroyView has
            // run.
            EditorControlNode node = ((SectionHost) placement.host).fragment.placementState;
            if (node != null) {
                BufferTable table = (BufferTable) node.value;
                if (table != null) {
                    int offset = table.fieldOffset(6);
                    // Controls are enabled only when field 6 is present and its byte is non-zero;
                    // any other case falls through to the disabling code below.
                    if (offset != 0 && table.buffer.get(offset + table.position) != 0) {
                        enabledSwitch.setEnabled(true);
                        placementButton.setEnabled(true);
                        sizeControls.refreshDisplay();
                        subdivisionsControls.refreshDisplay();
                        sizeControls.refreshDisplay();
                        subdivisionsControls.refreshDisplay();
                        // The updating flag brackets the programmatic switch change, as in the
                        // colour section.
                        boolean enabled = node.isActive();
                        placement.updating = true;
                        if (enabled != enabledSwitch.isChecked()) {
                            enabledSwitch.setChecked(enabled);
                        }
                        placement.updating = false;
                        // The placement button follows the node's active state, overriding the
                        // enable just above.
                        placementButton.setEnabled(enabled);
                        BufferTable placementTable = (BufferTable) node.value;
                        int placementOffset;
                        int placementMode;
                        // Mode comes from int field 14 and defaults to 1 when the table or the
                        // field is missing.
                        if (placementTable != null && (placementOffset = placementTable.fieldOffset(14)) != 0) {
                            placementMode = placementTable.buffer.getInt(placementOffset + placementTable.position);
                        } else {
                            placementMode = 1;
                        }
                        // Mode 0 shows the front label, 1 the back label, and any other value
                        // returns leaving the text as it was; e.g. a missing field 14 gives 1 and
                        // so the back label.
                        if (placementMode != 0) {
                            if (placementMode != 1) {
                                return;
                            }
                            placementButton.setText(R.string.placement_back);
                            return;
                        }
                        placementButton.setText(R.string.placement_front);
                        return;
                    }
                }
            }
            // Reached when there is no node, no table, or field 6 is absent or zero.
            enabledSwitch.setEnabled(false);
            placementButton.setEnabled(false);
            sizeControls.refreshDisplay();
            subdivisionsControls.refreshDisplay();
        }
    }

    @Override
    public final void onDestroyView() {
        // Turns off the editor's dimension controls before the states are released.
        final NativeEditor engine = getEditor();
        if (engine != null) {
            engine.requestDocumentDimensionsControls(false);
        }
        // Each state is unregistered before it is released or detached, then nulled so refreshUi
        // and later calls here skip it.
        if (documentState != null) {
            removeControls(documentState);
            documentState.release();
            documentState = null;
        }
        if (placementState != null) {
            removeControls(placementState);
            placementState.detach();
            placementState = null;
        }
        super.onDestroyView();
    }


    public final void setActiveTab(final int index) {
        // Clamps to 0..2, e.g. 5 becomes 2 and -1 becomes 0, and records the result for future
        // instances.
        currentTab = Math.max(0, Math.min(index, 2));
        lastSelectedTab = currentTab;

        // Before the view exists only the index is stored; onViewCreated applies it later.
        if (dimensionsContainer == null) return;

        dimensionsContainer.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        colorContainer.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        gridContainer.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);

        // The editor is asked for dimension controls only while tab 0 is active.
        final boolean dimensionsTabActive = currentTab == 0;
        final NativeEditor engine = getEditor();
        if (engine != null) {
            engine.requestDocumentDimensionsControls(dimensionsTabActive);
        }
    }
}
