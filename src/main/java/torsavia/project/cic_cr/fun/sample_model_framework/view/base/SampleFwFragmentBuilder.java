/*
 * Base for this framework's fragment builders; it fixes the container view id to
 * SampleFwActivity.mContainerResID so each subclass adds its fragment into that container.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Fragment页面构造器
 */
public abstract class SampleFwFragmentBuilder<T extends Fragment> extends FragmentBuilder<T>{



    public SampleFwFragmentBuilder(Context context){
        super(context);
    }
    protected SampleFwFragmentBuilder(){
        super();
    }



    /**
     * 子类Fragment 与Activity构造页面一致
     * @return
     */
    @Override
    protected int getContainerResID(){
        // Reads the static field on every call, so changing it changes the container for all
        // builders.
        return SampleFwActivity.mContainerResID;
    }
}
