/*
 * Fixes the inherited FragmentBuilder's container to MainActivity.mContainerResID. Every subclass
 * therefore puts its fragment into the same view that MainActivity inspects when the user presses
 * back.
 */
package torsavia.project.cic_cr.fun.main.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 构建并显示放在 MainActivity 容器（mContainerResID）中的 Fragment
 */
public abstract class MainFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public MainFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return MainActivity.mContainerResID;
    }

}
