package com.braranor.translation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;

/**
 * Registered by BrowserActivity for ACTION_CLOSE_SYSTEM_DIALOGS. A press of the home or recent-apps
 * key posts bus event 12308, on which the tap-to-translate card closes.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                AppBus.getInstance().post(new BusEvent(12308));
            }
        }
    }
}
