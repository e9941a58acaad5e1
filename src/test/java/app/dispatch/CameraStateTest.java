/*
 * Drives DispatchTask with one kind number per scenario and checks the effect each kind has on
 * camera state, use counts, value snapshots and combined sources. Several tests read the shared
 * seen list, which observers and listeners fill with what they receive. Each test runs its tasks
 * in order and then checks state, because a later run depends on what an earlier one registered,
 * removed or set. The kinds below 99 cover the state source, the use counter and snapshots; kind
 * 99 adds sources to a CombinedSource.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import app.input.ObservableHolder;

import camera.CameraHandle;
import camera.ImmediateState;
import camera.StateListener;
import camera.StateValue;
import camera.UseCounter;
import camera.ValueObserver;
import camera.ValueSnapshot;

import futures.FutureCompleter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sources.CombinedSource;

/**
 * Robolectric supplies the Android main looper that LiveData's setValue and observeForever
 * require.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStateTest {

    private final List<Object> seen = new ArrayList<>();
    private final ValueObserver observer = seen::add;
    private final StateValue value = new StateValue();
    private final MutableLiveData<StateValue> stateSource = new MutableLiveData<>();
    /**
     * Nested lambdas: getInfo returns an info handle whose getStateSource returns stateSource, so
     * the kind 19 and kind 18 tasks reach the same source.
     */
    private final CameraHandle camera = () -> () -> stateSource;

    @Test
    public void listenerRegistersAndObserverLeavesTheStateSource() {
        StateListener listener = seen::add;
        // Kind 19 takes the info handle and registers the listener on its state source, so the
        // next setValue reaches seen.
        new DispatchTask(19, camera.getInfo(), listener).run();
        stateSource.setValue(value);
        assertEquals(List.of(value), seen);

        // Kind 18 takes the camera itself and removes the listener, so the second value never
        // reaches seen.
        new DispatchTask(18, camera, listener).run();
        stateSource.setValue(new StateValue());
        assertEquals(List.of(value), seen);
    }

    @Test
    public void lastUserCompletesTheRelease() throws Exception {
        UseCounter counter = new UseCounter();
        FutureCompleter release = new FutureCompleter();
        counter.releaseCompleter = release;
        counter.releaseFuture = release.future;
        CameraHandle other = () -> null;
        counter.users.add(camera);
        counter.users.add(other);

        // While another user remains, removing camera neither completes the release nor clears the
        // completer.
        new DispatchTask(20, counter, camera).run();
        assertSame(release, counter.releaseCompleter);
        assertTrue(!release.future.isDone());

        // Removing the last user empties the set, completes the release future with null and
        // clears both release fields.
        new DispatchTask(20, counter, other).run();
        assertTrue(counter.users.isEmpty());
        assertNull(release.future.get());
        assertNull(counter.releaseCompleter);
        assertNull(counter.releaseFuture);
    }

    @Test
    public void observersGetHeldValues() {
        new DispatchTask(21, new ImmediateState(new ValueSnapshot(value)), observer).run();
        // Kind 24 passes the snapshot's value to the observer held as the entry's key; a null
        // snapshot throws NullPointerException.
        new DispatchTask(24, new AbstractMap.SimpleEntry<>(observer, null), new ValueSnapshot(value)).run();
        assertThrows(NullPointerException.class,
                () -> new DispatchTask(24, new AbstractMap.SimpleEntry<>(observer, null), null).run());

        MutableLiveData<ValueSnapshot> source = new MutableLiveData<>();
        new DispatchTask(25, new ObservableHolder(source), observer).run();
        source.setValue(new ValueSnapshot(value));
        // The two kind 25 runs, before and after setValue, add one value between them, so seen
        // ends with three.
        new DispatchTask(25, new ObservableHolder(source), observer).run();
        assertEquals(List.of(value, value, value), seen);
    }

    @Test
    public void completerGetsSnapshotValueOrFails() throws Exception {
        MutableLiveData<ValueSnapshot> source = new MutableLiveData<>();
        FutureCompleter empty = new FutureCompleter();
        // A holder with no value yet fails the completer with IllegalStateException rather than
        // leaving it pending.
        new DispatchTask(23, new ObservableHolder(source), empty).run();
        ExecutionException failure = assertThrows(ExecutionException.class, empty.future::get);
        assertTrue(failure.getCause() instanceof IllegalStateException);
        assertEquals("Observable has not yet been initialized with a value.", failure.getCause().getMessage());

        source.setValue(new ValueSnapshot(value));
        FutureCompleter held = new FutureCompleter();
        new DispatchTask(23, new ObservableHolder(source), held).run();
        // Once the source holds a snapshot, the completer gets the state value inside it, not the
        // snapshot.
        assertSame(value, held.future.get());
    }

    @Test
    public void addedSourceFeedsAnActiveCombinedSource() {
        CombinedSource combined = new CombinedSource();
        combined.observeForever(seen::add);
        MutableLiveData<StateValue> first = new MutableLiveData<>();
        MutableLiveData<StateValue> second = new MutableLiveData<>();
        // Because combined is observed, each added source is observed at once; entries link in
        // order of adding, first at head and second at tail.
        new DispatchTask(99, combined, first).run();
        new DispatchTask(99, combined, second).run();

        assertEquals(2, combined.sources.size);
        assertSame(first, combined.sources.head.key);
        assertSame(second, combined.sources.tail.key);
        assertSame(combined.sources.head, combined.sources.tail.previous);
        // A value set on second passes through its entry to combined and on to seen.
        second.setValue(value);
        assertSame(value, combined.getValue());
        assertEquals(List.of(value), seen);
    }

    @Test
    public void inactiveCombinedSourceOnlyRecordsAndRefusesBadSources() {
        CombinedSource combined = new CombinedSource();
        MutableLiveData<StateValue> source = new MutableLiveData<>();
        // With no observer on combined, the source is only recorded, so its value never reaches
        // combined.
        new DispatchTask(99, combined, source).run();
        assertEquals(1, combined.sources.size);
        assertFalse(source.hasObservers());
        source.setValue(value);
        assertNull(combined.getValue());

        NullPointerException noSource = assertThrows(NullPointerException.class,
                () -> new DispatchTask(99, combined, null).run());
        assertEquals("source cannot be null", noSource.getMessage());
        // Adding the same source again throws and leaves the count at one.
        IllegalArgumentException again = assertThrows(IllegalArgumentException.class,
                () -> new DispatchTask(99, combined, source).run());
        assertEquals("This source was already added with the different observer", again.getMessage());
        assertEquals(1, combined.sources.size);
    }
}
