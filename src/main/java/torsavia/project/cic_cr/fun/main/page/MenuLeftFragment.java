package torsavia.project.cic_cr.fun.main.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.access.util.Helper_Sp;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.ciccoin.impl.CICCoinStartActivity;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.contact_us.PostActivity;
import torsavia.project.cic_cr.fun.clubhouseBooking.view.base.ClubHouseBookingActivity;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.fun.main.base.MainBaseFragment;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;
import torsavia.project.cic_cr.settings.SettingsActivity;

import rx.functions.Action1;

public class MenuLeftFragment extends MainBaseFragment implements InboxMsgGetUnReadMsgCountView {

    @Bind(R.id.main_fragment_l_m_access)
    LinearLayout mAccess;
    @Bind(R.id.main_fragment_l_ciccoin)
    LinearLayout mMyIntegralRl;
    @Bind(R.id.main_fragment_l_voucher)
    LinearLayout mVoucherRl;
    @Bind(R.id.main_fragment_l_shopping_cart)
    LinearLayout mShoppingCartRl;
    @Bind(R.id.main_fragment_l_my_order)
    LinearLayout mOrderCenterRl;
    @Bind(R.id.main_fragment_l_booking_record)
    LinearLayout mBookingRecord;
    @Bind(R.id.main_fragment_l_m_inbox_msg_ll)
    LinearLayout mInboxMsgLl;
    @Bind(R.id.main_fragment_l_m_visitor_ll)
    LinearLayout mVisitorRecordLl;
    @Bind(R.id.main_fragment_l_m_inbox_msg)
    TextView mInboxMsgTv;
    @Bind(R.id.main_fragment_l_m_inbox_msg_tv)
    TextView mInboxMsgTV;
    @Bind(R.id.main_fragment_l_m_visitor)
    TextView mVisitorRecordTv;//访客
    @Bind(R.id.main_fragment_l_m_qa)
    TextView mAccessTv;//门禁
    @Bind(R.id.main_fragment_l_m_rp)
    TextView mContactUsTv;//投诉
    @Bind(R.id.main_fragment_l_m_about_us)
    TextView mAboutUsTv;//联系我们
    @Bind(R.id.main_fragment_l_m_user_image_iv)
    ImageView mUserAvatarIv;
    @Bind(R.id.main_fragment_l_m_user_name)
    TextView mUserNameTv;
    @Bind(R.id.main_fragment_l_m_uri_rl)
    RelativeLayout mUriRl;
    @Bind(R.id.main_fragment_l_m_file)
    View mComplainServices;
    @Bind(R.id.main_fragment_l_m_contact_us)
    View mContactUs;
    @Bind(R.id.main_fragment_l_m_setting)
    View mSetting;
    @Bind(R.id.main_fragment_l_m_logout)
    View mLogout;
    @Bind(R.id.main_fragment_l_shopping_cart_tv)
    TextView mShoppingCartTv;
    @Bind(R.id.main_fragment_l_my_order_tv)
    TextView mOrderCenterTv;
    @Bind(R.id.main_fragment_l_ciccoin_tv)
    TextView mMyIntegralTv;
    @Bind(R.id.main_fragment_l_voucher_tv)
    TextView mVoucherTv;
    @Bind(R.id.main_fragment_l_booking_record_tv)
    TextView mBookingRecordTv;
    @Bind(R.id.main_fragment_l_m_setting_tv)
    TextView mSettingTv;
    @Bind(R.id.main_fragment_l_m_logout_tv)
    TextView mLogoutTv;

    private AlertDialog mLogoutDialog;

    private InboxMsgGetUnReadMsgCountPresenter mInboxMsgGetUnReadMsgCountPresenter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_left_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        setOnInteractListener();

