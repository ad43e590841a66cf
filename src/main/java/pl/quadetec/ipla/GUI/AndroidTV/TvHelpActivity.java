/*
 * Shows a TV help screen that lists device, system, account and app details in a RecyclerView,
 * with a footer hint. onCreate binds the views and attaches a HelpAdapter that reads the shared
 * deviceInfoRows list, then fills that list once through buildDeviceInfoRows. onResume sends a
 * screen hit and, while networkInfo is still null, starts a PublicIpTask whose listener gets this
 * activity. The network row shows whatever networkInfo held when the rows were built.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v4.util.Pair;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.DividerItemDecoration;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.WidevineSecurity;
import pl.quadetec.ipla.Utils.Android.DeveloperSettings;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Network.PublicIpTask;

public class TvHelpActivity extends FragmentActivity {

	@BindView(R.id.help_device_info)
	RecyclerView mDeviceInfoRecycler;

	@BindView(R.id.tv_help_footer_text)
	TextView mHint;

	/**
	 * Rows read by HelpAdapter, in display order; null until onCreate builds them.
	 */
	List<Pair<String, String>> deviceInfoRows;
	/**
	 * Value for the network row; while it is null, each onResume starts another public IP lookup.
	 */
	String networkInfo;
	private String screenTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_tv);

		screenTitle = IplaProcess.getInstance().getString(R.string.gemius_prism_settings) + "/" + IplaProcess.getInstance().getString(R.string.help);
		ButterKnife.bind(this);
		HelpAdapter adapter = new HelpAdapter();
		// The adapter is attached here, before the rows exist, which is why getItemCount treats a
		// null list as zero rows.
		mDeviceInfoRecycler.setAdapter(adapter);
		mDeviceInfoRecycler.setLayoutManager(new HelpLayoutManager(this, this));
		mDeviceInfoRecycler.setHasFixedSize(true);
		mDeviceInfoRecycler.setNestedScrollingEnabled(false);
		mDeviceInfoRecycler.addItemDecoration(new DividerItemDecoration(this, 0));
		deviceInfoRows = buildDeviceInfoRows();
		mHint.setText(Html.fromHtml(getString(R.string.help_tv_footer)));

		// Only a fresh start sends the navigation event; an activity recreated with saved state
		// skips it. A missing source view id is sent as -1.
		if (savedInstanceState == null) {
			int viewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
			AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(84, viewId));
		}
	}

	@Override public void onResume() {
		super.onResume();
		if (screenTitle != null) { trackScreen(screenTitle);}

		if (networkInfo == null) {
			new PublicIpTask().execute(new HelpDeviceInfoListener(this));
		}
	}

	@Override public void onBackPressed() {
		finish();
	}

	private static void trackScreen(String screenTitle) {
		try {
			IplaProcess.getInstance().sendPageView();
			GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", screenTitle);
		} catch (Exception e) { }
	}


	/**
	 * Collects label/value pairs in the order they are shown. Each value is read once, so the date
	 * row, for example, keeps the time of this call rather than updating.
	 */
	final List<Pair<String, String>> buildDeviceInfoRows() {
		List<Pair<String, String>> deviceInfoRows = new ArrayList<>();
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_device_name), IplaTextUtils.capitalizeIfNotEmpty(Build.BRAND) + " " + Build.MODEL));
		// For example, release 9 on SDK 28 gives "Android 9/28".
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_system_version), "Android " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT));
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_system_compilation), Build.DISPLAY));
		String accountInfo = "brak konta";
		// Logged-out users get the fixed "brak konta" text; logged-in Facebook accounts get "konto
		// facebook" instead of their login, and other accounts show the login itself.
		if (AccountManager.getInstance().isLoggedIn()) {
			accountInfo = AccountManager.getInstance().getAccountType() == ACCOUNT_TYPE.FB ? "konto facebook" : AccountManager.getInstance().getLogin();
		}

		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_account),accountInfo));
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_app_version), "4.6.3 (230003915)"));
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_cpu), AppUtils.readCpuInfo().get("Hardware")));
		// Reads networkInfo as it is now, so a lookup that finishes later shows up only after the
		// rows are rebuilt.
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_network), networkInfo));
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_date), DateUtils.formatDate(Calendar.getInstance().getTime(), "dd.MM.yyyy HH:mm")));
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_widevine), WidevineSecurity.getSecurityLevelText(getApplicationContext())));
		deviceInfoRows.add(new Pair<String, String>(getString(R.string.help_background_activities), DeveloperSettings.isAlwaysFinishActivitiesEnabled() ? getString(R.string.yes) : getString(R.string.no)));

		return deviceInfoRows;
	}

	/**
	 * Adapter over deviceInfoRows: each row inflates the help view holder layout and shows a
	 * pair's first element as the name and its second as the value.
	 */
	class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View v = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.fragment_help_tv_viewholder, viewGroup, false);
			return new ViewH(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			ViewH vh = (ViewH) viewHolder;
			vh.name.setText(deviceInfoRows.get(position).first);
			vh.value.setText(deviceInfoRows.get(position).second);
		}

		@Override
		public int getItemCount() {
			return deviceInfoRows == null ? 0 : deviceInfoRows.size();
		}
	}

	/**
	 * Holder whose name and value fields are filled by ButterKnife through the generated binding
	 * class.
	 */
	class ViewH extends RecyclerView.ViewHolder {

		@BindView(R.id.name)
		public TextView name;

		@BindView(R.id.value)
		public TextView value;

		public ViewH(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
