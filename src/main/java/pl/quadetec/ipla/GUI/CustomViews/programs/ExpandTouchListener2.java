/*
 * Turns touches on a program row into a show/hide toggle for its description, keeping the expand
 * and collapse icons in step with it. A press paints both icons with their hover drawables. A
 * release flips the visibility of the description and of the two icons, then restores the normal
 * drawables. A cancel only restores the drawables. Drawables are loaded from the application
 * resources through IplaProcess on each event.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class ExpandTouchListener2 implements View.OnTouchListener
{
    private final ProgramItemView owner;

    private final TextView description;

    private final ImageView expandIcon;

    private final ImageView collapseIcon;

    ExpandTouchListener2(ProgramItemView owner,ImageView expandIcon,ImageView collapseIcon,TextView description)
    {
        this.owner = owner;
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
        this.description = description;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true on ACTION_DOWN claims the gesture; without it Android would not deliver
        // the matching ACTION_UP to this listener.
        if (event.getAction() == (MotionEvent.ACTION_DOWN))
        {
            expandIcon.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.kanaly_expand_hover));
            collapseIcon.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.kanaly_collapse_hover));
            return true;
        }

        else if (event.getAction() == (MotionEvent.ACTION_UP))
        {
            // After a release exactly one icon is visible: expand while the description is hidden,
            // collapse while it is shown.
            if(description.getVisibility() ==  View.VISIBLE)
            {
                description.setVisibility(View.GONE);
                expandIcon.setVisibility(View.VISIBLE);
                collapseIcon.setVisibility(View.GONE);
            }
            else
            {
                description.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.GONE);
                collapseIcon.setVisibility(View.VISIBLE);
            }
            expandIcon.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.kanaly_expand));
            collapseIcon.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.kanaly_collapse));
            return true;
        }

        else if (event.getAction() == (MotionEvent.ACTION_CANCEL))
        {
            expandIcon.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.kanaly_expand));
            collapseIcon.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable(R.drawable.kanaly_collapse));
            return true;
        }
        // Any other action, such as ACTION_MOVE, is reported as not handled.
        return false;
    }
}
