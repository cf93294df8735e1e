/*
 * A settings page that picks, for each of up to three pages (door, club, storage), between a
 * one-key mode and a selection mode. AccessModule flags decide whether each radio group and its
 * label are visible. The stored modes from AccessCredentialsDataManager (page 1, 2, 3) decide
 * which button starts checked. When a checked button changes, its listener writes the matching
 * mode back to the same store. The Builder makes the fragment with an empty argument bundle and
 * parcels nothing.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.resource.SysRes;

public class AccessCredentialsSettingDisplayModeFragment extends AccessCredentialsBaseFragment {

	public static final String PAGE_TAG = AccessCredentialsSettingDisplayModeFragment.class.getSimpleName();

	public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsSettingDisplayModeFragment> implements Parcelable {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public AccessCredentialsSettingDisplayModeFragment create() {
			AccessCredentialsSettingDisplayModeFragment fragment = new AccessCredentialsSettingDisplayModeFragment();
			// The bundle is empty because this page reads no arguments.
			fragment.setArguments(new Bundle());
			return fragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		/**
		 * Nothing is read from the parcel, just as writeToParcel writes nothing.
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

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.access_setting, container, false);

		mDefaultDisplayModeTv = (TextView) view.findViewById(R.id.default_display_modeTv);
		mClubDisplayModeTv = (TextView) view.findViewById(R.id.club_display_modeTv);
		mStorageDisplayModeTv = (TextView) view.findViewById(R.id.storage_display_modeTv);
		mDoorRgr = (RadioGroup) view.findViewById(R.id.doorRgr);
		mClubRgr = (RadioGroup) view.findViewById(R.id.clubRgr);
		mStorageRgr = (RadioGroup) view.findViewById(R.id.storageRgr);
		mOneKeyTv = (RadioButton) view.findViewById(R.id.oneKeyRb);
		mSelectionTv = (RadioButton) view.findViewById(R.id.selectionRb);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// uiAction needs the groups and labels bound in onCreateView, which has already returned
		// at this point.
		uiAction();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	void dataAction() {
		initArgs();
	}

	void uiAction() {
		findViews(getView());
		initUI();
	}

	private void findViews(View rootView) {

	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// This page hides the toolbar info and setting buttons that other pages of this base may
		// show.
		getToolBarManager().setTitle(R.string.setting_open_door).showInfo(false).showSetting(false);
		boolean isShowCacheDoorPage = AccessModule.getInstance().isShowCacheDoorPage();
		boolean isShowRequestDataInstantlyPage = AccessModule.getInstance().isShowRequestDataInstantlyPage();
		boolean isShowCacheLockerPage = AccessModule.getInstance().isShowCacheLockerPage();
		// Each group and its label share one flag, so they are shown or hidden together. Hidden
		// groups still get their checked state set below.
		SysRes.setVisibleOrGone(mDoorRgr, isShowCacheDoorPage);
		SysRes.setVisibleOrGone(mClubRgr, isShowRequestDataInstantlyPage);
		SysRes.setVisibleOrGone(mStorageRgr, isShowCacheLockerPage);
		SysRes.setVisibleOrGone(mDefaultDisplayModeTv, isShowCacheDoorPage);
		SysRes.setVisibleOrGone(mClubDisplayModeTv, isShowRequestDataInstantlyPage);
		SysRes.setVisibleOrGone(mStorageDisplayModeTv, isShowCacheLockerPage);
		// For example, if isPage2Mode() returns true, the club group's first child is checked and
		// its second child is unchecked.
		setRadioButton(mDoorRgr, AccessCredentialsDataManager.isPage1Mode());
		setRadioButton(mClubRgr, AccessCredentialsDataManager.isPage2Mode());
		setRadioButton(mStorageRgr, AccessCredentialsDataManager.isPage3Mode());
	}

	// The first child is the one-key option, the second the selection option
	private void setRadioButton(RadioGroup radioGroup, boolean isOneKey) {
		// This relies on the first two children of every group being RadioButtons. Any other view
		// there would make the cast fail.
		RadioButton oneKeyRadioButton = (RadioButton) radioGroup.getChildAt(0);
		RadioButton selectionRadioButton = (RadioButton) radioGroup.getChildAt(1);
		// Both buttons are set explicitly so the group matches the stored mode. This runs before
		// setOnInteractListener registers listeners, so setting the initial state writes nothing
		// back.
		oneKeyRadioButton.setChecked(isOneKey);
		selectionRadioButton.setChecked(!isOneKey);
	}

	private void initArgs() {
	}

	private void setOnInteractListener() {
		mDoorRgr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The door group is matched by the ids oneKeyRb and selectionRb. Any other checked
				// id leaves page 1's mode unchanged.
				if (checkedId == R.id.oneKeyRb) {
					AccessCredentialsDataManager.setPage1Mode(true);
				} else if (checkedId == R.id.selectionRb) {
					AccessCredentialsDataManager.setPage1Mode(false);
				}
			}
		});
		
		mClubRgr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The club group uses its own ids. A button carrying the door ids here would not
                // update page 2.
                if (checkedId == R.id.clubOneKeyRb) {
                    AccessCredentialsDataManager.setPage2Mode(true);
                } else if (checkedId == R.id.clubSelectionRb) {
                    AccessCredentialsDataManager.setPage2Mode(false);
                }
            }
        });
		
		mStorageRgr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The storage group writes page 3's mode only for its own two ids. The group's
                // initial state was applied earlier from isPage3Mode.
                if (checkedId == R.id.storageOneKeyRb) {
                    AccessCredentialsDataManager.setPage3Mode(true);
                } else if (checkedId == R.id.storageSelectionRb) {
                    AccessCredentialsDataManager.setPage3Mode(false);
                }
            }
        });
	}

	// Page UI
	TextView mDefaultDisplayModeTv;
	TextView mClubDisplayModeTv;
	TextView mStorageDisplayModeTv;
	RadioGroup mDoorRgr;
	RadioGroup mClubRgr;
	RadioGroup mStorageRgr;
	
	/**
	 * These are bound in onCreateView to oneKeyRb and selectionRb, the same ids the door group's
	 * listener matches.
	 */
	RadioButton mOneKeyTv;
	RadioButton mSelectionTv;
}
