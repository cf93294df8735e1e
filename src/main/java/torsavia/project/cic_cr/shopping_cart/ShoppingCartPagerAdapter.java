/*
 * Pages through the second-level classes of one easy service, each page a ShoppingCartFragment for
 * that class id. Ids and names are two lists matched by index, and the id list sets the page
 * count. FragmentStatePagerAdapter can drop and restore pages, so instantiateItem and destroyItem
 * keep a map from position to each page that is currently alive.
 */
package torsavia.project.cic_cr.shopping_cart;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One shopping cart page per second-level class of an easy service, titled with the class name.
 * The pages made so far can be asked for by position.
 */
public class ShoppingCartPagerAdapter extends FragmentStatePagerAdapter {

    private final int mEasyServiceId;
    private List<String> mSecondClassifyIds = new ArrayList<>();
    private List<String> mSecondClassifyNames = new ArrayList<>();
    private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();

    public ShoppingCartPagerAdapter(FragmentManager fm, Context context, int easyServiceId) {
        super(fm);
        mEasyServiceId = easyServiceId;
    }

    /**
     * Keeps the given lists rather than copies, and both must be the same length; the pager shows
     * the new pages only after notifyDataSetChanged.
     */
    public void setSecondClassifyIdName(List<String> secondClassifyIds, List<String> secondClassifyNames) {
        mSecondClassifyIds = secondClassifyIds;
        mSecondClassifyNames = secondClassifyNames;
    }

    @Override
    public Fragment getItem(int position) {
        return ShoppingCartFragment.newInstance(mSecondClassifyIds.get(position), mEasyServiceId, null);
    }

    @Override
    public int getCount() {
        return mSecondClassifyIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSecondClassifyNames.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the page it made or still had; recording it here is what makes
        // getRegisterFragment work.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before super destroys the page, so the map does not hand out a
        // destroyed page.
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page made for the position, or null while it is not made.
     */
    public Fragment getRegisterFragment(int position) {
        return mRegisteredFragments.get(position);
    }
}
