/*
 * Shows the page at the URL that newInstance put into its arguments, once the hosting activity
 * exists, with JavaScript enabled and links kept inside the view.
 */
package torsavia.project.cic_cr.settings;

import android.os.Bundle;
import android.webkit.WebViewClient;

/**
 * Shows one web page, the URL given to {@link #newInstance(String)}, inside the app.
 */
public class WebViewFragment extends android.webkit.WebViewFragment {

    private static final String ARG_URL = "url";

    /**
     * The URL travels in the arguments bundle, so it is still there when the system re-creates the
     * fragment.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Links open in this page rather than in a browser.
        getWebView().setWebViewClient(new WebViewClient());
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().loadUrl(getArguments().getString(ARG_URL));
    }
}
