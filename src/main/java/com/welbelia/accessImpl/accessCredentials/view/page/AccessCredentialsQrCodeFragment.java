/*
 * Shows a QR code for one access credential and opens rule descriptions as HTML pages.
 * onViewCreated creates two presenters and attaches this fragment to both; they report back
 * through the show* callbacks. The QR callbacks switch a ViewAnimator between the image (child 0),
 * loading (1), empty (2) and fail (3). The QR load starts as soon as the UI is wired, and tapping
 * the animator reloads it. The toolbar info button and the description text ask the rule presenter
 * for content, with a loading dialog shown until a result arrives. onDestroyView detaches both
 * presenters.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsQrView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;

public class AccessCredentialsQrCodeFragment extends AccessCredentialsBaseFragment implements AccessCredentialsQrView,
	AccessRuleInfoView {

	public static final String PAGE_TAG = AccessCredentialsQrCodeFragment.class.getSimpleName();

	public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsQrCodeFragment> implements Parcelable {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public AccessCredentialsQrCodeFragment create() {
			AccessCredentialsQrCodeFragment fragment = new AccessCredentialsQrCodeFragment();
			// The bundle is empty, so the getString call in onViewCreated returns null for the
			// credentials id unless the caller puts ARG_ACCESS_CREDENTIALS_ID_STRING into the
			// arguments itself.
			fragment.setArguments(new Bundle());
			return fragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		/**
		 * Nothing is read from the parcel, matching writeToParcel, which writes nothing.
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
		View view = inflater.inflate(R.layout.accesscredentials_fragment_qr, container, false);

		mQrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv_accesscredentials_fragment_qr);
		mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_accesscredentials_fragment_qr);
		mFailTv = (TextView) view.findViewById(R.id.failTv_accesscredentials_fragment_qr);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_accesscredentials_fragment_qr);
	    mAccessCredentialsDesTV = (TextView) view.findViewById(R.id.selected_area_accessarea_fragment_list);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String accessCredentialsId = getArguments().getString(ARG_ACCESS_CREDENTIALS_ID_STRING);
		// The id is fixed when the presenter is created, so a new id needs a new view creation,
		// which makes a new presenter.
		mAccessCredentialsQrCodePresenter = new AccessCredentialsQrCodePresenter(accessCredentialsId);
		// Both presenters are attached before uiAction registers listeners that call them, and
		// before the first QR update below.
		mAccessCredentialsQrCodePresenter.attachView(this);
		
		mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
		mAccessRuleInfoPresenter.attachView(this);
		
		uiAction();

		// This is called last, so mViewAnimator and mQrCodeIv are bound before the presenter calls
		// back into showLoadingAccessCredentialsQrUi or showAccessCredentialsQrUi.
		mAccessCredentialsQrCodePresenter.updateAccessCredentialsQr();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both presenters are detached together with the view. A rebuilt view gets fresh
		// presenters from onViewCreated instead of reusing these.
		mAccessRuleInfoPresenter.detachView(false);
		mAccessCredentialsQrCodePresenter.detachView(false);
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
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
		getToolBarManager().setTitle(R.string.accesscredentials_ecard);
		// The info button asks for the common rule info. The outcome comes back through
		// showLoadingAccessRuleInfoUi and then one of showAccessRuleInfoUi,
		// showEmptyAccessRuleInfoUi or showFailAccessRuleInfoUi.
		mToolBarManager.showInfo(true).clickInfo(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
			}
		});

		mViewAnimator.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				// A tap on whichever child is showing, including the empty or fail text, retries
				// the QR request.
				mAccessCredentialsQrCodePresenter.updateAccessCredentialsQr();
			}
		});
		
		// 访问规则说明
		mAccessCredentialsDesTV.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				// The description text passes the fixed argument 22 to updateAccessRuleInfo,
				// whereas the toolbar info button uses updateCommonAccessRuleInfo.
				mAccessRuleInfoPresenter.updateAccessRuleInfo(22);
			}
		});
	}

	private void initArgs() {
	}

	private void setOnInteractListener() {

	}

	@Override
	public void showAccessCredentialsQrUi(Bitmap bitmap) {
		// A null bitmap is handled like the empty case, showing child 2 rather than the fail child
		// 3.
		if (bitmap != null) {
			mQrCodeIv.setImageBitmap(bitmap);
			mViewAnimator.setDisplayedChild(0);
		} else {
			mViewAnimator.setDisplayedChild(2);
		}
	}

	@Override
	public void showLoadingAccessCredentialsQrUi() {
		mViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void showEmptyAccessCredentialsQrUi() {
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailAccessCredentialsQrUi() {
		// These indices assume the animator's children are laid out in the order image, loading,
		// empty, fail.
		mViewAnimator.setDisplayedChild(3);
	}

	@Override
	public void showAccessRuleInfoUi() {
	  // The dialog opened by showLoadingAccessRuleInfoUi is closed before the HTML page is opened.
	  // The title and content are read from the presenter at that moment.
	  dismissLoadingDialog();
	  String ruleTitleString = mAccessRuleInfoPresenter.getRuleTitleString();
	  getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), ruleTitleString);
	}

	@Override
	public void showLoadingAccessRuleInfoUi() {
	  showLoadingDialog(true);
	}

	@Override
	public void showEmptyAccessRuleInfoUi() {
	  // The empty and fail outcomes only close the loading dialog, so the user stays on this page
	  // with no message.
	  dismissLoadingDialog();
	}

	@Override
	public void showFailAccessRuleInfoUi() {
	  dismissLoadingDialog();
	}

	/**
	 * This is the argument key read in onViewCreated for the credentials id passed to the QR
	 * presenter.
	 */
	private static final String ARG_ACCESS_CREDENTIALS_ID_STRING = "ARG_AccessCredentialsId";

	// Model
	private Subscription mSubscription;
	private AccessCredentialsQrCodePresenter mAccessCredentialsQrCodePresenter;
	private AccessRuleInfoPresenter mAccessRuleInfoPresenter;

	// Page UI
	ImageView mQrCodeIv;
	TextView mEmptyTv;
	TextView mFailTv;
	ViewAnimator mViewAnimator;
    // 访问规则描述
    TextView mAccessCredentialsDesTV;


}
