/*
 * Opens FilterActivity in filter mode when the filter button is clicked. It passes the channel
 * filters as the list to choose from, together with the fragment's current selection. The fragment
 * starts the activity with request code 100, and LiveFragment.onActivityResult applies the
 * returned filters.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils2;
import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.Media.Navigation;

class FilterClickListener implements View.OnClickListener {

        final LiveFragment fragment;

        FilterClickListener(LiveFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(fragment.getActivity(), FilterActivity.class);

            Bundle extras = new Bundle();
            Navigation.FilterList filterListToSort = new Navigation.FilterList();
            // The channel filters from FilterUtils2 become the only FilterList offered to the
            // screen.
            filterListToSort.setFilters(FilterUtils2.loadChannelFilters());

            ArrayList<Navigation.FilterList> sourceFilters = new ArrayList<>();
            Navigation.FilterList firstFilter = new Navigation.FilterList();
            firstFilter.setFilters(new ArrayList<>(filterListToSort.getFilters().subList(0, 1)));
            sourceFilters.add(filterListToSort);

            extras.putSerializable("filtersList", sourceFilters);
            // selectedFilters is still null before any result has been applied; putSerializable
            // stores that null as it is.
            extras.putSerializable("selectedFilterList", fragment.selectedFilters);


            extras.putSerializable("contentType", FilterActivity.VIEW_TYPE.FILTER);
            intent.putExtras(extras);
            // The activity is started from the fragment, so the result comes back to
            // LiveFragment.onActivityResult.
            fragment.startActivityForResult(intent, 100);

        }
    }
