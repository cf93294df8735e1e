/*
 * Title-bar contract for member-card screens, adding QR-scan button control to the base title-bar
 * calls.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 控制持有该对象的Activity的TitleBar
 */
public interface MemberCardTitleBarView<T extends CaBaseTitleBarView>
        extends CaBaseTitleBarView<T> {

    /**
     * The save methods return T, so chained calls keep the implementing type.
     */
    @Override
    T showSave(boolean show);

    @Override
    T clickSave(View.OnClickListener listener);

    /**
     * 显示或隐藏扫码按钮
     */
    MemberCardTitleBarView showQrScan(boolean show);

    /**
     * 设置扫码按钮的点击监听
     */
    MemberCardTitleBarView clickQrScan(View.OnClickListener listener);
}
