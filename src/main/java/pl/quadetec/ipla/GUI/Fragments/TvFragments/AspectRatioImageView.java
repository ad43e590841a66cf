/*
 * Image view that keeps its drawable's aspect ratio: it takes the width offered by the parent and
 * derives the height from the drawable's intrinsic size.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	public AspectRatioImageView(Context context) {
		super(context);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if(drawable != null)
		{
			int width = MeasureSpec.getSize(widthMeasureSpec);
			{
				int intrisicWidth = drawable.getIntrinsicWidth();
	        	if(intrisicWidth > 0) 
	        	{
	            	// Example: width 300 with a 160x90 drawable gives 300*90/160 = 168, because
	            	// integer division truncates. With no drawable or a non-positive intrinsic
	            	// width, normal measuring is used instead.
	            	int height= (width * drawable.getIntrinsicHeight())/ intrisicWidth;
	            	setMeasuredDimension(width, height);
	            	return;
	        	}
			}
		}
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
