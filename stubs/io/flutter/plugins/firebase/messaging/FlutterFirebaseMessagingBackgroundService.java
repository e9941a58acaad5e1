/*
 * Stand-in for the messaging plugin's background service, whose handler runs inside an engine
 * that no registry here serves. x.T takes an intent, keeps it in intents for the caller to read,
 * and counts the latch down as the handler would once done.
 */
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class FlutterFirebaseMessagingBackgroundService {

    public static final FlutterFirebaseMessagingBackgroundService x = new FlutterFirebaseMessagingBackgroundService();

    public final List<Intent> intents = new CopyOnWriteArrayList<>();

    public void T(Intent intent, CountDownLatch latch) {
        intents.add(intent);
        latch.countDown();
    }
}
