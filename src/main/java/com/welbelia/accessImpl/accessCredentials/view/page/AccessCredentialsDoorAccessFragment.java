/*
 * A fragment screen for door access credentials. It hosts four presenters (credential list, door
 * operation, access QR code, access rules) and implements their view interfaces, so each presenter
 * drives the UI through the callbacks below. The credential list travels to presenters through Rx
 * subscribers that this fragment stores: list callbacks call onNext on the stored door-list
 * subscriber, and the selected credential goes to the stored chooser subscriber. Bluetooth LE is
 * set up in onViewCreated and torn down in onDestroyView. A timer every two seconds lets the user
 * tip text expire sixty seconds after it was set.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDoorOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsDoorOperationPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsListPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessGetAccessQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("unused")
public class AccessCredentialsDoorAccessFragment extends AccessCredentialsBaseFragment
        implements AccessCredentialsListView, AccessCredentialsOperationsView, AccessGetAccessQrCodeView, AccessCredentialsDoorOperationsView, AccessRuleInfoView {
    /**
     * Tag that identifies this page; the Builder returns it from getPageTag.
     */
    public static final String PAGE_TAG = AccessCredentialsDoorAccessFragment.class.getSimpleName();


    RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    ViewAnimator mViewAnimator;
    TextView mLogTv;
    NestedScrollView mLogSv;

    TextView mEmptyTv;
    TextView mFailTv;

    TextView mUserTips;

    EditText mEditNo;
    /**
     * Time after which the cached tip is replaced by "_". It starts at creation time, so before
     * any tip arrives the label shows "_" on the next tick.
     */
    private DateTime mUserTipsDisappearTime = DateTime.now();
    /**
     * Last tip text passed to showUserTips; setUserTipsTv shows it only while the current time is
     * before mUserTipsDisappearTime.
     */
    private String mUserTipsCacheString;

    private int selectedPosition = -1;
    private AccessCredentialsListPresenter mAccessCredentialsListPresenter;
    /**
     * Subscriber captured when the door-list observable is subscribed to. The list, empty and fail
     * callbacks call onNext on it while it is still subscribed.
     */
    private Subscriber<? super List<AccessCredentialsBean>> mGetOriginalDoorAcListSubscriber;
    /**
     * Subscriber captured when showFilteredAccessCredentialsListUi's observable is subscribed to;
     * each selected credential is pushed to it.
     */
    private Subscriber<? super AccessCredentialsBean> mChooseAccessCredentialSubscriber;
    private AccessCredentialsDoorOperationPresenter mAccessCredentialsDoorOperationPresenter;
    public ImageView mOpenDoorIv;
    public ImageView mLoadingIv;
    private ImageView mQrImageView;
    private RelativeLayout mQrRL;
    private AccessGetAccessQrCodePresenter mAccessGetAccessQrCodePresenter;
    public static final String ARG_HardwareTypeList4Show = "ARG_HardwareTypeList4Show";
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;
    View mLogControl;
    /**
     * Handle on the two-second tip refresh, kept so onDestroyView can stop the ticks.
     */
    private Subscription mTipsRefreshSubscription;



    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // dataAction only calls initArgs, so attaching runs no view work; views exist only after
        // onCreateView.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.accesscredentials_fragment_door_access, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_accesscredentials_fragment_door_access);
        mLogTv = (TextView) rootView.findViewById(R.id.LogTv_accesscredentials_fragment_door_access);
        mLogSv = (NestedScrollView) rootView.findViewById(R.id.LogSv_accesscredentials_fragment_door_access);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_accesscredentials_fragment_door_access);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_accesscredentials_fragment_door_access);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_accesscredentials_fragment_door_access);
        mUserTips = (TextView) rootView.findViewById(R.id.selected_area_accesscredentials_fragment_door_access);
        mEditNo = (EditText) rootView.findViewById(R.id.no_accesscredentials_fragment_door_access);
        mQrRL = (RelativeLayout) rootView.findViewById(R.id.qrCodeRl_accesscredentials_fragment_door_access);
        mQrImageView = (ImageView) rootView.findViewById(R.id.qrCodeIv_accesscredentials_fragment_door_access);
        mOpenDoorIv = (ImageView) rootView.findViewById(R.id.iv_access_control_accesscredentials_fragment_door_access);
        mLoadingIv = (ImageView) rootView.findViewById(R.id.loading_romate_bg_accesscredentials_fragment_door_access);
        mLogControl = rootView.findViewById(R.id.logControl_accesscredentials_fragment_door_access);
        mTipBtn = rootView.findViewById(R.id.tipBtn_accesscredentials_fragment_door_access);
        return rootView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the hardware type list that Builder.create stored under ARG_HardwareTypeList4Show.
        // If the Builder was made with the no-arg constructor, the list is null and null is passed
        // to the presenter.
        ArrayList<String> hardwareTypeList4Show = (ArrayList<String>) getArguments().getSerializable(ARG_HardwareTypeList4Show);
        mAccessCredentialsListPresenter = new AccessCredentialsListPresenter(hardwareTypeList4Show);
        mAccessCredentialsListPresenter.attachView(this);
        mAccessGetAccessQrCodePresenter = new AccessGetAccessQrCodePresenter("");
        mAccessGetAccessQrCodePresenter.attachView(this);
        //初始化蓝牙
        BleManager.getInstance().init(getActivity().getApplication());
        // Global BleManager settings: one reconnect attempt with a 5000 ms interval, a 10 second
        // connect timeout and a 5 second timeout per operation. init above must run first, because
        // these calls configure the shared instance.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(10 * 1000)
                .setOperateTimeout(5 * 1000);
        // Scans end after 1000 ms, and the scan rule sets no service filter.
        BleScanRuleConfig.Builder serviceUuids = new BleScanRuleConfig.Builder();
        BleScanRuleConfig scanRuleConfig = serviceUuids.setScanTimeOut(1000).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // uiAction runs after the BLE setup and before the door and rule presenters are created.
        // The listeners it wires use those presenters only when a click happens, by which time the
        // fields are set.
        uiAction();
        mAccessCredentialsDoorOperationPresenter = new AccessCredentialsDoorOperationPresenter();
        mAccessCredentialsDoorOperationPresenter.attachView(this);
        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);

        // Every 2 seconds this re-evaluates the tip label so it expires without another event. The
        // subscription is kept and unsubscribed in onDestroyView, so ticks stop when the view is
        // torn down.
        mTipsRefreshSubscription = Observable
                .interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Refreshing only while the list is idle avoids changing the label during
                        // a scroll. A tick that comes mid-scroll is skipped, and the next tick two
                        // seconds later catches up.
                        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            setUserTipsTv();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }





    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns the number typed in mEditNo. When the field is empty it writes "1" back to the field
     * and returns 1. Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private int getNo() {
        if (TextUtils.isEmpty(mEditNo.getText().toString())) {
            mEditNo.setText("1");
            return 1;
        } else {
            return Integer.parseInt(mEditNo.getText().toString());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops the interval from calling setUserTipsTv on views that are
        // being released.
        if (mTipsRefreshSubscription != null) {
            mTipsRefreshSubscription.unsubscribe();
        }
        // The list, door and rule presenters are detached here with the same false flag; the QR
        // presenter attached in onViewCreated is not detached here.
        mAccessCredentialsListPresenter.detachView(false);
        mAccessCredentialsDoorOperationPresenter.detachView(false);
        mAccessRuleInfoPresenter.detachView(false);
        // Disconnects every BLE device and then destroys the shared BleManager, so the next
        // onViewCreated has to call init again.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(final View contentView) {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        // A single debounced toggle that flips the log panel between visible and gone; it is
        // shared by the in-page log control and the toolbar log button.
        OnDebouncedClickListener mLogControlClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SysRes.setVisibleOrGone(mLogSv, mLogSv.getVisibility() != View.VISIBLE);
            }
        };
        mLogControl.setOnClickListener(mLogControlClickListener);
        // The toolbar log button is hidden but still gets the toggle listener, so mLogControl
        // stays the visible way to open the log.
        getToolBarManager().setTitle(R.string.accesscredentials_ecard).showLog(false).clickLog(mLogControlClickListener);
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void setOnInteractListener() {
        // The toolbar info button asks the rule presenter for the common access rules, which leads
        // to the showLoading/show/empty/fail rule callbacks below.
        getToolBarManager().showInfo(true).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
            }
        });
        // Tapping the empty or failure message retries the list load, which reports back through
        // the list callbacks.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
            }
        });
        // The door presenter carries out the open; it is expected to call showDoorActionAnimation
        // and stopDoorActionAnimation back on this fragment.
        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessCredentialsDoorOperationPresenter.doOpenDoor_DoorControl_impl();
            }
        });
        // The tip button gets a listener only when AccessControlModule reports a release build; in
        // other builds taps on it do nothing here.
        if (AccessControlModule.getInstance().isRelease()) {
            mTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccessRuleInfoPresenter.updateDaHaoAccessRuleInfo();
                }
            });
        }
    }


    @Override
    public void showAccessCredentialsListUiAction() {
        // Reads the presenter's current list and forwards it to the waiting door-list subscriber.
        List<AccessCredentialsBean> accessCredentialsBeanList = mAccessCredentialsListPresenter.getAccessCredentialsBeanList();
        dealGetOriginalLiftAcListSubscriber(accessCredentialsBeanList);
    }

    /**
     * Emits only when a subscriber was captured and has not unsubscribed; otherwise the list is
     * dropped without error.
     */
    private void dealGetOriginalLiftAcListSubscriber(List<AccessCredentialsBean> accessCredentialsBeanList) {
        if (mGetOriginalDoorAcListSubscriber != null
                && !mGetOriginalDoorAcListSubscriber.isUnsubscribed()) {
            mGetOriginalDoorAcListSubscriber.onNext(accessCredentialsBeanList);
        }
    }

    @Override
    public void showEmptyAccessCredentialsListUi() {
        // Empty and failed loads both emit a new empty list, so the subscriber sees an empty
        // result and cannot tell the two cases apart.
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
    }

    @Override
    public void showFailAccessCredentialsListUi() {
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
    }

    @Override
    public void showDoorActionAnimation() {
        // Blocks repeat taps and shows the selected state while the spinner rotates.
        mOpenDoorIv.setClickable(false);
        mOpenDoorIv.setSelected(true);
        mLoadingIv.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(animation);
        // Stops the animation after 5000 ms on the Handler of the calling thread, even if the
        // presenter never calls stopDoorActionAnimation.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        stopDoorActionAnimation();
                    }
                }, 5000);
    }

    @Override
    public void stopDoorActionAnimation() {
        // Clears the rotation first so the spinner freezes, then hides it 500 ms later.
        mLoadingIv.clearAnimation();
        Runnable hideLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.GONE);
            }
        };
        new Handler().postDelayed(
                hideLoadingRunnable,
                500);
        // The button becomes clickable again right away, before the delayed hide of the spinner
        // runs.
        mOpenDoorIv.setClickable(true);
        mOpenDoorIv.setSelected(false);
    }

    @Override
    public void showUserTips(String userTip) {
        // Caches the tip and sets its expiry to now plus 60 s. For example, a tip set at 12:00:00
        // stays until 12:01:00, and the first tick after that, at most 2 s later, replaces it with
        // "_".
        mUserTipsCacheString = userTip;
        mUserTipsDisappearTime = DateTime.now().plusSeconds(60);
        setUserTipsTv();
    }

    private void setUserTipsTv() {
        // Shows the cached tip before expiry and "_" after; it is called both from showUserTips
        // and from the timer.
        String userTip = DateTime.now().isBefore(mUserTipsDisappearTime) ? mUserTipsCacheString : "_";
        mUserTips.setText(userTip);
    }

    @Override
    public void showSelectedAccessCredentialsUiAction(final AccessCredentialsBean accessCredentialsBean) {
        // The area name written here is replaced on the next timer tick by the cached tip or "_",
        // because setUserTipsTv reads only the cache.
        mUserTips.setText(accessCredentialsBean.getAccessAreaDetails().getName());
        if (mChooseAccessCredentialSubscriber != null
                && !mChooseAccessCredentialSubscriber.isUnsubscribed()) {
            // Passes the chosen credential to whoever subscribed to
            // showFilteredAccessCredentialsListUi's observable.
            mChooseAccessCredentialSubscriber.onNext(accessCredentialsBean);
        }

    }


    @Override
    public void showSettingLocationUi() {
        openLocationService();
    }

    private void actFromDetailPage() {
        mAccessCredentialsListPresenter.updateAccessCredentialsList();
    }

    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable() {
        // On each subscription this only asks the presenter to reload the list; the subscriber is
        // not stored, so this class emits nothing to it.
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
            }
        });
    }


    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                // Each subscription reloads the list and records the subscriber, so the list
                // callbacks can deliver the result to it with onNext; a newer subscription
                // replaces the older one.
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
                mGetOriginalDoorAcListSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> accessCredentialsBeanList) {
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsBean>() {
            @Override
            public void call(Subscriber<? super AccessCredentialsBean> subscriber) {
                // The list argument is not used; the observable only records the subscriber, which
                // then receives each credential passed to showSelectedAccessCredentialsUiAction.
                mChooseAccessCredentialSubscriber = subscriber;
            }
        });
    }

    @Override
    public void showLog(String logString) {
        // Each log entry is appended on its own line.
        mLogTv.append(logString + "\n");
        //post 后滚动到底部
        mLogSv.post(new Runnable() {
            @Override
            public void run() {
                // Run through post so the scroll happens after the appended text has been laid out
                // and the new bottom is known.
                mLogSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public Observable<AccessCredentialsDoorArg> getBtPermission(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
        // Requests both Bluetooth permissions through RxPermissions, which emits a Boolean for the
        // request as a whole.
        return RxPermissions
                .getInstance(getActivity())
                .request(
                        "android.permission.BLUETOOTH",
                        "android.permission.BLUETOOTH_ADMIN"
                )
                .map(new Func1<Boolean, AccessCredentialsDoorArg>() {
                    @Override
                    public AccessCredentialsDoorArg call(Boolean aBoolean) {
                        // Mutates the argument passed in and returns that same object, so the
                        // caller's instance carries the permission result.
                        accessCredentialsDoorArg.setBtPermissionOrNot(aBoolean);
                        return accessCredentialsDoorArg;
                    }
                });
    }

    @Override
    public void showLoadingAccessCredentialsListUi() {

    }

    @Override
    public void showEmptyAccessGetAccessQrCodeUi() {

    }

    @Override
    public void showNetworkBrokenUi() {

    }

    @Override
    public void showLoadingAccessGetAccessQrCodeUi() {
    }

    @Override
    public void showAccessGetAccessQrCodeUi() {
        // Shows the QR panel, then encodes the presenter's current access code string as a bitmap.
        SysRes.setVisibleOrGone(mQrRL, true);
        String qrcode = mAccessGetAccessQrCodePresenter.getAccessQrBean().getAccessQRCode();
        Bitmap qrBitmap = QrHelper.createQrBitmap(qrcode);
        mQrImageView.setImageBitmap(qrBitmap);
    }

    @Override
    public void showFailAccessGetAccessQrCodeUi() {
        // On failure the whole QR panel is hidden, not just the image.
        SysRes.setVisibleOrGone(mQrRL, false);
    }

    @Override
    public void showAccessRuleInfoUi() {
        // The loading dialog opened by showLoadingAccessRuleInfoUi is closed on success, empty and
        // fail alike. On success the rule content is opened as HTML with the presenter's title.
        dismissLoadingDialog();
        String title = mAccessRuleInfoPresenter.getRuleTitleString();
        getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), title);
    }

    @Override
    public void showLoadingAccessRuleInfoUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessRuleInfoUi() {
        dismissLoadingDialog();
    }


    private void initArgs() {
    }


    private View mTipBtn;

    public static class ImagesViewPageAdpater extends PagerAdapter {

        public interface OnImageClickListener {
            /**
             * image item click
             */
            void onItemClick(ImageView imageView, int position);
        }


        /**
         * One ImageView per page, created ahead of time and reused by position. It must be at
         * least as long as mUrlList, because getCount uses the URL list and instantiateItem
         * indexes this list.
         */
        private ArrayList<ImageView> mViewList;

        private ArrayList<String> mUrlList;

        private final ImageBuilder mImageBuilder;


        private final Context mContext;

        private OnImageClickListener mOnItemClickListener;

        public ImagesViewPageAdpater(Context context, ArrayList<String> list, OnImageClickListener onItemClickListener) {
            this(context, list, new ImageBuilder(), onItemClickListener);
        }

        public ImagesViewPageAdpater(Context context, ArrayList<String> list,
                                     ImageBuilder imageBuilder, OnImageClickListener onItemClickListener) {
            // mContext is assigned before calculateImageViews runs because that method builds
            // ImageViews from it.
            mContext = context;
            mUrlList = list;
            mViewList = calculateImageViews(list);
            mOnItemClickListener = onItemClickListener;
            mImageBuilder = imageBuilder;
        }

        private ArrayList<ImageView> calculateImageViews(ArrayList<String> mUrlList) {
            // Creates one full-size ImageView per URL; an empty URL list gives no views and a
            // count of zero.
            int pageSize = mUrlList.size();
            final ArrayList<ImageView> list = new ArrayList<>();
            list.clear();
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < pageSize; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(params);
                list.add(imageView);
            }
            return list;
        }

        /**
         * Replaces both lists with no size check and without calling notifyDataSetChanged, so the
         * caller keeps them the same length and notifies the pager.
         */
        public void changeData(ArrayList<String> list, ArrayList<ImageView> views) {
            mUrlList = list;
            mViewList = views;
        }


        @Override
        public int getCount() {
            // Page count follows the URL list, not the view list.
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so identity comparison
            // matches it.
            return view == object;
        }

        @Override
        public void destroyItem(final View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Reuses the same ImageView for a position; its click listener is replaced on each
            // call and reports that position.
            final ImageView imageView = mViewList.get(position);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(imageView, position);
                    }
                }
            });

            final String url = mUrlList.get(position);
            boolean isDrawable = false;
            // A null URL makes startsWith throw; the catch leaves isDrawable false, so the null
            // goes to the image loader.
            try {
                isDrawable = url.startsWith("drawable://");
            } catch (Exception e) {
            }
            if (isDrawable) {
                try {
                    imageView.setImageResource(Integer.parseInt(url
                            .replace("drawable://", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Remote or file images load without a fade animation.
                mImageBuilder.dontAnimate().display(imageView, url);
            }

            // The view is added to the container before being returned as the page key, as
            // PagerAdapter requires.
            container.addView(imageView);

            return imageView;
        }
    }

    public static class Builder extends AccessCredentialsBaseFragmentBuilder
            <AccessCredentialsDoorAccessFragment> implements Parcelable {
        /**
         * Hardware type codes passed to the list presenter through the fragment arguments.
         */
        private ArrayList<String> mHardwareTypeList4Show;

        public Builder(Context context) {
            super(context);
            mHardwareTypeList4Show = new ArrayList<>();
            // Default hardware type codes used when the builder is created with a Context.
            mHardwareTypeList4Show.add("1");
            mHardwareTypeList4Show.add("5");
            mHardwareTypeList4Show.add("6");
            mHardwareTypeList4Show.add("7");
            mHardwareTypeList4Show.add("8");
        }

        /**
         * Leaves mHardwareTypeList4Show null, so create stores null under the argument key.
         */
        public Builder() {
        }

        @Override
        public AccessCredentialsDoorAccessFragment create() {
            // Puts the type list into the arguments bundle so that onViewCreated can read it back
            // with getSerializable.
            AccessCredentialsDoorAccessFragment fragment = new AccessCredentialsDoorAccessFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_HardwareTypeList4Show, mHardwareTypeList4Show);
            fragment.setArguments(bundle);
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
            // Only the hardware type list is written to the parcel, and it is read back in the
            // same form by the Parcel constructor.
            dest.writeStringList(this.mHardwareTypeList4Show);
        }

        protected Builder(Parcel in) {
            // Builds the list back from the parcel; none of the base builder's state is restored
            // here.
            this.mHardwareTypeList4Show = in.createStringArrayList();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
