/*
 * Linear RecyclerView layout manager that opts out of predictive item animations; all other
 * behavior is inherited from LinearLayoutManager.
 */
package pl.quadetec.ipla.GUI.Utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * LinearLayoutManager whose supportsPredictiveItemAnimations override always returns false. The constructors only forward to the
 * matching superclass constructors.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager
{
    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return false;
    }

    public FixedLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    public FixedLinearLayoutManager(final Context context)
    {
        super(context);
    }

    /**
     * This four-argument form matches the constructor RecyclerView looks up when a layout manager
     * class is named in XML attributes.
     */
    public FixedLinearLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
