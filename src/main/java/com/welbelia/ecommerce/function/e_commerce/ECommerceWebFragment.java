/*
 * Shows rule info HTML fetched from the server in a zoomable web view, under the toolbar title.
 * The request starts on attach and can finish before or after the view is created. Whichever of
 * the result callback or initWebView runs with the web view present loads the content. Back
 * presses step through the web history first. Once there is no history left, they reset the
 * language and let the host handle the press.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.CaBaseWebview;

public class ECommerceWebFragment extends ECommerceBaseFragment {

    private CaBaseWebview mWebView;
    /** The rule info received, kept for a view made after it came. */
    private String mRuleInfo;

    public ECommerceWebFragment() {
    }


    public static final String PAGE_TAG = ECommerceWebFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ec_web, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The request starts at attach, before the view exists; a result that comes first is
        // kept and loaded in onViewCreated.
        initArgs();
    }

    private void initArgs() {
        requestService_getRuleInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    private void uiAction() {
        findViews();
        initView();
        initWebView();
    }

    private void findViews() {

        mWebView = (CaBaseWebview) getActivity().findViewById(R.id.cic_wv_ec);

    }

    /** 请求服务器获取rule Info信息 **/
    private void requestService_getRuleInfo() {
        HttpRequestable httpRequester = ECommerceServerInterface.GetRuleInfo.getInstance(1);
        // Uses the host's shared request builder with a 60 * 1000 = 60000 ms timeout; the result
        // listener is built at this point from mActivity.
        mActivity.mBuilder
                .setHttpRequester(httpRequester)
                .setTimeout(60*1000)
                .setOnReceiveHttpResultListener(getRuleInfo())
                .setTranProgressDialogSerReqListener(null)
                .start();
    }

    public ServerRequest.OnReceiveHttpResultListener getRuleInfo() {
        return new OnReceiveHttpSuccResultListener(mActivity) {
            @Override
            public void OnReceiveSuccHttpResult(String requestID, String respond) {
                new ServerResultHandler(mActivity,respond, new ServerResultHandler.Listener() {
                    @Override
                    public void onResultSucc(RequestStatus requestStatus, String resultString) {
                        // Set even when the web view already exists, so the field always holds the
                        // latest result.
                        mRuleInfo = resultString;
                        // mWebView is null until findViews runs in onViewCreated; in that case
                        // initWebView loads the saved result instead.
                        if (mWebView != null) {
                            mWebView.loadHtmlContent(resultString);
                        }
                    }

                    @Override
                    public void onEcRequestFail(RequestStatus ecRequestStatus) {

                    }
                }).start();

            }
        };
    }


    private void initView() {
        // Runs after the base class has renewed the toolbar in onViewCreated, so the title goes
        // onto a fresh toolbar.
        mECommerceToolBarManager
                .init()
                .setTitle(mActivity.getString(R.string.cic_title));
    }

    private void initWebView() {
        mWebView.setZoomable(true);
        if (mRuleInfo != null) {
            mWebView.loadHtmlContent(mRuleInfo);
        }
    }


    @Override
    public boolean onBackPressed() {
        // When the web view does not go back, the language is reinitialised and false lets the
        // host handle the press; true means the web view consumed it.
        if (!mWebView.goBack()) {
            ECommerce.getInstance().initLanguage(getActivity());
            return false;
        } else {
            return true;
        }
    }

    public static class Builder extends ECommerceFragmentBuilder<ECommerceWebFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ECommerceWebFragment create() {
            // Each call returns a new fragment with no arguments; its content comes from the
            // request made on attach.
            return new ECommerceWebFragment();
        }

        @Override
        public String getPageTag() {
            // The page tag is the fragment's simple class name.
            return PAGE_TAG;
        }
    }
}
