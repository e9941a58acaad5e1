/*
 * The Runnable carries a kind code and two untyped slots, target and value, and casts both to the
 * types that kind expects only when run() executes, so one class can post many unrelated actions
 * to handlers and executors. Kinds 11 to 14 must run on the main thread and hand their results on
 * to the request's callback executor, either as a CaptureTask or as a new DispatchTask of kind 16
 * or 17. Any kind outside 0 to 28 falls into the default branch, which treats target as a
 * CombinedSource.
 */
package app.dispatch;

import analytics.AnalyticsEvent;
import analytics.AnalyticsHub;
import analytics.EventMoment;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.input.ObservableHolder;

import callbacks.SharedCallback;

import camera.CameraHandle;
import camera.CameraInfoHandle;
import camera.EventSink;
import camera.ImmediateState;
import camera.ObserverAdapter;
import camera.PendingSurface;
import camera.StateListener;
import camera.StateValue;
import camera.UseCounter;
import camera.ValueObserver;
import camera.ValueSnapshot;

import capture.CameraCoordinator;
import capture.CaptureOutcome;
import capture.CaptureOutput;
import capture.CapturedImage;
import capture.EventPayload;
import capture.OutputReceiver;
import capture.QueuedExecutor;
import capture.Releasable;
import capture.ResultPayload;

import channels.ChannelHost;
import channels.ResultRelay;

import checks.StateChecks;

import collections.ArrayHelpers;

import control.CameraController;

import files.FileResults;

import futures.FutureCompleter;

import handlers.ReplyHandler;

import imaging.CaptureCallbackHost;
import imaging.CaptureQueue;
import imaging.CaptureRequest;
import imaging.CaptureTask;
import imaging.PendingCapture;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import logging.Logger;

import maps.LinkedEntry;
import maps.LinkedEntryMap;

import media.TrackFormat;
import media.VideoDimensions;

import messaging.ChannelCodec;
import messaging.PlatformChannel;

import observers.SourceCallback;

import org.json.JSONObject;

import platform.ApiRegistrar;
import platform.ChannelCallback;
import platform.IntentReceiver;
import platform.ResultCall;

import player.DecoderReuse;
import player.DecoderStats;
import player.DimensionsEvent;
import player.PlayerCallbacks;
import player.PlayerCore;

import registry.SessionRegistry;

import replies.ChannelReply;

import sources.CombinedSource;

import tasks.TaskResult;

import threads.ThreadChecks;

import webview.EventAction;
import webview.ScriptChannel;
import webview.ScriptChannelApi;

// Runs one of several posted actions, chosen by kind.
public final class DispatchTask implements Runnable {
    /**
     * Any value outside 0 to 28 runs the default branch, not an error path.
     */
    public final int kind;
    /**
     * Target and value are only cast in run(), so a mismatched pair throws ClassCastException on
     * the thread that runs the task, not in the constructor.
     */
    public final Object target;
    public final Object value;

