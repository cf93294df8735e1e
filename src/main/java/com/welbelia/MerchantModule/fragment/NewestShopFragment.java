/*
 * Shows up to two shops side by side, each as a logo and a name, and opens a shop's detail page
 * when its logo is tapped. The shops and the merchant class are only set through the
 * three-argument constructor; an instance made with the empty constructor or newInstance has no
 * shops, and the layout stays as inflated. Views are looked up and filled in onViewCreated.
 */
package com.welbelia.MerchantModule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class NewestShopFragment extends Fragment {
    ImageView mIv;
    TextView mTitleTv;
    ImageView mIv2;
    TextView mTitleTv2;
    private MerchantItem mMerchantItem;
    private MerchantItem mMerchantItem2;
    private MerchantClass mMerchantClass;

    /**
     * Stores the references as passed; either item may be null, and that slot is then left
     * unfilled.
     */
    public NewestShopFragment(MerchantItem merchantItem, MerchantItem merchantItem2, MerchantClass mMerchantClass) {
        this.mMerchantItem = merchantItem;
        this.mMerchantItem2 = merchantItem2;
        this.mMerchantClass = mMerchantClass;

    }

    /**
     * Leaves both items null, so findViews binds nothing.
     */
    public NewestShopFragment() {
        // Required empty public constructor
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public static NewestShopFragment newInstance(String param1, String param2) {
        NewestShopFragment fragment = new NewestShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.merchannt_moudule_fragment_newest_shop, container, false);
    }

    /**
     * getView() is non-null here because onCreateView has already returned the view.
     */
    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
    }

    /**
     * Each slot is filled only for a non-null item; a null item leaves its image, title and click
     * handling as the layout defines them.
     */
    private void findViews(View view) {
        mIv = (ImageView) view.findViewById(R.id.designview1_item_imageView);
        mTitleTv = (TextView) view.findViewById(R.id.designview1_item_textView);
        mIv2 = (ImageView) view.findViewById(R.id.designview1_item_imageView2);
        mTitleTv2 = (TextView) view.findViewById(R.id.designview1_item_textView2);
        // The second item is shown only when there is one: the last page of an odd number of shops
        // holds a single shop.
        if (mMerchantItem != null) {
            // Shows the 1:1 placeholder until the logo loads.
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.ec_loading_bg_cn_1_1)
                    .display(mIv, mMerchantItem.getLogoImage());

            mTitleTv.setText(mMerchantItem.getName());
            // Only the image is clickable; the title has no listener.
            mIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Passes the same "Merchantlist" source label that the search result list
                    // uses.
                    MerchantActivityV2.startMerchantDetailPage(getActivity(), mMerchantClass, mMerchantItem, "Merchantlist");

                }
            });
        }
        if (mMerchantItem2 != null) {
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.ec_loading_bg_cn_1_1)
                    .display(mIv2, mMerchantItem2.getLogoImage());

            mTitleTv2.setText(mMerchantItem2.getName());
            mIv2.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    MerchantActivityV2.startMerchantDetailPage(getActivity(), mMerchantClass, mMerchantItem2, "Merchantlist");

                }
            });
        }
    }
}
