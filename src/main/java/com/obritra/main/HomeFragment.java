/*
 * Hosts the home screen: horizontal lists of quick actions, popular size templates, recent device
 * images, colour palettes and recent projects, plus buttons for social and email links. onCreate
 * builds the adapters and result launchers, which outlive any view, and onViewCreated attaches
 * them to the inflated lists. onStart and onStop pair the ProjectRepository and ColorManager
 * listener registrations, so updates reach this fragment only while it is started. onResume
 * reloads the image strip and popular sizes, while onCancel and onResult bring the projects list
 * in line with the repository. New-document and project actions go through
 * PremiumInterstitial.showEditorIfFirstOpen.
 */
package com.obritra.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.color.ColorManager;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ActionCallback;
import unnamed.ActionHandler;
import unnamed.ApplySettingsTask;
import unnamed.AppFragment;
import unnamed.BaseListAdapter;
import unnamed.CacheHolder;
import unnamed.CallbackDispatcher;
import unnamed.ColorAdapter;
import unnamed.ControllerAdapter;
import unnamed.DocumentSettings;
import unnamed.EntryFunction;
import unnamed.EventTask;
import unnamed.FileInfo;
import unnamed.HomeFragmentClickListener;
import unnamed.ImageAdapter;
import unnamed.LinkClickListener;
import unnamed.ListDiffCallback;
import unnamed.LoadRequest;
import unnamed.LoadTask;
import unnamed.MainHandler;
import unnamed.ColorListener;
import unnamed.PlatformCompat;
import unnamed.PremiumInterstitial;
import unnamed.ProjectAdapter;
import unnamed.ProjectInfo;
import unnamed.ProjectsCallback;
import unnamed.QuickAction;
import unnamed.QuickActionAdapter;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ScrollState;
import unnamed.ShareListener;
import unnamed.SpacingItemDecoration;
import unnamed.TaggedDelegate;
import unnamed.TemplateAdapter;
import unnamed.TemplateCallback;
import unnamed.TextStyleSpec;

