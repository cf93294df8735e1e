/*
 * Supplies FragmentBuilder with the member-card activity's container frame id, the same id as
 * MemberCardContainerView.mContainerResID.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

/**
 * 展示ECard模块的Fragment构建类
 */
public abstract class MemberCardFragmentBuilder<T extends Fragment> extends
        FragmentBuilder<T> {

    public MemberCardFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Leaves the context unset, using the superclass's no-argument constructor.
     */
    protected MemberCardFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.container_fl_ecard_member_card_activity_main;
    }
}
