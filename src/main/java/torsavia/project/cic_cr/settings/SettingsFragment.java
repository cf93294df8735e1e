/*
 * Builds the main settings screen from R.xml.settings. onCreate keeps the activity in the static
 * mContext and attaches a DisclaimerPresenter with this fragment as its view, and onDestroyView
 * detaches it. Each onResume rewires the password, language, cache, version and disclaimer rows
 * and listens for shared-preference changes until onPause. Row clicks go to onPreferenceClick or
 * to per-row anonymous listeners, while preference edits go to onSharedPreferenceChanged, which
 * saves language, notification and logout changes through AppConfiguration's commitSave. The
 * version row also opens a dialog that uploads or deletes access log files, and the disclaimer row
 * hands off to the presenter, whose DisclaimerView callback shows the dialog.
 */
package torsavia.project.cic_cr.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBasePreferenceFragment;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.utils.logFilesUpload.UploadAccessLogFileUtils;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.login.view.base.ChangePasswordActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.Locale;

public class SettingsFragment extends CaBasePreferenceFragment
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, DisclaimerView{
	public static final String WEB_URL_EXTRA = "webUrlExtra";

	public static final String KEY_CHANGE_PASSWORD = "edit_password";
	public static final String KEY_CLEAR_CACHE = "clear_cache";
	public static final String KEY_LANGUAGE_MODE = "language_mode";
	public static final String KEY_NOTIFICATION = "notification";
	public static final String KEY_LOGIN = "login";
	public static final String KEY_LOGOUT = "logout";
	public static final String PACKAGE_NAME_DEBUG = "torsavia.project.cic_cr.debug";
	public static final String PACKAGE_NAME_RELEASE = "torsavia.project.cic_cr";
	public static final String KEY_CIC_WEB = "cic_web";
	public static final String KEY_CR_WEB = "cr_web";

	/**
	 * Created in onCreate and detached in onDestroyView; showDisclaimer uses it between the two.
	 */
	private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;

	private final String KEY_VERSION = "version";
	private final String KEY_FEEDBACK = "feedback";
	private final String KEY_SCORE_COMMENT = "score_comment";
	private final String KEY_CR_EMAIL = "cr_email";
	/**
	 * Key of the row that opens the disclaimer; it is not part of the public key set.
	 */
	private static final String PREF_KEY_disclaim = "disclaim";


	/**
	 * Static, so one value is shared by every instance and replaced on each onCreate; the version
	 * row reads the package manager through it.
	 */
	public static Context mContext;

	private static final String VERSION_KEY = "version_key";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		createDisclaimerPresenter();
		addPreferencesFromResource(R.xml.settings);
	}


	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Pairs with createDisclaimerPresenter in onCreate, so the presenter stops holding this
		// view once its views are gone.
		detachDisclaimerPresenter();
	}


	@Override
	public void onResume() {
		super.onResume();
		initPreference();
		// Registered on resume and removed in onPause, so changes made while the screen is hidden
		// are not handled here.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		MobclickAgent.onPageStart("侧拉-设定页面"); //手动统计页面
		MobclickAgent.onResume(getActivity());     //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		MobclickAgent.onPageEnd("侧拉-设定页面");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * The rows wired on resume; the web and email rows are not on this screen.
	 */
	private void initPreference() {
		initChangePassword();
		initChooseLanguage();
		initClearCache();
		initScoreComment();
		initVersionInfo();
		initDisclaimer();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		// equals is called on the key, so every row wired to this listener needs a key; the method
		// returns true for every key.
		if (key.equals(KEY_CLEAR_CACHE)) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			CommonUtilsClass.ToastShort(getActivity(), getString(R.string.clear_cache));
		} else if (key.equals(KEY_CHANGE_PASSWORD)) {
			Intent changePasswordIntent = new Intent(getActivity(), ChangePasswordActivity.class);
			startActivity(changePasswordIntent);
		} else if (key.equals(KEY_CIC_WEB)) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			// The extra carries the row key string, such as "cic_web", not an address; the
			// receiving activity decides what it loads.
			intent.putExtra(WEB_URL_EXTRA, KEY_CIC_WEB);
			startActivity(intent);
		} else if (key.equals(KEY_CR_WEB)) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra(WEB_URL_EXTRA, KEY_CR_WEB);
			startActivity(intent);
		}
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals(KEY_LANGUAGE_MODE)) {
			String modeStr = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(KEY_LANGUAGE_MODE, "1");
			int mode = Integer.parseInt(modeStr);

			Log.e("---->","mode:"+mode);
			Locale locale = Locale.TRADITIONAL_CHINESE;
			// Only 0 and 2 have cases, so "1", a missing value (read as "1") and any other number
			// all keep traditional Chinese; for example "0" gives SIMPLIFIED_CHINESE.
			switch (mode) {
				case 0:
					locale = Locale.SIMPLIFIED_CHINESE;
					break;
				case 2:
					locale = Locale.ENGLISH;
			}
			// The locale is saved first, then initLanguage applies it, and only after that is
			// MainActivity started, so the restarted screen sees the saved language.
			AppConfiguration.getInstance().setLanguageMode(locale).commitSave();
			AppConfiguration.initLanguage();
			MainActivity.start(getActivity());
		} else if (key.equals(KEY_NOTIFICATION)) {
			changeJpushStatus(sharedPreferences);
		} else if (key.equals(KEY_LOGOUT)) {
			//登出
			AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
			// Logging out stores a null login bean, then re-registers push and disables the
			// password row; the analytics sign-off follows.
			AppJpushManager.registerJpushManager();
			findPreference(KEY_CHANGE_PASSWORD).setEnabled(false);

			//友盟退出统计
			MobclickAgent.onProfileSignOff();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void changeJpushStatus(SharedPreferences sharedPreferences) {
		boolean switchOpen = sharedPreferences.getBoolean(KEY_NOTIFICATION, true);
		AppConfiguration.getInstance().setIsJPushEnable(switchOpen);
		// commitSave persists the new switch state before push is re-registered, so the
		// registration sees the saved value.
		AppConfiguration.getInstance().commitSave();
		AppJpushManager.registerJpushManager();
	}


	private void initChooseLanguage() {
		Preference vChooseLanguage = findPreference(KEY_LANGUAGE_MODE);
		// The summary comes from AppConfiguration's saved locale, not from the language_mode
		// string that onSharedPreferenceChanged reads.
		int mode = createAppLocaleFromSystemLocale(AppConfiguration.getInstance().getLanguageMode());
		Log.e("---->","mode:"+mode);
		vChooseLanguage.setSummary(getResources().getStringArray(R.array.language_items)[mode]);
	}

	// Maps the app language and the system country to an index into language_items
	protected int createAppLocaleFromSystemLocale(Locale languageMode) {
		// The app language and the system country combine to pick the index: zh with a system
		// country of CN returns 2, zh with HK returns 0, and en returns 1 whatever the country.
		// Only the country "CN" is matched, and the match is case-sensitive.
		String language = languageMode.getLanguage();
		String country = Locale.getDefault().getCountry();
		if (language.equals("zh")) {
			switch(country) {
				case "CN":
					return 2;
			}
			return 0;
		}
		else {
			return 1;
		}
	}


	private void initClearCache() {
		Preference vClearCache = findPreference(KEY_CLEAR_CACHE);
		vClearCache.setOnPreferenceClickListener(this);
	}

	private void initFeedback() {
		Preference vFeedback = findPreference(KEY_FEEDBACK);
		Intent i = CommonUtilsClass.setEmailIntent("info@developer.example");
		vFeedback.setIntent(Intent.createChooser(i, getResources().getString(R.string.send_email)));
	}

	private void initScoreComment() {
	}

	private void initCREmail() {
		Preference vFeedback = findPreference(KEY_CR_EMAIL);
		Intent i = CommonUtilsClass.setEmailIntent("contact@property.example");
		vFeedback.setIntent(Intent.createChooser(i, getResources().getString(R.string.send_email)));
	}


	private void initChangePassword() {
		Preference vChangePassword = findPreference(KEY_CHANGE_PASSWORD);
		// Enables the row only if getUserLoginBean returns without throwing UserNotLoginException;
		// the click listener is set in both cases.
		try {
			AppConfiguration.getInstance().getUserLoginBean();
			vChangePassword.setEnabled(true);
		} catch (UserNotLoginException e) {
			vChangePassword.setEnabled(false);
		}
		vChangePassword.setOnPreferenceClickListener(this);
	}

	private void initWebUrl() {
		Preference vCIC = findPreference(KEY_CIC_WEB);
		Preference vCR = findPreference(KEY_CR_WEB);
		vCIC.setOnPreferenceClickListener(this);
		vCR.setOnPreferenceClickListener(this);
	}

	private void initVersionInfo() {
		Preference version = findPreference(KEY_VERSION);
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// For example, versionName 2.1 with versionCode 21 shows as "2.1(21)".
		version.setSummary(pi.versionName + "(" + pi.versionCode + ")");
		version.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The negative button only closes the dialog, the neutral button deletes the local
				// log files, and the positive button uploads them.
				new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("")

						.setMessage(R.string.upload_log_confirmation_str)

						.setNegativeButton(R.string.upload_log_cancel, null)
						.setNeutralButton(R.string.upload_log_delete, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The utility is initialised with the application context before
								// the static DeleteLogFile call.
								UploadAccessLogFileUtils uploadUtils = new UploadAccessLogFileUtils();
								uploadUtils.init(AppApplication.getContext());
								UploadAccessLogFileUtils.DeleteLogFile();

							}
						})
						.setPositiveButton(R.string.upload_log_confirmation,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The upload runs only when MMKV holds a UserBean; with
										// none, the button just closes the dialog and nothing is
										// sent.
										UserBean userBean = MMKVHelper.getUserBean(UserBean.class);
										UploadAccessLogFileUtils uploadUtils = new UploadAccessLogFileUtils();
										uploadUtils.init(AppApplication.getContext());
										if(userBean!=null) {
											uploadUtils.setName(userBean.getUserName());
											uploadUtils.setUserToken(userBean.getUserToken());
											uploadUtils.setRemark("");
											// Both callbacks show a toast and then dismiss the
											// loading dialog opened just below, so the dialog
											// closes on success and on failure.
											uploadUtils.setUploadInterface(new UploadAccessLogFileUtils.OnUploadInterface() {
												@Override
												public void onSccess() {
													Toast.Short(getActivity(), R.string.save_suc);
													dismissLoadingDialog();
												}

												@Override
												public void onFailure() {
													Toast.Short(getActivity(), R.string.save_defeat);
													dismissLoadingDialog();
												}
											});
											// The loading dialog is shown before startUpload, so
											// it is already open when either callback dismisses
											// it.
											showLoadingDialog(true);
											uploadUtils.startUpload();
										}
									}
								}).show();
				// Returning true marks the click on the version row as handled.
				return true;
			}
		});


	}

	public static void setAsSystemLanguageMode(Context context) {
		// Runs only when isFirstInstalled reports a new versionCode. A zh_CN locale stores "0",
		// zh_HK or zh_TW store "1", and en stores "2"; any other locale stores nothing.
		if (!isFirstInstalled(context)) {
			return;
		}
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				sharedPreferences.edit().putString(KEY_LANGUAGE_MODE, "0").apply();
			} else if ("hk".equals(country) || "tw".equals(country)) {
				sharedPreferences.edit().putString(KEY_LANGUAGE_MODE, "1").apply();
			}
		} else if ("en".equals(language)) {
			sharedPreferences.edit().putString(KEY_LANGUAGE_MODE, "2").apply();
		}
	}

	public static boolean isFirstInstalled(Context context) {
		try {
			// Looks up the release package name, so under any other package name the lookup throws
			// and the method returns false. With a stored 0 and a current versionCode of 12, it
			// writes 12 and returns true; the next call finds 12 > 12 false.
			PackageInfo info = context.getApplicationContext().getPackageManager()
					.getPackageInfo(PACKAGE_NAME_RELEASE, 0);
			int currentVersion = info.versionCode;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			int lastVersion = sp.getInt(VERSION_KEY, 0);
			if (currentVersion > lastVersion) {
				sp.edit().putInt(VERSION_KEY, currentVersion).commit();
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void initDisclaimer() {
		// Wired again on every resume; each click goes through the presenter via showDisclaimer.
		findPreference(PREF_KEY_disclaim)
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						showDisclaimer();
						return true;
					}
				});
	}

	private void createDisclaimerPresenter() {
		mDisclaimerPresenter = new DisclaimerPresenter<>();
		mDisclaimerPresenter.attachView(this);
	}

	private void detachDisclaimerPresenter() {
		mDisclaimerPresenter.detachView(false);
	}

	public void showDisclaimer() {
		mDisclaimerPresenter.showDisclaimer();
	}

	@Override
	public void showDisclaimerUi(String title, String content) {
		// DisclaimerView callback: shows the given title and text in the activity's disclaimer
		// dialog, with an empty click listener.
		AppBaseActivity.showDisclaimerDialog(getActivity(), title, content
				, false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
	}

	private void showDisclaimerAtFirstTime() {
	}
}
