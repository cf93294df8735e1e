/*
 * Hosts the phone door-opening screen. It asks for location access and sets up the toolbar and the
 * visitor entry. In onStart it binds the open-door image and the log area and subscribes to user
 * messages from OpenDoorPresenter. A door open goes through click2OpenDoor from two routes: a tap
 * on the image, or a local broadcast sent by openDoor that setReceiverAction handles once
 * setFilterAction has added its action. The presenter answers through the OpenDoorView callbacks,
 * of which this class fills in the log display and the two prize dialogs. onResume registers the
 * presenter with the activity when needed, and onDestroyView cancels the subscriptions.
 */
package com.welbelia.accessImpl.accessControl.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class AcHomeFragment extends AcBaseFragment<OpenDoorView, OpenDoorPresenter> implements OpenDoorView {

    /**
     * This action is both sent by openDoor and added to the receiver filter in setFilterAction, so
     * the two uses must stay equal for a broadcast to trigger a door open.
     */
    public static final String ACTION_OPEN_DOOR = "actionOpenDoor";
    public static final String PAGE_TAG = AcHomeFragment.class.getSimpleName();

    /**
     * Builds this page for AcFragmentBuilder. The Parcelable side writes nothing, so a Builder
     * restored from a parcel carries no state of its own.
     */
    public static class Builder extends AcFragmentBuilder<AcHomeFragment> implements Parcelable {

        public static final String FRAGMENT_ARG_USER_TOKEN = "FRAGMENT_ARG_userToken";//开门所需的usertoken

        public Builder(Context context){
            super(context);
        }

        public Builder() {
        }

        @Override
        public AcHomeFragment create(){
            // Each call returns a new fragment with an empty arguments Bundle; no builder state is
            // copied into it.
            AcHomeFragment fragment = new AcHomeFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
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

        /**
         * Reads nothing from the parcel, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * These three values are passed unchanged to click2OpenDoor on every tap of the door image and
     * on every open-door broadcast.
     */
    private OpenDoorUserBean          mUserToken;
    private String                    mEstateId;
    private ServerOption     mServerOption;
    private TextView                  mVisitorTv;
    /**
     * Created on first use by showUserTipDialog and then reused, so each new message replaces the
     * text in one dialog instead of stacking dialogs.
     */
    private AlertDialog               mAcUserMessageAlertDialog;
    private ScrollView mLogScrollView;
    private TextView mLogTextView;
    private Subscription mLogMessageSubscription;
    private Subscription mUserMessageSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_access, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The permission request runs before the UI is built; a denial finishes the host activity.
        initPermission();

        uiAction(view);
    }

    private void initPermission(){
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission,  new PermissionsResultAction() {
            @Override
            public void onGranted(){
            }

            @Override
            public void onDenied(String permission) {
                // Any denied permission ends the whole page; with only fine location requested,
                // that is the single case that reaches here.
                getActivity().finish();
                Toast.Short(getActivity(),"我们需要您的位置来为您提供开门服务哟");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionsManager, which lets the onGranted or onDenied
        // callback given in initPermission run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    //===================UI业务===================//

    void uiAction(View rootView) {
        findViews(rootView);
        initUI();
    }

    private void findViews(View rootView) {
        mVisitorTv = (TextView) rootView.findViewById(R.id.visitorTv_ac_layout_access);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // When no toolbar manager exists, the title, colour and settings link are all skipped.
        if (getToolBarManager() != null) {
            getToolBarManager()
                    .init()
                    .showSettingTv(true)
                    .setTitle("手机开门");
            getToolBarManager().getToolbar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            getToolBarManager().clickSettingTv(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings button opens AcSettingFragment through its Builder on the same
                    // activity.
                    new AcSettingFragment.Builder(getActivity()).display();
                }
            });
        }
    }

    private void setOnInteractListener(){
        mVisitorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visitor entry opens no page; it only shows a notice in the shared tip
                // dialog.
                showUserTipDialog("访客功能暂未开放，敬请期待");
            }
        });
    }


    //部分ui在onstart才加载
    public void onStart() {
        super.onStart();
        // Calls the parameterless findViews, which runs on every start, unlike findViews(View),
        // which runs once per view creation.
        findViews();
    }

    /**
     * Each call to onStart cancels the previous mUserMessageSubscription and subscribes again.
     * The current subscription is cancelled in onDestroyView.
     */
    private void findViews() {

        // Found through the activity's view hierarchy rather than the fragment root view, so this
        // id must resolve to the intended view within the whole activity.
        ImageView OpenDoorIv = (ImageView) getActivity().findViewById(R.id.iv_access_control_ac_layout_access);

        OpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDoorPresenter.getInstance().click2OpenDoor(getActivity(), mUserToken, mEstateId, mServerOption);
            }
        });

        mLogScrollView = ((ScrollView) getActivity().findViewById(R.id.scrollView_value_ac_fragment_access));
        mLogTextView = (TextView) getActivity().findViewById(R.id.textView_value_ac_fragment_access);
        if (mUserMessageSubscription != null && !mUserMessageSubscription.isUnsubscribed()) {
            mUserMessageSubscription.unsubscribe();
        }
        mUserMessageSubscription = OpenDoorPresenter.getInstance().getUserMessageObservable().subscribe(new Action1<AcUserMessage>() {
            @Override
            public void call(AcUserMessage acUserMessage) {
                dealAcUserMessage(acUserMessage);
            }
        },new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only printed. An error ends the RxJava subscription, so no further
                // messages arrive until the next onStart subscribes again.
                throwable.printStackTrace();
            }
        });
    }

    private void dealAcUserMessage(AcUserMessage acUserMessage) {
        // The message carries a string resource id that is resolved here. Types 1 and 2 both show
        // it in the tip dialog; any other type is dropped, so type 3 resolves the string but shows
        // nothing.
        int resId = acUserMessage.getMessageContentResId();
        String content = getString(resId);
        switch (acUserMessage.getMessageType()) {
            case 1:
            case 2:
                showUserTipDialog(content);
                break;
        }
    }

    private void showUserTipDialog(String messageTip) {
        if (mAcUserMessageAlertDialog == null) {
            mAcUserMessageAlertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(R.string.util_text_confirm, null)
                    .create();
        }
        mAcUserMessageAlertDialog.setMessage(messageTip);
        mAcUserMessageAlertDialog.show();
    }

    public void onResume() {
        super.onResume();
        //register is important,never delete
        if (!OpenDoorPresenter.getInstance().isRegister()) {
            OpenDoorPresenter.getInstance().register(getActivity());
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setReceiverAction(String action, Intent intent) {
        super.setReceiverAction(action, intent);
        // After the base class has handled the intent, this opens the door with the same arguments
        // as a tap on the door image.
        OpenDoorPresenter.getInstance().click2OpenDoor(getActivity(), mUserToken, mEstateId, mServerOption);
    }

    @Override
    protected void setFilterAction(IntentFilter filter) {
        super.setFilterAction(filter);
        // Adds ACTION_OPEN_DOOR to the filter handed in by the base class; this is how broadcasts
        // from openDoor are matched.
        filter.addAction(ACTION_OPEN_DOOR);
    }

    /**
     * Static entry point for other code. A LocalBroadcastManager broadcast stays inside this app
     * process, and nothing happens if no receiver is registered for the action.
     */
    public static void openDoor(Context context) {
        Intent intent = new Intent(ACTION_OPEN_DOOR);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //===================base业务===================//

    @Override
    public OpenDoorPresenter createPresenter() {
        // Uses OpenDoorPresenter.getInstance(), as the click, broadcast and onResume code in this
        // class also do, rather than creating a presenter per fragment.
        return OpenDoorPresenter.getInstance();
    }

    //===================MVP视图处理===================//

    @Override
    public void showDoorActionAnimation() {

    }

    @Override
    public void stopDoorActionAnimation() {

    }

    @Override
    public void showDoorLog(String log) {
        // Each entry starts on a new line, so the text view holds the whole log as one growing
        // text.
        mLogTextView.append("\n"+log);
        // The scroll is posted so it runs after the appended text has been laid out; scrolling at
        // once could stop short of the new last line.
        mLogScrollView.post(new Runnable() {
            @Override
            public void run() {
                // 将ScrollView滚动到底
                mLogScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onAutoFeelOpenFail() {

    }


    @Override
    public void onClickOpenDoorFail() {

    }

    @Override
    public void onClickOrShakeSearchFail() {

    }

    @Override
    public void onShakeOpenFail() {

    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {

    }

    @Override
    public void onClickOpenSucc() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions end with the view, so no later message reaches dealAcUserMessage or
        // the tip dialog once the view is gone.
        if (mLogMessageSubscription != null && !mLogMessageSubscription.isUnsubscribed()) {
            mLogMessageSubscription.unsubscribe();
        }

        if (mUserMessageSubscription != null && !mUserMessageSubscription.isUnsubscribed()) {
            mUserMessageSubscription.unsubscribe();
        }
    }

    @Override
    public void createNoPrizeDialog(RewardBean rewardBean) {
        // Inflated with a null parent because the dialog supplies the container through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.ac_dialog_no_prize, null);

        TextView tv = (TextView) view.findViewById(R.id.ac_no_prize_tv);

        tv.setText(rewardBean.getWords());

        final AlertDialog lInputPickCodeAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();


        lInputPickCodeAlertDialog.show();

        // Closes the dialog after 3000 ms; the isShowing check skips dismiss if the user already
        // closed it. new Handler() binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lInputPickCodeAlertDialog.isShowing()){
                    lInputPickCodeAlertDialog.dismiss();
                }
            }
        },3000);
    }

    @Override
    public void createPrizeDialog(RewardBean rewardBean) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.ac_dialog_prize, null);

        ImageView prizeImage = (ImageView) view.findViewById(R.id.ac_prize_img);//祝贺图片
        TextView congratulationTitle= (TextView) view.findViewById(R.id.ac_prize_congratulation_title);//祝贺标题
        TextView prizeValue = (TextView) view.findViewById(R.id.ac_prize_value_tv);//奖品面值
        TextView prizeType = (TextView) view.findViewById(R.id.ac_prize_type_tv);//奖品类型
        TextView prizeMessage = (TextView) view.findViewById(R.id.ac_prize_message_tv);//奖品信息
        TextView remainChance = (TextView) view.findViewById(R.id.ac_prize_remain_chance_cnt_tv);//剩余祝贺次数


        // valueType picks the layout. With 0, the words become the title and no value or type text
        // is set. Any other value shows the formatted amount, with type and message from
        // getPrizeType and getPrizeMessage: 2 gives the cash label and its balance hint, while 3
        // gives empty strings for both.
        long valueType = rewardBean.getValueType();

        if (0 == valueType) {
            prizeImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lucky_draw_img2));//祝贺图片

            congratulationTitle.setText(rewardBean.getWords());//祝贺标题
            prizeMessage.setText("");//奖品信息
            remainChance.setText(String.valueOf(rewardBean.getSurplus()));//剩余祝贺次数
        }else {
            prizeImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lucky_draw_img));//祝贺图片

            prizeValue.setText(Helper_BigDecimal.getDecimalStringInteger(rewardBean.getValue()));//奖品面值
            prizeType.setText(getPrizeType(valueType));//奖品类型
            prizeMessage.setText(getPrizeMessage(valueType));//奖品信息
            remainChance.setText(String.valueOf(rewardBean.getSurplus()));//剩余祝贺次数
        }


        Button checkButton = (Button) view.findViewById(R.id.ac_prize_check_bt);//查看按钮
        Button confirmButton = (Button) view.findViewById(R.id.ac_prize_confirm_bt);//确认按钮

        final AlertDialog lInputPickCodeAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();


        // Outside touches do not close this dialog, so the check and confirm buttons are the way
        // out besides back.
        lInputPickCodeAlertDialog.setCanceledOnTouchOutside(false);
        lInputPickCodeAlertDialog.show();

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the prize record list first, then dismisses the dialog.
                showPrizeRecordList(getActivity());

                if (lInputPickCodeAlertDialog.isShowing()){
                    lInputPickCodeAlertDialog.dismiss();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lInputPickCodeAlertDialog.isShowing()){
                    lInputPickCodeAlertDialog.dismiss();
                }
            }
        });

    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // Observable.just reads the configured user once, when this method is called, and every
        // subscriber gets that same value.
        return Observable.just(AccessControl.getInstance().getConfiguration().getOpenDoorUser());
    }

    @Override
    public void onStaffOpenClassRoom(String classRoom) {
    }

    /**
     * Maps valueType 1 and 2 to their hint text; every other value, including 0, gives an empty
     * string.
     */
    private String getPrizeMessage(long valueType) {
        if (1 == valueType) {
            return "您抽取到的积分可在您的积分中查看";
        }else if (2 == valueType) {
            return "您获得的现金可在您的帐户余额中查看";
        }else {
            return "";
        }
    }

    /**
     * Same mapping as getPrizeMessage, but for the unit label shown next to the amount.
     */
    private String getPrizeType(long valueType) {
        if (1 == valueType) {
            return "积分";
        }else if (2 == valueType) {
            return "元现金";
        }else {
            return "";
        }
    }
}