        // The presenter is created here, after the views are bound, so its callback can touch
        // them; onResume depends on this field being set.
        mInboxMsgGetUnReadMsgCountPresenter = new InboxMsgGetUnReadMsgCountPresenter();
        mInboxMsgGetUnReadMsgCountPresenter.attachView(this);
        mInboxMsgGetUnReadMsgCountPresenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            @Override
            public void getUnReadMsgCount() {
                updateUnReadMsgCountUI();
            }
        });
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // initUi reads bound views, so it must run after ButterKnife.bind in onCreateView;
        // onResume always follows that.
        initUi();// 需要在 ButterKnife.bind(this, view); 先行执行，否则ButterKnife注解的器件不初始化
        // 友盟 页面会话开始
        MobclickAgent.onPageStart("示例App侧拉页");
        MobclickAgent.onResume(getActivity());

        // Refreshes the badge from the cached count first, then asks for a fresh count only when
        // logged in; the presenter listener repaints it when the result arrives.
        updateUnReadMsgCountUI();
        if (AppConfiguration.getInstance().ifIsLogin()) {
            mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();
        }

        // Labels are reset on every resume so they follow a language change made while the
        // fragment was in the back stack.
        mInboxMsgTV.setText(R.string.inbox_msg_title);
        mVisitorRecordTv.setText(R.string.visitor_record_main_register);
        mAccessTv.setText(R.string.accesscredentials_access);
        mContactUsTv.setText(R.string.complain);
        mAboutUsTv.setText(R.string.contact_us);
        mShoppingCartTv.setText(R.string.shopping_cart);
        mOrderCenterTv.setText(R.string.goshop_order_center);
        mMyIntegralTv.setText(R.string.my_integral_title_gc);
        mVoucherTv.setText(R.string.voucher_gv);
        mBookingRecordTv.setText(R.string.hkUtils_home_title_booking_record);
        mSettingTv.setText(R.string.hkUtils_home_title_setting);
        mLogoutTv.setText(R.string.hkUtils_home_title_logout);
    }

    private void updateUnReadMsgCountUI() {
        // Guards against calls before binding or after unbind, when the bound views are null; the
        // presenter callback can arrive at either time.
        if (mInboxMsgTv != null) {
            long count = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount();
            // The badge shows only for a positive count and a logged-in user; a stale count after
            // logout stays hidden.
            boolean isShowTextView = count > 0 && AppConfiguration.getInstance().ifIsLogin();
            SysRes.setVisibleOrGone(mInboxMsgTv, isShowTextView);
            String text = "";
            // Counts above 99 are capped to "99+" so the badge stays three characters at most.
            if (count > 99) {
                text = "99+";
            } else {
                text = "" + count;
            }
            mInboxMsgTv.setText(text);
            // 位数越多字号越小
            int nPadSize = 11 - text.length();
            mInboxMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nPadSize);
            SysRes.setVisibleOrGone(mInboxMsgLl, true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // 结束
        MobclickAgent.onPageEnd("示例App侧拉页");// 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(getContext());
    }

    /**
     * 界面刷新
     */
    public void initUi() {
        initUserUi();
    }

    /**
     * Shows the nickname, or the user name when the nickname is empty or "N/A". The logout entry
     * is visible only while a login bean exists; UserNotLoginException hides it and clears the
     * name.
     */
    private void initUserUi() {
        try {
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            String nickName = userLoginBean.getNickName();
            if (TextUtils.isEmpty(nickName) || "N/A".equals(nickName)) {
                String userName = userLoginBean.getUserName();
                if (TextUtils.isEmpty(userName)) {
                    userName = userLoginBean.getUserName();
                }
                mUserNameTv.setText(userName);
            } else {
                mUserNameTv.setText(nickName);
            }
            mLogout.setVisibility(View.VISIBLE);
        } catch (UserNotLoginException e) {
            mLogout.setVisibility(View.GONE);
            mUserNameTv.setText("");
        }

        // The avatar is set in both the logged-in and logged-out branches.
        mActivity.setUserImage(mUserAvatarIv);
    }

    private void setOnInteractListener() {
        mInboxMsgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Runs only once the login flow yields a user; on error it just prints the trace
                // and leaves the menu open.
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(final UserInterface ui) {
                        InboxMsgActivity.start(getActivity());
                        mActivity.closeLeftMenu();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

            }
        });
        mVisitorRecordLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(final UserInterface ui) {
                        // Only a user whose type is 1 may open the visitor record page; everyone
                        // else gets the no-access message. The menu is closed in both branches and
                        // on error.
                        boolean hasAccess = false;
                        UserLoginBean userLoginBean = (UserLoginBean) ui;
                        if (userLoginBean != null && userLoginBean.getUserType() == 1) {
                            hasAccess = true;
                        }
                        if (hasAccess) {
                            RegisterRecordActivity.startRegisterRecordHomePage(getContext(), "");
                        } else {
                            showInfo(R.string.util_Sorry_you_dont_have_access_to_this_function);
                        }
                        mActivity.closeLeftMenu();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        mActivity.closeLeftMenu();
                    }
                });
            }
        });

        mComplainServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PostActivity.start(getActivity(), PostActivity.POST_TYPE_1_COMPLAIN_SERVICE);
                mActivity.closeLeftMenu();
            }
        });

        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SettingsActivity.start(getActivity(), true);
                mActivity.closeLeftMenu();
            }
        });

        mAccess.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                // Logged-in users open access credentials with the menu left open; otherwise the
                // login page opens and the menu closes.
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    AccessCredentialsActivity.startAccessCredentialsHomePage(getContext());
                } else {
                    LoginActivity.start(mActivity);
                    mActivity.closeLeftMenu();
                }
            }
        });

        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SettingsActivity.start(getActivity(), false);
                mActivity.closeLeftMenu();
            }
        });

        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 清除门禁二维码相关缓存
                Helper_Sp.put(getContext(), "ARG_AccessQrBeanCardNumber", 0);
                Helper_Sp.put(getContext(), "ARG_AccessQrBeanRandomKey", "");
                Helper_Sp.put(getContext(), "ARG_CSSTimeStr", "");

                if (AppConfiguration.getInstance().ifIsLogin()) {
                    showDialog4Logout(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                    mActivity.closeLeftMenu();
                }
            }
        });

        mUserAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!AppConfiguration.getInstance().ifIsLogin()) {
                    LoginActivity.start(mActivity);
                }
                mActivity.closeLeftMenu();
            }
        });

        mShoppingCartRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    // The global default image is switched to the e-commerce placeholder before
                    // entering the shop pages; the same is done for the order, coin and voucher
                    // entries.
                    ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                    RouterManger.TakeoutModuleAppPage.OrderMgt.routerNavigation();
                } else {
                    LoginActivity.start(mActivity);
                }
                mActivity.closeLeftMenu();
            }
        });

        mOrderCenterRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                    ECommerce.getInstance().displayOrderCenterInActivity(getActivity(), "SidePull");
                } else {
                    LoginActivity.start(mActivity);
                }
                mActivity.closeLeftMenu();
            }
        });

        mMyIntegralRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                    CICCoinStartActivity.start(getActivity());
                } else {
                    LoginActivity.start(mActivity);
                }
                mActivity.closeLeftMenu();
            }
        });

        mVoucherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
                    ECommerce.getInstance().dispalyMyVoucherInActivity(mActivity, "SidePull");
                } else {
                    LoginActivity.start(mActivity);
                }
                mActivity.closeLeftMenu();
            }
        });

        mBookingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    ClubHouseBookingActivity.startRecordPage(mActivity);
                } else {
                    LoginActivity.start(mActivity);
                }
                mActivity.closeLeftMenu();
            }
        });

        // This second listener replaces the one set on the avatar above, since a view holds one
        // click listener; only this one takes effect, opening the personal center when logged in.
        mUserAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    PersonalCenterActivity.startPersonalCenterHome(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
                mActivity.closeLeftMenu();
            }
        });

        mUriRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                WebViewActivity.start(getActivity(), "file:///android_asset/appPageDemo_CRP.html");
            }
        });
        // The demo page entry is always hidden, so its listener is never reached through the UI.
        SysRes.setVisibleOrGone(mUriRl, false);

    }


    private void showQaUi() {
    }

    private void showRpUi() {
    }

    /**
     * The dialog is built once and reused; it keeps the first context passed in.
     */
    private void showDialog4Logout(Context context) {

        if (mLogoutDialog == null) {
            mLogoutDialog = new AlertDialog.Builder(context).setTitle(R.string.personCenter_Confirm_Logout)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rea2ConfirmLogout();
                        }
                    }).setNegativeButton(R.string.util_text_cancel, null).create();

        }

        mLogoutDialog.show();
    }

    /**
     * Order matters: the login bean is cleared and saved first, so initUserUi then takes the
     * not-logged-in branch and hides the logout entry. Push registration is redone for the
     * anonymous state, and access caches are dropped last.
     */
    private void rea2ConfirmLogout() {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        initUserUi();
        mActivity.onLogout();
        // 统计事件停止
        MobclickAgent.onProfileSignOff();
        mActivity.closeLeftMenu();
        AccessModule.getInstance().destroyAllCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why updateUnReadMsgCountUI checks for null.
        ButterKnife.unbind(this);
    }
}
