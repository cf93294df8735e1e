/*
 * Hosts one easy-service screen, chosen by the integer id in its launch intent. It puts the
 * matching fragment into the single container, or, for the meeting id, hands off to EmActivity and
 * closes. The static start helpers build that intent. onCreate reads it and stores the fragment
 * manager and the current fragment in static fields, which switchFragment later uses to hide one
 * fragment and add or show another. Through its listener methods, quantity changes are routed by
 * service id to the tagged fragment so it recomputes its total, and next-button presses push email
 * content into the static state of the submit-step fragments. Static helpers also seed date and
 * time pickers from a TextView's text and check email addresses.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.widget.TextView;

import com.welbelia.fun.easyMeeting.impl.view.EmActivity;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartFragment;
import torsavia.project.cic_cr.view.DatePickerDialogFragment;
import torsavia.project.cic_cr.view.EasySportDatePicker;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EasyServiceTransformActivity extends AppBaseActivity implements
        ShoppingCartFragment.OnTotalNumChangedListener,
        EasyLaundryFragmentV2.OnNextBtClickListener,
        EasyTravelFragmentV2.OnNextBtClickListener,
        EasySportFragmentV2.OnNextBtClickListener,
        EasyPostFragment.OnNextBtClickListener,
        EasyPostFragment.OnPostSubNextBtClickListener,
        EasyGiftFragment.OnNextBtClickListener,
        EasyMeetingCelebrateFragment.OnNextBtClickListener,
        ShoppingCartFragment.OnNextBtClickListener,
        EasyCateringFragment.OnNextBtClickListener,
        EasyGroupBuyerFragmentV2.OnNextBtClickListener,
        EasyGBDeliverFragment.OnNextBtClickListener {

    /**
     * Intent extra keys read in onCreate; start always fills both.
     */
    public static final String EASY_SERVICE_POSITION_ID = "EasyServicePositionId";
    public static final String EASY_MEETING_IS_NEW_WAY = "EasyMeetingIsNewWay";

    /**
     * Fragment tags used with replace, add and findFragmentByTag. onNumCostChanged looks fragments
     * up only by the laundry, post and group-buyer tags, so a fragment placed under another tag is
     * not reached there.
     */
    public static final String EASY_LAUNDRY_FRAGMENT = "easyLaundryFragment";
    public static final String EASY_TRAVEL_FRAGMENT = "easyTravelFragment";
    public static final String EASY_SPORT_FRAGMENT = "easySportFragment";
    public static final String EASY_POST_FRAGMENT = "easyPostFragment";
    public static final String EASY_POST_SUBMIT_FRAGMENT = "easyPostSubmitFragment";
    public static final String EASY_SERVICE_PDF_FRAGMENT = "easyServicePdfFragment";
    public static final String EASY_SUBMIT_FRAGMENT = "easySubmitFragment";
    public static final String EASY_SERVICE_TYPE_ID = "easyServiceTypeId";
    public static final String EASY_MEETING_FRAGMENT = "easyMeetingFragment";
    public static final String EASY_CELEBRATE_FRAGMENT = "easyCelebrateFragment";
    public static final String EASY_GIFT_FRAGMENT = "easyGiftFragment";
    public static final String EASY_SHOPPING_FRAGMENT = "easyShoppingFragment";
    public static final String EASY_CATERING_FRAGMENT = "easyCateringFragment";
    public static final String EASY_GROUP_BUYER_FRAGMENT = "easyGroupBuyerFragment";
    public static final String EASY_GB_DELIVER_FRAGMENT = "easyGbDeliverFragment";
    public static final String EMAIL_CONTENT = "email_content";
    public static final String EASY_SERVICE_EMAIL_CONTENT = "easyServiceEmailContent";
    /**
     * Set in every onCreate and read by the static switchFragment, which therefore only works
     * after an instance of this activity has been created; each newer instance overwrites it.
     */
    public static FragmentManager sFragmentManager;
    /**
     * The fragment last placed by onCreate or switchFragment; switchFragment compares against it
     * to skip switching to the fragment already recorded.
     */
    public static Fragment mFragment;

    /**
     * Shortcuts that pass a fixed service id from EasyServicesActivityV2 to start; for example,
     * startEasyPost sends 3.
     */
    public static void startEasyLaundry(Context context) {
        start(context, EasyServicesActivityV2.EASY_LAUNDRY);
    }

    public static void startEasyTravel(Context context) {
        start(context, EasyServicesActivityV2.EASY_TRAVEL);
    }

    public static void startEasyPost(Context context) {
        start(context, EasyServicesActivityV2.EASY_POST);
    }

    public static void startEasyGift(Context context) {
        start(context, EasyServicesActivityV2.EASY_GIFT);
    }

    public static void startEasyCelebrate(Context context) {
        start(context, EasyServicesActivityV2.EASY_CELEBRATE);
    }

    public static void startEasyGroupBuyer(Context context) {
        start(context, EasyServicesActivityV2.EASY_GROUP_BUYER);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a Context that is not
     * an Activity. The new-way flag is always true here, so an EASY_MEETING id launched this way
     * goes to EmActivity instead of showing a fragment.
     */
    public static void start(Context context, int positionId) {
        Intent intent = new Intent(context, EasyServiceTransformActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EASY_SERVICE_POSITION_ID, positionId);
        intent.putExtra(EASY_MEETING_IS_NEW_WAY, true);
        context.startActivity(intent);
    }

    /**
     * Email template ids passed to the next-button callbacks.
     */
    public static final int TEMPLATE_ONE = 1;
    public static final int TEMPLATE_TWO = 2;
    public static final int TEMPLATE_THREE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        // Stored before any fragment work so that switchToFragment and the static switchFragment
        // have a manager to use.
        sFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // A missing id gives -1, which matches no case and leaves the container empty.
        // EASY_ACTIVITY (5) also has no case.
        int easyServiceId = intent.getIntExtra(EASY_SERVICE_POSITION_ID, -1);
        boolean isNewWay = intent.getBooleanExtra(EASY_MEETING_IS_NEW_WAY, false);
        switch (easyServiceId) {
            case EasyServicesActivityV2.EASY_LAUNDRY:
                mFragment = EasyLaundryFragmentV2.newInstance();
                switchToFragment(savedInstanceState, mFragment, EASY_LAUNDRY_FRAGMENT);
                break;
            case EasyServicesActivityV2.EASY_TRAVEL:
                mFragment = EasyTravelFragmentV2.newInstance();
                switchToFragment(savedInstanceState, mFragment, EASY_TRAVEL_FRAGMENT);
                break;
            case EasyServicesActivityV2.EASY_POST:
                mFragment = EasyPostFragment.newInstance();
                switchToFragment(savedInstanceState, mFragment, EASY_POST_FRAGMENT);
                break;
            case EasyServicesActivityV2.EASY_CELEBRATE:
                // Celebrate and the older meeting path share one fragment class, told apart by the
                // service id passed in and by their tags.
                mFragment = EasyMeetingCelebrateFragment.newInstance(easyServiceId);
                switchToFragment(savedInstanceState, mFragment, EASY_CELEBRATE_FRAGMENT);
                break;
            case EasyServicesActivityV2.EASY_SPORT:
                mFragment = EasySportFragmentV2.newInstance();
                switchToFragment(savedInstanceState, mFragment, EASY_SPORT_FRAGMENT);
                break;
            case EasyServicesActivityV2.EASY_MEETING:
                if (isNewWay) {
                    // Finishing right after starting EmActivity keeps this empty host off the back
                    // stack.
                    EmActivity.start(this, this);
                    finish();
                } else {
                    mFragment = EasyMeetingCelebrateFragment.newInstance(easyServiceId);
                    switchToFragment(savedInstanceState, mFragment, EASY_MEETING_FRAGMENT);
                }
                break;
            case EasyServicesActivityV2.EASY_GIFT:
                mFragment = EasyGiftFragment.newInstance();
                switchToFragment(savedInstanceState, mFragment, EASY_GIFT_FRAGMENT);
                break;
            case EasyServicesActivityV2.EASY_GROUP_BUYER:
                mFragment = EasyGroupBuyerFragmentV2.newInstance();
                switchToFragment(savedInstanceState, mFragment, EASY_GROUP_BUYER_FRAGMENT);
                break;
        }
    }

    /**
     * On a fresh start, replaces the container's content with the fragment under the tag. When
     * savedInstanceState is non-null, the fragment manager restores the fragments it had. Nothing
     * is committed then, so the instance the caller built is not attached and the restored one
     * keeps its state.
     */
    private void switchToFragment(Bundle savedInstanceState, Fragment fragmentTo, String tag) {
        if (savedInstanceState == null) {
            //用目标Fragment替换容器内容
            FragmentManager fragmentManager = sFragmentManager;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, fragmentTo, tag);
            ft.commit();
        }
    }

    /**
     * Returns a date picker seeded with the yyyy-MM-dd date typed in tv. Empty text, or text that
     * fails to parse, leaves the seed at the current moment; the parse exception is only printed.
     */
    public static DatePickerDialogFragment sendDateToDatePicker(TextView tv) {
        Date date = new Date();
        String dateStr = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = temp.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return (DatePickerDialogFragment) DatePickerDialogFragment.newInstance(date);
    }

    /**
     * Same as the date helper but with HH:mm. SimpleDateFormat fills the missing date fields from
     * the epoch day, so "09:30" yields 09:30 on that day in the default time zone.
     */
    public static TimePickerDialogFragment sendTimeToTimePicker(TextView tv) {
        Date date = new Date();
        String timeStr = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(timeStr)) {
            SimpleDateFormat temp = new SimpleDateFormat("HH:mm");
            try {
                date = temp.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return (TimePickerDialogFragment) TimePickerDialogFragment.newInstance(date);
    }

    /**
     * Hides fromFragment, then either adds toFragment to the container under tag or, if it is
     * already added, shows it, so hidden fragments keep their views and state. A call targeting
     * the fragment already in mFragment does nothing. If either argument is null, no transaction
     * is committed, but mFragment has already been set to toFragment.
     */
    public static void switchFragment(Fragment fromFragment, Fragment toFragment, String tag) {
        if (mFragment != toFragment) {
            mFragment = toFragment;
            FragmentTransaction transaction = sFragmentManager.beginTransaction();
            if (fromFragment == null || toFragment == null) {
                return;
            }
            if (!toFragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(fromFragment)
                        .add(R.id.container, toFragment, tag)
                        .commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(fromFragment)
                        .show(toFragment)
                        .commit();
            }
        }
    }

    /**
     * Accepts a local part of letters, digits, underscore, hyphen and dot. After the @ comes
     * either one or more dot-ended domain labels, or a bracket with three dot-ended groups of 1 to
     * 3 digits. It ends with 2 to 4 letters or 1 to 3 digits and an optional closing bracket. So
     * labels "mail." and "corp." followed by "org" pass, while a bare host with no dot-ended
     * label, or a five-letter ending, fails.
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Like sendDateToDatePicker, but builds an EasySportDatePicker and passes maxDate through
     * unchanged.
     */
    public static EasySportDatePicker sendSportDateToDatePicker(TextView tv, long maxDate) {
        Date date = new Date();
        String dateStr = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = temp.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return EasySportDatePicker.newInstance(date, maxDate);
    }

    @Override
    public void onNumCostChanged(int easyServiceItemId) {
        // Routes a cart quantity change to the fragment registered under the matching tag so it
        // recomputes its total; if that fragment is not found, nothing happens.
        if (easyServiceItemId == EasyServicesActivityV2.EASY_LAUNDRY) {
            EasyLaundryFragmentV2 laundryFragment = (EasyLaundryFragmentV2) getSupportFragmentManager().findFragmentByTag(EASY_LAUNDRY_FRAGMENT);
            if (laundryFragment != null) {
                laundryFragment.updateTotalNumCost();
            }
        } else if (easyServiceItemId == 15) {
            EasyPostFragment postFragment = (EasyPostFragment) getSupportFragmentManager().findFragmentByTag(EASY_POST_FRAGMENT);
            if (postFragment != null) {
                postFragment.updateTotalNumCost();
            }
        } else if (easyServiceItemId == EasyServicesActivityV2.EASY_GROUP_BUYER) {
            EasyGroupBuyerFragmentV2 groupBuyerFragment = (EasyGroupBuyerFragmentV2) getSupportFragmentManager().findFragmentByTag(EASY_GROUP_BUYER_FRAGMENT);
            if (groupBuyerFragment != null) {
                groupBuyerFragment.updateTotalNumCost();
            }
        }
    }

    @Override
    public void onNextBtClick(String content) {
    }

    @Override
    public void onNextBtClick(int templateId, String emailContent) {

        // The content is always stored for the submit fragment, and its isNewCreated flag is
        // cleared. Templates one and two also copy it into the shopping cart fragment; template
        // three and any other id leave the cart untouched.
        EasyServiceSubmitFragment.setPreEmailContent(templateId, emailContent);
        EasyServiceSubmitFragment.isNewCreated = false;

        switch (templateId) {
            case TEMPLATE_ONE:
            case TEMPLATE_TWO:
                ShoppingCartFragment.setPreEmailContent(emailContent);
                ShoppingCartFragment.isNewCreated = false;
                break;
            case TEMPLATE_THREE:
                break;
        }
    }

    @Override
    public void onPostSubNextBtClick(int templateId, String emailContent) {
        // Same hand-off for the post flow's submit fragment, with no branching on the template.
        EasyPostSubmitFragment.setPreEmailContent(templateId, emailContent);
        EasyPostSubmitFragment.isNewCreated = false;
    }

    @Override
    public void onGBNextBtClick(int templateId, String emailContent) {
        // Same hand-off for the group-buyer delivery fragment.
        EasyGBDeliverFragment.setPreEmailContent(templateId, emailContent);
        EasyGBDeliverFragment.isNewCreated = false;
    }
}
