/*
 * An indeterminate ProgressBar whose spinner is the app's wheel animation drawable. Each of the
 * three constructors calls the matching ProgressBar constructor and then applies that drawable, so
 * the wheel looks the same whether built in code or inflated from XML.
 */
package pl.prinodex.iplagui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import pl.prinodex.iplagui.R;

public class LoadingWheel extends ProgressBar
{
    /**
     * Field initializers run after the super constructor returns and before the rest of each
     * constructor body, so this id is set when setIplaWheelAnimation reads it.
     */
    private int wheelAnimation = R.drawable.loading_wheel_animation;

    public LoadingWheel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setIplaWheelAnimation(context);
    }

    private void resize(int width, int height)
    {
        try
        {
            ViewGroup.LayoutParams params = this.getLayoutParams();

            if (params != null)
            {
                params.width = width;
                params.height = height;

                this.setLayoutParams(params);
            }
        }
        catch (Exception e)
        {

        }
    }

    private void setIplaWheelAnimation(Context context)
    {
        this.setIndeterminate(true);

        this.setIndeterminateDrawable(context.getResources().getDrawable(wheelAnimation));
    }

    public LoadingWheel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setIplaWheelAnimation(context);
    }

    public LoadingWheel(Context context)
    {
        super(context);
        setIplaWheelAnimation(context);
    }
}
