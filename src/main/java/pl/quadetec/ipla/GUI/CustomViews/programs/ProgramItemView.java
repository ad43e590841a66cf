/*
 * Builds the view for one program row from a MediaDef and a ChannelItem. createView uses the live
 * layout when the media type equals "live" ignoring case, and the channel layout otherwise,
 * including when media is null; getView builds lazily on first use. The builders keep the inflated
 * row in itemView and the on-air label in onAirView, so updateContinues and applyEqualWeight only
 * act after a view has been built. Any Throwable while building is printed and the builder returns
 * null, though itemView may already hold the half-filled row that getView then hands out.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.Fragments.TvFragments.AspectRatioImageView;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.ThumbnailImageUtils;
import pl.quadetec.ipla.Utils.DateUtils;

public class ProgramItemView
{
    /**
     * Compared with getMediaType, ignoring case, to choose the live layout.
     */
    private static final String LIVE_TYPE = "live";

    private static final String CHANNEL_TYPE = "channel";

    /**
     * The category names below are matched exactly, case included, by the switch in
     * createLiveView.
     */
    private static final String CATEGORY_SPORT = "SPORT";

    private static final String CATEGORY_SHOW = "SHOW";

    private static final String CATEGORY_ENTERTAINMENT = "ROZRYWKA";

    /**
     * The row built last; replaced on each createView call.
     */
    private View itemView;

    /**
     * Set by both builders; updateContinues checks it for null.
     */
    private TextView onAirView;

    /**
     * Set by updateContinues and never cleared.
     */
    private boolean continuesShown = false;

    ItemClickListener listener;

    private ChannelItem channel;

    /**
     * Created with this during construction and attached only to the live row's thumbnail and
     * layout.
     */
    private View.OnClickListener clickListener = new MediaItemClickListener(this);

    /**
     * May be null; createView then builds the channel row, which reads only channel.
     */
    MediaDef media;

    Context context;

    public ProgramItemView(Context context, MediaDef media, ChannelItem channel)
    {
        this.media = media;
        this.channel = channel;
        this.context = context;
    }

    private View createChannelView()
    {
        try
        {
            // With a null parent the root's XML layout parameters are dropped, which
            // applyEqualWeight can later replace.
            itemView = LayoutInflater.from(context).inflate(R.layout.channel_program_item, null);

            TextView category = (TextView) itemView.findViewById(R.id.tv_item_category);
            TextView title = (TextView) itemView.findViewById(R.id.tv_item_title);
            TextView description = (TextView) itemView.findViewById(R.id.tv_item_description);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.tv_item_layout);
            TextView hour = (TextView) itemView.findViewById(R.id.tv_item_hour);
            onAirView = (TextView) itemView.findViewById(R.id.tv_item_onair);
            TextView premiere = (TextView) itemView.findViewById(R.id.tv_item_premiere);
            ImageView expand = (ImageView)itemView.findViewById(R.id.tv_item_expand);
            ImageView collapse = (ImageView)itemView.findViewById(R.id.tv_item_collapse);

            title.setText(channel.title);
            // Only hours and minutes of the start stamp are shown, so a start at 20:15:00 reads
            // 20:15.
            hour.setText(DateUtils.reformatDate(channel.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm"));

            // A null or empty genre hides the category label instead of showing blank text.
            if (channel.genre != null && channel.genre.length() > 0)
            {
                category.setText(IplaTextUtils.capitalizeIfNotEmpty(channel.genre));
                category.setVisibility(View.VISIBLE);
            }
            else
            {
                category.setVisibility(View.GONE);
            }

            // Only rows with a description get the expand icon and the touch listener; others
            // cannot be expanded, and the description starts in whatever visibility the layout
            // gives it.
            if (channel.description != null && channel.description.length() > 0)
            {
                expand.setVisibility(View.VISIBLE);
                description.setText(channel.description);
                layout.setOnTouchListener(new ExpandTouchListener2(this,expand,collapse,description));

            }

            return itemView;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private View createLiveView()
    {
        try
        {
            itemView = LayoutInflater.from(context).inflate(R.layout.live_program_item, null);
            TextView genre = (TextView) itemView.findViewById(R.id.live_item_genre);
            // The layout's thumbnail view must be an AspectRatioImageView, or the cast throws and
            // the builder returns null.
            ImageView thumbnail = (AspectRatioImageView) itemView.findViewById(R.id.live_item_thumbnail);
            TextView title = (TextView) itemView.findViewById(R.id.live_item_title);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.live_item_layout);
            TextView hour = (TextView) itemView.findViewById(R.id.live_item_hour);
            onAirView = (TextView) itemView.findViewById(R.id.live_item_onair);
            TextView premiere = (TextView) itemView.findViewById(R.id.live_item_premiere);
            TextView category = (TextView) itemView.findViewById(R.id.live_item_category);
            TextView price = (TextView) itemView.findViewById(R.id.live_item_price);
            // Tablets and phones use different padlock views from the same layout.
            ImageView padlock = ScreenUtils.isTablet() ? (ImageView) itemView.findViewById(R.id.live_item_padlock_tablet)
                    : (ImageView) itemView.findViewById(R.id.live_item_padlock);
            View separator = itemView.findViewById(R.id.live_item_separator);
            LinearLayout badgeLayout = (LinearLayout) itemView.findViewById(R.id.live_item_badge_layout);
            title.setText(channel.title);
            hour.setText(DateUtils.reformatDate(channel.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm"));

            if (ScreenUtils.isTablet())
            {
                title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                hour.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }

            if (channel.genre != null && channel.genre.length() > 0)
            {
                category.setText(IplaTextUtils.capitalizeIfNotEmpty(channel.genre));
                category.setVisibility(View.VISIBLE);

            }
            else
            {
                category.setVisibility(View.GONE);
            }

            boolean isFlagged = channel.live;

            // The padlock is only ever made visible here; otherwise it keeps the layout's
            // visibility.
            if (media.isAvailable())
            {
                padlock.setVisibility(View.VISIBLE);
            }

            // This braceless if holds the whole inner if/else, so the else further down pairs with
            // it. A missing or empty category name takes this path and is shown as SHOW: a badge
            // on tablets, the violet label on phones.
            if (media == null || media.getCategoryName() == null || media.getCategoryName().length() <= 0)
                if (ScreenUtils.isTablet())
                {
                    badgeLayout.addView(IplaTextUtils.createColoredLabel(CATEGORY_SHOW, 10, true, false, false, true, false));
                }
                else
                {
                    category.setTextColor(IplaProcess.getInstance().getResources().getColor(R.color.violet));
                    category.setText(CATEGORY_SHOW);
                    category.setVisibility(View.VISIBLE);
                }
            else
            {
                // Phones colour the category text: SPORT and any unknown name red, SHOW and
                // ROZRYWKA violet. Tablets instead add a coloured label holding the category name
                // to badgeLayout.
                switch (media.getCategoryName())
                {
                    case CATEGORY_SPORT:
                    {
                        if (ScreenUtils.isTablet())
                        {
                            badgeLayout.addView(IplaTextUtils.createColoredLabel(CATEGORY_SPORT, 10, true, false, false, true,
                                    false));
                        }
                        else
                        {
                            category.setTextColor(IplaProcess.getInstance().getResources().getColor(R.color.red));
                            category.setText(media.getCategoryName());
                            category.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case CATEGORY_SHOW:
                    {
                        if (ScreenUtils.isTablet())
                        {
                            badgeLayout.addView(IplaTextUtils.createColoredLabel(CATEGORY_SHOW, 10, true, false, false, true,
                                    false));
                        }
                        else
                        {
                            category.setTextColor(IplaProcess.getInstance().getResources().getColor(R.color.violet));
                            category.setText(media.getCategoryName());
                            category.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case CATEGORY_ENTERTAINMENT:
                    {
                        if (ScreenUtils.isTablet())
                        {
                            badgeLayout.addView(IplaTextUtils.createColoredLabel(CATEGORY_ENTERTAINMENT, 10, true, false, false, true,
                                    false));
                        }
                        else
                        {
                            category.setTextColor(IplaProcess.getInstance().getResources().getColor(R.color.violet));
                            category.setText(media.getCategoryName());
                            category.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    default:
                        if (ScreenUtils.isTablet())
                        {
                            badgeLayout.addView(IplaTextUtils.createColoredLabel(media.getCategoryName(), 10, true, false, false, true,
                                    false));
                        }
                        else
                        {
                            category.setTextColor(IplaProcess.getInstance().getResources().getColor(R.color.red));
                            category.setText(media.getCategoryName());
                            category.setVisibility(View.VISIBLE);
                        }
                }
            }
            if (ScreenUtils.isTablet())
            {
                // Integer division gives the thumbnail width per column; for example, 1280 px over
                // 3 columns is 426 px. A column count of zero throws ArithmeticException, which
                // the catch below turns into a null return.
                int imageWidth = ScreenUtils.getScreenWidth() / ProgramListAdapter.getColumnCount();
                ThumbnailImageUtils.showThumbnail(thumbnail, media.getThumbnails(), imageWidth);

                separator.setVisibility(View.GONE);
            }

            // Continuing programs always show the on-air label. Tablets fill the
            // live_continues_html template with the continues and from strings and render it as
            // HTML; phones show plain red continues text.
            if (media.continuing)
            {

                onAirView.setVisibility(View.VISIBLE);

                if (ScreenUtils.isTablet())
                {
                    String continuesText = IplaProcess.getInstance().getString(R.string.continues);

                    String fromText = IplaProcess.getInstance().getString(R.string.from);

                    String html = String.format(IplaProcess.getInstance().getString(R.string.live_continues_html), continuesText,
                            fromText);

                    onAirView.setText(Html.fromHtml(html));
                }
                else
                {
                    onAirView.setText(IplaProcess.getInstance().getString(R.string.continues));
                    onAirView.setTextColor(Color.RED);
                }
            }
            else
            {
                // For programs that are not continuing, only tablets show the label, with the
                // from_hour text; phones leave it as the layout sets it.
                if (ScreenUtils.isTablet())
                {
                    onAirView.setVisibility(View.VISIBLE);
                    onAirView.setText(R.string.from_hour);
                }

            }

            // Unavailable media get the access_active text and available media their displayed
            // price, if any. The price label is only shown when this text is non-empty, and it is
            // trimmed and parsed as HTML.
            StringBuilder builder = new StringBuilder();
            if (!media.isAvailable())
            {
                builder.append(IplaProcess.getInstance().getString(R.string.access_active));
            }
            else
            {
                if (media != null && media.getDisplayedPrice() != null)
                {
                    builder.append(media.getDisplayedPrice());
                }
            }

            String priceBuilderText = builder.toString();

            if (priceBuilderText.length() > 0)
            {
                price.setVisibility(View.VISIBLE);
                price.setText(android.text.Html.fromHtml(priceBuilderText.trim()));
            }

            // The thumbnail and the whole row share one click listener instance.
            thumbnail.setOnClickListener(clickListener);
            layout.setOnClickListener(clickListener);

            return itemView;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public View createView()
    {
        // A null getMediaType throws here, outside any catch.
        if (media != null && media.getMediaType().equalsIgnoreCase(LIVE_TYPE))
        {
            return createLiveView();
        }
        else
        {
            return createChannelView();
        }
    }

    public void updateContinues()
    {
        // Does nothing before a view is built; otherwise it switches the label to the continues
        // text once DateUtils.isTodayPastOrNow accepts the parsed start time.
        if (onAirView != null
                && DateUtils.isTodayPastOrNow(DateUtils.parseDate(channel.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'")))
        {
            onAirView.setText(IplaProcess.getInstance().getString(R.string.continues));
            onAirView.setVisibility(View.VISIBLE);
            continuesShown = true;
        }
    }

    public void applyEqualWeight()
    {
        // Width 0 with weight 1 lets a horizontal LinearLayout split its width among equally
        // weighted rows, so three rows get a third each. Before a view is built this is a no-op.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;

        if (itemView != null)
        {
            itemView.setLayoutParams(params);
        }
    }

    public boolean isContinuesShown()
    {
        return continuesShown;
    }

    public String getMediaId()
    {
        return media.getMediaId();
    }

    View getView()
    {
        if (itemView == null)
        {
            // createView stores the built row in itemView itself, so its return value is not
            // needed. If inflation fails, this returns null and the next call tries again.
            createView();
        }

        return itemView;
    }

    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Callback type taking an item id; stored through setListener.
     */
    public interface ItemClickListener
    {
        void onItemClick(String itemId);
    }
}
