/*
 * Edits a comment and, when the "position_remark" extra is 1, also a booking date and time, then
 * returns them to the caller through setResult. onCreate fills the fields from the "add_comment"
 * and "bookDate" extras. The date and time pickers update mChosenDateTime and the two labels, and
 * confirm reads the labels back. The booking is returned only when both date and time are set or
 * both are empty.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.utils.resource.SysRes;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class AddCommentActivity extends MalfunctionBaseActivity implements View.OnClickListener{
    /**
     * Intent extra key for the trimmed comment in the result.
     */
    public static final String COMMENT_RESULT = "comment_result";
    /**
     * Intent extra key for the booking timestamp in the result. It holds null when the booking was
     * cleared.
     */
    public static final String BOOKDATE_RESULT = "date_result";
    EditText commentEdit;
    TextView bookDate;
    TextView bookTime;
    /**
     * -1 when the extra is absent. Only the value 1 shows the booking row and adds a booking to
     * the result.
     */
    int positionType;
    /**
     * Seeds both pickers. Each picker replaces only its own half (date or time) and keeps the
     * other.
     */
    private DateTime mChosenDateTime = DateTime.now();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comment);
        Intent intent = getIntent();
        String comment = intent.getStringExtra("add_comment");
        positionType = intent.getIntExtra("position_remark", -1);
        LinearLayout bookDateTime = (LinearLayout) findViewById(R.id.services_booktime);
        if(positionType==1){
            bookDateTime.setVisibility(View.VISIBLE);
            bookDate = (TextView) findViewById(R.id.book_date);
            bookTime = (TextView) findViewById(R.id.book_time);
            bookDate.setOnClickListener(this);
            bookTime.setOnClickListener(this);
            String bookDateTime2 = intent.getStringExtra("bookDate");
            if (bookDateTime2 != null) {
                // Turns "yyyy-MM-ddTHH:mm:00" into "yyyy-MM-dd HH:mm" and splits on the space into
                // date and time. The trailing ":00" is removed only when it ends the string.
                String[] split = bookDateTime2.replace("T", " ").replaceFirst(":00$", "").split(" ");
                bookDate.setText(split[0]);
                bookTime.setText(split[1]);
            }
        }else{
            bookDateTime.setVisibility(View.GONE);
        }
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        commentEdit.setText(comment);
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // drop an emoji character that was just typed
                int editStart = commentEdit.getSelectionStart() - 1;
                if (editStart >= 0 && MalfunctionUtilsClass.isEmojiCharacter(s.charAt(editStart))) {
                    commentEdit.getText().delete(editStart, editStart + 1);
                }

            }
        });
        ((Button) findViewById(R.id.confirm)).setOnClickListener(AddCommentActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any of the three buttons acts.
        SysRes.showSoftInputOrNot(commentEdit, false);
        int id = v.getId();
        if (id == R.id.confirm) {
            // The comment is trimmed and may be empty. Empty text is still returned.
            String commentContent = commentEdit.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra(COMMENT_RESULT,commentContent);
            if(positionType==1){
                //预约
                String date = bookDate.getText().toString().trim();
                String time = bookTime.getText().toString().trim();
                // Rejects a date without a time or a time without a date, and shows a message
                // instead of finishing.
                if(isChosenDateTimeValid(date,time)){
                    String dateStr = null;
                    // With both fields empty, dateStr stays null and the result clears the
                    // booking. Otherwise, for example date "yyyy-MM-dd" and time "10:30", it
                    // becomes "yyyy-MM-ddT10:30:00", the same shape onCreate parses.
                    if (!TextUtils.isEmpty(date) || !TextUtils.isEmpty(time)) {
                        dateStr = date + "T" + time + ":00";
                    }
                    intent.putExtra(BOOKDATE_RESULT,dateStr);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    showInfo(getString(R.string.malfunction_please_choose_valid_date_time));
                }
            }else{
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.book_date) {
            showDatePickerUiAction(mChosenDateTime, null, null)
                    .subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            // withDate keeps the time already chosen, so picking the date after
                            // the time loses nothing.
                            mChosenDateTime = mChosenDateTime.withDate(dateTime.toLocalDate());

                            // Written as yyyy-MM-dd, the date half that onClick joins with "T".
                            bookDate.setText(dateTime.toString("yyyy-MM-dd"));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else if (id == R.id.book_time) {
            showTimePickerUiAction(mChosenDateTime, null, null)
                    .subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            // withTime keeps the chosen date.
                            mChosenDateTime = mChosenDateTime.withTime(dateTime.toLocalTime());

                            // HH:mm is a 24-hour clock. onClick appends ":00" to it.
                            bookTime.setText(dateTime.toString("HH:mm"));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Both empty gives true, both filled gives true, and one filled with the other empty gives
     * false.
     */
    public static boolean isChosenDateTimeValid(String date, String time) {
        boolean valid = false;
        if (TextUtils.isEmpty(date)) {
            if (TextUtils.isEmpty(time)) {
                valid = true;
            }
        } else {
            if (!TextUtils.isEmpty(time)) {
                valid = true;
            }
        }
        return valid;
    }
}
