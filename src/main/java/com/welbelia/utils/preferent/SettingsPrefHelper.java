/*
 * Builds the general and about sections of a PreferenceActivity from XML resources and wires their
 * entries. addPref_General inflates the general section. Then, for each of language, text size,
 * notification and clear cache, it either attaches an internal listener or removes the entry from
 * the group keyed pref_key_setting. The internal listeners always return true and forward the
 * event to an optional outside listener held in a field. Those fields are read when the event
 * fires, so the setters may be called before or after building. addPref_About fills in the
 * version, hides a test-version entry that repeated clicks on the version entry toggle, and wires
 * the feedback and rating entries.
 */
package com.welbelia.utils.preferent;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

public class SettingsPrefHelper
{

	/**
	 * Counts clicks on the version entry; it is created in addPref_About and used by that entry's
	 * click listener and by onMaxHit.
	 */
	private MutiHitHelper		versionHitHelper;
	/**
	 * Test-version entry kept after it is removed from the about group, so onMaxHit can add it
	 * back; null until addPref_About runs.
	 */
	private Preference			test_version;

	/**
	 * Group from which hidden general entries are removed; only addPref_General sets it, and the
	 * init methods it calls rely on that.
	 */
	private PreferenceGroup		mGeneralPreferenceGroup;

	private PreferenceActivity	preferenceActivity;

	/**
	 * Optional outside listeners; each internal listener checks for null at event time and ignores
	 * what these return.
	 */
	private OnPreferenceChangeListener	mOnLanguagePreferenceChangeListener;
	private OnPreferenceChangeListener			mOnTextsizePreferenceChangeListener;
	private OnPreferenceChangeListener	mOnNotificationPreferenceChangeListener;
	private OnPreferenceClickListener	mOnClearCachePreferenceChangeListener;

	public SettingsPrefHelper(PreferenceActivity preferenceActivity)
	{
		this.preferenceActivity = preferenceActivity;
	}

	public void addPref_General(Locale defaultLanguageMode, boolean isLanguageMode, boolean isTextSize, boolean isNotification, boolean isCache)
	{
		// Inflates the general XML first, because every findPreference below looks up entries this
		// adds.
		preferenceActivity.addPreferencesFromResource(R.xml.pref_general);

		mGeneralPreferenceGroup = (PreferenceGroup) preferenceActivity.findPreference("pref_key_setting");

		initUI_ChooseLanguage(isLanguageMode, defaultLanguageMode);
		initUI_TextSize(isTextSize);
		initEvent_Notification(isNotification);
		initEvent_ClearCache(isCache);
	}

