// Stand-in for the data-binding runtime library: ObservableField.
package android.databinding;

import java.io.Serializable;

/** A value that notifies its observers when a different object is set. */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