public class HomeFragment extends AppFragment
        implements ResultCallback, ColorListener {
    public RecyclerView projectsList;
    public ProjectAdapter projectsAdapter;

    public RecyclerView quickActionsList;
    public QuickActionAdapter quickActionsAdapter;

    public TemplateAdapter popularSizesAdapter;

    public View imagesGroup;
    public RecyclerView imagesList;
    public ImageAdapter imagesAdapter;

    public List recentItems;
    public ShareListener projectExporter;

    public ColorAdapter colorAdapter;

    public View projectsGroup;

    public ProjectsCallback projectsListener;

    public ActivityResultLauncher newProjectLauncher;
    public ActivityResultLauncher openProjectLauncher;
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher pickFolderLauncher;
    public ActivityResultLauncher pickDocumentLauncher;

    /**
     * Position and offset of the projects list, recorded before a refresh and restored after it; a
     * position of -1 means there is nothing to restore.
     */
    public ScrollState scrollState;

    /**
     * Adapters and their listener objects are created here rather than in onViewCreated, so they
     * survive view recreation and are simply reattached to new RecyclerViews.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        scrollState = new ScrollState(3, (byte) 0);
        quickActionsAdapter =
                new QuickActionAdapter(QuickActionAdapter.ITEM_CALLBACK);

        projectsListener = new ProjectsCallback(this);

        quickActionsAdapter.listener = new ControllerAdapter(15, this);
        imagesAdapter =
                new ImageAdapter(getContext());
        imagesAdapter.listener = new TaggedDelegate(13, this);
        colorAdapter =
                new ColorAdapter(getContext(), false);
        colorAdapter.selectable = true;
        colorAdapter.listener = new CacheHolder(14, this);

        projectsAdapter =
                new ProjectAdapter(getContext());
        projectsAdapter.listener = new TextStyleSpec(10, this);
        projectsAdapter.menuOwner = this;
        projectExporter = new ShareListener(this);

        // Each launcher pairs a ResultContract with its own callback object that holds this
        // fragment.
        ResultContract newProjectContract = new ResultContract(9);
        newProjectLauncher = (ActivityResultLauncher) registerForResult(new CallbackDispatcher(12, this), newProjectContract);

        ResultContract openProjectContract = new ResultContract(10);
        openProjectLauncher = (ActivityResultLauncher) registerForResult(new EntryFunction(13, this), openProjectContract);

        ResultContract pickImageContract = new ResultContract(10);
        pickImageLauncher = (ActivityResultLauncher) registerForResult(new ActionHandler(15, this), pickImageContract);

        ResultContract pickFolderContract = new ResultContract(10);
        pickFolderLauncher = (ActivityResultLauncher) registerForResult(new TemplateCallback(this), pickFolderContract);

        ResultContract pickDocumentContract = new ResultContract(7);
        pickDocumentLauncher = (ActivityResultLauncher) registerForResult(new ProjectsCallback(this), pickDocumentContract);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_home,
                viewGroup, false);
    }

    @Override
    public final void onColorsChanged() {
        // The null check covers calls that arrive before onCreate has built the adapter.
        if (colorAdapter != null) colorAdapter.setPalettes(ColorManager.getPalettes());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Runs after onViewCreated, so imagesGroup is already bound here; the image strip is shown
     * only while storage read permission is granted and is otherwise hidden.
     */
    @Override
    public final void onResume() {
        super.onResume();

        Context context = getContext();
        if (context != null
                && PlatformCompat.checkPermissionCompat(context, "android.permission.READ_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {
            imagesGroup.setVisibility(View.VISIBLE);
            // Folder and query are read back from this fresh request, so with nothing set on it
            // folderPath and query are passed as null.
            LoadRequest request = new LoadRequest(2);
            request.allowSvg = true;
            Context requestContext = getContext();
            ActionCallback callback = new ActionCallback(3, this);
            boolean includeAllVolumes = request.allowSvg;
            FileInfo folder = (FileInfo) request.folder;
            String folderPath = folder != null ? folder.bucketId : null;
            String query = (String) request.query;
            // The load runs on the shared MainHandler executor, off the calling thread, and its
            // result goes to the ActionCallback built above.
            MainHandler.executor.execute(new LoadTask(requestContext, 0, 10, includeAllVolumes, folderPath, 3, query,
                    request, callback));
        } else {
            imagesGroup.setVisibility(View.GONE);
        }
        // Popular sizes are reloaded on every resume as well as when the view is created.
        refreshPopularSizes();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Registration here is undone in onStop, so repository and colour callbacks are never kept
        // past the started state.
        ProjectRepository.addListener(this);
        ProjectRepository.refreshProjects();
        ColorManager.INSTANCE.addListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();

        ProjectRepository.listeners.remove(this);
        ColorManager.INSTANCE.removeListener(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Resources resources = getResources();
        int spacing = resources.getDimensionPixelOffset(R.dimen.size_info_margin);

        // Change animations are off, so rebinding a quick action updates it in place without the
        // default cross-fade.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        quickActionsList = view.findViewById(R.id.list_quick_actions);
        quickActionsList.setAdapter(quickActionsAdapter);
        quickActionsList.setItemAnimator(itemAnimator);
        quickActionsList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        quickActionsList.addItemDecoration(new SpacingItemDecoration(spacing, 0, 1));
        // The list holds every QuickAction constant in declaration order and is unmodifiable; if
        // the enum were empty, the list would be hidden.
        QuickAction[] actionValues = QuickAction.values();
        ArrayList actionList = new ArrayList<>(actionValues.length);
        for (QuickAction action : actionValues) {
            Objects.requireNonNull(action);
            actionList.add(action);
        }
        List quickActions = Collections.unmodifiableList(actionList);
        quickActionsAdapter.submitActions(quickActions);
        if (quickActionsList != null) {
            quickActionsList.setVisibility(quickActions.isEmpty() ? View.GONE : View.VISIBLE);
        }

        // Both conversions use 8.0f, but this one truncates a float result while the image and
        // colour lists use dimensionToPixels.
        int popularMargin = (int) AndroidUtils.dimensionToPixelsFloat(resources, 8.0f);
        popularSizesAdapter = new TemplateAdapter(getContext());
        popularSizesAdapter.listener = new TemplateCallback(this);
        RecyclerView popularSizesList = view.findViewById(R.id.list_popular);
        popularSizesList.addItemDecoration(new SpacingItemDecoration(popularMargin, 0, 1));
        popularSizesList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        popularSizesList.setAdapter(popularSizesAdapter);
        // Called as soon as the adapter exists, so the list is filled before the first resume.
        refreshPopularSizes();

        // The see-all and see-more buttons share one listener class, and the index passed with
        // this fragment tells the instances apart.
        view.findViewById(R.id.btn_see_all_sizes).setOnClickListener(new HomeFragmentClickListener(this, 0));

        imagesGroup = view.findViewById(R.id.group_images);
        int imagesMargin = AndroidUtils.dimensionToPixels(resources, 8.0f);
        imagesList = view.findViewById(R.id.list_images);
        imagesList.setAdapter(imagesAdapter);
        imagesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imagesList.addItemDecoration(new SpacingItemDecoration(imagesMargin, 0, 1));
        view.findViewById(R.id.btn_see_all_images).setOnClickListener(new HomeFragmentClickListener(this, 1));

        int colorMargin = AndroidUtils.dimensionToPixels(resources, 8.0f);
        RecyclerView colorList = view.findViewById(R.id.list_color);
        colorList.setAdapter(colorAdapter);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        colorList.addItemDecoration(new SpacingItemDecoration(colorMargin, 0, 1));
        // Initial palettes; later changes arrive through onColorsChanged.
        colorAdapter.setPalettes(ColorManager.getPalettes());
        view.findViewById(R.id.btn_see_more_colors).setOnClickListener(new HomeFragmentClickListener(this, 2));

        projectsGroup = view.findViewById(R.id.group_projects);
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        projectsList = view.findViewById(R.id.list_projects);
        projectsList.setAdapter(projectsAdapter);
        // Without an item animator, diff-driven updates to the projects list apply without
        // animation.
        projectsList.setItemAnimator(null);
        projectsList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        View allProjectsButton = view.findViewById(R.id.btn_all_projects);
        int unusedFlags = 5 & 3;
        allProjectsButton.setOnClickListener(new HomeFragmentClickListener(this, 3));

        // Each link button gets a LinkClickListener whose index tells the instances apart.
        view.findViewById(R.id.btn_reddit).setOnClickListener(new LinkClickListener(this, 0));
        view.findViewById(R.id.btn_discord).setOnClickListener(new LinkClickListener(this, 1));
        view.findViewById(R.id.btn_telegram).setOnClickListener(new LinkClickListener(this, 2));
        view.findViewById(R.id.btn_x).setOnClickListener(new LinkClickListener(this, 3));
        view.findViewById(R.id.btn_email).setOnClickListener(new LinkClickListener(this, 4));
    }

    /**
     * Does nothing until onViewCreated has set projectsGroup. The projects list is rebuilt from
     * the repository and changes are dispatched through DiffUtil, so only changed rows are
     * rebound.
     */
    @Override
    public final void onCancel() {
        if (projectsGroup != null) {
            // Group visibility is decided from this full list, not from the first ten shown, so
            // the group stays visible whenever any project exists.
            List projects = ProjectRepository.getNonEmptyProjects(3, false);
            boolean keepScroll = isResumed();
            if (keepScroll) {
                // The scroll position is saved only while resumed, so it is restored only in that
                // case.
                scrollState.record((LinearLayoutManager) projectsList.getLayoutManager());
            }
            ProjectAdapter adapter = projectsAdapter;
            // Caps the list at ten: 14 projects give items 0 to 9, and 4 give all 4.
            List recent = projects.subList(0, Math.min(projects.size(), 10));
            // subList is only a view of the repository list, so it is copied into a new ArrayList
            // before it becomes the adapter's data.
            ArrayList newItems = new ArrayList<>(recent);
            // The diff is computed while adapter.items still holds the old list. Items are
            // replaced before dispatch so that the notifications match the new data.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(adapter, newItems, 0));
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(newItems);
            diff.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
            // Restore the saved scroll position only while the list is idle.
            if (keepScroll && projectsList.getScrollState() == 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) projectsList.getLayoutManager();
                int position = scrollState.position;
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, scrollState.offset);
                }
            }
            projectsGroup.setVisibility(projects.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Replaces the first project whose id matches the result and rebinds only that row. If no row
     * matches, or the view has no adapter yet, nothing changes.
     */
    @Override
    public final void onResult(ProjectInfo result) {
        ProjectAdapter adapter = projectsAdapter;
        if (adapter != null) {
            ArrayList items = adapter.items;
            for (int index = 0; index < items.size(); index++) {
                if (TextUtils.equals(((ProjectInfo) items.get(index)).id, result.id)) {
                    items.set(index, result);
                    adapter.notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * Sets the adapter's items straight from EditorConfigurationTemplateManager; before
     * onViewCreated creates the adapter, the call does nothing.
     */
    public final void refreshPopularSizes() {
        BaseListAdapter adapter = popularSizesAdapter;
        if (adapter != null) {
            adapter.setItems(EditorConfigurationTemplateManager.getTemplates(0, false, null, 20));
        }
    }

    /**
     * The task always gets a non-null DocumentSettings, built from the given one or
     * default-constructed when it is null, and runs behind
     * PremiumInterstitial.showEditorIfFirstOpen with the host activity.
     */
    public final void applyDocumentSettings(DocumentSettings settings, boolean isSample, Runnable onApply) {
        DocumentSettings copy = settings != null
                ? new DocumentSettings(settings)
                : new DocumentSettings();
        PremiumInterstitial.showEditorIfFirstOpen(getActivity(), new ApplySettingsTask(this, copy, isSample, onApply, 0));
    }

    /**
     * The action code and project list go to an EventTask behind the same showEditorIfFirstOpen
     * gate used for new documents.
     */
    public final void submitProjects(int action, List projects) {
        PremiumInterstitial.showEditorIfFirstOpen(getActivity(), new EventTask(this, projects, action, 3, false));
    }
}
