/*
 * Shows one submission form shared by several easy services, chosen by the static service id.
 * onCreateView picks the title and analytics page name from that id and strips emoji typed into
 * three of the text fields. onClick either validates and emails the form or returns to the
 * service's earlier screen. As on the post form, the id and prepared body are static: they are
 * loaded in onCreate from the newInstance arguments while isNewCreated is true, or set through
 * setPreEmailContent. Commit appends the five contact fields to the body and sends id, address and
 * body, first folding ids 12 and 13 into 1 and 2.
 */
package torsavia.project.cic_cr.easy_services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

public class EasyServiceSubmitFragment extends Fragment implements View.OnClickListener{

    /**
     * Button ids used as the case labels in onClick.
     */
    private final int commitId = R.id.commit;
    private final int previousId = R.id.previous;

    private static int mEasyServiceId;
    private static String mPreEmailContent;
    /**
     * Set only by the id switch in onCreateView and read by onResume and onPause; an id outside
     * that switch leaves it null.
     */
    private String mPageNameStr;
    /**
     * Public static tag of the fragment that Previous returns to. It is kept between clicks, so an
     * id with no case in onClick reuses the last tag set.
     */
    public static String mTag;
    /**
     * Reset to true by every constructor call; it gates the reload of the statics in onCreate.
     */
    public static boolean isNewCreated = true;

    Bundle mSavedState;

    private static final String EASY_SERVICE_SUBMIT_COMP_NAME = "easyServiceSubmitCompName";
    private static final String EASY_SERVICE_SUBMIT_BUILD_UNIT = "easyServiceSubmitBuildUnit";
    private static final String EASY_SERVICE_SUBMIT_CONT_PERSON = "easyServiceSubmitContPerson";
    private static final String EASY_SERVICE_SUBMIT_CONT_NUM = "easyServiceSubmitContNum";
    private static final String EASY_SERVICE_SUBMIT_CONT_EMAIL = "easyServiceSubmitContEmail";
    private static final String EASY_SERVICE_SUBMIT_PRE_EMAIL_CONTENT = "easyServiceSubmitPreEmailContent";
    private static final String EASY_SERVICE_SUBMIT_SAVED_BUNDLE = "easyServiceSubmitSavedBundle";

    private TextView mEasyServiceSubmitTitle;
    private EditText mRentCompNameEt;
    private EditText mBuildUnitEt;
    private EditText mContactPersonEt;
    private EditText mContactNumEt;
    private EditText mContactEmailEt;

    /**
     * Each new instance, including a recreated one, sets the shared flag so that onCreate reads
     * its arguments.
     */
    public EasyServiceSubmitFragment(){
        isNewCreated = true;
    }

