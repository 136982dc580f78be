/*
 * Hosts the downloader's main screen: a home panel of site shortcuts and an in-app browser whose
 * tabs live in the static TabManager, with a left drawer for settings and a right drawer for tabs.
 * onCreate binds views, ads, permissions and listeners and puts the current BrowserTab into
 * webContainer. onResume then rebinds every tab to this activity's views and picks home or web
 * view from the tab title. Downloads go through startDownload to Download_service, and Vimeo links
 * go through VimeoConfigTask. currentTab, webContainer, handler and the pending-download fields
 * are static, so listener classes and later instances of this activity share them.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.daldelin.freedownloader.videodownload.AppOpenManager;
import com.daldelin.freedownloader.videodownload.Download_service;
import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.view.HorizontalProgressBar;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;

import app.video.downloader.core.BrowserListener;
import app.video.downloader.core.IconIds;
import app.ads.InterstitialHelper;
import app.ads.TabManager;
import app.ads.VideoInfo;
import app.video.downloader.core.VimeoConfig;
import app.video.downloader.core.VimeoConfigReader;
import app.video.downloader.core.browser.BrowserTab;
import app.video.downloader.core.browser.CustomChromeClient;
import app.ui.listeners.AddTabClickListener;
import app.ui.listeners.DrawerAddTabClickListener;
import app.ui.listeners.BackClickListener;
import app.ui.listeners.BottomBarClickListener;
import app.ui.listeners.CancelDialogListener;
import app.ui.listeners.ConfirmDialogListener;
import app.video.downloader.core.main.CookieSwitchListener;
import app.ui.listeners.DailymotionClickListener;
import app.video.downloader.core.main.DelayedUrlLoader;
import app.ui.listeners.DeleteTabClickListener;
import app.ui.listeners.DismissExitDialogListener;
import app.ui.listeners.DownloadClickListener;
import app.ui.listeners.DownloadDialogClickListener;
import app.ui.listeners.DownloadTabClickListener;
import app.ui.listeners.DrawerToggle;
import app.video.downloader.core.main.ExitClickListener;
import app.video.downloader.core.main.FacebookClickListener;
import app.ui.listeners.ForwardClickListener;
import app.ui.listeners.HomeClickListener;
import app.video.downloader.core.main.HowToClickListener;
import app.video.downloader.core.main.InstagramClickListener;
import app.ui.listeners.MainAdListener;
import app.ui.listeners.MainBannerAdListener;
import app.ui.listeners.NativeAdLoadedListener;
import app.ui.listeners.NavMenuListener;
import app.ui.listeners.PermissionErrorListener;
import app.ui.listeners.PermissionsListener;
import app.ui.listeners.DesktopModeCheckListener;
import app.ui.listeners.ShowProgressFragment;
import app.ui.listeners.TabSelectListener;
import app.video.downloader.core.main.TwitterClickListener;
import app.video.downloader.core.main.UiHandler;
import app.ui.listeners.UrlEditorActionListener;
import app.ui.listeners.UrlFocusChangeListener;
import app.ui.listeners.VideoInfoTask;
import app.video.downloader.core.main.VimeoClickListener;
import app.ui.listeners.WhatsappClickListener;
import app.video.downloader.core.main.WritePermissionCancelListener;
import app.video.downloader.core.main.WritePermissionOkListener;
import app.config.AdConfig;
import app.video.downloader.core.settings.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements BrowserListener so tabs and helpers can call back into it, such as showExitDialog.
 * Nearly every field is public because the separate listener classes passed "this" read and change
 * them directly.
 */
public class MainActivity extends AppCompatActivity implements BrowserListener, InterstitialHelper.AdCallback {
    /**
     * Data URI of the launching intent, read in onCreate and loaded into the current tab by the
     * next onResume, which then clears it.
     */
    public Uri incomingUri;
    public DrawerLayout drawerLayout;
    public NavigationView leftNavigation;
    public NavigationView rightNavigation;
    public Toolbar toolbar;
    public EditText urlField;
    public TextView tabCount,nativeAdText;
    /**
     * Holds the activity itself; onCreate passes it to FirebaseAnalytics.getInstance.
     */
    public Context context = this;
    public Button voiceButton;
    /**
     * Static and created only when still null, so later instances of this activity reuse the first
     * instance.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Static mirror of TabManager's current tab, reassigned by showCurrentTab and onCreate;
     * onBackPressed and the context menu read it without going through TabManager.
     */
    public static BrowserTab currentTab;

    /**
     * Together with pendingUrl, marks a download offered but not yet started; startDownload and
     * VimeoConfigTask.onPostExecute reset both whatever their outcome.
     */
    public static boolean pendingDownload;
    public static String pendingUrl=null;
    /**
     * Wrapper layout that holds the current BrowserTab inside webContainer; showCurrentTab
     * replaces it with a new instance each time.
     */
    public RelativeLayout tabContainer;

    public AppCompatActivity appActivity;
    /**
     * Static, so once "Rate now" is tapped the rate dialog stays hidden for as long as the process
     * lives, next to the stored FullStatus flag.
     */
    public static boolean rated=false;

