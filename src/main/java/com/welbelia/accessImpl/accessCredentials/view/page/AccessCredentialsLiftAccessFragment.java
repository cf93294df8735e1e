/*
 * Shows the lift access areas a user may open, narrows them by a floor number typed on a sliding
 * keypad, and passes the user's choice on through RxJava observables. Four presenters call back
 * into this fragment through the view interfaces it implements. The list presenter reports load
 * results. Those results go to the subscriber stored by whichever of the lift or door observables
 * was subscribed last, and the shared mIsGetLiftOrDoor flag records which one that is. The grid
 * adapter reads the filtered items from the lift operation presenter on every bind. Keypad digits
 * are kept in mTens and mUnits and emitted as a floor filter string. A Parcelable Builder and an
 * image pager adapter are nested alongside.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsLiftOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsLiftOperationPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsListPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessGetAccessQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.access.fun.accesscredentials.view.cv.FloorKeyboardWrapperCv;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the view for the list, lift operation, QR code and rule info presenters. Each presenter
 * is created and attached in onViewCreated and answers through the show* and get*Observable
 * callbacks below.
 */
public class AccessCredentialsLiftAccessFragment extends AccessCredentialsBaseFragment implements AccessCredentialsListView, AccessCredentialsLiftOperationsView, AccessGetAccessQrCodeView, AccessRuleInfoView {

    /**
     * The tag Builder.getPageTag returns for this page.
     */
    public static final String PAGE_TAG = AccessCredentialsLiftAccessFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    TextView mLogTv;
    NestedScrollView mLogSv;
    View mLogRl;
    View mShare;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mTipBtn;
    TextView mFailTv;
    TextView mUserTips;
    View mLogControl;
    View mZoomInIv;
    FloorKeyboardWrapperCv mFloorKeyboardWrapperCv;
    TextView mFloorBgTv;
    TextView mFloorTv;
    View mFloorNoLayout;

