/*
 * Builds the home screen: horizontal lists of template categories, shortcuts, templates and up to
 * ten recent projects, plus toolbar and category buttons. l0 creates the adapters before the view
 * exists, and x0 attaches them to their lists. v0 subscribes to ProjectRepository and AppSettings,
 * and w0 unsubscribes from both. Project changes re-sort and trim the recent list while keeping
 * its scroll position. t0 runs a permission check that decides whether a prompt is shown and a
 * ThumbnailTask is queued on a background executor.
 */
package com.obritra.fragments;

import callbacks.ActionHandler;

import sorting.ProjectComparator;

import scrolling.ScrollRestorer;

import screens.CategoryClickListener;
import screens.ToolbarClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.J_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.u_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tasks.ThumbnailTask;

import com.google.android.gms.internal.measurement.A1_2;
import com.obritra.project.data.ProjectEntry;
import com.obritra.project.data.ProjectListener;
import com.obritra.project.data.ProjectRepository;
import com.obritra.util.AppHandlers;

import shortcuts.ShortcutSelectListener;

import thumbnails.ThumbnailCache;

import java.util.ArrayList;
import java.util.Collections;

import adapters.ItemAdapter;
import adapters.ProjectAdapter;
import adapters.RecentAdapter;
import adapters.ShortcutAdapter;

import uithread.UiRunner;

import settings.AppSettings;
import settings.SettingsListener;

import document.ThumbnailSet;

import catalog.CategoryAdapter;

import templates.TemplateCatalog;

import decorations.SpacingDecoration;

import refresh.ThumbnailRefresh;

import recents.RecentSelectListener;

import categories.CategoryListener;

import loading.ThumbnailCallback;

import permissions.PermissionCheck;

import tabs.TabSelectListener;

public class HomeFragment extends u_2 implements ProjectListener, SettingsListener {
	public ShortcutAdapter shortcutAdapter;
	public ItemAdapter templateAdapter;
	public RecentAdapter recentAdapter;
	public RecyclerView shortcutList;
	public RecyclerView recentList;
	public View recentEmptyView;
	public View permissionPrompt;
	public ScrollRestorer scrollRestorer;
	public n_2 permissionLauncher;

	@Override
	public final void onSettingsChanged() {
		// templateAdapter is created in l0, so a settings change that arrives earlier is ignored.
		ItemAdapter adapter = this.templateAdapter;
		if (adapter != null) {
			adapter.setEditorMode(AppSettings.INSTANCE.editorMode);
		}
	}

	@Override
	public final View n0(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(2131558513, container, false);
	}

	@Override
	public final void l0(Bundle outState) {
		super.l0(outState);
		// Adapters and their listeners are created here, once per fragment, so x0 can attach them
		// to freshly built lists.
		this.scrollRestorer = new ScrollRestorer();

		ShortcutAdapter adapter = this.shortcutAdapter = new ShortcutAdapter(V());
		adapter.selectListener = new ShortcutSelectListener(22, this);

		ItemAdapter templateAdapter = new ItemAdapter(V(), false);
		this.templateAdapter = templateAdapter;
		templateAdapter.compactMode = true;
		templateAdapter.itemListener = new ActionHandler(20, this);

		RecentAdapter recentAdapter = new RecentAdapter(V());
		this.recentAdapter = recentAdapter;
		recentAdapter.itemListener = new RecentSelectListener(20, this);

		this.permissionLauncher = (n_2) this.A0(new J_2(9), new TabSelectListener(22, this));
	}

	@Override
	public final void o0() {
		a0 = true;
	}

	@Override
	public final void s0() {
		a0 = true;
	}

