/*
 * TV list dialog for choosing a sort filter, a home row to jump to, a collection, a subcategory,
 * or a local media list to clear. Callers must pass data and a mode through setItems or
 * setFilterLists before the dialog is first shown, because onCreate builds the title and list from
 * them. A click is handled according to the host activity type and the mode: it updates a home or
 * grid fragment, may send a Gemius Prism hit, then dismisses the dialog.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.TvCategoryBrowseActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.MediaGrid.TvCategoryGridFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MyVideoRow;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class SortListDialog
		extends Dialog
		implements AdapterView.OnItemClickListener
{
	Activity activity;
	private TextView titleView;
	private ListView listView;
	List<NavigationObject> items;
	private List<Navigation.FilterList> filterLists;

	/**
	 * Holds one of the MODE_ constants and picks both the title and how a click is handled.
	 */
	private int mode;

	public static final int MODE_NONE         = -1;
	public static final int MODE_JUMP         = 0;
	public static final int MODE_SORT         = 1;
	public static final int MODE_COLLECTION   = 2;
	public static final int MODE_SUBCATEGORY  = 3;
	public static final int MODE_LOCAL_MEDIA=4;

	public SortListDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
		mode = MODE_NONE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_list_dialog);
		titleView = (TextView) findViewById(R.id.simple_list_dialog_title);
		listView = (ListView) findViewById(R.id.simple_list_dialog_list_view);

		setTitle();
		populateList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Exception e;
		// Home-screen clicks are handled only when the rows fragment is a HomeRowsFragment.
		if (activity instanceof TvHomeScreenActivity && ((TvHomeScreenActivity) activity).getRowsFragment() instanceof HomeRowsFragment)
		{
			TvHomeScreenActivity tvHomeScreenActivity = (TvHomeScreenActivity) activity;
			HomeRowsFragment homeFragment = (HomeRowsFragment) tvHomeScreenActivity.getRowsFragment();

			if (mode == MODE_SORT)
			{
				((TvHomeScreenActivity) activity).setFocusBlocked(true);
				// The filter is saved only when the chosen list has a non-null first filter; its
				// id is stored together with the list name.
				if (filterLists.get(position) != null && filterLists.get(position).filters != null && !filterLists.get(position).filters.isEmpty() && filterLists.get(position).filters.get(0) != null)
				{
					homeFragment.saveFilterSettings(filterLists.get(position).filters.get(0).id, filterLists.get(position).name);
				}

				homeFragment.resetState();
				homeFragment.refreshContent();
				try
				{
					// The goal id is the sorting prefix plus the list name with spaces turned into
					// underscores, so "Most popular" ends in "Most_popular". Tracking errors are
					// caught so the dialog still dismisses.
					String gemiusID = IplaProcess.getInstance().getString(R.string.gemius_prism_sorting_goal_prefix) + filterLists.get(position).name;
					gemiusID = gemiusID.replace(" ", "_");
					String gemiusIdentifier = tvHomeScreenActivity.getPageTitle();
					if (gemiusIdentifier != null)
					{
						GemiusPrismTracker.sendHit(gemiusID, gemiusIdentifier);
					}
				}
				catch (Exception e2)
				{
					e = e2;
				}

			}
			else if (mode == MODE_JUMP)
			{
				homeFragment.selectRow(position);
			}
			else if (mode == MODE_LOCAL_MEDIA)
			{
				tvHomeScreenActivity.setFocusBlocked(true);
				// In local media mode each item must be a MyVideoRow, and its type decides what
				// gets cleared.
				switch (((MyVideoRow)items.get(position)).getType()){
					case WATCH_LATER :
						LocalMediaManager.clearByType(LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
						homeFragment.removeRow(items.get(position).getName());
						// The row is removed at once, and the home activity refresh is posted to
						// run 100 ms later.
						runAfterDelay(100L);
						break;
					case RECENT:
						LocalMediaManager.clearByType(LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
						homeFragment.removeRow(items.get(position).getName());
						runAfterDelay(100L);
						break;
					case FAVORITES :
						// Favorites go through FavoritesManager.syncObservedFavorites, with a
						// callback that gets this dialog, the fragment and the clicked position.
						FavoritesManager.syncObservedFavorites(new FavoritesRefreshCallback(this,homeFragment,position));
						break;
					case ALL:
						LocalMediaManager.clearByType(LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
						LocalMediaManager.clearByType(LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
						// ALL clears both local lists and then syncs favorites with a callback for
						// the whole home fragment.
						FavoritesManager.syncObservedFavorites(new HomeFavoritesCallback(this,homeFragment));
						break;
					default:
						break;

				}
			}
		}
		else if (activity instanceof TvCategoryBrowseActivity)
		{
			TvCategoryBrowseActivity tvCBActivity = (TvCategoryBrowseActivity) activity;
			TvCategoryGridFragment tvCGFragment = tvCBActivity.getGridFragment();
			// The category path is the Gemius identifier; when it is null, no hit is sent.
			String gemiusID = tvCBActivity.getCategoryPath();
			if (tvCGFragment == null)
			{
				// Without a grid fragment the click does nothing, and the dialog stays open.
				return;
			}

			if (mode == MODE_COLLECTION)
			{
				// In collection mode each item must be a Collection.
				Collection collection = (Collection) items.get(position);
				tvCGFragment.setCollection(collection);
				tvCGFragment.reload();
				try
				{
					String gaIdentifier = IplaProcess.getInstance().getString(R.string.gemius_prism_sorting_goal_prefix) + collection.name;
					gaIdentifier = gaIdentifier.replace(" ", "_");
					if (gemiusID != null)
					{
						GemiusPrismTracker.sendHit(gaIdentifier, gemiusID);
					}
				}
				catch (Exception e3)
				{
					e = e3;
				}
			}
			else if (mode == MODE_SUBCATEGORY)
			{
				// Position 0 is the "All" entry that populateList inserts, so it resets the
				// category filter.
				if (position == 0)
				{
					tvCGFragment.resetCategory();
					tvCGFragment.resetCategoryName();
				}
				else
				{
					// Subtracts one to skip the inserted "All" entry, so list row 2 maps to
					// items[1].
					MediaDef mediaDef = ((SubCategory) items.get(position - 1)).getSubCategory();
					if (mediaDef != null)
					{
						tvCGFragment.setRequestedCategoryIdFromText(mediaDef.mediaId);
						tvCGFragment.setCategoryName(mediaDef.name);
					}
				}
				tvCGFragment.reload();
			}
		}
		dismiss();
	}

	private void setTitle()
	{
		// MODE_NONE matches no case and leaves the layout's own title text.
		switch(mode)
		{
			case MODE_JUMP		: titleView.setText(IplaProcess.getInstance().getString(R.string.sort_dialog_jump_to));
				break;
			case MODE_SORT		:
			case MODE_COLLECTION: titleView.setText(IplaProcess.getInstance().getString(R.string.sort_dialog_choose_sort_type));
				break;
			case MODE_SUBCATEGORY: titleView.setText(IplaProcess.getInstance().getString(R.string.sort_dialog_subcategories));
				break;
			case MODE_LOCAL_MEDIA: titleView.setText(getContext().getString(R.string.settings_clean));
		}
	}

	/**
	 * Must run before the dialog is created, since onCreate reads these fields only once.
	 */
	public void setItems(List<NavigationObject> items, int mode)
	{
		this.items = items;
		this.mode = mode;
	}

	/**
	 * Forces MODE_SORT. If non-null items were also set, populateList shows the items instead of
	 * the filter lists.
	 */
	public void setFilterLists(List<Navigation.FilterList> filterLists)
	{
		this.filterLists = filterLists;
		mode = MODE_SORT;
	}

	private void populateList()
	{
		ArrayList<String> displayList = new ArrayList<String>();

		if (items != null)
		{
			// Copying before removing nulls leaves the caller's list untouched and keeps click
			// positions aligned with the list, so [A, null, B] becomes [A, B] and position 1 is B.
			items = new ArrayList<>(items);
			items.removeAll(Collections.singleton(null));
			for (int i = 0; i < items.size(); i++)
			{
				if (items.get(i) != null)
				{
					displayList.add(items.get(i).getName());
				}
			}
		}
		else if (filterLists != null)
		{
			filterLists = new ArrayList<>(filterLists);
			filterLists.removeAll(Collections.singleton(null));
			for (int i = 0; i < filterLists.size(); i++)
			{
				if (filterLists.get(i) != null)
				{
					displayList.add(filterLists.get(i).getName());
				}
			}
		}

		// The extra first entry shifts every subcategory click by one, which onItemClick undoes.
		if (mode == MODE_SUBCATEGORY)
		{
			displayList.add(0, IplaProcess.getInstance().getString(R.string.category_default_all));
		}

		ArrayAdapter<String> simpleList = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, displayList);
		listView.setAdapter(simpleList);
		listView.setOnItemClickListener(this);
	}
	/**
	 * new Handler() binds to the calling thread's Looper, so the refresh task runs on that thread
	 * after the delay.
	 */
	void runAfterDelay(long delayMillis){
		new Handler().postDelayed(new HomeActivityRefreshTask(this), delayMillis);
	}

}
