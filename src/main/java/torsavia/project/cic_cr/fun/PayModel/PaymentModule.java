/*
 * Lazily created process-wide holder for the payment feature's Context, background ServerOption
 * and Locale; init stores all three, and the getters return null until it has been called.
 */
package torsavia.project.cic_cr.fun.PayModel;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class PaymentModule {

	private static PaymentModule sPaymentModule;


	private Context mContext;
	private ServerOption mBgServerOption;
	private Locale mLanguageMode;

	public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
		mContext = context;
		mBgServerOption = bgServerOption;
		mLanguageMode = languageMode;
	}

	public void changeLanguageMode(Locale languageMode) {
		mLanguageMode = languageMode;
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static PaymentModule getInstance() {
		if (sPaymentModule == null) {
			synchronized (PaymentModule.class) {
				if (sPaymentModule == null) {
					sPaymentModule = new PaymentModule();
				}
			}
		}
		return sPaymentModule;
	}


	public Context getContext() {
		return mContext;
	}

	public ServerOption getBgServerOption() {
		return mBgServerOption;
	}

	public Locale getLanguageMode() {
		return mLanguageMode;
	}
}
