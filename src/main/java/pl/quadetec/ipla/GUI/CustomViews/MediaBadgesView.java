/*
 * Turns a list of badge strings into a row of small TextViews, each with a vertical gradient
 * background chosen by its text. setBadges and setSingleBadge both go through setBadgeListLayout,
 * which removes the old children, then shows the row for a non-empty list and hides it for a null
 * or empty one. The CP badge becomes two adjoining labels, each with its own colours. Only bottom
 * corners are ever rounded.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Horizontal row of coloured media badges.
 */
public class MediaBadgesView extends LinearLayout {

    /**
     * These strings are read from resources when the class loads, so IplaProcess.getInstance()
     * must already return an instance at that point. They are also the keys of colorsByBadge.
     */
    public static final String badgeFree = IplaProcess.getInstance().getString(R.string.badge_free);
    public static final String badgeNews = IplaProcess.getInstance().getString(R.string.badge_news);
    public static final String badgeHit = IplaProcess.getInstance().getString(R.string.badge_hit);
    public static final String badgeCp = IplaProcess.getInstance().getString(R.string.badge_cp);
    public static final String badgeEntertainment = IplaProcess.getInstance().getString(R.string.badge_entertainment);
    public static final String badgeSport = IplaProcess.getInstance().getString(R.string.badge_sport);
    public static final String badgeShow = IplaProcess.getInstance().getString(R.string.badge_show);

    private static final int[] defaultColors = new int[] { R.color.badge_default_color, R.color.badge_default_color, R.color.badge_default_color};

    /**
     * Maps badge text to three colour resource ids (start, center, end). Lookup is exact and
     * case-sensitive. badgeCp has no entry because it is drawn as splitFirstLabel and
     * splitSecondLabel.
     */
    private final static HashMap<String, int[]> colorsByBadge = new HashMap<>();
    private static final String splitFirstLabel = "ACME";
    private static final String splitSecondLabel = "VISION";

    static {
        colorsByBadge.put(badgeFree, new int[] { R.color.badge_free_color_start, R.color.badge_free_color_center, R.color.badge_free_color_end });
        colorsByBadge.put(badgeNews, new int[] { R.color.badge_news_color, R.color.badge_news_color, R.color.badge_news_color });
        colorsByBadge.put(badgeHit, new int[] { R.color.badge_hit_color, R.color.badge_hit_color, R.color.badge_hit_color });
        colorsByBadge.put(MediaBadgesView.splitFirstLabel, new int[] { R.color.badge_cp_part1_color_start, R.color.badge_cp_part1_color_center, R.color.badge_cp_part1_color_end });
        colorsByBadge.put(MediaBadgesView.splitSecondLabel,  new int[] { R.color.badge_cp_part2_color_start, R.color.badge_cp_part2_color_center, R.color.badge_cp_part2_color_end });
        colorsByBadge.put(badgeEntertainment, new int[] { R.color.badge_entertainment_color_start, R.color.badge_entertainment_color_center, R.color.badge_entertainment_color_end });
        colorsByBadge.put(badgeSport, new int[] { R.color.badge_sport_color, R.color.badge_sport_color, R.color.badge_sport_color });
        colorsByBadge.put(badgeShow, new int[] { R.color.badge_show_color, R.color.badge_show_color, R.color.badge_show_color });
    }

    public MediaBadgesView(Context context) {

        super(context);
        initView();
    }

    public void setBadges(List<String> badges) {

        setBadgeListLayout(badges);
    }

    public void setSingleBadge(String badge) {

        List<String> badges = new ArrayList<>();
        badges.add(badge);
        setBadgeListLayout(badges);
    }

    /**
     * Resolves the three ids to colour values. Any text missing from the map, including null, gets
     * defaultColors, which gives one flat colour.
     */
    private static int[] colorsFor(String badge) {

        int[] monolithicColors = (colorsByBadge.containsKey(badge) ? colorsByBadge.get(badge) : defaultColors);

        return new int[] {
                IplaProcess.getInstance().getResources().getColor(monolithicColors[0]),
                IplaProcess.getInstance().getResources().getColor(monolithicColors[1]),
                IplaProcess.getInstance().getResources().getColor(monolithicColors[2])
        };
    }

