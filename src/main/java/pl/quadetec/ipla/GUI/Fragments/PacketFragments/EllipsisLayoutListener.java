/*
 * After each layout pass, hides the description expand toggle when the short description is not
 * ellipsized, because expanding would show nothing more; it only ever hides the toggle.
 */
package pl.quadetec.ipla.GUI.Fragments.PacketFragments;

import android.view.View;
import android.view.ViewTreeObserver;

class EllipsisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PacketInfoFragment fragment;

    EllipsisLayoutListener(PacketInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout()
    {
        if (!fragment.isTextEllipsized(fragment.descriptionShortText))
        {
            fragment.descriptionToggle.setVisibility(View.GONE);
        }
    }
}
