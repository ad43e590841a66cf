/*
 * createView must run first: it inflates the layout, looks up every part of the frame into fields
 * and switches the refresh gesture off, and every other method works on those fields. The fragment
 * then places its list in getRecyclerContainer, passes in its layout manager and refresh listener,
 * and drives the panels through the visibility and selection setters. Those setters do nothing
 * when a view is missing, but the click-listener and title setters have no such check and need
 * createView to have found their views. setAccessBlockedVisible swaps the login overlay and the
 * content, and matchesFlags decides whether a user-media change concerns this content.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.CustomSwipeRefreshLayout;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.R;

/**
 * Owns the common frame of a content fragment (grid or sections): the upper panel with the
 * sub-category, filter, sort and observe buttons, the swipe-to-refresh container the content is
 * placed in, the "delete all" bottom panel and the overlay shown when the content needs a login.
 */
public class ContentFragmentInterfaceController {

    private View rootView;
    private View upperPanel;
    private View navigationPanel;
    private TextView subCategoriesButton;
    private View filterButton;
    private View sortButton;
    private View observeButton;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout recyclerContainer;
    private View deleteAllPanel;
    private View deleteAllButton;
    private View accessBlockedView;
    private TextView accessBlockedTitle;
    private View loginButton;
    private View registerButton;

    public void createView(LayoutInflater inflater, ViewGroup container) {
        // Not attached to container, so the frame appears only once whoever calls getRootView
        // places it.
        rootView = inflater.inflate(R.layout.fragment_media_content, container, false);
        upperPanel = rootView.findViewById(R.id.media_content_upper_panel);
        navigationPanel = rootView.findViewById(R.id.media_content_navigation_panel);
        subCategoriesButton = (TextView) rootView.findViewById(R.id.media_content_subcategories_button);
        filterButton = rootView.findViewById(R.id.media_content_filter_button);
        sortButton = rootView.findViewById(R.id.media_content_sort_button);
        observeButton = rootView.findViewById(R.id.media_content_observe_button);
        // The layout must hold a CustomSwipeRefreshLayout under this id, or the cast fails.
        swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.media_content_swipe_refresh);
        recyclerContainer = (RelativeLayout) rootView.findViewById(R.id.media_content_recycler_container);
        deleteAllPanel = rootView.findViewById(R.id.media_content_delete_all_panel);
        deleteAllButton = rootView.findViewById(R.id.media_content_delete_all_button);
        accessBlockedView = rootView.findViewById(R.id.media_content_access_blocked);
        accessBlockedTitle = (TextView) rootView.findViewById(R.id.media_content_access_blocked_title);
        loginButton = rootView.findViewById(R.id.media_content_login_button);
        registerButton = rootView.findViewById(R.id.media_content_register_button);
        // No refresh gesture until a refresh listener is set.
        swipeRefreshLayout.setEnabled(false);
    }

    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getRecyclerContainer() {
        return recyclerContainer;
    }

    public View getNavigationPanel() {
        return navigationPanel;
    }

    public void setChildLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Only a GridLayoutManager is handed to the refresh layout; any other manager, or a call
        // before createView, is ignored.
        if (swipeRefreshLayout != null && layoutManager instanceof GridLayoutManager) {
            swipeRefreshLayout.setChildRecyclerGridLayoutManager((GridLayoutManager) layoutManager);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Turns on the gesture that createView disabled; the caller's listener is wrapped together
        // with this controller rather than set directly.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new ContentSwipeRefreshListener(this, listener));
    }

    /**
     * Ends the refresh animation started by the swipe gesture.
     */
    void finishRefresh() {
        // Does nothing before createView, when the refresh layout is still null.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setUpperPanelVisible(boolean visible) {
        setVisible(upperPanel, visible);
    }

    public void setNavigationPanelVisible(boolean visible) {
        setVisible(navigationPanel, visible);
    }

    public void setSubCategoriesVisible(boolean visible) {
        setVisible(subCategoriesButton, visible);
    }

    public void setFilterVisible(boolean visible) {
        setVisible(filterButton, visible);
    }

    public void setSortVisible(boolean visible) {
        setVisible(sortButton, visible);
    }

    public void setObserveVisible(boolean visible) {
        setVisible(observeButton, visible);
    }

    public void setDeleteAllBottomPanelVisible(boolean visible) {
        setVisible(deleteAllPanel, visible);
    }

    /**
     * True when any button of the upper panel is shown.
     */
    public boolean isAnyPanelVisible() {
        // Only the four buttons count: a visible upper panel whose buttons are all gone or
        // invisible gives false.
        return isVisible(subCategoriesButton) || isVisible(filterButton) || isVisible(sortButton) || isVisible(observeButton);
    }

    public void setFilterIconSelected(boolean selected) {
        if (filterButton != null) filterButton.setSelected(selected);
    }

    public void setSortIconSelected(boolean selected) {
        if (sortButton != null) sortButton.setSelected(selected);
    }

    /**
     * Marks the observe button as observed (selected) or not.
     */
    public void setObserved(boolean observed) {
        if (observeButton != null) observeButton.setSelected(observed);
    }

    public void setSubCategoriesText(String text) {
        if (subCategoriesButton != null) subCategoriesButton.setText(text);
    }

    public void setFilterClickListener(View.OnClickListener listener) {
        // No null check here: calling this before createView, or with a layout lacking the button,
        // throws NullPointerException.
        filterButton.setOnClickListener(listener);
    }

    public void setSortClickListener(View.OnClickListener listener) {
        sortButton.setOnClickListener(listener);
    }

    public void setSubCategoriesClickListener(View.OnClickListener listener) {
        subCategoriesButton.setOnClickListener(listener);
    }

    public void setObserveClickListener(View.OnClickListener listener) {
        observeButton.setOnClickListener(listener);
    }

    public void setDeleteAllClickListener(View.OnClickListener listener) {
        deleteAllButton.setOnClickListener(listener);
    }

    public void setLoginClickListener(View.OnClickListener listener) {
        loginButton.setOnClickListener(listener);
    }

    public void setRegisterClickListener(View.OnClickListener listener) {
        registerButton.setOnClickListener(listener);
    }

    public void setAccessBlockedTitle(String title) {
        accessBlockedTitle.setText(title);
    }

    /**
     * The overlay asking to log in covers the content while shown.
     */
    public void setAccessBlockedVisible(boolean visible) {
        // Overlay and content are given opposite states, and the hidden one is GONE, so it takes
        // no space.
        setVisible(accessBlockedView, visible);
        setVisible(swipeRefreshLayout, !visible);
    }

    public boolean isAccessBlocked() {
        // Reads the overlay's current visibility; a missing overlay counts as not blocked.
        return isVisible(accessBlockedView);
    }

    /**
     * Whether a change of the user's media concerns the content of this configuration: observed
     * content follows observed changes, watch-later content bookmark changes, and paged lists
     * with a fixed page size (recently watched) the recently viewed changes.
     */
    public boolean matchesFlags(MediaContentFragmentConfiguration config, UserMediaChangedEvent event) {
        // Example: an event with only bookmarksChanged set matches a config with watchLaterFlag
        // set, whatever its other flags; an event with none of the three set never matches.
        return (event.mediaChanged && config.observedFlag)
                || (event.bookmarksChanged && config.watchLaterFlag)
                || (event.recentlyViewedChanged && config.usePageSize);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden panel frees its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean isVisible(View view) {
        // INVISIBLE, GONE and a missing view all count as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