	private void initUI_ChooseLanguage(boolean isShow, Locale defaultLanguageMode)
	{
		final ListPreference Preference = getLanguagePreference();

		if (isShow)
		{
			// Display names; their order must match the index chosen below and the entry values
			// that getLanguageMode compares against.
			String[] values = preferenceActivity.getResources().getStringArray(R.array.pref_general_entries_language);
			int index;
			// Maps the locale to a list position: simplified Chinese gives 0, traditional Chinese
			// gives 1, and any other locale, English included, gives 2.
			if (Locale.SIMPLIFIED_CHINESE.equals(defaultLanguageMode))
				index = 0;
			else if (Locale.TRADITIONAL_CHINESE.equals(defaultLanguageMode))
				index = 1;
			else
				index = 2;

			// Summary and selected value both follow the passed locale, so the list shows the mode
			// the caller reports as current.
			Preference.setSummary(values[index]);
			Preference.setValueIndex(index);

			Preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
			{

				public boolean onPreferenceChange(Preference preference, Object newValue)
				{
					// Returning true lets the preference store the new value whatever the outside
					// listener returns.
					if(mOnLanguagePreferenceChangeListener != null)
						mOnLanguagePreferenceChangeListener.onPreferenceChange(preference, newValue);
					return true;
				}

			});

		} else
			mGeneralPreferenceGroup.removePreference(Preference);
	}

	private ListPreference getTextsizePreference()
	{
		String key = preferenceActivity.getString(R.string.pref_general_key_text_size);
		ListPreference Preference = (ListPreference) preferenceActivity.findPreference(key);
		return Preference;
	}

	private ListPreference getLanguagePreference()
	{
		String key = preferenceActivity.getString(R.string.pref_general_key_language);
		ListPreference Preference = (ListPreference) preferenceActivity.findPreference(key);
		return Preference;
	}

	/**
	 * Inverse of the index mapping in initUI_ChooseLanguage, comparing newValue with the stored
	 * entry values. For example, a value equal to the second entry value gives
	 * TRADITIONAL_CHINESE, and a value matching neither of the first two gives ENGLISH.
	 */
	public Locale getLanguageMode(Object newValue)
	{
		String[] values = preferenceActivity.getResources().getStringArray(R.array.pref_general_entryvalues_language);

		Locale lenguageModes;
		if (newValue.equals(values[0]))
			lenguageModes = Locale.SIMPLIFIED_CHINESE;
		else if (newValue.equals(values[1]))
			lenguageModes = Locale.TRADITIONAL_CHINESE;
		else
			lenguageModes = Locale.ENGLISH;
		return lenguageModes;
	}

	private void initUI_TextSize(boolean isShow)
	{
		String key = preferenceActivity.getString(R.string.pref_general_key_text_size);
		final Preference Preference = preferenceActivity.findPreference(key);

		if (isShow)
		{
			final String[] values = preferenceActivity.getResources().getStringArray(R.array.pref_general_entries_text_size);
			// The stored value is the list position as a string, with default "1", so with nothing
			// stored the summary shows values[1], the second text-size name.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(preferenceActivity);
			final int textsize_position = Integer.valueOf(sharedPreferences.getString(key, "1"));
			Preference.setSummary(values[textsize_position]);

			Preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
			{
				public boolean onPreferenceChange(Preference preference, Object newValue)
				{
					initUI_TextSize(true);
					// newValue is the string position just chosen, so "2" sets values[2] as the
					// summary; this runs before the preference stores the new value.
					Preference.setSummary(values[Integer.valueOf((String) newValue)]);
					
					if(mOnTextsizePreferenceChangeListener != null)
						mOnTextsizePreferenceChangeListener.onPreferenceChange(preference, newValue);
					return true;
				}
			});
		} else
			mGeneralPreferenceGroup.removePreference(Preference);
	}
	private void initEvent_Notification(boolean isShow)
	{
		String key = preferenceActivity.getString(R.string.pref_general_key_Notification);
		Preference Preference = preferenceActivity.findPreference(key);

		if (isShow)
		{
			Preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
			{

				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue)
				{
					if(mOnNotificationPreferenceChangeListener != null)
						mOnNotificationPreferenceChangeListener.onPreferenceChange(preference, newValue);
					return true;
				}
			});
		} else
			mGeneralPreferenceGroup.removePreference(Preference);
	}

	/**
	 * The notification entry is cast to SwitchPreference from Ice Cream Sandwich on and to
	 * CheckBoxPreference below it, so the XML must declare the matching type for each API level.
	 * This works only after addPref_General has added the entry.
	 */
	public boolean isNotificationChecked()
	{
		String key = preferenceActivity.getString(R.string.pref_general_key_Notification);
		Preference Preference = preferenceActivity.findPreference(key);
		boolean isChecked;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			isChecked = ((SwitchPreference) Preference).isChecked();
		else
			isChecked = ((CheckBoxPreference) Preference).isChecked();
		return isChecked;
	}

	private void initEvent_ClearCache(boolean isShow)
	{
		String key = preferenceActivity.getString(R.string.pref_general_key_clear_cache);
		Preference Preference = preferenceActivity.findPreference(key);
		if (isShow)
		{
			// Cache clearing is triggered by a click, not a value change; returning true marks the
			// click as handled.
			Preference.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{

				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					if(mOnClearCachePreferenceChangeListener != null)
						mOnClearCachePreferenceChangeListener.onPreferenceClick(preference);
					return true;
				}
			});

		} else
			mGeneralPreferenceGroup.removePreference(Preference);
	}

	public void setOnLanguagePreferenceChangeListener(OnPreferenceChangeListener mOnLanguagePreferenceChangeListener)
	{
		this.mOnLanguagePreferenceChangeListener = mOnLanguagePreferenceChangeListener;
	}

	public void setOnTextsizePreferenceChangeListener(OnPreferenceChangeListener mOnTextsizePreferenceChangeListener)
	{
		this.mOnTextsizePreferenceChangeListener = mOnTextsizePreferenceChangeListener;
	}

	public void setOnNotificationPreferenceChangeListener(OnPreferenceChangeListener mOnNotificationPreferenceChangeListener)
	{
		this.mOnNotificationPreferenceChangeListener = mOnNotificationPreferenceChangeListener;
	}

	public void setOnClearCachePreferenceChangeListener(OnPreferenceClickListener mOnClearCachePreferenceChangeListener)
	{
		this.mOnClearCachePreferenceChangeListener = mOnClearCachePreferenceChangeListener;
	}

	public void addPref_About(CharSequence summary_testVersion)
	{
		// Adds the about XML to the hierarchy the activity already holds.
		preferenceActivity.addPreferencesFromResource(R.xml.pref_about);
		PackageInfo info = null;
		PackageManager manager = preferenceActivity.getPackageManager();
		try
		{
			// Flag 0 asks only for basic package data, such as versionName; on failure the error
			// is logged and info stays null.
			info = manager.getPackageInfo(preferenceActivity.getPackageName(), 0);
		} catch (NameNotFoundException e)
		{
			L.e(e);
		}

		// The test-version entry gets its summary first, then is removed from the about group but
		// kept in test_version, so it keeps that summary when shown again.
		String key01 = preferenceActivity.getString(R.string.pref_about_key01_test_version);
		test_version = preferenceActivity.findPreference(key01);
		test_version.setSummary(summary_testVersion);
		String key_about = preferenceActivity.getString(R.string.pref_about_key_about);
		PreferenceGroup about = (PreferenceGroup) preferenceActivity.findPreference(key_about);
		about.removePreference(test_version);

		String key02 = preferenceActivity.getString(R.string.pref_about_key02_version);
		Preference version = preferenceActivity.findPreference(key02);
		version.setSummary(info.versionName);
		versionHitHelper = new MutiHitHelper(new MutiHitHelper.OnMutiHitListener()
		{

			private boolean	testVersionVisible;

			@SuppressWarnings("static-access")
			public void onMaxHit()
			{
				String key_about = preferenceActivity.getString(R.string.pref_about_key_about);

				if (testVersionVisible)
					((PreferenceGroup) preferenceActivity.findPreference(key_about)).removePreference(test_version);
				else
					((PreferenceGroup) preferenceActivity.findPreference(key_about)).addPreference(test_version);

				versionHitHelper.resetHitTag();
			}

			public void onHitDoing(int howMuchToHit)
			{
			}

		});
		// Sets the hit maximum to 5; each click on the version entry below calls Hit, and onMaxHit
		// toggles the test-version entry.
		versionHitHelper.setMax_hit(5);
		version.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{

			public boolean onPreferenceClick(Preference preference)
			{
				versionHitHelper.Hit();
				return true;
			}
		});

		/** Event */
		initEvent_Feedback();
		String key04 = preferenceActivity.getString(R.string.pref_about_key_score_and_comment);
		Preference score_and_comment = preferenceActivity.findPreference(key04);

		// The rating entry opens a market details link built from this app's package name;
		// FLAG_ACTIVITY_NEW_TASK starts it as a new task.
		final Uri marketUri = Uri.parse("market://details?id=" + preferenceActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		score_and_comment.setIntent(intent);
	}

	private void initEvent_Feedback()
	{
		String key03 = preferenceActivity.getString(R.string.pref_about_key_feedback);
		Preference feedback = preferenceActivity.findPreference(key03);

		feedback.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{

			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// The feedback address is read from a string resource on each click, and the other
				// three arguments to sendEmail are passed as null.
				final String email = preferenceActivity.getString(R.string.pref_about_intentdata_feedback_email);
				SysRes.sendEmail(preferenceActivity, email, null, null, null);
				return true;
			}
		});
	}

}
