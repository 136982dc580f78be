package app.ui.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.CompoundButton;

import app.ads.TabManager;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.karumi.dexter.R;

/**
 * Sets desktop mode on whichever tab is current when the switch changes.
 */
public class DesktopModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;

    public DesktopModeCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TabManager.getCurrentTab().setDesktopMode(isChecked);
        // A color is applied only when desktop mode is turned off. It is the theme's colorPrimary,
        // resolved to a string; parseColor throws IllegalArgumentException if that string is not a
        // color.
        if (!isChecked) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(typedValue.coerceToString().toString())));
        }
    }
}
