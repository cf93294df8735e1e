/*
 * Builds two preference screens inside a PreferenceActivity. The general screen has language, text
 * size, notification and clear-cache rows, each either wired to a caller-supplied listener or
 * removed. The about screen shows the app version, a hidden channel row, a feedback email row and
 * a store rating link. addPref_General must run before anything that looks up a general row,
 * because it inflates those rows and caches their parent group, which every removal uses. Each
 * internal listener reads its listener field only when the event fires, so the public setters work
 * before or after the screens are built.
 */
package com.welbelia.utils.helper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.welbelia.utils.R;
import com.welbelia.utils.helper.MutiHitHelper.OnMutiHitListener;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

public class SettingsPrefHelper {

	/**
	 * Every lookup goes through this activity's findPreference, so a row is found only after the
	 * XML that holds it has been added.
	 */
	private PreferenceActivity preferenceActivity;
	/**
	 * Set only by addPref_General from the group keyed "pref_key_setting"; rows of unsupported
	 * features are removed from this group, so they are not shown.
	 */
	private PreferenceGroup mGeneralPreferenceGroup;

	public SettingsPrefHelper(PreferenceActivity preferenceActivity) {
		this.preferenceActivity = preferenceActivity;
	}

	/**
	 * 通用设置
	 * @param nowLanguageMode 当前语言
	 * @param supportLanguageSetting 是否支持多语言设置
	 * @param supportTextSizeSetting 是否支持文字大小设置
	 * @param supportNotificationSetting 是否支持推送通知设置
	 * @param supportClearCacheSetting 是否支持清除缓存
	 */
	public void addPref_General(Locale nowLanguageMode,
								boolean supportLanguageSetting,
								boolean supportTextSizeSetting
			, boolean supportNotificationSetting
			, boolean supportClearCacheSetting
								) {
		// Inflating must come first: each init step below finds its row by key, and the four steps
		// are independent of one another.
		preferenceActivity.addPreferencesFromResource(R.xml.pref_general);
		mGeneralPreferenceGroup = (PreferenceGroup) preferenceActivity.findPreference("pref_key_setting");
		// 语言设置
		initUI_ChooseLanguage(supportLanguageSetting, nowLanguageMode);
		// 文字大小
		initUI_TextSize(supportTextSizeSetting);
		//推送通知
		initEvent_Notification(supportNotificationSetting);
		//清除缓存
		initEvent_ClearCache(supportClearCacheSetting);
	}

	/**
	 * The row for this key is cast to ListPreference, so the XML must declare it as one.
	 */
	private ListPreference getLanguagePreference() {
		String key_Language = preferenceActivity.
				getString(R.string.pref_general_key_language);
		return (ListPreference) preferenceActivity.findPreference(key_Language);
	}

