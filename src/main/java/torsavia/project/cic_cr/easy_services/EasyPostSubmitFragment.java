/*
 * Collects the postal company and the receiver's and consignor's details for the post service and
 * checks them. When every field is filled and the email passes
 * EasyServiceTransformActivity.isEmail, it appends them as "<br>"-separated lines to a body
 * prepared by an earlier step and hands the id, address and body to SendEmailForEasyService. The
 * service id and that prepared body live in static fields, so every instance shares them. They are
 * filled either in onCreate from the arguments written by newInstance, while isNewCreated is true,
 * or directly by setPreEmailContent. The Previous button swaps this fragment, found by tag
 * "easyPostSubmitFragment", back to the one tagged "easyPostFragment".
 */
package torsavia.project.cic_cr.easy_services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

public class EasyPostSubmitFragment extends Fragment implements View.OnClickListener{

    /**
     * Copies of the two button ids, used as the case labels in onClick to tell Commit from
     * Previous.
     */
    private final int commitId = R.id.commit;
    private final int previousId = R.id.previous;

    /**
     * Static, so the last values written by onCreate or setPreEmailContent apply to whichever
     * instance commits. mPreEmailContent must be non-null by then, because onClick wraps it in a
     * StringBuilder, whose String constructor throws on null.
     */
    private static int mEasyServiceId;
    private static String mPreEmailContent;
    /**
     * Public and static; each constructor call sets it to true, and onCreate reloads the statics
     * from the arguments only while it is true.
     */
    public static boolean isNewCreated = true;

    private EditText mCompNameEt;  //邮递公司名称
    private EditText mCompUnitEt;  //邮递公司单位
    private EditText mReceiverNameEt;  //快件接收人姓名
    private EditText mReceiverIdentifyEt;  //快件接收人证件号码
    private EditText mReceiverNumEt;  //快件接收人联系号码
    private EditText mConsignorNameEt;  //委托人姓名
    private EditText mConsignorIdentifyEt;  //委托人证件号码
    private EditText mConsignorNumEt;  //委托人联系号码
    private EditText mConsignorEmailEt;  //委托人邮箱

    /**
     * Every new instance, including one the framework recreates, resets the shared flag so that
     * its own arguments are read in onCreate.
     */
    public EasyPostSubmitFragment(){
        isNewCreated = true;
    }

