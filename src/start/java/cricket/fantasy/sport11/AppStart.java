package cricket.fantasy.sport11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cricket.fantasy.sport11.activity.SplashScreenActivity;
import stubs.backend.BackendServer;

/**
 * The start: Robolectric is the Android host here. This starts the backend stand-in (unless
 * sport11.baseUrl names a running backend), launches SplashScreenActivity as the launcher would,
 * follows the activities it starts, and prints where the app arrived and what the screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // a given sport11.baseUrl is a backend already running, such as the stand-in started alone
        BackendServer backend = System.getProperty("sport11.baseUrl") != null ? null
                : BackendServer.start(Integer.getInteger("sport11.backendPort", 0));
        if (backend != null) System.setProperty("sport11.baseUrl", backend.baseUrl());
        System.out.println("backend at " + System.getProperty("sport11.baseUrl"));
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                deadline = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(20);
        }
        System.out.println("arrived at " + activity.getClass().getSimpleName() + "; the screen shows:");
        print(activity.getWindow().getDecorView());
        if (backend != null) backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText(), hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null)
                System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "[" + hint + "]"));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
