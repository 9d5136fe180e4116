/*
 * Feeds the home-key receiver three close-system-dialogs intents and records the codes of the bus
 * events it posts. While the test is subscribed to the bus, the home and recents reasons must each
 * yield one event with code 12308 and the global-actions reason none.
 */
package com.braranor.translation.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.squareup.otto.Subscribe;

import host.AppRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class HomeWatcherReceiverTest {
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent event) {
        codes.add(event.getCode());
    }

    @Test
    public void homeAndRecentsKeysCloseTheTapCardOtherDialogsDoNot() {
        AppBus.getInstance().register(this);
        HomeWatcherReceiver receiver = new HomeWatcherReceiver();
        for (String reason : new String[]{"homekey", "recentapps", "globalactions"}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        // Unregistering before the assertion keeps events posted by later tests out of the shared
        // list.
        AppBus.getInstance().unregister(this);
        assertEquals(List.of(12308, 12308), codes);
    }
}
