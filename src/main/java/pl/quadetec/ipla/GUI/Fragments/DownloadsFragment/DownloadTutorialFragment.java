/*
 * Shows a one-screen downloads tutorial: onCreateView inflates its layout, and bindViews finds the
 * title, text and button, sets a font loaded from the app's assets on all three and wires the
 * button to TutorialCloseListener. That listener calls whichever close listener has been set
 * through setOnCloseListener by the time of the click.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.tutorial.TutorialHelper;
import pl.quadetec.ipla.R;

public class DownloadTutorialFragment extends Fragment {
  private static final boolean DEBUG = false;
  private static final String mTag = "g";
  /**
   * Created once with this fragment instance and reused for each bindViews call.
   */
  private View.OnClickListener closeClickListener = new TutorialCloseListener(this);
  Button closeButton;
  TextView descriptionText;
  TutorialHelper.CloseListener closeListener;
  TextView titleText;

  /**
   * Needs an attached activity, since the typeface is loaded through getActivity().getAssets();
   * onCreateView is where it is called.
   */
  private void bindViews(View v) {
    this.closeButton = (Button)v.findViewById(R.id.download_tutorial_ok_button);
    this.descriptionText = (TextView)v.findViewById(R.id.download_tutorial_text);
    this.titleText = (TextView)v.findViewById(R.id.download_tutorial_title_text);

    Typeface thinTypeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/cardenio_modern_std.ttf");
    this.descriptionText.setTypeface(thinTypeface);
    this.titleText.setTypeface(thinTypeface);
    this.closeButton.setTypeface(thinTypeface);
    this.closeButton.setOnClickListener(this.closeClickListener);
  }

  /**
   * May be set before or after the view exists; with a null listener the button does nothing.
   */
  public void setOnCloseListener(TutorialHelper.CloseListener listener) {
    this.closeListener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_download_tutorial, container, false);
    this.bindViews(view);
    return view;
  }
}
