/*
 * Shows a list of label/value rows about the device, system, app version, account, CPU, network,
 * time, Widevine level and a developer setting, and offers two buttons: play a test video and send
 * a support mail. The rows live in deviceInfoRows, which HelpAdapter reads and which is rebuilt
 * whenever the layout is recreated or the public IP arrives. A worker thread (LoadMediaTask) fills
 * media, and the play button is disabled if nothing loads. networkInfo starts null, is fetched on
 * resume by PublicIpTask and stored by NetworkInfoCallback, and then appears both in the rows and
 * in the mail body.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import android.support.v4.util.Pair;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.DividerItemDecoration;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.DeveloperSettings;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.Network.PublicIpTask;
import pl.quadetec.ipla.Utils.WidevineSecurity;

public class HelpFragment extends Fragment {

    /**
     * Filled by HelpFragment_ViewBinding when setupRecycler binds the views; null before that.
     */
    @BindView(R.id.device_info)
    RecyclerView mDeviceInfoRecycler;

    @BindView(R.id.play_help_button)
    Button mPlayButton;
    /**
     * Replaced as a whole, never edited in place, by onCreateView, onConfigurationChanged and
     * NetworkInfoCallback; HelpAdapter treats null as an empty list.
     */
    List<Pair<String, String>> deviceInfoRows;
    /**
     * Written by LoadMediaTask on its worker thread; stays null while loading or when no test
     * media is configured, and playTestVod then does nothing.
     */
    MediaDef media;

    private final String mTag = "HelpFragment";
    /**
     * Milliseconds of the last click on the play button; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;
    /**
     * Public IP text, null until NetworkInfoCallback stores it; a null value makes onResume start
     * a fetch.
     */
    String networkInfo;

    /**
     * The bind must come first, because mDeviceInfoRecycler is null until ButterKnife assigns it.
     * HelpLayoutManager never scrolls vertically and nested scrolling is off, so the list does not
     * scroll on its own.
     */
    private void setupRecycler(View view) {
        ButterKnife.bind(this, view);
        HelpAdapter adapter = new HelpAdapter();
        mDeviceInfoRecycler.setAdapter(adapter);
        mDeviceInfoRecycler.setLayoutManager(new HelpLayoutManager(this, getActivity()));
        mDeviceInfoRecycler.setHasFixedSize(true);
        mDeviceInfoRecycler.setNestedScrollingEnabled(false);
        mDeviceInfoRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
    }

    /**
     * The id is stored under the same key that onCreate reads back, defaulting to -1.
     */
    public static HelpFragment newInstance(int appEventsSourceViewId) {
        HelpFragment helpFragment = new HelpFragment();

        Bundle args = new Bundle();
        args.putInt("appeventsSourceViewId", appEventsSourceViewId);
        helpFragment.setArguments(args);

        return helpFragment;
    }

    /**
     * Every call starts a new thread, so each layout rebuild loads the test media again.
     */
    private void loadMedia() {
        Thread loadMediaTask = new Thread(new LoadMediaTask(this));
        loadMediaTask.start();
    }

    /**
     * Produces ten rows in a fixed order, labels taken from IplaProcess string resources. For
     * example, release "9" with SDK 28 gives the value "Android 9/28".
     */
    final List<Pair<String, String>> buildDeviceInfo() {
        ArrayList<Pair<String, String>> deviceInfo = new ArrayList<>();
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_device_name), IplaTextUtils.capitalizeIfNotEmpty(Build.BRAND) + " " + Build.MODEL));
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_system_version), "Android" + " " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT));
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_system_compilation), Build.DISPLAY));

        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_app_version), AppUtils.getVersion()));

        // Logged-out users get this fixed label; logged-in users get a fixed label for the FB
        // account type and the fallback login for any other type.
        String account = "brak konta";
        if (AccountManager.getInstance().isLoggedIn()) {
            account = AccountManager.getInstance().getStoredAccountType() == ACCOUNT_TYPE.FB ? "konto facebook" : AccountManager.getInstance().getFallbackLogin();
        }

        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_account), account));
        // Shows the value stored under the "Hardware" key of the CPU info.
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_cpu), AppUtils.readCpuInfo().get("Hardware")));

        // Null until the IP callback runs, after which the rows are rebuilt with the address.
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_network), networkInfo));
        // Time at build time, in the pattern day.month.year hours:minutes with a 24-hour clock.
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_date), DateUtils.formatDate(Calendar.getInstance().getTime(), "dd.MM.yyyy HH:mm")));
        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_widevine), WidevineSecurity.getSecurityLevelText(IplaProcess.getInstance())));

        deviceInfo.add(new Pair<>(IplaProcess.getInstance().getString(R.string.help_background_activities),
                IplaProcess.getInstance().getString(DeveloperSettings.isAlwaysFinishActivitiesEnabled() ? R.string.yes : R.string.no)));
        return deviceInfo;
    }


    /**
     * Rather than being recreated, the fragment inflates a fresh layout for the new configuration
     * and swaps it into its existing root view, which must be a ViewGroup. Rebinding, rebuilding
     * the rows and reloading the media are all needed, because the old fields and button state
     * belonged to the discarded views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_help, null);
        ((ViewGroup) getView()).removeAllViews();
        ((ViewGroup) getView()).addView(rootView);

        setupRecycler(rootView);

        deviceInfoRows = buildDeviceInfo();
        loadMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navigation event is sent only on first creation, not when the fragment is restored
        // from saved state, so a restore does not report a second visit.
        if (savedInstanceState == null) {
            int appEventsSourceViewId = -1;
            Bundle args = getArguments();

            if (args != null) {
                // Stays -1 when there are no arguments or the key is missing.
                appEventsSourceViewId = args.getInt("appeventsSourceViewId", -1);
            }

            AppEvents appEvents = AppEvents.getInstance();
            appEvents.sendEvent(AppEventFactory.navigationEvent(84, appEventsSourceViewId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_help, container, false);
        setupRecycler(view);

        deviceInfoRows = buildDeviceInfo();
        loadMedia();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while the IP is unknown; once the callback sets networkInfo, later resumes
        // skip the request.
        if (networkInfo == null) {
            new PublicIpTask().execute(new NetworkInfoCallback(this));
        }
    }

    class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            if (deviceInfoRows == null)
                return 0;
            return deviceInfoRows.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast is safe because onCreateViewHolder creates only ViewH holders.
            ViewH v = (ViewH) holder;
            v.name.setText(deviceInfoRows.get(position).first);
            v.value.setText(deviceInfoRows.get(position).second);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_help_viewholder, parent, false);
            return new ViewH(view);
        }
    }

    /**
     * Its name and value fields are assigned by HelpFragment$ViewH_ViewBinding when the
     * constructor binds.
     */
    class ViewH extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.value)
        public TextView value;

        public ViewH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Any click within 500 ms of the previous one is dropped, and it still moves the timestamp.
     * Clicks at 1000, 1300, 1700 and 2300 ms: the first passes, 1300 (300 ms gap) and 1700 (400 ms
     * gap) are dropped, and 2300 (600 ms gap) passes. After that the connection is checked, and
     * finally the loaded media.
     */
    @OnClick(R.id.play_help_button)
    public void playTestVod() {
        // ignore repeated clicks
        if (System.currentTimeMillis() - lastClickTime < 500) {
            lastClickTime = System.currentTimeMillis();
            return;
        }

        lastClickTime = System.currentTimeMillis();

        if (!ConnectionUtils.isConnected()) {
            Toaster.showShort(getString(R.string.no_internet), getActivity());
            return;
        }
        if (media != null) {
            PlayerActivity.start(getActivity(), media.getMediaId(), media.getMediaType());
        }
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser, with the HTML body turned into styled
     * text; networkInfo may still be null here. If no app can handle the intent, the user sees a
     * toast instead of a crash.
     */
    @OnClick(R.id.send_help_mail_button)
    public void sendMail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{IplaProcess.getInstance().getString(R.string.help_email_address)});

        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(IplaTextUtils.LinkSpan.getMailBody(getActivity(), networkInfo)));
        i.putExtra(Intent.EXTRA_SUBJECT, IplaTextUtils.LinkSpan.getMailSubject(getActivity()));
        try {
            startActivity(Intent.createChooser(i, IplaProcess.getInstance().getString(R.string.help_send_msg_btn)));
        } catch (ActivityNotFoundException ex) {
            Toaster.showLong(IplaProcess.getInstance().getString(R.string.help_no_email_clients), getActivity());
        }
    }

}
