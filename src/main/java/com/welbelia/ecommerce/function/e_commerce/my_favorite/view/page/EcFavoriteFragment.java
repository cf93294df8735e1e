/*
 * Shows favorites as two swipeable tabs, goods and stores. Each page is an EcFavoriteListFragment
 * built with its type constant. The nested Parcelable Builder travels through EcFavoriteActivity's
 * launch Intent, and the activity displays it when the page tag matches. Page analytics start and
 * end around resume and pause. A back press clears the presenter cache before deferring to the
 * base class.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.presenter.EcFavoritePresenter;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.EcFavoriteView;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base.EcFavoriteActivity;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base.EcFavoriteBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base.EcFavoriteFragmentBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EcFavoriteFragment extends EcFavoriteBaseFragment<EcFavoriteView, EcFavoritePresenter> implements EcFavoriteView {
    /**
     * 商品Tab
     */
    private static final int TYPE_GOOD = 0;
    /**
     * 商家Tab
     */
    private static final int TYPE_STORE = 1;

    /**
     * EcFavoriteActivity compares this tag with the Intent extra before displaying anything.
     */
    public static final String PAGE_TAG = EcFavoriteFragment.class.getSimpleName();

    private ViewPager mViewPager;
    private TabLayout mTabLayout;


    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one passed to onPageEnd in onPause.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购我的商品商户收藏页面");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购我的商品商户收藏页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public EcFavoritePresenter createPresenter() {
        return new EcFavoritePresenter();
    }

    /**
     * super is not called, so the base class's toolbar renew step does not run; initUI initialises
     * the toolbar instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_favourite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction(view);
    }

    private void uiAction(View view) {
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.pc_my_favourite_tl);
        mViewPager = (ViewPager) view.findViewById(R.id.pc_my_favourite_vp);
    }

    private void initUI() {
        mActivity.getToolBarManager().init().setTitle(mActivity.getString(R.string.collection));
        // setup Tab
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.goods));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.store));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager inside updateClass rebuilds the tabs from the adapter's page titles.
        updateClass();
        // There are only two pages, so a limit of 2 keeps both attached while swiping.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Init fragment and reload
     */
    private void updateClass() {
        ArrayList<Fragment> list = new ArrayList<>();
        // The order here fixes page order: position 0 is goods and 1 is stores, matching the
        // titles at the same indices in tabTitle.
        int[] ints = {TYPE_GOOD, TYPE_STORE};
        String[] tabTitle = {getResources().getString(R.string.goods),
                getResources().getString(R.string.store)};
        for (int i = 0; i < ints.length; i++) {
            EcFavoriteListFragment.Builder listFragmentBuilder = new EcFavoriteListFragment.Builder(mActivity, ints[i]);
            Fragment f = (Fragment) listFragmentBuilder.create();
            list.add(f);
        }
        // The child fragment manager is used because these pages are nested inside this fragment.
        EcFavoriteFragmentFPA ecMyFavouriteFragmentFPA = new EcFavoriteFragmentFPA(getChildFragmentManager(), list, tabTitle);
        mViewPager.setAdapter(ecMyFavouriteFragmentFPA);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
    }



    /*
     * Handle adapter, the FragmentPagerAdapter keeps every loaded fragment in memory.
     */
    public class EcFavoriteFragmentFPA extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentArrayList;
        private String[] mTitles;

        public EcFavoriteFragmentFPA(FragmentManager fm, ArrayList<Fragment> fragmentArrayList, String[] titles) {
            super(fm);
            this.mFragmentArrayList = fragmentArrayList;
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the titles by adapter position, so titles needs at least as many entries as
            // the fragment list.
            return mTitles[position];
        }
    }

    @Override
    public boolean onBackPressed() {
        // 调用清除缓存的方法
        presenter.clearCache();
        return super.onBackPressed();
    }

    public static class Builder extends EcFavoriteFragmentBuilder<EcFavoriteFragment> implements Parcelable {

        public Builder(){}
        /**
         * Builder has no state; writeToParcel writes nothing and this constructor reads nothing,
         * so unparcelling yields an equivalent empty builder.
         */
        protected Builder(Parcel in){}

        @Override
        public Fragment create() {
            return new EcFavoriteFragment();
        }

        /**
         * Opens EcFavoriteFragment in EcFavoriteActivity
         * @param context
         */
        public void displayInActivity(Context context) {
            // Hands over a new Builder under PAGE_TAG, the tag EcFavoriteActivity.goToFragment
            // requires before it displays anything.
            new EcFavoriteActivity.ABuilder(context, PAGE_TAG)
                    .setEcFavoriteFragmentBuilder(new Builder())
                    .display();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable so that getParcelableExtra in EcFavoriteActivity can rebuild the
         * builder.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
