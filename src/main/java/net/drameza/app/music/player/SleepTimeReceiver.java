/*
 * Schedules, cancels and handles a repeating alarm that stops music playback, and keeps
 * sleep-timer values in a private preferences file. startSleepTimer registers a broadcast
 * PendingIntent for this receiver with the sleep action, while cancelSleepTimer and
 * clearSleepAlarm rebuild an equal PendingIntent so the alarm manager can match and drop it. When
 * the alarm fires, onReceive stops playback, wipes the stored values and cancels the repeat, so in
 * effect it fires once.
 */
package net.drameza.app.music.player;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import unnamed.MusicController;

public class SleepTimeReceiver extends BroadcastReceiver {

    private SharedPreferences preferences;

    /**
     * Builds the receiver without a context, leaving preferences null; the preference accessors
     * below only work on the object returned by getInstance.
     */
    public SleepTimeReceiver() {}

    private SleepTimeReceiver(Context context) {
        preferences = context.getSharedPreferences("SLEEPTIME_PREF", Context.MODE_PRIVATE);
    }

    public static SleepTimeReceiver instance = null;

    /**
     * Builds the shared instance on first use; later calls return that same object and ignore the
     * context they pass.
     */
    public static SleepTimeReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new SleepTimeReceiver(context);
        }
        return instance;
    }

    public static void startSleepTimer(Context context, long interval) {
        try {
            AlarmManager manager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SleepTimeReceiver.class);
            intent.setAction("net.drameza.app.music.ACTION_SLEEP");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, intent, 0);
            // The first trigger is one interval from now. After that it repeats roughly every
            // interval milliseconds until cancelled.
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelSleepTimer(Context context) {
        try {
            AlarmManager alarm = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent in = new Intent(context, SleepTimeReceiver.class);
            // The action must match the one used when scheduling the alarm
            in.setAction("net.drameza.app.music.ACTION_SLEEP");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, in, 0);
            alarm.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the same alarm as cancelSleepTimer; MusicService.stopPlayback calls it so a manual
     * stop also drops any pending sleep alarm.
     */
    public static void clearSleepAlarm(Context context) {
        try {
            Intent intent = new Intent(context, SleepTimeReceiver.class);
            // The action must match the one used when scheduling the alarm
            intent.setAction("net.drameza.app.music.ACTION_SLEEP");
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives 0 when no time was ever saved or after clearPreferences.
     */
    public long getLastTime() {
        return preferences.getLong("last_time", 0L);
    }

    /**
     * Writes the sleep time and the current wall-clock time in one commit, so getLastTime reports
     * when this value was set.
     */
    public void setSleepTime(int time) {
        preferences.edit().putInt("time_sleep", time)
                .putLong("last_time", System.currentTimeMillis()).commit();
    }

    public int getSleepTime() {
        return preferences.getInt("time_sleep", 0);
    }

    public void clearPreferences() {
        preferences.edit().clear().commit();
    }

    /**
     * Watches and stop music when times' up
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early on a null intent or a missing or empty action.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (TextUtils.equals("net.drameza.app.music.ACTION_SLEEP", intent.getAction())) {
            Log.i("TIME_SLEEP", "TIME UP");
            // Playback stops first, then the saved values are cleared and the repeating alarm is
            // cancelled so it does not fire again.
            MusicController.stopPlayback(context);
            getInstance(context).clearPreferences();
            cancelSleepTimer(context);
        }
    }
}
