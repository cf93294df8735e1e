/*
 * Shows an activity's disclaimer as HTML and lets the user continue to registration only after
 * ticking a checkbox. The NaListBean comes from the arguments set by the Builder and is read again
 * at each use. On confirm the fragment opens the ticket list when payment is needed, or the user
 * info page otherwise. It then finishes the host activity 500 ms later. All of the detail-view
 * callbacks are empty, so the presenter's results change nothing on this page.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityDetailPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityDetailView;
import com.welbelia.hkUtils.view.widget.CaHkWebview;

public class NaDisclaimerFragment extends NaBaseFragment<NaActivityDetailView, NaActivityDetailPresenter>
		implements NaActivityDetailView {
	//-------------------------视图---------------------------
	CaHkWebview mContentWv;
	CheckBox mCb;
	Button mConfirmBtn;
	//-------------------------参数---------------------------
	public static final String PAGE_TAG = NaDisclaimerFragment.class.getSimpleName();
	/**
	 * Bundle key shared by Builder.create and the two places that read the bean back from
	 * getArguments.
	 */
	public static final String ARG_NaListBean = "ARG_NaListBean";


	/**
	 * Parcelable builder that stores the NaListBean under ARG_NaListBean in a new fragment's
	 * arguments.
	 */
	public static class Builder extends NaFragmentBuilder<NaDisclaimerFragment> implements Parcelable {

		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			public Builder createFromParcel(Parcel source) { return new Builder(source); }
			public Builder[] newArray(int size) { return new Builder[size]; }
		};
		private NaListBean mNaListBean;
		public Builder(Context activity,NaListBean bean) {
			super(activity);
			mNaListBean=bean;
		}
		@Override
		public NaDisclaimerFragment create() {
			NaDisclaimerFragment fragment = new NaDisclaimerFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(ARG_NaListBean, mNaListBean);
			fragment.setArguments(bundle);
			return fragment;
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
			dest.writeSerializable(mNaListBean);
		}

		protected Builder(Parcel in) {
			// Reads back the single serializable value written by writeToParcel.
			mNaListBean=(NaListBean) in.readSerializable();
		}
	}
	//-------------------------生命周期------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.na_fragment_disclaimer, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	@Override
	public NaActivityDetailPresenter createPresenter() {
		return new NaActivityDetailPresenter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	void dataAction() {
		initArgs();
	}

	void uiAction() {
		findViews(getView());
		initUI();
	}

	private void findViews(View view) {
		mContentWv = (CaHkWebview) view.findViewById(R.id.contentWv_na_fragment_disclaimer);
		mCb = (CheckBox) view.findViewById(R.id.cb_na_fragment_disclaimer);
		mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_na_fragment_disclaimer);
	}

	private void initUI() {
		Bundle arguments = getArguments();
		// The bean is taken straight from the arguments here and in the click handler; initArgs
		// keeps no copy.
		NaListBean person = (NaListBean) arguments.getSerializable(ARG_NaListBean);

		initViews(person);
		setOnInteractListener();
	}

	private void initViews(NaListBean person) {
		getToolBarManager().setTitle(R.string.na_disclaimer);
		// The disclaimer text is loaded as HTML content into the web view.
		mContentWv.loadHtmlContent(person.getDisclaimer());
	}

	private void setOnInteractListener() {
		mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The confirm button's enabled state follows the checkbox. Until the first change
				// its state is whatever the layout defines.
				mConfirmBtn.setEnabled(isChecked);
			}
		});
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle arguments = getArguments();
				NaListBean person = (NaListBean) arguments.getSerializable(ARG_NaListBean);
				go2RegisterPage(person);
				final Activity hostActivity = NaDisclaimerFragment.this.getActivity();
				// The Handler is created inside the click, on the main thread, so the delayed
				// runnable also runs there.
				Handler handler=new Handler();
				Runnable runnable=new Runnable() {
					@Override
					public void run() {
						// The host activity is taken when the button is tapped, so it is still known
						// if the fragment has been detached in the meantime.
						if (hostActivity != null && !hostActivity.isFinishing()) {
							hostActivity.finish();
						}
					}
				};
				// The host activity is finished 500 ms after the next page was requested instead
				// of at once.
				handler.postDelayed(runnable, 500);
			}
		});
	}

	private void go2RegisterPage(NaListBean person) {
		// The bean's payment flag alone selects the next page: ticket list when payment is needed,
		// user info form otherwise.
		if (person.isNeedpayment()) {
			startNaActivityTicketListFragmentPage(getActivity(),this,person);
		}else {
			startNaActivityRegisterUserInfoFragmentPage(getActivity(),this,person);
		}
	}

	/**
	 * Empty; the arguments are read where they are used, in initUI and the confirm click.
	 */
	private void initArgs() {
	}

	@Override
	public void showNaActivityDetailSucc(NaListBean bean) {
	}

	@Override
	public void showNaActivityDetailFail() {
	}

	@Override
	public void showNaActivityDetailInvalid() {
	}

	@Override
	public void showImageListUi() {
	}

	@Override
	public void showLoadingImageListUi() {
	}

	@Override
	public void showEmptyImageListUi() {
	}

	@Override
	public void showFailImageListUi() {
	}
}
