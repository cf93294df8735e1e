/*
 * A page whose view holds one web view. onCreateView inflates the layout, and onViewCreated sets
 * the title, allows zoom and asks the presenter for the notice. The presenter's answer arrives in
 * updateNoticeDetail, which loads its HTML into the web view. Builder creates the page and
 * supplies its tag.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseNoticePresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * The estate's facility booking notice (the booking rules), asked from the server when the page
 * opens and shown as HTML.
 */
public class ChbRuleFragment extends ChbBaseFragment<ClubHouseFacilityNoticeView, ClubHouseNoticePresenter> implements ClubHouseFacilityNoticeView {
    public static final String PAGE_TAG = ChbRuleFragment.class.getSimpleName();

    /**
     * The remark asked for: the estate's booking notice, which names no particular remark.
     */
    private static final int REMARK_BOOKING_NOTICE = 0;

    private CaBaseWebview mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.chb_fragment_rule, container, false);
        // Kept in a field because onViewCreated and updateNoticeDetail use it after this method
        // returns.
        mWebView = (CaBaseWebview) root.findViewById(R.id.webview_chb_fragment_rule);
        return root;
    }

    @Override
    public ClubHouseNoticePresenter createPresenter() {
        return new ClubHouseNoticePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only when a toolbar manager exists; otherwise the page shows without
        // one.
        if (getToolBarManager() != null) {
            getToolBarManager().init().setTitle(R.string.chb_booking_rule);
        }
        mWebView.setZoomable(true);
        // Runs each time the view is created, so coming back to the page asks for the notice
        // again.
        presenter.GetFacilityRemark(REMARK_BOOKING_NOTICE);
    }

    @Override
    public void updateNoticeDetail(ClubHouseBookingNoticeBean clubHouseBookingNoticeBean) {
        // Replaces whatever the web view showed before with the remark's HTML.
        mWebView.loadHtmlContent(clubHouseBookingNoticeBean.getRemark());
    }

    public static class Builder extends ChbFragmentBuilder<ChbRuleFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ChbRuleFragment create() {
            // Each call gives a new instance with no arguments, since the notice is requested with
            // the fixed remark value.
            return new ChbRuleFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
