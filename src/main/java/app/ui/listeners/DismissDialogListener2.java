package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class DismissDialogListener2 implements View.OnClickListener {
    public final MainActivity activity;

    public DismissDialogListener2(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        // exitDialog must already exist on the activity, or this throws NullPointerException.
        this.activity.exitDialog.dismiss();
    }
}
