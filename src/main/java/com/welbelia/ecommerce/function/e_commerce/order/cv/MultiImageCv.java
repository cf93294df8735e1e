/*
 * Inflates a layout that holds a RecyclerView and, once initView is called, arranges it as a
 * vertical grid backed by MultiImageAdapter over this view's own ImageBean list. The list starts
 * empty, and the same list object is handed to the adapter. initView must run after the view
 * lookup, because it sets the layout manager and adapter on the RecyclerView that was found.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.order.adapter.MultiImageAdapter;
import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;
import com.welbelia.mainland.publibs.layout_manager.HsaGridLayoutManager;

import java.util.ArrayList;

public class MultiImageCv extends LinearLayout{

    private RecyclerView mOrderListRv;

    private ArrayList<ImageBean> mImageBeans = new ArrayList<>();

    private Listener mListener;

    public static interface Listener{
        void onTradeClick(TradeBean tradeBean);
        void onPayTradeClick(TradeBean tradeBean);
        void afterBuyerCancelTraderSucc(TradeBean tradeBean);

    }

    /**
     * A view built in code never gets onFinishInflate, so findView runs here instead.
     */
    public MultiImageCv(Context context) {
        super(context);
        initializeViews(context);
        findView();
    }

    public MultiImageCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cv_multi_images, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    private void findView() {
        mOrderListRv = (RecyclerView) this.findViewById(R.id.imageList_rv_cv_multi_images);
    }

    /**
     * count is passed with the context to HsaGridLayoutManager, and the grid is laid out
     * vertically. Each call builds a new layout manager and a new adapter and replaces the
     * previous ones on the RecyclerView.
     */
    public void initView(int count) {
        HsaGridLayoutManager hsaGridLayoutManager = new HsaGridLayoutManager(getContext(), count);
        hsaGridLayoutManager.setOrientation(HsaGridLayoutManager.VERTICAL);

        mOrderListRv.setLayoutManager(hsaGridLayoutManager);
        MultiImageAdapter.Listener imageAdapterListener = new MultiImageAdapter.Listener() {
            @Override
            public void onImageBtnClick(int position) {
                mImageBeans.size();
            }
        };
        // The adapter gets the current mImageBeans reference, an empty list until images are
        // added to it.
        MultiImageAdapter ordersAdapter = new MultiImageAdapter(getContext(), mImageBeans, imageAdapterListener);
        mOrderListRv.setAdapter(ordersAdapter);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * MultiImageCv. Each instance wraps a single Bitmap.
     */
    public class ImageBean {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_ADD = 1;

        private Bitmap mBitmap;

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }
}
