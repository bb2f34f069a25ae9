package com.ralsadex.rsapps.cryp;

import android.os.CountDownTimer;

/**
 * A count-down timer for the online exam screens, which declare one but do not start it.
 */
public abstract class CountDownTimerCustom extends CountDownTimer {

	public CountDownTimerCustom(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
