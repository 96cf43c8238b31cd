/*
 * Checks that MainActivity is the package's launch activity and that each of its nine list entries
 * starts the matching screen. Each screen is then built from the started intent, to prove it can
 * be created.
 */
package com.brilemex.internetgratis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.brilemex.internetgratis.ssh.AkashiroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryStartsItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this fails if another activity
        // becomes the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listEntries);
        String[] screens = {"bolivia", "chile", "colombia", "elsalvador", "guatemala", "honduras", "mexico", "peru"};

        assertEquals(9, list.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            shadowOf(list).performItemClick(i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Indexes 0 to 7 follow the country order of SCREENS in MainActivity, and index 8 is
            // AkashiroActivity.
            String expected = i < 8
                    ? "com.brilemex.internetgratis.paises." + screens[i] + ".SplashScreenActivity"
                    : AkashiroActivity.class.getName();
            assertEquals(expected, started.getComponent().getClassName());
            // setup runs the full create, start and resume cycle, so a screen that crashes on
            // launch fails this test.
            Robolectric.buildActivity(Class.forName(expected).asSubclass(Activity.class), started).setup();
        }
    }
}