    /**
     * Packs the id and body under the two keys that onCreate reads back.
     */
    public static EasyPostSubmitFragment newInstance(int eId, String params){
        EasyPostSubmitFragment fragment = new EasyPostSubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("easyServiceTypeId", eId);
        bundle.putString("easyServiceEmailContent", params);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Writes the shared statics directly, without an arguments bundle; they hold until an onCreate
     * running with isNewCreated true overwrites them.
     */
    public static void setPreEmailContent(int eId, String params){
        mEasyServiceId = eId;
        mPreEmailContent = params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a check, so while the flag is true the instance must
        // carry arguments, as one built by newInstance does.
        if(isNewCreated){
            Bundle bundle = getArguments();
            mEasyServiceId = bundle.getInt("easyServiceTypeId");
            mPreEmailContent = bundle.getString("easyServiceEmailContent");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics SDK
        // can pair the two calls.
        String mPageNameStr = "EasyPost二级选择页面";
        MobclickAgent.onPageStart(mPageNameStr);
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        String mPageNameStr = "EasyPost二级选择页面";
        MobclickAgent.onPageEnd(mPageNameStr);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置语言
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The language preference is stored as a string and defaults to "1" when absent; a
        // non-numeric value would make parseInt throw NumberFormatException.
        String language_mode_str = myPref.getString("language_mode", "1");
        int language_mode = Integer.parseInt(language_mode_str);
        CommonUtilsClass.setLanguageMode(getActivity(), language_mode);

        //创建视图
        View rootView = inflater.inflate(R.layout.easy_post_submit_fragment,container, false);
        //隐藏无用按钮
        (rootView.findViewById(R.id.next)).setVisibility(View.GONE);
        (rootView.findViewById(R.id.cancel)).setVisibility(View.GONE);
        // The layout has four buttons; only Previous and Commit are shown, and both route their
        // clicks to onClick.
        Button b_pre = (Button)rootView.findViewById(R.id.previous);
        Button b_commit = (Button)rootView.findViewById(R.id.commit);
        b_pre.setVisibility(View.VISIBLE);
        b_pre.setOnClickListener(this);
        b_commit.setVisibility(View.VISIBLE);
        b_commit.setOnClickListener(this);
        //实例化组件
        mCompNameEt = (EditText) rootView.findViewById(R.id.easy_post_submit_comp_name);
        mCompUnitEt = (EditText) rootView.findViewById(R.id.easy_post_submit_comp_unit);
        mReceiverNameEt = (EditText) rootView.findViewById(R.id.easy_post_submit_receiver_name);
        mReceiverIdentifyEt = (EditText) rootView.findViewById(R.id.easy_post_submit_receiver_identify);
        mReceiverNumEt = (EditText) rootView.findViewById(R.id.easy_post_submit_receiver_num);
        mConsignorNameEt = (EditText) rootView.findViewById(R.id.easy_post_submit_consignor_name);
        mConsignorIdentifyEt = (EditText) rootView.findViewById(R.id.easy_post_submit_consignor_identify);
        mConsignorNumEt = (EditText) rootView.findViewById(R.id.easy_post_submit_consignor_num);
        mConsignorEmailEt = (EditText) rootView.findViewById(R.id.easy_post_submit_consignor_email);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case commitId:
                // Fields are trimmed first, so whitespace-only input counts as empty. The checks
                // run top to bottom and stop at the first failure with one short toast. For
                // example, a blank receiver id number with every earlier field filled shows only
                // the receiver-identify toast and sends nothing.
                StringBuilder params = new StringBuilder(mPreEmailContent);
                String compNameStr = mCompNameEt.getText().toString().trim();
                String compUnitStr = mCompUnitEt.getText().toString().trim();
                String receiverNameStr = mReceiverNameEt.getText().toString().trim();
                String receiverIdentifyStr = mReceiverIdentifyEt.getText().toString().trim();
                String receiverNumStr = mReceiverNumEt.getText().toString().trim();
                String consignorNameStr = mConsignorNameEt.getText().toString().trim();
                String consignorIdentifyStr = mConsignorIdentifyEt.getText().toString().trim();
                String consignorNumStr = mConsignorNumEt.getText().toString().trim();
                String consignorEmailStr = mConsignorEmailEt.getText().toString().trim();
                if(TextUtils.isEmpty(compNameStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_comp_name);
                }
                else if(TextUtils.isEmpty(compUnitStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_comp_uni);
                }
                else if(TextUtils.isEmpty(receiverNameStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_receiver_name);
                }
                else if(TextUtils.isEmpty(receiverIdentifyStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_receiver_identify);
                }
                else if(TextUtils.isEmpty(receiverNumStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_receiver_num);
                }
                else if(TextUtils.isEmpty(consignorNameStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_consignor_name);
                }
                else if(TextUtils.isEmpty(consignorIdentifyStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_consignor_identify);
                }
                else if(TextUtils.isEmpty(consignorNumStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_consignor_num);
                }
                else if(TextUtils.isEmpty(consignorEmailStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_consignor_email);
                }
                else if(!EasyServiceTransformActivity.isEmail(consignorEmailStr)){
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_post_submit_input_legal_consignor_email);
                }
                else {
                    // Each value follows its string-resource label, with "<br>" breaks between
                    // lines. The receiver and consignor blocks each open with a title line and
                    // reuse the name, identify and contact-number labels. Resources come from
                    // getActivity(), so the fragment must still be attached when Commit is
                    // pressed.
                    params.append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_comp_name))
                        .append(compNameStr).append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_comp_unit))
                        .append(compUnitStr).append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_receiver_title))
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_name)).append(receiverNameStr)
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_identify)).append(receiverIdentifyStr)
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_contact_num)).append(receiverNumStr)
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_consignor_title))
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_name)).append(consignorNameStr)
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_identify)).append(consignorIdentifyStr)
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_contact_num)).append(consignorNumStr)
                        .append("<br>").append(getActivity().getResources().getString(R.string.easy_post_submit_email)).append(consignorEmailStr)
                        .append("<br>");
                    // Passes the id as a string, the consignor address and the full body, in that
                    // order; this branch does not change the screen afterwards.
                    new SendEmailForEasyService(getActivity()).execute(String.valueOf(mEasyServiceId), consignorEmailStr, params.toString());
                }
                break;
            case previousId:
                // Both fragments are found by tag, so they must have been added under exactly
                // these tags; switchFragment is given the tag of the fragment to show.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment oldFragment = fm.findFragmentByTag("easyPostSubmitFragment");
                Fragment newFragment = fm.findFragmentByTag("easyPostFragment");
                EasyServiceTransformActivity.switchFragment(oldFragment, newFragment, "easyPostFragment");
                break;
        }
    }
}
