/*
 * Applies the brightness bar's progress as the window's screen brightness, so the change affects
 * only this activity's window.
 */
package app.ui.listeners;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final PlayerActivity activity;

    public BrightnessSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int pro, boolean fromUser) {
        // Progress is divided by 100, so 50 gives 0.5 (half brightness) and 0 gives 0.0, the
        // dimmest level rather than the system default.
        float f = pro / 100.0f;
        if (activity.brightness < 0) {
            activity.brightness = 0;
        } else if (activity.brightness > 255) {
            activity.brightness = 255;
        }
        // The modified attributes must be written back with setAttributes before the new
        // brightness takes effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = f;
        activity.getWindow().setAttributes(lp);
        activity.brightnessBar.setProgress(pro);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
