/*
 * Shows the page named by the bundle_url argument in a styled web view, with a loading wheel until
 * WebContentClient reports that the page has finished. Without that argument the fragment closes
 * its activity and returns no view.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class WebContentFragment extends Fragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (!(getArguments() == null || getArguments().getString("bundle_url") == null)) {
            View inflate = layoutInflater.inflate(R.layout.fragment_web, viewGroup, false);
            StyledWebView styledWebView = (StyledWebView) inflate.findViewById(R.id.fragment_web_web_view);
            LoadingWheel loadingWheel = (LoadingWheel) inflate.findViewById(R.id.fragment_web_loading_wheel);
            // Transparent, so the screen behind shows through the page.
            styledWebView.setBackgroundColor(Color.TRANSPARENT);
            styledWebView.setCss("rules/rules_tv.css");
            loadingWheel.setVisibility(View.VISIBLE);
            // These two stay hidden and shown until onPageFinished in WebContentClient reverses
            // them.
            styledWebView.setVisibility(View.GONE);
            // The client is set before loadUrl, so even the first load reports to it.
            styledWebView.setWebViewClient(new WebContentClient(this, loadingWheel, styledWebView));
            styledWebView.loadUrl(getArguments().getString("bundle_url"));
            return inflate;
        }
        getActivity().finish();
        return null;
    }
}