    /**
     * Packs the id and body under the keys that onCreate reads back.
     */
    public static EasyServiceSubmitFragment newInstance(int eId, String params){
        EasyServiceSubmitFragment fragment = new EasyServiceSubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("easyServiceTypeId", eId);
        bundle.putString("easyServiceEmailContent", params);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Sets the shared statics directly; they hold until an onCreate with isNewCreated true
     * overwrites them.
     */
    public static void setPreEmailContent(int eId, String params){
        mEasyServiceId = eId;
        mPreEmailContent = params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPageNameStr is already set by onCreateView here, since onResume follows view creation
        // in the fragment lifecycle.
        MobclickAgent.onPageStart(mPageNameStr);
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageNameStr);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used unchecked, so while the flag is true the instance must carry
        // arguments.
        if(isNewCreated){
            Bundle bundle = getArguments();
            mEasyServiceId = bundle.getInt("easyServiceTypeId");
            mPreEmailContent = bundle.getString("easyServiceEmailContent");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置语言
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String language_mode_str = myPref.getString("language_mode", "1");
        // The stored string defaults to "1"; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int language_mode = Integer.parseInt(language_mode_str);
        CommonUtilsClass.setLanguageMode(getActivity(), language_mode);

        //创建视图
        View rootView = inflater.inflate(R.layout.easy_service_submit_fragment,container, false);
        //隐藏无用按钮
        (rootView.findViewById(R.id.next)).setVisibility(View.GONE);
        (rootView.findViewById(R.id.cancel)).setVisibility(View.GONE);
        // Only Previous and Commit are shown, and both send their clicks to onClick.
        Button b_pre = (Button)rootView.findViewById(R.id.previous);
        Button b_commit = (Button)rootView.findViewById(R.id.commit);
        b_pre.setVisibility(View.VISIBLE);
        b_pre.setOnClickListener(this);
        b_commit.setVisibility(View.VISIBLE);
        b_commit.setOnClickListener(this);
        //实例化组件
        mEasyServiceSubmitTitle = (TextView) rootView.findViewById(R.id.easy_services_submit);
        mRentCompNameEt = (EditText) rootView.findViewById(R.id.easy_service_submit_rent_comp_name);
        // After each edit, tests the character just before the cursor and deletes it if
        // CommonUtilsClass.isEmojiCharacter flags it; only that one character is tested per edit.
        // With "ab" and the cursor at 2, index is 1 and 'b' is tested. With the cursor at 0, index
        // is -1 and nothing is tested, which also keeps charAt in range.
        mRentCompNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int index = mRentCompNameEt.getSelectionStart()-1;
                if(index>=0){
                    char c = s.charAt(index);
                    if(CommonUtilsClass.isEmojiCharacter(c)){
                        mRentCompNameEt.getText().delete(index, index + 1);
                    }
                }
            }
        });
        // Same single-character emoji filter, applied to the building unit field.
        mBuildUnitEt = (EditText) rootView.findViewById(R.id.easy_service_submit_building_unit);
        mBuildUnitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int index = mBuildUnitEt.getSelectionStart()-1;
                if(index>=0){
                    char c = s.charAt(index);
                    if(CommonUtilsClass.isEmojiCharacter(c)){
                        mBuildUnitEt.getText().delete(index, index + 1);
                    }
                }
            }
        });
        // Same filter for the contact person; the number and email fields below have none.
        mContactPersonEt = (EditText) rootView.findViewById(R.id.easy_service_submit_contact_person);
        mContactPersonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int index = mContactPersonEt.getSelectionStart()-1;
                if(index>=0){
                    char c = s.charAt(index);
                    if(CommonUtilsClass.isEmojiCharacter(c)){
                        mContactPersonEt.getText().delete(index, index + 1);
                    }
                }
            }
        });
        mContactNumEt = (EditText) rootView.findViewById(R.id.easy_service_submit_contact_num);
        mContactEmailEt = (EditText) rootView.findViewById(R.id.easy_service_submit_contact_email);
        // Ids 1 and 12 share the meeting title and page name, and 2 and 13 share the celebrate
        // ones; 3 to 9 each have their own. Any other id keeps the layout's default title and
        // leaves mPageNameStr unset.
        switch (mEasyServiceId){
            case 1:
            case 12:
                mEasyServiceSubmitTitle.setText(R.string.easy_meeting);
                mPageNameStr = "EasyMeeting提交页面";
                break;
            case 2:
            case 13:
                mEasyServiceSubmitTitle.setText(R.string.easy_celebrate);
                mPageNameStr = "EasyCelebrate提交页面";
                break;
            case 3:
                mEasyServiceSubmitTitle.setText(R.string.easy_post);
                mPageNameStr = "EasyPost提交页面";
                break;
            case 4:
                mEasyServiceSubmitTitle.setText(R.string.easy_laundry);
                mPageNameStr = "EasyLaundry提交页面";
                break;
            case 5:
                mEasyServiceSubmitTitle.setText(R.string.easy_catering);
                mPageNameStr = "EasyCatering提交页面";
                break;
            case 6:
                mEasyServiceSubmitTitle.setText(R.string.easy_sport);
                mPageNameStr = "EasySport提交页面";
                break;
            case 7:
                mEasyServiceSubmitTitle.setText(R.string.easy_travel);
                mPageNameStr = "EasyTravel提交页面";
                break;
            case 8:
                mEasyServiceSubmitTitle.setText(R.string.easy_gift);
                mPageNameStr = "EasyGift提交页面";
                break;
            case 9:
                mEasyServiceSubmitTitle.setText(R.string.easy_group_buyer);
                mPageNameStr = "EasyGroupBuyer提交页面";
                break;
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case commitId:
                StringBuilder params;
                String rentCompNameStr;
                String buildUnitStr;
                String contactPersonStr;
                String contactNumStr;
                String contactEmailStr;

                // mPreEmailContent must be non-null, since the StringBuilder String constructor
                // throws on null.
                params = new StringBuilder(mPreEmailContent);

                rentCompNameStr = mRentCompNameEt.getText().toString().trim();
                buildUnitStr = mBuildUnitEt.getText().toString().trim();
                contactPersonStr = mContactPersonEt.getText().toString().trim();
                contactNumStr = mContactNumEt.getText().toString().trim();
                contactEmailStr = mContactEmailEt.getText().toString().trim();

                // Checks run in field order and stop at the first failure. For example, an empty
                // contact person with both earlier fields filled shows only the contact-person
                // toast. Trimmed whitespace-only input counts as empty.
                if(TextUtils.isEmpty(rentCompNameStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_submit_input_comp_name);
                }
                else if(TextUtils.isEmpty(buildUnitStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_submit_input_build_unit);
                }
                else if(TextUtils.isEmpty(contactPersonStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_submit_input_contact_person);
                }
                else if(TextUtils.isEmpty(contactNumStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_submit_input_contact_num);
                }
                else if(TextUtils.isEmpty(contactEmailStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_submit_input_contact_email);
                }
                else if(!EasyServiceTransformActivity.isEmail(contactEmailStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_legal_consignor_email);
                }
                else {
                    // Each field becomes a "label : value" line after a "<br>" break, and the body
                    // ends with a trailing "<br>".
                    params.append("<br>").append(getActivity().getResources().getString(R.string.easy_service_submit_rent_comp_name) + " : ")
                            .append(rentCompNameStr).append("<br>").append(getActivity().getResources().getString(R.string.easy_service_submit_build_unit) + " : ")
                            .append(buildUnitStr).append("<br>").append(getActivity().getResources().getString(R.string.easy_service_submit_contact_person) + " : ")
                            .append(contactPersonStr).append("<br>").append(getActivity().getResources().getString(R.string.easy_service_submit_contact_num) + " : ")
                            .append(contactNumStr).append("<br>").append(getActivity().getResources().getString(R.string.easy_service_submit_contact_email) + " : ")
                            .append(contactEmailStr)
                            .append("<br>");

                    // Ids 12 and 13 are passed to the sender as 1 and 2. This writes the static
                    // field, so a later Previous press uses the folded id: after committing with
                    // 12, Previous looks up "easyShoppingFragment", not "easyMeetingFragment".
                    switch (mEasyServiceId){
                        case 12:
                            mEasyServiceId = 1;
                            break;
                        case 13:
                            mEasyServiceId = 2;
                            break;
                    }
                    new SendEmailForEasyService(getActivity()).execute(new String[]{String.valueOf(mEasyServiceId),
                            contactEmailStr, params.toString()});
                }
                break;
            case previousId:
                // Ids 1 and 2 both return to "easyShoppingFragment", while 12 and 13 return to
                // their own meeting and celebrate tags.
                switch (mEasyServiceId){
                    case 1:
                    case 2:
                        mTag = "easyShoppingFragment";
                        break;
                    case 3:
                        mTag = "easyPostFragment";
                        break;
                    case 4:
                        mTag = "easyLaundryFragment";
                        break;
                    case 5:
                        mTag = "easyCateringFragment";
                        break;
                    case 6:
                        mTag = "easySportFragment";
                        break;
                    case 7:
                        mTag = "easyTravelFragment";
                        break;
                    case 8:
                        mTag = "easyGiftFragment";
                        break;
                    case 9:
                        mTag = "easyGbDeliverFragment";
                        break;
                    case 12:
                        mTag = "easyMeetingFragment";
                        break;
                    case 13:
                        mTag = "easyCelebrateFragment";
                        break;
                }
                // This form is looked up under "easySubmitFragment", so it must have been added
                // with that tag; the target is whatever fragment was added under mTag.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment oldFragment = fm.findFragmentByTag("easySubmitFragment");
                Fragment newFragment = fm.findFragmentByTag(mTag);
                EasyServiceTransformActivity.switchFragment(oldFragment, newFragment, mTag);
                break;
        }
    }
}
