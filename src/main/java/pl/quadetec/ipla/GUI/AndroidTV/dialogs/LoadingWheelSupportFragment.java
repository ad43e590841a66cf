/*
 * Support-library copy of LoadingWheelFragment that returns a centred LoadingWheel as its view.
 * The wheel is built only when the container exists, has a context and is a FrameLayout. Otherwise
 * onCreateView returns null, so the fragment shows nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;

public class LoadingWheelSupportFragment extends Fragment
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

				// These FrameLayout parameters are valid only because the container was checked to
				// be a FrameLayout above.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;

				wheel.setLayoutParams(params);

				return wheel;
			}
		}

		return null;
	}
}
