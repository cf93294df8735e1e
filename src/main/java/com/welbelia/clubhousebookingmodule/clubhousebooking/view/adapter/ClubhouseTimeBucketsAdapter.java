/*
 * Lists bookable time slots, one CheckBox row per AvailableBookSessionBean. The adapter holds no
 * data of its own: count, items, selection and clearing all go through the presenter's session
 * list and isSelected8position, so the presenter must be updated before the adapter is refreshed.
 * getView takes each row's checked state from the presenter, then picks text colour and an overlay
 * image from the bean's book type. A checked-change listener recolours the text when the user
 * toggles a slot, and the checkBoxIsEnable flag can turn every row into a disabled, white,
 * listener-free state.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.AvailableBookSessionBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseBookingPresenter;
import com.welbelia.utils.adapter.ViewHolder;

public class ClubhouseTimeBucketsAdapter extends BaseAdapter {
    private Context context;
    private ClubHouseBookingPresenter mClubHouseBookingPresenter;

    public ClubhouseTimeBucketsAdapter(Context context, ClubHouseBookingPresenter clubHouseBookingPresenter) {
        this.context = context;
        this.mClubHouseBookingPresenter = clubHouseBookingPresenter;
    }

    @Override
    public int getCount() {
        return mClubHouseBookingPresenter.getBookSessionBeen().size();
    }

    @Override
    public AvailableBookSessionBean getItem(int position) {
        // Returns null for an empty session list, which getView treats as a row with nothing to
        // bind.
        if (mClubHouseBookingPresenter.getBookSessionBeen().size() > 0) {
            return mClubHouseBookingPresenter.getBookSessionBeen().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ViewHolder.get reuses convertView when given, so every setting below must be applied
        // again on each call, or a recycled row keeps the previous slot's state.
        final ViewHolder holder = ViewHolder.get(context, LayoutInflater.from(context), convertView, parent,
                R.layout.chb_item_time_bucket, position);

        final AvailableBookSessionBean bookSessionBean = getItem(position);
        if (bookSessionBean == null) {
            return holder.getConvertView();
        }
        final CheckBox timebucketTv = holder.getView(R.id.timebucketTv_chb_item_time_bucket);
        final ImageView timeBucketIv = holder.getView(R.id.timeBucketIv_chb_item_time_bucket);

        timebucketTv.setEnabled(checkBoxIsEnable);
        holder.setText(R.id.timebucketTv_chb_item_time_bucket, bookSessionBean.getTimeBucket());

        // The checked state comes from the presenter by position rather than from the recycled
        // CheckBox, so selection survives scrolling.
        timebucketTv.setChecked(mClubHouseBookingPresenter.isSelected8position(position));
        timebucketTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // This listener only recolours the text; it does not change the presenter's
                // selection.
                if (isChecked) {
                    buttonView.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_selected));

                } else {
                    // book types 1-5 are slots that cannot be selected
                    switch (bookSessionBean.getBookType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            buttonView.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_canNotSelected));
                            break;
                        default:
                            buttonView.setTextColor(context.getResources().getColor(R.color.chb_booking_slot_normal));
                            break;
                    }

                }
            }

        });
        // When rows are disabled, the listener set just above is removed again, so a later
        // checked-state change leaves alone the colour set by the switch below.
        if (!checkBoxIsEnable) {
            timebucketTv.setOnCheckedChangeListener(null);
            timebucketTv.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        }


        // Book type 0 is a plain slot with no overlay and a text colour that follows the checked
        // state. Types 1, 2, 5 and any unknown value show the bg_1 overlay, 3 shows bg_2 and 4
        // shows bg_3, all with black text. This runs after setChecked, so setNormalImageAndText
        // sees the current selection.
        switch (bookSessionBean.getBookType()) {
            case 0:
                setNormalImageAndText(timeBucketIv, timebucketTv);
                break;
            case 1:
            case 2:
                setImageLockAndWeekText(timeBucketIv, timebucketTv);
                break;
            case 3:
                setImageCleanAndWeekText(timeBucketIv, timebucketTv);
                break;
            case 4:
                setImageFixAndWeekText(timeBucketIv, timebucketTv);
                break;
            case 5:
                setImageLockAndWeekText(timeBucketIv, timebucketTv);
                break;
            default:
                setImageLockAndWeekText(timeBucketIv, timebucketTv);
                break;
        }
        return holder.getConvertView();
    }

    private void setImageCleanAndWeekText(final ImageView timeBucketIv, final CheckBox timebucketTv) {
        timeBucketIv.setVisibility(View.VISIBLE);
        timeBucketIv.setBackgroundResource(R.drawable.facility_detail_booked_bg_2);
        timebucketTv.setTextColor(context.getResources()
                .getColor(android.R.color.black));
    }

    private void setNormalImageAndText(final ImageView timeBucketIv, final CheckBox timebucketTv) {
        timeBucketIv.setVisibility(View.GONE);
        if (timebucketTv.isChecked()) {
            timebucketTv.setTextColor(context.getResources()
                    .getColor(R.color.chb_booking_slot_selected));
        } else {
            timebucketTv.setTextColor(context.getResources()
                    .getColor(R.color.chb_booking_slot_normal));
        }
    }

    private void setImageFixAndWeekText(final ImageView timeBucketIv, final CheckBox timebucketTv) {
        timeBucketIv.setVisibility(View.VISIBLE);
        timeBucketIv.setBackgroundResource(R.drawable.facility_detail_booked_bg_3);
        timebucketTv.setTextColor(context.getResources()
                .getColor(android.R.color.black));
    }

    private void setImageLockAndWeekText(final ImageView timeBucketIv, final CheckBox timebucketTv) {
        timeBucketIv.setVisibility(View.VISIBLE);
        timeBucketIv.setBackgroundResource(R.drawable.facility_detail_booked_bg_1);
        timebucketTv.setTextColor(context.getResources()
                .getColor(android.R.color.black));
    }

    /**
     * Empties the presenter's own session list, so the presenter loses these sessions too, not
     * just this adapter.
     */
    public void clear() {
        mClubHouseBookingPresenter.getBookSessionBeen().clear();

    }
    /**
     * Package-visible and true by default; it is read on every getView, so a change shows only on
     * rows drawn afterwards.
     */
    boolean checkBoxIsEnable = true;

}
