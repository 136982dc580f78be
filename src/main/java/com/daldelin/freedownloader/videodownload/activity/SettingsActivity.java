/*
 * Settings screen: two switches saved in default SharedPreferences, a search-engine picker dialog,
 * and links to rate the app, share it and view the privacy policy. When ads are enabled, a native
 * ad loads on create; otherwise its views are hidden. The interstitial is requested on create and
 * again on back, and onAdFinished does the real back navigation. Both switches get their starting
 * state from preferences before their listeners are attached, so that first setChecked writes
 * nothing.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.ads.InterstitialHelper;
import app.video.downloader.core.settings.PrefsHelper;
import app.ui.listeners.SettingsAdListener;
import app.ui.listeners.SettingsDismissListener;
import app.ui.listeners.SaveSearchListener;
import app.ui.listeners.SettingsRadioListener;
import app.ui.listeners.NativeAdLoadedListener;
import app.config.AdConfig;

public class SettingsActivity extends AppCompatActivity implements InterstitialHelper.AdCallback {
    public Switch tabCloseSwitch;
    /**
     * Its starting state is read through PrefsHelper, but toggling it writes the "lock" key
     * straight into the default preferences of PrefsHelper.context.
     */
    public Switch lockSwitch;
    public int searchEngineIndex;
    public LinearLayout privacyLayout;
    public LinearLayout shareAppLayout;
    public LinearLayout rateLayout;
    public RelativeLayout searchEngineLayout;

    public ImageView backImage;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout adPlaceholder;
    public PrefsHelper lockPrefs;
    public TextView exitAdTextView;


    @Override
    public void onBackPressed() {
        // Back waits for the helper to call onAdFinished, the same as in the reading screen.
        InterstitialHelper.showAd(this, true, "setting", this);
    }

    @Override
    public void onAdFinished() {
        // This calls super, so the override above is not entered again.
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_all);

        // The action bar is hidden, so backImage is this screen's visible way back.
        getSupportActionBar().hide();
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("setting_activity_oncreat", VDApp.eventParams);
        InterstitialHelper.showAd(this, false, "setting", this);
        backImage = (ImageView) findViewById(R.id.back);
        exitAdTextView = (TextView) findViewById(R.id.exit_ad_txt);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.nativeAd);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        if (AdConfig.isAdEnabled(SettingsActivity.this)) {

            AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeAdUnitId);

            // NativeAdLoadedListener receives the loaded ad. SettingsAdListener, given this
            // activity, receives the load events.
            builder.forUnifiedNativeAd(new NativeAdLoadedListener());

            AdLoader adLoader = builder.withAdListener(new SettingsAdListener(SettingsActivity.this))
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            nativeAdLayout.setVisibility(View.GONE);
            exitAdTextView.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        privacyLayout = (LinearLayout) findViewById(R.id.privacy);
        shareAppLayout = (LinearLayout) findViewById(R.id.lay_share_app);
        rateLayout = (LinearLayout) findViewById(R.id.lay_rate);
        searchEngineLayout = (RelativeLayout) findViewById(R.id.search_engin);

        lockSwitch = (Switch) findViewById(R.id.switch1);
        tabCloseSwitch = (Switch) findViewById(R.id.switch2);
        lockPrefs = new PrefsHelper(SettingsActivity.this);
        // This must run before the listener is attached at the bottom of onCreate; otherwise this
        // call would write the value straight back.
        if (lockPrefs.isRightDrawerLocked()) {
            lockSwitch.setChecked(true);
        } else {
            lockSwitch.setChecked(false);
        }
        // When "tab_close" has never been stored, it defaults to true, so the switch starts
        // checked.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tab_close", true)) {
            tabCloseSwitch.setChecked(true);
        } else {
            tabCloseSwitch.setChecked(false);
        }

        searchEngineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ColorDrawable(0) is fully transparent, so only the popup layout's own background
                // shows.
                Dialog d = new Dialog(SettingsActivity.this, -1);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                d.setContentView(R.layout.engin_popup);
                d.show();
                RadioGroup rg = (RadioGroup) d.findViewById(R.id.radiogroup);
                TextView cancel = (TextView) d.findViewById(R.id.cancel);
                TextView ok = (TextView) d.findViewById(R.id.ok);
                // One RadioButton is added for each entry of the search array, in array order.
                String[] searchEngines = SettingsActivity.this.getResources().getStringArray(R.array.search);
                int i = 0;
                while (i < searchEngines.length) {
                    // The 35 bottom margin is in raw pixels, not dp.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 35);
                    RadioButton rb = new RadioButton(SettingsActivity.this);
                    // This adds 15 dp of left padding, converted to pixels with rounding. At
                    // density 2.0 that is 15 × 2 + 0.5 = 30.5, which truncates to 30 px.
                    rb.setPadding(rb.getPaddingLeft() + ((int) ((15.0f * SettingsActivity.this.getResources().getDisplayMetrics().density) + 0.5f)), rb.getPaddingTop(), rb.getPaddingRight(), rb.getPaddingBottom());
                    rb.setLayoutParams(params);
                    // RTL direction places the button circle on the opposite side from its
                    // default.
                    ViewCompat.setLayoutDirection(rb, ViewCompat.LAYOUT_DIRECTION_RTL);
                    rb.setText(searchEngines[i]);
                    rb.setTextSize(15.0f);
                    // The view id is the array index i, so a checked id maps straight back to a
                    // position in the search array.
                    rb.setId(i);
                    rg.addView(rb);
                    int index = rg.indexOfChild(rb);
                    // The stored engine is 1-based
                    if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(PrefsHelper.context).getString("search", "1")) == index + 1) {
                        rb.setChecked(true);
                    }
                    i++;
                }


                // Handling the selection, cancelling and saving are left to these listener
                // classes, each given this activity and the dialog.
                rg.setOnCheckedChangeListener(new SettingsRadioListener(SettingsActivity.this, d));
                cancel.setOnClickListener(new SettingsDismissListener(SettingsActivity.this, d));
                ok.setOnClickListener(new SaveSearchListener(SettingsActivity.this, d));


            }
        });

        lockSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        // commit() writes synchronously and its boolean result is ignored. The
                        // return keeps the false branch below from also running after a true
                        // write.
                        PreferenceManager.getDefaultSharedPreferences(PrefsHelper.context).edit().putBoolean("lock", true).commit();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    PreferenceManager.getDefaultSharedPreferences(PrefsHelper.context).edit().putBoolean("lock", false).commit();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        tabCloseSwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        // This uses the activity as its context, where the lock switch uses
                        // PrefsHelper.context. Both read the package's default preferences file.
                        SharedPreferences.Editor tabpref = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
                        tabpref.putBoolean("tab_close", true);
                        tabpref.commit();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    SharedPreferences.Editor tabpref2 = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
                    tabpref2.putBoolean("tab_close", false);
                    tabpref2.commit();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String app_package_name = SettingsActivity.this.getPackageName();
                    // When nothing handles the market scheme, startActivity throws, and the catch
                    // opens the same listing over https instead.
                    SettingsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + app_package_name)));
                } catch (Exception anfe) {
                    SettingsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SettingsActivity.this.getPackageName())));
                }
            }
        });
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event reuses the shared VDApp.eventParams, so it carries whatever keys were
                // last put there.
                MainActivity.analytics.logEvent("share_app_seting_act", VDApp.eventParams);
                try {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("text/plain");
                    share.putExtra("android.intent.extra.SUBJECT", "All Video Downloader");
                    share.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + SettingsActivity.this.getPackageName());
                    // The chooser shows the picker every time, and any exception is dropped
                    // without logging.
                    SettingsActivity.this.startActivity(Intent.createChooser(share, "choose one"));
                } catch (Exception e) {
                }
            }
        });


        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example"));
                    SettingsActivity.this.startActivity(sendIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Items other than home are reported as unhandled here, without reaching super.
                return false;
        }
    }
}
