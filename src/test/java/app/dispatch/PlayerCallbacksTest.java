/*
 * Tests CallbackDispatcher, which posts player callbacks through a Handler onto the main looper.
 * dispatcher() builds a PlayerCore whose listener records, for each event, its id, the event and
 * the player's videoDimensions at that moment. The AnalyticsHub records the time, id and event of
 * each analytics event against the reading period. Each test posts work, idles the Robolectric
 * main looper so the work runs, then checks player fields and the two event lists.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsEvent;
import analytics.AnalyticsHub;
import analytics.EventMoment;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import media.TrackFormat;
import media.VideoDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.DecoderReuse;
import player.DecoderStats;
import player.DimensionsEvent;
import player.PlayerCallbacks;
import player.PlayerCore;

import timeline.PeriodId;
import timeline.PeriodQueue;

import webview.EventAction;

@RunWith(RobolectricTestRunner.class)
public class PlayerCallbacksTest {

    /**
     * The period the PeriodQueue reports; analytics event times are expected to refer to this
     * exact object.
     */
    private final PeriodId reading = new PeriodId();
    private final List<Object[]> analyticsEvents = new ArrayList<>();
    private final List<Object> playerEvents = new ArrayList<>();
    private final AnalyticsHub analytics = new AnalyticsHub(new PeriodQueue(reading),
            (time, id, event) -> analyticsEvents.add(new Object[] {time, id, event}));
    /**
     * Assigned inside dispatcher(); the listener reads this field when an event fires, which
     * happens after the assignment.
     */
    private PlayerCore player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallbackDispatcher dispatcher;

    private CallbackDispatcher dispatcher(Handler handler) {
        player = new PlayerCore((id, event) -> {
            // What a listener sees of the player while the event is sent.
            playerEvents.add(id);
            playerEvents.add(event);
            playerEvents.add(player.videoDimensions);
        }, analytics);
        return new CallbackDispatcher(handler, new PlayerCallbacks(player));
    }

    @Test
    public void postResultStoresDimensionsThenTellsListeners() {
        dispatcher = dispatcher(handler);
        VideoDimensions dimensions = new VideoDimensions();
        // Posting only queues the work, so the player is unchanged until the looper is idled.
        dispatcher.postResult(dimensions);
        assertNull(player.videoDimensions);
        shadowOf(Looper.getMainLooper()).idle();

        // The third entry equals the new dimensions, so the player stored them before telling
        // listeners; the event id is 25.
        assertSame(dimensions, player.videoDimensions);
        assertEquals(3, playerEvents.size());
        assertEquals(25, playerEvents.get(0));
        assertSame(dimensions, ((DimensionsEvent) playerEvents.get(1)).dimensions);
        assertSame(dimensions, playerEvents.get(2));
    }

    @Test
    public void formatChangeRecordsFormatAndSendsEvent1017() {
        dispatcher = dispatcher(handler);
        TrackFormat format = new TrackFormat();
        // A DispatchTask built from the dispatcher, a format and a DecoderReuse is posted straight
        // to the handler.
        handler.post(new DispatchTask(dispatcher, format, new DecoderReuse()));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(format, player.videoFormat);
        assertEquals(1, analyticsEvents.size());
        assertSame(reading, ((EventMoment) analyticsEvents.get(0)[0]).period);
        assertEquals(1017, analyticsEvents.get(0)[1]);
        assertTrue(analyticsEvents.get(0)[2] instanceof AnalyticsEvent);
    }

    @Test
    public void postPreviewSendsStatsAndClearsFormat() {
        dispatcher = dispatcher(handler);
        player.videoFormat = new TrackFormat();
        DecoderStats stats = new DecoderStats();
        // Sends one analytics event whose action carries the same EventMoment as its time and the
        // stats as its value, then clears videoFormat.
        dispatcher.postPreview(stats);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, analyticsEvents.size());
        EventMoment time = (EventMoment) analyticsEvents.get(0)[0];
        assertSame(reading, time.period);
        assertEquals(1020, analyticsEvents.get(0)[1]);
        EventAction action = (EventAction) analyticsEvents.get(0)[2];
        assertSame(time, action.eventTime);
        assertSame(stats, action.value);
        assertNull(player.videoFormat);
    }

    @Test
    public void nullHandlerPostsNothing() {
        // With a null handler both post methods do nothing, so even after idling, the player keeps
        // its prior format and no events appear.
        dispatcher = dispatcher(null);
        TrackFormat format = new TrackFormat();
        player.videoFormat = format;
        dispatcher.postResult(new VideoDimensions());
        dispatcher.postPreview(new DecoderStats());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(player.videoDimensions);
        assertSame(format, player.videoFormat);
        assertTrue(playerEvents.isEmpty() && analyticsEvents.isEmpty());
    }
}
