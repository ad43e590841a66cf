/*
 * Displays one overlay ad image with a close button. The main constructor stores the ad, listener
 * and width percentage before init, because init's layout step reads them. The image is then
 * loaded through Fresco, and a countdown is posted to the main looper. The countdown and the close
 * button both end in listener.onAdShown, which the module uses to detach the view. The
 * attribute-set constructors leave ad null, so they only inflate the layout.
 */
package pl.prinodex.overlayadvert;

import pl.quadetec.ipla.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.AdUtil;

/**
 * Overlay Advert view
 */

public class OverlayView extends LinearLayout {
    private SimpleDraweeView imageView;
    private Button closeButton;
    private View.OnClickListener imageClickListener = new AdClickListener(this);
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the timer's finish, closing does not change the ad's state; it only notifies
            // the listener.
            if (listener != null)
                listener.onAdShown();
        }
    };
    CountDownTimer countDownTimer;
    Ad ad;
    OverlayInterface listener;
    private float percentOfScreenWidth;

    public interface OverlayInterface {
        void onAdShown();
        int[] getCurrentSize();
    }

    public OverlayView(Context context, Ad ad, float percentOfScreenWidth, OverlayInterface listener) {
        super(context);
        this.ad = ad;
        this.listener = listener;
        this.percentOfScreenWidth = percentOfScreenWidth;
        init();
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.overlay, this, true);
        bindViews();
        if (ad == null)
            return;
        loadImage();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting creates and starts the timer on the main thread after the constructor has
        // returned.
        mainHandler.post(new CountdownStarter(this));
    }

    /**
     * Only jpg and png URLs go through setImageURI. A gif needs a controller so its animation can
     * autoplay, and other endings load nothing. The test ignores case.
     */
    private void loadImage() {
        String imageSource = ad.getImageSource();
        if (imageSource.toLowerCase().endsWith("jpg") ||
                imageSource.toLowerCase().endsWith("png")) {
            imageView.setImageURI(imageSource);
        }
        else if (imageSource.toLowerCase().endsWith("gif")) {
            AbstractDraweeController builder = Fresco.newDraweeControllerBuilder()
                    .setUri(imageSource)
                    .setAutoPlayAnimations(true) // if the image is animated
                    .build();
            imageView.setController(builder);
        }
    }

    private void bindViews() {
        imageView = (SimpleDraweeView) findViewById(R.id.overlay);
        closeButton = (Button) findViewById(R.id.player_OverlayCloseButton);
        updateLayout();
        imageView.setOnClickListener(imageClickListener);
        closeButton.setOnClickListener(closeClickListener);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    final CountDownTimer createCountDownTimer() {
        final int duration = ad.getDuration();
        // Duration is in seconds: an ad with duration 15 gives a 15000 ms timer that ticks every
        // 1000 ms.
        return new AdCountdownTimer(this, duration * 1000, 1000, duration);
    }

    public void reportEmission() {
        AdUtil.pingUrl(ad.getOnEmittedUrl());
    }

    /**
     * Example with percentage 25, host width 1920 and a 300 by 100 ad: width is 480 and the aspect
     * ratio is 3.0, so height is 160. With percentage 0 the ad's own width and height are used as
     * pixels. Runs when the views are bound and on each configuration change.
     */
    void updateLayout() {
        if (ad == null)
            return;
        LayoutParams params;

        if (percentOfScreenWidth != 0.0F) {
            final int width = (int) (listener.getCurrentSize()[0] * (percentOfScreenWidth / 100.0F));
            final int height = (int) (width / ((float) ad.getWidth()/(float) ad.getHeight()));

            params = new LayoutParams(width, height);
        }
        else {
            params = new LayoutParams(ad.getWidth(), ad.getHeight());
        }

        imageView.setLayoutParams(params);
    }

    public void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = null;
    }
}
