/*
 * Shows a complaint form with name, phone and content fields plus a building picker, and hands the
 * filled form to an email chooser. onCreateView applies the stored language mode before inflating,
 * strips emoji as they are typed, and wires the buttons to onClick. On commit, all three trimmed
 * fields must be non-empty; commitForm then builds the email and the activity closes. The building
 * picker stores a home page value through CustomSharedPreferences, and onResume and onPause report
 * page start and end to MobclickAgent.
 */
package torsavia.project.cic_cr.contact_us;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

public class ComplainFragment extends Fragment implements View.OnClickListener {
    private EditText contentEdit, phoneEdit, nameEdit;
    /**
     * Platform line separator, placed between fields of the email body ahead of an extra newline.
     */
    private final String SEPARATOR = System.getProperty("line.separator");
    private TextView mBuildingListTv;

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd so the two calls pair up.
        MobclickAgent.onPageStart("侧拉-投诉服务页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("侧拉-投诉服务页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is stored as a string and defaults to "1" when unset; a non-numeric stored
        // value makes parseInt throw NumberFormatException.
        int mode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("language_mode", "1"));
        CommonUtilsClass.setLanguageMode(getActivity(), mode);
        View rootView = inflater.inflate(R.layout.post_complain, container, false);

        mBuildingListTv = (TextView) rootView.findViewById(R.id.post_complain_building_select_tv);
        mBuildingListTv.setOnClickListener(this);
        // Resets the saved home page to 1 every time the view is created, the same value the
        // picker stores for its first entry.
        CustomSharedPreferences.saveHomePage(getActivity(), 1);

        nameEdit = (EditText) rootView.findViewById(R.id.post_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caret sits just after the character just typed, so stepping back one gives
                // its index; typing 'c' at the end of "ab" gives selection 3 and checks index 2.
                int editStart = nameEdit.getSelectionStart();
                editStart--;
                // Skips an empty field or a caret at the start, where selection 0 becomes -1; the
                // delete below re-enters this watcher, which then checks the character before the
                // new caret.
                if (editStart >= 0) {
                    if (CommonUtilsClass.isEmojiCharacter(s.charAt(editStart))) {
                        nameEdit.getText().delete(editStart, editStart + 1);
                    }
                }
            }
        });
        phoneEdit = (EditText) rootView.findViewById(R.id.post_contact_num);
        // Only the keyboard type is set here; on commit the number is only checked for being
        // non-empty.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        contentEdit = (EditText) rootView.findViewById(R.id.complain_content);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same one-character emoji filter as the name field, applied to the complaint
                // text.
                int editStart = contentEdit.getSelectionStart();
                editStart--;
                if (editStart >= 0) {
                    if (CommonUtilsClass.isEmojiCharacter(s.charAt(editStart))) {
                        contentEdit.getText().delete(editStart, editStart + 1);
                    }
                }
            }
        });
        Button cancel = (Button) rootView.findViewById(R.id.cancel);
        Button commit = (Button) rootView.findViewById(R.id.commit);
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                getActivity().finish();
                break;
            case R.id.commit:
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                // Any field left blank or holding only spaces stops the submit with a toast and
                // keeps the screen open.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.fill_in_complete_information);
                    return;
                }
                commitForm(name, phone, content);

                // The activity finishes right after the chooser starts, without waiting for the
                // user to pick an app or send.
                getActivity().finish();
                break;
            case R.id.post_complain_building_select_tv:
                String[] buildingsNamesArray = getActivity().getResources().getStringArray(R.array.buildings);
                dropDownSpinner(getActivity(), buildingsNamesArray, mBuildingListTv);
                break;
        }
    }

    private void commitForm(String name, String phone, String content) {
        Intent data = new Intent();
        data.setAction(Intent.ACTION_SEND);
        String[] tos = {"support@mail.example"};
        String[] ccs = {"reception@mail.example"};
        data.putExtra(Intent.EXTRA_EMAIL, CommonUtilsClass.getObjByType(getActivity(), tos, tos, ccs));
        data.putExtra(Intent.EXTRA_SUBJECT, "投訴");
        // Each label follows the platform separator plus a newline, so with a "\n" separator the
        // body reads "Name: A", a blank line, then "Contact No.: 123", and so on.
        data.putExtra(Intent.EXTRA_TEXT, "Name: " + name + SEPARATOR + "\nContact No.: " + phone + SEPARATOR + "\nContent: " + content);
        data.setType("plain/text");//设置类型
        // createChooser makes the user choose the mail app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(data, "Sending Email"));
    }

    private void dropDownSpinner(Context mContext, final String[] buildingsNamesArray, final View anchorView) {
        // A new adapter and popup are built on each tap of the building field.
        final ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, buildingsNamesArray);
        final ListPopupWindow dropDownList = new ListPopupWindow(mContext);
        //设置宽度
        dropDownList.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropDownList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置对话框是否为模态
        dropDownList.setModal(true);
        //显示在哪个控件之上
        dropDownList.setAnchorView(anchorView);
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) anchorView).setText(buildingsNamesArray[position]);
                // Maps picker position to the stored home page value: 0 gives 1, 1 gives 0, 2
                // gives 2; any later entries in the buildings array change only the shown text.
                switch (position) {
                    case 0:
                        CustomSharedPreferences.saveHomePage(getActivity(), 1);
                        break;
                    case 1:
                        CustomSharedPreferences.saveHomePage(getActivity(), 0);
                        break;
                    case 2:
                        CustomSharedPreferences.saveHomePage(getActivity(), 2);
                        break;
                    default:
                        break;
                }
                // Closes the list once an entry is picked; the anchor's text has already been
                // updated above.
                if (dropDownList.isShowing()) {
                    dropDownList.dismiss();
                }
            }
        });
        dropDownList.show();
    }

}
