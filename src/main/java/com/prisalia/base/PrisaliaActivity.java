/*
 * Hosts one DoFragment subclass picked at launch by class name, so fragments can run as screens
 * without activities of their own. The static helpers put the fragment's class name and a
 * show-back flag into the launching Intent. onCreate reads the name back, instantiates the class
 * reflectively, gives it every intent extra as arguments and installs it with setMainFragment. Key
 * events, activity results, permission results and focus changes are then forwarded to that
 * fragment.
 */
package com.prisalia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.prisalia.R;
import com.prisalia.utils.NotesUtil;

/**
 * Activity类
 */
public class PrisaliaActivity extends DoActivity {

    protected static final String FRAGMENT_STRING = "FRAGMENT_CLASS_NAME";
    /**
     * Set in onCreate only when the named class is instantiated; it stays null if onCreate ends
     * early.
     */
    DoFragment fragment = null;

    /**
     * Always targets PrisaliaActivity, so any DoFragment subclass can be hosted without its own
     * activity.
     */
    public static Intent intentForFragment(Context context, Class<?> frag) {
        Intent intent = new Intent(context, PrisaliaActivity.class);
        intent.putExtra(FRAGMENT_STRING, frag.getName());
        intent.putExtra("EXTRA_SHOW_BACK", true);
        return intent;
    }

    public static void startActivityForResult(Activity activity, Class<?> frag, Bundle args, int requestCode) {
        Intent intent = intentForFragment(activity, frag);
        // Extras from args join the same Intent, so onCreate passes them to the fragment along
        // with the class name and back flag.
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each key event first; the activity's normal dispatch runs only when
        // the fragment returns false.
        return (fragment.dispatchKeyEvent(event)) ? true : super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        String name = arguments.getString(FRAGMENT_STRING);
        Class<?> clazz = null;
        try {
            clazz = Class.forName(name);
            // Needs an accessible no-argument constructor; failures land in the catch blocks
            // below.
            fragment = (DoFragment) clazz.newInstance();
            if(fragment != null) {
                fragment.setArguments(arguments);
                setMainFragment(fragment);
                return;
            } else {
                NotesUtil.log(getContext(), new Object[]{"AppBaseActivity:", name + getString(R.string.prisalia_activity_instance_isempty)});
                return;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Reached only after a caught reflection failure, closing the activity since there is no
        // fragment to show.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (fragment.onKeyDown(keyCode, event)) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        fragment.onWindowFocusChanged(hasFocus);
    }
}
