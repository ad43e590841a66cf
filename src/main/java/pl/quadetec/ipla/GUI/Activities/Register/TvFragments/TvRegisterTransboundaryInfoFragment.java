/*
 * Android TV info screen with a single OK button. ButterKnife binds the button in onCreateView and
 * it takes focus at once; pressing it, or a call to onUpdate, posts RegisterStartEvent on the
 * register bus.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterStartEvent;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class TvRegisterTransboundaryInfoFragment extends Fragment implements UpdateCallback {

    @BindView(R.id.transboundary_info_tv_ok_button)
    Button mOkButton;

    public static TvRegisterTransboundaryInfoFragment newInstance() {
        return new TvRegisterTransboundaryInfoFragment();
    }

    @Override
    public void onUpdate() {
        EventBusHolder.getBus().post(new RegisterStartEvent());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transboundary_info_tv, container, false);
        ButterKnife.bind(this, view);
        // Focus is requested only after bind, because mOkButton stays null until ButterKnife sets
        // it.
        mOkButton.requestFocus();
        return view;
    }

    @OnClick(R.id.transboundary_info_tv_ok_button)
    public void onOkButtonClick() {
        EventBusHolder.getBus().post(new RegisterStartEvent());
    }

}
