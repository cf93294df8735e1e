/*
 * Shows a member card screen. Logged-in users see the card number and a paged coupon list;
 * logged-out users see the privilege HTML in a WebView. Loading, empty and failure states are
 * picked by child index on a shared ViewAnimator. Three presenters call back into the fragment:
 * the base presenter loads the card detail and chooses a showMemberCardDetail method,
 * CouponMultiListPresenter pages coupons into a second ViewAnimator and the RecyclerView, and
 * QrCodeUsingPresenter handles scanned codes. The two side presenters are attached in
 * onViewCreated and detached in onDestroyView. Refresh, login and the info-edit or apply results
 * all reload the detail, and the logged-in result then reloads the first coupon page.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.qrscanner.QrScanner;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.model.bean.CouponBean;
import torsavia.project.cic_cr.fun.ECard.Coupon.presenter.CouponMultiListPresenter;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.adapter.CouponListAdapter;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponMultiListView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.presenter.MemberCardDetailPresenter;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardBaseFragment;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardDetailView;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoActivity;
import torsavia.project.cic_cr.fun.ECard.qrCode.presenter.QrCodeUsingPresenter;
import torsavia.project.cic_cr.fun.ECard.qrCode.view.inter.QrCodeUsingView;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements all three view interfaces, so every presenter drives this single fragment.
 */
public class MemberCardDetailFragment extends MemberCardBaseFragment<MemberCardDetailView, MemberCardDetailPresenter> implements MemberCardDetailView, CouponMultiListView,QrCodeUsingView {

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = MemberCardDetailFragment.class.getSimpleName();



