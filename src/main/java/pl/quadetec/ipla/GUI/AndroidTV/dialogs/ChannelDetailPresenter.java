/*
 * Fills the detail panel for a selected media card or channel Product, picking a binding from the
 * media's cpid and isChannel flag. Two bindings fetch the first guide programme for the media id
 * on a new thread and post the view changes to the main looper. bindGeneration, bumped on each
 * bind and captured by each loader, makes a posted change drop itself once another item is bound.
 * start and stop run RefreshTask on a main-looper handler, which reads the package-private holder,
 * mediaDef and handler fields. The channel field supplies the price line in each binding method.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.Presenter;
import android.text.Html;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.data.model.Product;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ViewBinding;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.payment.ProductPriceText;

public class ChannelDetailPresenter extends DetailPresenter implements Refreshable {
    /**
     * 15 * 60 * 1000 = 900000 ms, the same wait RefreshTask uses as its own literal.
     */
    private static final int REFRESH_INTERVAL_MS = 15 * 60 * 1000;
    private Product channel;
    /**
     * Incremented on every bind so that guide results for an earlier item are not shown.
     */
    private int bindGeneration;
    DetailViewHolder holder;
    /**
     * Set only between start and stop; RefreshTask reposts itself only while it is non-null.
     */
    Handler handler;
    private Context context;
    /**
     * Last bound MediaDef, set only for media cards; binding a Product leaves it as it was.
     */
    MediaDef mediaDef;

    public ChannelDetailPresenter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Used for cpid 1; everything comes from the MediaDef synchronously, with no guide lookup.
     */
    private void bindMovieDetails(@NonNull DetailViewHolder holder, @NonNull MediaDef mediaDef) {
        ViewBinding.setFittedText(holder.getTitle(), mediaDef.getTitle(), mediaDef.getAgeRestriction(), mediaDef.hasSubtitles());
        ViewBinding.setTextFromList(holder.getSubtitle(), mediaDef.getGenres());
        bindChannel(holder, channel);
        ViewBinding.setAvailabilityIcons(holder.getPlatforms(), mediaDef.getPlatforms());
        ViewBinding.setPromoText(holder.getInfo(), mediaDef.getEndLicenseDate(), mediaDef.getLicenseLocation());
        ViewBinding.setTextOrHide(holder.getBody(), mediaDef.getDescription());
    }

    /**
     * Fetches the guide off the main thread and shows the first programme for this media id as
     * "HH:mm - title". Views are touched only inside the posted main-thread block. A null or empty
     * map, or no programmes for this media id, leaves the views as they are.
     */
    final void loadChannelGuide(@NonNull DetailViewHolder holder, @NonNull MediaDef mediaDef) {
        // Read before the thread starts; the posted block compares it with the live value and
        // drops the update if bindDetail ran in between.
        final int generation = bindGeneration;
        new Thread(() -> {
            Map<String, List<ChannelItem>> programsMap = ChannelListManager.getInstance().getChannelData()
                    .fetchChannels(new String[]{mediaDef.getMediaId()});
            if (programsMap == null || programsMap.isEmpty())
                return;
            List<ChannelItem> programs = programsMap.get(mediaDef.getMediaId());
            if (programs == null || programs.isEmpty())
                return;
            // Stored on the shared MediaDef on this thread before the generation check, so it
            // changes even when the update is then dropped.
            mediaDef.setGuideItem(programs.get(0));
            new Handler(Looper.getMainLooper()).post(() -> {
                if (generation != bindGeneration)
                    return;
                // The start time is reformatted from the first pattern to hours and minutes, so a
                // programme titled News starting at 20:30 gives the title "20:30 - News", with age
                // restriction 0.
                String time = DateUtils.reformatDate(mediaDef.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
                String title = String.format("%s - %s", time, mediaDef.getGuideItem().title);
                ViewBinding.setFittedText(holder.getTitle(), title, 0, mediaDef.hasSubtitles());
                holder.getInfo().setText(mediaDef.getTitle());
                holder.getInfo().setVisibility(View.VISIBLE);
                ViewBinding.setTextOrHide(holder.getBody(), programsMap.get(mediaDef.getMediaId()).get(0).description);
            });
        }).start();
    }

    private void loadProgramInfo(@NonNull DetailViewHolder holder, @NonNull MediaDef mediaDef) {
        // Same generation guard as loadChannelGuide, but with no null checks: a null map, a
        // missing id or an empty list throws here, and the catch leaves the views as they were.
        final int generation = bindGeneration;
        new Thread(() -> {
            try {
                Map<String, List<ChannelItem>> programsMap = ChannelListManager.getInstance().getChannelData()
                        .fetchChannels(new String[]{mediaDef.getMediaId()});
                mediaDef.setGuideItem(programsMap.get(mediaDef.getMediaId()).get(0));
                // The catch covers only the fetch and lookup on this thread; the posted block runs
                // later on the main thread, outside it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (generation != bindGeneration)
                        return;
                    holder.getInfo().setVisibility(View.VISIBLE);
                    holder.getTitle().setText(mediaDef.getGuideItem().title);
                    holder.getInfo().setText(mediaDef.getGuideItem().description);
                    holder.getBody().setVisibility(View.VISIBLE);
                    String day = DateUtils.reformatDate(mediaDef.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            "EEEE");
                    String date = DateUtils.reformatDate(mediaDef.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            "d MMMM");
                    String time = DateUtils.reformatDate(mediaDef.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            "HH:mm");
                    // start_transmission_alert gets the weekday name, the day with month name, and
                    // the HH:mm time, in that order.
                    holder.getBody().setText(String.format(context.getString(R.string.start_transmission_alert),
                            day, date, time));
                });
            } catch (Exception ignore) {
            }
        }).start();
    }

    @Override
    public void start() {
        // Calling start again while running does nothing, so there is only one refresh chain, and
        // its first run is posted at once rather than after the interval.
        if (handler != null)
            return;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new RefreshTask(this));
    }

    @Override
    public void stop() {
        if (handler != null) {
            // Removes only what this handler posted, such as a queued RefreshTask; guide updates
            // posted through their own Handlers still run. Nulling it keeps a running RefreshTask
            // from reposting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void bindLiveDetails(@NonNull DetailViewHolder holder, @NonNull MediaDef mediaDef) {
        ViewBinding.setAvailabilityIcons(holder.getPlatforms(), mediaDef.getPlatforms());
        ViewBinding.setTextFromList(holder.getSubtitle(), mediaDef.getGenres());
        bindChannel(holder, channel);
        loadProgramInfo(holder, mediaDef);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder vh) {
        super.onViewAttachedToWindow(vh);
    }

    private void bindChannel(@NonNull DetailViewHolder holder, @Nullable Product channel) {
        if (holder == null || channel == null)
            return;
        ViewBinding.setTextAndShow(holder.getPrice(), ProductPriceText.getPriceDescription(channel));
    }

    public void setChannel(@Nullable Product channel) {
        this.channel = channel;
    }

    private void bindVodDetails(DetailViewHolder holder, MediaDef mediaDef) {
        ViewBinding.setAvailabilityIcons(holder.getPlatforms(), mediaDef.getPlatforms());
        ViewBinding.setTextFromList(holder.getSubtitle(), mediaDef.getGenres());
        bindChannel(holder, channel);
        loadChannelGuide(holder, mediaDef);
    }

    @Override
    protected void bindDetail(DetailViewHolder holder, Object item) {
        this.holder = holder;
        // Bumped before any binding, so guide results from earlier binds are dropped even when
        // this item is a Product or matches no case.
        bindGeneration++;
        if (item instanceof MediaCardItem) {
            MediaCardItem mediaCardItem = (MediaCardItem) item;
            UIObject uiObject = mediaCardItem.getItem();
            if (uiObject != null && uiObject instanceof MediaDef) {
                MediaDef mediaDef = mediaCardItem.getMediaDef();
                this.mediaDef = mediaDef;
                // Only cpid 0 and 1 bind views, with isChannel() choosing the guide path or the
                // programme-info path for 0; other values store the MediaDef and leave the panel
                // as it was.
                switch (mediaDef.getMediaCpid()) {
                    case 0: {
                        if (mediaDef.isChannel()) {
                            bindVodDetails(holder, mediaDef);
                            break;
                        } else {
                            bindLiveDetails(holder, mediaDef);
                            break;
                        }
                    }
                    case 1:
                        bindMovieDetails(holder, mediaDef);
                        break;
                }
            }
        } else if (item instanceof Product) {
            bindChannelInfo(holder, (Product) item);
        }
    }

    private void bindChannelInfo(DetailViewHolder holder, Product item) {
        // Becomes the current channel, so later media binds keep showing its price until
        // setChannel or another Product replaces it.
        this.channel = item;
        ViewBinding.setAvailabilityIcons(holder.getPlatforms(), channel.getPlatforms());
        holder.getTitle().setText(channel.getName());
        holder.getBody().setText(Html.fromHtml(channel.getDescription()));
        bindChannel(holder, channel);
    }
}
