/*
 * Shows the clubhouse facility list that the presenter fetches, and sends each tapped item to a
 * booking page or a detail page. After the view exists, uiAction sets up the refresh colour, the
 * toolbar with its rule button, the layout manager and the listeners, and only then asks the
 * presenter for facilities. The presenter answers through the four show callbacks, which switch
 * the ViewAnimator between its list, loading and empty children. Pull-to-refresh and a tap on the
 * empty panel both repeat the same request. A tracking presenter lives from attach to detach, and
 * a back press clears the presenter's cache.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseFacilityPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.adapter.ClubHouseFacilityAdapter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityListView;
import com.welbelia.userDataTracker.presenter.ClubhouseGAPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The fragment is its own ClubHouseFacilityListView, so the presenter from createPresenter drives
 * the show callbacks below.
 */
public class ChbFacilityFragment extends ChbBaseFragment<ClubHouseFacilityListView, ClubHouseFacilityPresenter> implements ClubHouseFacilityListView {
    /**
     * Builder.getPageTag returns this simple class name as the page's tag.
     */
    public static final String PAGE_TAG = ChbFacilityFragment.class.getSimpleName();

    /**
     * These four view fields are set in onCreateView and stay null before that, so uiAction must
     * not run earlier.
     */
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout mEmptyLl;

    private PopupWindow mPopupWindow;
    /**
     * Created in onAttach(Context) and released in onDetach.
     */
    private ClubhouseGAPresenter mClubhouseGAPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The estate code is read from the module singleton at attach time, so tracking uses the
        // estate that is current then.
        String estateCode = ClubHouseMvpModule.getInstance().getEstate().getEstateCode();
        mClubhouseGAPresenter = new ClubhouseGAPresenter(estateCode);
        mClubhouseGAPresenter.attachView(this);
        // Sends one home-enter tracking event per attach.
        mClubhouseGAPresenter.sendClubhouseTracker_ClubhouseHomeEnter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the attachView call in onAttach(Context).
        mClubhouseGAPresenter.detachView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        View root = inflater.inflate(R.layout.chb_fragment_facility_list, container, false);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.club_house_booking_list);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_chb_fragment_facility_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.SwipeRefreshLayout_chb_fragment_facility_list);
        mEmptyLl = (LinearLayout) root.findViewById(R.id.EmptyLl_chb_fragment_facility_list);
        return root;
    }

    @Override
    public ClubHouseFacilityPresenter createPresenter() {
        return new ClubHouseFacilityPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name passed to onPageStart has to match the one given to onPageEnd in onPause so
        // that both calls close the same page session.
        MobclickAgent.onPageStart("CHB会所预定设施列表页"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CHB会所预定设施列表页");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Called from onViewCreated, so the views are bound. initUI runs first so the layout manager
     * and listeners exist before the first result can arrive.
     */
    void uiAction() {
        initUI();
        presenter.GetClubHouseFacilities(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // The toolbar manager can be null, and then the title and the rule button are skipped.
        if (getToolBarManager() != null) {
            getToolBarManager().showBookingRuleImg(true);
            getToolBarManager().init().setTitle(R.string.chb_clubhouse_booking);
            getToolBarManager().showBookingRuleImg(true).clickBookingRuleImg(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rule icon opens the booking rules page.
                    new ChbRuleFragment.Builder(getActivity())
                            .display();
                }
            });

        }
        // The layout manager is set here, before showFacilityListUi assigns an adapter, because a
        // RecyclerView cannot lay out items without one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.GetClubHouseFacilities(getActivity());
                // The spinner stops as soon as the request is sent. From then on, loading and
                // results appear only through the ViewAnimator states.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mEmptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty panel sends the request again. Failures also show this panel,
                // so the tap acts as a retry.
                presenter.GetClubHouseFacilities(getActivity());
            }
        });
    }

    @Override
    public void showFacilityListUi(ArrayList<ChbFacilityBean> facilityBeanList) {
        mViewAnimator.setDisplayedChild(AV_SUCC);
        // Each result builds a new adapter, which replaces the previous list as a whole.
        ClubHouseFacilityAdapter adapter = new ClubHouseFacilityAdapter(getActivity(), facilityBeanList, new ClubHouseFacilityAdapter.Listener() {
            @Override
            public void itemClick(ChbFacilityBean item, int position) {
                // Items that need booking open the booking page, keyed by the facility id as a
                // string. Other items open the detail page with the numeric id and the "Classlist"
                // tag.
                if (item.isNeedBook()) {
                    String featureCode = String.valueOf(item.getFacilityId());
                    new ChbBookingFragment.Builder(getActivity(), featureCode)
                            .display();
                } else {
                    new ChbDetailFragment.Builder(getActivity(), item.getFacilityId(), "Classlist")
                            .display();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoadingFacilityListUi() {
        mViewAnimator.setDisplayedChild(AV_LOADING);
    }


    /**
     * These are child positions in the ViewAnimator: 0 for the list, 1 for loading, 2 for the
     * empty panel. They must follow the child order in the layout.
     */
    private final int AV_SUCC = 0;
    private final int AV_EMPTY = 2;
    private final int AV_LOADING = 1;

    @Override
    public void showEmptyFacilityListUi() {
        mViewAnimator.setDisplayedChild(AV_EMPTY);

    }

    @Override
    public void showFailFacilityListUi() {
        // A failure shows the same child as an empty result, so one tap handler serves both cases.
        mViewAnimator.setDisplayedChild(AV_EMPTY);

    }


    @Override
    public boolean onBackPressed() {
        // The cache is cleared before the base class decides whether the press is consumed, and
        // the base class result is passed back unchanged.
        presenter.clearCache();
        return super.onBackPressed();
    }

    private void initArgs() {

    }


    /**
     * Builds the fragment and supplies its page tag. It carries no fields, so parcelling it writes
     * and reads nothing.
     */
    public static class Builder extends ChbFragmentBuilder<ChbFacilityFragment> implements Parcelable {

        @Override
        public ChbFacilityFragment create() {
            ChbFacilityFragment fragment = new ChbFacilityFragment();
            Bundle args = new Bundle();
            // An empty Bundle is still set, so getArguments returns a Bundle rather than null.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Everything after this is needed for parcelable
         */
        public Builder(Context context) {
            super(context);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This writes nothing, and Builder(Parcel) reads nothing. Any field added to the builder
         * has to be written here and read there in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable needs this public static CREATOR to rebuild builders from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
