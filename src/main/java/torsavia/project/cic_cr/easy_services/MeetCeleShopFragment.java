/*
 * Shows a layout fragment whose language is set from the stored preference before its view is
 * inflated, with its cancel and commit views hidden.
 */
package torsavia.project.cic_cr.easy_services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

@Deprecated
public class MeetCeleShopFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MeetCeleShopFragment";

    private final int previousId = R.id.previous;
    private final int nextId = R.id.next;

    public MeetCeleShopFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // language_mode is stored as a string and defaults to "1"; it is passed to
        // CommonUtilsClass.setLanguageMode before inflate, so the view is created after the
        // language call.
        int languageMode = Integer.parseInt(sharedPref.getString("language_mode", "1"));
        CommonUtilsClass.setLanguageMode(getActivity(), languageMode);

        View view = inflater.inflate(R.layout.meet_cele_shop_fragment, container, false);

        // The layout's cancel and commit views are set to GONE, so they take no space and the rest
        // of the layout closes around them.
        view.findViewById(R.id.cancel).setVisibility(View.GONE);
        view.findViewById(R.id.commit).setVisibility(View.GONE);

        getActivity().getSupportFragmentManager();

        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
