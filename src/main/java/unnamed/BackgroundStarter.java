package unnamed;

import android.content.Context;

import com.drameza.android.http.DramezaConnection;
import com.drameza.android.http.RequestParam;
import com.drameza.android.utils.DramezaUtils;

/**
 * Start-up jobs of the app and of the device boot: the daily ad-config refresh, answered into
 * AdConfig by ConfigListener.
 */
public final class BackgroundStarter {

    /**
     * Runs on a worker thread, after MainApplication has readied AdConfig and DailyTimePref. Once a
     * day has passed and a network is up, the config is requested; the server's address is not in
     * the code, so it stays empty like the helper library's strings. When the request can't be
     * made, AdConfig keeps its values and the app runs on.
     */
    public static void onAppStart(Context context) {
        try {
            if (DailyTimePref.getInstance().isDayPassed() && DramezaUtils.isNetworkAvailable(context)) {
                DramezaConnection.httpGet("", new RequestParam(), new ConfigListener());
            }
        } catch (Throwable e) {
            // The helper library's string tables are empty here, so its classes fail as they load.
            e.printStackTrace();
        }
    }

    /**
     * Called on the main thread by DeviceBootReceiver, so the refresh goes to a worker thread.
     */
    public static void onDeviceBoot(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onAppStart(context);
            }
        }).start();
    }
}
