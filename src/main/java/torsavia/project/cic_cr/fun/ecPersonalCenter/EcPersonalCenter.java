/*
 * Implements the personal-center module contract by bridging it to the app-wide login state in
 * AppConfiguration. User lookup, the login check and the authentication checks succeed when a
 * stored UserLoginBean exists; otherwise they report failure or open login. A lazily created
 * singleton holds the application context, the configuration and listeners that other screens
 * register and read back, such as the order listener kept when address selection starts. Call init
 * on the instance before use so the context and configuration are set. Only the configuration
 * travels through a Parcel.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.mainland.publibs.imagemodule.ImageBackListener;
import com.welbelia.mainland.publibs.personalcenter.CheckVerifyListener;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.bean.AppEstateBean;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.mainland.publibs.personalcenter.listener.BalanceListener;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;

import torsavia.project.cic_cr.fun.ecPersonalCenter.addressManage.AddressActivity;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class EcPersonalCenter extends PersonalCenterModule {

    
    
	/**
	 * Created on demand by getInstance and never reset.
	 */
	private static EcPersonalCenter sEcPersonalCenter;

	/**
	 * Set by init to the application context, so the long-lived singleton does not keep an
	 * activity alive.
	 */
	private Context mContext;

	/**
	 * Only one order listener is held at a time. chooserAddr replaces it, getOrderListener reads
	 * it and clearOrderListener drops it.
	 */
	private OrderListener mOrderListener;
	
	private boolean mIsDialogShow;
	
	private ImageBackListener mImageBack;
	
	/**
	 * Set at the start of checkUserLogin. It is cleared at once on success but stays set when the
	 * login screen is opened, so it remains readable via getCheckLoginListener.
	 */
	private CheckLoginListener mCheckLoginListener;
	
	/**
	 * getLogoutNotificationListeners returns this live list itself, so callers add to and remove
	 * from this very instance.
	 */
	private ArrayList<LogoutNotificationListener> mLogoutNotificationListeners = new ArrayList<LogoutNotificationListener>();

	
	
	
	/**
	 * The only state written to and restored from a Parcel.
	 */
	private PcConfiguration mConfiguration;

	/**
	 * Serializable so that writeToParcel can store it with writeSerializable. The no-arg
	 * constructor leaves the estate id null.
	 */
	public static class PcConfiguration implements Serializable {
		private String mAppEstateId;

		public PcConfiguration(String appEstateId) {
			super();
			this.mAppEstateId = appEstateId;
		}
		
		public PcConfiguration(){
			
		}

		public String getAppEstateId() {
			return mAppEstateId;
		}

	}

	public EcPersonalCenter() {
		super();
	}

	/**
	 * Restores only the configuration. The context and listeners stay unset, and the instance is
	 * separate from the one getInstance returns.
	 */
	protected EcPersonalCenter(Parcel in) {
		mConfiguration = (PcConfiguration) in.readSerializable();
	}

	public void reAttach() {

	}

	/**
	 * Lets the Android Parcelable machinery rebuild instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<EcPersonalCenter> CREATOR = new Parcelable.Creator<EcPersonalCenter>() {
		@Override
		public EcPersonalCenter createFromParcel(Parcel in) {
			return new EcPersonalCenter(in);
		}

		@Override
		public EcPersonalCenter[] newArray(int size) {
			return new EcPersonalCenter[size];
		}
	};

	/**
	 * The second null check inside the class lock stops two threads that both passed the first
	 * check from each constructing an instance.
	 */
	public static EcPersonalCenter getInstance() {
		if (sEcPersonalCenter == null) {
			synchronized (EcPersonalCenter.class) {
				if (sEcPersonalCenter == null) {
					sEcPersonalCenter = new EcPersonalCenter();
				}
			}
		}
		return sEcPersonalCenter;
	}

	/**
	 * Reads context.getApplicationContext(), so a null context throws NullPointerException.
	 * Returns this, allowing getInstance().init(ctx, cfg).
	 */
	public EcPersonalCenter init(Context context, PcConfiguration configuration) {
		mContext = context.getApplicationContext();
		this.mConfiguration = configuration;
		return this;
	}

	@Override
	public void displayAsActivity() {

	}


	public void displayChosedFragment(String userStatsDesc) {

	}

	@Override
	public void displayInFragment(int id) {

	}
	
	
	
	
	
	

	
	public ArrayList<LogoutNotificationListener> getLogoutNotificationListeners(){
		return mLogoutNotificationListeners;
	}
	
	

	
	public void clearOrderListener(){
		mOrderListener = null;
	}
	
	
	public OrderListener getOrderListener(){
		return mOrderListener;
	}
	
	public void setImageBack(ImageBackListener backlistener){
		this.mImageBack = backlistener;
	}
	
	public ImageBackListener getImageBack(){
		return mImageBack;
	}
	
	
	public boolean isDialogShow(){
		return mIsDialogShow;
	}
	
	public void setDialogShow(boolean isDialogShow){
		this.mIsDialogShow = isDialogShow;
	}
	
	
	public void setCheckLoginListener(CheckLoginListener listener){
		this.mCheckLoginListener = listener;
	}
	
	public CheckLoginListener getCheckLoginListener(){
		return this.mCheckLoginListener;
	}

	/**
	 * 获取用户信息
	 * 
	 * @throws PersonalCenterException.UserNotLoginException
	 *             用户未登陆
	 */
	@Override
	public UserLoginBean getUser() throws PersonalCenterException.UserNotLoginException {
		AppConfiguration mAppConfiguration = AppConfiguration.getInstance();
		try {
			return mAppConfiguration.getUserLoginBean();
		} catch (UserNotLoginException e) {
			throw new PersonalCenterException.UserNotLoginException("");
		}
	}
	
	@Override
	public void setUser(User user) {
		AppConfiguration mAppConfiguration = AppConfiguration.getInstance();
		try {
			UserLoginBean loginBean = mAppConfiguration.getUserLoginBean();
			loginBean.setUserId(loginBean.getUserId());
			loginBean.setUserToken(loginBean.getUserToken());
			mAppConfiguration.setUserLoginBean(loginBean).commitSave();
		} catch (UserNotLoginException e) {
			return;
		}
		
	}
	/**
	 * 检查用户登陆状态
	 * 
	 * @param context
	 * @param listener
	 */
	@Override
	public boolean checkUserLogin(final Context context,
			CheckLoginListener listener) {
		setCheckLoginListener(listener);
		AppConfiguration mAppConfiguration = AppConfiguration.getInstance();
		try {
			UserLoginBean user = mAppConfiguration.getUserLoginBean();
			listener.loginSuccess(user);
			setCheckLoginListener(null);
			return true;
		} catch (UserNotLoginException e) {
			e.printStackTrace();
			try {
				LoginActivity.start(context);
			} catch (Exception e2) {
				e2.printStackTrace();
				// LocalBroadcastManager delivers this only to receivers registered with it inside
				// this process.
				Intent intent = new Intent("ACTION_SHOW_LOGIN_DIALOG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

			return false;
		}

	}

	

	/**
	 * 选择地址
	 */
	@Override
	@Deprecated
	public void chooserAddr(Context context, boolean flag,
			OrderListener mOrderListener) {
		// The address screen is started before the listener is stored; the listener is then
		// available to it via getOrderListener.
		AddressActivity.start(context);
		this.mOrderListener = mOrderListener;
	}
	
	
	/**
	 * Behaves like the deprecated overload: it starts AddressActivity and then keeps the listener
	 * for getOrderListener.
	 */
	public void chooserAddr(final Context context, boolean flag, AddressInterface addr,
			final OrderListener mOrderListener) {
		AddressActivity.start(context);
		this.mOrderListener = mOrderListener;
	}

	
	/**
	 * 默认地址
	 */
	@Override
	public void getDefultAddr(final Context context,
			final OrderListener mOrderListener) {
		
		// Delegates to the observable-based default-address lookup.
		getUserShoppingAddressListV2(context, mOrderListener);
	}
	
	
	/**
	 * Reads the stored user and subscribes to the default-address observable, mapping emission to
	 * getAddressSuccess and error to getAddressFailure. A missing login, or any exception thrown
	 * while subscribing, lands in the catch and also reports failure.
	 */
	private void getUserShoppingAddressListV2(final Context context,
			final OrderListener orderlistener) {
		try {
		UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
		AddressDataManager.getDefaultAddressObservable(user).subscribe(
				new Action1<AddressBean>() {

					@Override
					public void call(AddressBean addrBean) {
						orderlistener.getAddressSuccess(addrBean);
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						orderlistener.getAddressFailure();

					}
				});
		} catch(Exception e) {
			orderlistener.getAddressFailure();
		}

	}
	
	/**
	 * 实名认证检测
	 */
	@Override
	public void checkAuthentication(Context context, int checkScenario,
			final AuthenticationCheckListener listener) {
		
		// The result depends only on whether a stored login exists: the user is passed on success,
		// otherwise onAuthenticationFail(true) is called.
		try {
			UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
			listener.onAuthenticationSucc(user);
		} catch (UserNotLoginException e) {
			listener.onAuthenticationFail(true);
		}
	}
	
	/**
	 * 实名认证检测(充值专用)
	 * @param context
	 * @param checkScenario
	 * @param listener
	 */
	@Override
	public void checkAuthenticationForCharge(final Context context,
			int checkScenario, AuthenticationCheckListener listener) {
		
		// Uses the same login-only rule as checkAuthentication.
		try {
			UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
			listener.onAuthenticationSucc(user);
		} catch (UserNotLoginException e) {
			listener.onAuthenticationFail(true);
		}
	}

	/**
	 * 是否设置支付密码
	 */
	public boolean checkIsHasPayPassword(Context context) {

		// Returns false only when a logged-in user reports no pay password. A missing login prints
		// its exception and reaches the final return true.
		try {
			if (!getUser().isHasPayPwd()) {
				return false;
			}
		} catch (PersonalCenterException.UserNotLoginException e) {
			e.printStackTrace();
		}

		return true;
	}

	public Observable<String> getPayPasswordObservable(Context context) {
		return null;
	}

	public void logoutNotification(Context mContext, String module,
			LogoutNotificationListener l) {

	}

	public void getBalance(BalanceListener listener, Context context) {

	}

	public AppEstateBean getAppEstate() {
		return null;
	}

	public void gotoUserVerify(Context context, CheckVerifyListener listener) {

	}

	/**
	 * 点击调到特殊模块
	 * 
	 * @param parameters
	 */
	public void gotoSpecialModel(Object... parameters) {

	}

	/**
	 * 登陆提示关闭
	 */
	public void closeLogoutDialog() {

	}

	@Override
	public void displayInFragment(int frameID, OnModuleFragmentListener listener) {

	}


	
	@Override
	public int describeContents() {
		// Zero signals that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the configuration, which matches the single readSerializable call in the
		// Parcel constructor.
		dest.writeSerializable(mConfiguration);
	}


	@Override
	public void destroy() {

	}

	@Override
	public void popBack() {		
	}

	@Override
	public void changeLanguageMode(Locale newLocale) {
		
	}

}
