/*
 * Switches the packet description between its short and full text views whenever the expand toggle
 * changes. It reads the views straight from the owning fragment's package-private fields, so those
 * fields must be set before the toggle can fire.
 */
package pl.quadetec.ipla.GUI.Fragments.PacketFragments;

import android.view.View;
import android.widget.CompoundButton;

class DescriptionToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final PacketInfoFragment fragment;

    DescriptionToggleListener(PacketInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked)
    {
        if(checked)
        {
            fragment.descriptionShortText.setVisibility(View.GONE);
            fragment.descriptionText.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.descriptionShortText.setVisibility(View.VISIBLE);
            fragment.descriptionText.setVisibility(View.GONE);
        }
    }
}
