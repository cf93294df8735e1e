/*
 * Requests the merchant web URL through OtherDataModel, showing a loading dialog while the request
 * runs. The result or the failure is passed to the attached GetWebUrlView. The subscription is
 * kept so that detachView can cancel a request still in flight.
 */
package com.welbelia.MerchantModule.other.presenter;

import com.welbelia.MerchantModule.other.model.OtherDataModel;
import com.welbelia.MerchantModule.other.model.OtherServerInterface;
import com.welbelia.MerchantModule.other.model.bean.GetWebUrlResultBean;
import com.welbelia.MerchantModule.other.view.inter.GetWebUrlView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetMerchantWebUrlPresenter extends BasePresenter<GetWebUrlView> {


	private Subscription mSubscription;

	/**
	 * 获取Web连结
	 */
	public void GetWebUrl() {
		if (!isViewAttached()) {
			return;
		}

		showLoadingDialog();

		// A fresh, empty arg is built on each call, and that same instance is handed back to the
		// view with the outcome.
		final OtherServerInterface.GetWebUrlArg lArg = new OtherServerInterface.GetWebUrlArg();
		mSubscription = OtherDataModel.GetWebUrlObservable(lArg)
				.subscribe(new Action1<GetWebUrlResultBean>() {
					@Override
					public void call(GetWebUrlResultBean getWebUrlResultBean) {
						// The dialog is dismissed before the attachment check, so it is closed
						// even when the view has already gone.
						dismissLoadingDialog();

						if (!isViewAttached()) {
							return;
						}
						getView().showGetWebUrlSuccUi(lArg, getWebUrlResultBean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();

						if (!isViewAttached()) {
							return;
						}
						getView().showGetWebUrlFailUi(lArg);
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
