/*
 * An observable value holder fed by other holders, its sources, kept in order of adding.
 */
package sources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import maps.LinkedEntryMap;

public final class CombinedSource extends MutableLiveData<Object> {

    public final LinkedEntryMap sources = new LinkedEntryMap();

    /**
     * An added source paired with the observer it was added with; each value of the source is
     * passed to that observer.
     */
    public static final class Source implements Observer<Object> {

        public final LiveData<?> source;
        public final Observer<Object> observer;

        public Source(LiveData<?> source, Observer<Object> observer) {
            this.source = source;
            this.observer = observer;
        }

        @Override
        public void onChanged(Object value) {
            observer.onChanged(value);
        }
    }
}
