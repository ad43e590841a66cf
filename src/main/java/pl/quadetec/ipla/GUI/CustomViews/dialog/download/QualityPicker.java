/*
 * Supplies the body of the download dialog: a list of qualities and a list of storage directories,
 * each with a single radio-style selection. The caller provides data with setData and a callback
 * with setCallback. When the dialog inflates the custom layout, onCustomViewInflated builds both
 * adapters from that data, wires the cancel and OK buttons to listeners that report to the
 * callback, and sizes each list to its full content height. The chosen positions live in the
 * adapters' selected fields, which the row click listeners update and ConfirmClickListener reads.
 * setData must run before inflation, because the quality adapter's constructor reads the list.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogCustomizer;
import pl.quadetec.ipla.GUI.CustomViews.dialog.download.DownloadDialogPresenter.QualityItem;
import pl.quadetec.ipla.GUI.CustomViews.dialog.download.DownloadDialogPresenter.StorageDir;
import pl.quadetec.ipla.HTTP.XoredFileStream;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Download quality and storage selection
 * controls for user's choice.
 */
public class QualityPicker implements DialogCustomizer {

    /**
     * Stored by setData; the rows read these lists directly each time they are drawn.
     */
    private ArrayList<QualityItem> qualities;
    private ArrayList<StorageDir> sdCards;
    private Context context;
    /**
     * Both adapters stay null until onCustomViewInflated runs.
     */
    QualityAdapter qualityAdapter;
    SdCardAdapter sdCardAdapter;
    /**
     * Receives cancel and confirm events; CustomDialogFragment.setOptions fills it with its
     * presenter.
     */
    DownloadDialogView callback;
    View.OnTouchListener touchListener = new ListTouchListener(this);
    View.OnClickListener cancelListener = new CancelClickListener(this);
    View.OnClickListener okListener = new ConfirmClickListener(this);

    /**
     * Sets data to be displayed in lists.
     *
     * @param qualities list of available qualities for download
     * @param sdCards   list of available storage dirs
     * @param context   context used to inflate rows and load resources
     */
    public void setData(ArrayList<QualityItem> qualities, ArrayList<StorageDir> sdCards, Context context) {

        this.qualities = qualities;
        this.sdCards = sdCards;
        this.context = context;
    }

    /**
     * Sets the callback notified about the user's choice.
     *
     * @param callback receives cancel and confirm events
     */
    public void setCallback(DownloadDialogView callback) {
        this.callback = callback;
    }

    /**
     * Called after the custom content view has been inflated;
     * binds the lists, their adapters and the buttons.
     *
     * @param view inflated custom content view
     */
    @Override
    public void onCustomViewInflated(View view) {

        ListView qualities = (ListView) view.findViewById(R.id.dialog_quality_list);
        ListView sdcards = (ListView) view.findViewById(R.id.dialog_sdcard_list);
        TextView overrideText = (TextView) view.findViewById(R.id.dialog_quality_override_text);
        View overrideSep = view.findViewById(R.id.dialog_quality_override_separator);
        TextView sdcardText = (TextView) view.findViewById(R.id.textView_sdcard);

        // The override notice is hidden, and the storage label is re-anchored directly below the
        // quality list.
        overrideText.setVisibility(View.GONE);
        overrideSep.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.dialog_quality_list);
        sdcardText.setLayoutParams(params);

        // The storage adapter starts on row 0, internal storage; the quality adapter starts on the
        // first row not yet downloaded.
        qualityAdapter = new QualityAdapter();
        sdCardAdapter = new SdCardAdapter(sdCards);

        Button cancel = (Button) view.findViewById(R.id.dialog_quality_cancel);
        Button ok = (Button) view.findViewById(R.id.dialog_quality_ok);
        cancel.setOnClickListener(cancelListener);
        ok.setOnClickListener(okListener);
        qualities.setAdapter(qualityAdapter);
        sdcards.setAdapter(sdCardAdapter);

        qualities.setOnTouchListener(touchListener);
        sdcards.setOnTouchListener(touchListener);

