/*
 * Title bar with a back control. The title text is stored, so a setTitle call made before the view
 * exists is applied in onCreateView after ButterKnife binds mTitleTextView. Tapping either the
 * title or the back layout calls the activity's onBackPressed.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.R;

public class SimpleTitleBarFragment extends Fragment {

	private final String tag = "SimpleTitleBarFragment";

	//
	// View Binds
	//

	@BindView(R.id.title_bar_title_textView)
	TextView mTitleTextView;

	//
	// Other Variables
	//

	private String title;

	public void setTitle(String title) {
		this.title = title;
		// Before onCreateView binds the view, only the stored title changes.
		if (mTitleTextView != null) {
			DebugLog.verbose(tag, "setText: " + title);
			mTitleTextView.setVisibility(View.VISIBLE);
			mTitleTextView.setText(title);
			mTitleTextView.invalidate();
		} else {
			DebugLog.verbose(tag, "setText: " + title + " on null TextView");
		}
	}

	//
	// Click Listeners
	//

	@OnClick(R.id.title_bar_title_textView)
	void onTitleClick() {
		onBackButtonClick();
	}

	@OnClick(R.id.title_bar_back_button_layout)
	void onBackButtonClick() {
		// Does nothing without an activity. Any exception from onBackPressed is only logged.
		try {
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		} catch (Exception e) {
			DebugLog.debug(tag, "onBackButtonListener - exception");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.verbose(tag, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_simple_title_bar,
				container, false);

		//Bind views
		ButterKnife.bind(this, view);

		// Applies a title that was set before the view existed.
		if (title != null) {
			setTitle(title);
		}
		return view;
	}
}
