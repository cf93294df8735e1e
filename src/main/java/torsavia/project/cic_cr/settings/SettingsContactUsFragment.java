/*
 * Builds the contact preference screen from settings_contact_us and keeps the activity in the
 * static mContext. Each onResume wires the email row and the two web rows, then registers for
 * shared-preference changes until onPause removes the listener. Clicks on wired rows reach
 * onPreferenceClick, which acts on the row key; edits reach onSharedPreferenceChanged, which
 * passes language, text size, notification and logout values to AppConfiguration. The static
 * helpers getTextsize, setAsSystemLanguageMode and isFirstInstalled use only the default shared
 * preferences and a Context, so they can be called without this fragment.
 */
package torsavia.project.cic_cr.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBasePreferenceFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.login.view.base.ChangePasswordActivity;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.Locale;

import rx.functions.Action1;

import rx_activity_result.Result;

public class SettingsContactUsFragment extends CaBasePreferenceFragment
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	public static final String WEB_URL_EXTRA = "webUrlExtra";

	/**
	 * findPreference looks rows up by these keys, and both listeners compare the incoming key
	 * against them, so each value must match a key used by the preference screen.
	 */
	public static final String KEY_CHANGE_PASSWORD = "edit_password";
	public static final String KEY_CLEAR_CACHE = "clear_cache";
	public static final String KEY_LANGUAGE_MODE = "language_mode";
	public static final String KEY_TEXT_SIZE = "text_size";
	public static final String KEY_NOTIFICATION = "notification";
	public static final String KEY_LOGIN = "login";
	public static final String KEY_LOGOUT = "logout";
	public static final String PACKAGE_NAME_DEBUG = "torsavia.project.cic_cr.debug";
	public static final String PACKAGE_NAME_RELEASE = "torsavia.project.cic_cr";
	public static final String KEY_CIC_WEB = "cic_web";
	public static final String KEY_CR_WEB = "cr_web";

	private final String KEY_VERSION = "version";
	private final String KEY_FEEDBACK = "feedback";
	private final String KEY_SCORE_COMMENT = "score_comment";
	private final String KEY_CR_EMAIL = "cr_email";


	/**
	 * Static, so one value is shared by every instance and replaced on each onCreate; the init
	 * methods read preferences and resources through it.
	 */
	public static Context mContext;

	/**
	 * Holds the last versionCode seen by isFirstInstalled; a missing entry reads as 0.
	 */
	private static final String VERSION_KEY = "version_key";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		addPreferencesFromResource(R.xml.settings_contact_us);
	}

	@Override
	public void onResume() {
		super.onResume();
		initPreference();
		// Registering here and unregistering in onPause means changes made while the screen is
		// hidden never reach this listener.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		MobclickAgent.onPageStart("侧拉-联系我们"); //手动统计页面
		MobclickAgent.onResume(getActivity());     //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		MobclickAgent.onPageEnd("侧拉-联系我们");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Only the email row and the web rows are wired on each resume. The other init methods are
	 * not called from here.
	 */
	private void initPreference() {
		initCREmail();
		initWebUrl();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		// equals is called on the key, so every row wired to this listener needs a key.
		if (key.equals(KEY_CLEAR_CACHE)) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			CommonUtilsClass.ToastShort(getActivity(), getString(R.string.clear_cache));
		} else if (key.equals(KEY_CHANGE_PASSWORD)) {
			Intent changePasswordIntent = new Intent(getActivity(), ChangePasswordActivity.class);
			startActivity(changePasswordIntent);
		} else if (key.equals(KEY_CIC_WEB)) {
			torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity.start(this.getActivity(),
					"http://www.developer.example");
		} else if (key.equals(KEY_CR_WEB)) {
			torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity.start(this.getActivity(),
					"http://www.property.example/");
		}
		// True for every key, including keys with no branch, so the click always counts as
		// handled.
		return true;
	}

	private void showLoginPage() {
			// LoginActivity.start yields the login screen's result as an observable; any result
			// reruns initLogout to refresh the password row, and an error is only printed.
			LoginActivity.start(getActivity()).subscribe(new Action1<Result<Activity>>() {
				@Override
				public void call(Result<Activity> activityResult) {
					initLogout();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					throwable.printStackTrace();
				}
			});
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Language is stored as a string index: "0" gives simplified Chinese, "1" traditional
		// Chinese, "2" English; a missing value reads as "1", and any other number keeps the
		// traditional Chinese default.
		if (key.equals(KEY_LANGUAGE_MODE)) {
			String modeStr = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(KEY_LANGUAGE_MODE, "1");
			int mode = Integer.parseInt(modeStr);
			Locale locale = Locale.TRADITIONAL_CHINESE;
			switch (mode) {
				case 0:
					locale = Locale.SIMPLIFIED_CHINESE;
					break;
				case 1:
					locale = Locale.TRADITIONAL_CHINESE;
					break;
				case 2:
					locale = Locale.ENGLISH;
			}
			AppConfiguration.getInstance().setLanguageMode(locale);
			MainActivity.start(getActivity());
		} else if (key.equals(KEY_TEXT_SIZE)) {
			initTextSize();
		} else if (key.equals(KEY_NOTIFICATION)) {
			changeJpushStatus(sharedPreferences);
		} else if (key.equals(KEY_LOGOUT)) {
			// Logging out stores a null login bean, re-registers push for the new state and
			// disables the password row.
			AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
			AppJpushManager.registerJpushManager();
			findPreference(KEY_CHANGE_PASSWORD).setEnabled(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void changeJpushStatus(SharedPreferences sharedPreferences) {
		// A missing switch value counts as on.
		boolean switchOpen = sharedPreferences.getBoolean(KEY_NOTIFICATION, true);
		AppConfiguration.getInstance().setIsJPushEnable(switchOpen);
		AppJpushManager.registerJpushManager();
	}


	private void initChooseLanguage() {
		Preference vChooseLanguage = findPreference(KEY_LANGUAGE_MODE);
		// The parsed value indexes language_items directly, so it must stay within that array; the
		// default "1" shows the second entry.
		String modeStr = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_LANGUAGE_MODE, "1");
		int mode = Integer.parseInt(modeStr);
		vChooseLanguage.setSummary(getResources().getStringArray(R.array.language_items)[mode]);
	}

	private void initTextSize() {
		Preference vTextsize = findPreference(KEY_TEXT_SIZE);
		// Same scheme as the language row: the stored string is parsed and used as an index into
		// textsize_items.
		int mode = getTextsize(mContext);
		vTextsize.setSummary(getResources().getStringArray(R.array.textsize_items)[mode]);
	}

	public static int getTextsize(Context context) {
		// A missing value reads as "0", the first size; a non-numeric value would make parseInt
		// throw.
		String modeStr = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_TEXT_SIZE, "0");
		return Integer.parseInt(modeStr);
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
		Preference vScoreComment = findPreference(KEY_SCORE_COMMENT);
		// Points at the store page for this app's own package name; FLAG_ACTIVITY_NEW_TASK starts
		// that page in a new task.
		Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		vScoreComment.setIntent(it);
	}

	private void initCREmail() {
		Preference vFeedback = findPreference(KEY_CR_EMAIL);
		Intent i = CommonUtilsClass.setEmailIntent("contact@property.example");
		vFeedback.setIntent(Intent.createChooser(i, getResources().getString(R.string.send_email)));
	}

	private void initLogout() {
		// Enables the change-password row only if getUserLoginBean returns without throwing
		// UserNotLoginException.
		Preference vLogout = findPreference(KEY_CHANGE_PASSWORD);
		try {
			AppConfiguration.getInstance().getUserLoginBean();
			vLogout.setEnabled(true);
		} catch (UserNotLoginException e) {
			vLogout.setEnabled(false);
		}
	}

	private void initChangePassword() {
		Preference vChangePassword = findPreference(KEY_CHANGE_PASSWORD);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// The logout flag defaults to true, so a missing value disables the row; this method never
		// re-enables it.
		boolean isLogin = sharedPreferences.getBoolean(KEY_LOGOUT, true);
		if (isLogin) {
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
			// If the lookup fails, pi stays null when the summary is read below.
			pi = pm.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version.setSummary(pi.versionName);

	}

	public static void setAsSystemLanguageMode(Context context) {
		// Runs only when isFirstInstalled reports a new versionCode, so on an ordinary launch a
		// stored choice is left as it is.
		if (!isFirstInstalled(context)) {
			return;
		}
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		// Lowercased so it can be compared with "cn", "hk" and "tw"; for example zh_TW stores "1",
		// en_US stores "2", and zh_SG or fr_FR store nothing.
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
			// writes 12 and returns true; the next call finds 12 > 12 false. commit writes
			// synchronously, so the stored value is already in place when the method returns.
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

}
