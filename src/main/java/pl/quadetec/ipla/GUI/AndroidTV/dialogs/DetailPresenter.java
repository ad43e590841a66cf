/*
 * Base for the detail panel presenters: it inflates custom_detail_layout into a DetailViewHolder
 * and hands every bind to the subclass's bindDetail. onCreateViewHolder and onBindViewHolder are
 * final, so subclasses change content only through bindDetail and the remaining overridable hooks.
 * The holder looks up its seven views once and exposes them through getters, with the body capped
 * at two lines ending in an ellipsis.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v17.leanback.widget.Presenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public abstract class DetailPresenter extends Presenter {
    /**
     * The layout must hold every id below; a missing body view makes the setMaxLines call throw.
     */
    public static class DetailViewHolder extends Presenter.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView body;
        private final TextView price;
        private final TextView info;
        private final LinearLayout platforms;
        private final TableLayout table;

        public DetailViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.lb_details_description_title);
            subtitle = (TextView) view.findViewById(R.id.lb_details_description_subtitle);
            body = (TextView) view.findViewById(R.id.lb_details_description_body);
            price = (TextView) view.findViewById(R.id.lb_details_description_price);
            info = (TextView) view.findViewById(R.id.lb_details_description_info);
            platforms = (LinearLayout) view.findViewById(R.id.lb_details_description_platforms);
            table = (TableLayout) view.findViewById(R.id.lb_details_description_table);

            body.setMaxLines(2);
            body.setEllipsize(TextUtils.TruncateAt.END);
        }

        public TextView getBody() {
            return body;
        }

        public TextView getInfo() {
            return info;
        }

        public TableLayout getTable() {
            return table;
        }

        public LinearLayout getPlatforms() {
            return platforms;
        }

        public TextView getPrice() {
            return price;
        }

        public TextView getSubtitle() {
            return subtitle;
        }

        public TextView getTitle() {
            return title;
        }

        /**
         * Builds an anti-aliased Paint with the view's text size and typeface and returns its
         * integer font metrics without changing the view.
         */
        private Paint.FontMetricsInt measureFontMetrics(TextView textView) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(textView.getTextSize());
            p.setTypeface(textView.getTypeface());
            return p.getFontMetricsInt();
        }
    }

    public DetailPresenter() {
        super();
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder viewHolder) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        super.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public final DetailViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false: the parent only supplies layout params, and the adapter adds the
        // view itself.
        View view = layoutInflater.inflate(R.layout.custom_detail_layout, parent, false);

        return new DetailViewHolder(view);
    }

    /**
     * Nothing is reset on unbind, so the views keep their last content until bound again.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        DetailViewHolder holder = (DetailViewHolder) vh;
        bindDetail(holder, item);
    }

    /**
     * The parent must give MarginLayoutParams or the cast throws; setting the params again makes
     * the view request a new layout.
     */
    private void setTopMargin(@NonNull TextView textView, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Called on each bind with whatever item the adapter holds, so implementations must check its
     * type.
     */
    protected abstract void bindDetail(DetailViewHolder vh, Object item);
}