    public RelativeLayout addButton, facebookButton, instagramButton, twitterButton,vimeoButton,dailymotionButton,howToButton,whatsappButton;
    public LinearLayout backButton, forwardButton,homeLayout,progressLayout,finishLayout,bannerLayout,mainButtons;
    public FragmentManager fragmentManager;
    /**
     * Static container for the browser; showCurrentTab keeps only its GridView children when
     * swapping tabs.
     */
    public static RelativeLayout webContainer;
    public HorizontalProgressBar progressBar;
    public String lastUrl;
    public SwitchCompat desktopSwitch,cookieSwitch;
    public static String serverUrl = "http://203.0.113.54/";
    /**
     * Wraps stored settings; onCreate reads the right-drawer lock from it.
     */
    public PrefsHelper settingsHelper;

    public RelativeLayout downloadBar;
    public ImageButton downloadArrow;
    /**
     * Created in onCreate and handed result code 1001 from onActivityResult.
     */
    public ShowProgressFragment showProgressFragment;

    public ActionBarDrawerToggle drawerToggle;
    public TextView cancelButton, exitButton,exitAdText,exitBannerMessage;
    public Dialog exitDialog;
    public ProgressDialog progressDialog;
    public String host;
    public TextView bannerMessage,exitAdLabel;
    public AdView adView;
    public FrameLayout adPlaceholder,nativeAdPlaceholder;
    public LinearLayout exitBannerLayout;

    public MenuItem homeItem;
    public MenuItem bookItem;
    public MenuItem shareItem;
    public MenuItem helpItem;

    /**
     * Contract for the object kept in VDApp.instance.backPressHandler; back and home call
     * showFragment on it when the "progress" fragment is present.
     */
    public interface BackPressHandler {
        void showFragment();
    }

    /**
     * The home shortcuts show interstitials without a back press, so nothing waits on this.
     */
    @Override
    public void onAdFinished() {
    }

    /**
     * Static UI handler, assigned a UiHandler near the end of onCreate so code outside this class
     * can post to the main thread.
     */
    public static Handler handler;

