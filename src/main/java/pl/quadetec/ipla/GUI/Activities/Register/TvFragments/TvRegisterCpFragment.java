/*
 * Shows three texts rendered from HTML string resources and a register button that opens an
 * external web page through OpenUrlClickListener. The button takes initial focus, so remote
 * navigation starts on it.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pl.quadetec.ipla.R;

public class TvRegisterCpFragment extends Fragment {

    private TextView text1;
    private TextView text2;
    private TextView text3;

    private Button registerButton;

    private void bindViews(View child)
    {
        text1 = (TextView) child.findViewById(R.id.tv_register_cp_t1);
        text2 = (TextView) child.findViewById(R.id.tv_register_cp_t2);
        text3 = (TextView) child.findViewById(R.id.tv_register_cp_t3);
        registerButton = (Button) child.findViewById(R.id.tv_register_cp_register);

        // Focus goes to the button as soon as it is found, before the texts are filled.
        registerButton.requestFocus();

        // Html.fromHtml turns the markup in each string into styled text.
        text1.setText(Html.fromHtml(getString(R.string.register_cp_text1tv)));
        text2.setText(Html.fromHtml(getString(R.string.register_cp_text2tv)));
        text3.setText(Html.fromHtml(getString(R.string.register_cp_text3tv)));
    }

    private void bindListeners()
    {
        registerButton.setOnClickListener(new OpenUrlClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The content layout is inflated with no parent and added to the shared container layout
        // by hand.
        View fragmentContainer = inflater.inflate(R.layout.fragment_container, container, false);;
        View child = inflater.inflate(R.layout.fragment_tv_register_cp, null);
        ((ViewGroup)fragmentContainer).addView(child);

        bindViews(child);
        // The listener is set after bindViews, which is where registerButton is assigned.
        bindListeners();

        return fragmentContainer;
    }
}
