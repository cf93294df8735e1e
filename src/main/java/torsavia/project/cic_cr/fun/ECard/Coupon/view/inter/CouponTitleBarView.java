/*
 * Coupon title bar view that re-declares the base save-button click and visibility methods, each
 * returning T so calls can chain.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CouponTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {

    @Override
    T clickSave(View.OnClickListener listener);

    @Override
    T showSave(boolean flag);
}
