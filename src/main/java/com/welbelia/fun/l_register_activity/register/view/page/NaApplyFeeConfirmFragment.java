/*
 * Shows the fee confirmation step of an activity registration and submits the registration with
 * its payment amounts. The NaListBean comes from the fragment arguments in onAttach. The presenter
 * is built from the logged-in user's token and the bean's activity id. Date, time, tip text and
 * total fee are filled from the bean and from the submit argument held in NaDataManager's shared
 * cache. Tapping pay completes that cached argument and hands it to the presenter. On success the
 * cache is cleared and the user reaches the order list, either directly or after the payment
 * activity returns.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentActivity;
import com.welbelia.fun.l_register_activity.pub.Helper_Date;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NewsActivityInter;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaApplyFeeConfirmPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaApplyFeeConfirmView;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rx_activity_result.Result;

public class NaApplyFeeConfirmFragment extends NaBaseFragment<NaApplyFeeConfirmView,NaApplyFeeConfirmPresenter>
																								implements NaApplyFeeConfirmView{
	public static final String PAGE_TAG = NaApplyFeeConfirmFragment.class.getSimpleName();
	/**
	 * Bundle key used both by Builder.create to store the NaListBean and by initArgs to read it
	 * back, so the two must stay identical.
	 */
	private static final String EXTRA_MEETING_ROOM_LIST_BEAN = "EXTRA_MEETING_ROOM_LIST_BEAN";
	//-------------------------内部数据---------------------------
	private NaListBean mNaListBean;
	/**
	 * Set in createPresenter and read again on the pay click to put the user token on the submit
	 * argument.
	 */
	private NewsActivityInter mUserLoginBean;
	//-------------------------视图---------------------------
	TextView mDateTv;
	TextView mTimeTv;
	LinearLayout mTotalFeeLy;
	TextView mTotalFeeTv;
	Button mPayBtn;
	TextView mTipTextTv;
	//-------------------------生命周期------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.na_apply_fee_confirm_fragment, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	//统计页面
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EasyActivity费用确认页");
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EasyActivity费用确认页");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public NaApplyFeeConfirmPresenter createPresenter() {
		String userToken;
		// If there is no login bean or reading the token throws, the token falls back to an empty
		// string so a presenter is still created.
		try {
			mUserLoginBean = ActivityRegisterModule.getInstance().getUserLoginBean();
			userToken = mUserLoginBean.getUserToken();
		} catch (Exception e) {
			e.printStackTrace();
			userToken = "";
		}
		// Reads mNaListBean, so initArgs must already have run; otherwise this dereferences null.
		long activityId = mNaListBean.getEasyActivityId();
		NaApplyFeeConfirmPresenter presenter = new NaApplyFeeConfirmPresenter( userToken, activityId, 0L);


		return presenter;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}
	/**
	 * Runs from onAttach, before any view exists, so mNaListBean is available when initViews and
	 * the click handler use it.
	 */
	void dataAction(){
		initArgs();
	}
	private void initArgs() {
		mNaListBean = (NaListBean) getArguments().getSerializable(EXTRA_MEETING_ROOM_LIST_BEAN);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	void uiAction(){
		// getView returns the view inflated in onCreateView, which is already set because
		// onViewCreated is called after it.
		findViews(getView());
		initUI();
	}

	private void findViews(View view) {
		mDateTv = (TextView) view.findViewById(R.id.na_apply_fee_confirm_meeting_date_tv);
		mTimeTv = (TextView)view.findViewById(R.id.na_apply_fee_confirm_meeting_time_tv);
		mTotalFeeLy = (LinearLayout) view.findViewById(R.id.na_apply_fee_confirm_total_fee_ly);
		mTotalFeeTv = (TextView)view.findViewById(R.id.na_apply_fee_confirm_total_fee_tv);
		mPayBtn = (Button)view.findViewById(R.id.na_apply_fee_confirm_pay_btn);
		mTipTextTv = (TextView) view.findViewById(R.id.na_apply_fee_confirm_tip_text_tv);

	}

	private void initUI() {
		initViews();
		setOnInteractListener();
		updateTotalFeeView();
	}

	private void initViews() {
		mToolBarManager.setTitle(getString(R.string.na_apply_fee_confirm_title_string));
		mDateTv.setText(Helper_Date.Date_Transform_Date(mNaListBean.getStartTime()));
		// Builds a range of the form "start - end" from the two timestamps, both formatted by the
		// same time helper.
		String map = Helper_Date.Date_Transform_Time(mNaListBean.getStartTime()) + " - " + Helper_Date
				.Date_Transform_Time(mNaListBean.getEndTime());
		mTimeTv.setText(map);
		mTipTextTv.setText(mNaListBean.getTipsText());

	}

	private void setOnInteractListener() {
		// throttleFirst lets only the first tap in each one-second window through, so a quick
		// double tap submits once.
		RxView.clicks(mPayBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// This is the shared cached argument that earlier steps filled; it is changed in
				// place here rather than copied.
				NaServerInterface.SubmitPropertyContentArg arg = NaDataManager.sNaActivityRegisterDataModel
						.getNaNewsDataCache().getSubmitPropertyContentArg();
				BigDecimal toTalPayment = getTotalPrice();
				arg.setEasyActivityId(mNaListBean.getEasyActivityId());
				arg.setToTalPayment(toTalPayment);
				// For offline payment nothing is paid online: a total of 150 gives an online
				// payment of 0, while an online activity with the same total sends 150.
				if (mNaListBean.isOfflinePayment()) {
					arg.setOnlinePayment(new BigDecimal("0"));
				}else {
					arg.setOnlinePayment(toTalPayment);
				}
				// If mUserLoginBean is null the exception is caught and the argument keeps
				// whatever token it already had.
				try {
					String userToken = mUserLoginBean.getUserToken();
					arg.setUserToken(userToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> resultData = arg.getResultData();
				// The collected user info list travels to the server as a Gson JSON string set on
				// the same argument.
				String  mPropertyContentJsonStr   = new Gson()
						.toJson(resultData);
				arg.setPropertyContentJsonStr(mPropertyContentJsonStr);

				presenter.getNaActivitySubmitPropertyContentPresenter()
						.submitPropertyContent(arg);

			}
		});
	}

	private void updateTotalFeeView() {
		BigDecimal toTalPrice = getTotalPrice();
		String string = Helper_Price.getPriceString2show(toTalPrice);
		mTotalFeeTv.setText(string);
	}

	/**
	 * Total equals unit price times quantity from the cached argument. For example price 25.50 and
	 * num 3 give 76.50, because BigDecimal multiply adds the scales (2 + 0). A num of 0 gives
	 * 0.00.
	 */
	private BigDecimal getTotalPrice() {
		NaServerInterface.SubmitPropertyContentArg arg = NaDataManager.sNaActivityRegisterDataModel
				.getNaNewsDataCache().getSubmitPropertyContentArg();
		BigDecimal price = arg.getPrice();
		int num = arg.getNum();
		BigDecimal bigDecimal = new BigDecimal(num);
		price = price.multiply(bigDecimal);
		return price;
	}

	//--------------------2. 提交表单-------------------------
	@Override
	public void showSubmitPropertyContentSuccUi() {
		// The register cache is cleared first, before either navigation path runs.
		NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
		if (mNaListBean.isOfflinePayment()) {
			gotoOrderList();
		}else {
			SubmitApplyFormSuccBean submitPayJSONBean = presenter.getNaActivitySubmitPropertyContentPresenter()
					.getSubmitPropertyContentSuccBean();
			// The payment activity receives the server's success bean. Any returned result leads
			// to the order list. An error only prints the stack trace and leaves the user on this
			// page.
			NaLibPaymentActivity.start(getActivity(),this, submitPayJSONBean)
					.subscribe(new Action1<Result<NaApplyFeeConfirmFragment>>() {
						@Override
						public void call(Result<NaApplyFeeConfirmFragment> naApplyFeeConfirmFragmentResult) {
							gotoOrderList();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
		}
	}

	/**
	 * Shows the success toast, returns to the main activity, then clears the order cache before
	 * opening the order list page.
	 */
	public void gotoOrderList() {
		Toast.Short(getActivity(),getString(R.string.na_apply_fee_confirm_apply_succ_toast));
		back2MainActivity();
		NaDataManager.sNaActivityOrderDataModel.destroyAllCache();
		startNaActivityOrderMultiListFragmentPage(getActivity(), this);
	}

	@Override
	public void showFailSubmitPropertyContentSuccUi() {
	}

	@Override
	public void showLoadingSubmitPropertyContentUi() {
	}

	@Override
	public void showEmptySubmitPropertyContentUi() {
	}

	//--------------------3. 示例表格-------------------------
	@Override
	public void showLoadingEmBookFeeConfirmUi() {
	}

	@Override
	public void showEmBookFeeConfirmUi() {
	}

	@Override
	public void showEmptySampleEmBookFeeConfirmUi() {
	}

	@Override
	public void showFailSampleEmBookFeeConfirmUi() {
	}

	/**
	 * Parcelable builder that carries the chosen NaListBean and turns it into a fragment whose
	 * arguments hold it under EXTRA_MEETING_ROOM_LIST_BEAN.
	 */
	public static class Builder extends NaFragmentBuilder<NaApplyFeeConfirmFragment> implements Parcelable{

		public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
			public Builder createFromParcel(Parcel source) { return new Builder(source); }
			public Builder[] newArray(int size) { return new Builder[size]; }
		};
		private NaListBean mNaListBean;
		public Builder(Context activity,NaListBean bean) {
			super(activity);
			mNaListBean=bean;
		}
		@Override
		public NaApplyFeeConfirmFragment create() {
			NaApplyFeeConfirmFragment fragment = new NaApplyFeeConfirmFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_MEETING_ROOM_LIST_BEAN,mNaListBean);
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
			// Writes only the bean; the Parcel constructor reads it back in the same single step.
			dest.writeSerializable(mNaListBean);
		}

		protected Builder(Parcel in) {
			mNaListBean=(NaListBean) in.readSerializable();
		}
	}
}
