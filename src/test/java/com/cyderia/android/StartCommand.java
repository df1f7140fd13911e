package com.cyderia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyderia.android.widget.WidgetJobsTest;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (README): BWApplication from the manifest, the launcher activity, the permissions it asks
 * for granted, each screen it opens followed; prints the last screen as text and the server stand-in's
 * request log. {@code -Dstart.open=} a URL (given to the launcher as a pushed link is) or an activity class
 * (opened as another app would open it). Its name keeps it out of the normal test run:
 * {@code mvn -q test -Dtest=StartCommand [-Dstart.open=...] [-Dserver.data=DIR]}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWApplication.class,
        shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class StartCommand {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Empty opens the launcher as it is; a value containing ':' is taken as a URL for the
        // launcher, and anything else as an activity class name.
        String open = System.getProperty("start.open", "");
        Intent intent;
        if (open.isEmpty() || open.contains(":")) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The launcher intent is copied and its class pinned, so the URL set below reaches the
            // launcher activity rather than whatever activity would resolve that URL.
            intent = new Intent(main).setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
            if (!open.isEmpty()) {
                intent.setData(Uri.parse(open));
            }
        } else {
            intent = new Intent().setClassName(app, open);
        }
        Activity screen = null;
        // At most 10 screens are followed, so a screen that keeps starting another still ends the
        // run. The loop also stops when nothing more is started or a launch fails.
        for (int i = 0; intent != null && i < 10; i++) {
            Activity next = launch(app, intent);
            if (next == null) {
                break;
            }
            screen = next;
            out("open " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                out("grant " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so
                // every asked permission is reported as granted.
                int[] results = new int[asked.requestedPermissions.length];
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
            settle();
            // the system's permission screen, answered above
            do {
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        }
        out("");
        out("screen " + screen.getClass().getName() + ":");
        print(screen.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        out("");
        out("server requests (" + MtopGateway.DATA_PROPERTY + "=" + System.getProperty(MtopGateway.DATA_PROPERTY) + "):");
        for (String line : MtopGateway.requestLog()) {
            out("  " + line);
        }
    }

    /** Starts the activity that answers the intent, as the system would; null where none is built. */
    private static Activity launch(Application app, Intent intent) {
        // MATCH_DEFAULT_ONLY resolves the way startActivity does. An intent with an explicit
        // component but no manifest match is still built from its class name below.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null && intent.getComponent() == null) {
            out("open " + intent + ": no activity answers it");
            return null;
        }
        String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
        try {
            // setup() takes the activity through create, start, resume and visible, as a real
            // launch would.
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            out("open " + name + ": not in the build");
        } catch (RuntimeException e) {
            out("open " + name + " failed: " + e);
        }
        return null;
    }

    /** Lets the main thread (its clock moving on, so delayed tasks run) and the start's background jobs (requests among them) run for a while. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms give one second of main-looper clock and about one second of real
        // time for background threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE views are skipped, together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            String name;
            try {
                // Ids made at runtime or outside the app's resources have no entry name, so the
                // number is printed instead.
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                name = String.valueOf(view.getId());
            }
            line.append(" #").append(name);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            line.append(" ").append(((WebView) view).getUrl());
        }
        out(line.toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void out(String line) {
        System.out.println("[start] " + line);
    }
}
