/*
 * Two-state preference whose summary shows the signed-in account details when checked and a
 * signed-out text when unchecked, optionally paired with an opposite preference by key. The
 * account details sit in static fields filled by Set() and shared by every instance, so Set() must
 * run before a checked view binds; otherwise the summary is left unchanged. Each bind refreshes
 * the summary and, when checked, unchecks and enables the opposite preference while disabling this
 * one. Only the preference keyed "logout" reacts to clicks, and it toggles only after the
 * confirmation dialog's positive button.
 */
package torsavia.project.cic_cr.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.Constant;

public class LoginPreference extends TwoStatePreference implements DialogInterface.OnClickListener {
    /**
     * All three are read from the custom_pref styleable attributes in the constructor.
     */
    private String mSummaryOn;
    private String mSummaryOff;
    private String mOppositeKey;
    /**
     * Static state shared by every instance. mContext is used to resolve the account labels and
     * the position strings.
     */
    static Context mContext;
    static String[] sUserInfo;
    static String mName = "";
    static int sPosition;


    /**
     * Supplies the standard preference style as the default attribute.
     */
    public LoginPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);

    }

    public LoginPreference(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.custom_pref, defStyleAttr, 0);
        //用户名显示的标题
        mSummaryOn = a.getString(R.styleable.custom_pref_summaryOn);
        //没有登陆时候显示的标题
        mSummaryOff = a.getString(R.styleable.custom_pref_summaryOff);
        //对应的另一个 Preference 的 key
        mOppositeKey = a.getString(R.styleable.custom_pref_oppositeKey);

        // Also registered with TwoStatePreference so its own summary handling sees the same texts.
        setSummaryOn(mSummaryOn);
        setSummaryOff(mSummaryOff);
    }

    /**
     * info must hold at least three entries, because index 2 is shown as the account. position is
     * expected to be 0 to 3.
     */
    public static void Set(Context context, String[] info, String name, int position) {
        mContext = context;
        sUserInfo = info;
        mName = name;
        sPosition = position;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        syncSummaryView(view);
        syncOppositeView();
    }

    /**
     * Checked example: summaryOn, two spaces, the account label, info[2], the separator, the name
     * label, the name, two spaces, then the position text.
     */
    void syncSummaryView(View view) {
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        if (summaryView != null) {
            boolean useDefaultSummary = true;
            final boolean value = isChecked();
            if (value && !TextUtils.isEmpty(mSummaryOn)) {
                // When checked without account info, returns before touching the text or the
                // visibility.
                if (sUserInfo == null) {
                    return;
                }
                summaryView.setText(mSummaryOn + "  "
                        + mContext.getResources().getString(R.string.zhang_hao) + (sUserInfo != null ? sUserInfo[2] : "") + Constant.SEPARATOR_ONE + mContext.getResources().getString(R.string.xing_ming) + mName + "  " + Position(sPosition));
                useDefaultSummary = false;
            } else if (!value && !TextUtils.isEmpty(mSummaryOff)) {
                summaryView.setText(mSummaryOff);
                useDefaultSummary = false;
            }

            // Falls back to the generic summary; if that is empty too, the view is hidden below.
            if (useDefaultSummary) {
                final CharSequence summary = getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    summaryView.setText(summary);
                    useDefaultSummary = false;
                }
            }

            int newVisibility = View.GONE;
            if (!useDefaultSummary) {
                newVisibility = View.VISIBLE;
            }
            // Changes visibility only when it differs, avoiding needless layout requests.
            if (newVisibility != summaryView.getVisibility()) {
                summaryView.setVisibility(newVisibility);
            }
        }
    }

    /**
     * Maps 0 to an empty string, 1 to 3 to their string resources, and any other value to a single
     * space.
     */
    private String Position(int position) {
        if (position == 0) {
            return "";
        } else if (position == 1) {
            return mContext.getResources().getString(R.string.position1);
        } else if (position == 2) {
            return mContext.getResources().getString(R.string.position2);
        } else if ((position == 3)) {
            return mContext.getResources().getString(R.string.position3);
        }
        return " ";
    }


    /**
     * Acts only while this preference is checked. isChecked() is then true, so the opposite
     * preference becomes unchecked and enabled while this one is disabled. When this one is
     * unchecked, nothing is changed here.
     */
    public void syncOppositeView() {
        if (isChecked() && !TextUtils.isEmpty(mOppositeKey)) {
            LoginPreference oppositePref = (LoginPreference) findPreferenceInHierarchy(mOppositeKey);
            if (oppositePref != null) {
                oppositePref.setChecked(!isChecked());
                oppositePref.setEnabled(isChecked());
                setEnabled(!isChecked());
            }
        }
    }

    /**
     * Clicks on any other key do nothing, so their state changes only from code.
     */
    @Override
    protected void onClick() {
        if (getKey().equals("logout")) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.if_logout)
                    .setPositiveButton(R.string.confirm, this)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Called only by the positive button, since the negative button has no listener.
     * super.onClick() toggles the checked state, and the pairing is then re-synced.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick();
        syncOppositeView();

    }
}