    /**
     * Opens a share chooser with a fixed subject and a text carrying the store address built from
     * this package name. Any exception while building or starting the intent is ignored, so a
     * failure shows nothing.
     */
    public static void shareApp(MainActivity activity) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "All Video Downloader");
            intent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Shown when storage permission is refused for good; the positive button's listener is
     * expected to lead to openSettings and the negative to dismiss.
     */
    public static void showSettingsDialog(MainActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new ConfirmDialogListener(activity));
        builder.setNegativeButton("Cancel", new CancelDialogListener(activity));
        builder.show();
    }

    /**
     * Opens this app's system details page for the package from getPackageName, using request code
     * 101.
     */
    public static void openSettings(MainActivity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Starts a video download for link, with name used as the file name when not empty; name must
     * not be null because isEmpty is called on it. With write permission the link is checked
     * against Download_service.downloadingLinks, so a link already downloading gives a toast and
     * no second service start. Without permission it shows a rationale dialog or asks for both
     * storage permissions with request code 1000. In every case the pending state is cleared and
     * the download bar hidden, so after granting permission the user must start the download
     * again.
     */
    public void startDownload(String link, String name) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            boolean isDownloading = true;

            // downloadingLinks is static on the service and may be null before any download has
            // run; the null check then lets the download start.
            ArrayList<String> arrayList = Download_service.downloadingLinks;
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String str2 = (String) it.next();
                    // TextUtils.equals treats two nulls as equal and does not throw, so a null
                    // entry or link is compared without a null check.
                    if (TextUtils.equals(str2, link)) {
                        Toast.makeText(this, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                        isDownloading = false;
                        break;
                    }
                }
            }

            if (isDownloading) {
                // The link goes under extra "key" and the name under "videoName"; the name extra
                // is left out when empty, for example "", so the service falls back to its own
                // naming.
                Intent intent = new Intent(this, Download_service.class);
                if (!name.isEmpty()) {
                    intent.putExtra("videoName", name);
                }
                intent.putExtra("key", link);
                startService(intent);
                // Each started download may show the rating prompt; showRateDialog decides, after
                // a one-second delay, whether it actually appears.
                showRateDialog();
                VDApp.eventParams.putString("DownloadClickEvent", "VideoDownload");
                analytics.logEvent("dowloadStarting", VDApp.eventParams);
                Toast.makeText(this, "Video Downloading Started...", Toast.LENGTH_LONG).show();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            new AlertDialog.Builder(this)
                    .setTitle("Write Permittion required")
                    .setMessage("To write downlaoded Video in storage we need write permittions")
                    .setPositiveButton("ok", new WritePermissionOkListener(this)).setNegativeButton("cancel", new WritePermissionCancelListener(this)).create()
                    .show();
        } else {
            // Request code 1000 asks for read and write together, so the system dialog covers
            // both.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
        }

        // Runs after every branch, including the refused and duplicate ones.
        pendingUrl = null;
        pendingDownload = false;
        downloadBar.setVisibility(View.GONE);
    }

    /**
     * Puts TabManager's current tab on screen: the tab is detached from its old parent, wrapped in
     * a new tabContainer, and every non-GridView child of webContainer is replaced by it. A tab
     * titled "Home" or with an empty title shows the home buttons and hides the browser; any other
     * title shows the browser with the tab's URL in the address field.
     */
    public void showCurrentTab() {
        currentTab = TabManager.getCurrentTab();
        currentTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tabContainer = new RelativeLayout(this);
        // A View may have only one parent and addView throws IllegalStateException otherwise, so
        // the tab is taken out of its previous wrapper first.
        ViewGroup parent = (ViewGroup) currentTab.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        tabContainer.addView(currentTab);
        // Walks backwards so removing a child does not shift the indexes still to be visited;
        // GridView children stay in place.
        for (int i = webContainer.getChildCount() - 1; i >= 0; i--) {
            if (!(webContainer.getChildAt(i) instanceof GridView)) {
                webContainer.removeView(webContainer.getChildAt(i));
            }
        }
        webContainer.addView(tabContainer);
        String title = currentTab.getTitle();
        // A null title makes equals throw; the catch then leaves the field text and the visibility
        // as they were.
        try {
            if (title.equals("Home") || title.isEmpty()) {
                urlField.setText("Home");
                webContainer.setVisibility(View.GONE);
                mainButtons.setVisibility(View.VISIBLE);
            } else {
                urlField.setText(currentTab.getUrl());
                webContainer.setVisibility(View.VISIBLE);
                mainButtons.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState Saved Stated
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Steps run in this order: analytics and ads first, then view lookup, exit dialog,
        // permissions, listeners, drawers, tab setup, shared-text handling and native ads. Views
        // must be bound before the listener classes are attached, because those listeners read the
        // public fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_one);


        // Initialize Analytics - with null check
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this.context);
        }
        analytics.logEvent("mainactivity_oncreate", VDApp.eventParams);

        // Starts loading an interstitial early so it may be ready by the time a shortcut shows it.
        InterstitialHelper.loadAd(MainActivity.this);

        // -------------open ad-----------

        if (AppOpenManager.instance == null) {
            new AppOpenManager(VDApp.instance);
        }

        // Initialize UI
        this.appActivity = this;
        this.fragmentManager = MainActivity.this.getSupportFragmentManager();

        Object findViewById = MainActivity.this.findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) findViewById;
        MainActivity.this.setSupportActionBar(this.toolbar);

        this.urlField = (EditText) MainActivity.this.findViewById(R.id.edit);
        this.tabCount = (TextView) MainActivity.this.findViewById(R.id.total_tab);
        tabContainer = new RelativeLayout(MainActivity.this);
        progressBar = (HorizontalProgressBar) MainActivity.this.findViewById(R.id.progressBar);
        voiceButton = (Button) MainActivity.this.findViewById(R.id.voice);

        this.webContainer = (RelativeLayout) MainActivity.this.findViewById(R.id.root);
        this.mainButtons = (LinearLayout) MainActivity.this.findViewById(R.id.main_button);

        this.leftNavigation = (NavigationView) MainActivity.this.findViewById(R.id.left_navigation);
        // The cookie and desktop switches are the action views of items 6 and 7 of the left menu;
        // reordering that menu changes which switch each field gets, or makes the cast fail.
        View actionView = this.leftNavigation.getMenu().getItem(6).getActionView();
        this.cookieSwitch = (SwitchCompat) actionView;
        View actionView2 = this.leftNavigation.getMenu().getItem(7).getActionView();
        this.desktopSwitch = (SwitchCompat) actionView2;

        this.drawerLayout = (DrawerLayout) MainActivity.this.findViewById(R.id.drawer_layout);
        this.drawerLayout.setDrawerElevation(20.0f);
        // Kept until onResume, which loads it into the current tab.
        this.incomingUri = MainActivity.this.getIntent().getData();

        this.downloadBar = (RelativeLayout) MainActivity.this.findViewById(R.id.download_btn);
        this.downloadArrow = (ImageButton) MainActivity.this.findViewById(R.id.download_btn_arrow);

        View headerView = this.leftNavigation.getHeaderView(0);
        TextView hader1 = headerView.findViewById(R.id.hader1);
        TextView hader2 = headerView.findViewById(R.id.hader2);
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf");
        Typeface createFromAsset2 = Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf");
        hader1.setTypeface(createFromAsset);
        hader2.setTypeface(createFromAsset2);
        // The exit dialog is built once here and reused by showExitDialog and onBackPressed; a
        // transparent window background lets the layout's own shape show.
        exitDialog = new Dialog(this, R.style.AppThemeexit);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        exitDialog.setContentView(R.layout.exit_layout);

        exitButton = exitDialog.findViewById(R.id.btnexit);
        cancelButton = exitDialog.findViewById(R.id.cancel);
        exitAdText = exitDialog.findViewById(R.id.exit_ad_txt);
        adPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder);
        exitBannerMessage = exitDialog.findViewById(R.id.txt_banner_msg);
        exitBannerLayout = exitDialog.findViewById(R.id.banner_layout);
        // A medium-rectangle banner is added to the exit dialog and loaded right away, so it is
        // ready before the user tries to leave.
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        exitBannerLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new MainAdListener(this));
        adView.loadAd(adRequest);

        // With ads disabled the exit dialog hides its ad label and placeholder.
        if (!AdConfig.isAdEnabled(this)) {
            exitAdText.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }

        exitButton.setOnClickListener(new ExitClickListener(this));
        cancelButton.setOnClickListener(new DismissExitDialogListener(this));

        // These lookups go through the activity's view hierarchy, not the exit dialog's, and feed
        // the visibility choice below.
        this.exitAdLabel = (TextView) MainActivity.this.findViewById(R.id.exit_ad_txt);
        this.bannerMessage = (TextView) MainActivity.this.findViewById(R.id.txt_banner_msg);
        this.bannerLayout = (LinearLayout) MainActivity.this.findViewById(R.id.banner_layout);


        // With ads enabled the label and placeholder are hidden; otherwise the message, banner row
        // and placeholder are hidden.
        if (AdConfig.isAdEnabled(MainActivity.this)) {
            this.exitAdLabel.setVisibility(View.GONE);
            this.adPlaceholder.setVisibility(View.GONE);
        } else {
            this.bannerMessage.setVisibility(View.GONE);
            this.bannerLayout.setVisibility(View.GONE);
            this.adPlaceholder.setVisibility(View.GONE);
        }

        // A null tint list keeps the menu icons in their own colors rather than the theme tint.
        this.leftNavigation.setItemIconTintList(null);
        this.homeLayout = (LinearLayout) MainActivity.this.findViewById(R.id.main_home);
        this.progressLayout = (LinearLayout) MainActivity.this.findViewById(R.id.main_progress);
        this.finishLayout = (LinearLayout) MainActivity.this.findViewById(R.id.main_finish);


        this.backButton = (LinearLayout) MainActivity.this.findViewById(R.id.backword);
        this.forwardButton = (LinearLayout) MainActivity.this.findViewById(R.id.forword);
        this.addButton = (RelativeLayout) MainActivity.this.findViewById(R.id.addd);
        this.facebookButton = (RelativeLayout) MainActivity.this.findViewById(R.id.facebook);
        this.instagramButton = (RelativeLayout) MainActivity.this.findViewById(R.id.instagram);
        this.vimeoButton = (RelativeLayout) MainActivity.this.findViewById(R.id.vimeo);
        this.dailymotionButton = (RelativeLayout) MainActivity.this.findViewById(R.id.dailymotion);
        this.howToButton = (RelativeLayout) MainActivity.this.findViewById(R.id.howtouse);
        this.twitterButton = (RelativeLayout) MainActivity.this.findViewById(R.id.twiter);
        this.whatsappButton = (RelativeLayout) MainActivity.this.findViewById(R.id.whatsapp);
        // From API level 30 (Android 11) the shortcut is made invisible but still takes its space
        // in the layout, so the other shortcuts keep their positions.
        if (Build.VERSION.SDK_INT >= 30){
            whatsappButton.setVisibility(View.INVISIBLE);
        }else {
            whatsappButton.setVisibility(View.VISIBLE);
        }
        showProgressFragment = new ShowProgressFragment(this);
        // Asks for read and write storage at start; the Dexter listeners handle grant and refusal,
        // and onSameThread delivers the results on this thread.
        Dexter.withActivity(MainActivity.this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new PermissionsListener(MainActivity.this)).withErrorListener(new PermissionErrorListener(MainActivity.this)).onSameThread().check();


        // Set all click listeners
        this.facebookButton.setOnClickListener(new FacebookClickListener(this));
        this.instagramButton.setOnClickListener(new InstagramClickListener(this));
        this.vimeoButton.setOnClickListener(new VimeoClickListener(this));
        this.twitterButton.setOnClickListener(new TwitterClickListener(this));
        this.dailymotionButton.setOnClickListener(new DailymotionClickListener(this));
        this.howToButton.setOnClickListener(new HowToClickListener(this));
        this.whatsappButton.setOnClickListener(new WhatsappClickListener(this));
        this.addButton.setOnClickListener(new AddTabClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.forwardButton.setOnClickListener(new ForwardClickListener(this));
        this.homeLayout.setOnClickListener(new HomeClickListener(this));
        this.progressLayout.setOnClickListener(new DownloadTabClickListener(this));
        this.finishLayout.setOnClickListener(new BottomBarClickListener(this));


        settingsHelper = new PrefsHelper(this);
        DrawerLayout drawerLayout2 = this.drawerLayout;
        Toolbar toolbar = this.toolbar;
        int drawerOpen = R.string.drawer_open;
        int drawerClose = R.string.drawer_close;
        // DrawerToggle ties the toolbar's home button to the drawer; syncState is called further
        // down once the layout is in place.
        this.drawerToggle = new DrawerToggle(this, this, drawerLayout2, toolbar, drawerOpen, drawerClose);

        this.drawerLayout.setDrawerListener(this.drawerToggle);
        Context applicationContext = MainActivity.this.getApplicationContext();
        // This second helper, built on the application context, is not stored; the lock check
        // reads settingsHelper.
        new PrefsHelper(applicationContext);
        // Locks the right (tab) drawer shut when the setting asks for it, so it can then be opened
        // only from code.
        if (settingsHelper.isRightDrawerLocked()) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
        }
        // The "cookie" preference defaults to true, so a fresh install starts with cookies
        // enabled.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cookie", true)) {
            TabManager.setCookiesEnabled(true);
            // The switch shows the stored choice (set before its listener is attached).
            this.cookieSwitch.setChecked(true);
        } else {
            TabManager.setCookiesEnabled(false);
        }
        ActionBar actionBar = MainActivity.this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Downloader");

        // A tab is created only when TabManager holds an empty list; otherwise the stored current
        // tab is reused, which happens when the activity is recreated while the static tabs
        // survive. A null list also leads to the reuse branch.
        if (TabManager.tabs != null && TabManager.tabs.isEmpty()) {
            currentTab = new BrowserTab(this, this.progressBar, false, this.urlField, this);
            TabManager.addTab(currentTab);
            TabManager.setCurrentTab(currentTab);
        } else {
            currentTab = TabManager.getCurrentTab();
            ViewGroup parent = (ViewGroup) currentTab.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // Detaches again so both branches reach addView with a tab that has no parent.
        ViewGroup parent = (ViewGroup) currentTab.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        currentTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marks the tab as current and registers it again, so TabManager and the static currentTab
        // point at the same object.
        currentTab.setIsCurrentTab(true);
        TabManager.setCurrentTab(currentTab);
        currentTab = TabManager.getCurrentTab();
        this.tabContainer.addView(currentTab);
        this.tabContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webContainer.addView(this.tabContainer);
        this.drawerToggle.syncState();
        this.rightNavigation = (NavigationView) MainActivity.this.findViewById(R.id.right_navigation);
        // TabManager keeps this NavigationView so it can list the open tabs in the right drawer.
        TabManager.tabNavigation = this.rightNavigation;
        this.rightNavigation.setItemIconTintList(null);
        View headerView2 = this.rightNavigation.getHeaderView(0);
        ImageView add_tab = headerView2.findViewById(R.id.add_ta);
        ImageView remove_tab = headerView2.findViewById(R.id.remove_tab);
        add_tab.setOnClickListener(new DrawerAddTabClickListener(MainActivity.this));
        remove_tab.setOnClickListener(new DeleteTabClickListener(MainActivity.this));

        // Tab switching comes from the right drawer and settings from the left drawer.
        this.rightNavigation.setNavigationItemSelectedListener(new TabSelectListener(this));
        this.leftNavigation.setNavigationItemSelectedListener(new NavMenuListener(this));

        this.urlField.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        this.urlField.setOnEditorActionListener(new UrlEditorActionListener(this));
        // The cookie and desktop listeners are attached only after the switches have their first
        // state, so that first setChecked does not fire them.
        this.cookieSwitch.setOnCheckedChangeListener(new CookieSwitchListener(this));

        this.desktopSwitch.setOnCheckedChangeListener(new DesktopModeCheckListener(this));
        // Replaces the toggle's default icon with the menu icon drawable.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.menu_ic));
        // Icon filter
        {
            // Reads every public field of IconIds through reflection, each expected to be a static
            // int drawable id. getInt(null) works only on static int fields; any other field
            // throws and is skipped by the catch. Each drawable loaded is then given a null color
            // filter.
            Field[] iconFields = IconIds.class.getFields();
            ArrayList<Drawable> iconsList = new ArrayList<Drawable>();
            for (Field field : iconFields) {
                try {
                    iconsList.add(getResources().getDrawable(field.getInt(null)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (Drawable d : iconsList) {
                d.setColorFilter(null);
            }
        }

        this.downloadArrow.setOnClickListener(new DownloadClickListener(this));
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        // A shared text must be a full URL: new URL throws on plain words, the empty catch then
        // skips both branches, and no dialog is shown.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                if (sharedText != null) {
                    URL url = new URL(sharedText);
                    host = url.getHost();
                    if (host.startsWith("www.")) {
                        host = host.substring(4);
                    }
                    // The wait dialog is not cancelable; DelayedUrlLoader loads the shared link
                    // after 3000 ms and is expected to close it.
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    new Handler().postDelayed(new DelayedUrlLoader(MainActivity.this, sharedText), 3000);
                } else {
                    // Without shared text the current tab is shown with the home buttons and the
                    // web container both visible; onResume then picks one from the tab title.
                    currentTab.show();
                    mainButtons.setVisibility(View.VISIBLE);
                    webContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        // Created after all views are bound, so messages reaching the handler find them set.
        handler = new UiHandler(this);
        this.nativeAdText = (TextView) MainActivity.this.findViewById(R.id.exit_ad_txt);
        nativeAdPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // Loads one native ad only when ads are enabled; NativeAdLoadedListener gets the ad and
        // MainBannerAdListener handles load events.
        if (AdConfig.isAdEnabled(MainActivity.this)) {
            String string = AdConfig.nativeAdUnitId;
            AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, string);
            builder.forUnifiedNativeAd(new NativeAdLoadedListener());
            builder.withAdListener(new MainBannerAdListener(MainActivity.this)).build().loadAd(new AdRequest.Builder().build());
        } else {
            nativeAdText.setVisibility(View.GONE);
            nativeAdPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Called through BrowserListener; the isFinishing check avoids showing a dialog on an activity
     * that is closing, which can throw a window token error.
     */
    @Override
    public void showExitDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog bottomSheetDialog = exitDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries speech recognition results; the first, most likely, match goes
        // into the address field.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Assumes a successful result holds at least one match; an empty list would throw
                // here.
                String spokenText = results.get(0);
                urlField.setText(spokenText);
            }
        } else if (requestCode == 1001) {
            // Code 1001 is passed on only when the result is RESULT_OK; cancellations never reach
            // showProgressFragment.
            if (resultCode == RESULT_OK) {
                showProgressFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Back is handled by the first case that applies: leave a fullscreen web video, close an open
     * drawer, return from the "progress" fragment, show the exit dialog on the home panel, go back
     * in the tab's history, or drop to the home panel when there is no history.
     */
    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (currentTab.chromeClient.inCustomView) {
            currentTab.chromeClient.onHideCustomView();
            handled = true;
        }
        if (!handled) {
            if (this.drawerLayout.isDrawerOpen(Gravity.START) || this.drawerLayout.isDrawerOpen(Gravity.END)) {
                this.drawerLayout.closeDrawers();
            } else if (this.fragmentManager.findFragmentByTag("progress") != null) {
                // Leaving the progress fragment unlocks both drawers again and resumes the current
                // tab before the fragment handler runs.
                this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                try {
                    currentTab.onResume();
                    ((ShowProgressFragment) VDApp.instance.backPressHandler).showFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.mainButtons.getVisibility() == View.VISIBLE) {
                // Back on the home panel never closes the activity directly; the exit dialog
                // decides.
                if (isFinishing()) {
                    return;
                }

                if (exitDialog != null) {
                    exitDialog.show();
                }
            } else {
                // With no history left the tab stays current but all tabs are hidden and the home
                // panel comes back, with "Home" in the address field.
                if (!TabManager.getCurrentTab().canGoBack()) {
                    BrowserTab wv = TabManager.getCurrentTab();
                    wv.setIsCurrentTab(true);
                    wv.show();
                    TabManager.hideAll();
                    webContainer.setVisibility(View.GONE);

                    mainButtons.setVisibility(View.VISIBLE);
                    this.urlField.setText("Home");
                } else {
                    TabManager.getCurrentTab().goBack();
                }
            }
        }
    }

    /**
     * The drawer toggle must see configuration changes, such as rotation, to keep its icon in
     * step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Inflates the toolbar menu and wires the help, share and home items directly. Each listener
     * returns false, so onOptionsItemSelected still runs after it; for these items it finds no
     * match and passes to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setTitle("");
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        this.homeItem = menu.findItem(R.id.action_home);
        this.bookItem = menu.findItem(R.id.action_book);
        this.shareItem = menu.findItem(R.id.action_share);
        MenuItem findItem = menu.findItem(R.id.help);
        this.helpItem = findItem;
        findItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Help logs an event, then opens a fixed tutorial video page in an outside viewer.
                MainActivity.analytics.logEvent("howtouse_ActionBar_click", VDApp.eventParams);
                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=fKKd6N93owg")));
                return false;
            }
        });
        this.shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                MainActivity.shareApp(MainActivity.this);
                MainActivity.analytics.logEvent("share_app_actionbar_main_act", VDApp.eventParams);
                return false;
            }
        });
        this.homeItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Home mirrors part of back: leave the progress fragment, or hide every tab and
                // show the home panel. It never shows the exit dialog, and does nothing when the
                // home panel is already visible.
                if (MainActivity.this.fragmentManager.findFragmentByTag("progress") != null) {
                    MainActivity.this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    try {
                        MainActivity.currentTab.onResume();
                        ((ShowProgressFragment) VDApp.instance.backPressHandler).showFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MainActivity.this.mainButtons.getVisibility() != View.VISIBLE) {
                    TabManager.getCurrentTab().show();
                    TabManager.hideAll();
                    MainActivity.webContainer.setVisibility(View.GONE);
                    MainActivity.this.mainButtons.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Clearing the static instance lets the next onCreate build a new AppOpenManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppOpenManager.instance = null;
    }

    /**
     * Handles only the bookmark item here; other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_book) {
            // The dialog is prefilled with the current tab's title as the bookmark name; a null
            // title or tab is ignored by the empty catch.
            View inflate = LayoutInflater.from(MainActivity.this).inflate(R.layout.bookmarkk, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
            builder.setView(inflate);
            final TextView textView = (TextView) inflate.findViewById(R.id.name);
            try {
                textView.setText(currentTab.getTitle());
            } catch (Exception e) {
            }
            builder.setCancelable(false);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Bookmarks live in bookmarks.oi in the app's files directory as one
                    // serialized HashMap from name to URL. The stored map is read and merged, the
                    // current tab's URL is put under the given name, and the whole map is written
                    // back. A name already stored gets the new URL; an empty name only gets a
                    // toast. Any read or write error is swallowed with no message.
                    if (!textView.getText().toString().isEmpty()) {
                        HashMap hashMap = new HashMap();
                        WebView wv = TabManager.getCurrentTab();
                        try {
                            String name = textView.getText().toString();
                            File file = new File(MainActivity.this.getApplicationContext().getFilesDir(), "bookmarks.oi");
                            if (file.exists()) {
                                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file));
                                HashMap hashMap2 = (HashMap) objectInputStream.readObject();
                                objectInputStream.close();
                                hashMap.putAll(hashMap2);
                                hashMap.put(name, wv.getUrl());
                            } else {
                                hashMap.put(name, wv.getUrl());
                            }
                            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                            objectOutputStream.writeObject(hashMap);
                            objectOutputStream.flush();
                            objectOutputStream.close();
                            Toast.makeText(MainActivity.this, "Add Succesfully..", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            builder.setPositiveButton(R.string.ok, okListener);
            // Dialog cancel
            DialogInterface.OnClickListener dialogOnClickListener2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
            builder.setNegativeButton(R.string.cancel, dialogOnClickListener2);
            builder.create().show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pausing each WebView stops its timers and media while the activity is in the background;
     * onResume undoes this through TabManager.
     */
    @Override
    public void onPause() {
        super.onPause();
        drawerLayout.invalidate();
        for (BrowserTab wv : TabManager.tabs) {
            wv.onPause();
        }
    }

    /**
     * Tabs live in the static TabManager and can outlive an activity instance, so each one is
     * rebound here to this instance's address field, progress bar and activity, given the
     * desktop-switch state and a new CustomChromeClient, and its settings are applied again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Update UI components from the restored state
        HorizontalProgressBar progressUpdater = progressBar;
        boolean isDesktopMode = desktopSwitch.isChecked();
        EditText textEditor = urlField;

        for (BrowserTab wv : TabManager.tabs) {
            wv.urlField = textEditor;
            wv.progressBar = progressUpdater;
            wv.activity = this;
            wv.desktopMode = isDesktopMode;
            wv.chromeClient = new CustomChromeClient(wv.progressBar, wv, wv.activity);
            wv.setWebChromeClient(wv.chromeClient);
            wv.applySettings();
        }

        // incomingUri is set only in onCreate and is cleared once loaded, so a later resume keeps
        // the page the user has moved on to.
        if (incomingUri != null) {
            currentTab.loadUrl(incomingUri.toString());
            incomingUri = null;
        }
        // Tabs are restored only when the progress fragment is not showing, so returning to that
        // screen leaves the tabs as they are.
        if (fragmentManager.findFragmentByTag("progress") == null) {
            TabManager.restoreTabs();
        }
        // All tabs are hidden first; the title check below then shows either the home panel or the
        // web container.
        TabManager.hideAll();
        WebView wv = TabManager.getCurrentTab();
        try {
            String title = wv.getTitle();
            // Same rule as showCurrentTab: a "Home" or empty title means the home panel. A null
            // title throws and is caught, keeping the old visibility.
            if (title.equals("Home") || title.isEmpty()) {
                webContainer.setVisibility(View.GONE);
                mainButtons.setVisibility(View.VISIBLE);

            } else {
                webContainer.setVisibility(View.VISIBLE);
                mainButtons.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tab counter is refreshed on each resume, since tabs may have been added or closed
        // while away.
        tabCount.setText("" + TabManager.tabs.size());

    }

    /**
     * Moves from the home panel to the browser when needed, showing the tab's URL and putting
     * tabContainer back into an emptied webContainer, then reloads the current tab in either case.
     */
    public void voice(View v) {
        if (mainButtons.getVisibility() == View.VISIBLE) {
            BrowserTab wv = TabManager.getCurrentTab();
            wv.setIsCurrentTab(true);
            this.urlField.setText(wv.getUrl());
            mainButtons.setVisibility(View.GONE);
            webContainer.removeAllViews();
            this.tabContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webContainer.addView(tabContainer);
            tabContainer.setVisibility(View.VISIBLE);
        }
        TabManager.getCurrentTab().reload();
    }

    /**
     * Context menu
     **/
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The hit test is taken when the menu opens, so the handler below acts on what was under
        // the finger at that moment.
        final WebView.HitTestResult result = currentTab.getHitTestResult();
        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Get the context menu item tapped and the URL of the selection
                String url = result.getExtra();
                // The ids match those passed to menu.add below: 1 and 2 for images, 3 for links.
                switch (item.getItemId()) {
                    case 1: // Download the picture
                        // DownloadManager takes only http and https links, so an inline (data:)
                        // picture is refused with a message.
                        if (!URLUtil.isNetworkUrl(url)) {
                            Toast.makeText(MainActivity.this, "This picture can't be downloaded", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // With empty disposition and mime type the name comes from the URL alone,
                        // and the file is saved in the public Downloads folder with a notification
                        // shown while running and when complete.
                        String path = URLUtil.guessFileName(url, "", "");
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                        break;
                    case 2: // See the picture
                        currentTab.loadUrl(url);
                        break;
                    case 3: // Copy Clip
                        // Copies the link as plain text with an empty label.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", url);
                        clipboard.setPrimaryClip(clip);
                        break;
                }
                return true;
            }
        };

        // Images get download and view items; plain or image links get only the copy item. Other
        // hit types add nothing, so no menu items appear.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle(result.getExtra());
            menu.add(0, 1, 0, getString(R.string.download_picture)).setOnMenuItemClickListener(handler);
            menu.add(0, 2, 0, getString(R.string.see_picture)).setOnMenuItemClickListener(handler);
        } else if (result.getType() == WebView.HitTestResult.ANCHOR_TYPE || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            menu.setHeaderTitle(result.getExtra());
            menu.add(0, 3, 0, getString(R.string.save_link)).setOnMenuItemClickListener(handler);
        }
    }

    /**
     * Dialoge Show
     */

    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, R.style.AppTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.setCanceledOnTouchOutside(false);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.dialogRatingBar);
        ratingBar.setNumStars(5);

        TextView rateNow = (TextView) dialog.findViewById(R.id.tvRateNow);
        TextView rateCancel = (TextView) dialog.findViewById(R.id.tvRateCancel);

        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Rate now" stores FullStatus so the prompt stops for good, then opens the store
                // page in the store app, or in a browser when no app handles the market scheme.
                dialog.dismiss();
                rated = true;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editor.putBoolean("FullStatus", true);
                editor.commit();
                try {
                    final String app_pkg_name = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_pkg_name)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
        rateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editor.putBoolean("FiftyFlag", false);
                editor.commit();
            }
        });
        // The delay runs on a Handler made on the main thread, so the dialog is shown on the UI
        // thread even though the decision is made later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!rated) {
                    if (!PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("FullStatus", false)) {
                        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("FiftyFlag", false))
                            dialog.show();
                        else {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                            editor.putBoolean("FiftyFlag", true);
                            editor.commit();
                        }
                    }
                }
            }
        }, 1000);
    }




    /**
     * Fetches the player config for a Vimeo link off the main thread and lists one download row
     * per video quality. A blocking progress dialog covers the wait from onPreExecute to
     * onPostExecute.
     */
    public class VimeoConfigTask extends AsyncTask<String, Integer, VimeoConfig> {
        public ProgressDialog loadingDialog;
        /**
         * Exposes the outer activity to VideoInfoTask and DownloadDialogClickListener, which
         * receive this task.
         */
        public final MainActivity mainActivity = MainActivity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = new ProgressDialog(MainActivity.this);
            this.loadingDialog.setMessage("Processing...");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.show();

        }

        /**
         * The video id is the text after the last slash, so "a/b/12345" gives "12345"; a link
         * ending in "/" gives an empty id. Only IOException is caught, giving a null result that
         * onPostExecute reports as failure.
         */
        @Override
        protected VimeoConfig doInBackground(String... url) {
            // get the video id
            String videoId = url[0].substring(url[0].lastIndexOf("/") + 1);
            String configUrl = "https://player.vimeo.com/video/" + videoId + "/config";
            // parse config url.
            VimeoConfig videoConfig = null;
            try {
                videoConfig = VimeoConfigReader.read(configUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // return the video config
            return videoConfig;
        }

        @Override
        protected void onPostExecute(final VimeoConfig result) {
            // The wait dialog is dismissed first on both paths, so a failed read does not leave
            // the screen blocked.
            this.loadingDialog.dismiss();
            if (result != null) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(result.title);
                ViewGroup layout = (ViewGroup) LayoutInflater.from(MainActivity.this).inflate(R.layout.vimeo_dialogue_layout_open, null);
                dialog.setContentView(layout);
                final ImageView imageItemDownlod = (ImageView) layout.findViewById(R.id.image_item_downlod);
                final TextView nameText = (TextView) layout.findViewById(R.id.down_edit);
                nameText.setText(result.title);

                // One row per video in the config: the quality is shown at once, the size label
                // starts as "size.." until VideoInfoTask fills it in, and tapping a row starts
                // that video's download through DownloadDialogClickListener.
                for (int k = 0; k < result.videos.size(); k++) {
                    LinearLayout l = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.vimeo_list_item, null);
                    final VideoInfo incomeVideo = result.videos.get(k);
                    new VideoInfoTask(this, l, incomeVideo, imageItemDownlod).execute(incomeVideo.url);
                    TextView qualityText = (TextView) l.findViewById(R.id.tv_pixel_quality);
                    qualityText.setText(incomeVideo.quality);
                    TextView sizeText = (TextView) l.findViewById(R.id.tv_video_size);
                    sizeText.setText("size..");
                    l.setOnClickListener(new DownloadDialogClickListener(this, incomeVideo, result.title, dialog));
                    layout.addView(l);
                }
                dialog.show();
                // The width is set after show because the window layout set before showing would
                // be replaced by the dialog's defaults.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            } else {
                analytics.logEvent("dowload_vid_NoEligible", VDApp.eventParams);
                Toast.makeText(MainActivity.this, "Something went wrong please Try again.", Toast.LENGTH_SHORT).show();
            }
            // Pending state is cleared whether or not a config was found, so the same link must be
            // chosen again to retry.
            pendingUrl = null;
            pendingDownload = false;
            super.onPostExecute(result);
        }
    }
}
