/*
 * A route chooser dialog that lists a given set of cast devices instead of discovered routes.
 * createDialog builds it privately and installs the adapter before the dialog is shown, because
 * onCreate reads that adapter to pick the title and fill the list. Devices that are not ready
 * render disabled and report themselves disabled, so the list does not deliver clicks for them;
 * clicks on ready items go to DeviceItemClickListener, which reaches the adapter through the
 * package-private field.
 */
package pl.prinodex.iplacast.GUI;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteChooserDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pl.prinodex.iplacast.CastDevice;
import pl.prinodex.iplacast.R;

/**
 * Dialog that lists the available cast devices.
 */
public class CastConnectDialog extends MediaRouteChooserDialog {

    /**
     * Package-private so DeviceItemClickListener can read the same list; it must be set before
     * onCreate runs.
     */
    DeviceAdapter adapter;
    private ListView deviceListView;
    private TextView titleView;

    private CastConnectDialog(Context context) {
        super(context);
    }

    private CastConnectDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Creates a new CastConnectDialog
     */
    public static CastConnectDialog createDialog(@NonNull Context context, @NonNull List<CastDevice> deviceList) {

        final CastConnectDialog dialog = new CastConnectDialog(context);

        // Logs only the list size, or null when no list was passed.
        final String sizeInfo = (deviceList != null ? "size = " + deviceList.size() : "null");
        Log.d("CastConnectedDialog", "deviceList " + sizeInfo);
        // pass list
        dialog.adapter = new DeviceAdapter(context, deviceList);

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_mr_chooser_dialog);

        deviceListView = (ListView) findViewById(R.id.mr_chooser_list);
        titleView = (TextView) findViewById(R.id.mr_chooser_title);

        // An empty adapter switches the title to the no-devices text instead of the usual heading.
        titleView.setText(adapter.getCount() == 0 ? getContext()
                .getString(R.string.cast_connect_dialog_nodevices_text) :
                getContext().getString(R.string.cast_connect_dialog_title));

        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    static class DeviceAdapter extends ArrayAdapter<CastDevice> {

        private final LayoutInflater inflater;

        public DeviceAdapter(final Context context, final List<CastDevice> routes) {
            super(context, 0, routes);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = convertView;
            // Rows are inflated only when the list offers no recycled view to reuse.
            if (view == null) {

                view = inflater.inflate(
                        R.layout.cast_mr_media_route_list_item, parent, false);
            }
            final CastDevice device = getItem(position);
            final TextView nameTextView = (TextView) view.findViewById(android.R.id.text1);
            final TextView descriptionTextView = (TextView) view.findViewById(android.R.id.text2);

            nameTextView.setText(device.getName());
            final String description = device.getDescription();
            if (TextUtils.isEmpty(description)) {
                descriptionTextView.setVisibility(View.GONE);
                // Text is cleared as well as hidden so a recycled row does not keep an earlier
                // device's description.
                descriptionTextView.setText("");
            } else {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(description);
            }

            // Passing false to setEnabled prevents the item from being clickable and receiving
            // callbacks.
            view.setEnabled(device.isReady());

            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled for each position rather than treating
            // every row as clickable.
            return false;
        }

        @Override
        public boolean isEnabled(final int position) {
            // An empty adapter reports no enabled row; otherwise a row's enabled state is its
            // device's readiness.
            if (getCount() == 0 || position > getCount()) {
                return false;
            }
            return getItem(position).isReady();
        }
    }


}
