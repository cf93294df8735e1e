/*
 * Shows the refund progress of one order: the buyer's reason and photos, the seller's rejection
 * reason when the order status calls for it, and a list of progress steps whose last row can offer
 * a confirm-send-back button. A Parcelable Builder packs the order id and an optional OrderBean
 * into the fragment arguments, and onAttach reads them back. onViewCreated first starts the
 * refund-message request, plus an order-details request when no OrderBean was passed, then binds
 * the views and draws whatever data is already held. Each reply stores its result in mOrderBean or
 * mRefundMessage and redraws the parts that depend on it, so the two replies can arrive in either
 * order. Confirming send-back posts a status change, stores the returned status, refreshes the
 * order center and leaves the page.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.adapter.NbImgRvAdapter;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.UserOrderStatus;
import com.welbelia.mainland.publibs.image_module.bean.ImageBean;
import com.welbelia.mainland.publibs.layout_manager.HsaGridLayoutManager;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.mainland.publibs.widget.image_viewpager.ZoomPictureActivity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 订单退款进度查看的Fragment
 */

public class OrderDrawbackProgressFragment extends ECommerceBaseFragment {

    /**
     * Used as the Builder's page tag and as the page key passed to ECommerceActivity in
     * displayInActivity.
     */
    public static final String PAGE_TAG = OrderDrawbackProgressFragment.class.getSimpleName() ;
    /**
     * View references filled by findViews; they stay null until uiAction has run with a created
     * view.
     */
    RecyclerView mProgressRv;
    TextView mReasonTv;
    RecyclerView mImageListRv;
    LinearLayout mRejectLl;
    TextView mRejectReasonTv;
    /**
     * Logged-in user from the personal center, or null when nobody is logged in; it is passed to
     * every request this page builds.
     */
    User mUser;

    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID" ;

    /**
     * Order id read from the arguments in onAttach; it selects the order for the refund-message
     * and details requests.
     */
    long mOrderId ;
    /**
     * Order passed through the Builder, or parsed from the details reply when none was passed; the
     * progress list and the reject panel wait until it is set.
     */
    OrderBean mOrderBean;

    private static final String EXTRA_ORDER_BEAN = "EXTRA_ORDER_BEAN" ;
    /**
     * Created in initRv; updateRv relies on it already existing.
     */
    private ProgressRvAdapter mAdapter ;


    /**
     * Carries the order id and an optional OrderBean into the fragment; being Parcelable lets it
     * be handed to ECommerceActivity, which creates the page from it.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<OrderDrawbackProgressFragment> implements Parcelable{

        private final long mOrderId  ;
        private OrderBean mArgOrderBean ;

        /**
         * Takes no Context, unlike the other constructors; mArgOrderBean stays null, so the
         * fragment fetches the order details itself.
         */
        public Builder(long orderId){
            mOrderId = orderId ;
        }

        public Builder(Context context , long orderId) {
            super(context);
            mOrderId = orderId ;
        }

        /**
         * Reads the id from the bean, so orderBean must not be null; passing a bean lets the
         * fragment skip the details request.
         */
        public Builder(Context context , OrderBean orderBean ){
            super(context);
            mArgOrderBean = orderBean ;
            mOrderId = orderBean.getOrderId() ;
        }

        @Override
        public OrderDrawbackProgressFragment create() {

            OrderDrawbackProgressFragment theFragment = new OrderDrawbackProgressFragment() ;
            Bundle args = new Bundle() ;
            args.putLong(EXTRA_ORDER_ID , mOrderId) ;
            // A null bean is stored as null, so onAttach reads null and reqDatas then asks the
            // server for the details.
            args.putParcelable(EXTRA_ORDER_BEAN , mArgOrderBean);
            theFragment.setArguments(args);
            return theFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG ;
        }

        @Override
        public void display() {
            super.display();
        }


        /**
         * Shows a short toast and returns true when mArgOrderBean is not in a refund status, else
         * returns false; it reads mArgOrderBean, so only a builder made from an OrderBean can call
         * it.
         */
        private boolean checkValiable() {

            if( !UserOrderStatus.isInStatusDrawBack(mArgOrderBean.getOrdersStatus())){
                Toast.Short(getContext() ,
                        getContext().getString(R.string.OrderDrawbackProgressFragment1));
                return true ;
            }

            return false;
        }


