/*
 * Hands every broadcast this receiver gets to BackgroundStarter.onDeviceBoot with the context,
 * without looking at the intent's action or extras.
 */
package net.drameza.app.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BackgroundStarter;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        BackgroundStarter.onDeviceBoot(context);

    }

}
