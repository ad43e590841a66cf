/*
 * Leanback guided-step fragment that keeps its own list of GuidedAction rows. After each change it
 * republishes the whole list through setActions. Dagger injects it on attach, and ButterKnife
 * binds its views once they are created.
 */
package pl.quadetec.ipla.ipla5.presentation.shared.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v17.leanback.widget.GuidedAction;
import android.view.View;

import butterknife.ButterKnife;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

public class BaseBrowseFragment extends GuidedStepSupportFragment {

    private final List<GuidedAction> rows = new ArrayList<>();

    protected void addRow(String title, String description, long rowId) {
        // Each row carries the given id for click handling and shows a next-arrow hint. getContext
        // must not be null here, so call this only while the fragment is attached.
        rows.add(new GuidedAction.Builder(getContext()).id(rowId).title(title).description(description).hasNext(true).build());
        setActions(rows);
    }

    protected void addFirstRow(String title) {
        // Inserted at index 0 as a non-focusable, info-only header with no id. A later call places
        // its header above the earlier one.
        rows.add(0, new GuidedAction.Builder(getContext()).title(title).infoOnly(true).focusable(false).build());
        setActions(rows);
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, which is the order dagger-android expects for
        // support fragments.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