	@Override
	public final void t0() {
		a0 = true;
		Context context = this.V();
		// A result of 0 shows the prompt and queues a ThumbnailTask with a new ThumbnailCache on
		// AppHandlers.backgroundExecutor. Any other result, or a null context, hides the prompt.
		if (context != null && PermissionCheck.check(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
			this.permissionPrompt.setVisibility(View.VISIBLE);
			Context appContext = this.V();
			ThumbnailCache cache = new ThumbnailCache();
			AppHandlers.backgroundExecutor.execute(new ThumbnailTask(appContext, 0, 10, cache, new ThumbnailCallback(6, this)));
		} else {
			this.permissionPrompt.setVisibility(View.GONE);
		}
	}

	@Override
	public final void v0() {
		a0 = true;
		ProjectRepository repo = ProjectRepository.INSTANCE;
		// Current projects are pushed right away only when add reports a change and the repository
		// has finished loading; otherwise the first onProjectsChanged call fills the list.
		if (repo.listeners.add(this) && repo.loaded) {
			onProjectsChanged(repo.getProjects());
		}
		AppSettings.INSTANCE.addListener(this);
	}

	@Override
	public final void w0() {
		a0 = true;
		ProjectRepository.INSTANCE.listeners.remove(this);
		// Removes exactly the two registrations made in v0.
		AppSettings.INSTANCE.removeListener(this);
	}

	@Override
	public final void onProjectsChanged(ArrayList projects) {
		// recentEmptyView is bound in x0, so changes that arrive before the view exists are
		// dropped.
		if (this.recentEmptyView != null) {
			boolean wasAtTop = this.h0();

			// Sorts a copy, so the caller's list keeps its order.
			ArrayList sorted = new ArrayList<>(projects);
			Collections.sort(sorted, new ProjectComparator(8));
			if (wasAtTop) {
				this.scrollRestorer.save((LinearLayoutManager) this.recentList.getLayoutManager());
			}

			ProjectAdapter adapter = this.recentAdapter;
			// Caps the recent list at ten; for example 25 projects show the first 10 after
			// sorting.
			int limit = Math.min(sorted.size(), 10);
			adapter.setProjects(sorted.subList(0, limit));
			// Only when h0() returned true is the saved position restored after setProjects, and
			// only when the list is idle (scroll state 0) and a position was saved (not -1).
			if (wasAtTop && this.recentList.getScrollState() == 0) {
				ScrollRestorer restorer = this.scrollRestorer;
				LinearLayoutManager lm = (LinearLayoutManager) this.recentList.getLayoutManager();
				int pos = restorer.position;
				if (pos != -1) {
					lm.k1(pos, restorer.offset);
				}
			}

			// Visibility follows the full incoming list, not the trimmed one.
			this.recentEmptyView.setVisibility(projects.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public final void onProjectUpdated(ProjectEntry project) {
		// Updates a single entry in place without re-sorting or trimming.
		ProjectAdapter adapter = this.recentAdapter;
		if (adapter != null) {
			adapter.updateProject(project);
		}
	}

	@Override
	public final void x0(View view, Bundle savedInstanceState) {
		view.findViewById(2131362025).setOnClickListener(new ToolbarClickListener(this, 3));
		view.findViewById(2131362058).setOnClickListener(new ToolbarClickListener(this, 4));
		view.findViewById(2131362009).setOnClickListener(new ToolbarClickListener(this, 5));

		// The spacing for every list is derived from the same 8.0F value; each list gets its own
		// SpacingDecoration.
		int smallSpacingPx = (int) A1_2.i(this.Z(), 8.0F);
		CategoryAdapter categoryAdapter = new CategoryAdapter(this.V());
		categoryAdapter.setItems(TemplateCatalog.INSTANCE.getCategories(null, false));
		categoryAdapter.listener = new CategoryListener(23, this);
		RecyclerView categoryList = (RecyclerView) view.findViewById(2131362676);
		categoryList.g(new SpacingDecoration(smallSpacingPx, 0, 1));
		categoryList.setLayoutManager(new LinearLayoutManager(0));
		categoryList.setAdapter(categoryAdapter);
		view.findViewById(2131362157).setOnClickListener(new ToolbarClickListener(this, 6));

		this.permissionPrompt = view.findViewById(2131362501);
		int shortcutSpacingPx = A1_2.h(this.Z(), 8.0F);
		this.shortcutList = (RecyclerView) view.findViewById(2131362669);
		this.shortcutList.setAdapter(this.shortcutAdapter);
		this.shortcutList.setLayoutManager(new LinearLayoutManager(0));
		RecyclerView shortcutList = this.shortcutList;
		shortcutList.g(new SpacingDecoration(shortcutSpacingPx, 0, 1));
		view.findViewById(2131362156).setOnClickListener(new ToolbarClickListener(this, 0));

		int tmplSpacingPx = A1_2.h(this.Z(), 8.0F);
		RecyclerView templateList = (RecyclerView) view.findViewById(2131362663);
		templateList.setAdapter(this.templateAdapter);
		templateList.setLayoutManager(new LinearLayoutManager(0));
		templateList.g(new SpacingDecoration(tmplSpacingPx, 0, 1));
		ItemAdapter tmplAdapter = this.templateAdapter;
		tmplAdapter.setEditorMode(AppSettings.INSTANCE.editorMode);
		view.findViewById(2131362158).setOnClickListener(new ToolbarClickListener(this, 1));

		this.recentEmptyView = view.findViewById(2131362504);
		int recentSpacingPx = A1_2.h(this.Z(), 8.0F);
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
		this.recentList = (RecyclerView) view.findViewById(2131362677);
		this.recentList.setAdapter(this.recentAdapter);
		// Without an item animator, setProjects swaps items without change animations, which keeps
		// the restored scroll position stable.
		this.recentList.setItemAnimator(null);
		this.recentList.setLayoutManager(new LinearLayoutManager(0));
		this.recentList.g(new SpacingDecoration(recentSpacingPx, 0, 1));
		view.findViewById(2131361949).setOnClickListener(new ToolbarClickListener(this, 2));

		// The five category buttons share one listener class, told apart only by the index 0 to 4.
		view.findViewById(2131362135).setOnClickListener(new CategoryClickListener(this, 0));
		view.findViewById(2131362014).setOnClickListener(new CategoryClickListener(this, 1));
		view.findViewById(2131362187).setOnClickListener(new CategoryClickListener(this, 2));
		view.findViewById(2131362206).setOnClickListener(new CategoryClickListener(this, 3));
		view.findViewById(2131362022).setOnClickListener(new CategoryClickListener(this, 4));
	}

	public static void refreshThumbnails(HomeFragment fragment, ThumbnailSet thumbnings) {
		// Hands the refresh to UiRunner with the fragment's T() instead of touching views directly
		// from the caller's thread.
		UiRunner.run(fragment.T(), new ThumbnailRefresh(fragment, thumbnings, 22, false));
	}
}
