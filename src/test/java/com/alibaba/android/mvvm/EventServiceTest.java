/*
 * Builds an activity with two view models under it and checks how events move between them. A
 * local event goes first to the dispatching model, then to its sibling, then to the activity. A
 * downward event goes from the activity to its models. Each stops at the first onInterceptEvent
 * that returns true. Remote events reach only those that registered the id, and no longer reach a
 * receiver after it is destroyed.
 */
package com.alibaba.android.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mvvm.event.ILocalEventService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EventServiceTest {
    /** Records the events it is asked to intercept and consumes the one it handles. */
    public static class HostActivity extends MVVMBaseActivity {
        final List<String> got = new ArrayList<>();
        /**
         * Event id the activity consumes; set after create and before any dispatch.
         */
        int handles;

        @Override
        public boolean onInterceptEvent(int eventID, Object object) {
            got.add(eventID + ":" + object);
            // Returning true consumes the event; every assertion below depends on this to stop an
            // event from travelling further.
            return eventID == handles;
        }
    }

    static class Model extends MVVMBaseViewModel {
        final List<String> got = new ArrayList<>();
        final int handles;

        /**
         * Both models here take the activity as their parent.
         */
        Model(ILocalEventService parent, int handles) {
            super(parent);
            this.handles = handles;
        }

        @Override
        public boolean onInterceptEvent(int eventID, Object object) {
            got.add(eventID + ":" + object);
            return eventID == handles;
        }
    }

    @Test
    public void localEventsTravelTheTreeAndRemoteOnesTheBus() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create();
        HostActivity activity = controller.get();
        activity.handles = 3;
        Model first = new Model(activity, 1);
        Model second = new Model(activity, 2);

        // up: the sibling handles it; then the activity, since no model does
        assertTrue(first.dispatchLocalEvent(2, "a"));
        // Id 3: first and second both record and decline it, so it reaches the activity, which
        // handles 3.
        assertTrue(first.dispatchLocalEvent(3, "b"));
        assertEquals("[2:a, 3:b]", second.got.toString());
        assertEquals("[3:b]", activity.got.toString());
        // down: from the activity to the model that handles it
        assertTrue(activity.dispatchRecurseDownward(1, "c"));
        assertEquals("[2:a, 3:b, 1:c]", first.got.toString());

        // remote: registered ids arrive through the bus; a consumed event goes no further
        activity.registerRemoteEvent(3);
        second.registerRemoteEvent(3, 4);
        // The activity and second both registered 3, but only the activity records 3:d. The
        // activity is therefore asked first, and consuming the event ends the delivery.
        first.dispatchRemoteEvent(3, "d");
        first.dispatchRemoteEvent(4, "e");
        assertEquals("[3:b, 3:d]", activity.got.toString());
        assertEquals("[2:a, 3:b, 4:e]", second.got.toString());
        // After destroy, the activity no longer receives id 3, as the last assertion shows.
        controller.destroy();
        second.destroy();
        first.dispatchRemoteEvent(3, "f");
        assertEquals("[3:b, 3:d]", activity.got.toString());
    }
}
