// The example host: plays the game host's part under Robolectric, outside the test suite. It builds an
// activity, sets OpenSDK.s_activity, and for each line of a calls file (-Dcalls=…, else
// example/calls.txt) calls Vivo's public static method of that name with the rest of the line as its
// argument, as the host's script bridge does. After each call it runs the main looper and starts any
// activity that the plug-in started; it prints every log line, callback and toast, and what a call returns.
package com.pelsania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.OpenSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        // Every Log line goes to standard output as it is written, so plug-in logs, host callbacks
        // and toasts print in the order they happen.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must be set before the first call, because the host bridge does its work, toasts
        // included, on this activity.
        OpenSDK.s_activity = activity;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The path comes from the system property calls, else example/calls.txt, and is taken
        // relative to the working directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // The line is split at the first space only, so a JSON argument keeps its inner
            // spaces. A line with no space calls the method that takes no argument.
            String[] call = line.trim().split(" ", 2);
            call(call[0], call.length > 1 ? call[1] : null);
            // Delayed tasks run too, so a splash's or reward video's timer ends before the next
            // line.
            looper.runToEndOfTasks();
            Intent intent;
            // Robolectric only records startActivity, so each started activity is built here with
            // its intent. The loop also picks up activities that those activities start.
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                String name = intent.getComponent().getClassName();
                System.out.println("< started " + name);
                Activity started = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                looper.runToEndOfTasks();
                System.out.println("< " + name + (started.isFinishing() ? " finished" : " still running"));
            }
        }
    }

    /**
     * This matches by name and by count: one parameter if the line had text after the name, none
     * otherwise. The first match wins.
     */
    private static void call(String name, String argument) throws Exception {
        for (Method method : Vivo.class.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != (argument == null ? 0 : 1)) {
                continue;
            }
            // The target is null, so only static methods can be called. An int parameter gets the
            // text parsed, so "showAds -1" passes -1, and text that is not a number throws.
            Object result = argument == null ? method.invoke(null)
                    : method.invoke(null, method.getParameterTypes()[0] == int.class ? Integer.parseInt(argument) : argument);
            if (method.getReturnType() != void.class) {
                System.out.println("< " + name + " returned " + result);
            }
            return;
        }
        System.out.println("< no such call: " + name);
    }
}
