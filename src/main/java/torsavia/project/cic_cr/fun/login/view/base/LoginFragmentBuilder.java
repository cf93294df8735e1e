/*
 * Fragment builder that places the fragments it builds into the container whose id is
 * LoginActivity.mContainerResID, since getContainerResID returns that shared static value.
 */
package torsavia.project.cic_cr.fun.login.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * LoginActivity专用的Builder,Fragment加载到LoginActivity的容器中
 */
public abstract class LoginFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>
{

    public LoginFragmentBuilder(Context context)
    {
        super(context);
    }

    @Override
    protected int getContainerResID()
    {
        return LoginActivity.mContainerResID;
    }
}
