// Stand-in for the data-binding runtime library: ObservableBoolean.
package android.databinding;

import java.io.Serializable;

/** A boolean that notifies its observers when it changes. */
public class ObservableBoolean extends BaseObservable implements Serializable {
    /**
     * Only Serializable here; the library's class is also Parcelable.
     */
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
