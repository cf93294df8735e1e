/*
 * Hosts an image browser inside a FrameLayout, showing a list of image URLs and starting at a
 * chosen index. The Builder creates the fragment through PubImageGalleryFragment_.builder(), which
 * sets the URL list and index, then sets the callback separately. initView hands all three to an
 * image-browse builder that adds the browser to galleryFrameLayout. popBack closes the page by
 * popping the activity's back stack.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.utils.commonfragment.Com_ImageBrowseFragment;

import java.util.ArrayList;

public class PubImageGalleryFragment extends Fragment implements OnMerchantModuleShellListener {

    int mItemIndex;
    ArrayList<String> mUrlList;
    Com_ImageBrowseFragment.Com_ImageViewFragmentListener mOnCallBack;

    /**
     * Needs mUrlList and galleryFrameLayout set before it runs; mItemIndex picks the image shown
     * first.
     */
    protected void initView() {
        new HcImageBrowserFragmentBuilder(getActivity(), mUrlList)
                .setItemIndex(mItemIndex)
                .setOnImageViewFragmentCallBack(mOnCallBack)
                .add2View(galleryFrameLayout);
    }

    public void setOnCallBack(Com_ImageBrowseFragment.Com_ImageViewFragmentListener onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    FrameLayout galleryFrameLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Pops the activity's whole support back stack top entry, not just a child fragment of this
     * one.
     */
    @Override
    public void popBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onShare() {

    }

    @Override
    public void reAttach() {

    }

    class HcImageBrowserFragmentBuilder extends Com_ImageBrowseFragment.Builder{

        public HcImageBrowserFragmentBuilder(Context context, ArrayList<String> urlList) {
            super(context, urlList);
        }

        @Override
        protected int getContainerResID() {
            return 0;
        }
    }
    /**
     * itemIndex defaults to 0, so the first URL is shown unless setItemIndex is called.
     */
    public static class Builder extends MerchantFragmentBuilder<PubImageGalleryFragment> {
        private ArrayList<String> urlList;
        private int itemIndex = 0;
        private Com_ImageBrowseFragment.Com_ImageViewFragmentListener onCallBack;
        public Builder(Context context,ArrayList<String> urlList) {
            super(context);
            this.urlList = urlList;
        }


        public Builder setItemIndex(int itemIndex){
            this.itemIndex = itemIndex;
            return this;
        }

        public Builder setOnImageViewFragmentCallBack(Com_ImageBrowseFragment.Com_ImageViewFragmentListener onCallBack){
            this.onCallBack = onCallBack;
            return this;
        }

        @Override
        public PubImageGalleryFragment create() {
            // The URL list and index go through the underscore class's builder; the callback is
            // set afterwards because that builder is not given it.
            PubImageGalleryFragment pubImageGalleryFragment = PubImageGalleryFragment_.builder().mUrlList(urlList).mItemIndex(itemIndex).build();
            pubImageGalleryFragment.setOnCallBack(onCallBack);
            return pubImageGalleryFragment;
        }

        @Override
        public String getPageTag() {
            // Each gallery page uses its class's simple name as its tag.
            return PubImageGalleryFragment.class.getSimpleName();
        }
    }
}
