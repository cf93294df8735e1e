/*
 * Collects a delivery date, a time and an optional comment for a group-buy request and appends
 * them to the email text built by the previous step. The text arrives through newInstance
 * arguments, which onCreate copies into static fields, or through setPreEmailContent when the
 * fragment is reused. Date and time come from picker dialogs that call back setDate and setTime.
 * Next either creates the submit fragment with the finished text or, if that fragment already
 * exists, hands the text to the host activity, which must implement OnNextBtClickListener.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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
import torsavia.project.cic_cr.view.DatePickerDialogFragment;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

public class EasyGBDeliverFragment extends Fragment implements View.OnClickListener, DatePickerDialogFragment.OnDateListener, TimePickerDialogFragment.OnTimeListener {

    /**
     * Static, so it is shared by every instance; onCreate and setPreEmailContent both overwrite
     * it, and the last call wins.
     */
    private static int sEasyServiceId;
    /**
     * Email text from earlier steps, which the Next handler copies and extends. It must be
     * non-null before Next is pressed, because new StringBuilder(null) throws a
     * NullPointerException.
     */
    private static String sPreEmailContent;
    public static boolean isNewCreated = true;

    OnNextBtClickListener mCallBack; //接口引用

    private final int mNextId = R.id.next;
    private final int mPreviousId = R.id.previous;
    private TextView mChooseDeliverDateTv;
    private TextView mChooseDeliverTimeTv;
    private EditText mInputComment;

    private String mTag;

    public EasyGBDeliverFragment() {
        isNewCreated = true;
    }

    //接口
    public interface OnNextBtClickListener {
        /**
         * Called on the host when the submit fragment already exists, so the updated text reaches
         * that fragment without recreating it.
         */
        void onNextBtClick(int easyServiceId, String preEmailContent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails attachment early with a readable message if the host activity does not
            // implement the callback interface.
            mCallBack = (OnNextBtClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNextBtClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment does not keep a reference to the old activity; the
        // Next path that uses it runs only while the fragment is attached.
        mCallBack = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("EasyGroupBuyer送货时间选择页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("EasyGroupBuyer送货时间选择页面");
        MobclickAgent.onPause(getContext());
    }

    public static EasyGBDeliverFragment newInstance(int easyServiceId, String preEmailContent) {
        EasyGBDeliverFragment easyGBDeliverFragment = new EasyGBDeliverFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putInt("easyServiceTypeId", easyServiceId);
        args.putString("easyServiceEmailContent", preEmailContent);
        easyGBDeliverFragment.setArguments(args);
        return easyGBDeliverFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // getArguments() is non-null only when the fragment was built through newInstance; a bare
        // constructor leaves it null and this line throws.
        sEasyServiceId = args.getInt("easyServiceTypeId");
        sPreEmailContent = args.getString("easyServiceEmailContent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the saved language before inflating so that string resources load in that
        // language. The stored value defaults to "1" and must parse as an int.
        SharedPreferences setPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mLanguageCode = setPreferences.getString("language_mode", "1");
        CommonUtilsClass.setLanguageMode(getActivity(),Integer.parseInt(mLanguageCode));

        View view = inflater.inflate(R.layout.easy_gb_deliver_fragment, container, false);
        // The layout is shared with other steps; here only Previous and Next are shown.
        view.findViewById(R.id.commit).setVisibility(View.GONE);
        view.findViewById(R.id.cancel).setVisibility(View.GONE);

        Button previousBt = (Button) view.findViewById(R.id.previous);
        Button nextBt = (Button) view.findViewById(R.id.next);

        previousBt.setVisibility(View.VISIBLE);
        previousBt.setOnClickListener(this);
        nextBt.setVisibility(View.VISIBLE);
        nextBt.setOnClickListener(this);

        mChooseDeliverDateTv = (TextView) view.findViewById(R.id.choose_deliver_date);
        mChooseDeliverTimeTv = (TextView) view.findViewById(R.id.choose_deliver_time);

        mChooseDeliverDateTv.setOnClickListener(this);
        mChooseDeliverTimeTv.setOnClickListener(this);

        //建议
        mInputComment = (EditText) view.findViewById(R.id.easy_gb_deliver_comment);
        mInputComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only the character just before the caret, which is the one just typed.
                // For example, text "ab" with the caret at 2 gives len 1 and checks 'b'; a caret
                // at 0 gives -1 and skips the check. Deleting a character fires afterTextChanged
                // again, which then checks the new preceding character.
                int len = mInputComment.getSelectionStart()-1;
                if(len>=0){
                    char charAt = s.charAt(len);
                    if (CommonUtilsClass.isEmojiCharacter(charAt)) {
                        mInputComment.getText().delete(len, len + 1);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        // Finds itself by the tag the previous step used when adding it, so switchFragment gets a
        // source fragment to hide or replace.
        Fragment thisFragment = getActivity().getSupportFragmentManager().findFragmentByTag("easyGbDeliverFragment");
        switch (view.getId()) {
            case R.id.previous: {
                // mTag is reused as the target tag; Previous goes back to the first step,
                // registered as "easyGroupBuyerFragment".
                mTag = "easyGroupBuyerFragment";
                Fragment previousFragment = getActivity().getSupportFragmentManager().findFragmentByTag(mTag);
                //fragment跳转
                EasyServiceTransformActivity.switchFragment(thisFragment, previousFragment, mTag);
            }
            break;
            case R.id.next: {
                String deliverDate = mChooseDeliverDateTv.getText().toString().trim();
                String deliverTime = mChooseDeliverTimeTv.getText().toString().trim();
                String inputComment = mInputComment.getText().toString().trim();

                // The date is checked before the time, so only one toast shows per press.
                if (TextUtils.isEmpty(deliverDate)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_choose_date);
                } else if (TextUtils.isEmpty(deliverTime)) {
                    CommonUtilsClass.ToastShort(getActivity(), R.string.easy_service_please_choose_time);
                } else {
                    // Appends "<title> : Y-M-D  H:M<br>" to the earlier text, then "<comment
                    // title> : text<br>" only when the trimmed comment is not empty.
                    StringBuilder preEmailContent = new StringBuilder(sPreEmailContent);

                    preEmailContent.append(getActivity().getResources().getString(R.string.easy_gift_choose_deliver_time_title) + " : ");
                    preEmailContent.append(deliverDate);
                    preEmailContent.append("  ");
                    preEmailContent.append(deliverTime);
                    preEmailContent.append("<br>");

                    if (!TextUtils.isEmpty(inputComment)) {
                        preEmailContent.append(getActivity().getResources().getString(R.string.comment_shared_title) + " : ");
                        preEmailContent.append(inputComment);
                        preEmailContent.append("<br>");
                    }

                    mTag = "easySubmitFragment";
                    Fragment nextFragment = getActivity().getSupportFragmentManager().findFragmentByTag(mTag);
                    // On the first pass the text travels in the new fragment's arguments; on later
                    // passes the fragment exists, so the host callback carries it. In both cases 9
                    // is passed, not sEasyServiceId.
                    if (nextFragment == null) {
                        nextFragment = EasyServiceSubmitFragment.newInstance(9, preEmailContent.toString());
                    } else {
                        mCallBack.onNextBtClick(9, preEmailContent.toString());
                    }
                    //fragment跳转
                    EasyServiceTransformActivity.switchFragment(thisFragment, nextFragment, mTag);
                }
            }
            break;
            case R.id.choose_deliver_date: {
                sendDateToDatePicker(mChooseDeliverDateTv);
            }
            break;
            case R.id.choose_deliver_time: {
                sendTimeToTimePicker(mChooseDeliverTimeTv);
            }
            break;
            default:
                break;
        }
    }

    //发送日期给对话框
    public void sendDateToDatePicker(TextView tv) {
        // A helper builds the dialog from the text view. Registering this fragment as the listener
        // sends the chosen value back to setDate.
        DatePickerDialogFragment datePickerDialogFragment = DateTimePickerFragmentActivity.sendDateToDatePicker(tv);
        datePickerDialogFragment.setDateSelectedListener(this);
        datePickerDialogFragment.show(getFragmentManager(), "datePicker");
    }

    //发送时间给对话框
    public void sendTimeToTimePicker(TextView tv) {
        TimePickerDialogFragment timePickerDialogFragment = EasyServiceTransformActivity.sendTimeToTimePicker(tv);
        timePickerDialogFragment.setTimeSelectedListener(this);
        timePickerDialogFragment.show(getFragmentManager(), "timePicker");
    }

    @Override
    public void setDate(int year, String month, String day) {
        // Month and day arrive as strings, so any zero padding comes from the picker.
        mChooseDeliverDateTv.setText(Integer.toString(year) + "-" + month + "-" + day);
    }

    @Override
    public void setTime(String hour, String minute) {
        mChooseDeliverTimeTv.setText(hour + ":" + minute);
    }

    //设置 easyServiceId 和 preEmailContent
    public static void setPreEmailContent(int easyServiceId, String preEmailContent) {
        // Lets the host refresh the shared state when it reuses the fragment instead of creating a
        // new one; this changes the values for every instance.
        sEasyServiceId = easyServiceId;
        sPreEmailContent = preEmailContent;
    }
}
