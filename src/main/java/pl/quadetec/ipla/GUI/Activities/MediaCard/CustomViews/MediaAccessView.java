/*
 * RelativeLayout showing licence location, licence end, price, available packets and a buy button
 * for a media item. All constructors end in the three-argument one, which inflates
 * view_media_access, binds the five fields with ButterKnife and adds the inflated view as a child.
 * Each setter shows its text view only for a non-empty string and hides it for null or empty, so
 * callers hide a row by passing null. hideAll and hidePriceAndButton only hide; rows come back
 * through the setters, and the button through setBuyButtonVisible.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class MediaAccessView extends RelativeLayout
{
    /**
     * Fields are filled by ButterKnife.bind in inflateView; if inflating fails the error is only
     * printed and they stay null.
     */
    @BindView(R.id.view_media_access_licence_location_text_view)
    TextView mLicenceLocationTextView;
    @BindView(R.id.view_media_access_licence_end_date_text_view)
    TextView mLicenceEndTextView;
    @BindView(R.id.view_media_access_buy_price_text_view)
    TextView mPriceTextView;
    @BindView(R.id.view_media_access_buy_availability_packets_text_view)
    TextView mAvailabilityPacketsTextView;
    @BindView(R.id.view_media_access_buy_button)
    Button mBuyButton;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    public MediaAccessView(Context context)
    {
        this(context, null);
    }

    public MediaAccessView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MediaAccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    // --------------------------------------------------------------------------------------------
    // Private methods
    // --------------------------------------------------------------------------------------------

    private void inflateView()
    {
        try
        {
            // Inflated with attachToRoot false so the view can be bound first and then attached by
            // addView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_media_access, this, false);
            ButterKnife.bind(this, view);
            addView(view);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // --------------------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------------------

    public void setLicenceInfo(String licenceLocation, String licenceEnd)
    {
        if (licenceLocation == null || licenceLocation.isEmpty())
        {
            mLicenceLocationTextView.setVisibility(GONE);
        }
        else
        {
            mLicenceLocationTextView.setVisibility(VISIBLE);
            mLicenceLocationTextView.setText(licenceLocation);
        }

        if (licenceEnd == null || licenceEnd.isEmpty())
        {
            mLicenceEndTextView.setVisibility(GONE);
        }
        else
        {
            mLicenceEndTextView.setVisibility(VISIBLE);
            // The end date is formatted into the in_ipla_to_ string resource through IplaProcess's
            // shared instance rather than this view's context.
            mLicenceEndTextView.setText(IplaProcess.getInstance().getString(R.string.in_ipla_to_, licenceEnd));
        }
    }

    public void setPriceInfo(String price, String availabilityPackets)
    {
        if (price == null || price.isEmpty())
        {
            mPriceTextView.setVisibility(GONE);
        }
        else
        {
            mPriceTextView.setVisibility(VISIBLE);
            mPriceTextView.setText(price);
        }
        if (availabilityPackets == null || availabilityPackets.isEmpty())
        {
            mAvailabilityPacketsTextView.setVisibility(GONE);
        }
        else
        {
            mAvailabilityPacketsTextView.setVisibility(VISIBLE);
            // Packets text is parsed as HTML, while price text above is set as is.
            mAvailabilityPacketsTextView.setText(Html.fromHtml(availabilityPackets));
        }

    }

    public void setBuyButtonText(String text)
    {
        // Changes only the label; visibility comes from setBuyButtonVisible, hideAll and
        // hidePriceAndButton.
        mBuyButton.setText(text);
    }

    public void hideAll()
    {
        // Licence rows reappear through setLicenceInfo, price rows through setPriceInfo, the
        // button through setBuyButtonVisible.
        mLicenceLocationTextView.setVisibility(GONE);
        mLicenceEndTextView.setVisibility(GONE);
        mPriceTextView.setVisibility(GONE);
        mBuyButton.setVisibility(GONE);
        mAvailabilityPacketsTextView.setVisibility(GONE);
    }

    public void hidePriceAndButton()
    {
        // Unlike hideAll, licence rows keep their current visibility.
        mPriceTextView.setVisibility(GONE);
        mBuyButton.setVisibility(GONE);
        mAvailabilityPacketsTextView.setVisibility(GONE);
    }

    public void setBuyButtonVisible(boolean visible)
    {
        mBuyButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBuyButtonClickListener(OnClickListener listener)
    {
        mBuyButton.setOnClickListener(listener);
    }

    public void clearBuyButtonClickListener()
    {
        mBuyButton.setOnClickListener(null);
    }
}
