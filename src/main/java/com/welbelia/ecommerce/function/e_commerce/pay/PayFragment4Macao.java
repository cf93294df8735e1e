/*
 * Makes the Macao variant of the payment fragment: a PayFragment subclass whose Builder passes
 * every argument to PayFragment.Builder and changes only which fragment it creates and which page
 * tag it reports.
 */
package com.welbelia.ecommerce.function.e_commerce.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.pay.bean.PayOrderBean;

/**
 * The cashier of the Macao payment locale; Pay opens it instead of PayFragment when the
 * configuration's payment locale is Macao. The ways offered follow that locale.
 */
public class PayFragment4Macao extends PayFragment {
    public static final String PAGE_TAG = PayFragment4Macao.class.getSimpleName();

    public static class Builder extends PayFragment.Builder {

        public Builder(Context context, PayOrderBean payOrder, boolean isCanOnlinePay, boolean isCanCOD,
                       int isLimitPayWay, String orderCreateTime, boolean ifGlobal, String actionSource) {
            super(context, payOrder, isCanOnlinePay, isCanCOD, isLimitPayWay, orderCreateTime, ifGlobal, actionSource);
        }

        protected Builder(Parcel in) {
            super(in);
        }

        /**
         * Overriding this factory is what makes the builder produce this subclass instead of a
         * PayFragment.
         */
        @Override
        protected PayFragment newFragment() {
            return new PayFragment4Macao();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * With a creator of its own, a Builder read back from a parcel is this subclass, with the
         * overrides above, and not the parent builder.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