    private AccessCredentialsListPresenter mAccessCredentialsListPresenter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Column count of the grid layout manager now in use; showAccessCredentialsListUi compares it
     * with the wanted count to decide whether to rebuild the adapter.
     */
    private int mSpanCount;
    private Typeface typeface;
    /**
     * The two keypad digits, where null means not entered yet. By the keypad handlers mUnits is
     * only set while mTens is set, which getFloorFilterStr relies on when it unboxes both.
     */
    private Integer mTens, mUnits;
    /**
     * Last animation started by showOrDismissFloorKeyboard; it is stopped at the start of the next
     * call.
     */
    private YoYo.YoYoString rope;
    /**
     * True while lift results are wanted, so list results reach the lift subscriber and switch the
     * ViewAnimator; false sends them to the door subscriber and leaves the screen as it is.
     */
    private boolean mIsGetLiftOrDoor = true;
    /**
     * Subscriber stored by getOriginalLiftAccessCredentialsObservable;
     * dealGetOriginalLiftAcListSubscriber feeds it.
     */
    private Subscriber<? super List<AccessCredentialsBean>> mGetOriginalLiftAcListSubscriber;
    /**
     * Subscriber stored by getOriginalDoorAccessCredentialsObservable, fed while mIsGetLiftOrDoor
     * is false.
     */
    private Subscriber<? super List<AccessCredentialsBean>> mGetOriginalDoorAcListSubscriber;
    /**
     * Receives the area the user picks; set by showFilteredAccessCredentialsListUi and fed by
     * showSelectedAccessCredentialsUiAction.
     */
    private Subscriber<? super AccessCredentialsBean> mChooseAccessCredentialSubscriber;
    /**
     * Whether the keypad is treated as shown. It starts true, so the
     * showOrDismissFloorKeyboard(true) call in initViews plays no animation.
     */
    private boolean mCurrentVisible = true;
    /**
     * Asset path of the font used by the two floor number views.
     */
    private static final String FONT_DIGITAL_7 = "fonts" + File.separator + "Digital Dismay.otf";
    /**
     * Stored when getKeyboardFloorObservable is subscribed; every keypad press emits the new
     * filter string through it.
     */
    private Subscriber<? super String> mKeyboardFloorSubscriber;
    private AccessGetAccessQrCodePresenter mAccessGetAccessQrCodePresenter;
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;
    private AccessCredentialsLiftOperationPresenter mAccessCredentialsLiftOperationPresenter;
    private AccessAreaListAdapter mAccessAreaListAdapter;
    /**
     * Starts at now, so setUserTipsTv shows "_" until showUserTips sets a later time.
     */
    private DateTime mUserTipsDisappearTime = DateTime.now();
    /**
     * Text showUserTips last received, shown until mUserTipsDisappearTime.
     */
    private String mUserTipsCacheString;
    /**
     * The 2-second list refresh timer; kept so it can be replaced or stopped in onDestroyView.
     */
    private Subscription mListRefreshSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here; the layout is not attached to container because the
        // fragment manager adds the returned view itself.
        final View bindView = inflater.inflate(R.layout.accesscredentials_fragment_lift_access, container, false);
        mRecyclerView = bindView.findViewById(R.id.list_rv_accesscredentials_fragment_lift_access);
        mLogTv = bindView.findViewById(R.id.LogTv_accesscredentials_fragment_lift_access);
        mLogSv = bindView.findViewById(R.id.LogSv_accesscredentials_fragment_lift_access);
        mLogRl = bindView.findViewById(R.id.LogRl_accesscredentials_fragment_lift_access);
        mShare = bindView.findViewById(R.id.shareBtn_accesscredentials_fragment_lift_access);
        mViewAnimator = bindView.findViewById(R.id.viewAnimator_accesscredentials_fragment_lift_access);
        mEmptyTv = bindView.findViewById(R.id.emptyTv_accesscredentials_fragment_lift_access);
        mTipBtn = bindView.findViewById(R.id.tipBtn_accesscredentials_fragment_lift_access);
        mFailTv = bindView.findViewById(R.id.failTv_accesscredentials_fragment_lift_access);
        mUserTips = bindView.findViewById(R.id.selected_area_accesscredentials_fragment_lift_access);
        mLogControl = bindView.findViewById(R.id.logControl_accesscredentials_fragment_lift_access);
        mZoomInIv = bindView.findViewById(R.id.ZoomInIv_accesscredentials_fragment_lift_access);
        mFloorKeyboardWrapperCv = bindView.findViewById(R.id.FloorKeyboardWrapperCv_accesscredentials_fragment_lift_access);
        mFloorBgTv = bindView.findViewById(R.id.ledview_clock_bg);
        mFloorTv = bindView.findViewById(R.id.ledview_clock_time);
        mFloorNoLayout = bindView.findViewById(R.id.FloorNoLayout_accesscredentials_fragment_lift_access);
        return bindView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //通行记录Presenter
        ArrayList<String> access_status_tag_list = new ArrayList<>();
        // The list presenter is built with this one-element status tag list and a blacklist type
        // constant, and it reports back through this fragment's AccessCredentialsListView methods.
        access_status_tag_list.add("4");

        mAccessCredentialsListPresenter = new AccessCredentialsListPresenter(false, access_status_tag_list, AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL);
        mAccessCredentialsListPresenter.attachView(this);
        mAccessCredentialsListPresenter.setActivity(getActivity());

        //获取二维码
        mAccessGetAccessQrCodePresenter = new AccessGetAccessQrCodePresenter("");
        mAccessGetAccessQrCodePresenter.attachView(this);

