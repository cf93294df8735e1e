/*
 * Declares the Fragment callbacks that a delegate for view V and presenter P of V receives. They
 * run from onAttach, which takes an Activity, through view creation, start, resume, pause, stop
 * and state saving, to onDestroyView, onDestroy and onDetach.
 */
package com.welbelia.utils.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View v, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onAttach(Activity activity);

    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void onSaveInstanceState(Bundle outState);
}
