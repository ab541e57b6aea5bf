/*
 * Shows a bottom sheet listing document templates in five horizontal rows: recent, custom, common,
 * social and miscellaneous. onViewCreated wires the buttons, builds one adapter per row through
 * setupList, and then calls loadTemplates. loadTemplates fills each adapter from
 * EditorConfigurationTemplateManager by a category number. showSaveButton is read once in
 * onViewCreated, while filter and showCustom are read each time the lists are set up or loaded.
 * Buttons and adapters report back to this fragment through callback objects that carry a numeric
 * code.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.app.Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.data.EditorConfigurationTemplateManager;

import org.picquantmedia.grafika.R;

public final class TemplateBrowserDialogFragment extends BaseDialogFragment {
  /**
   * It is read only in onViewCreated, so changing it later does not show or hide the save button.
   */
  public boolean showSaveButton = true;
  /**
   * It is passed only to the recent-templates query in loadTemplates.
   */
  public boolean showCustom = true;
  public FragmentActionRunnable viewModel;
  public RecyclerView recentList;
  public TemplateAdapter recentAdapter;
  public TemplateAdapter customAdapter;
  public TemplateAdapter commonAdapter;
  public TemplateAdapter socialAdapter;
  public TemplateAdapter miscAdapter;
  public View recentSection;
  public View customSection;
  public TemplateListener listener;
  /**
   * It is handed to every adapter and to the recent query, and null is passed through as is.
   */
  public String filter;

  @Override
  public final int getTheme() {
    return R.style.BottomSheetDialog;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    var behavior = dialog.getBehavior();
    // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
    behavior.setState(3);
    // With skipCollapsed, dragging the sheet down hides it instead of stopping at the peek height.
    behavior.setSkipCollapsed(true);
    return dialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the dialog fragment adds the returned view itself.
    return inflater.inflate(R.layout.fragment_document_template_browser, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // All four buttons share TemplateBrowserClickListener with this fragment and are told apart
    // only by the codes 0 to 3.
    view.findViewById(R.id.btn_close).setOnClickListener(new TemplateBrowserClickListener(this, 0));

    var saveButton = view.findViewById(R.id.btn_save_template);
    // GONE rather than INVISIBLE, so the hidden button takes no space.
    saveButton.setVisibility(showSaveButton ? View.VISIBLE : View.GONE);
    saveButton.setOnClickListener(new TemplateBrowserClickListener(this, 1));

    view.findViewById(R.id.btn_clear_recent_templates)
        .setOnClickListener(new TemplateBrowserClickListener(this, 2));

    view.findViewById(R.id.btn_clear_custom_templates)
        .setOnClickListener(new TemplateBrowserClickListener(this, 3));

    // The recent section is the parent of its clear button, so hiding it also removes the
    // container that holds that button.
    recentSection = (View) view.findViewById(R.id.btn_clear_recent_templates).getParent();
    recentList = view.findViewById(R.id.list_recent);
    customSection = view.findViewById(R.id.section_custom_templates);

    // The adapters must exist before loadTemplates runs, because it writes to all five of them and
    // to the section views found above.
    recentAdapter = setupList(recentList);
    customAdapter = setupList(view.findViewById(R.id.list_custom));
    commonAdapter = setupList(view.findViewById(R.id.list_common));
    socialAdapter = setupList(view.findViewById(R.id.list_social));
    miscAdapter = setupList(view.findViewById(R.id.list_miscellaneous));

    loadTemplates();
  }

  public final TemplateAdapter setupList(RecyclerView list) {
    var context = requireContext();
    var listSpacing = getResources().getDimensionPixelOffset(R.dimen.size_info_margin);
    var animator = new DefaultItemAnimator();
    // Item changes then rebind in place without the cross-fade change animation.
    animator.setSupportsChangeAnimations(false);
    var adapter = new TemplateAdapter(context);
    adapter.listener = new IndexedAction(15, this);
    // filter must already be set when the list is built, and loadTemplates passes it to the
    // adapter again.
    adapter.setFilter(filter);
    list.addItemDecoration(new SpacingItemDecoration(listSpacing, 0, 1));
    // Each row scrolls horizontally, in normal rather than reversed order.
    list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    list.setItemAnimator(animator);
    list.setAdapter(adapter);
    return adapter;
  }

  /**
   * Queries each row's templates and gives them to its adapter with the current filter. Only the
   * recent and custom rows are hidden when their query returns nothing, and the three fixed rows
   * stay visible even if empty.
   */
  public final void loadTemplates() {
    {
      var templates =
          EditorConfigurationTemplateManager.getTemplates(6, showCustom, filter, 20);
      // Both the section and the list are hidden, so an empty recent row leaves no gap.
      recentSection.setVisibility(templates.isEmpty() ? View.GONE : View.VISIBLE);
      recentList.setVisibility(templates.isEmpty() ? View.GONE : View.VISIBLE);
      // Setting the filter again here lets a changed filter reach the adapters whenever the
      // templates are reloaded.
      recentAdapter.setFilter(filter);
      recentAdapter.setItems(templates);
    }

    {
      var templates =
          EditorConfigurationTemplateManager.getTemplates(4, false, null, 0);
      // Only customSection is toggled here, not the custom list itself.
      customSection.setVisibility(templates.isEmpty() ? View.GONE : View.VISIBLE);
      customAdapter.setFilter(filter);
      customAdapter.setItems(templates);
    }

    commonAdapter.setFilter(filter);
    commonAdapter.setItems(
        EditorConfigurationTemplateManager.getTemplates(1, false, null, 0));

    socialAdapter.setFilter(filter);
    socialAdapter.setItems(
        EditorConfigurationTemplateManager.getTemplates(2, false, null, 0));

    miscAdapter.setFilter(filter);
    miscAdapter.setItems(
        EditorConfigurationTemplateManager.getTemplates(3, false, null, 0));
  }
}
