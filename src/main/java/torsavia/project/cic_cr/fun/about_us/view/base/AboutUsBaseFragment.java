/*
 * Base class for the about-us fragments. On attach it requires the host to implement
 * AboutUsContainerView, registers itself as the host's current fragment and takes the support
 * FragmentManager. When its view is created it fetches the host's title bar and renews it.
 * Subclasses inherit a back handler that never consumes the press.
 */
package torsavia.project.cic_cr.fun.about_us.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsContainerView;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsTitleBarView;
import torsavia.project.cic_cr.pub.view.base.AppBaseMvpFragment;

public abstract class AboutUsBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> {
	// ================common================
	private static final String TAG = AboutUsBaseFragment.class.getSimpleName();

	// ================view================
	protected AboutUsContainerView mContainerView;
	protected AboutUsTitleBarView mToolBarManager;

	/**************** override method *****************/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast with a RuntimeException if the host does not implement the container
		// interface, because the casts below depend on it.
		if (!(activity instanceof AboutUsContainerView)) {
			throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
		}
		mContainerView = (AboutUsContainerView) activity;
		// Registering on attach means the host sends back presses and activity results to the
		// fragment that attached most recently.
		mContainerView.setCurrentFragment(this);
		mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// May be null if the host has not built its title bar yet; the null check skips the renew
		// call in that case.
		mToolBarManager = mContainerView.getSampleToolBarView();
		if (mToolBarManager != null) {
			mToolBarManager.renew();// 刷新类里的数据
		}

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**************** interface from AboutUsBaseFragment *****************/
	public AboutUsContainerView getContainerView() {
		return mContainerView;
	}

	public AboutUsTitleBarView getToolBarManager() {
		return mToolBarManager;
	}


	/**
	 * Returning false lets the host run its normal page-closing logic; subclasses return true to
	 * consume the press.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

}