        fitListHeight(qualities);
        fitListHeight(sdcards);
    }

    /**
     * Sets the list's height to the measured height of every row plus the dividers between them.
     * Example: three rows of 48 px with 1 px dividers give 48*3 + 1*2 = 146 px.
     */
    private void fitListHeight(ListView list) {

        ListAdapter adapter = list.getAdapter();
        // Without an adapter, the list keeps its height.
        if (adapter == null) {
            return;
        }
        int w = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row view is passed back in as the convert view, so the adapter reuses
            // one view to measure every row.
            view = adapter.getView(i, view, list);
            // Rows are inflated without a parent and carry no layout params; the first pass gives
            // the shared view some, which later rows keep.
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(w, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Callback method called when dialog should be closed.
     */
    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Returns the dialog width ratio.
     *
     * @return dialog width in range (0.0, 1.0)
     */
    @Override
    public double getWidthRatio() {
        // Tablets in landscape get 0.4 of the screen, other tablets 0.7, and everything else 0.9.
        if (ScreenUtils.isTablet() && ScreenUtils.isLandscape()) {
            return 0.4;
        } else if (ScreenUtils.isTablet()) {
            return 0.7;
        }
        return 0.9;
    }

    /**
     * Storage list adapter; its selected position is the storage index that ConfirmClickListener
     * reports.
     */
    class SdCardAdapter extends BaseAdapter {

        int selected;
        private ArrayList<StorageDir> items;

        public SdCardAdapter(ArrayList<StorageDir> items) {

            this.items = items;
            selected = 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            SdCardViewHolder holder;
            // A fresh row is inflated and its views are cached in a holder on the tag; recycled
            // rows reuse that holder.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.dialog_quality_item, null);
                holder = new SdCardViewHolder();
                holder.quality = (TextView) view.findViewById(R.id.quality_item_quality);
                holder.size = (TextView) view.findViewById(R.id.quality_item_size);
                holder.radio = (RadioButton) view.findViewById(R.id.quality_item_radio);
                holder.layout = (RelativeLayout) view.findViewById(R.id.quality_layout);
                holder.icon = (ImageView) view.findViewById(R.id.quality_item_icon);
                view.setTag(holder);
            } else {
                holder = (SdCardViewHolder) view.getTag();
            }

            holder.icon.setVisibility(View.VISIBLE);
            // Row 0 is always labeled internal storage; later rows are external cards, numbered
            // only when there are more than two entries. Example: with three entries, rows 1 and 2
            // get " 1" and " 2"; with two entries, row 1 gets no number.
            if (position == 0) {
                holder.quality.setText(context.getString(R.string.sdcard_internal));
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pobieranie_pam_wew));
            } else {
                holder.quality.setText(String.format(context.getString(R.string.sdcard_external),
                        items.size() > 2 ? " " + Integer.valueOf(position).toString() : ""));
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pobieranie_pam_sd));
            }
            // The second line shows the entry's displayName inside a fixed label format.
            String text = items.get(position).displayName;
            String size = String.format("wolne (%s)", text);
            holder.size.setText(size);

            holder.quality.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.size.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A new listener per bind ties the click to this position, since the row view may be
            // recycled for another position.
            holder.layout.setOnClickListener(new SdCardClickListener(this, position));

            // The radio only mirrors selected; changes come from SdCardClickListener and the
            // redraw that follows.
            if (selected == position) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }
            return view;
        }

        public int getSelected() {
            return selected;
        }

        private class SdCardViewHolder {
            private TextView quality;
            private TextView size;
            private RadioButton radio;
            private ImageView icon;
            private RelativeLayout layout;
        }

    }

    /**
     * Quality list adapter; rows for qualities already downloaded show a label instead of a radio
     * and cannot be selected.
     */
    class QualityAdapter extends BaseAdapter {

        int selected = 0;

        QualityAdapter() {

            // The default moves to the first quality that is not already downloaded.
            int first = 0;
            // When every quality is already downloaded, the loop ends at the list size and
            // selected stays 0.
            while (first < qualities.size() && qualities.get(first).available) {
                first++;
            }
            if (first < qualities.size()) {
                selected = first;
            }
        }

        @Override
        public int getCount() {
            return qualities.size();
        }

        @Override
        public Object getItem(int position) {
            return qualities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            QualityViewHolder holder;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.dialog_quality_item, null);
                holder = new QualityViewHolder();
                holder.quality = (TextView) view.findViewById(R.id.quality_item_quality);
                holder.size = (TextView) view.findViewById(R.id.quality_item_size);
                holder.radio = (RadioButton) view.findViewById(R.id.quality_item_radio);
                holder.layout = (RelativeLayout) view.findViewById(R.id.quality_layout);
                holder.alreadyDownloaded = (TextView) view.findViewById(R.id.quality_item_already_downloaded);
                view.setTag(holder);
            } else {
                holder = (QualityViewHolder) view.getTag();
            }

            String quality = qualities.get(position).quality.getQualityString();
            // Only the label changes: a "384p" quality is displayed as "320p", while the stored
            // quality is left as it is.
            if(quality.equals("384p")) {
                quality = "320p";
            }
            holder.quality.setText(quality);

            // The size is formatted by XoredFileStream.formatSize and shown in parentheses.
            String text = XoredFileStream.formatSize(qualities.get(position).sizeBytes);

            String size = String.format("(%s)", text);
            holder.size.setText(size);
            holder.layout.setOnClickListener(new QualityItemClickListener(this, holder, position));

            // available means already downloaded; hiding the radio also makes
            // QualityItemClickListener ignore taps on the row.
            if (qualities.get(position).available) {
                holder.radio.setVisibility(View.GONE);
                holder.alreadyDownloaded.setVisibility(View.VISIBLE);
            } else {
                holder.radio.setVisibility(View.VISIBLE);
                holder.alreadyDownloaded.setVisibility(View.GONE);
            }

            if (selected == position) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }
            return view;
        }

        public int getSelected() {
            return selected;
        }

        class QualityViewHolder {
            TextView quality;
            TextView size;
            TextView alreadyDownloaded;
            RadioButton radio;
            RelativeLayout layout;
        }

    }

}
