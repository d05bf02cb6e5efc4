/*
 * Hosts the app's main screen: a toolbar, a tabbed view pager, a navigation drawer, a floating
 * action button and a playbar. onCreate sets the theme and lets the base activity start, then
 * initViews sets up the window, toolbar, pager and rate dialog; the pager step also builds the
 * drawer header and its listener. onPageSelected stores the selected page in currentPage, and
 * fabClick reads it to choose between creating a playlist and shuffling all songs. Back presses
 * close the drawer first, and otherwise need two presses to leave, tracked by exitPending.
 */
package net.drameza.app.music.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;

import net.drameza.app.music.R;
import net.drameza.app.music.view.NavHeaderView;
import net.drameza.app.music.view.PlaybarView;
import net.drameza.app.music.view.tab.SmartTabLayout;

import unnamed.AppUtils;
import unnamed.ActivityLauncher;
import unnamed.BaseMusicActivity;
import unnamed.CreatePlaylistDialog;
import unnamed.MainNavigationListener;
import unnamed.MainPagerAdapter;
import unnamed.MusicController;
import unnamed.NavigationItemRunnable;
import unnamed.RateAppDialog;
import unnamed.SleepTimerDialog;

public class MainActivity extends BaseMusicActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    SmartTabLayout mTabLayout;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.playbar)
    PlaybarView playbarView;

    private MainPagerAdapter pagerAdapter;
    private NavHeaderView navHeaderView;
    /**
     * Starts at 1 to match the pager's initial item; fabClick treats 0 as the playlist page and
     * every other value as shuffle.
     */
    private int currentPage = 1;
    private RateAppDialog rateDialog;
    private Handler handler = new Handler();
    /**
     * Set by the first back press made with the drawer closed, and cleared only when the second
     * press exits.
     */
    boolean exitPending = false;

    private void initViews() {
        setupWindow();
        setupToolbar();
        setupViewPager();
        initRateDialog();
    }

    private void initRateDialog() {
        rateDialog = new RateAppDialog(this);
        // The dialog appears only when it is not marked never-show and isRateShown reports true;
        // markRateShown runs on every creation either way.
        if (!rateDialog.isNeverShow() && rateDialog.isRateShown()) {
            rateDialog.show();
        }
        rateDialog.markRateShown();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setupWindow() {
        // From Lollipop on, the layout extends under a transparent status bar; on older releases
        // the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The listener is added after the initial item is chosen, so no onPageSelected arrives for
        // page 1 here, and currentPage's initial value covers that page.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        setupNavigationView();
    }

    private void refreshNavHeader() {
        if (navHeaderView != null) {
            navHeaderView.updateSongInfo();
        }
    }

    private void updateProItem() {
        try {
            MenuItem nav_pro = navigationView.getMenu().findItem(R.id.nav_pro);
            // The pro item shows only when the billing service is available and the upgrade is not
            // yet purchased; any exception, such as a missing menu item, is only logged.
            if (BillingProcessor.isIabServiceAvailable(this)) {
                if (getBillingHelper().isUpdatePurchased()) {
                    nav_pro.setVisible(false);
                } else {
                    nav_pro.setVisible(true);
                }
            } else {
                nav_pro.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupNavigationView() {
        navHeaderView = new NavHeaderView(this);
        navigationView.addHeaderView(navHeaderView);
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));
    }

    /**
     * Closes the drawer and hands the item to a NavigationItemRunnable posted on this activity's
     * handler, so the item is handled later on the main thread and this method returns at once.
     */
    public void navigateItem(MenuItem item) {
        try {
            mDrawerLayout.closeDrawers();
            // let the drawer close before handling the item
            handler.postDelayed(new NavigationItemRunnable(this, item), 250L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustVolume() {
        try {
            AudioManager audioManager = (AudioManager) getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // ADJUST_SAME with FLAG_SHOW_UI leaves the music volume unchanged and only shows the
            // system volume panel, where the user can change it.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PlaybarView getPlaybar() {
        return playbarView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
        refreshNavHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every listed id counts as handled; any other id falls through to the base class, whose
        // result is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                ActivityLauncher.launch(this, SearchActivity.class);
                break;
            case R.id.action_rescan:
                MusicController.scanMedia(this);
                break;
            case R.id.menu_sleep_timer:
                try {
                    new SleepTimerDialog(this).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_volume:
                adjustVolume();
                break;
            case R.id.menu_equalizer:
                ActivityLauncher.launch(this, EqualizerActivity.class);
                break;
            // The home button, which setupToolbar shows as a menu icon, opens the drawer from the
            // start edge.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @OnClick(R.id.fab)
    public void fabClick() {
        // Page 0 creates a playlist in the coordinator layout; any other page, such as the initial
        // page 1, shuffles the songs from AppUtils.getSongs.
        if (currentPage == 0) {
            CreatePlaylistDialog.create(
                    findViewById(R.id.coordinator_layout));
        } else {
            MusicController.playSongsShuffled(this, AppUtils.getSongs());
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, the press only closes it; otherwise the first press shows the exit
        // message and the second calls through to the default back handling.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (exitPending) {
            exitPending = false;
            super.onBackPressed();
        } else {
            showToast(getString(R.string.message_exit));
            exitPending = true;
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        // The theme must be set before super.onCreate so that views created from then on use it;
        // initViews dereferences the bound views and so runs last.
        setTheme(R.style.AppThemeLight);
        super.onCreate(b);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so the pro item and the header reflect billing and
        // playback state each time the screen returns.
        updateProItem();
        refreshNavHeader();
    }

    @Override
    protected void onDestroy() {
        try {
            // The rate dialog is dismissed before super.onDestroy; a null dialog is skipped and
            // failures are only logged.
            if (rateDialog != null) {
                rateDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are recorded only while AppUtils.isActive reports true; otherwise
        // currentPage and the fab keep their previous state.
        if (AppUtils.isActive(this)) {
            currentPage = position;
            // Pages 0 and 1 show the fab, with the playlist-add icon on 0 and the shuffle icon on
            // 1; any higher page hides it unless it is already GONE.
            if (position == 0 || position == 1) {
                fab.show();
                int icon = R.drawable.ic_playlist_add_white_24dp;
                if (currentPage != 0) {
                    icon = R.drawable.ic_shuffle_white_24dp;
                }
                fab.setImageResource(icon);
            } else if (fab.getVisibility() != View.GONE) {
                fab.hide();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