    public MediaBadgesView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initView();
    }

    /**
     * Unwraps base contexts until it finds an Activity and returns null if the chain ends first.
     * The badge TextViews are constructed with this result.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * First and last are judged by string equality with the list's ends, so a text equal to the
     * first entry gets the first-badge rounding every time it repeats. An exception, such as one
     * from a null entry, is printed and ends the loop. The badges added so far and the old
     * visibility stay as they were.
     */
    private void setBadgeListLayout(List<String> badges) {

        try {
            if (getChildCount() != 0)
                removeAllViews();

            if (badges != null && badges.size() > 0) {
                for (String badge : badges) {
                    // CP matches ignoring case, while the first and last checks are
                    // case-sensitive. For [free, cp], cp is last, so only the second split label
                    // gets bottom-right rounding and neither label gets bottom-left.
                    if (badge.equalsIgnoreCase(badgeCp)) {
                        TextView[] labels = createCpViews(badges.get(0).equals(badge), badges.get(badges.size() - 1).equals(badge));
                        addView(labels[0]);
                        addView(labels[1]);
                    } else
                        addView(createBadgeView(badge, badges.get(0).equals(badge), true, badges.get(badges.size() - 1).equals(badge)));
                }

                this.setVisibility(View.VISIBLE);

            } else {
                this.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every constructor calls this, so the row stays hidden until setBadges receives an entry.
     */
    private void initView() {

        try {
            setVisibility(View.GONE);
            setOrientation(HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaBadgesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView[] createCpViews(boolean leftRoundingOfLeft, boolean rightRoundingOfRight) {

        // The first label gets the margined layout params. The second gets none, so addView gives
        // it default params with no gap, and only the second can round bottom-right.
        return new TextView[] { createBadgeView(splitFirstLabel, leftRoundingOfLeft, true, false), createBadgeView(splitSecondLabel, false, false, rightRoundingOfRight) };
    }

    /**
     * The flags map by position onto buildBadgeView: the second argument rounds bottom-left, the
     * fourth rounds bottom-right, and the third decides whether the margined layout params are
     * applied. Top corners stay square and the text is 10sp.
     */
    private TextView createBadgeView(String text, boolean leftRoundingOfLeft, boolean rightRoundingOfRight, boolean rightRoundingOfRightCompensated) {

        return buildBadgeView(text, colorsFor(text), 10, false, false, rightRoundingOfRightCompensated,
                leftRoundingOfLeft, rightRoundingOfRight);
    }

    private TextView buildBadgeView(String text, int[] colors, int textSize,
                                    boolean tl, boolean tr, boolean br, boolean bl, boolean makeLayoutParams) {

        TextView badgeView = new TextView(getActivity());
        badgeView.setText(text);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int dp = ScreenUtils.dpToPx(2);
        int horizontalPadding = ScreenUtils.dpToPx(4);
        badgeView.setPadding(horizontalPadding, dp, horizontalPadding, dp);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the gap is 1 pixel, not 1dp.
        layoutParams.setMargins(1, 0, 0, 0);

        Drawable background = createBadgeBackground(colors, tl, tr, br, bl);

        if (makeLayoutParams) badgeView.setLayoutParams(layoutParams);
        badgeView.setBackground(background);

        return badgeView;
    }

    /**
     * With BOTTOM_TOP, colors[0] sits at the bottom edge. The radii array holds x/y pairs for
     * top-left, top-right, bottom-right and bottom-left, and each corner is either 2dp or 0.
     */
    private static Drawable createBadgeBackground(int[] colors, boolean tl, boolean tr, boolean br, boolean bl) {

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setDither(true);

        int r = ScreenUtils.dpToPx(2);
        int tlr = tl ? r : 0, trr = tr ? r : 0;
        int brr = br ? r : 0, blr = bl ? r : 0;
        drawable.setCornerRadii(new float[]{ tlr, tlr, trr, trr, brr, brr, blr, blr });

        return drawable;
    }
}
