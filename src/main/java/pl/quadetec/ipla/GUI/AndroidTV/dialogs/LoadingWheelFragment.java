/*
 * Platform Fragment whose view is a LoadingWheel, centred in its parent at its natural size. A
 * view is built only when the container exists, has a context and is a FrameLayout. Otherwise
 * onCreateView returns null, so the fragment has no view.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;

public class LoadingWheelFragment extends Fragment
{
	private LoadingWheel wheel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (container != null && container.getContext() != null)
		{
			if (container instanceof FrameLayout)
			{
				wheel = new LoadingWheel(container.getContext());

				// WRAP_CONTENT with CENTER gravity keeps the wheel at its own size in the middle
				// of the FrameLayout, not stretched across it.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;

				wheel.setLayoutParams(params);

				return wheel;
			}
		}
		return null;
	}
}
