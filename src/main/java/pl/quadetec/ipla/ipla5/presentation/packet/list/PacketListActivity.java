/*
 * Shows a grid of Product packets loaded by PacketListViewModel, switching between list, empty and
 * error views and a pull-to-refresh spinner as the view model's LiveData changes. onCreate sets
 * the layout, obtains the view model and starts a first load with false, then wires refresh, the
 * adapter, the observers and the title bar. A tap on a packet opens PacketInfoActivity. A
 * pull-to-refresh, a try-again tap, or an OK result for request code 4002 reloads with true.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import app.util.ui.ScreenUtilsKt;
import app.data.model.Product;
import app.session.StatusCodeMapper;
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.packet.list.adapter.PacketListAdapter;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PacketListActivity extends BaseActivity implements PacketListAdapter.OnPacketClickListener {

    /**
     * Fragment tag under which the title bar is placed in R.id.packet_list_title_bar.
     */
    private static final String TITLE_BAR_TAG = "PACKET_LIST_TITLE_BAR_TAG";

    @BindView(R.id.packet_list_recycler)
    RecyclerView packetListRecycler;
    @BindView(R.id.packet_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.packet_list_try_again_layout)
    RelativeLayout tryAgainLayout;
    @BindView(R.id.packet_list_empty_layout)
    LinearLayout emptyListLayout;
    private SimpleTitleBarFragment titleBarFragment;
    private PacketListAdapter adapter;

    @javax.inject.Inject
    ViewModelProvider.Factory viewModelFactory;
    private PacketListViewModel viewModel;

    /**
     * Stores sourceViewId as the SOURCE_VIEW_ID_KEY extra. initViewModel reads it back, with -1 as
     * the default when the extra is absent.
     */
    public static void start(Context context, int sourceViewId) {
        Intent intent = new Intent(context, PacketListActivity.class);
        intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId);
        context.startActivity(intent);
    }

    private void initViewModel() {
        // ViewModelProviders ties the view model to this activity, so a configuration change
        // returns the same instance. setSourceViewId and the first load still run again on each
        // onCreate.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PacketListViewModel.class);
        viewModel.setSourceViewId(getIntent().getIntExtra("SOURCE_VIEW_ID_KEY", -1));
        viewModel.loadPacketListData(false);
    }

    private void observeViewModel() {
        // Observers follow this activity's lifecycle, so updates arrive only while it is started
        // and stop once it is destroyed.
        viewModel.getScreenState().observe(this, this::updateScreenState);
        viewModel.getPacketList().observe(this, this::showPackets);
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getErrorMessage().observe(this, this::showToast);
    }

    private void initTitleBar() {
        // The null check builds the title bar once per activity instance. A recreated activity
        // starts with a null field, so it creates a new fragment and hands it to replaceFragment
        // under the same tag.
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.replaceFragment(this, TITLE_BAR_TAG, R.id.packet_list_title_bar, titleBarFragment);

            titleBarFragment.setTitle(getString(R.string.packet_list_title));
        }
    }

    private void initRecyclerView() {
        this.adapter = new PacketListAdapter(this);
        this.packetListRecycler.setAdapter(adapter);
        // Column count comes from ScreenUtilsKt.columnCount, given the packet_item_width dimension
        // and this context.
        this.packetListRecycler.setLayoutManager(new GridLayoutManager(this, ScreenUtilsKt.columnCount(R.dimen.packet_item_width, this)));
    }

    private void initSwipeRefresh() {
        this.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.loadPacketListData(true));
    }

    private void showPackets(List<Product> products) {
        this.adapter.setItems(products);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRequestResult(int requestCode) {
        // Maps the request code to a player error with StatusCodeMapper and passes it to the view
        // model as an analytics event.
        viewModel.sendAnalyticsEvent(StatusCodeMapper.mapPlayerError(requestCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 4002 reloads the list; every other combination leaves
        // it unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 4002) {
            viewModel.loadPacketListData(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_list);

        initViewModel();
        initSwipeRefresh();
        initRecyclerView();
        observeViewModel();
        initTitleBar();
    }

    @OnClick(R.id.packet_list_try_again_button)
    public void onTryAgainClick() {
        viewModel.loadPacketListData(true);
    }

    @Override
    public void onPacketClick(Product product) {
        timber.log.Timber.d(product.toString());
        PacketInfoActivity.start(this, product.getId(), product.getName(), 40);
    }

    private void setLoading(Boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
        // Hides the try-again layout while loading. When loading ends, its visibility is left as
        // it was, so updateScreenState alone decides whether it reappears.
        tryAgainLayout.setVisibility(loading ? View.GONE : tryAgainLayout.getVisibility());
    }

    private void updateScreenState(PacketListViewModel.ScreenState state) {
        // Each case shows exactly one of the recycler, the empty layout and the try-again layout,
        // and hides the other two.
        switch (state) {
            case LIST:
                packetListRecycler.setVisibility(View.VISIBLE);
                tryAgainLayout.setVisibility(View.GONE);
                emptyListLayout.setVisibility(View.GONE);
                break;
            case EMPTY:
                packetListRecycler.setVisibility(View.GONE);
                tryAgainLayout.setVisibility(View.GONE);
                emptyListLayout.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                packetListRecycler.setVisibility(View.GONE);
                tryAgainLayout.setVisibility(View.VISIBLE);
                emptyListLayout.setVisibility(View.GONE);
                break;
        }
    }

}
