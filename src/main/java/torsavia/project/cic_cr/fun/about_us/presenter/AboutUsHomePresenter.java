/*
 * Presenter for the about-us home list. It builds three fixed entries from local resources, with
 * no network call, and hands them to the attached view. Detaching cancels any subscription still
 * held.
 */
package torsavia.project.cic_cr.fun.about_us.presenter;

import com.welbelia.utils.mvp.BasePresenter;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.about_us.model.bean.AboutUsHomeBean;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsHomeView;

import java.util.ArrayList;

import rx.Subscription;

public class AboutUsHomePresenter extends BasePresenter<AboutUsHomeView> {

    private Subscription mSubscription;

    /**
     * Does nothing without an attached view. Otherwise it delivers the list synchronously in
     * insertion order, so the order of the adds below is the on-screen order.
     */
    public void getBiHomeList() {
        if (!isViewAttached()) {
            return;
        }
        ArrayList<AboutUsHomeBean> list = new ArrayList<>();
        AboutUsHomeBean bean_1 = new AboutUsHomeBean();
        bean_1.setTitleResId(R.string.about_home_title_cr);
        bean_1.setBgDrawableResId(R.drawable.about_list_bg_3);
        list.add(bean_1);


        AboutUsHomeBean bean_2 = new AboutUsHomeBean();
        bean_2.setTitleResId(R.string.about_home_title_brim28);
        bean_2.setBgDrawableResId(R.drawable.about_list_bg_2);
        list.add(bean_2);


        AboutUsHomeBean bean_3 = new AboutUsHomeBean();
        bean_3.setTitleResId(R.string.about_home_title_kapok);
        bean_3.setBgDrawableResId(R.drawable.about_list_bg_1);
        list.add(bean_3);

        getView().showHomeListSucc(list);

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Guards against a null or already finished subscription before cancelling it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
