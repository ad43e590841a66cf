/*
 * Connects LgVodMediaCardActivity's seven view fields to its layout and releases them. Each field
 * is assigned the result of f_2.c, called with the source view, a resource id, a label naming the
 * field and the field's class. The one-argument constructor uses the activity window's decor view
 * as the source. unbind nulls target and then every field.
 */
package pl.quadetec.ipla.lgdualscreen.mediacard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.V;
import b.a.i_2;

import butterknife.Unbinder;

import d.a.f_2;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.KeyValueView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaDescriptionView;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.R;

public class LgVodMediaCardActivity_ViewBinding implements Unbinder {
    public LgVodMediaCardActivity target;

    @V
    public LgVodMediaCardActivity_ViewBinding(LgVodMediaCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @V
    public LgVodMediaCardActivity_ViewBinding(LgVodMediaCardActivity target, View source) {
        this.target = target;

        // The ids and classes must match the activity_lg_dual_screen_vod layout that setupContent
        // inflates; note that constraintLayout is requested as a LinearLayout.
        target.constraintLayout = f_2.c(source, R.id.lg_vod_constraint, "field 'constraintLayout'", LinearLayout.class);
        target.fragmentContainer = f_2.c(source, R.id.lg_vod_fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
        target.titleTextView = f_2.c(source, R.id.lg_vod_title_text_view, "field 'titleTextView'", TextView.class);
        target.categoryTextView = f_2.c(source, R.id.lg_vod_category_text_view, "field 'categoryTextView'", TextView.class);
        target.descriptionView = f_2.c(source, R.id.lg_vod_media_description_view, "field 'descriptionView'", MediaDescriptionView.class);
        target.availablePlatformsView = f_2.c(source, R.id.lg_vod_available_platforms_view, "field 'availablePlatformsView'", AvailablePlatformsView.class);
        target.keyValueView = f_2.c(source, R.id.lg_vod_meta_key_value_view, "field 'keyValueView'", KeyValueView.class);
    }

    @Override
    @i_2
    public void unbind() {
        LgVodMediaCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call hits the null check and
        // throws instead of clearing the views twice.
        this.target = null;

        // After this the activity's view fields are null, so code that touches them, such as
        // onConfigurationChanged calling constraintLayout.requestLayout, must not run until the
        // activity is bound again.
        target.constraintLayout = null;
        target.fragmentContainer = null;
        target.titleTextView = null;
        target.categoryTextView = null;
        target.descriptionView = null;
        target.availablePlatformsView = null;
        target.keyValueView = null;
    }
}
