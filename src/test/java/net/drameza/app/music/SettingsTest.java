/*
 * Drives the settings, upgrade, main and tag editor screens under Robolectric and checks the
 * settings rows, the pro state, the ad helper and the start-up paths. Each test builds its
 * activity fresh with setup() and acts through click, which performs the click and then drains the
 * main looper so posted work lands before the asserts. The pro state is set only by buyUpgrade,
 * which writes the purchase cache into default preferences, and ad requests are counted from the
 * log the ads library writes, so both are read back rather than mocked. enableClicks runs before
 * every test because the debounce flag it resets is static.
 */
package net.drameza.app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.SettingActivity;
import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.activity.UpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AppUtils;
import unnamed.BackgroundStarter;
import unnamed.BillingManager;
import unnamed.DailyTimePref;
import unnamed.InterstitialHelper;
import unnamed.MusicController;
import unnamed.MusicSettings;
import unnamed.PlayCounter;

/**
 * Issue 11: the settings rows, the pro upgrade (billing answers unpaid), the ads and the start-up
 * services.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application Robolectric creates for the test; the preferences, cache directories and
     * package manager shadows below are reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void enableClicks() throws Exception {
        // Butterknife re-enables clicks through a posted runnable, which is lost when a test ends
        // right after a click; the flag is static, so later tests' clicks would be ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver is null, and one assignment re-enables clicks for
        // every listener in the process.
        enabled.setBoolean(null, true);
    }

    @Test
    public void broadcastRowTogglesTheStoredStockMusicFlag() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox box = (CheckBox) settings.findViewById(R.id.device_broadcast_status);
        // Reads the stored flag first, so the test holds whichever value the preferences start
        // with; the click must then flip it in both the box and MusicSettings.
        boolean before = MusicSettings.getInstance(app).isStockMusic();
        assertEquals(before, box.isChecked());
        click(settings, R.id.device_broadcast_status_layout);
        assertEquals(!before, box.isChecked());
        assertEquals(!before, MusicSettings.getInstance(app).isStockMusic());
        // A second, freshly built activity shows the flipped value was stored and is read back
        // into the box, not just held by the first view.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((CheckBox) settings.findViewById(R.id.device_broadcast_status)).isChecked());
    }

    @Test
    public void versionLineAndLinkRowsShowTheirPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version line formats the version name, here 1.0, into the string resource.
        assertEquals(app.getString(R.string.setting_about_version, "1.0"),
                ((TextView) settings.findViewById(R.id.app_version)).getText().toString());
        // Each link row must start a VIEW intent whose data is exactly the page given.
        assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789", clickedPage(settings, R.id.our_app));
        assertEquals("https://translations.example/collaboration/project?id=10000", clickedPage(settings, R.id.app_translate));
        assertEquals("market://details?id=net.drameza.app.music", clickedPage(settings, R.id.app_checkupdate));
    }

    @Test
    public void clearCacheEmptiesTheAppCachesThenSaysSo() throws Exception {
        // Seeds one file in each cache the clear action must empty: the image cache under the
        // internal cache dir and two folders under the external one.
        File glide = touch(new File(app.getCacheDir(), "image_manager_disk_cache/entry.0"));
        File artist = touch(new File(app.getExternalCacheDir(), "lastfm/7.lfm"));
        File screenshot = touch(new File(app.getExternalCacheDir(), "screenshot/screenshot"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.app_clear);
        // Clearing finishes off the main thread, so the loop sleeps 10 ms and drains the looper up
        // to 500 times, about five seconds, until the confirming toast appears.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.action_clear), ShadowToast.getTextOfLatestToast());
        assertFalse(glide.exists() || artist.exists() || screenshot.exists());
        assertTrue(artist.getParentFile().isDirectory()); // LastFmCache makes it once per process
    }

    @Test
    public void upgradeStaysUnpaidWithoutTheStore() {
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        click(upgrade, R.id.upgrade_pro);
        // A purchase answer that the store didn't sign reaches the billing processor and is refused.
        Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"update_app_music\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "forged");
        // The result arrives with RESULT_OK, so the refusal cannot come from the result code.
        shadowOf(upgrade).callOnActivityResult(32459, Activity.RESULT_OK, forged);
        // The screen stays open, and neither the upgrade screen nor a fresh settings screen
        // reports pro, so nothing was stored.
        assertFalse(upgrade.isFinishing());
        assertFalse(BillingManager.isPro(upgrade));
        assertFalse(BillingManager.isPro(Robolectric.buildActivity(SettingActivity.class).setup().get()));
    }

    @Test
    public void proItemShowsWhileBillingIsAvailableAndUnpaidAndHidesOnceBought() {
        // Creates the music service and answers bindService with its binder before proItemVisible
        // builds the main screen.
        ServiceHost.start();
        // With no billing service on the device the item stays hidden even though nothing is
        // bought.
        assertFalse(proItemVisible());
        ComponentName store = new ComponentName("com.android.vending", "InAppBillingService");
        // Registering a service that answers the billing bind action makes billing available; each
        // proItemVisible call builds a new MainActivity, so it sees the change.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        assertTrue(proItemVisible());
        buyUpgrade();
        assertFalse(proItemVisible());
        // Unbinds so the controller does not keep this service for later tests.
        MusicController.unbind();
    }

    @Test
    public void adsComeOnEachUncountedAndEveryThirdCountedOpenButNeverForPro() {
        TestMedia.song("Morning", "The Band", "First Light", 1);
        Intent edit = new Intent(app, TagEditorActivity.class).putExtra("data", AppUtils.getSongs().get(0));
        // Building the editor makes one ad request on its own, the uncounted open.
        Activity screen = Robolectric.buildActivity(TagEditorActivity.class, edit).setup().get();
        assertEquals(1, adRequests());
        // Resetting the counter for this key fixes where the count starts, so seven counted calls
        // with a step of 3 give a known number of requests.
        PlayCounter.getInstance(screen).reset("album_detail");
        for (int i = 0; i < 7; i++) {
            InterstitialHelper.showInterstitialWithCount(screen, "album_detail", 3, "ca-app-pub-0000000000000000/0000000000");
        }
        assertEquals(3, adRequests()); // the 4th and the 7th
        // After buying, a fresh editor and seven more counted calls must add no request at all, so
        // the total stays 3.
        buyUpgrade();
        screen = Robolectric.buildActivity(TagEditorActivity.class, edit).setup().get();
        for (int i = 0; i < 7; i++) {
            InterstitialHelper.showInterstitialWithCount(screen, "album_detail", 3, "ca-app-pub-0000000000000000/0000000000");
        }
        assertEquals(3, adRequests());
    }

    @Test
    public void startUpServicesRunOnWithAdConfigUnchangedWhenNoRequestCanBeMade() {
        // The application must be the app's own class, so its start-up code ran when Robolectric
        // created it.
        assertTrue(app instanceof MainApplication);
        String interId = AdConfig.getInstance().getInterId();
        // Runs the boot receiver and the app-start path directly; since no request can be made,
        // the interstitial id must stay what it was.
        new DeviceBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        BackgroundStarter.onAppStart(app);
        assertEquals(interId, AdConfig.getInstance().getInterId());
        // The daily time preference must still report a day as passed afterwards.
        assertTrue(DailyTimePref.getInstance().isDayPassed());
    }

    /** Paid by the test alone: the billing processor's purchase cache holds the product. */
    private void buyUpgrade() {
        // commit writes synchronously, so the next isPro call or built activity already sees the
        // product.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getPackageName() + "_preferences.products.cache.v2_6", "update_app_music>>>>>{}>>>>>test")
                .commit();
    }

    /** The ads library logs each interstitial it starts to request. */
    private static int adRequests() {
        // The count is cumulative, which is why the asserts above compare running totals.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            count += "Starting ad request.".equals(item.msg) ? 1 : 0;
        }
        return count;
    }

    private boolean proItemVisible() {
        // A new MainActivity each call, so the menu reflects billing and purchase state at that
        // moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_pro).isVisible();
    }

    private String clickedPage(Activity activity, int row) {
        click(activity, row);
        // Takes the next started activity, so it is called once per click; a row that starts
        // nothing gives null and fails on getAction.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File touch(File file) throws Exception {
        // createNewFile returns false for an existing file, so the assert also catches files left
        // over from before.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }
}
