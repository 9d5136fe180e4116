/*
 * Robolectric test of how AppBus delivers events. An event posted from a worker thread arrives on
 * the main thread, and only once the main looper runs. Nothing arrives after the subscriber is
 * unregistered. The subscriber records each event and the thread it arrived on.
 */
package com.braranor.commontools.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;
import host.AppRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class AppBusTest {

    public static class Subscriber {
        final List<BusEvent> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onEvent(BusEvent event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void eventPostedFromAWorkerReachesTheSubscriberOnTheMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        AppBus.getInstance().register(subscriber);
        Thread worker = new Thread(() -> AppBus.getInstance().post(new BusEvent(263, "data")));
        worker.start();
        worker.join();
        // The worker has finished posting, yet nothing has arrived: delivery waits in the main
        // looper's queue.
        assertEquals(0, subscriber.events.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.events.size());
        assertEquals(263, subscriber.events.get(0).getCode());
        assertEquals("data", subscriber.events.get(0).getData());
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));

        AppBus.getInstance().unregister(subscriber);
        AppBus.getInstance().post(new BusEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.events.size());
    }
}