    public DispatchTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * This is shorthand for kind 1 with the format as value; the third argument is not stored.
     */
    public DispatchTask(final CallbackDispatcher dispatcher, final TrackFormat format, final DecoderReuse ignored) {
        this(1, dispatcher, format);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) target;
                PlayerCore player = dispatcher.callbacks.player;
                VideoDimensions dimensions = (VideoDimensions) value;
                // The dimensions are stored on the player before event 25 is sent, so a listener
                // that reads player.videoDimensions during the send sees the new size.
                player.videoDimensions = dimensions;
                DimensionsEvent event = new DimensionsEvent(dimensions);
                player.listeners.send(25, event);
                return;
            }
            case 1: {
                CallbackDispatcher dispatcher2 = (CallbackDispatcher) target;
                PlayerCallbacks callbacks = dispatcher2.callbacks;
                TrackFormat format = (TrackFormat) value;

                PlayerCore player = callbacks.player;
                // The format is recorded first; event 1017 is then stamped with the reading event
                // time.
                player.videoFormat = format;

                AnalyticsHub analytics = player.analytics;
                int eventId = 1017;
                EventMoment eventTime = analytics.readingEventTime();
                AnalyticsEvent event = new AnalyticsEvent(5);
                analytics.sendEvent(eventTime, eventId, event);

                return;
            }
            case 2: {
                CallbackDispatcher dispatcher3 = (CallbackDispatcher) target;
                DecoderStats stats = (DecoderStats) value;
                // Locks the counters once so that their latest values are visible.
                synchronized (stats) {
                }
                PlayerCallbacks callbacks = dispatcher3.callbacks;
                PlayerCore player = callbacks.player;
                AnalyticsHub analytics = player.analytics;
                // The event time is taken for the period queue's reading period and sent as event
                // 1020; videoFormat is cleared afterwards, so the player holds no video format
                // until a kind 1 task sets one again.
                EventMoment eventTime = analytics.eventTimeFor(analytics.periodQueue.readingPeriod);
                EventAction action = new EventAction(eventTime, stats, 26);
                analytics.sendEvent(eventTime, 1020, action);
                player.videoFormat = null;
                return;
            }
            case 3: {
                IntentReceiver receiver = (IntentReceiver) target;
                Intent intent = (Intent) value;
                receiver.onIntent(intent);
                return;
            }
            case 4: {
                TaskResult completion = (TaskResult) value;
                ResultCall call = (ResultCall) target;
                try {
                    // Exactly one of setResult or setException is called; only Exception is
                    // caught, so an Error escapes without completing the result.
                    completion.setResult(call.call());
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            case 5: {
                Intent intent2 = (Intent) target;
                CountDownLatch latch = (CountDownLatch) value;
                FlutterFirebaseMessagingBackgroundService.x.T(intent2, latch);
                return;
            }
            case 6: {
                EventPayload payload = (EventPayload) target;
                Objects.requireNonNull(payload);
                ((EventSink) value).accept(payload);
                return;
            }
            case 7: {
                CameraCoordinator coordinator = (CameraCoordinator) target;
                FutureCompleter completer = (FutureCompleter) value;
                CameraController controller = coordinator.controller;
                SessionRegistry registry = controller.sessionRegistry;
                // All four collections and the count are cleared under the registry's lock, so
                // other code that takes the lock never sees a half-cleared registry.
                synchronized (registry.lock) {
                    registry.activeEntries.clear();
                    registry.closingEntries.clear();
                    registry.pendingEntries.clear();
                    registry.callbackEntries.clear();
                    registry.count = 0;
                }
                controller.stateTracker.reset();
                // With no handler thread, only the registry and the state tracker are reset before
                // the completer is set.
                if (coordinator.handlerThread != null) {
                    Executor executor = coordinator.executor;
                    if (executor instanceof QueuedExecutor) {
                        QueuedExecutor queuedExecutor = (QueuedExecutor) executor;
                        synchronized (queuedExecutor.lock) {
                            // The isShutdown check and the shutdown call share the executor's
                            // lock, so shutdown is requested at most once; an executor that is not
                            // a QueuedExecutor is left running.
                            if (!queuedExecutor.delegate.isShutdown()) {
                                queuedExecutor.delegate.shutdown();
                            }
                        }
                    }
                    coordinator.handlerThread.quit();
                }
                // The completer is set only after every teardown step; if an earlier step throws,
                // it is never completed.
                completer.set(null);
                return;
            }
            case 8: {
                ((Releasable) target).release();
                Releasable second = (Releasable) value;
                if (second != null) {
                    second.release();
                }
                return;
            }
            case 9: {
                ResultPayload result = (ResultPayload) target;
                Objects.requireNonNull(result);
                ((EventSink) value).accept(result);
                return;
            }
            case 10: {
                OutputReceiver callback10 = (OutputReceiver) target;
                CaptureOutput value10 = (CaptureOutput) value;
                callback10.receive(value10);
                return;
            }
            case 11: {
                // onCaptureSuccess
                PendingCapture orderedRequest = ((CaptureCallbackHost) target).pendingCapture;
                // This throws off the main thread before any state is read.
                ThreadChecks.checkMainThread();
                boolean aborted = orderedRequest.aborted;
                CapturedImage image = (CapturedImage) value;
                // An aborted capture closes the image instead of delivering it.
                if (aborted) {
                    image.close();
                } else {
                    // The capture state's future must already be done; the message names
                    // onFinalResult even though this is the image path.
                    StateChecks.require("onImageCaptured() must be called before onFinalResult()",
                            orderedRequest.captureState.future.isDone());
                    orderedRequest.markComplete();
                    CaptureRequest request = orderedRequest.request;
                    // Mode 0 with the image is executed on the request's own callback executor,
                    // not the main thread.
                    CaptureTask task = new CaptureTask(request, image, 0);
                    request.callbackExecutor.execute(task);
                }
                return;
            }
            case 12: {
                // onFinalResult
                PendingCapture pending = ((CaptureCallbackHost) target).pendingCapture;
                ThreadChecks.checkMainThread();
                // An aborted request drops the value without any check or callback.
                if (!pending.aborted) {
                    StateChecks.require("onImageCaptured() must be called before onFinalResult()",
                            pending.captureState.future.isDone());
                    pending.markComplete();
                    CaptureRequest request = pending.request;
                    // The listener work is posted as kind 17, so the file delivery runs on the
                    // callback executor.
                    DispatchTask acceptRunnable = new DispatchTask(17, request, (SharedCallback) value);
                    request.callbackExecutor.execute(acceptRunnable);
                }
                return;
            }
            case 13: {
                // onCaptureProcessProgressed
                PendingCapture pending = ((CaptureCallbackHost) target).pendingCapture;
                ThreadChecks.checkMainThread();
                // Progress only checks aborted and does not mark the request complete, so later
                // image or final results still pass.
                if (!pending.aborted) {
                    CaptureRequest request = pending.request;
                    CaptureTask task = new CaptureTask(request, (Bitmap) value, 1);
                    request.callbackExecutor.execute(task);
                }
                return;
            }
            case 14: {
                PendingCapture pending = ((CaptureCallbackHost) target).pendingCapture;
                ThreadChecks.checkMainThread();
                if (!pending.aborted) {
                    StateChecks.require("onImageCaptured() must be called before onFinalResult()",
                            pending.captureState.future.isDone());
                    pending.markComplete();
                    CaptureOutcome outcome = (CaptureOutcome) value;
                    ThreadChecks.checkMainThread();
                    CaptureRequest request = pending.request;
                    // The outcome reaches the request's callback as kind 16 on the callback
                    // executor.
                    DispatchTask acceptRunnable = new DispatchTask(16, request, outcome);
                    request.callbackExecutor.execute(acceptRunnable);
                }
                return;
            }
            case 15: {
                ((CaptureQueue) target).inFlight.remove((PendingCapture) value);
                return;
            }
            case 16: {
                ChannelCallback listener16 = ((CaptureRequest) target).callback;
                // A request without a callback fails here rather than with a NullPointerException
                // in onResult.
                if (listener16 == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                listener16.onResult((CaptureOutcome) value);
                return;
            }
            case 17: {
                // acceptRunnable
                ChannelCallback listener17 = ((CaptureRequest) target).callback;
                // Both must be non-null, but only the listener is used further: its output file's
                // absolute path goes to its result listener.
                Objects.requireNonNull(listener17);
                Objects.requireNonNull((SharedCallback) value);
                File outputFile17 = listener17.outputFile;
                String absolutePath17 = outputFile17.getAbsolutePath();
                FileResults.deliver(absolutePath17, listener17.resultListener);
                return;
            }
            case 18:
                ((CameraHandle) target).getInfo().getStateSource().removeObserver((Observer) value);
                return;
            case 19: {
                CameraInfoHandle infoHandle = (CameraInfoHandle) target;
                // Registers the listener with the camera info's state source.
                infoHandle.getStateSource().observeForever((StateListener) value);
                return;
            }
            case 20: {
                UseCounter counter = (UseCounter) target;
                CameraHandle camera = (CameraHandle) value;
                synchronized (counter.lock) {
                    // When the last camera leaves, the release future is completed with null and
                    // both the completer and future fields are cleared.
                    counter.users.remove(camera);
                    if (counter.users.isEmpty()) {
                        counter.releaseCompleter.set(null);
                        counter.releaseCompleter = null;
                        counter.releaseFuture = null;
                    }
                }
                return;
            }
            case 21: {
                ValueObserver observer = (ValueObserver) value;
                ImmediateState state = (ImmediateState) target;
                // Passes the value already held by the state's future to the observer.
                observer.onValue(state.future.value);
                return;
            }
            case 22:
                handleSurfaceTermination();
                return;
            case 23: {
                ValueSnapshot pendingValue = ((ObservableHolder) target).source.getValue();
                FutureCompleter completer = (FutureCompleter) value;
                // With no snapshot yet, the completer fails instead of completing with null.
                if (pendingValue == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                } else {
                    completer.set(pendingValue.value);
                }
                return;
            }
            case 24: {
                ValueObserver observer = (ValueObserver) ((Map.Entry) target).getKey();
                ValueSnapshot pendingValue = (ValueSnapshot) value;
                // A null snapshot throws before the observer is called.
                observer.onValue(pendingValue.value);
                return;
            }
            case 25: {
                ValueSnapshot wrapper = ((ObservableHolder) target).source.getValue();
                // Unlike kind 23, a missing snapshot is skipped silently and the observer is not
                // called.
                if (wrapper != null) {
                    StateValue value25 = wrapper.value;
                    ((ValueObserver) value).onValue(value25);
                }
                return;
            }
            case 26:
                ((ResultRelay) target).delegate.success(value);
                return;
            case 27: {
                PlatformChannel channel = ((ChannelHost) target).channel;
                // With no channel the error is dropped; otherwise the JSON object is sent as a
                // string with no result handler.
                if (channel != null) {
                    JSONObject jsonObject = (JSONObject) value;
                    channel.invoke("notifyError", jsonObject.toString(), null);
                }
                return;
            }
            case 28: {
                ChannelReply reply = new ChannelReply(2);
                // The message list is the channel object followed by the posted string, in that
                // order.
                Object[] outputs = new Object[2];
                ScriptChannel channel1 = (ScriptChannel) target;
                ScriptChannelApi api = channel1.api;
                outputs[0] = channel1;
                outputs[1] = (String) value;
                ApiRegistrar registrar = api.registrar;
                ChannelCodec codec = registrar.getCodec();
                // The call goes out on the registrar's messenger with the registrar's codec; the
                // reply is handled by a ReplyHandler of kind 28.
                new ChannelCallback(
                        registrar.messenger,
                        ReplyHandler.POST_MESSAGE_CHANNEL,
                        codec, null
                ).send(ArrayHelpers.toList(outputs), new ReplyHandler(28, reply));
                return;
            }
            default: {
                CombinedSource sourceProvider = (CombinedSource) target;
                SourceCallback sourceCallback = new SourceCallback(3, sourceProvider);
                // A new observer is built on every run, wrapping a callback bound to this
                // CombinedSource.
                ObserverAdapter observer = new ObserverAdapter(1, sourceCallback);
                LiveData source = (LiveData) value;
                if (source == null) {
                    throw new NullPointerException("source cannot be null");
                }
                CombinedSource.Source sourceWrapper = new CombinedSource.Source(source, observer);
                // Adds the source at the end of the map unless it is already registered.
                LinkedEntryMap sources = sourceProvider.sources;
                LinkedEntry existingEntry = sources.getEntry(source);
                // An existing registration supplies its stored wrapper; a new entry leaves
                // existing null, which the checks below rely on.
                Object existing = null;
                if (existingEntry != null) {
                    existing = existingEntry.value;
                } else {
                    LinkedEntry newEntry = new LinkedEntry(source, sourceWrapper);
                    // The size is counted before linking; an empty map gets the entry as both head
                    // and tail, otherwise it is linked after the old tail.
                    sources.size++;
                    LinkedEntry last = sources.tail;
                    if (last == null) {
                        sources.head = newEntry;
                        sources.tail = newEntry;
                    } else {
                        last.next = newEntry;
                        newEntry.previous = last;
                        sources.tail = newEntry;
                    }
                }
                CombinedSource.Source existingWrapper = (CombinedSource.Source) existing;
                if (existingWrapper != null && existingWrapper.observer != observer) {
                    throw new IllegalArgumentException("This source was already added with the different observer");
                }
                // The wrapper is handed to the source right away only when the source is new and
                // the combined source has active observers.
                if (existingWrapper == null && sourceProvider.hasActiveObservers()) {
                    source.observeForever(sourceWrapper);
                }
                return;
            }
        }
    }

    /**
     * Waits for the surface to terminate, then logs the decremented total and the used count; any
     * failure is logged with the captured stack trace and rethrown.
     */
    private void handleSurfaceTermination() {
        PendingSurface surface = (PendingSurface) target;
        String stackTrace = (String) value;
        try {
            // get() blocks until the termination future completes or fails.
            surface.terminationFuture.get();
            surface.logCounts(PendingSurface.totalCount.decrementAndGet(), "Surface terminated",
                    PendingSurface.usedCount.get());
        } catch (Exception e) {
            Logger.error("DeferrableSurface",
                    "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
            synchronized (surface.lock) {
                // The closed flag and the use count are read under the surface's lock, so the
                // message shows one consistent state.
                String message = String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface, surface.closed, surface.useCount);
                throw new IllegalArgumentException(message, e);
            }
        }
    }
}
