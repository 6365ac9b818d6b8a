/*
 * Launches whichever activity the manifest marks as the launcher and prints the visible text of
 * its view tree. start resolves the launch intent and builds the activity through setup, and print
 * walks the content view depth first. print appends one line per visible TextView; Buttons are
 * included, since Button extends TextView.
 */
package com.dalsarix.norromex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: resolves the manifest's MAIN/LAUNCHER intent,
 * starts that activity and prints what its screen shows. Not part of the default test run; the
 * README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The call gives null when the manifest has no launcher activity; the next line then fails
        // with NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on, so the activity gets the same intent that a launcher tap
        // would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StringBuilder screen = new StringBuilder("Started " + launcher.getName() + ": " + activity.getTitle() + "\n");
        print(activity.findViewById(android.R.id.content), screen);
        System.out.print(screen);
    }

    private static void print(View view, StringBuilder screen) {
        // A view that is not visible is skipped together with all its children, so the output
        // holds only what a user would see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            screen.append("  [").append(view.getClass().getSimpleName()).append("] ")
                    .append(((TextView) view).getText()).append('\n');
        }
        // A view can be both a TextView and a ViewGroup only in custom classes; both checks run,
        // so such a view would print and still be descended.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), screen);
            }
        }
    }
}
