/*
 * Hosts the complaint form. start puts the requested type under POST_OR_COMPLAINT and adds
 * FLAG_ACTIVITY_NEW_TASK when called from a non-Activity context. On a fresh start, onCreate
 * places a new ComplainFragment in the container; on recreation it keeps the restored one. A back
 * press finishes the whole activity, so the back stack entry that goToFragment adds is never
 * popped by the user.
 */
package torsavia.project.cic_cr.contact_us;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import torsavia.project.cic_cr.R;

/**
 * 投诉服务界面，承载 ComplainFragment。
 */
public class PostActivity extends FragmentActivity {

    private static final String TAG = "PostActivity";
    public static final String POST_OR_COMPLAINT = "post_complaint";
    public static int POST_TYPE_1_COMPLAIN_SERVICE = 1;
    /**
     * Static, so it holds the last fragment switched to across every instance of this activity and
     * keeps it referenced after the activity ends.
     */
    public static Fragment sFragment;

    public static void start(Context context, int typePostOrComplainOrCompliment) {
        Intent intent = new Intent(context, PostActivity.class);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service, requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(POST_OR_COMPLAINT, typePostOrComplainOrCompliment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // On recreation the fragment manager restores the existing fragment itself, so adding
        // another here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            ComplainFragment fragment = new ComplainFragment();
            goToFragment(fragment);
        }
    }

    private void goToFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void switchToFragment(Bundle savedInstanceState, Fragment fragment, String tag) {
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    public static void switchFragment(FragmentManager fragmentManager, Fragment fromFragment, Fragment toFragment, String tag) {
        // sFragment is set before the null checks, so it records toFragment even when no
        // transaction is committed.
        if (sFragment != toFragment) {
            sFragment = toFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fromFragment != null && toFragment != null) {
                if (!toFragment.isAdded()) {    // 先判断是否被add过
                    transaction.hide(fromFragment).add(R.id.container, toFragment, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(fromFragment).show(toFragment).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