    @Bind(R.id.ecard_member_card_detail_scrollView)
    NestedScrollView mNestedScrollView;
    @Bind(R.id.SwipeRefreshLayout_ecard_member_card_fragment_detail)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.emptyTv_ecard_member_card_fragment_detail)
    TextView mEmptyTv;
    @Bind(R.id.failTv_ecard_member_card_fragment_detail)
    TextView mFailTv;
    /**
     * Page switcher children, as indexed below: 0 logged-in detail, 1 logged-out privilege page, 2
     * loading, 3 empty, 4 fail.
     */
    @Bind(R.id.viewAnimator_ecard_member_card_fragment_detail)
    ViewAnimator mViewAnimator;
    @Bind(R.id.memberRightBtn_ecard_member_card_fragment_detail)
    Button mMemberRightBtn;
    @Bind(R.id.memberInfoBtn_ecard_member_card_fragment_detail)
    Button mMemberInfoBtn;
    @Bind(R.id.CardNoTv_ecard_member_card_fragment_detail)
    TextView mCardNoTv;
    @Bind(R.id.applyNowBtn_ecard_member_card_fragment_detail)
    Button mApplyNowBtn;
    @Bind(R.id.LoginBtn_ecard_member_card_fragment_detail)
    Button mLoginBtn;
    @Bind(R.id.MemberRightWv_ecard_member_card_fragment_detail)
    WebView mMemberRightWv;

    @Bind(R.id.list_rv_ecard_member_card_fragment_detail)
    RecyclerView mRecyclerView;
    /**
     * Coupon switcher children, as indexed below: 0 list, 1 loading, 2 empty, 3 fail.
     */
    @Bind(R.id.listViewAnimator_ecard_member_card_fragment_detail)
    ViewAnimator mCouponListViewAnimator;
    @Bind(R.id.listEmptyTv_ecard_member_card_fragment_detail)
    TextView mCouponListEmptyTv;
    @Bind(R.id.listFailTv_ecard_member_card_fragment_detail)
    TextView mCouponListFailTv;

    /**
     * Read by the RecyclerView scroll listener to decide when to load the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    private CouponMultiListPresenter mCouponMultiListPresenter;
    /**
     * Stays null until the first showCouponListUi. Its state, together with whether the
     * RecyclerView already has an adapter, decides between refreshing and replacing the adapter.
     */
    private CouponListAdapter mCouponListAdapter;
    private QrCodeUsingPresenter mQrCodeUsingPresenter;


    public MemberCardDetailFragment() {
    }

    /* START of lifecycle */

    @Override
    public MemberCardDetailPresenter createPresenter() {
        // The side presenters are built together with the main one, so they exist before
        // onViewCreated attaches them.
        mCouponMultiListPresenter = new CouponMultiListPresenter();
        mQrCodeUsingPresenter = new QrCodeUsingPresenter();
        return new MemberCardDetailPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.ecard_member_card_fragment_detail, container, false);
        // Fills the @Bind fields from the freshly inflated layout.
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are set up before the detail request, so the presenter's callbacks
        // find bound widgets.
        uiAction();
        presenter.updateMemberCardDetail();
        mCouponMultiListPresenter.attachView(this);
        mQrCodeUsingPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name for Umeng analytics. onPause ends the page with the same string, so the two
        // calls pair up.
        MobclickAgent.onPageStart("\u6211\u7684\u4f1a\u5458\u5361\u9875\u9762");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u6211\u7684\u4f1a\u5458\u5361\u9875\u9762");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound widgets first, then detaches the side presenters from this view.
        ButterKnife.unbind(this);
        mCouponMultiListPresenter.detachView(false);
        mQrCodeUsingPresenter.detachView(false);
    }

    /* END of lifecycle */

    /* START of init */

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Binds again against the root view that getView returns.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ecard_mem_card_my_member_card);
        initViews_Coupon();
        // Keeps the scroll view from jumping to a focused child once content loads.
        disableAutoScrollToBottom();
    }

    private void setOnInteractListener() {
        setOnInteractListener_Coupon();
        setOnInteractListener_Login();
        setOnInteractListener_Logout();
    }

    private void initArgs() {

    }

    private void initViews_Coupon() {
        // The RecyclerView scroll listener reads this layout manager, so it must be set before
        // scrolling begins.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener_Coupon() {
        // Pull-to-refresh reloads the card detail. For a logged-in user, that in turn reloads the
        // first coupon page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateMemberCardDetail();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. Example: 5 visible children, first visible position
                // 15 and 20 items give 5+15=20 >= 20, so the next page is requested.
                if (dy > 0) {
                    int mVisibleItemCount = mLinearLayoutManager.getChildCount();
                    int mFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int mTotalItemCount = mLinearLayoutManager.getItemCount();
                    if (mVisibleItemCount + mFirstVisibleItemPosition >= mTotalItemCount) {
                        mCouponMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The content is the scroll view's last child. diff is the gap between its bottom
                // and the viewport bottom; for example, bottom 2400, height 1800 and scrollY 600
                // give 0. Zero means the page is scrolled fully down. Both this listener and the
                // RecyclerView listener can request the next page.
                View contentView = v.getChildAt(v.getChildCount() - 1);
                int diff = (contentView.getBottom() - (v.getHeight() + v.getScrollY()));
                if (diff == 0) {
                    mCouponMultiListPresenter.loadNextPage();
                }
            }
        });
        // Tapping the empty or failure text retries from the first coupon page.
        mCouponListEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCouponMultiListPresenter.reLoadFirstPage();
            }
        });
        mCouponListFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCouponMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    private void setOnInteractListener_Login() {
        // The toolbar scan button opens the QR scanner. The scanned text arrives 500 ms later on
        // the main thread and goes to QrCodeUsingPresenter; errors are only printed.
        getToolBarManager().clickQrScan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrScanner.start(getActivity(), true)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                mQrCodeUsingPresenter.useQrCode(s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        mMemberRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the privilege HTML as styled text in a confirm dialog. When the bean has
                // no privilege text, the tap does nothing.
                String memberPrivilege = presenter.getMemberCardBean().getMemberPrivilege();
                if (memberPrivilege != null) {
                    Spanned rightSpanned = Html.fromHtml(memberPrivilege);
                    showDialog(new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.ecard_mem_card_my_member_right)
                            .setMessage(rightSpanned)
                            .setPositiveButton(R.string.util_text_confirm, null)
                    );
                }
            }
        });
        mMemberInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberCardBean memberCardBean = presenter.getMemberCardBean();
                // Opens member info editing with the current bean. On RESULT_OK, the detail is
                // reloaded through the fragment instance delivered with the result, not the one
                // captured here.
                MemInfoActivity.startMemInfoEditFragment(getActivity(), MemberCardDetailFragment.this, memberCardBean)
                        .subscribe(new Action1<rx_activity_result.Result<MemberCardDetailFragment>>() {
                            @Override
                            public void call(rx_activity_result.Result<MemberCardDetailFragment> memberCardDetailFragmentResult) {
                                if (android.app.Activity.RESULT_OK == memberCardDetailFragmentResult.resultCode()) {
                                    memberCardDetailFragmentResult.targetUI().presenter.updateMemberCardDetail();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
    }

    private void setOnInteractListener_Logout() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After login, a manager account gets a no-rights message and the page goes back;
                // any other user reloads the detail. A null result does nothing. The cast requires
                // the emitted value to be a UserLoginBean.
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userBriefInfo) {
                        if (userBriefInfo != null) {
                            if (((UserLoginBean) userBriefInfo).isManager()) {
                                showInfo(getString(R.string.ecard_no_rights));
                                getContainerView().pageBack();
                            } else {
                                presenter.updateMemberCardDetail();
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
        mApplyNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens member authorisation. On RESULT_OK, the detail is reloaded through the
                // returned fragment instance, the same way as the info edit flow.
                MemInfoActivity.startMemAuthFragment(getActivity(), MemberCardDetailFragment.this)
                        .subscribe(new Action1<rx_activity_result.Result<MemberCardDetailFragment>>() {
                            @Override
                            public void call(rx_activity_result.Result<MemberCardDetailFragment> memberCardDetailFragmentResult) {
                                if (android.app.Activity.RESULT_OK == memberCardDetailFragmentResult.resultCode()) {
                                    memberCardDetailFragmentResult.targetUI().presenter.updateMemberCardDetail();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
    }

    /* END of init */

    /* START of action */

    /**
     * show memberCard Detail UI
     */
    @Override
    public void showMemberCardDetailUi4Login() {
        // Logged-in state: the scan button is shown and the card number gets a prefix, so 12345
        // becomes "No. 12345". The first coupon page is then loaded, which keeps the list in step
        // with each detail refresh.
        getToolBarManager().showQrScan(true);
        String memberCardNum = "No. " + presenter.getMemberCardBean().getMemberShipCardNumber();
        mCardNoTv.setText(memberCardNum);

        mViewAnimator.setDisplayedChild(0);

        mCouponMultiListPresenter.reLoadFirstPage();
    }

    /**
     * show memberCard Detail UI
     */
    @Override
    public void showMemberCardDetailUi4Logout() {
        // Logged-out state hides the scan button and renders the privilege HTML with no base URL.
        getToolBarManager().showQrScan(false);
        String memberPrivilege = presenter.getMemberCardBean().getMemberPrivilege();
        WebSettings webSettings = mMemberRightWv.getSettings();
        // A text zoom of 100 keeps system font scaling from resizing the HTML. Wide viewport plus
        // overview mode fit the page to the view's width.
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A transparent background lets the layout behind show through the HTML.
        mMemberRightWv.setBackgroundColor(Color.TRANSPARENT);
        mMemberRightWv.loadDataWithBaseURL(null, memberPrivilege, "text/html", "UTF-8",null);
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * show memberCard loading UI
     */
    @Override
    public void showLoadingMemberCardDetailUi() {
        // The page switcher indexes continue below: 2 loading, 3 empty, 4 fail.
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * show memberCard empty UI
     */
    @Override
    public void showEmptyMemberCardDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * show memberCard fail UI
     */
    @Override
    public void showFailMemberCardDetailUi() {
        mViewAnimator.setDisplayedChild(4);
    }


    @Override
    public void showScanLoginSuccUiAction(UserLoginBean userLoginBean) {

    }

    @Override
    public void showCouponListUi() {
        // The list child is shown before the adapter decision.
        mCouponListViewAnimator.setDisplayedChild(0);
        boolean isReLoginAfterScanQrCode = mCouponListAdapter != null;
        boolean isChangePrivilegeStatus = mRecyclerView.getAdapter() != null;
        // On the first call, neither an adapter nor a RecyclerView adapter exists, so one is
        // created from the presenter and inflater and attached. Later calls with both present only
        // notify the existing adapter of changes.
        if (isReLoginAfterScanQrCode && isChangePrivilegeStatus) {
            mCouponListAdapter.notifyDataSetChanged();
        } else {
            mCouponListAdapter = new CouponListAdapter(mCouponMultiListPresenter, mLayoutInflater);
            mRecyclerView.setAdapter(mCouponListAdapter);
        }
    }

    @Override
    public void showLoadingCouponListUi(boolean isLoading, boolean isChangePrivilegeStatusOperation, boolean isFirstPage) {
        // The loading child is shown only while isLoading. The swipe spinner is stopped for every
        // call except privilege status change operations.
        if (isLoading) {
            mCouponListViewAnimator.setDisplayedChild(1);
        }
        if (!isChangePrivilegeStatusOperation) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyCouponListUi() {
        mCouponListViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCouponListUi() {
        mCouponListViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedCouponUiAction(CouponBean couponBean) {
        // Opens coupon detail using the selected coupon's id.
        MemberCardActivity.startCouponDetail(getActivity(),couponBean.getCouponId());
    }

    @Override
    public void showUseCouponSuccUiAction(String memberCardId) {
        // Opens the coupon-using page for the given member card id.
        MemberCardActivity.startCouponUsing(getActivity(), memberCardId);
    }

    private void disableAutoScrollToBottom() {
        // The scroll view takes focus ahead of its descendants, so a focusable child such as the
        // WebView or RecyclerView cannot grab focus and scroll the page to itself.
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mNestedScrollView.setFocusable(true);
        mNestedScrollView.setFocusableInTouchMode(true);
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is reclaimed on every touch. Returning false leaves the event to normal
                // scrolling and clicks.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * Builds the fragment with an empty argument Bundle and can be passed as a Parcelable. It
     * carries no state, so writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends MemberCardFragmentBuilder<MemberCardDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MemberCardDetailFragment create() {
            MemberCardDetailFragment result = new MemberCardDetailFragment();
            // An empty Bundle still makes getArguments non-null.
            result.setArguments(new Bundle());
            return result;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable to rebuild Builders and arrays of Builders from a Parcel.
         */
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
