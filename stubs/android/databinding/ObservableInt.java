// Stand-in for the data-binding runtime library: ObservableInt.
package android.databinding;

import java.io.Serializable;

/** An int that notifies its observers when it changes. */
public class ObservableInt extends BaseObservable implements Serializable {
    /**
     * Only Serializable here; the library's class is also Parcelable.
     */
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
