/*
 * Downloads screen that DownloadTabClickListener adds over the main layout and showFragment
 * removes again. onCreateView registers the fragment as VDApp's back press handler and builds a
 * two-page tabbed pager. It also toggles the static delete button by tab and loads an adaptive
 * banner when ads are enabled. Last, it wires the back button to showFragment and the settings row
 * to SettingsActivity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.ads.BaseFragment;
import app.ads.TabManager;
import app.config.AdConfig;

public class ShowProgressFragment extends BaseFragment implements MainActivity.BackPressHandler {

    /**
     * Set only by the one-argument constructor; the no-argument one, which the framework uses when
     * it recreates a fragment, leaves it null.
     */
    public Activity hostActivity;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Activity activity;
    /**
     * Static so ProgressFragment can hide it without a reference to this fragment; each
     * onCreateView points it at the new view.
     */
    public static ImageView deleteButton;

    public ImageView backButton;
    public ProgressPagerAdapter pagerAdapter;
    public LinearLayout settingsLayout;
    /**
     * Never added to a fragment manager; it only receives the results forwarded by
     * onActivityResult and is a separate instance from the CompletedFragment page that getItem
     * creates.
     */
    public CompletedFragment completedFragment;

    public AdView adView;
    public FrameLayout googleNativeBanner;
    public NativeAdLayout fbNativeBanner;
    public TextView adText;
    public TextView bannerMessage;
    public LinearLayout bannerLayout;
    public View rootView;

    public ShowProgressFragment() {
    }

    public ShowProgressFragment(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }
    /**
     * Removes this fragment in a new transaction on its own fragment manager; commit is
     * asynchronous, so the removal takes effect on a later main-loop pass.
     */
    public void showFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        completedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The instance is retained across configuration changes, so its fields persist while
        // onCreateView rebuilds the views.
        setRetainInstance(true);
        if (getHostActivity() == null) {
            throw null;
        }
        // HomeClickListener reads this back and casts it to ShowProgressFragment to close the
        // screen.
        VDApp.instance.backPressHandler = this;
        rootView = inflater.inflate(R.layout.activity_showprogress, viewGroup, false);

        activity = getActivity();
        completedFragment = new CompletedFragment(activity);

        settingsLayout = (LinearLayout) rootView.findViewById(R.id.setting1);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        deleteButton = (ImageView) rootView.findViewById(R.id.all_video_delete);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        viewPager = rootView.findViewById(R.id.viewpager);

        fbNativeBanner = rootView.findViewById(R.id.fb_native_banner);
        googleNativeBanner = rootView.findViewById(R.id.google_native_banner);
        adText = rootView.findViewById(R.id.ad_txt);

        bannerMessage = rootView.findViewById(R.id.txt_banner_msg);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        // Two pages: position 0 is a ProgressFragment and position 1 a CompletedFragment. They are
        // this fragment's children, so they go when it is removed and come back when it is re-added.
        pagerAdapter = new ProgressPagerAdapter(getChildFragmentManager(), getHostActivity());
        viewPager.setAdapter(pagerAdapter);
        // Tab labels come from ProgressPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Notify the adapter's observers so the pages are rebuilt
                viewPager.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        TabLayout tabLayout = ShowProgressFragment.this.tabLayout;
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The delete button shows only when tab.getPosition() is 1 and the API level is below 30.
                // From API 30 it is never made visible here, and any other tab hides it.
                if (tab.getPosition() == 1) {
                    if (Build.VERSION.SDK_INT < 30) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        };
        // addOnTabSelectedListener skips a listener that is already registered.
        tabLayout.addOnTabSelectedListener(tabListener);
        // The banner's activity falls back from getHostActivity to getActivity to the hostActivity
        // field, and no banner is added when all three are null.
        if (AdConfig.isAdEnabled(getHostActivity())) {
            Activity Act = getHostActivity();
            if (Act == null) {
                Act = getActivity();
            }
            if (Act == null) {
                Act = hostActivity;
            }
            if (Act != null) {
                adView = new AdView(Act);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                bannerLayout.addView(adView);
                AdRequest.Builder builder2 = new AdRequest.Builder();
                AdRequest build2 = builder2.build();
                // The width is screenWidth divided by screenDensity and truncated; for example,
                // 1080 and 2.75 give 392.7 and then 392, passed as the banner width in dp.
                AdSize adSize2 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Act, (int) (AdConfig.screenWidth / AdConfig.screenDensity));
                adView.setAdSize(adSize2);
                // The listener is set before loadAd, so the first result reaches
                // ShowProgressAdListener.
                adView.setAdListener(new ShowProgressAdListener(this));
                adView.loadAd(build2);
            }
        }else {
            bannerMessage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }

        // When ads are on, the native banner slots are left as laid out and nothing is loaded into
        // them here.
        if (!AdConfig.isAdEnabled(getHostActivity())) {
            fbNativeBanner.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
            googleNativeBanner.setVisibility(View.GONE);
        }
        // The current browser tab drops its current flag while this screen is built; nothing in
        // this class sets it back.
        TabManager.getCurrentTab().setIsCurrentTab(false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProgressFragment.this.showFragment();
            }
        });
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProgressFragment.this.startActivity(new Intent(ShowProgressFragment.this.getHostActivity(), SettingsActivity.class));
            }
        });

        return rootView;
    }

    /**
     * getCount, tabTitleIds and getItem all assume exactly two positions, so adding a page means
     * changing all three together.
     */
    public class ProgressPagerAdapter extends FragmentPagerAdapter {
        public final int[] tabTitleIds = new int[]{R.string.tab_text_1, R.string.tab_text_2};
        public Activity activity1;

        public ProgressPagerAdapter(FragmentManager fm, Activity activity1) {
            super(fm);
            this.activity1 = activity1;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ProgressFragment();
            }
            if (position != 1) {
                // Not reached while getCount returns 2, since the pager asks only for positions 0
                // and 1.
                return null;
            }
            return new CompletedFragment(activity1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.activity1.getResources().getString(this.tabTitleIds[position]);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as gone, so each notifyDataSetChanged destroys and
            // re-instantiates both pages. FragmentPagerAdapter detaches and reattaches the
            // fragments it already holds, so their views, and ProgressFragment's receiver, are
            // recreated.
            return POSITION_NONE;
        }
    }
}
