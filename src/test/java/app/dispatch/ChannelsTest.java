/*
 * Tests DispatchTask kinds that cross into platform channels, intents, task results and a script
 * channel. The test codec encodes each message as its index in messages, so decoding returns the
 * very object that was encoded. The test messenger records each channel name and decoded message
 * in sent and keeps each reply callback in replies. Tests assert on sent to see what went out, and
 * call stored replies to drive the response side.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import channels.ChannelHost;
import channels.ResultRelay;

import handlers.ReplyHandler;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import messaging.ChannelCodec;
import messaging.ChannelMessenger;
import messaging.PlatformChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.ApiRegistrar;
import platform.IntentReceiver;
import platform.ResultCall;

import replies.ChannelReply;

import tasks.TaskResult;

import webview.ScriptChannel;
import webview.ScriptChannelApi;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    // Encodes a message as its index among the messages seen, so that any object crosses.
    private final List<Object> messages = new ArrayList<>();
    private final ChannelCodec codec = new ChannelCodec() {
        @Override
        public ByteBuffer encode(Object message) {
            messages.add(message);
            // Writes the index at absolute position 0 without moving the buffer's position, so
            // decode can read it back with getInt(0); for example, the first message encodes as 0
            // and the second as 1.
            return ByteBuffer.allocate(4).putInt(0, messages.size() - 1);
        }

        @Override
        public Object decode(ByteBuffer message) {
            return messages.get(message.getInt(0));
        }
    };
    private final List<Object> sent = new ArrayList<>();
    private final List<Consumer<ByteBuffer>> replies = new ArrayList<>();
    /**
     * Decodes at once, so sent holds the original objects. A null reply callback is stored as
     * null, which errorGoesOutOnThePlatformChannelIfAny checks.
     */
    private final ChannelMessenger messenger = (channel, message, reply) -> {
        sent.add(channel);
        sent.add(codec.decode(message));
        replies.add(reply);
    };

    @Test
    public void receiverGetsIntent() {
        List<Intent> received = new ArrayList<>();
        Intent intent = new Intent("open");
        // Kind 3 passes the intent to the receiver.
        new DispatchTask(3, (IntentReceiver) received::add, intent).run();
        assertEquals(List.of(intent), received);
    }

    @Test
    public void callCompletesTaskResult() throws Exception {
        TaskResult done = new TaskResult();
        // Kind 4 runs the call and completes the TaskResult's future with its return value.
        new DispatchTask(4, (ResultCall) () -> "value", done).run();
        assertEquals("value", done.future.get());

        IOException failure = new IOException("no");
        TaskResult failed = new TaskResult();
        // A thrown exception fails the future instead; get wraps it in ExecutionException, whose
        // cause is the same IOException.
        new DispatchTask(4, (ResultCall) () -> {
            throw failure;
        }, failed).run();
        assertSame(failure, assertThrows(ExecutionException.class, failed.future::get).getCause());
    }

    @Test
    public void backgroundServiceTakesIntentAndCountsDown() {
        Intent intent = new Intent("message");
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 5 gives the intent to the background service's shared instance x, which keeps it in
        // intents and counts the latch down to zero.
        new DispatchTask(5, intent, latch).run();
        assertTrue(FlutterFirebaseMessagingBackgroundService.x.intents.contains(intent));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void relayPassesValueToDelegate() {
        List<Object> results = new ArrayList<>();
        // Built with a null delegate; only its overridden success records anything.
        ResultRelay end = new ResultRelay(null) {
            @Override
            public void success(Object result) {
                results.add(result);
            }
        };
        // Kind 26 calls success on the outer relay, which forwards 42 to end.
        new DispatchTask(26, new ResultRelay(end), 42).run();
        assertEquals(List.of(42), results);
    }

    @Test
    public void errorGoesOutOnThePlatformChannelIfAny() throws Exception {
        JSONObject error = new JSONObject().put("code", 3);
        // With no PlatformChannel the error is dropped and nothing is sent.
        new DispatchTask(27, new ChannelHost(null), error).run();
        assertTrue(sent.isEmpty());

        new DispatchTask(27, new ChannelHost(new PlatformChannel(messenger, "errors", codec)), error).run();
        // The channel sends a list of the method name and the JSON text of the error, and the
        // stored reply is null, so no answer is awaited.
        assertEquals(List.of("errors", List.of("notifyError", "{\"code\":3}")), sent);
        assertNull(replies.get(0));
    }

    @Test
    public void scriptMessageGoesOutAndItsReplyIsRead() {
        ScriptChannel channel = new ScriptChannel(new ScriptChannelApi(new ApiRegistrar(messenger, codec)));
        // Kind 28 sends a list of the channel object and the message under the
        // POST_MESSAGE_CHANNEL name.
        new DispatchTask(28, channel, "hello").run();
        assertEquals(List.of(ReplyHandler.POST_MESSAGE_CHANNEL, List.of(channel, "hello")), sent);
        // Answers with an empty list encoded through the same codec; the test passes as long as
        // handling that reply does not throw.
        replies.get(0).accept(codec.encode(List.of()));
    }

    @Test
    public void replyHandlerTellsSuccessFromErrors() {
        ChannelReply success = new ChannelReply(2);
        // A one-element reply counts as success: answered is set and no error is recorded.
        new ReplyHandler(28, success).onReply(List.of("ok"));
        assertTrue(success.answered);
        assertNull(success.error);

        ChannelReply failed = new ChannelReply(2);
        // A three-element reply is read as the code, message and details of an error.
        new ReplyHandler(28, failed).onReply(List.of("bad", "went wrong", "details"));
        assertEquals("bad", failed.error.code);
        assertEquals("went wrong", failed.error.getMessage());
        assertEquals("details", failed.error.details);

        ChannelReply unreachable = new ChannelReply(2);
        // A null reply means the channel could not be reached, and yields a channel-error that
        // names the channel.
        new ReplyHandler(28, unreachable).onReply(null);
        assertEquals("channel-error", unreachable.error.code);
        assertEquals("Unable to establish connection on channel: '" + ReplyHandler.POST_MESSAGE_CHANNEL + "'.",
                unreachable.error.getMessage());
    }
}
