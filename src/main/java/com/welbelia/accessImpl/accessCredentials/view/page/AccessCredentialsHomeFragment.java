/*
 * A landing page with two tappable entries. Its Builder creates the fragment with an empty
 * argument bundle, and its Parcelable code neither writes nor reads anything. On attach,
 * dataAction runs initArgs, which does nothing. onCreateView inflates the layout and binds the two
 * TextViews. onViewCreated then sets the toolbar title and attaches debounced click listeners. The
 * first entry asks the container view for showAcHome, and the second asks it for the credentials
 * list page.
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
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class AccessCredentialsHomeFragment extends AccessCredentialsBaseFragment {

	public static final String PAGE_TAG = AccessCredentialsHomeFragment.class.getSimpleName();

	/**
	 * Parceling this Builder stores nothing, and the Parcel constructor reads nothing back, so a
	 * Builder restored through CREATOR is rebuilt from an empty parcel.
	 */
	public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsHomeFragment> implements Parcelable {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public AccessCredentialsHomeFragment create() {
			AccessCredentialsHomeFragment fragment = new AccessCredentialsHomeFragment();
			// An empty Bundle is set so that getArguments() returns a non-null bundle to any later
			// reader, even though no values are put in it.
			fragment.setArguments(new Bundle());
			return fragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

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
		View view = inflater.inflate(R.layout.access_area_fragment_home, container, false);

		mOpenDoor = (TextView) view.findViewById(R.id.open_door_access_area_fragment_home);
		mAccessLift = (TextView) view.findViewById(R.id.access_lift_access_area_fragment_home);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after super.onViewCreated, once onCreateView has returned. By then getView()
		// is the inflated layout, and mOpenDoor and mAccessLift are already bound.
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
		// findViews is empty, because the views are bound in onCreateView. The rootView it
		// receives is not used.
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
		getToolBarManager().setTitle(R.string.accessarea_access);
	}

	private void initArgs() {
	}

	private void setOnInteractListener() {
		// This dereferences the fields bound in onCreateView. If the layout lacked either id, the
		// field would be null and setting the listener would throw here.
		mOpenDoor.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				// The context is read when the click happens, not captured when the listener is
				// created.
				getContainerView().showAcHome(getContext());
			}
		});
		mAccessLift.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				getContainerView().showAccessCredentialsListPage(getContext());
			}
		});
	}

	// Page UI
	// 开门
	TextView mOpenDoor;
	// 开梯
	TextView mAccessLift;
}
