/*
 * Shows a packet's details on the TV screen by driving a PacketDetailsViewModel and reacting to
 * its LiveData. onCreate sets the layout, builds the view model with the intent's packet id and
 * source view id, starts the first load, then observes screen state, packet content and error
 * text. Screen state toggles which of three layouts is visible, packet content replaces the
 * details fragment, and the try-again button, a sort change and a matching activity result all go
 * back through the view model. The details fragment reference is kept so later code can add
 * per-filter content to it.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.details.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import java.util.Arrays;
import java.util.List;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.packet.details.PacketDetailsViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

import app.core.common.shared.SortOrder;
import app.core.common.presentation.packet.model.PacketContent;
import app.core.common.presentation.packet.details.tv.fragment.PacketDetailsFragment;

public class TvPacketDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the packet id; start writes it and initViewModel and
     * loadCategoryContent read it back.
     */
    public static final String packetDetailsIdKey = "PACKET_DETAILS_ID_KEY";

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public PacketDetailsViewModel viewModel;
    public PacketDetailsFragment packetDetailsFragment;

    @BindView(R.id.tv_packet_details_layout)
    public FrameLayout packetDetailsLayout;

    @BindView(R.id.tv_packet_details_loading_layout)
    public RelativeLayout loadingLayout;

    @BindView(R.id.tv_packet_details_error_layout)
    public LinearLayout errorLayout;

    @BindView(R.id.tv_packet_details_error_text)
    public TextView errorTextView;

    /**
     * Launched for a result with request code 4002, so the calling activity can tell this screen's
     * result apart from others.
     */
    public static void start(Activity activity, String packetDetailsId, final int sourceViewId) {
        final Intent intent = new Intent(activity, TvPacketDetailsActivity.class);
        intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId);
        intent.putExtra(packetDetailsIdKey, packetDetailsId);
        activity.startActivityForResult(intent, 4002);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_packet_details);

        // initViewModel must run first, since observeViewModel subscribes to the viewModel field
        // it sets.
        initViewModel();
        observeViewModel();
    }

    private void initViewModel() {
        // The provider hands back the same view model for this activity across configuration
        // changes, but the setup calls below still run on every onCreate.
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(PacketDetailsViewModel.class);

        // -1 is used when the intent has no source view id.
        viewModel.setSourceViewId(getIntent().getIntExtra("SOURCE_VIEW_ID_KEY", -1));
        viewModel.updatePacketId(getIntent().getStringExtra(packetDetailsIdKey));
        // The first load passes false; the retry and activity-result paths pass true, and the view
        // model decides what the flag changes.
        viewModel.loadPacketData(false);
    }

    private void observeViewModel() {
        // Observers are tied to this activity's lifecycle, so updates only arrive while it is
        // active.
        viewModel.getScreenState().observe(this, this::updateScreenState);
        viewModel.getPacketContent().observe(this, this::showDetailsFragment);
        viewModel.getErrorMessage().observe(this, this::showError);
    }

    private void loadCategoryContent() {
        final String packetDetailsId = getIntent().getStringExtra(packetDetailsIdKey);
        // Fetches the content of every filter off the main thread
        new Thread(()-> {
            // A null filter list ends the work with nothing added.
            final List<Filter> filters = GetMediaServicesRPC.getInstance().getFilters(packetDetailsId);
            if (filters != null) {
                for (Filter filter : filters) {
                    // Sends one request per filter, each wrapping that single filter in a list,
                    // with the arguments 0 and 10.
                    final CategoryContent categoryContent = GetMediaServicesRPC.getInstance().getCategoryContent(packetDetailsId, Arrays.asList(filter), 0, 10);
                    if (categoryContent != null && categoryContent.getResults() != null) {
                        // Copies the field once so the null check and the call below use the same
                        // fragment.
                        final PacketDetailsFragment fragment = packetDetailsFragment;
                        if (fragment != null) {
                            fragment.addCategoryContent(filter, categoryContent.getResults());
                        }
                    }
                }
            }
        }).start();
    }

    private void reloadContent() {
        loadCategoryContent();
    }

    /**
     * Only the text is set; showing the error layout is left to the ERROR screen state.
     */
    private void showError(final String error) {
        errorTextView.setText(error);
    }

    @OnClick(R.id.tv_packet_details_try_again_button)
    public void onTryAgainClick() {
        viewModel.loadPacketData(true);
    }

    @Override
    public void onSortChanged(final int sortOrder) {
        // The int sort value is converted to a SortOrder before being logged by the view model.
        viewModel.logPacketEvent(SortOrder.fromValue(sortOrder));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the activity launched with request code 1001 returns RESULT_OK; any
        // other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            viewModel.loadPacketData(true);
        }
    }

    private void showDetailsFragment(final PacketContent packetContent) {
        // A new fragment is built each time packet content is emitted, and the field is pointed at
        // it so later category content goes to the current fragment.
        packetDetailsFragment = PacketDetailsFragment.newInstance(packetContent);
        getSupportFragmentManager()
                .beginTransaction()
                .a(R.id.tv_packet_details_layout, packetDetailsFragment)
                .b();
    }

    private void updateScreenState(final PacketDetailsViewModel.ScreenState state) {
        // Each handled state shows exactly one of the three layouts; any other state leaves
        // visibility as it was.
        switch (state) {
            case LOADING:
                packetDetailsLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
            case ERROR:
                packetDetailsLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case PACKET_DETAILS:
                packetDetailsLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
