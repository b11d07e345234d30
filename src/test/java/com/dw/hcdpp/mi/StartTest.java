/*
 * Drives the app's start under Robolectric and prints each screen's view tree.
 * launcherLeadsToTheGame picks the first Activity, sets it up, and idles the main looper for five
 * seconds of simulated time. It prints the decor view through print, then takes the next Activity
 * the application was asked to start, and repeats this for at most six screens. With no activity
 * property, a start that throws fails the test, and the last screen shown must be GAME. With the
 * property set, a throw is printed and the test returns without asserting.
 */
package com.dw.hcdpp.mi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's launcher (or, with -Dactivity=class, another Activity of the
 * manifest, as an Intent from another app would), through its lifecycle, then each screen it starts in turn,
 * printing every screen shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The class name that the last shown screen must have when the test starts from the launcher.
     */
    private static final String GAME = "com.game.GameActivity";

    @Test
    public void launcherLeadsToTheGame() throws Exception {
        // The empty default chooses the launcher path, and any other value is taken as an Activity
        // class name in the app's own package.
        String asked = System.getProperty("activity", "");
        Intent intent;
        if (asked.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // The start point is only unambiguous if the manifest declares exactly one launcher
            // Activity for this package.
            assertEquals("one launcher in the manifest", 1, found.size());
            intent = main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        } else {
            // NEW_TASK matches a start that comes from outside the app, which is the case this
            // branch imitates.
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), asked)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<String> shown = new ArrayList<>();
        // The loop stops when no further Activity was started or after six screens, which bounds a
        // chain of screens that keep starting each other.
        for (int i = 0; intent != null && i < 6; i++) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            } catch (RuntimeException e) {
                if (asked.isEmpty()) {
                    throw e;
                }
                System.out.println("== screen " + intent.getComponent().getClassName() + " stopped: " + e);
                return;
            }
            // Five seconds of simulated time lets delayed posts on the main looper run before the
            // screen is printed and the next start is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            shown.add(activity.getClass().getName());
            System.out.println("== screen " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
            // getNextStartedActivity removes the start it returns, so each started Intent is
            // visited once, and null ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (asked.isEmpty()) {
            assertEquals(GAME, shown.get(shown.size() - 1));
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry behind it, such as one set in code, throws
            // NotFoundException here, so the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children are printed two spaces deeper than their parent, so the output reads as an
        // indented tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