        //通行规则Presenter
        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);

        //蓝牙配置
        BleManager.getInstance().init(getActivity().getApplication());
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setConnectOverTime(10000).setOperateTimeout(5000);
        // Each scan stops after 1000 ms.
        BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(1000).build();
        BleManager.getInstance().initScanRule(bleScanRuleConfig);

        //开梯控制类
        mAccessCredentialsLiftOperationPresenter = new AccessCredentialsLiftOperationPresenter();
        mAccessCredentialsLiftOperationPresenter.attachView(this);

        // UI setup runs after every presenter exists, because the listeners it installs call them.
        uiAction();

        //Android 6.0 及以上才执行开梯控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAccessCredentialsLiftOperationPresenter.doOpenDoor_LiftControl_impl();
        } else {
            mViewAnimator.setDisplayedChild(4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are detached first so their later callbacks no longer reach views that are
        // being destroyed.
        mAccessCredentialsLiftOperationPresenter.detachView(false);
        mAccessCredentialsListPresenter.detachView(false);
        mAccessRuleInfoPresenter.detachView(false);

        // Stops the 2-second refresh, which would otherwise keep touching mRecyclerView after the
        // view is gone.
        if (mListRefreshSubscription != null) {
            mListRefreshSubscription.unsubscribe();
            mListRefreshSubscription = null;
        }

        // Drops every Bluetooth connection, then releases the shared BleManager set up in
        // onViewCreated.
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

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //ToolBar
        if (AccessModule.getInstance().isShowLogView()) {
            OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Shows the panel when it is invisible or gone, and hides it when it is
                    // visible.
                    boolean show = mLogRl.getVisibility() != View.VISIBLE;
                    SysRes.setVisibleOrGone(mLogRl, show);
                }
            };
            mLogControl.setOnClickListener(onDebouncedClickListener);
            getToolBarManager()
                    .setTitle(R.string.accesscredentials_ecard)
                    .showLog(false)
                    .clickLog(onDebouncedClickListener);
        }

        mLayoutInflater = LayoutInflater.from(getActivity());

        // The typeface is read from assets each time the view is built and shared by both floor
        // number views.
        typeface = Typeface.createFromAsset(getContext().getAssets(), FONT_DIGITAL_7);

        mFloorBgTv.setTypeface(typeface);
        mFloorTv.setTypeface(typeface);
        // The background view holds "88" in the digital font; the foreground starts empty because
        // no digit has been entered.
        mFloorBgTv.setText("88");
        mFloorTv.setText("");

        showOrDismissFloorKeyboard(true);
    }

    private void setOnInteractListener() {
        //查看通行规则
        getToolBarManager().showInfo(true).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
            }
        });

        //空视图点击刷新
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
            }
        });

        //加载失败点击重试
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
            }
        });

        //公司没有通行卡点击空状态按钮
        mTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessRuleInfoPresenter.updateWeiKaDeiAccessRuleInfo();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keypad as soon as the user starts dragging the list, so the list can
                // use the space.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    showOrDismissFloorKeyboard(false);
                }
            }
        });

        mFloorKeyboardWrapperCv.setOnClickListener(new FloorKeyboardWrapperCv.OnClickListener() {
            // Two-digit entry. The first press sets tens, the second sets units, and a third press
            // starts a new number. For example, 1 gives "1", then 2 gives "12", then 5 sets tens
            // to 5, clears units and gives "5". Each step updates mFloorTv and emits the filter
            // when a subscriber is live.
            @Override
            public void onNumClick(int position) {
                if (mTens == null) {
                    mTens = position;

                    String floorFilter = getFloorFilterStr();
                    mFloorTv.setText(floorFilter);

                    if (mKeyboardFloorSubscriber != null && !mKeyboardFloorSubscriber.isUnsubscribed()) {
                        mKeyboardFloorSubscriber.onNext(String.valueOf(floorFilter));
                    }
                } else {
                    if (mUnits == null) {
                        mUnits = position;
                        String floorFilter = getFloorFilterStr();
                        mFloorTv.setText(floorFilter);

                        if (mKeyboardFloorSubscriber != null && !mKeyboardFloorSubscriber.isUnsubscribed()) {
                            mKeyboardFloorSubscriber.onNext(floorFilter);
                        }
                    } else {
                        mTens = position;
                        mUnits = null;
                        String floorFilter = getFloorFilterStr();
                        mFloorTv.setText(floorFilter);

                        if (mKeyboardFloorSubscriber != null && !mKeyboardFloorSubscriber.isUnsubscribed()) {
                            mKeyboardFloorSubscriber.onNext(String.valueOf(floorFilter));
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick() {
                mTens = null;
                mUnits = null;

                String floorFilter = getFloorFilterStr();
                mFloorTv.setText(floorFilter);

                if (mKeyboardFloorSubscriber != null && !mKeyboardFloorSubscriber.isUnsubscribed()) {
                    mKeyboardFloorSubscriber.onNext(floorFilter);
                }
            }

            @Override
            public void onZoomOutClick() {
                showOrDismissFloorKeyboard(false);
            }
        });

        mZoomInIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showOrDismissFloorKeyboard(true);
            }
        });

        mShare.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Shares the whole log panel text as plain text.
                shareUrl(getActivity(), mLogTv.getText().toString());
            }
        });
    }

    /**
     * Sends text through ACTION_SEND with a chooser titled from resources. It is static and takes
     * a Context, so it can be used without an instance.
     */
    public static void shareUrl(Context activity, String explain) {
        Intent textIntent = new Intent();//意图对象：动作 + 数据
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, explain);
        activity.startActivity(Intent.createChooser(textIntent, activity.getString(R.string.utils_text_ShareTo)));
    }

    /**
     * Builds the filter string from the digits. With neither digit it returns "". With only tens
     * it returns that digit, so 3 gives "3". With both it pads to two places, so 0 and 7 give
     * "07". Locale.ENGLISH keeps the digits ASCII.
     */
    private String getFloorFilterStr() {
        String floorFilter = "";
        if (mUnits == null && mTens == null) {
            floorFilter = "";
        } else if (mUnits == null) {
            floorFilter += mTens;
        } else {
            int floor = mTens * 10 + mUnits;
            floorFilter = String.format(Locale.ENGLISH, "%02d", floor);
        }
        return floorFilter;
    }

    @Override
    public void showOrDismissFloorKeyboard(boolean show) {
        if (rope != null) {
            rope.stop(true);
        }

        if (mCurrentVisible != show) {
            rope = YoYo
                    .with(show ? Techniques.SlideInUp : Techniques.SlideOutDown)
                    .duration(300)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(mFloorKeyboardWrapperCv);

            rope = YoYo
                    .with(show ? Techniques.SlideInDown : Techniques.SlideOutUp)
                    .duration(300)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(mFloorNoLayout);

            rope = YoYo.with(!show ? Techniques.SlideInUp : Techniques.SlideOutDown)
                    .duration(300)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(mZoomInIv);
            // The zoom-in button is hidden at once while the keypad is shown, because the keypad
            // is its replacement.
            SysRes.setVisibleOrGone(mZoomInIv, !show);

            mCurrentVisible = show;
        }
    }

    @Override
    public void showAccessCredentialsListUiAction() {
        // The list is read before the timer starts; it is only forwarded to the waiting lift or
        // door subscriber at the end.
        List<AccessCredentialsBean> accessCredentialsBeanList = mAccessCredentialsListPresenter.getAccessCredentialsBeanList();

        // Every 2 seconds, on the main thread, the list and the tip text are redrawn, but only
        // while the list is not being scrolled, so a redraw never disturbs a drag or fling. The
        // previous interval is stopped first, so only one interval runs at a time.
        if (mListRefreshSubscription != null) {
            mListRefreshSubscription.unsubscribe();
        }
        mListRefreshSubscription = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            showAccessCredentialsListUi();
                            setUserTipsTv();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Hands the fresh list to whichever lift or door observable is waiting.
        dealGetOriginalLiftAcListSubscriber(accessCredentialsBeanList);
    }

    @Override
    public void showAccessCredentialsListUi() {
        if (mIsGetLiftOrDoor) {
            int i = mAccessCredentialsLiftOperationPresenter.getFilteredAccessCredentialsListSize();
            if (i > 0) {
                int curSpaceCount = i == 1 ? 1 : 2;
                if (mAccessAreaListAdapter == null || mRecyclerView.getAdapter() == null || curSpaceCount != mSpanCount) {
                    mAccessAreaListAdapter = new AccessAreaListAdapter();
                    mRecyclerView.setAdapter(mAccessAreaListAdapter);
                    // mLinearLayoutManager is declared as LinearLayoutManager but holds a
                    // GridLayoutManager, which extends it.
                    mLinearLayoutManager = new GridLayoutManager(getActivity(), curSpaceCount);
                    mRecyclerView.setLayoutManager(mLinearLayoutManager);
                    mSpanCount = curSpaceCount;
                } else {
                    mAccessAreaListAdapter.notifyDataSetChanged();
                }
                mViewAnimator.setDisplayedChild(0);
            } else {
                mViewAnimator.setDisplayedChild(5);
            }
        }
    }

    /**
     * Routes the list by mIsGetLiftOrDoor. When the matching subscriber is missing or
     * unsubscribed, the list is not delivered.
     */
    private void dealGetOriginalLiftAcListSubscriber(List<AccessCredentialsBean> accessCredentialsBeanList) {
        if (mIsGetLiftOrDoor) {
            if (mGetOriginalLiftAcListSubscriber != null && !mGetOriginalLiftAcListSubscriber.isUnsubscribed()) {
                mGetOriginalLiftAcListSubscriber.onNext(accessCredentialsBeanList);
            }
        } else {
            if (mGetOriginalDoorAcListSubscriber != null && !mGetOriginalDoorAcListSubscriber.isUnsubscribed()) {
                mGetOriginalDoorAcListSubscriber.onNext(accessCredentialsBeanList);
            }
        }
    }

    @Override
    public void showLoadingAccessCredentialsListUi() {
        if (mIsGetLiftOrDoor) {
            // In lift mode, child 1 is the loading state.
            mViewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void showEmptyAccessCredentialsListUi() {
        if (mIsGetLiftOrDoor) {
            mViewAnimator.setDisplayedChild(2);
        }
        // An empty list is still sent, so the waiting observable receives a result even when
        // nothing was found.
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
    }

    @Override
    public void showFailAccessCredentialsListUi() {
        if (mIsGetLiftOrDoor) {
            mViewAnimator.setDisplayedChild(3);
        }
        // On failure the waiting subscriber gets an empty list rather than an error.
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
    }

    @Override
    public void showSelectedAccessCredentialsUiAction(AccessCredentialsBean accessCredentialsBean) {
        // Hides the keypad, then forwards the chosen area to the subscriber from
        // showFilteredAccessCredentialsListUi.
        showOrDismissFloorKeyboard(false);
        if (mChooseAccessCredentialSubscriber != null && !mChooseAccessCredentialSubscriber.isUnsubscribed()) {
            mChooseAccessCredentialSubscriber.onNext(accessCredentialsBean);
        }
    }

    @Override
    public void showSettingLocationUi() {
        openLocationService();
    }

    @Override
    public void showOpenLiftSuccUiAction(AccessCredentialsBean accessCredentialsBean) {
        // A successful lift opening vibrates and redraws the list so the selection state is
        // current.
        vibrate(false);
        showAccessCredentialsListUi();
    }

    @Override
    public Observable<String> getKeyboardFloorObservable() {

        // The keypad is shown only when more than four areas pass the filter. For example, 5 areas
        // show it and 3 hide it.
        int i = mAccessCredentialsLiftOperationPresenter.getFilteredAccessCredentialsListSize();
        showOrDismissFloorKeyboard(i > 4);

        // Each subscription replaces the stored subscriber and at once receives the current
        // filter, so the listener starts from the digits already entered.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                mKeyboardFloorSubscriber = subscriber;
                String floorFilter = getFloorFilterStr();
                mKeyboardFloorSubscriber.onNext(floorFilter);
            }
        });
    }

    @Override
    public void showUserTips(String selectArea) {
        mUserTipsCacheString = selectArea;
        mUserTipsDisappearTime = DateTime.now().plusSeconds(60);
        setUserTipsTv();
    }

    private void setUserTipsTv() {
        String tips;
        // Before the expiry time the cached text is shown; from then on "_" is shown.
        if (DateTime.now().isBefore(mUserTipsDisappearTime)) {
            tips = mUserTipsCacheString;
        } else {
            tips = "_";
        }
        mUserTips.setText(tips);
    }

    /**
     * Reloads through updateAccessCredentialsList, not the V2 call used by the other reload paths.
     */
    private void actFromDetailPage() {
        mAccessCredentialsListPresenter.updateAccessCredentialsList();
    }

    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable() {
        return Observable
                .create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(final Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                        mIsGetLiftOrDoor = true;
                        mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
                        mGetOriginalLiftAcListSubscriber = subscriber;
                    }
                });
    }

    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable() {
        return Observable
                .create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(final Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                        mIsGetLiftOrDoor = false;
                        mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
                        mGetOriginalDoorAcListSubscriber = subscriber;
                    }
                });
    }

    @Override
    public Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> filteredAccessCredentialsList) {
        // The stored subscriber receives the user's choices. throttleFirst passes a choice and
        // then drops any others within the next 1300 ms.
        return Observable
                .create(new Observable.OnSubscribe<AccessCredentialsBean>() {
                    @Override
                    public void call(final Subscriber<? super AccessCredentialsBean> subscriber) {
                        mChooseAccessCredentialSubscriber = subscriber;
                    }
                })
                .throttleFirst(1300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void showLog(String log) {
        // Each line goes to the system log and to the on-screen panel.
        L.e("通行Log面板", log);
        mLogTv.append(log + "\n");
        // Posted so the scroll runs after the TextView has been laid out with the new text;
        // otherwise the last line could stay below the fold.
        mLogSv.post(new Runnable() {
            @Override
            public void run() {
                mLogSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void showAccessRuleInfoUi() {
        // Closes the loading dialog opened by showLoadingAccessRuleInfoUi, then opens the rule
        // HTML with its title.
        dismissLoadingDialog();
        String titleString = mAccessRuleInfoPresenter.getRuleTitleString();
        getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), titleString);
    }

    @Override
    public void showLoadingAccessRuleInfoUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessRuleInfoUi() {
        // Nothing to show, so only the loading dialog is closed.
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessRuleInfoUi() {
        // A failure also only closes the loading dialog.
        dismissLoadingDialog();
    }

    /**
     * Holder for the full-width layout used when exactly one area is listed.
     */
    static class AccessAreaSingleVh extends RecyclerView.ViewHolder {
        TextView mTv;

        AccessAreaSingleVh(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv_accessarea_item_single_list);
        }

        /**
         * Inflates without attaching, as RecyclerView adds the item view itself.
         */
        private static AccessAreaSingleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new AccessAreaSingleVh(inflater.inflate(R.layout.accessarea_item_single_list, parent, false));
        }
    }

    /**
     * Holder for the layout used in the two-column grid.
     */
    static class AccessAreaMultiVh extends RecyclerView.ViewHolder {
        TextView mLeftTv;

        AccessAreaMultiVh(View itemView) {
            super(itemView);
            mLeftTv = itemView.findViewById(R.id.left_tv_accessarea_item_multi_list);
        }

        private static AccessAreaMultiVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new AccessAreaMultiVh(inflater.inflate(R.layout.accessarea_item_multi_list, parent, false));
        }
    }

    /**
     * Holds no data of its own. The count, the items and the filter string are read from the lift
     * operation presenter on each call, so notifyDataSetChanged is enough after the presenter
     * changes.
     */
    public class AccessAreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int Single_Type = 1;
        private int Multi_Type = 2;

        public String getColorString(int colorRes) {
            // Reads the color resource as a string so it can go into the HTML font tag below.
            return getResources().getString(colorRes);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == Single_Type) {
                return AccessAreaSingleVh.newHolder(mLayoutInflater, parent);
            } else {
                return AccessAreaMultiVh.newHolder(mLayoutInflater, parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item, the current filter text and the area name are read fresh for this
            // position.
            final AccessCredentialsBean accessCredentialsBean = mAccessCredentialsLiftOperationPresenter.getFilteredAccessCredentialsList8Position(position);
            final String filterFloorStr = mAccessCredentialsLiftOperationPresenter.getAccessCredentialsLiftArg().getFilterFloorStr();
            String name = accessCredentialsBean.getAccessAreaDetails().getName();

            if (holder instanceof AccessAreaSingleVh) {
                final AccessAreaSingleVh singleHolder = (AccessAreaSingleVh) holder;
                boolean isSelected = accessCredentialsBean.isSelected();
                singleHolder.mTv.setSelected(isSelected);

                // A selected item uses the lift button highlight color; otherwise the state
                // selector color applies.
                int colorRes = isSelected ? R.color.color_lift_btn_light : R.color.text_selector_access_area;
                singleHolder.mTv.setTextColor(getResources().getColor(colorRes));
                if (!TextUtils.isEmpty(filterFloorStr)) {
                    // Every place the filter appears in the name is wrapped in an accent-colored
                    // underline. For example, filter "12" and name "Floor 12" give "Floor <font
                    // color='…'><u>12</u></font>", which Html.fromHtml renders.
                    String text = name.replace(filterFloorStr,
                            "<font color='" + getColorString(R.color.colorAccent) + "'><u>"
                                    + filterFloorStr + "</u></font>");
                    singleHolder.mTv.setText(Html.fromHtml(text));
                } else {
                    singleHolder.mTv.setText(name);
                }

                // A 3000 ms debounce stops repeat taps. getLayoutPosition is read at click time,
                // so the index matches the item's current slot. The whole list is then refreshed
                // so that every item's selection is redrawn.
                singleHolder.mTv.setOnClickListener(new OnDebouncedClickListener(3000) {
                    @Override
                    public void onDebouncedClick(View v) {
                        mAccessCredentialsLiftOperationPresenter.selectAccessCredentials(singleHolder.getLayoutPosition());
                        singleHolder.mTv.setSelected(accessCredentialsBean.isSelected());
                        notifyDataSetChanged();
                    }
                });
            } else {
                final AccessAreaMultiVh multiHolder = (AccessAreaMultiVh) holder;
                boolean isSelected = accessCredentialsBean.isSelected();
                multiHolder.mLeftTv.setSelected(isSelected);

                int colorRes = isSelected ? R.color.color_lift_btn_light : R.color.text_selector_access_area;
                multiHolder.mLeftTv.setTextColor(getResources().getColor(colorRes));
                if (!TextUtils.isEmpty(filterFloorStr)) {
                    String text = name.replace(filterFloorStr,
                            "<font color='" + getColorString(R.color.colorAccent) + "'><u>"
                                    + filterFloorStr + "</u></font>");
                    multiHolder.mLeftTv.setText(Html.fromHtml(text));
                } else {
                    multiHolder.mLeftTv.setText(name);
                }

                // Same selection handling as the single layout, applied to the grid cell.
                multiHolder.mLeftTv.setOnClickListener(new OnDebouncedClickListener(3000) {
                    @Override
                    public void onDebouncedClick(View v) {
                        mAccessCredentialsLiftOperationPresenter.selectAccessCredentials(multiHolder.getLayoutPosition());
                        multiHolder.mLeftTv.setSelected(accessCredentialsBean.isSelected());
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Single layout exactly when one item is listed, which matches the one-column span
            // chosen in showAccessCredentialsListUi.
            int i = mAccessCredentialsLiftOperationPresenter.getFilteredAccessCredentialsListSize();

            return i == 1 ? Single_Type : Multi_Type;
        }

        @Override
        public int getItemCount() {
            return mAccessCredentialsLiftOperationPresenter.getFilteredAccessCredentialsListSize();
        }
    }

    private void findViews(View view) {
    }

    private void initArgs() {
    }

    /**
     * Creates the page and names it through PAGE_TAG. It carries no fields, so parceling writes
     * nothing and reading it back yields an empty builder.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsLiftAccessFragment> implements Parcelable {

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
         * Created on the first create() call and returned again by later calls on the same
         * builder.
         */
        private AccessCredentialsLiftAccessFragment mFragment;

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public AccessCredentialsLiftAccessFragment create() {
            if (null == mFragment) {
                mFragment = new AccessCredentialsLiftAccessFragment();
            }
            Bundle bundle = new Bundle();
            // A new empty argument Bundle is set on every create() call, including on a fragment
            // returned earlier.
            mFragment.setArguments(bundle);
            return mFragment;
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
        }
    }

    @Override
    public void showAccessGetAccessQrCodeUi() {
    }

    @Override
    public void showLoadingAccessGetAccessQrCodeUi() {
    }

    @Override
    public void showEmptyAccessGetAccessQrCodeUi() {

    }

    @Override
    public void showFailAccessGetAccessQrCodeUi() {

    }

    @Override
    public void showNetworkBrokenUi() {

    }

    /**
     * Pager adapter that creates one ImageView per URL up front and fills each one when its page
     * is instantiated.
     */
    public static class ImagesViewPageAdpater extends PagerAdapter {
        private final Context mContext;
        private final ImageBuilder mImageBuilder;
        private ArrayList<String> mUrlList;
        private ArrayList<ImageView> mViewList;
        private OnImageClickListener mOnItemClickListener;

        public interface OnImageClickListener {
            /**
             * OnImageClickListener
             *
             * @param itemView view of item. Use it as transition component in activity transitions.
             * @param position position of the clicked item.
             */
            void onItemClick(ImageView itemView, int position);
        }

        public ImagesViewPageAdpater(Context context, ArrayList<String> urlLIst, OnImageClickListener onImageClickListener) {
            // Uses a default ImageBuilder.
            this(context, urlLIst, new ImageBuilder(), onImageClickListener);
        }

        public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, ImageBuilder imageBuilder, OnImageClickListener onImageClickListener) {
            this.mContext = context;
            this.mUrlList = urlList;
            // The views are built before mImageBuilder is assigned; they share one match-parent
            // LayoutParams.
            this.mViewList = calculateImageViews(urlList);
            this.mOnItemClickListener = onImageClickListener;
            this.mImageBuilder = imageBuilder;
        }

        private ArrayList<ImageView> calculateImageViews(ArrayList<String> urlList) {
            ArrayList<ImageView> list = new ArrayList<>();
            list.clear();

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < urlList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                list.add(imageView);
            }

            return list;
        }

        /**
         * Replaces both lists without notifying the pager. getCount uses the URL list while pages
         * index both lists, so the view list needs at least as many entries as there are URLs.
         */
        public void changeData(ArrayList<String> imageUrlList, ArrayList<ImageView> imageViewList) {
            this.mUrlList = imageUrlList;
            this.mViewList = imageViewList;
        }

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The click listener is set again on each instantiation so it reports the current
            // position.
            final ImageView imageView = mViewList.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(imageView, position);
                    }
                }
            });

            String imagePath = mUrlList.get(position);
            boolean isDrawable = false;
            try {
                isDrawable = imagePath.startsWith("drawable://");
            } catch (Exception ignore) {
            }
            if (isDrawable) {
                try {
                    // A remainder that is not a number prints a stack trace and leaves the view's
                    // image as it was.
                    imageView.setImageResource(Integer.parseInt(imagePath.replace("drawable://", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other path is loaded through ImageBuilder with animation turned off.
                mImageBuilder
                        .dontAnimate()
                        .display(imageView, imagePath);
            }

            // The page is added to the pager and also returned as its key, which isViewFromObject
            // compares by identity.
            container.addView(imageView);
            return imageView;
        }
    }
}
