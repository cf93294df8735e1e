/*
 * Shows the detail of one gift redemption record, named by a record id and a QR code. Builder
 * writes both into the fragment arguments and onViewCreated reads them back. The presenter is
 * built from those two strings, attached, and asked for the detail. It reports state through four
 * show methods that flip a ViewAnimator between detail, loading, empty and fail panels. A static
 * helper also posts an immediate JPush local notification, apart from the fragment's life cycle.
 */
package com.welbelia.fun.givingGift.gift.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftredemptrecord.presenter.GiftRedemptRecordDetailPresenter;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordDetailView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftRedemptRecordRedeemDetailFragment extends GiftRedemptRecordBaseFragment implements
    GiftRedemptRecordDetailView {
    
    public static final String PAGE_TAG = GiftRedemptRecordRedeemDetailFragment.class.getSimpleName();
    
    // life cycle
    
    @Override
    public void onAttach(Activity context) {
        // dataAction runs at attach time, before any view exists.
        super.onAttach(context);
        dataAction();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_fragment_redeem_detail, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize the presenter
        String giftRedemptRecordId = getArguments().getString(ARG_GiftRedemptRecordId);
        String qrCode = getArguments().getString(ARG_QrCode);
        mGiftRedemptRecordDetailPresenter = new GiftRedemptRecordDetailPresenter(giftRedemptRecordId, qrCode);
        // The presenter is attached before uiAction and the first request, so its callbacks find
        // the views already located.
        mGiftRedemptRecordDetailPresenter.attachView(this);
        // ui
        uiAction();
        // launch the first request
        mGiftRedemptRecordDetailPresenter.updateGiftRedemptRecordDetail();
    }
    
    @Override
    public void onDestroyView() {
        // The presenter is detached with the view, and onViewCreated builds a new one with the
        // same arguments.
        super.onDestroyView();
        // destroy the presenter
        mGiftRedemptRecordDetailPresenter.detachView(false);
    }
    
    // data action
    
    void dataAction() {
        
        initArgs();
    }
    
    // //////////////////////////////////////////////////////////////
    // ---- ui action ----
    // //////////////////////////////////////////////////////////////
    
    // // create the ui
    void uiAction() {
        // getView() is non-null because this runs from onViewCreated.
        findViews(getView());
        initUI();
    }
    
    // // list of view
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    
    private void findViews(View v) {
        // These ids come from gift_fragment_redeem_detail, inflated in onCreateView.
        mViewAnimator = (ViewAnimator)v.findViewById(R.id.viewAnimator_gift_fragment_redeem_detail);
        mFailTv = (TextView)v.findViewById(R.id.failTv_gift_fragment_redeem_detail);
        mEmptyTv = (TextView)v.findViewById(R.id.emptyTv_gift_fragment_redeem_detail);
    }
    
    // //////////////////////////////////////////////////////////////
    // ---- ui action ----
    // //////////////////////////////////////////////////////////////
    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    
    private void initViews() {
        
    }
    
    private void setOnInteractListener() {
        
    }
    
    // //////////////////////////////////////////////////////////////
    // ---- presenter ----
    // //////////////////////////////////////////////////////////////
    private GiftRedemptRecordDetailPresenter mGiftRedemptRecordDetailPresenter;
    
    // /////////////////////////////////////////////////////////////
    // ---- view method ----
    // /////////////////////////////////////////////////////////////
    @Override
    public void showGiftRedemptRecordDetailUi() {
        // Panel indices 0 to 3 are detail, loading, empty and fail, so the layout's ViewAnimator
        // children must follow that order.
        mViewAnimator.setDisplayedChild(0);
    }
    
    @Override
    public void showLoadingGiftRedemptRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }
    
    @Override
    public void showEmptyGiftRedemptRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }
    
    @Override
    public void showFailGiftRedemptRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }
    
    // ////////////////////////////////////////////////////////////
    // ---- inner-class and interface ----
    // ////////////////////////////////////////////////////////////
    private static final String ARG_GiftRedemptRecordId = "ARG_GiftRedemptRecordId";
    /**
     * These keys link create(), which writes the bundle, to onViewCreated, which reads it.
     * Renaming one side alone loses the value.
     */
    private static final String ARG_QrCode = "ARG_QrCode";
    
    // // ---- args ----
    private void initArgs() {
    
    }
    
    /**
     * Builds one local notification from title and content and puts extras into a JSON string. It
     * then hands the notification to JPushInterface with the given context. It uses no fragment
     * state, so it can be called without an instance.
     */
    public static void setLocalItemPush(String extras, String content, String title, Context context) {
        // 1.新建对象，构建器
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0L);
        
        // 2.设置参数
        ln.setContent(content);
        ln.setTitle(title);
        // Every call uses the same notification id, 100.
        ln.setNotificationId(100l);
        ln.setBroadcastTime(0l); // 时间立即触发
        
        Map<String, Object> map = new HashMap<String, Object>();
        // classID is always 10001 and msgID carries the extras argument. The JSON then looks like
        // {"classID":10001,"msgID":"abc"}, with key order not fixed, since the map is a HashMap.
        map.put("classID", 10001);
        map.put("msgID", extras);
        ln.setExtras(new JSONObject(map).toString());
        
        // 3.添加本地通知
        JPushInterface.addLocalNotification(context, ln);
    }
    
    // ////////////////////////////////////
    // ---- inter face ----
    // ////////////////////////////////////
    // // 用于创建fragment对象的
    public static class Builder extends GiftRedemptRecordBaseFragmentBuilder<GiftRedemptRecordRedeemDetailFragment>
        implements
            Parcelable {
        /**
         * Both values are kept only to be copied into the fragment's arguments in create() and
         * carried across a Parcel.
         */
        private String mGiftRedemptRecordId;
        private String mQrCode;
        
        // // ---- constructor ----
        public Builder(Context context, String giftRedemptRecordId, String qrCode) {
            super(context);
            mGiftRedemptRecordId = giftRedemptRecordId;
            mQrCode = qrCode;
        }
        
        @Override
        public GiftRedemptRecordRedeemDetailFragment create() {
            GiftRedemptRecordRedeemDetailFragment giftRedemptRecordRedeemDetailFragment = new GiftRedemptRecordRedeemDetailFragment();
            Bundle args = new Bundle();
            // The keys match the ones onViewCreated reads, so the presenter receives these exact
            // strings.
            args.putString(ARG_GiftRedemptRecordId, mGiftRedemptRecordId);
            args.putString(ARG_QrCode, mQrCode);
            giftRedemptRecordRedeemDetailFragment.setArguments(args);
            return giftRedemptRecordRedeemDetailFragment;
        }
        
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
        
        // //---- implement Parcelable ----
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel): record id first, then
            // QR code. Otherwise the two values swap.
            dest.writeString(mGiftRedemptRecordId);
            dest.writeString(mQrCode);
        }
        
        protected Builder(Parcel in) {
            mGiftRedemptRecordId = in.readString();
            mQrCode = in.readString();
        }
        
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                // Rebuilds the Builder through the Parcel constructor, which reads back the two
                // strings that writeToParcel wrote.
                return new Builder(source);
            }
            
            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
