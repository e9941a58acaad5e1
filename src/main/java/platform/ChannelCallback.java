/*
 * Two things under one name: a message channel that sends through a messenger with a codec, and
 * the one callback of a capture request, through which the captured image, a progress bitmap, the
 * outcome and the saved file reach the caller. The caller overrides the capture methods it needs.
 */
package platform;

import android.graphics.Bitmap;

import capture.CaptureOutcome;
import capture.CapturedImage;

import handlers.ReplyHandler;

import java.io.File;

import messaging.ChannelCodec;
import messaging.ChannelMessenger;

import webview.FileResultListener;

public class ChannelCallback {

    public final ChannelMessenger messenger;
    public final String name;
    public final ChannelCodec codec;
    public final File outputFile;
    public final FileResultListener resultListener;

    // A channel; the task queue is not used, so replies are handled where the messenger gives them.
    public ChannelCallback(ChannelMessenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.outputFile = null;
        this.resultListener = null;
    }

    // A capture callback; a capture saved to a file names the file and who gets its path.
    public ChannelCallback(File outputFile, FileResultListener resultListener) {
        this.messenger = null;
        this.name = null;
        this.codec = null;
        this.outputFile = outputFile;
        this.resultListener = resultListener;
    }

    public void send(Object message, ReplyHandler handler) {
        messenger.send(name, codec.encode(message), reply -> handler.onReply(codec.decode(reply)));
    }

    public void onCaptureSuccess(CapturedImage image) {
    }

    public void onCaptureProcessProgressed(Bitmap bitmap) {
    }

    public void onResult(CaptureOutcome outcome) {
    }
}
