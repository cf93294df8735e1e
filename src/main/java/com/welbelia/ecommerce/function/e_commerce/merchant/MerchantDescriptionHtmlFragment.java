/*
 * Shows a merchant's description, given as an HTML string, in a WebView inside a fragment. Bulider
 * puts the string into the fragment's arguments, and onAttach copies it into mContent.
 * onViewCreated then finds the views, sets the toolbar title, configures the WebView, and loads
 * the content, in that order. That order matters because the WebView must be found before it is
 * configured, and mContent must be read before it is loaded. On back press the ECommerce language
 * setup is applied again to the host activity.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;

public class MerchantDescriptionHtmlFragment extends ECommerceBaseFragment {
    public static final String PAGE_TAG = MerchantDescriptionHtmlFragment.class.getSimpleName();

    /**
     * The argument key written by Bulider.create and read again in onAttach.
     */
    public static final String EXTRA_MERCHANT_DESCRIPTION_CONTENT = "EXTRA_MERCHANT_DESCRIPTION_CONTENT";

    String mContent;

    ViewAnimator mViewAnimator;
    WebView mTipContentWv;

    /**
     * Each create call builds a new fragment carrying the content string given to this builder.
     */
    public static class Bulider extends ECommerceFragmentBuilder<MerchantDescriptionHtmlFragment> {
        private String mContent;

        public Bulider(Context context, String content) {
            super(context);
            mContent = content;
        }

        @Override
        public MerchantDescriptionHtmlFragment create() {
            MerchantDescriptionHtmlFragment fragment = new MerchantDescriptionHtmlFragment();
            Bundle args = new Bundle();
            args.putString(MerchantDescriptionHtmlFragment.EXTRA_MERCHANT_DESCRIPTION_CONTENT, mContent);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle lBundle = getArguments();
        // With no arguments, mContent stays as it was (null on a fresh fragment).
        if (lBundle != null) {
            mContent = lBundle.getString(EXTRA_MERCHANT_DESCRIPTION_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_merchant_description_html, container, false);
        return lView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        findViews(view);
        // initToolbar also configures the WebView, so it has to run after findViews has assigned
        // mTipContentWv.
        initToolbar();
        updateUI();
    }

    private void initToolbar() {
        mECommerceToolBarManager.setTitle(mActivity.getString(R.string.merchant_intro_title));

        mTipContentWv.setBackgroundColor(Color.TRANSPARENT);
        // Keeps navigation inside this WebView and shows a dialog when SSL errors are reported.
        mTipContentWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // After the default handling from super, a dialog shows the invalid-certificate
                // message; its only button closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(R.string.util_notification_error_ssl_cert_invalid);
                builder.setNegativeButton(R.string.util_text_cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every requested URL is loaded in this same WebView, and returning true tells the
                // WebView the load has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });
        mTipContentWv.getSettings().setJavaScriptEnabled(true);
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_merchant_description);
        mTipContentWv = (WebView) view.findViewById(R.id.merchant_description_wv);
    }

    private void updateUI() {
        // Switches the animator to its second child before the HTML is loaded.
        mViewAnimator.setDisplayedChild(1);
        // The string is loaded as UTF-8 HTML with no base URL and no history URL.
        mTipContentWv.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onBackPressed() {
        ECommerce.getInstance().initLanguage(getActivity());
        // Always returns false after the language has been re-applied.
        return false;
    }


}
