/*
 * Robolectric tests that reach the one-liner screens through real navigation. openSets clicks the
 * home entry and builds the list activity from the Intent that click started. Started activities
 * are taken from the shadow's queue rather than really launched, and each next screen is built by
 * hand from that Intent. The second test checks that an ad-gated row starts nothing until the
 * looper runs, then opens its set.
 */
package com.dradaza.rajasthanquizwithnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.activity.p_oneliner_landing;
import com.dradaza.rajasthanquizwithnotes.activity.p_oneliner_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneLinerTest {

    private p_oneliner_main openSets() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(home.findViewById(R.id.tvQue));
        // getNextStartedActivity removes the Intent from the queue, so a later call sees only
        // newer starts.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(p_oneliner_main.class, intent).setup().get();
    }

    private ListView list(android.app.Activity activity) {
        return activity.findViewById(R.id.list);
    }

    // A set opens with its own questions and answers; a row shares and copies them.
    @Test
    public void setShowsItsQuestionsWithShareAndCopy() {
        p_oneliner_main sets = openSets();
        ListView rows = list(sets);
        // Thirteen sets are expected in the list.
        assertEquals(13, rows.getAdapter().getCount());
        Ui.click(Ui.find(rows, "राजस्थान One Liner - 2"));
        Intent intent = shadowOf(sets).getNextStartedActivity();
        assertEquals("राजस्थान One Liner - 2", intent.getStringExtra("title"));

        p_oneliner_landing landing = Robolectric.buildActivity(p_oneliner_landing.class, intent).setup().get();
        // Set 2 is index 1 of the static arrays, and its first pair fills the first row.
        String question = p_oneliner_landing.Question[1][0], answer = p_oneliner_landing.Answer[1][0];
        assertEquals("राजस्थान One Liner - 2", Ui.texts(landing.findViewById(R.id.apptitle)).get(0));
        assertEquals(java.util.List.of(question, answer), Ui.texts(list(landing).getChildAt(0)));

        Ui.click(list(landing).getChildAt(0).findViewById(R.id.share));
        // Sharing and copying are both expected to use this one string, built from the first row's
        // question and answer.
        String text = "Questions:\n" + question + "\nAnswer:\n" + answer;
        Intent share = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        Ui.click(list(landing).getChildAt(0).findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) landing.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("You have copied data!", ShadowToast.getTextOfLatestToast());
    }

    // Sets 3, 7, 12 and 13 open once the interstitial ad is closed, and open again when tapped again.
    @Test
    public void adGatedSetOpensAfterTheAd() {
        p_oneliner_main sets = openSets();
        Ui.idle();
        ListView rows = list(sets);
        // Taps the third row, index 2, which is set 3.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // peekNextStartedActivity looks without consuming, so the same Intent can still be taken
        // once the looper has run.
        assertNull("waits for the ad", shadowOf(sets).peekNextStartedActivity());
        Ui.idle();
        assertEquals("राजस्थान One Liner - 3", shadowOf(sets).getNextStartedActivity().getStringExtra("title"));
        // The tapped index is expected in the static indexvalue.
        assertEquals(2, p_oneliner_main.indexvalue);
        // A second tap on the same row must open the set again after the looper runs.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Ui.idle();
        assertEquals("an ad already shown blocks nothing", "राजस्थान One Liner - 3",
                shadowOf(sets).getNextStartedActivity().getStringExtra("title"));
    }
}
