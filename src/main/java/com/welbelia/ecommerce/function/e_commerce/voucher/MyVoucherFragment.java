/*
 * A voucher screen with a ViewPager of three tabs. onViewCreated pairs each tab position with a
 * title and a class id in a SparseArray of PageFragmentObj, which VoucherListFragemntFPA receives
 * together with the positions. Each PageFragmentObj builds its VoucherListFragment on demand. The
 * Builder passes only the action source, through the fragment's arguments.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.voucher.adapter.VoucherListFragemntFPA;

/**
 * The user's own vouchers in three tabs: unused, used and expired. Each tab is a
 * VoucherListFragment whose class id picks the vouchers the server returns.
 */
public class MyVoucherFragment extends VoucherBaseFragment {
    public static final String PAGE_TAG = MyVoucherFragment.class.getSimpleName();

    /**
     * Class ids of VoucherListFragment in tab order: 0 unused, 1 used, 2 expired.
     */
    private static final int[] PAGE_CLASS_IDS = {0, 1, 2};

    private SparseArray<PageFragmentObj> mPageFragmentObjSparseArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view the base call returns is not used; this layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ec_my_voucher, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.my_voucher_title);

        // The titles follow the order of PAGE_CLASS_IDS, so index i gives tab i both its title and
        // its class id.
        int[] titles = {R.string.my_voucher_unused, R.string.used, R.string.expired};
        mPageFragmentObjSparseArray = new SparseArray<>();
        for (int position = 0; position < PAGE_CLASS_IDS.length; position++) {
            // Keyed by position, the same value each PageFragmentObj keeps as mPagePosition.
            mPageFragmentObjSparseArray.put(position,
                    new PageFragmentObj(position, getString(titles[position]), PAGE_CLASS_IDS[position]));
        }
        // The page positions handed to the adapter along with the SparseArray, in tab order.
        int[] positions = {0, 1, 2};

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager_my_voucher);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout_my_voucher);
        viewPager.setAdapter(new VoucherListFragemntFPA(getChildFragmentManager(), mPageFragmentObjSparseArray, positions));
        // A limit of 2 with 3 pages keeps all pages attached, so switching tabs does not destroy
        // and rebuild a list.
        viewPager.setOffscreenPageLimit(PAGE_CLASS_IDS.length - 1);
        // The tabs are built from the adapter's pages and titles and stay in step with the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * One tab: its position, title and the class id of its voucher list.
     */
    public class PageFragmentObj {
        public final int mPagePosition;
        private final CharSequence mPageTitle;
        private final int mClassId;

        PageFragmentObj(int pagePosition, CharSequence pageTitle, int classId) {
            mPagePosition = pagePosition;
            mPageTitle = pageTitle;
            mClassId = classId;
        }

        /**
         * As a non-static inner class it takes mActivity from the enclosing fragment, so it keeps
         * that fragment reachable; each call makes a new VoucherListFragment for this position and
         * class id.
         */
        public VoucherBaseFragment createFragment() {
            return new VoucherListFragment.Builder(mActivity)
                    .setPagePositionAndCallBack(mPagePosition, mClassId)
                    .create();
        }

        public CharSequence getPageTitle() {
            return mPageTitle;
        }
    }

    /**
     * Parcelable so it can travel in the intent; VoucherActivity sets the context again before
     * display.
     */
    public static class Builder extends VoucherFragmentBuilder<MyVoucherFragment> implements Parcelable {
        private String mActionSource;

        /**
         * @param actionSource where the user opened the vouchers from
         */
        public Builder(Context context, String actionSource) {
            super(context);
            mActionSource = actionSource;
        }

        @Override
        public MyVoucherFragment create() {
            MyVoucherFragment fragment = new MyVoucherFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ActionSource, mActionSource);
            fragment.setArguments(args);
            return fragment;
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
            // Only the action source is written; the context given to the constructor is not
            // parcelled.
            dest.writeString(mActionSource);
        }

        /**
         * Reads the one string that writeToParcel wrote, in the same position.
         */
        protected Builder(Parcel in) {
            mActionSource = in.readString();
        }

        /**
         * Lets the system rebuild a Builder from a parcel through the Parcel constructor above.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
