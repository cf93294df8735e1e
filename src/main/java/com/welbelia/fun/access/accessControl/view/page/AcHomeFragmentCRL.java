/*
 * Drives an access-control home screen on which tapping the door image asks the open-door
 * presenter to open a door for the current user and estate, with a spinning loader in the
 * meantime. onViewCreated requests location permissions, binds views, attaches the shared
 * open-door presenter and creates the user-detail and door-list presenters. Each onResume
 * refreshes the user details; when they arrive, showOpenDoorUserDetailUi stamps estate ids,
 * initialises the module with that user, registers the presenter and loads the door log. On a
 * staff callback, a dialog lists the user's doors of gate type 2, and picking one narrows the
 * request to that door and opens it. The nested Builder creates the fragment and launches it
 * inside the access-control activity.
 */
package com.welbelia.fun.access.accessControl.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.presenter.OpenDoorInfoListPresenter;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoListView;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.presenter.OpenDoorUserDetailPresenter;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserDetailView;
import com.welbelia.access.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.fun.access.accessControl.view.base.AccessControlActivity;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

/**
 * Serves as the view for three presenters: the open-door one from createPresenter, detached in
 * onDestroyView, plus the user-detail and door-list ones it builds itself and detaches in
 * onDestroy.
 */
public class AcHomeFragmentCRL extends AcBaseFragment<OpenDoorView, OpenDoorPresenter>
        implements OpenDoorView, OpenDoorUserDetailView, OpenDoorInfoListView {
    /**
     * The simple class name; getPageTag and displayInActivity hand it to the hosting activity to
     * identify this page.
     */
    public static final String PAGE_TAG = AcHomeFragmentCRL.class.getSimpleName();
    public static final String WEBSERVICE_URL_OFFICIAL = "http://service.example/ChinaCRLService.svc";
    public static final String WEBSERVICE_URL_TEST = "http://service-test.example/ChinaCRLService.svc";
    /**
     * Interface name paired with the service address in getBgServerOption.
     */
    public static final String REMOTE_INTERFACE = "IChinaCRLService";
    /**
     * Public, and looked up through the activity's view hierarchy in findViews rather than through
     * the fragment's root view.
     */
    public ImageView mLoadingIv;
    public ImageView mOpenDoorIv;
    private TextView mSettingTv;
    private TextView mOpenFailTv;
    private TextView mVisitorTv;
    private ScrollView mLogScrollView;
    private TextView mLogTextView;
    /**
     * Built once by showUserTipDialog and then reused, so later tips replace the message in one
     * dialog instead of stacking new dialogs.
     */
    private AlertDialog mAcUserMessageAlertDialog;
    private OpenDoorUserDetailPresenter mOpenDoorUserDetailPresenter;
    private Subscription mLogMessageSubscription;
    private Subscription mUserMessageSubscription;
    private OpenDoorInfoListPresenter mOpenDoorInfoListPresenter;

    /**
     * Replaced by a freshly loaded animation on every showDoorActionAnimation call.
     */
    private Animation rotateAnimation = null;

    public AcHomeFragmentCRL() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A static setter, so the value applies at class level to OpenDoorPresenter, and it is set
        // again on every attach, before any view exists.
        OpenDoorPresenter.setThresHold(-100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.welbelia.accessImpl.R.layout.ac_fragment_access, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for fresh user door details every time the page returns to the foreground; results
        // come back through the OpenDoorUserDetailView callbacks below. This depends on
        // onViewCreated having already created the presenter.
        mOpenDoorUserDetailPresenter.updateOpenDoorUserDetail();
    }

    /**
     * Yields the logged-in user's door permissions; if reading the login throws
     * UserNotLoginException, the exception is printed and the empty list created up front is
     * returned instead.
     */
    private ArrayList<OpenDoorInfoBean> getOpenDoorInfoBeen() {
        ArrayList<OpenDoorInfoBean> openDoorInfoBeen = new ArrayList<>();
        try {
            openDoorInfoBeen = AppConfiguration.getInstance().getUserLoginBean().getUserOpenDoorPermission();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        return openDoorInfoBeen;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested first; denying either location permission shows a tip and leaves the page.
        initPermission();
        // Views are bound before any presenter attaches, because presenter callbacks write
        // straight into them.
        uiAction(view);
        presenter.attachView(this);
        // Must run here, before onResume, which calls updateOpenDoorUserDetail on the presenter
        // created by this step.
        createUserInfoPresenter();

        mOpenDoorInfoListPresenter = new OpenDoorInfoListPresenter();
        mOpenDoorInfoListPresenter.attachView(this);
    }

    private void createUserInfoPresenter() {
        JPushInterface.getRegistrationID(getActivity());
        mOpenDoorUserDetailPresenter = new OpenDoorUserDetailPresenter();
        mOpenDoorUserDetailPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These two stay attached until onDestroy, while the open-door presenter is detached
        // earlier, in onDestroyView.
        mOpenDoorUserDetailPresenter.detachView(false);
        mOpenDoorInfoListPresenter.detachView(false);
    }

    /**
     * Static, so it needs no instance; both open paths, the door-image tap and the staff list
     * pick, pass its result to click2OpenDoor.
     */
    public static ServerOption getBgServerOption() {
        // The official service's path, under the back-end setting's address.
        return new ServerOption(ServerOptionConstants.getBackendUrl() + "/ChinaCRLService.svc", REMOTE_INTERFACE);
    }

    //region 权限处理
    private void initPermission() {
        // The permission results reach the manager through onRequestPermissionsResult below.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On a denial, a short toast is shown and the page is left through the
                        // activity's back handling.
                        Toast.Short(getActivity(), getActivity().getString(com.welbelia.access.R.string.no_permission_tips));
                        getActivity().onBackPressed();
                    }
                });
    }
    //endregion


    /**
     * 用户界面操作实现
     */
    void uiAction(View rootView) {
        // findViews must run first, because initUI sets listeners and visibility on the views it
        // binds.
        findViews(rootView);
        initUI();
    }

    private void findViews(View rootView) {
        // Only the settings and open-fail text views are found in rootView; the other four are
        // looked up through the activity, so they must be reachable from the activity's hierarchy
        // by this point.
        mSettingTv = (TextView) rootView.findViewById(com.welbelia.access.R.id.settingTv_ac_layout_access);
        mOpenFailTv = (TextView) rootView.findViewById(com.welbelia.access.R.id.openFailTv_ac_layout_access);
        mOpenDoorIv = (ImageView) getActivity().findViewById(com.welbelia.accessImpl.R.id.iv_access_control_ac_layout_access);
        mLogScrollView = (ScrollView) getActivity().findViewById(com.welbelia.accessImpl.R.id.scrollView_value_ac_fragment_access);
        mLogTextView = (TextView) getActivity().findViewById(com.welbelia.accessImpl.R.id.textView_value_ac_fragment_access);
        mLoadingIv = (ImageView) getActivity().findViewById(com.welbelia.access.R.id.loading_romate_bg_ac_layout_access);
        // A tap opens the user's door in reach, as a pick in the staff door list opens the one picked.
        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.click2OpenDoor(getActivity(), mOpenDoorUserDetailPresenter.getOpenDoorUserBean(),
                        AccessControlModule.getInstance().getEstate().getAppEstateId(), getBgServerOption());
            }
        });
        mOpenFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the open-fail check to the presenter; the fragment's own failure callbacks
                // below do nothing.
                presenter.check4OpenFail();
            }
        });
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {
        // The toolbar manager comes from the base class and may be null, in which case the title
        // and black background are skipped.
        if (mToolBarManager != null) {
            AcTitleBarView mTitleBar = mToolBarManager.init();
            mTitleBar.setTitle(getActivity().getString(com.welbelia.access.R.string.open_door_title));
            mToolBarManager.getToolbar().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        // The log area starts hidden, but showDoorLog still appends to it while it is not visible.
        SysRes.setVisibleOrGone(mLogScrollView, false);
    }

    //region OpenDoorView接口方法
    @Override
    public void showDoorLog(String msg) {
        // A newline goes before each message, so the log text starts with a blank line.
        mLogTextView.append("\n" + msg);

        //scroll to bottom
        mLogScrollView.post(new Runnable() {
            public void run() {
                mLogScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void showDoorActionAnimation() {
        // Blocks further taps until stopDoorActionAnimation makes the image clickable again.
        mOpenDoorIv.setClickable(false);
        mLoadingIv.setVisibility(View.VISIBLE);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.welbelia.accessImpl.R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(rotateAnimation);
        //无结果返回时，5秒后停止动画
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, so this method must be called on a
        // thread that has one, normally the main thread. The stop runs after 5000 ms even if a
        // result callback has already stopped the animation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        }, 5000);
    }

    @Override
    public void stopDoorActionAnimation() {
        // The animation stops and the image becomes tappable again immediately; only hiding the
        // loader waits 500 ms.
        mLoadingIv.clearAnimation();
        Runnable hideLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.GONE);
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(hideLoadingRunnable, 500);

        mOpenDoorIv.setClickable(true);
    }

    //endregion

    //region 初始化交互内容
    private void setOnInteractListener() {
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings page through that page's own builder.
                AcSettingFragmentCRL.Builder settingBuilder = new AcSettingFragmentCRL.Builder(getActivity());
                settingBuilder.display();
            }
        });
    }
    //endregion

    private void dealAcUserMessage(AcUserMessage acUserMessage) {
        String userTip = getString(acUserMessage.getMessageContentResId());
        int messageType = acUserMessage.getMessageType();
        if (messageType == 1 || messageType == 2) {
            showUserTipDialog(userTip);
        }

    }

    private void showUserTipDialog(String outTimeMessage) {
        if (mAcUserMessageAlertDialog == null) {
            mAcUserMessageAlertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, null)
                    .create();
        }
        // The message is set on every call, so the reused dialog always shows the latest text.
        mAcUserMessageAlertDialog.setMessage(outTimeMessage);
        mAcUserMessageAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the results to the manager so it can dispatch them to the callbacks registered in
        // initPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    //region 夹模板方法自定义实现
    @Override
    public OpenDoorPresenter createPresenter() {
        // Supplies the presenter the base class exposes as presenter, which handles the taps in
        // findViews and is detached in onDestroyView.
        return OpenDoorPresenter.getInstance();
    }
    //endregion

    @Override
    public void onAutoFeelOpenFail() {
    }

    @Override
    public void onClickOpenDoorFail() {
    }

    @Override
    public void onShakeOpenFail() {
    }

    @Override
    public void onClickOrShakeSearchFail() {
    }

    @Override
    public void onClickOpenSucc() {
        // A success stops the loader at once instead of waiting for the fallback.
        stopDoorActionAnimation();
    }

    /**
     * 无可用设备时弹出提示
     */
    private void showNoDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(com.welbelia.accessImpl.R.string.disconnect_tips));
        builder.setPositiveButton(getActivity().getString(com.welbelia.access.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {

    }

    @Override
    public void onStaffOpenClassRoom(String doors) {
        // The doors argument is not read; the list comes from the logged-in user's permissions in
        // showStaffDoorList.
        stopDoorActionAnimation();
        showStaffDoorList();

    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // Observable.just captures the bean returned at this call and emits it as the single item.
        return Observable.just(mOpenDoorUserDetailPresenter.getOpenDoorUserBean());
    }

    @Override
    public void createPrizeDialog(RewardBean rewardBean) {
        // Prize and no-prize both show the reward's words in the same reused tip dialog.
        showUserTipDialog(rewardBean.getWords());
    }

    @Override
    public void createNoPrizeDialog(RewardBean rewardBean) {
        showUserTipDialog(rewardBean.getWords());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The open-door presenter is detached together with the view, while the other two
        // presenters stay attached until onDestroy.
        presenter.detachView(false);
        // Each subscription is cancelled only if it is set and still active.
        if (mLogMessageSubscription != null && !mLogMessageSubscription.isUnsubscribed()) {
            mLogMessageSubscription.unsubscribe();
        }
        if (mUserMessageSubscription != null && !mUserMessageSubscription.isUnsubscribed()) {
            mUserMessageSubscription.unsubscribe();
        }

    }

    /**
     * Holds the list dialog so a door pick can dismiss it; reassigned on every showStaffDoorList
     * call.
     */
    AlertDialog mInputPickCodeAlertDialog;

    private void showStaffDoorList() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View filterView = View.inflate(getContext(), com.welbelia.access.R.layout.ac_staff_door_choose_dialog, null);
        builder.setView(filterView);
        RecyclerView mListDoors = (RecyclerView) filterView.findViewById(com.welbelia.access.R.id.ac_staff_door_choose_dialog_rv);
        mListDoors.setLayoutManager(new LinearLayoutManager(getActivity()));
        StaffDoorListAdapter adapter;

        ArrayList<OpenDoorInfoBean> doorInfoBeen = getOpenDoorInfoBeen();

        // Keeps only entries whose gate type equals 2. For example, permissions with gate types 1,
        // 2 and 2 give a two-row list; with no login the list is empty.
        ArrayList<OpenDoorInfoBean> cantShowBeen = new ArrayList<>();
        for (OpenDoorInfoBean status : doorInfoBeen) {
            if (status.getGateType() == 2) {
                cantShowBeen.add(status);
            }
        }
        adapter = new StaffDoorListAdapter(cantShowBeen);
        mListDoors.setAdapter(adapter);
        adapter.setOnItemClickListener(new StaffDoorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OpenDoorInfoBean bean) {
                // The picked door becomes the only door both in the module configuration and on
                // the user bean, so the open request targets just that door.
                ArrayList<OpenDoorInfoBean> beans = new ArrayList<OpenDoorInfoBean>();
                beans.add(bean);
                AccessControl.getInstance().getConfiguration().setDoorInfoBeen(beans);

                String appEstateId = AccessControlModule.getInstance().getEstate().getAppEstateId();
                OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();
                openDoorUserBean.setDoorBeen(beans);
                presenter.click2OpenDoor(getActivity(),
                        openDoorUserBean,
                        appEstateId,
                        getBgServerOption());

                // Closes the list once the open request is sent; the checks skip a dialog that is
                // missing or already closed.
                if (mInputPickCodeAlertDialog != null && mInputPickCodeAlertDialog.isShowing()) {
                    mInputPickCodeAlertDialog.dismiss();
                }
            }
        });

        // Created after the listener is set; the listener reads the field only when tapped, and by
        // then it holds this dialog.
        mInputPickCodeAlertDialog = builder.create();
        mInputPickCodeAlertDialog.show();
    }


    //openDoorUserDetail接口实现
    @Override
    public void showOpenDoorUserDetailUi() {
        // Hides the loading shown by showLoadingOpenDoorUserDetailUi.
        dismissLoadingDialog();

        OpenDoorUserBean openDoorUserBean = mOpenDoorUserDetailPresenter.getOpenDoorUserBean();
        // Stamps the bean with the currently selected estate's ids before the module receives it.
        openDoorUserBean.setAppEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        openDoorUserBean.setEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getEstateId4Old());

        ArrayList<OpenDoorInfoBean> doorBeen = openDoorUserBean.getDoorBeen();
        // An empty or null door list only shows a hint; setup below still runs, with no doors.
        if (doorBeen == null || doorBeen.isEmpty()) {
            showInfo(com.welbelia.access.R.string.please_book_course_first);
        }

        // This uses ServerUtil's option, not this class's getBgServerOption, which the open
        // requests use.
        ServerOption serverOption = ServerUtil.getBgServerOption();
        // The module is initialised with the user's doors before the presenter registers and reads
        // the door log, which depend on this setup.
        AccessControl.getInstance().init(getActivity(), serverOption).getConfiguration().setOpenDoorUser(openDoorUserBean);

        presenter.register(getActivity());
        // The door log is loaded for the bean just passed to the module's configuration.
        presenter.initDoorLog(false, mOpenDoorUserDetailPresenter.getOpenDoorUserBean());
    }

    @Override
    public void showLoadingOpenDoorUserDetailUi() {
        // Whichever of the success, empty or fail callbacks arrives next dismisses this loading.
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyOpenDoorUserDetailUi() {
        // Empty and fail results only hide the loading; the module setup in
        // showOpenDoorUserDetailUi is not done for them.
        dismissLoadingDialog();
    }

    @Override
    public void showFailOpenDoorUserDetailUi() {
        dismissLoadingDialog();
    }
    //openDoorUserDetail接口实现

    //openDoorInfoList接口实现
    @Override
    public void showLoadingOpenDoorInfoListUi() {


    }

    @Override
    public void showEmptyOpenDoorInfoListUi() {

    }

    @Override
    public void showFailOpenDoorInfoListUi() {

    }

    @Override
    public void showOpenDoorInfoListUi() {
        // Hands the loaded door list from the door-list presenter to the module.
        AccessControl.getInstance().setOpenDoorInfoList(mOpenDoorInfoListPresenter.getOpenDoorInfoBeanList());

    }

    @Override
    public void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean openDoorInfoBean) {

    }


    /**
     * Shows each door's getChiName text in a row and reports the tapped row's bean to a single
     * listener.
     */
    private static class StaffDoorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        OnItemClickListener mOnItemClickListener;
        ArrayList<OpenDoorInfoBean> mListBeans;

        private interface OnItemClickListener {
            void onItemClick(OpenDoorInfoBean bean);
        }

        private StaffDoorListAdapter(ArrayList<OpenDoorInfoBean> statuses) {
            // Stores the caller's list by reference, not as a copy.
            this.mListBeans = statuses;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.welbelia.access.R.layout.ac_staff_door_choose_list_item_layout, parent, false);

            return new StaffDoorListHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            StaffDoorListHolder doorListHolder = (StaffDoorListHolder) holder;

            doorListHolder.doorName.setText(mListBeans.get(position).getChiName());

            // Uses the position captured when the row is bound; the dialog's list is not changed
            // after creation, so it still matches the tapped row.
            doorListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that comes before setOnItemClickListener is ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mListBeans.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        private class StaffDoorListHolder extends RecyclerView.ViewHolder {
            TextView doorName;

            private StaffDoorListHolder(View itemView) {
                super(itemView);
                doorName = (TextView) itemView.findViewById(com.welbelia.access.R.id.ac_staff_door_choose_list_item_title);
            }
        }
    }

    /**
     * Builds this fragment for the page framework and launches it inside AccessControlActivity; it
     * is Parcelable so it can travel with that launch, but it carries no state.
     */
    public static class Builder extends AcFragmentBuilder<AcHomeFragmentCRL> implements Parcelable {
        public final static String FRAGMENT_ARG_USER_TOKEN = "FRAGMENT_ARG_userToken";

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

        public Builder(Context context) {
            super(context);
        }

        private Builder() {
        }

        @Override
        public AcHomeFragmentCRL create() {
            AcHomeFragmentCRL fragment = new AcHomeFragmentCRL();
            // The arguments bundle stays empty, so no token or other value reaches the fragment.
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static void displayInActivity(Context context) {
            // Launches only when the device check returns true.
            if (AccessControl.checkSystemSupportOrDialog(context)) {
                AccessControlActivity.ABuilder builder = new AccessControlActivity.ABuilder(context, PAGE_TAG);
                // Passes a no-arg Builder, the same thing a parcel round trip restores, to the
                // activity builder.
                builder.setAcFragmentBuilderBuilder(new Builder())
                        .setFlagActivityNewTask()
                        .displayActivity();
            }
        }

        /**
         * Reads nothing, matching writeToParcel, so a Builder rebuilt from a parcel is the same as
         * a fresh no-arg one.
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
}
