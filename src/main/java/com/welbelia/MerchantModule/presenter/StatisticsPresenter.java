/*
 * Base presenter for screens that record a visit to a banner detail page.
 * doVisit2OpenBannerDetailPage sends the statistics request, ignores the result and only prints
 * any error. Its subscription is private to this class, so the detachView overrides in subclasses
 * cancel only their own requests, and this one is left to finish.
 */
package com.welbelia.MerchantModule.presenter;

import com.welbelia.MerchantModule.model.MerchantDataManager;
import com.welbelia.MerchantModule.model.bean.StatisticsResultBean;
import com.welbelia.MerchantModule.view.inter.StatisticsView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

//负责统计广告横幅详情页访问的Presenter父类
public class StatisticsPresenter<T extends StatisticsView> extends BasePresenter<T> {

	private Subscription mSubscription;

	public void doVisit2OpenBannerDetailPage(long bannerId_) {

		mSubscription = MerchantDataManager.doVisitObservable4OpenAdsDetail(bannerId_)
				.subscribe(new Action1<StatisticsResultBean>() {
			@Override
			public void call(StatisticsResultBean statisticsResultBean) {
			}
		},
		new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				//不论发生任何异常都不需要进行后续处理
				throwable.printStackTrace();
			}
		});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
	}
}
