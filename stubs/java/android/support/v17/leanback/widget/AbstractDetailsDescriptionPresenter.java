// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows the title, subtitle and body of a details item; subclasses fill them in onBindDescription. */
public abstract class AbstractDetailsDescriptionPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView body;

        public ViewHolder(View view) {
            super(view);
            LinearLayout layout = (LinearLayout) view;
            title = (TextView) layout.getChildAt(0);
            subtitle = (TextView) layout.getChildAt(1);
            body = (TextView) layout.getChildAt(2);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getSubtitle() {
            return subtitle;
        }

        public TextView getBody() {
            return body;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(parent.getContext());
        title.setTextSize(28);
        TextView subtitle = new TextView(parent.getContext());
        subtitle.setTextSize(16);
        TextView body = new TextView(parent.getContext());
        body.setTextSize(14);
        body.setMaxLines(5);
        layout.addView(title);
        layout.addView(subtitle);
        layout.addView(body);
        return new ViewHolder(layout);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Only the subclass's onBindDescription runs here; the library afterwards also hides the
        // title, subtitle or body when its text is empty.
        onBindDescription((ViewHolder) viewHolder, item);
    }

    protected abstract void onBindDescription(ViewHolder vh, Object item);

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
