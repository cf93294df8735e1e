/*
 * Supplies the clerk-side tab pages. The user's position type sets the tab count, the titles, and
 * which tab id each page maps to. Fragments are cached per tab id through weak references, so
 * getItem returns the same instance while it is still reachable, which lets the activity reach the
 * fragment on screen.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welbelia.hongkong.cic_crp.utils.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MalfunctionItemListPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * Holds the user's position type, not a page index.
     */
    private int mPosition = 0;
    /**
     * Maps tab id to fragment. Weak references let collected fragments drop out and be created
     * again.
     */
    private HashMap<Integer, WeakReference<MalfunctionItemListFragment>> mIntegerWeakReferenceHashMap;

    public MalfunctionItemListPagerAdapter(FragmentManager fm, Context context, int positionType) {
        super(fm);
        mContext = context;
        mPosition = positionType;
        mIntegerWeakReferenceHashMap = new HashMap<>();
    }

    @Override
    public MalfunctionItemListFragment getItem(int position) {
        // Maps the pager page to a tab id before lookup. Type 1 skips id 2 (pages 0-4 become 0, 1,
        // 3, 4, 5), type 2 shifts by one (0-4 become 1-5), type 3 by two (0-3 become 2-5), and
        // other types keep the page. Example: type 3, page 1 gives id 3, so the fragment requests
        // status 4.
        if(mPosition == 1 && (position >= 2)){
            position += 1;
        }
        if(mPosition == 2 && (position >= 0)){
            position += 1;
        }
        if(mPosition == 3 && (position >= 0)){
            position += 2;
        }
        // A live cached fragment is reused; otherwise a new one is created and cached under the
        // same id.
        WeakReference<MalfunctionItemListFragment> weakReference = mIntegerWeakReferenceHashMap.get(position);
        if(weakReference != null && weakReference.get() != null){
            return weakReference.get();
        }else {
            MalfunctionItemListFragment fra =  MalfunctionItemListFragment.newInstance(position);
            mIntegerWeakReferenceHashMap.put(position, new WeakReference<MalfunctionItemListFragment>(fra));
            return fra;
        }
    }

    @Override
    public int getCount() {
        // Type 3 has four tabs; every other type has five.
        switch (mPosition){
            case 1:
                return 5;
            case 3:
                return 4;
            default:
                return 5;
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the unmapped page position, and a position with no case falls through to an
        // empty title.
        Resources res = mContext.getResources();
        switch (mPosition){
            case 1:
                switch (position) {
                    case 0:
                        return res.getString(R.string.malfunction_get_post);
                    case 1:
                        return res.getString(R.string.malfunction_send_post);
                    case 2:
                        return res.getString(R.string.malfunction_working_post);
                    case 3:
                        return res.getString(R.string.malfunction_post_feedback);
                    case 4:
                        return res.getString(R.string.malfunction_finished_post);
                }
                break;
            case 3:
                switch (position) {
                    case 0:
                        return res.getString(R.string.malfunction_will_do_post);
                    case 1:
                        return res.getString(R.string.malfunction_working_post);
                    case 2:
                        return res.getString(R.string.malfunction_post_feedback);
                    case 3:
                        return res.getString(R.string.malfunction_done_post);
                }
                break;
            default:
                switch (position) {
                    case 0:
                        return res.getString(R.string.malfunction_havent_sent);
                    case 1:
                        return res.getString(R.string.malfunction_have_sent);
                    case 2:
                        return res.getString(R.string.malfunction_working_post);
                    case 3:
                        return res.getString(R.string.malfunction_post_feedback);
                    case 4:
                        return res.getString(R.string.malfunction_done_post);
                }
                break;
        }
        return "";
    }
}