	private void initUI_ChooseLanguage(boolean supportLanguageSetting,
									   Locale nowLanguageMode) {
		ListPreference langPreference = getLanguagePreference();
		if (supportLanguageSetting) {

			// 用strings.xml来描述其数据
			String[] languages_arr = preferenceActivity.getResources()
					.getStringArray(R.array.pref_general_entries_language);
			// The summary and selection come from the locale passed in, not from the saved value:
			// simplified Chinese gives index 0, traditional Chinese gives 1, and any other locale,
			// e.g. Locale.FRENCH, gives 2. The entries array therefore needs at least three items
			// in that order.
			int defaultlanglistIndex = 2;
			if (Locale.SIMPLIFIED_CHINESE.equals(nowLanguageMode)) {
				defaultlanglistIndex = 0;
			} else if (Locale.TRADITIONAL_CHINESE.equals(nowLanguageMode)) {
				defaultlanglistIndex = 1;
			} else {
				defaultlanglistIndex = 2;
			}
			langPreference
					.setSummary(languages_arr[defaultlanglistIndex]);
			langPreference.setValueIndex(defaultlanglistIndex);
			// Returning true lets the new value be saved; the caller's listener is only notified
			// and its return value is ignored, so it cannot veto the change.
			langPreference
					.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							if (mOnLanguagePreferenceChangeListener != null) {
								mOnLanguagePreferenceChangeListener
										.onPreferenceChange(preference,
												newValue);
							}
							return true;
						}
					});
		} else {
			mGeneralPreferenceGroup.removePreference(langPreference);
		}
	}

	/**
	 * Read when the language changes; while it is null the change is still accepted, just not
	 * reported.
	 */
	private OnPreferenceChangeListener mOnLanguagePreferenceChangeListener;

	/**
	 * 当选择语言时被调用
	 */
	public void setOnLanguagePreferenceChangeListener(
			OnPreferenceChangeListener mOnLanguageChangeListener) {
		this.mOnLanguagePreferenceChangeListener = mOnLanguageChangeListener;
	}

	private OnPreferenceChangeListener mOnTextsizePreferenceChangeListener;

	/**
	 * 当选择文字大小时被调用
	 */
	public void setOnTextsizePreferenceChangeListener(
			OnPreferenceChangeListener mOnTextsizePreferenceChangeListener) {
		this.mOnTextsizePreferenceChangeListener = mOnTextsizePreferenceChangeListener;
	}

	private ListPreference getTextsizePreference() {
		String key_Text_Size = preferenceActivity.getString(R.string.pref_general_key_text_size);
		return (ListPreference) preferenceActivity.findPreference(key_Text_Size);
	}

	/**
	 * 获取设置选择的语言
	 */
	public Locale getLanguageMode(Object value) {
		String[] language_values = preferenceActivity.getResources().getStringArray(
				R.array.pref_general_entryvalues_language);
		if (value.equals(language_values[0])) {
			return Locale.SIMPLIFIED_CHINESE;
		} else if (value.equals(language_values[1])) {
			return Locale.TRADITIONAL_CHINESE;
		}
		return Locale.ENGLISH;
	}

	private void initUI_TextSize(boolean supportTextSizeSetting) {
		String key_Text_Size = preferenceActivity.getString(R.string.pref_general_key_text_size);
		final Preference text_sizePref = preferenceActivity.findPreference(key_Text_Size);

		if (supportTextSizeSetting) {
			// 用strings.xml来描述其数据
			final String[] text_sizestringArray = preferenceActivity.getResources().getStringArray(
					R.array.pref_general_entries_text_size);
			// The saved value, or "1" when nothing is saved yet, is parsed as an index into the
			// entries array, so the entry values must be "0", "1" and so on; a saved "2" shows
			// entries[2] as the summary.
			text_sizePref.setSummary(text_sizestringArray[Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(
					preferenceActivity).getString(key_Text_Size, "1"))]);
			text_sizePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {

					// The new value is not yet persisted when this runs, so re-running setup shows
					// the previous value and installs a fresh listener; the next line then
					// overwrites the summary with the chosen entry, and that summary is the one
					// left.
					initUI_TextSize(true);
					text_sizePref.setSummary(text_sizestringArray[Integer.valueOf((String) newValue)]);
					if (mOnTextsizePreferenceChangeListener != null) {
						mOnTextsizePreferenceChangeListener.onPreferenceChange(preference, newValue);
					}
					return true;
				}
			});
		} else {
			mGeneralPreferenceGroup.removePreference(text_sizePref);
		}
	}

	/**
	 * 推送通知设置
	 * @param supportNotificationSetting
	 * 是否支持推送通知设置
	 */
	private void initEvent_Notification(boolean supportNotificationSetting) {
		// 通知设置
		String key_Notification = preferenceActivity.getString(R.string.pref_general_key_Notification);
		Preference Notification = preferenceActivity.findPreference(key_Notification);
		if (supportNotificationSetting) {
			// Only forwards the change; returning true lets the switch state be stored.
			Notification.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					if (mOnNotificationPreferenceChangeListener != null) {
						mOnNotificationPreferenceChangeListener.onPreferenceChange(preference, newValue);
					}
					return true;
				}
			});
		} else {
			mGeneralPreferenceGroup.removePreference(Notification);
		}
	}

	/**
	 * 主动检查是否允许通知
	 */
	public boolean isNotificationChecked() {
		String key_Notification = preferenceActivity.getString(R.string.pref_general_key_Notification);
		final Object preference = preferenceActivity.findPreference(key_Notification);
		// The notification row is cast to SwitchPreference on API 14 and later and to
		// CheckBoxPreference below that, so the XML must declare the matching type for each API
		// level or the cast throws ClassCastException.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return ((SwitchPreference) preference).isChecked();
		return ((CheckBoxPreference) preference).isChecked();
	}

	private OnPreferenceChangeListener mOnNotificationPreferenceChangeListener;

	/**
	 * 当推送通知设置改变时被调用
	 */
	public void setOnNotificationPreferenceChangeListener(
			OnPreferenceChangeListener mOnNotificationPreferenceChangeListener) {
		this.mOnNotificationPreferenceChangeListener = mOnNotificationPreferenceChangeListener;
	}

	/**
	 * 绑定清除缓存按钮
	 */
	private void initEvent_ClearCache(boolean supportClearCacheSetting) {
		String key_clear_cache = preferenceActivity.getString(R.string.pref_general_key_clear_cache);
		Preference clear_cache = preferenceActivity.findPreference(key_clear_cache);
		if (supportClearCacheSetting) {
			// This row holds no value, so clicks rather than changes are forwarded; returning true
			// marks the click handled, so no intent attached to the row is launched.
			clear_cache.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					if (mOnClearCachePreferenceChangeListener != null) {
						mOnClearCachePreferenceChangeListener.onPreferenceClick(preference);
					}
					return true;
				}
			});
		} else {
			mGeneralPreferenceGroup.removePreference(clear_cache);
		}
	}

	private OnPreferenceClickListener mOnClearCachePreferenceChangeListener;

	/**
	 * 当点击清除缓存时被调用
	 */
	public void setOnClearCachePreferenceChangeListener(
			OnPreferenceClickListener l) {
		this.mOnClearCachePreferenceChangeListener = l;
	}

	// ////////////////////////////////以下是关于本页面//////////////////////////

	private Preference test_version;

	/**
	 * addPreferencesFromResource appends, so the about rows follow any general rows already shown
	 * on the same screen.
	 */
	public void addPref_About(CharSequence channel) {
		preferenceActivity.addPreferencesFromResource(R.xml.pref_about);
		PackageManager manager = preferenceActivity.getPackageManager();
		PackageInfo info = null;
		try {
			// Flag 0 asks for no extra package data; only versionName is read below.
			info = manager.getPackageInfo(preferenceActivity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			L.e(e);
		}
		String key_test_version = preferenceActivity.getString(R.string.pref_about_key01_test_version);
		test_version = preferenceActivity.findPreference(key_test_version);
		// The channel text becomes the summary of the test-version row, which is removed at once
		// but kept in test_version so the click toggle below can add it back.
		test_version.setSummary(channel);
		PreferenceGroup pr = (PreferenceGroup) preferenceActivity
				.findPreference(preferenceActivity.getString(R.string.pref_about_key_about));
		pr.removePreference(test_version);

		// ///////////////////////////// 软件版本号
		String key_version = preferenceActivity.getString(R.string.pref_about_key02_version);
		Preference mPreferenceVersion = preferenceActivity.findPreference(key_version);
		mPreferenceVersion.setSummary(info.versionName);

		// / 快速连击判断
		versionHitHelper = new MutiHitHelper(new OnMutiHitListener() {
			// Starts false because the row was just removed; this state lives in this listener, so
			// each call to addPref_About starts hidden again.
			private boolean testVersionVisible = false;

			@Override
			public void onHitDoing(int nowHit) {
			}

			@Override
			public void onMaxHit() {
				String key_About = preferenceActivity.getString(R.string.pref_about_key_about);
				if (testVersionVisible) {
					((PreferenceGroup) preferenceActivity.findPreference(key_About)).removePreference(test_version);
				} else {
					((PreferenceGroup) preferenceActivity.findPreference(key_About)).addPreference(test_version);
				}
				testVersionVisible = !testVersionVisible;
				versionHitHelper.resetHitTag();
			}
		});
		versionHitHelper.setMax_hit(5);
		// Every click on the version row is passed to versionHitHelper.Hit(), whose limit was set
		// to 5 above; returning true stops default click handling.
		mPreferenceVersion.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				versionHitHelper.Hit();
				return true;
			}
		});
		initEvent_Feedback();

		// 评分(目前仅对市场起作用)
		Preference mPreferenceMark;
		String key_MarkUrl = preferenceActivity.getString(R.string.pref_about_key_score_and_comment);
		mPreferenceMark = preferenceActivity.findPreference(key_MarkUrl);
		Uri uri = Uri.parse("market://details?id=" + preferenceActivity.getPackageName());
		Intent jumpIntent = new Intent(Intent.ACTION_VIEW, uri);
		jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mPreferenceMark.setIntent(jumpIntent);
	}

	/**
	 * A field rather than a local because the onMaxHit callback refers back to the helper it
	 * belongs to.
	 */
	private MutiHitHelper versionHitHelper;

	/**
	 * 绑定反馈按钮
	 */
	private void initEvent_Feedback() {
		String key_Feedback = preferenceActivity.getString(R.string.pref_about_key_feedback);
		Preference feedbackPreference = preferenceActivity.findPreference(key_Feedback);
		feedbackPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The recipient address comes from a string resource; the other three arguments
				// passed to sendEmail are null.
				String feedback = preferenceActivity.getString(R.string.pref_about_intentdata_feedback_email);
				SysRes.sendEmail(preferenceActivity, feedback, null, null, null);
				return true;
			}
		});
	}
}
