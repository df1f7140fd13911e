// Stand-in for the data-binding runtime library: ObservableFloat.
package android.databinding;

import java.io.Serializable;

/** A float that notifies its observers when it changes. */
public class ObservableFloat extends BaseObservable implements Serializable {
    /**
     * Only Serializable here; the library's class is also Parcelable.
     */
    private float mValue;

    public ObservableFloat() {
    }

    public ObservableFloat(float value) {
        mValue = value;
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
