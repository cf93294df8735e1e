/*
 * Shows one gift redemption record. The fragment builds a GiftRedemptRecordDetailPresenter from
 * its arguments and attaches itself as that presenter's view. It asks the presenter to load the
 * record when the view is created, on every resume, and whenever the empty or failure text is
 * tapped. The presenter answers through the GiftRedemptRecordDetailView callbacks, which switch a
 * ViewAnimator between a QR-code layout, a redeemed/returned layout, loading, empty and failure
 * children. The record and its pick-up way list stay in the presenter and are read from it by the
 * click handlers, the QR dialog and PickUpWayListAdapter. Builder creates the fragment with the
 * record id in its arguments and can be written to a Parcel.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.presenter.GiftRedemptRecordDetailPresenter;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordDetailView;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class GiftRedemptRecordDetailFragment extends GiftRedemptRecordBaseFragment implements GiftRedemptRecordDetailView {

    /**
     * Simple class name, returned by Builder.getPageTag so the page can be identified by its tag.
     */
    public final static String PAGE_TAG = GiftRedemptRecordDetailFragment.class.getSimpleName();

    /**
     * Created in onViewCreated and detached in onDestroyView. The click handlers, the adapter and
     * the display callbacks all read the record through it, so they are only usable once the view
     * has been created.
     */
    private GiftRedemptRecordDetailPresenter mGiftRedemptRecordDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so nothing reached from here may touch the
        // view fields.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.giftredemptrecord_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle lArguments = getArguments();
        // The key must match the one Builder.create puts into the arguments, or the presenter
        // receives a null id.
        String lGiftRedemptRecordId = lArguments.getString("ARG_GiftRedemptRecordId");
        // Both argument values are passed to the presenter's constructor, and the fragment keeps
        // no copy of them.
        String qrCode = lArguments.getString("ARG_QrCode");

        mGiftRedemptRecordDetailPresenter = new GiftRedemptRecordDetailPresenter(lGiftRedemptRecordId, qrCode);
        // Attaching before uiAction and before the load request means the presenter's callbacks
        // can reach this fragment as soon as loading starts.
        mGiftRedemptRecordDetailPresenter.attachView(this);

        // The view fields must be bound before the load request below, because the show callbacks
        // write straight into them.
        uiAction();

        mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();//获取兑换码详情
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated. A new presenter is built the next time a view is
        // created.
        mGiftRedemptRecordDetailPresenter.detachView(false);
    }




    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here only because uiAction is called from onViewCreated, after
        // onCreateView has returned the inflated layout.
        findViews(getView());
        initUI();
    }


    // --------------------------------------------------------------------------------------------------------------
    //      控件布局
    // --------------------------------------------------------------------------------------------------------------
    LinearLayout mGiftItem;
    /**
     * Child order in the layout is fixed by the show methods: 0 is the QR-code layout, 1 the
     * redeemed/returned layout, 2 loading, 3 empty, 4 failure. Reordering the children breaks
     * every callback.
     */
    ViewAnimator mViewAnimator;

    /**
     * Tapping the failure text asks the presenter to load again.
     */
    TextView mFailTv;

    /**
     * Tapping the empty text also retries the load.
     */
    TextView mEmptyTv;

    TextView mGiftActivity;// 兑换活动名称；
    TextView mPickUpWay;

    /**
     * Holds the label for the time row. Status 3 replaces it with the return-time string.
     */
    TextView mTimeTitle;

    TextView mRedeemTime;
    TextView mGiftName;
    ImageView mIconIv;
    /**
     * Tapping opens the QR dialog built from the record's simple code. Status 3 hides it.
     */
    TextView mShowQrCode;

    ImageView mIconIv1;
    View mQrCodeRl;
    ImageView mQrCodeIv;
    TextView mExpiredTipsTv;
    /**
     * Like mGiftItem, tapping it opens the gift detail page.
     */
    LinearLayout mGiftRedemptRecordItem;
    TextView mTitleTv;
    RecyclerView mPickUpWayList;
    /**
     * Container of the pick-up way row. Shown for status 2 and hidden for status 3.
     */
    View mPickUpWayLl;
    TextView mDeadlineForKeeping;
    TextView mDeadlineForKeeping1;

    private void findViews(View view) {
        // Ids come from both the redeemed layout (the giftredemptrecord_fragment_detail suffix)
        // and the QR layout (the gift_fragment_redeem_detail suffix). All of them live under the
        // one inflated fragment view.
        mGiftItem = (LinearLayout) view.findViewById(R.id.giftItem_giftredemptrecord_fragment_detail);

        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_giftredemptrecord_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_giftredemptrecord_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_giftredemptrecord_fragment_detail);


        mGiftActivity = (TextView) view.findViewById(R.id.GiftActivity_giftredemptrecord_fragment_detail);
        mPickUpWay = (TextView) view.findViewById(R.id.PickUpWay_giftredemptrecord_fragment_detail);

        mTimeTitle = (TextView) view.findViewById(R.id.timeTitle_giftredemptrecord_fragment_detail);
        mRedeemTime = (TextView) view.findViewById(R.id.RedeemTime_giftredemptrecord_fragment_detail);
        mGiftName = (TextView) view.findViewById(R.id.titleTv_giftredemptrecord_fragment_detail);
        mIconIv = (ImageView) view.findViewById(R.id.iconIv_giftredemptrecord_fragment_detail);
        mShowQrCode = (TextView) view.findViewById(R.id.Detail_stamps_item_gift_lis);

        mIconIv1 = (ImageView) view. findViewById(R.id.iconIv_gift_fragment_redeem_detail);
        mQrCodeRl =  view.findViewById(R.id.qrCodeRL_gift_fragment_redeem_detail);
        mQrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv_gift_fragment_redeem_detail);
        mExpiredTipsTv = (TextView)  view.findViewById(R.id.ExpiredTipsTv_gift_fragment_redeem_detail);

        mGiftRedemptRecordItem =(LinearLayout)  view.findViewById(R.id.giftItem_gift_fragment_redeem_detail);

        mTitleTv = (TextView)  view.findViewById(R.id.titleTv_gift_fragment_redeem_detail);


        mPickUpWayList = (RecyclerView)  view.findViewById(R.id.PickUpWay_gift_fragment_redeem_detail);
        mPickUpWayLl =   view.findViewById(R.id.PickUpWayLl_gift_fragment_redeem_detail);
        mDeadlineForKeeping = (TextView) view. findViewById(R.id.DeadlineForKeeping_gift_fragment_redeem_detail);

        mDeadlineForKeeping1 = (TextView) view. findViewById(R.id.DeadlineForKeeping1_gift_fragment_redeem_detail);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    // -------------------------------------------------------------------

    private void initViews() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        // A LinearLayoutManager with no orientation argument lays the pick-up ways out vertically.
        mPickUpWayList .setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Set in initViews and reused by PickUpWayListAdapter.onCreateViewHolder, so the adapter must
     * not create holders before initViews has run.
     */
    private LayoutInflater mLayoutInflater;


    private void setOnInteractListener() {
        // Both gift items lead to the same gift detail page, keyed by the gift id of the loaded
        // record.
        mGiftItem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reads the presenter's current record at tap time, so it depends on a record
                // having been loaded before the user taps.
                String lGiftId = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean().getGiftDetails().getGiftId();
                getContainerView().showGiftDetailPage(getActivity(), GiftRedemptRecordDetailFragment.this, lGiftId);
            }
        });
        mGiftRedemptRecordItem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String lGiftId = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean().getGiftDetails().getGiftId();
                getContainerView().showGiftDetailPage(getActivity(), GiftRedemptRecordDetailFragment.this, lGiftId);
            }
        });
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Retry: the presenter reloads and reports back through the show callbacks.
                mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();
            }
        });
        mShowQrCode.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                GiftRedemptRecordBean lData = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean();
                showQrCodeDialog(lData);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces full window brightness while the page is in the foreground. onPause removes the
        // override, so it never outlives the page.
        SysRes.setWindowBrightnessOverrideFull(getActivity());
        // Reloading on every resume means a record whose status changed on another page is redrawn
        // with the right layout on return.
        mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        SysRes.setWindowBrightnessOverrideNone(getActivity());
    }

    private void showQrCodeDialog(GiftRedemptRecordBean giftRedemptRecordBean) {
        View lDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.gift_dialog_qrcode, null, false);
        ImageView qrCodeIv = (ImageView) lDialogView.findViewById(R.id.iconIv_gift_dialog_qrcode);
        TextView noTv = (TextView) lDialogView.findViewById(R.id.noTv_gift_dialog_qrcode);

        // The dialog encodes the simple code, whereas the QR layout in
        // showGiftRedemptRecordDetailUi encodes getQRCode().
        String simpleCode = giftRedemptRecordBean.getSimpleQRCode();

        Bitmap lBitmap = QrHelper.createQrBitmap(simpleCode);
        qrCodeIv.setImageBitmap(lBitmap);

        // The label string, one space, then the same simple code that the bitmap encodes, so the
        // code can be read out if scanning fails.
        noTv.setText(getString(R.string.givinggift_5_10_No) + " "+ simpleCode);

        // No buttons are added. The dialog is cancelable, so it is closed by cancelling, for
        // example with the back key.
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(lDialogView)
                .show();
    }

    // --------------------------------------------------------------------------------------------------------------
    //      作用： 列表数据适配器
    // --------------------------------------------------------------------------------------------------------------
    static class PickUpWayVh extends RecyclerView.ViewHolder {

        /**
         * Row container. Tapping it dials the pick-up way's phone number.
         */
        LinearLayout mPickUpWay;
        TextView mTitleTv;
        ImageView mIv;
        TextView mDescTv;
        /**
         * Tapping it opens the pick-up way's HTML description.
         */
        TextView mDetail;

        PickUpWayVh(View itemView) {
            super(itemView);
            mPickUpWay = (LinearLayout) itemView.findViewById(R.id.pickUpWay_pickupway_item_list2);
            mIv= (ImageView) itemView.findViewById(R.id.PickUpIcon_pickupway_item2_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.PickUpName_pickupway_item2_list);
            mDetail = (TextView) itemView.findViewById(R.id.Detail_pickupway_item2_list);
            mDescTv = (TextView) itemView.findViewById(R.id.PickUpWayDesc_pickupway_item2_list);
        }

        /**
         * Inflates with attachToRoot false, because RecyclerView adds the row to the parent
         * itself.
         */
        private static PickUpWayVh newHolder(LayoutInflater inflater,
                                             final ViewGroup parent) {
            return new PickUpWayVh(inflater.inflate(
                    R.layout.pickupway_item_list2, parent, false));
        }

    }

    public class PickUpWayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater stored in initViews. The adapter is only set in
            // showGiftRedemptRecordDetailUi, which the presenter calls after uiAction has run.
            LayoutInflater lLayoutInflater = mLayoutInflater;
            return PickUpWayVh.newHolder(lLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PickUpWayVh vh = (PickUpWayVh) holder;
            // Declared final so the click listeners below can capture this row's item. Assumes the
            // presenter returns an item for every position from 0 up to getPickUpWayListSize() -
            // 1.
            final PickUpWayBean lItem = mGiftRedemptRecordDetailPresenter.getPickUpWayBean8Position(position);
            vh.mTitleTv.setText(lItem.getName());
            vh.mDescTv.setText(lItem.getSketch());
               // Every row shows the same locker drawable, whatever the pick-up way.
               new ImageBuilder().display(vh.mIv, R.drawable.givinggift_locker);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vh.mPickUpWay.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    // callPhone comes from the base fragment and receives this row's phone number.
                    callPhone(lItem.getPickUpWayPhoneNum());
                }
            });
            vh.mDetail.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    // Opens the HTML description, with the pick-up way's name passed as the second
                    // argument.
                    getContainerView().openHtmlContent(lItem.getDesc(),lItem.getName());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so a fresh adapter always reflects the
            // list the presenter currently holds.
            return mGiftRedemptRecordDetailPresenter.getPickUpWayListSize();
        }


    }


    // --------------------------------------------------------------------------------------------------------------
    //      作用： 视图变化
    // --------------------------------------------------------------------------------------------------------------
    @Override
    public void showGiftRedemptRecordDetailUi() {
        GiftRedemptRecordBean lData = mGiftRedemptRecordDetailPresenter.getGiftRedemptRecordBean();
        // Status 2 and status 3 both show the redeemed layout (child 1) and differ in the time row
        // and in pick-up way visibility. Every other status value shows the QR-code layout (child
        // 0).
        switch(lData.getStatus()) {
            case 2:
                getToolBarManager().setTitle(getString(R.string.givinggift_5_0));
                String GiftActivityName = lData.getGiftActivityDetails().getName();
                mGiftActivity .setText(GiftActivityName);// 要根据兑换码 获取兑换活动名称；


                PickUpWayBean lPickUpWay  =  lData.getGiftPickUpWay();
                // A null pick-up way leaves the text view unchanged.
                if (lPickUpWay != null) {
                    mPickUpWay.setText(lPickUpWay.getName());//  要根据 兑换码的取卡方式  从取卡方式里面获取；
                }
                SysRes.setVisibleOrGone(mPickUpWayLl,true);

                // Joda pattern: the run of spaces is copied literally, so the date and the
                // hour:minute appear with a wide gap between them.
                mRedeemTime.setText(lData.getRedemptTime().toString("yyyy-MM-dd                         HH:mm"));

                GiftBean lGiftBean = lData.getGiftDetails();//   根据兑换码获取礼品 的名称 ；
                mGiftName.setText(lGiftBean.getName());
                // Center-crop scaling fills the icon frame with the gift's first image.
                new ImageBuilder()
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .display(mIconIv, lGiftBean.getFirstImage());
                mViewAnimator.setDisplayedChild(1);
                break;
            case 3:
                getToolBarManager().setTitle(getString(R.string.givinggift_5_0));
                String GiftActivityName1 = lData.getGiftActivityDetails().getName();
                mGiftActivity .setText(GiftActivityName1);// 要根据兑换码 获取兑换活动名称；

                PickUpWayBean lPickUpWay2  =  lData.getGiftPickUpWay();
                if (lPickUpWay2 != null) {
                    mPickUpWay.setText(lPickUpWay2.getName());//  要根据 兑换码的取卡方式  从取卡方式里面获取；
                }
               // Status 3 hides the pick-up way row and relabels the time row as return time,
               // which is filled from getReturnTime() instead of the redemption time.
               SysRes.setVisibleOrGone(mPickUpWayLl,false);
                mTimeTitle.setText(R.string.givinggift_5_7_Return_Time);//取卡方式名称改为“返回时间”；

                DateTime lReturnTime = lData.getReturnTime();// 该兑换码 状态 为未提取， 取卡方式显示为 返回时间；
                mRedeemTime.setText(lReturnTime.toString("yyyy-MM-dd                         HH:mm"));


                GiftBean lGiftBean2 = lData.getGiftDetails();//   根据兑换码获取礼品 的名称 ；
                mGiftName.setText(lGiftBean2.getName());
                new ImageBuilder()
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .display(mIconIv, lGiftBean2.getFirstImage());
                mViewAnimator.setDisplayedChild(1);  // -- 该兑换码 状态 为未提取， 不要展示取卡码 ； 要展示礼品图片。
                // Hiding the QR button is the only visibility change that status 2 does not
                // mirror.
                SysRes.setVisibleOrGone(mShowQrCode,false);
                break;
            // Reached for any status other than 2 or 3, including values the code does not name.
            default:
                getToolBarManager().setTitle(getString(R.string.givinggift_3_0));
                // The QR image encodes the full code from getQRCode().
                Bitmap lBitmap = QrHelper.createQrBitmap(lData.getQRCode());
                mQrCodeIv.setImageBitmap(lBitmap);

                 boolean afterEndTime = lData.isAfterEndTime();
                // The expired tip is visible only when the record reports it is past its end time,
                // and gone otherwise.
                SysRes.setVisibleOrGone(mExpiredTipsTv, afterEndTime);

                GiftBean lGiftBean3 = lData.getGiftDetails();//   根据兑换码获取礼品 的名称 ；

                new ImageBuilder()
                        .display(mIconIv1, lGiftBean3.getFirstImage());

                mTitleTv.setText(lGiftBean3.getName());

                // Keeps only the date part of the gift's keeping deadline. This same string fills
                // both deadline texts below.
                String deadlineForKeeping = lGiftBean3.getDeadlineForKeeping().toString("yyyy-MM-dd");
                    String lDrawDesc =      String.format(getString(R.string.givinggift_3_4)
                            , deadlineForKeeping);
                mDeadlineForKeeping.setText(lDrawDesc);
                // 活动要预览


                boolean afterStartTime = lData.isAfterStartTime();// 兑换开始时间 <= now;

                String lDrawDesc1;
               // If redemption has started, the text uses one format with the deadline. Otherwise
               // the "not open" format receives the start date and then the deadline, in that
               // order, matching its placeholders.
               if (afterStartTime){
                     lDrawDesc1 =      String.format(getString(R.string.givinggift_3_6)
                            ,  deadlineForKeeping);
               }else{

                    lDrawDesc1 =      String.format(getString(R.string.givinggift_5_13_ift_redemption_is_not_open)
                            ,   new DateTime(lGiftBean3.getStartTime()).toString("yyyy-MM-dd")
                           ,  deadlineForKeeping);

               }
                mDeadlineForKeeping1.setText(lDrawDesc1);


                // A new adapter on each refresh makes the list rebind from the presenter's current
                // pick-up ways.
                mPickUpWayList.setAdapter(new PickUpWayListAdapter());  //取卡方式


                // Child 0 is the QR-code layout.
                mViewAnimator.setDisplayedChild(0);  // -- 展示取卡码 ； 不展示礼品图片。
                break;
        }

    }
    @Override
    public void showLoadingGiftRedemptRecordDetailUi() {
        // Child 2, the loading state.
        mViewAnimator.setDisplayedChild(2);
    }
    @Override
    public void showEmptyGiftRedemptRecordDetailUi() {
        // Child 3, the empty state, whose text retries the load.
        mViewAnimator.setDisplayedChild(3);
    }
    @Override
    public void showFailGiftRedemptRecordDetailUi() {
        // Child 4, the failure state, whose text retries the load.
        mViewAnimator.setDisplayedChild(4);
    }
    // --------------------------------------------------------------------------------------------------------------
    //      其他
    // --------------------------------------------------------------------------------------------------------------
    /**
     * 初始化页面参数
     */
    private void initArgs() {
    }


    /**
     * 创建页面的Builder
     */
    public static class Builder extends GiftRedemptRecordBaseFragmentBuilder<GiftRedemptRecordDetailFragment> implements Parcelable {

        /**
         * 商品兑换记录的ID
         */
        private String mGiftRedemptRecordId;

        /**
         * Keeps the record id until create() puts it into the fragment's arguments.
         */
        public Builder(Context context, String giftRedemptRecordId) {
            super(context);
            this.mGiftRedemptRecordId = giftRedemptRecordId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the record id is written. The Parcel constructor reads that one string back, in
            // the same order.
            dest.writeString(this.mGiftRedemptRecordId);
        }

        /**
         * Calls the base builder's no-argument constructor, so the context passed to the public
         * constructor is not restored from a parcel.
         */
        protected Builder(Parcel in) {
            this.mGiftRedemptRecordId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public GiftRedemptRecordDetailFragment create() {
            // The argument key must stay identical to the one onViewCreated reads.
            GiftRedemptRecordDetailFragment lFragment = new GiftRedemptRecordDetailFragment();
            Bundle lArguments = new Bundle();
            lArguments.putString("ARG_GiftRedemptRecordId", mGiftRedemptRecordId);
            lFragment.setArguments(lArguments);
            return lFragment;
        }

        /**
         * Standard Parcelable creator. It rebuilds a Builder through the Parcel constructor.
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
