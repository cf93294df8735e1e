/*
 * Supplies one flash-sale list page for each entry of a time-slot list to a ViewPager, and titles
 * each page with the slot's formatted time above a state label. getItem builds a
 * FlashSaleListFragment for a position and routes its refresh events to the single
 * OnRefreshCallback the host sets. It also stores the fragment by position so getItemByPosition
 * can return it later. The time list decides the page count. After setSelectTimeList, call
 * notifyDataSetChanged before the pager reads the new count.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleListFragment;
import com.welbelia.utils.helper.Helper_Date;

import java.util.ArrayList;

public class FlashSalePagerAdapter extends FragmentPagerAdapter {
    private final String mActionSource;
    private Context mContext;
    private ArrayList<LimitTimeListBean> mSelectTimeList;
    /**
     * Fragments created by getItem, keyed by page position. A later getItem call for the same
     * position overwrites the stored entry.
     */
    private SparseArray<FlashSaleBaseFragment> mFlashSaleBaseFragmentSparseArray;
    private OnRefreshCallback mOnRefreshCallback;

    public FlashSalePagerAdapter(Context mContext, FragmentManager fm, ArrayList<LimitTimeListBean> selectTimeList, String actionSource) {
        super(fm);
        this.mContext=mContext;
        this.mSelectTimeList = selectTimeList;
        mActionSource = actionSource;
        mFlashSaleBaseFragmentSparseArray = new SparseArray<>();
    }

    public void setOnRefreshCallback(OnRefreshCallback callback) {
        mOnRefreshCallback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own position and the action source. FragmentPagerAdapter calls
        // getItem only when its FragmentManager holds no fragment for that position yet.
        FlashSaleListFragment fragment = new FlashSaleListFragment.Builder(mContext, position, mActionSource).create();
        fragment.setCallBack(new FlashSaleListFragment.OnFragmentCallBack() {
            @Override
            public void onFragmentRefresh() {
                // There is no null check on this path, so setOnRefreshCallback must be called
                // before any page can start a refresh.
                mOnRefreshCallback.onRefreshStart();
            }

            @Override
            public void closeRefreshUi() {
                if (mOnRefreshCallback != null) {
                    mOnRefreshCallback.onRefreshFinish();
                }
            }

            @Override
            public void onFragmentHeightChange(int listDataCount, int defaultHeightDp) {

            }
        });
        mFlashSaleBaseFragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mSelectTimeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String stateStr = "";

        // A null list, a position past its end or a null entry all give an empty title instead of
        // an exception.
        if (mSelectTimeList != null && mSelectTimeList.size() > position) {
            LimitTimeListBean limitTimeListBean = mSelectTimeList.get(position);
            if (limitTimeListBean != null) {
                int activityState = limitTimeListBean.getActivityState();
                // States 0, 1 and 2 each pick their own label string. Any other value leaves the
                // label empty, so the title is the formatted time followed by a bare line break.
                if (activityState==0) {
                    stateStr = mContext.getString(R.string.PanicBuyFragment1);
                } else if (1==activityState) {
                    stateStr = mContext.getString(R.string.PanicBuyFragment2);
                } else if (2==activityState){
                    stateStr = mContext.getString(R.string.PanicBuyFragment3);
                }
                return Helper_Date.Date_Transform_ToTime(limitTimeListBean.getActivityTime())+"\n"+stateStr;
            }
        }

        return "";
    }

    /**
     * The empty body replaces FragmentPagerAdapter's default, which detaches the page's fragment.
     * As a result, pages that leave the offscreen range stay attached, and the fragments stored
     * above remain usable.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public FlashSaleBaseFragment getItemByPosition(int position) {
        // The bound is the number of stored entries, not the largest key. With fragments stored at
        // 0 and 1, the size is 2, so position 1 returns its fragment and position 2 returns null.
        // SparseArray.get also returns null for a key that was never stored.
        if (mFlashSaleBaseFragmentSparseArray != null && mFlashSaleBaseFragmentSparseArray.size() > position) {
            return mFlashSaleBaseFragmentSparseArray.get(position);
        }
        return null;
    }

    public void setSelectTimeList(ArrayList<LimitTimeListBean> timeList) {
        mSelectTimeList = timeList;
    }


    public interface OnRefreshCallback {
        void onRefreshStart();
        void onRefreshFinish();
    }
}