        /**
         * Opens the page in a new ECommerceActivity and hands this builder over, instead of
         * creating the fragment here.
         */
        public void displayInActivity(Context activityContext) {

            new ECommerceActivity.AuserBuilder(activityContext, PAGE_TAG ).

                    setOrderDrawbackProgressFragmentBuilder( this).display();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the bean first and the id second; the Parcel constructor reads them in the same
         * order, so both must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable( mArgOrderBean , 0);
            dest.writeLong(mOrderId);
        }

        protected Builder(Parcel in) {

            mArgOrderBean = (OrderBean) in.readParcelable(OrderBean.class.getClassLoader());
            mOrderId = in.readLong();
        }
    }

    /**
     * Restores id and bean from the arguments set in Builder.create; getArguments is used without
     * a null check, so the fragment must be made through the Builder.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        mOrderId = args.getLong( EXTRA_ORDER_ID) ;
        mOrderBean = args.getParcelable(EXTRA_ORDER_BEAN) ;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same page name is used in onPause, so each start is paired with an end in the
        // analytics session.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购退款进度查询页面");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Go购退款进度查询页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_ec_view_drawback_progress , container , false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requests are started before the views are bound; uiAction then draws any data already
        // held, and the reply handlers redraw when their data arrives.
        dataAction();
        uiAction();
    }

    void dataAction() {

        initArgs();
        reqDatas();
    }

    /**
     * When no user is logged in, the exception is only printed and mUser stays null; the requests
     * are still built with it.
     */
    private void initArgs() {


        try {
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }

    }

    private void reqDatas() {

        req2RefundMessage();

        // Details are fetched only when the Builder passed no OrderBean.
        if(mOrderBean == null){
            requestService_QueryOrdersDetailsV2() ;
        }
    }

    /**
     * Asks the merchant server for the full order, using QueryOrdersDetailsV3, with no
     * progress-dialog listener; a successful HTTP reply goes to
     * handleServerResult4QueryOrdersDetailsV2.
     */
    private void requestService_QueryOrdersDetailsV2() {
        EcOrderServerInterface.QueryOrdersDetailsV3  requester = new
                EcOrderServerInterface.QueryOrdersDetailsV3(mUser , mOrderId) ;

        ServerOption option = ECommerce.getConfiguration().getMerchantServerOption();

        ServerRequest.getInstance()
                .createBuilder(mActivity, requester )
                .setDebugMode()
                .setServerOption( option )
                .setTranProgressDialogSerReqListener(null)
                .setOnReceiveHttpResultListener( new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String method, String executed_result) {
                        handleServerResult4QueryOrdersDetailsV2(executed_result) ;
                    }
                })
                .start() ;
    }

    /**
     * ServerResultHandler passes the data part of a successful reply to onResultSucc; the failure
     * callback has an empty body, so a failed reply leaves mOrderBean null and the progress list
     * empty.
     */
    private void handleServerResult4QueryOrdersDetailsV2(String executed_result) {

        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String result_data) {
                parseResultData4QueryOrdersDetailsV2(result_data);
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }
        };

        ServerResultHandler handler = new ServerResultHandler(mActivity , executed_result, listener);
        handler.start(); ;
    }

    /**
     * Parses the reply into mOrderBean and fills the progress list; if the refund message came
     * first, it is drawn again so its order-dependent part is brought up to date.
     */
    private void parseResultData4QueryOrdersDetailsV2(String record_data) {

        Gson gson = new Gson() ;
        mOrderBean = gson.fromJson( record_data , OrderBean.class);

        updateRv();

        if(mRefundMessage != null){
            updateRefundMessage() ;
        }
    }

    /**
     * Uses the activity's shared request builder rather than a new ServerRequest builder with the
     * merchant option.
     */
    private void req2RefundMessage() {

        EcOrderServerInterface.RefundMessage refundMessage = new
                EcOrderServerInterface.RefundMessage(mUser , mOrderId) ;

        mActivity.getServerRequestBuilder()
                .setHttpRequester( refundMessage)
                .setDebugMode()
                .setTranProgressDialogSerReqListener( null)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String method, String executed_result) {

                        handleServerResult(executed_result) ;
                    }
                })
                .start() ;
    }

    private void handleServerResult(String executed_result) {

        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String result_data) {

                parseResultData(result_data);
            }
            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {
            }
        };

        ServerResultHandler handler = new ServerResultHandler(mActivity , executed_result, listener);

        handler.start(); ;

    }

    /**
     * Gson fills RefundMessage by field name, so its fields must keep the reply's key spelling;
     * the message is drawn as soon as it is parsed.
     */
    private void parseResultData(String record_data) {

        Gson gson = new Gson() ;
        Type type = new TypeToken<RefundMessage>(){}.getType() ;

        mRefundMessage = gson.fromJson(record_data, type);

        updateRefundMessage() ;

    }



    /**
     * Runs from onViewCreated and again after send-back is confirmed; each run finds the views
     * again, sets a new adapter and redraws from the held data.
     */
    void uiAction(){
        findViews();
        initUI() ;
        updateUI() ;
    }

    /**
     * If the fragment has no view yet, every view field stays null and later drawing would fail.
     */
    private void findViews() {

        View rootView = getView() ;
        if (rootView != null) {

            mProgressRv = (RecyclerView) rootView.findViewById(R.id.progress_rv_order_drawback_progress);
            mReasonTv = (TextView) rootView.findViewById(R.id.reason_tv_order_drawback_progress);
            mImageListRv = (RecyclerView) rootView.findViewById(R.id.imageList_rv_order_drawback_progress);
            mRejectLl = (LinearLayout) rootView.findViewById(R.id.reject_ll_order_drawback_progress);
            mRejectReasonTv = (TextView) rootView.findViewById(R.id.reject_reason_tv_order_drawback_progress);
        }

    }

    private void initUI() {
        initViews() ;
        setOnInteractListener() ;
    }

    private void setOnInteractListener() {

    }

    private void initViews() {

        mECommerceToolBarManager.setTitle(getContext()
                .getString(R.string.OrderDrawbackProgressFragment2));

        initRv() ;
    }

    /**
     * The confirm handler is built here and passed into the adapter, which attaches it only to the
     * confirm button of the last row.
     */
    private void initRv() {

        LinearLayoutManager manager = new HsaLinearLayoutManager(mActivity) ;
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mProgressRv.setLayoutManager( manager );

        // Debounced so a quick double tap opens the confirm dialog once.
        OnDebouncedClickListener comfirmSendBackProductOnClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showMethodPathInLogCat();

                showDialog4SendBackProduct() ;
            }
        } ;

        mAdapter = new ProgressRvAdapter(mActivity, comfirmSendBackProductOnClickListener);

        mProgressRv.setAdapter( mAdapter );



    }

    /**
     * With no order but a refund message held, it returns right after showEmptyUI, so the refund
     * message is not drawn here; otherwise each part is drawn only when its data exists.
     */
    private void updateUI() {

        if(mOrderBean == null && mRefundMessage != null){

            showEmptyUI() ;
            return ;
        }

        if(mOrderBean != null){
            updateRv();
        }

        if(mRefundMessage != null){
            updateRefundMessage() ;
        }
    }

    private void showEmptyUI() {
    }

    /**
     * Parsed refund message; null until the refund-message reply has been parsed.
     */
    private RefundMessage mRefundMessage;

    /**
     * Needs mRefundMessage set and the views found; it fills the buyer's reason, builds the photo
     * grid and, once the order is known, sets the reject panel.
     */
    private void updateRefundMessage() {

        mReasonTv.setText( mRefundMessage.BuyersMessages);

        final String[] imageUrls = mRefundMessage.getMessageImageList() ;

        final ArrayList<ImageBean> imageList = mRefundMessage.getImageList() ;

        // Four columns per row, so for example six photos take two rows.
        mImageListRv.setLayoutManager(new HsaGridLayoutManager(mActivity , 4));
        // The viewer gets the URLs of all photos plus the clicked photo's URL, so the start
        // picture is chosen by URL and not by position.
        NbImgRvAdapter.onImageListRvItemClickListener listener = new NbImgRvAdapter.onImageListRvItemClickListener() {
            @Override
            public void onImageItemClick(ImageBean data, int position) {
                Intent zoomPicture = new Intent( mActivity, ZoomPictureActivity.class);
                zoomPicture.putExtra( "intent.viewpager_pictures",
                        ImageBean.getImageUrlArrayList(imageList) ) ;
                zoomPicture.putExtra( "intent.current_picture" ,
                        data.getImageUrl() ) ;
                mActivity.startActivity( zoomPicture );
            }
        } ;
        NbImgRvAdapter adapter = new NbImgRvAdapter(getContext() ,imageUrls ,listener );
        mImageListRv.setAdapter(adapter);



        // The reject panel depends on the order status, so it is left untouched until the order is
        // known. When order details arrive later this panel is drawn again from them.
        if(mOrderBean != null ){

            int status = mOrderBean.getOrdersStatus() ;
            // The panel is visible only for the seller-reject status and set to gone for any other
            // status.
            boolean show = UserOrderStatus.isInStatusSellerReject(status);

            SysRes.setVisibleOrGone( mRejectLl, show );

            if(show){
                mRejectReasonTv.setText( mRefundMessage.SellerMessages );

            }
        }


    }

    /**
     * Hands the adapter the order and its progress nodes; it needs mAdapter from initRv and a
     * non-null mOrderBean.
     */
    private void updateRv() {

        mAdapter.refresh( mOrderBean , mOrderBean.getDrawbackProgress()) ;
    }

    /**
     * Built on first use and reused on later taps, so its buttons are set up once.
     */
    private AlertDialog mComfirmSendBackProductAlertDialog;

    private void showDialog4SendBackProduct() {

        if (mComfirmSendBackProductAlertDialog == null) {
            mComfirmSendBackProductAlertDialog = new AlertDialog.Builder(getContext())
                    .setTitle( getContext().getString(R.string.OrderDrawbackProgressFragment3))

                    .setPositiveButton( R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the positive button sends the request; the negative button just
                            // closes the dialog.
                            req2ComfirmSendBackProduct();

                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }

        mComfirmSendBackProductAlertDialog.show();
    }

    /**
     * Takes the id from mOrderBean, so the order must be loaded; the fragment's Context is cast to
     * ECommerceActivity to reach its request builder.
     */
    private void req2ComfirmSendBackProduct() {

        long orderId = mOrderBean.getOrderId() ;

        HttpRequestable req = EcOrderServerInterface.EditOrdersStatus.
                getComfirmSendBackProductInstance( mUser, orderId) ;

        ((ECommerceActivity) getContext())
                .getServerRequestBuilder()
                .setHttpRequester( req )
                .setOnReceiveHttpResultListener( new OnReceiveHttpSuccResultListener(getContext()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String method, String executed_result) {
                        dealResult4ComfirmSendBackProduct( executed_result );
                    }
                })
                .setDebugMode()
                .start() ;
    }

    /**
     * The reply data is the order's new status written as a decimal integer, for example "14" sets
     * status 14. A non-numeric or null reply throws NumberFormatException, which is only printed,
     * so nothing changes.
     */
    private void dealResult4ComfirmSendBackProduct(String executed_result) {

        ServerResultHandler handler = new ServerResultHandler(getContext(),
                executed_result, new ServerResultHandler.Listener() {

            @Override
            public void onResultSucc(RequestStatus requestStatus, String result_data) {
                try {
                    int newStatus = Integer.valueOf(result_data);

                    mOrderBean.setOrdersStatus(newStatus);

                    // Updates the order center list so it reflects the changed refund status
                    // before this page closes.
                    OrderCenterFragment.switch2AllIfFragmentExist();
                    OrderCenterFragment.refreshPage4Drawback() ;

                    // Redraws with the new status, which hides the confirm button once
                    // isSendBacked turns true, and then leaves the page.
                    uiAction();

                    mActivity.onBackPressed() ;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }
        }) ;
        handler.start() ;
    }

    /**
     * Gson target for the refund-message reply; the field names follow the reply's keys, so
     * renaming a field breaks parsing.
     */
    private class RefundMessage{

        ArrayList<ImageBean> ImageList ;
        String SellersCreateTime   ;
        String BuyersMessages;
        String SellerMessages;
        String BuyersCreateTime ;
        long OrdersId;

        public ArrayList<ImageBean> getImageList() {
            return ImageList;
        }

        /**
         * Converts ImageList into the URL array that the photo grid adapter takes.
         */
        public String[] getMessageImageList(){
            return ImageBean.getImageUrls(ImageList) ;
        }
    }

    /**
     * Draws the refund progress nodes as a vertical list with separate layouts for the first row,
     * the last row and the rows between.
     */
    private static class ProgressRvAdapter extends RecyclerView.Adapter{

        /**
         * Row kinds returned by getItemViewType: 2 for the first row, 0 for the last row, 1 for
         * the rows between.
         */
        public static final int INT_START = 2;
        public static final int INT_MIDDLE = 1;
        public static final int INT_END = 0;

        private Context mContext ;
        private ArrayList<OrderBean.OrderStatusNode> mDrawbackProgress;
        private OrderBean mOrderBean ;

        private View.OnClickListener mComfirmSendBackProductOnClickListener ;

        public ProgressRvAdapter(Context context, View.OnClickListener listener){
            mContext = context ;
            mDrawbackProgress = new ArrayList<>();

            mComfirmSendBackProductOnClickListener = listener ;
        }


        /**
         * The first-row test comes first, so a single row gets INT_START; with three rows the
         * types are 2, 1, 0.
         */
        @Override
        public int getItemViewType(int position) {

            if(position == 0){
                return INT_START ;
            }

            if(position == getItemCount() - 1){
                return INT_END ;
            }

            return INT_MIDDLE;
        }

        /**
         * INT_END rows use the middle layout and MiddleViewHolder, which has the confirm button;
         * INT_MIDDLE rows fall to the default case with the end layout and EndViewHolder.
         * onBindViewHolder casts with the same mapping, so both switches must change together.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view ;

            switch ( viewType){

                case INT_END:
                 view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_ec_view_drawback_progress_middle, parent , false);
                return new MiddleViewHolder(view  ) ;

                case INT_START:
                     view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_ec_view_drawback_progress_start, parent , false);
                 return new StartViewHolder(view  );

                default:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_ec_view_drawback_progress_end, parent , false);
                    return new EndViewHolder(view  ) ;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Recomputes the row kind from the position so that the holder cast matches the holder
            // created in onCreateViewHolder.
            OrderBean.OrderStatusNode node = mDrawbackProgress.get(position) ;
            int viewType = getItemViewType( position ) ;
            switch ( viewType){

                case INT_END:
                    MiddleViewHolder middleViewHolder = (MiddleViewHolder) holder;
                    middleViewHolder.mDescriptionTv.setText(node.getDescriptionId());

                    boolean isShow4SendBtn = node.isShowSendBtn() ;
                    boolean isSendBacked = isSendBacked();

                    // The button appears only when the node asks for it and the order has not yet
                    // been sent back.
                    boolean isShowSendBtn = isShow4SendBtn && !isSendBacked ;

                    SysRes.setVisibleOrGone( middleViewHolder.mComfirmTv , isShowSendBtn ) ;
                    if(isShowSendBtn){
                        middleViewHolder. mComfirmTv.setOnClickListener( mComfirmSendBackProductOnClickListener );
                    }
                    break;

                case INT_START:
                    StartViewHolder startViewHolder = (StartViewHolder) holder;
                    startViewHolder.mDescriptionTv.setText( node.getDescriptionId() );
                     break;

                default:
                    EndViewHolder endViewHolder = (EndViewHolder) holder;
                    endViewHolder.mDescriptionTv.setText( node.getDescriptionId() );

            }

            // Applies the current skin after binding, so recycled rows take on the active theme.
            SkinManager.getInstance().applySkin( holder.itemView);
        }

        /**
         * True when the status is above 13 (2 * 6 + 1): status 13 gives false, status 14 gives
         * true. It reads mOrderBean, so refresh must have run first.
         */
        private boolean isSendBacked() {
            int status = mOrderBean.getOrdersStatus() ;

            return status > 2 * 6 + 1 ;
        }

        @Override
        public int getItemCount() {
            return mDrawbackProgress.size();
        }

        class EndViewHolder extends RecyclerView.ViewHolder{

            private final TextView mDescriptionTv;

            public EndViewHolder(View itemView) {
                super(itemView);

                mDescriptionTv = (TextView) itemView.findViewById(R.id.description_tv_item_ec_view_drawback_progress_end);
            }
        }


        class MiddleViewHolder extends RecyclerView.ViewHolder {

            private final TextView mComfirmTv;
            private final TextView mDescriptionTv;

            public MiddleViewHolder(View itemView) {
                super(itemView);

                mComfirmTv = (TextView) itemView.findViewById(R.id.comfirm_tv_ec_view_drawback_progress_middle);
                mDescriptionTv = (TextView) itemView.findViewById(R.id.description_tv_item_ec_view_drawback_progress_middle);
            }
        }

        class StartViewHolder extends RecyclerView.ViewHolder {

            private final TextView mDescriptionTv;

            public StartViewHolder(View itemView) {
                super(itemView);

                mDescriptionTv = (TextView) itemView.findViewById(R.id.description_tv_item_ec_view_drawback_progress_start);
            }
        }


        /**
         * Keeps the given list itself rather than a copy, and redraws every row.
         */
        public void refresh(OrderBean orderBean, ArrayList<OrderBean.OrderStatusNode> drawbackProgress) {

            mDrawbackProgress = drawbackProgress ;
            mOrderBean = orderBean ;

            notifyDataSetChanged();
        }
    }
}
