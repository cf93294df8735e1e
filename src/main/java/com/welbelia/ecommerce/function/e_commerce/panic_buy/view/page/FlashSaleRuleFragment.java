/*
 * Shows the flash-sale rule page. onViewCreated asks the presenter for the rule text, and the
 * presenter answers through updateUI4FSRule or updateEmptyUI4FSRule. Both of these switch the
 * ViewAnimator to child 1, and updateUI4FSRule also renders any non-null content as HTML in the
 * WebView. onResume and onPause bracket analytics page tracking around the visible period. The
 * nested Builder creates the fragment and opens it inside FlashSaleActivity; it carries no
 * arguments.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter.FlashSaleRulePresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleRuleView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleActivity;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleFragmentBuilder;
import com.umeng.analytics.MobclickAgent;

public class FlashSaleRuleFragment extends FlashSaleBaseFragment<FlashSaleRuleView, FlashSaleRulePresenter> implements FlashSaleRuleView {

    public static final String PAGE_TAG = FlashSaleRuleFragment.class.getSimpleName();


    /**
     * Set in findViews. Both update methods switch it to child 1, whether or not any content
     * arrived.
     */
    ViewAnimator mViewAnimator;

    WebView mTipContentWv;

    @Override
    public FlashSaleRulePresenter createPresenter() {
        return new FlashSaleRulePresenter();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(getContext());
        // This page name must be the same string that onPageEnd passes in onPause, so the start
        // and end events pair up.
        MobclickAgent.onPageStart("Go购一元购抢购规则页面");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("Go购一元购抢购规则页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_sale_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the rule request. The outcome reaches this fragment only through the two
        // FlashSaleRuleView callbacks below.
        presenter.getFlashSaleRule(mActivity);
        initUI(view);
    }

    private void initUI(View view) {
        findViews(view);
        mECommerceToolBarManager.init().setTitle(this.mActivity.getString(R.string.flash_sale_rule_title));
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_flash_sale_rule);
        mTipContentWv = (WebView) view.findViewById(R.id.flash_sale_rule_wv);
    }

    @Override
    public void updateUI4FSRule(String FSRuleContent) {
        // Child 1 is shown even for null content. In that case nothing is loaded and the WebView
        // keeps whatever it already displayed.
        mViewAnimator.setDisplayedChild(1);
        if (FSRuleContent != null) {
            // Uses a null base URL and declares the string as UTF-8 HTML, so the rule text is
            // rendered rather than shown as plain text.
            mTipContentWv.loadDataWithBaseURL(null, FSRuleContent, "text/html", "utf-8", null);
        }
    }

    @Override
    public void updateEmptyUI4FSRule() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public boolean onBackPressed() {
        // Re-applies the app language on the host activity before leaving. It returns false, so
        // this method does not report the back press as handled.
        ECommerce.getInstance().initLanguage(getActivity());
        return false;
    }

    private void initArgs() {

    }

    /**
     * Parcelable only so it can be handed to FlashSaleActivity. writeToParcel writes nothing and
     * the Parcel constructor reads nothing, so a parceled builder comes back empty, which is
     * enough because create needs no state.
     */
    public static class Builder extends FlashSaleFragmentBuilder implements Parcelable {


        public Builder() {}
        public Builder(Context context) { super(context); }
        protected Builder(Parcel in) { }

        public void displayInActivity(Context context){
            // Passes PAGE_TAG and this builder to FlashSaleActivity.ABuilder, which opens the
            // activity that hosts the fragment.
            new FlashSaleActivity.ABuilder(context, PAGE_TAG).setFlashSaleRuleFragmentBuilder(this).displayActivity();
        }

        @Override
        public Fragment create() {
            Fragment fragment = new FlashSaleRuleFragment();
            return fragment;
        }

        @Override
        public String getPageTag() {
            return FlashSaleRuleFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
