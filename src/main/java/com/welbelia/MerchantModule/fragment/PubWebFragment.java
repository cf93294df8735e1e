/*
 * Shows one web address in a WebView built in code. The address, the analytics page name and a
 * logging flag travel in the fragment's arguments, which only the builder sets. The analytics
 * start and end calls bracket the time the page is resumed. Back first moves through the web
 * history and closes the page only when there is no history left.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.utils.resource.L;
import com.umeng.analytics.MobclickAgent;

/**
 * A merchant web page (a merchant's website, its online order page, a promotion) shown in the
 * module's own container when no app container opens it. The page name is the one counted by the
 * analytics while the page shows.
 */
public class PubWebFragment extends Fragment implements OnMerchantModuleShellListener {

    /**
     * The argument keys shared by the builder, which writes them, and the fragment, which reads
     * them.
     */
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_PAGE_NAME = "ARG_PAGE_NAME";
    private static final String ARG_IF_LOG = "ARG_IF_LOG";

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new WebView is made for each view creation, so a rebuild reloads the address from the
        // start.
        mWebView = new WebView(getActivity());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The arguments are expected to be present, since the builder always sets them.
        String url = getArguments().getString(ARG_URL);
        // The flag decides whether the loaded address is written to the log.
        L.d(getArguments().getBoolean(ARG_IF_LOG), PubWebFragment.class.getSimpleName(), "load %s", url);
        mWebView.loadUrl(url);
        return mWebView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible stretch is counted under the same
        // name.
        MobclickAgent.onPageStart(getArguments().getString(ARG_PAGE_NAME));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same argument as onPageStart, so the start and end calls match.
        MobclickAgent.onPageEnd(getArguments().getString(ARG_PAGE_NAME));
    }

    @Override
    public void popBack() {
        // Goes back in the page's history first; the page closes when there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Pops the top entry of the activity's fragment back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onShare() {
    }

    @Override
    public void reAttach() {
        // Detaching and attaching recreates the view, which loads the address again.
        getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Puts the address, page name and logging flag into the arguments of a new page, and uses the
     * class name as the page tag.
     */
    public static class Builder extends MerchantFragmentBuilder<PubWebFragment> {
        private final String mUrl;
        private final String mPageName;
        private final boolean mIfLog;

        /**
         * @param pageName the page name the analytics count
         * @param ifLog    logs the address loaded
         */
        public Builder(Context context, String url, String pageName, boolean ifLog) {
            super(context);
            mUrl = url;
            mPageName = pageName;
            mIfLog = ifLog;
        }

        @Override
        public PubWebFragment create() {
            // Each call gives a new fragment with its own copy of the builder's values in a
            // Bundle.
            PubWebFragment fragment = new PubWebFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, mUrl);
            args.putString(ARG_PAGE_NAME, mPageName);
            args.putBoolean(ARG_IF_LOG, mIfLog);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // Every web page shares this one tag, whatever its address.
            return PubWebFragment.class.getSimpleName();
        }
    }
}
