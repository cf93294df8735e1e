/*
 * Sets up the staff finish page on top of FinishFragmentV2 and gives it the order id and a
 * starting labor cost. The Builder is Parcelable so it can be stored in a Bundle or Intent and
 * rebuilt later. create works out the labor cost from the logged-in clerk at the moment the
 * fragment is made.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.view.FinishFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;

import java.math.BigDecimal;

/**
 * 员工完工页：在报修 Activity 中显示完工表单（材料费、人工费、备注），提交成功后以 RESULT_OK 关闭。
 */
public class MalClerkDoneFragment extends FinishFragmentV2 {

    public static final String PAGE_TAG = MalClerkDoneFragment.class.getSimpleName();

    /**
     * The labor cost the form starts with: the clerk's hourly labor unit price times the worked
     * minutes; 0 when the clerk has no unit price.
     */
    static float getLaborCost(MalfunctionClerk clerk, int workedMinutes) {
        // A missing clerk and a clerk without a unit price are treated alike, and the form starts
        // at 0.
        BigDecimal unitPrice = clerk == null ? null : clerk.getLaborUnitPrice();
        if (unitPrice == null) {
            return 0;
        }
        // The unit price times the minutes, divided by 60 to two decimals rounded half up. For
        // example, 120 for 45 minutes gives 5400 / 60 = 90.00, and 100 for 7 minutes gives 700 /
        // 60 = 11.67. floatValue may then lose digits on large amounts.
        return unitPrice.multiply(BigDecimal.valueOf(workedMinutes))
                .divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static class Builder extends MalfunctionFragmentBuilder<MalClerkDoneFragment> implements Parcelable {

        private String mMalfunctionId;
        private int mWorkedMinutes;

        /**
         * @param malfunctionId the order that is done
         * @param workedMinutes the minutes worked on it
         */
        public Builder(Context context, String malfunctionId, int workedMinutes) {
            super(context);
            mMalfunctionId = malfunctionId;
            mWorkedMinutes = workedMinutes;
        }

        @Override
        public MalClerkDoneFragment create() {
            MalClerkDoneFragment fragment = new MalClerkDoneFragment();
            Bundle args = new Bundle();
            // The key is spelled malFunctionId, and whatever reads the arguments must use that
            // exact spelling.
            args.putString("malFunctionId", mMalfunctionId);
            // Uses the user current at create time, not the one when the builder was made, so a
            // user change in between changes the cost.
            args.putFloat(LABOR_COST, getLaborCost(MalfunctionModule.getInstance().getUser(), mWorkedMinutes));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor below, or the id and minutes
            // are read back into the wrong fields.
            dest.writeString(mMalfunctionId);
            dest.writeInt(mWorkedMinutes);
        }

        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
            mWorkedMinutes = in.readInt();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
