package com.dradaza.rajasthanquizwithnotes;

import android.view.View;

import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start here: Robolectric hosts MainActivity as Android would launch it. Prints what its
 * screen shows and saves a picture of it to target/start.png. Run it with the README's start
 * command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + String.join(" | ", Ui.texts(screen)));
        System.out.println("Picture: " + Ui.savePng(screen, "start.png").getAbsolutePath());
    }
}
