/*
 * Presents each side header row as an icon, a label, a loading spinner and a retry layout, with
 * their visibility chosen from the ThumbnailHeaderItem state. An icon comes either from a
 * downloaded bitmap split into two images or from two resource ids. Both paths build a state
 * drawable that shows one image normally and the other when pressed or selected.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.AppUtils;

public class HeaderPresenter extends RowHeaderPresenter
{
	private static final String LOG_TAG = "d";

	/**
	 * This is left empty, so the base presenter's change of header appearance with the select
	 * level is not applied.
	 */
	@Override
	protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder viewHolder)
	{

	}

	@Override
	public RowHeaderPresenter.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		// attachToRoot is false because the list hosting the header attaches the view itself.
		View rowHeaderView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.tv_icon_header_item, parent, false);
		return new RowHeaderPresenter.ViewHolder(rowHeaderView);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		// Every bound item must be a Row whose header is a ThumbnailHeaderItem, or the casts
		// throw.
		ThumbnailHeaderItem headerItem = (ThumbnailHeaderItem) ((Row) item).getHeaderItem();
		View rowHeaderView = viewHolder.view;
		ImageView imageIcon = (ImageView) rowHeaderView.findViewById(R.id.header_icon);

		ProgressBar loadingWheel = (LoadingWheel) rowHeaderView.findViewById(R.id.header_loading_wheel);
		LinearLayout headerRetry = (LinearLayout) rowHeaderView.findViewById(R.id.header_retry_layout);

		int iconType = headerItem.getIconType();
		if (iconType == ThumbnailHeaderItem.ICON_BITMAP)
		{
			Drawable d = headerItem.getIconDrawable();
			// A bitmap icon is applied only after a drawable with a real height has been stored,
			// and that drawable must be a BitmapDrawable. Until then the ImageView is left
			// unchanged.
			if (d != null && d.getIntrinsicHeight() > 0)
			{
				Bitmap thumbByte = ((BitmapDrawable) d).getBitmap();
				// The downloaded image is cut into two pieces: piece 0 becomes the normal state
				// and piece 1 the pressed and selected state.
				List<Bitmap> bitmaps = AppUtils.splitBitmap(thumbByte, 2);
				imageIcon.setImageDrawable(createSelector(new BitmapDrawable(IplaProcess.getInstance()
						.getResources(), bitmaps.get(0)), new BitmapDrawable(IplaProcess.getInstance().getResources
						(), bitmaps.get
						(1))));
			}
		}
		else if (iconType != ThumbnailHeaderItem.ICON_NONE)
		{
			// Resource icons use the first id for the normal state and the second id for pressed
			// and selected.
			imageIcon.setImageDrawable(createSelector(rowHeaderView.getResources().getDrawable(headerItem
							.getIconResId()),
					rowHeaderView.getResources().getDrawable(headerItem.getSecondIconResId())));
		}

		TextView titleView = (TextView) rowHeaderView.findViewById(R.id.header_label);
		titleView.setText(IplaTextUtils.stripEmailDomain(headerItem.getName()));

		if (headerItem.isLoading())
		{
			titleView.setVisibility(View.GONE);
			// During loading the icon is INVISIBLE rather than GONE, so it keeps its space while
			// the spinner shows.
			imageIcon.setVisibility(View.INVISIBLE);
			headerRetry.setVisibility(View.GONE);
			loadingWheel.setVisibility(View.VISIBLE);
		}
		else
		{
			titleView.setVisibility(View.VISIBLE);

			// In the retry state only the retry layout shows, and both the label and the icon are
			// hidden.
			if (headerItem.isRetryNeeded())
			{
				titleView.setVisibility(View.GONE);
				imageIcon.setVisibility(View.GONE);
				headerRetry.setVisibility(View.VISIBLE);
			}
			else
			{
				titleView.setVisibility(View.VISIBLE);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				titleView.setSingleLine();
				imageIcon.setVisibility(View.VISIBLE);
				headerRetry.setVisibility(View.GONE);
			}

			loadingWheel.setVisibility(View.GONE);
		}
	}

	private StateListDrawable createSelector(final Drawable drawableDefault, final Drawable drawablePressed)
	{
		// The normal image is tinted with the drawer text colour and the highlighted image with
		// white. SRC_ATOP keeps each drawable's alpha shape.
		if (drawableDefault != null)
			drawableDefault.setColorFilter(IplaProcess.getInstance().getResources().getColor(R.color.white_tv_drawer_text), PorterDuff.Mode.SRC_ATOP);
		if (drawablePressed != null)
			drawablePressed.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

		StateListDrawable sld = new StateListDrawable();

		sld.addState(new int[]
				{
						android.R.attr.state_pressed
				}, drawablePressed);

		sld.addState(new int[]
				{
						android.R.attr.state_selected
				}, drawablePressed);

		// StateListDrawable uses the first state set that matches, so the empty set must come last
		// to act as the fallback.
		sld.addState(new int[]
				{}, drawableDefault);

		return sld;
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder)
	{

	}

	public void reset()
	{

	}
}
