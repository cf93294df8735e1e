/*
 * RecyclerView adapter for one time slot of the flash-sale list, which mixes product rows
 * (PanicBuyGroupBean) and banner rows (AdvertisementListBean). getItemViewType tells them apart by
 * the bean's runtime type. The slot's activity state is read once in the constructor from the
 * cached time-slot list, and it decides what each product row shows. In state 0 a row shows a
 * reminder count and a remind toggle button; in states 1 and 2 it shows sold progress and a detail
 * button. Row taps go to PanicProductListAdapterListener, while button actions and banner
 * impressions go to the OnClickCallBack passed to setCallBack. A remind toggle flips the bean at
 * once, then a callback registered on FlashSaleListFragment either commits or reverts the change.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyGroupBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleListFragment;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class FlashSaleListAdapter extends RecyclerView.Adapter{

    /**
     * View type codes. getItemViewType returns the advertisement code only for
     * AdvertisementListBean items; every other case, including a null bean or an out-of-range
     * position, gets the product code.
     */
    public static final int ITEM_VIEW_TYPE_FLASH_SALE_PRODUCT = 2;
    public static final int ITEM_VIEW_TYPE_ADVERTISEMENT = 1;
    /**
     * Item count reported when no list was supplied.
     */
    public static final int DATA_BEAN_SIZE_DEFAULT = 0;

    ///////////////////////////////////////////////////////////////////////////
    // Variable
    ///////////////////////////////////////////////////////////////////////////

    private Context mContext;
    /**
     * Stays null while nobody is logged in, which makes the remind button open the login flow. It
     * is refreshed after a successful login in showLoginDialog.
     */
    private User mUser;

    /**
     * Holds the caller's list by reference. appendFlashSaleAdsList and clearFlashSaleListBeen
     * therefore change the caller's list too.
     */
    private ArrayList<FlashSaleListBean> mFlashSaleListBeanList;
    /**
     * Stays at Java's default 0 when the cache has no entry for the slot position. A missing slot
     * is therefore treated like state 0.
     */
    private int mActivityState;
    /**
     * Only matters in state 0: when true, the row button opens the product detail instead of
     * toggling the reminder.
     */
    private boolean IsPrepare;

    private PanicProductListAdapterListener mPanicProductListAdapterListener;

    /**
     * Both listeners are rebuilt on every initBtn call, so these fields only ever hold the most
     * recently bound row's listeners. Each button keeps the instance it was given at bind time.
     */
    private View.OnClickListener mOnClickListener_changePush;
    private View.OnClickListener mOnClickListener_goDetail;

    OnClickCallBack mOnClickCallBack;

    ///////////////////////////////////////////////////////////////////////////
    // Structure
    ///////////////////////////////////////////////////////////////////////////

    public FlashSaleListAdapter(Context context, ArrayList<FlashSaleListBean> FlashSaleListBeanList,
                                int position, boolean isPrepare,
                                PanicProductListAdapterListener panicProductListAdapterListener){
        mContext = context;
        mFlashSaleListBeanList = FlashSaleListBeanList;
        IsPrepare = isPrepare;
        mPanicProductListAdapterListener = panicProductListAdapterListener;
        try {
            // If nobody is logged in, the exception leaves mUser null.
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        ArrayList<LimitTimeListBean> limitTimeListBeen = FlashSaleDataManager.getFlashSaleDataCache().getLimitTimeListBeen();
        // position indexes the cached time-slot list. For example, with 3 slots, position 2 reads
        // the third slot's state, while position 3 leaves mActivityState at 0.
        if(limitTimeListBeen != null && limitTimeListBeen.size() > position)
        {
            mActivityState = limitTimeListBeen.get(position).getActivityState();
        }
    }

    public void setCallBack(OnClickCallBack callBack){
        mOnClickCallBack = callBack;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (ITEM_VIEW_TYPE_FLASH_SALE_PRODUCT == viewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_ec_panic_buy, null);
            viewHolder = new PanicBuyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_ec_flash_sale_ads, null);
            viewHolder = new FlashSaleAdsViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final int lItemViewType = getItemViewType(position);

        // Stale positions bind nothing, so the holder keeps its previous contents.
        if (mFlashSaleListBeanList == null || mFlashSaleListBeanList.size() <= position) {
            return;
        }

        if (ITEM_VIEW_TYPE_FLASH_SALE_PRODUCT == lItemViewType) {

            PanicBuyViewHolder panicBuyViewHolder = (PanicBuyViewHolder) viewHolder;

            // This cast relies on getItemViewType: every item that is not an advertisement must be
            // a PanicBuyGroupBean.
            final PanicBuyGroupBean panicBuyGroupBean = (PanicBuyGroupBean) mFlashSaleListBeanList.get(position);
            final PanicBuyBean lPanicBuyBean = panicBuyGroupBean.getPanicBuyBean();

            // A group with no PanicBuyBean returns here before any view or listener is set.
            if(lPanicBuyBean == null)
                return;

            //set unit
            PriceUtils.setmPriceUnit(mContext.getResources().getString(R.string.price_unit_positive));

            //img
            new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                                     .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                                     .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                                     .display(panicBuyViewHolder.mIcon, lPanicBuyBean.getLogoImage());

            //price
            panicBuyViewHolder.mPrice.setText(PriceUtils.getPriceString2showCN(lPanicBuyBean.getPrice()));

            //original price
            panicBuyViewHolder.mOriginalPrice.setText(PriceUtils.getPriceString2showCN(lPanicBuyBean.getOriginalPrice()));
            // Draws the original price with a strike-through line.
            panicBuyViewHolder.mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //name
            panicBuyViewHolder.mName.setText(lPanicBuyBean.getProductName());

            //hadbuy progress
            panicBuyViewHolder.mHadBuyCount.setVisibility(View.GONE);
            // State 0 hides the percentage and progress bar and shows the reminder count. The
            // count view was hidden just above, so each branch decides its own visibility.
            if(mActivityState == 0)
            {
                panicBuyViewHolder.mHadBuyPercent.setVisibility(View.GONE);
                panicBuyViewHolder.mProgressView.setVisibility(View.GONE);
                panicBuyViewHolder.mHadBuyCount.setText(mContext.getString(R.string.set_reminders,
                        String.valueOf(lPanicBuyBean.getRemindNum())));
                panicBuyViewHolder.mHadBuyCount.setVisibility(View.VISIBLE);
            }else if(mActivityState == 2 || mActivityState == 1){
                panicBuyViewHolder.mProgressView.setProgress(Math.round(lPanicBuyBean.getSoldPercent()));
                // At 100 percent or more, the label shows the sold-out info instead of a
                // percentage.
                if(lPanicBuyBean.getSoldPercent() >= 100)
                {
                    panicBuyViewHolder.mHadBuyPercent.setText(lPanicBuyBean.getSoldOutInfo());
                    panicBuyViewHolder.mHadBuyCount.setVisibility(View.GONE);
                }
                else
                {
                    panicBuyViewHolder.mHadBuyPercent.setText(mContext.getString(R.string.claimed) + " " + lPanicBuyBean.getSoldPercent() + "%");
                    panicBuyViewHolder.mHadBuyCount.setVisibility(View.GONE);
                }
            }

            //state
            panicBuyGroupBean.setIsRemindMe(lPanicBuyBean.isRemindMe());
            initBtn(panicBuyViewHolder.mBuy, panicBuyGroupBean,panicBuyViewHolder.mHadBuyCount);
            // Captures the bound position and view type, and reports them to the listener together
            // with the product id.
            panicBuyViewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if(mPanicProductListAdapterListener != null){
                        mPanicProductListAdapterListener.onProductItemClick(position, lItemViewType, lPanicBuyBean.getProductId());
                    }
                }
            });

        } else {

            AdvertisementListBean lAdvertisementListBean = (AdvertisementListBean)mFlashSaleListBeanList.get(position);
            FlashSaleAdsViewHolder flashSaleAdsViewHolder = (FlashSaleAdsViewHolder)viewHolder;

            if(lAdvertisementListBean != null){
                // Sizes the banner to a quarter of the screen width. For example, a 1080 px wide
                // display gives a height of 270 px.
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                flashSaleAdsViewHolder.mAdsImg.getLayoutParams().height = width/4;
                flashSaleAdsViewHolder.mAdsImg.requestLayout();

                new ImageBuilder().setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                        .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                        .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                        .display(flashSaleAdsViewHolder.mAdsImg, lAdvertisementListBean.getImageUrl());
            }

            // This listener is attached even when the bean is null, and in that case it passes
            // null to onAdsItemClick.
            flashSaleAdsViewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if(mPanicProductListAdapterListener != null){
                        mPanicProductListAdapterListener.onAdsItemClick(lAdvertisementListBean);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 (DATA_BEAN_SIZE_DEFAULT) when no list is set.
        return mFlashSaleListBeanList != null ? mFlashSaleListBeanList.size() : DATA_BEAN_SIZE_DEFAULT;
    }

    @Override
    public int getItemViewType(int position) {

        // The product type is the fallback for out-of-range positions and null beans.
        int lItemViewType = ITEM_VIEW_TYPE_FLASH_SALE_PRODUCT;

        if (mFlashSaleListBeanList != null && mFlashSaleListBeanList.size() > position) {
            FlashSaleListBean lFlashSaleListBean = mFlashSaleListBeanList.get(position);
            if (null != lFlashSaleListBean) {
                // A bean that is both a PanicBuyGroupBean and an AdvertisementListBean is treated
                // as a product.
                if (!(lFlashSaleListBean instanceof PanicBuyGroupBean) && lFlashSaleListBean instanceof AdvertisementListBean) {
                    lItemViewType = ITEM_VIEW_TYPE_ADVERTISEMENT;
                } else {
                    lItemViewType = ITEM_VIEW_TYPE_FLASH_SALE_PRODUCT;
                }
            }

        }

        return lItemViewType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Records a banner impression each time an ad row is attached to the window. Scrolling the
        // row out of view and back in therefore records it again.
        int lViewHolderPosition = holder.getLayoutPosition();

        if (mFlashSaleListBeanList != null && mFlashSaleListBeanList.size() > lViewHolderPosition) {
            FlashSaleListBean lFlashSaleListBean = mFlashSaleListBeanList.get(lViewHolderPosition);
            if (lFlashSaleListBean instanceof AdvertisementListBean && mOnClickCallBack != null) {
                mOnClickCallBack.insertVisitRecord((AdvertisementListBean) lFlashSaleListBean, "6");
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method
    ///////////////////////////////////////////////////////////////////////////

    private void initBtn(final TextView textView, final PanicBuyGroupBean panicBuyGroupBean, final TextView remindNumTv){
        // Sets the text size and click target of the row button, using the slot state, IsPrepare,
        // the sold percentage and the remind flag.
        final PanicBuyBean lPanicBuyBean = panicBuyGroupBean.getPanicBuyBean();
        // English uses the smaller 11sp button text, all others 15sp.
        if(ECommerce.getConfiguration().getLanguageId() == ECommerce.LANGUAGE_ID_ENGLISH)
        {
            textView.setTextSize(11f);
        }
        else
        {
            textView.setTextSize(15f);
        }

        // Only works for a logged-in user. It flips the group's remind flag immediately, then
        // registers the reply callback, then sends the new flag through mOnClickCallBack. If the
        // callback's first argument is true, the flipped flag and the returned count are copied
        // into the bean and the views. If it is false, the group is toggled back, which undoes the
        // tap. mOnClickCallBack must be set before the button is tapped.
        mOnClickListener_changePush = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if(mUser != null){
                    panicBuyGroupBean.toggle();
                    // Registered before changePush is called, so that the reply can reach this
                    // row's button and count views.
                    FlashSaleListFragment.setPushStateCallBack(new FlashSaleListFragment.changePushStateCallBack() {
                        @Override
                        public void changePushState(boolean remindMe, int remindNum) {
                            if(remindMe){
                                boolean IsRemindMe = panicBuyGroupBean.isRemindMe();
                                panicBuyGroupBean.getPanicBuyBean().setRemindMe(IsRemindMe);
                                panicBuyGroupBean.getPanicBuyBean().setRemindNum(remindNum);
                                if(IsRemindMe){
                                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter1));
                                }else{
                                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter2));
                                }
                                remindNumTv.setText(mContext.getString(R.string.set_reminders, String.valueOf(remindNum)));
                            }else{
                                panicBuyGroupBean.toggle();
                            }
                        }
                    });
                    mOnClickCallBack.changePush(lPanicBuyBean.getProductId(), panicBuyGroupBean.isRemindMe());
                }else{
                    showLoginDialog(mContext);
                }
            }
        };

        // Opens the product detail through mOnClickCallBack, which must already be set.
        mOnClickListener_goDetail = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mOnClickCallBack.goDetail(lPanicBuyBean.getProductId());
            }
        };

        // State 0 with IsPrepare shows PanicBuyListAdapter3 and opens the detail. State 0 without
        // IsPrepare shows PanicBuyListAdapter1 or PanicBuyListAdapter2, depending on the remind
        // flag, and toggles the reminder. Any other state opens the detail, with
        // PanicBuyListAdapter4 at 100 percent or more sold and PanicBuyListAdapter5 below that.
        if(mActivityState == 0){
            if(IsPrepare){
                textView.setText(mContext.getString(R.string.PanicBuyListAdapter3));
                textView.setOnClickListener(mOnClickListener_goDetail);
            }else{
                if(lPanicBuyBean.isRemindMe()){
                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter1));
                }else{
                    textView.setText(mContext.getString(R.string.PanicBuyListAdapter2));
                }
                textView.setOnClickListener(mOnClickListener_changePush);
            }
        }else{
            if(lPanicBuyBean.getSoldPercent() >= 100){
                textView.setText(mContext.getString(R.string.PanicBuyListAdapter4));
                textView.setOnClickListener(mOnClickListener_goDetail);
            }else{
                textView.setText(mContext.getString(R.string.PanicBuyListAdapter5));
                textView.setOnClickListener(mOnClickListener_goDetail);
            }
        }

    }

    /**
     * ArrayList.addAll returns false for an empty input, so appending nothing skips the refresh.
     */
    public void appendFlashSaleAdsList(ArrayList<FlashSaleListBean> flashSaleListBeans) {
        if(mFlashSaleListBeanList.addAll(flashSaleListBeans)){
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView. A later append, or the caller, has to trigger the refresh.
     */
    public void clearFlashSaleListBeen(){
        mFlashSaleListBeanList.clear();
    }

    /**
     * Runs the login check. On success it shows a toast and reloads mUser, so the next tap on the
     * remind button goes through. The tap that started the login is not replayed.
     */
    private void showLoginDialog(Context context) {
        CheckLoginListener loginListener = new CheckLoginListener() {
            @Override
            public void loginSuccess(User user) {
                Toast.Short(context, mContext.getString(R.string.PanicBuyListAdapter6));
                try {
                    mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginFailure() {
                super.loginFailure();
            }

            @Override
            public void loginCancle() {
                super.loginCancle();
            }
        };
        ECommerce.getInstance().getPersonalCenterModule().checkUserLogin(context, loginListener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner Class
    ///////////////////////////////////////////////////////////////////////////

    class PanicBuyViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIcon;

        private TextView mName;

        private TextView mPrice;

        private TextView mOriginalPrice;

        private TextView mAllSell;

        private ProgressBar mProgressView;

        private TextView mHadBuyPercent;

        private TextView mHadBuyCount;

        private TextView mBuy;

        public PanicBuyViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView)itemView.findViewById(R.id.icon_tv_pb);
            mName = (TextView)itemView.findViewById(R.id.name_tv_pb);
            mPrice = (TextView)itemView.findViewById(R.id.Price_tv_pb);
            mOriginalPrice = (TextView)itemView.findViewById(R.id.OriginalPrice_tv_pb);
            mProgressView = (ProgressBar)itemView.findViewById(R.id.progress_sp_pb);
            mBuy = (TextView)itemView.findViewById(R.id.buy_tv_pb);
            mHadBuyPercent = (TextView)itemView.findViewById(R.id.hadBuyPercent_tv_pb);
            mHadBuyCount = (TextView)itemView.findViewById(R.id.hadBuyCount_tv_pb);
            mAllSell = (TextView)itemView.findViewById(R.id.allSell_tv_pb);

        }

    }

    /**
     * Holds only the banner image, which onBindViewHolder resizes to a quarter of the screen
     * width.
     */
    class FlashSaleAdsViewHolder extends RecyclerView.ViewHolder{

        ImageView mAdsImg;

        public FlashSaleAdsViewHolder(View itemView) {
            super(itemView);
            mAdsImg = (ImageView) itemView.findViewById(R.id.item_flash_sale_ads_img);

        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface
    ///////////////////////////////////////////////////////////////////////////

    public interface PanicProductListAdapterListener{

        /**
         * Receives the bound adapter position, the row's view type and the product id.
         */
        void onProductItemClick(int position, int itemViewType, long productId);

        /**
         * The bean can be null when the banner row was bound without data.
         */
        void onAdsItemClick(AdvertisementListBean advertisementListBean);

    }

    public interface OnClickCallBack {
        /**
         * Receives the already-toggled remind flag. The result is expected back through
         * FlashSaleListFragment's push-state callback.
         */
        void changePush(long ProductId, boolean IsRemindMe);

        void goDetail(long ProductId);

        /**
         * onViewAttachedToWindow is the caller and always passes the record type "6".
         */
        void insertVisitRecord(AdvertisementListBean advertisementListBean, String recordType);
    }

}
