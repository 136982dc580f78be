/*
 * Countdown that clears InterstitialHelper.cooldownActive when it finishes; ticks do nothing, so
 * only the total duration matters.
 */
package app.ads;

import android.os.CountDownTimer;

public class AdCooldownTimer extends CountDownTimer {

    public AdCooldownTimer(long startTime, long interval) {
        super(startTime, interval);
    }

    @Override
    public void onFinish() {

        InterstitialHelper.cooldownActive = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
