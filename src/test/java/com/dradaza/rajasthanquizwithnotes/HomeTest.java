package com.dradaza.rajasthanquizwithnotes;

import static org.junit.Assert.assertEquals;

import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    // The launcher opens both databases and shows the home's entries; the MCQ-bookmark and
    // continue-reading entries wait until there is something to show.
    @Test
    public void launchShowsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        assertEquals(Arrays.asList("राजस्थान Quiz with Notes", "Quiz", "PDF Notes", "One Liners", "PDF Bookmarks"),
                Ui.texts(activity.getWindow().getDecorView()));
        assertEquals(2, MainActivity.DBHelper.getAllCategories().size());
    }
}
