/*
 * Fixes the container that Sample fragment builders display into, so every subclass places its
 * fragment in the frame of SampleActivity's layout.
 */
package torsavia.project.cic_cr.fun.sample.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

    // 将 fragment 显示在 SampleActivity 的容器中
    public abstract class SampleFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
        public SampleFragmentBuilder(Context context) {
            super(context);
        }

        /**
         * Lets a builder exist without a context; SampleActivity supplies one through setContext
         * before display.
         */
        protected SampleFragmentBuilder() {
        }

        @Override
        protected int getContainerResID() {
            return R.id.container_fl_sample_activity_main;
        }
    }
