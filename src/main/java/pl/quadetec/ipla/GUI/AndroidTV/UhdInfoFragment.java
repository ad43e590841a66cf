/*
 * Shows the UHD-only info layout, with a back button that finishes the hosting activity when
 * clicked. The button takes focus as soon as the view is built, so a remote's select key acts on
 * it without any extra navigation.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pl.quadetec.ipla.R;

public class UhdInfoFragment extends Fragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.tv_player_only_uhd_info, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.tv_player_only_uhd_info_back_button);
        button.requestFocus();
        button.setOnClickListener(new FinishClickListener(this));
        return inflate;
    }
}
