/*
 * Base builder for the about-us fragments that sends every fragment to the shared container id
 * declared by AboutUsActivity.
 */
package torsavia.project.cic_cr.fun.about_us.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

abstract public class AboutUsFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
	public AboutUsFragmentBuilder(Context context) {
		super(context);
	}

	protected AboutUsFragmentBuilder() {
	}

	@Override
	protected int getContainerResID() {
		// Reads the activity's static field, so changing it redirects every about-us fragment.
		return AboutUsActivity.mContainerResID;
	}
}
