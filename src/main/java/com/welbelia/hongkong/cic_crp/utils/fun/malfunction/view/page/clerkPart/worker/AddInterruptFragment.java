/*
 * Feedback form opened from the work list: the user types a reason, and commit sends it with the
 * current local date and time through ClerkUserDoMoreTime, while cancel pops back to the list.
 * newInstance keeps only the malfunction id from the caller's bundle, onCreate hides the host's
 * support action bar, and a text watcher strips emoji as they are typed.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.ClerkUserDoMoreTime;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class AddInterruptFragment extends MalfunctionBaseFragment implements View.OnClickListener {

    private static final String TAG = "AddInterruptFragment";

    private static final String CONTEXT = "contextForAddInterruptFragment";
    private EditText reasonEdit;

    public AddInterruptFragment() {
    }

    /**
     * Only malFunctionId is copied out of the given bundle, and onClick reads it back under the
     * same key.
     */
    public static AddInterruptFragment newInstance(Context context, Bundle bundle) {
        AddInterruptFragment fragment = new AddInterruptFragment();
        Bundle args = new Bundle();
        args.putString("malFunctionId", bundle.getString("malFunctionId"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an AppCompatActivity. Nothing in this class shows the
        // bar again.
        AppCompatActivity supportActivity = (AppCompatActivity) getActivity();
        supportActivity.getSupportActionBar().hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_interrupt_reason, container, false);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button commit = (Button) view.findViewById(R.id.commit);
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        reasonEdit = (EditText) view.findViewById(R.id.reason_edit);
        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The character just before the cursor is taken as the one just typed. For
                // example, with the cursor at 4 after typing, index 3 is checked and removed if it
                // is an emoji.
                int selectEnd = reasonEdit.getSelectionStart() - 1;

                if (selectEnd >= 0) {
                    char c = s.charAt(selectEnd);
                    if (MalfunctionUtilsClass.isEmojiCharacter(c)) {
                        // Deleting from the Editable fires this watcher again, which then checks
                        // the character now before the cursor.
                        reasonEdit.getText().delete(selectEnd, selectEnd + 1);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commit) {
            // Date and time come from the device clock in its default time zone. The formatted
            // strings are never empty, so only an empty trimmed reason triggers the warning.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String time = new SimpleDateFormat("HH:mm").format(new Date());
            String status = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time) || TextUtils.isEmpty(status)) {
                showInfo(R.string.malfunction_fill_in_complete_information);
            } else {
                // createDate is Joda's ISO-8601 text with milliseconds and an offset. repairDate
                // below is built by hand as yyyy-MM-dd, T, HH:mm, then :00, so its seconds are
                // always zero and it carries no offset.
                String createDate = DateTime.now().toString();
                Bundle bundle = this.getArguments();
                String malFunctionId = bundle.getString("malFunctionId");
                String repairDate = date + "T" + time + ":00";
                UserInterface user = MalfunctionModule.getInstance().getUser();
                ClerkUserDoMoreTime clerkUserDoMoreTime = new ClerkUserDoMoreTime(getActivity());
                // The task receives its six values by position, in this order: user id,
                // malfunction id, creation time, reason, repair time, token.
                clerkUserDoMoreTime.execute(user.getUserId(), malFunctionId, createDate, status, repairDate, user.getUserToken());
            }
        } else if (id == R.id.cancel) {
            FragmentManager fm = getFragmentManager();
            // Pops the entry that WorkingListFragment pushed, which returns to the list.
            fm.popBackStack();
        }
    }
}
