/*
 * Runs every test once for each of the eight country packages. Each package's SplashScreenActivity
 * is loaded by name and taken through setup in the constructor, so every run gets a freshly
 * resumed activity. The tests check that the Up arrow leads to MainActivity, that the frame
 * animation follows window focus, and what toast the enter button shows. Guatemala's toast has
 * different wording and styling from the other seven.
 */
package com.brilemex.internetgratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The eight country screens, each as Robolectric builds it from the manifest. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The "{0}" name makes each run report under its country, for example
     * upArrowLeadsBackToTheLauncher[chile].
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {{"bolivia"}, {"chile"}, {"colombia"}, {"elsalvador"},
                {"guatemala"}, {"honduras"}, {"mexico"}, {"peru"}});
    }

    private final String pais;
    private final ActivityController<? extends AppCompatActivity> controller;

    public SplashScreenActivityTest(String pais) throws Exception {
        this.pais = pais;
        String name = "com.brilemex.internetgratis.paises." + pais + ".SplashScreenActivity";
        // Class.forName throws if a package has no SplashScreenActivity, and asSubclass throws if
        // that class is not an AppCompatActivity. Either way every test for that country fails.
        controller = Robolectric.buildActivity(Class.forName(name).asSubclass(AppCompatActivity.class)).setup();
    }

    @Test
    public void upArrowLeadsBackToTheLauncher() {
        AppCompatActivity activity = controller.get();
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // clickMenuItem is true only when the home item was handled. The parent is resolved from
        // the activity's declared parent in the manifest, not from a started intent.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void animationRunsOnlyWhileTheWindowHasFocus() {
        AnimationDrawable animation = (AnimationDrawable)
                controller.get().findViewById(R.id.animationImageViewGt).getBackground();
        // At least two frames shows the background is a real frame animation and not a single
        // image.
        assertTrue(animation.getNumberOfFrames() >= 2);

        // windowFocusChanged calls the activity's onWindowFocusChanged. The animation starts when
        // focus is gained and stops when it is lost, not when the activity is resumed or paused.
        controller.windowFocusChanged(true);
        assertTrue(animation.isRunning());
        controller.windowFocusChanged(false);
        assertFalse(animation.isRunning());
    }

    @Test
    public void enterShowsTheComingSoonToast() {
        AppCompatActivity activity = controller.get();
        activity.findViewById(R.id.btnGtEnter).performClick();

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        // Guatemala writes "disponible" in lower case and styles the message text white, bold and
        // monospace. The other countries use the capitalised text and the mcd_toast_background
        // drawable.
        if (pais.equals("guatemala")) {
            assertEquals("Pronto estara disponible", ShadowToast.getTextOfLatestToast());
            TextView message = (TextView) toast.getView().findViewById(android.R.id.message);
            assertEquals(Color.WHITE, message.getCurrentTextColor());
            assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), message.getTypeface());
        } else {
            assertEquals("Pronto estara Disponible", ShadowToast.getTextOfLatestToast());
            // The ConstantState is compared because getDrawable returns a new Drawable on every
            // call, while drawables loaded from the same resource share one state.
            assertEquals(activity.getDrawable(R.drawable.mcd_toast_background).getConstantState(),
                    toast.getView().getBackground().getConstantState());
        }
    }
}
