/*
 * A recommendation tile view built from one GuiDef. It inflates a fixed item layout and fills the
 * title, category and image from the GuiDef. Clicks on the tile go through
 * MaterialItemClickListener to whatever OnRecommendationMaterialClickListener is set, and are
 * ignored until one is set. The sizing and text setters change the inflated children in place
 * after construction.
 */
package pl.prinodex.iplagui.components;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.iplagui.R;

public class RecommendationMaterialItem extends RelativeLayout {
    /**
     * Callback that receives the GuiDef of a clicked tile.
     */
    public interface OnRecommendationMaterialClickListener {
        public void onMaterialClick(GuiDef material);
    }
    private RelativeLayout itemView;
    private TextView headerView, titleView, categoryView;
    private SimpleDraweeView imageView;

    /**
     * Package-visible so MaterialItemClickListener can read it at click time; null until a
     * listener is set.
     */
    OnRecommendationMaterialClickListener clickListener;

    public RecommendationMaterialItem(Context context, GuiDef material) {
        super(context);
        // Inflated with this as parent but not attached, so the root keeps layout params from the
        // resource for setItemWidth to change.
        itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.replay_recommendation_material_item, this, false);
        itemView.setOnClickListener(new MaterialItemClickListener(this, material));
        addView(itemView);
        setViews(material);
    }

    private void setViews(GuiDef material) {
        headerView = (TextView) itemView.findViewById(R.id.recommendation_material_header);
        titleView = (TextView) itemView.findViewById(R.id.recommendation_material_title);
        titleView.setText(material.getTitle());
        categoryView = (TextView) itemView.findViewById(R.id.recommendation_material_category);
        categoryView.setText(material.getCategory());
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.recommendation_material_image);
        // The header is not filled from the GuiDef and keeps the layout's text until setHeaderText
        // is called.
        imageView.setImageURI(material.getImageUrl());

    }

    public void setItemWidth(int width) {
        // Only the params field is written and no layout is requested, so the new width shows on
        // the next layout pass.
        itemView.getLayoutParams().width = width;
    }

    public void setImageHeight(int height) {
        imageView.getLayoutParams().height = height;
    }

    /**
     * Sizes are raw pixels, not scaled by density or font scale.
     */
    public void setTitlePXSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setCategoryPXSize(int size) {
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setHeaderPXSize(int size) {
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }

    public void setOnRecommendationMaterialClickListener(OnRecommendationMaterialClickListener listener) {
        this.clickListener = listener;
    }
}
