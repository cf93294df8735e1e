/*
 * Base builder for member-info page fragments that fixes the container to MemInfoActivity's frame
 * id, so every page builder adds its fragment into that activity.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MemInfoFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{

    protected MemInfoFragmentBuilder()
    {
        super();
    }

    public MemInfoFragmentBuilder(Context context)
    {
        super(context);
    }

    @Override
    protected int getContainerResID()
    {
        return MemInfoActivity.mContainerResID;
    }

}
