/*
 * Checks the story pages. Each page shows its background, plays its narration when reading aloud
 * is on, and shows its page number. The banner sits inside the main layout. Next and previous wrap
 * within 50 pages, and three tap spots play the page's sounds. Home and the back key reset the
 * page index to zero and finish the activity. With reading off, no player is created.
 */
package com.lantatra.learnanimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.util.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoryPageActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void firstPageShowsBackgroundNarrationNumberAndBanner() {
        StoryPageActivity pages = Screens.pages();

        assertPage(pages, 1);
        ViewGroup layout = pages.findViewById(R.id.layout);
        // The banner container is a direct child of the page layout.
        assertSame(layout, pages.findViewById(R.id.adview_layout).getParent());
    }

    @Test
    public void nextAndPreviousWrapWithinFiftyPages() {
        StoryPageActivity pages = Screens.pages();

        // Going back from page 1 wraps to page 50, and forward from 50 wraps to 1.
        pages.previous.performClick();
        assertPage(pages, 50);
        pages.next.performClick();
        assertPage(pages, 1);
        pages.next.performClick();
        assertPage(pages, 2);
    }

    @Test
    public void tapSpotsPlayThePageSounds() {
        StoryPageActivity pages = Screens.pages();
        pages.next.performClick();

        // On page 2 the three tap areas play ey2, ee2 and ez2, in area order 0, 1, 2.
        String[] sounds = {"ey2", "ee2", "ez2"};
        for (int i = 0; i < sounds.length; i++) {
            pages.area.get(i).performClick();
            assertEquals(Screens.raw(sounds[i]), Screens.playing(pages));
        }
    }

    @Test
    public void homeAndBackKeyReturnToPageOne() {
        StoryPageActivity pages = Screens.pages();
        pages.next.performClick();
        pages.home.performClick();
        // Leaving through home resets the shared index, so the next visit starts at page 1 again.
        assertEquals(0, State.pageIndex);
        assertTrue(pages.isFinishing());

        pages = Screens.pages();
        pages.next.performClick();
        pages.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, State.pageIndex);
        assertTrue(pages.isFinishing());
    }

    @Test
    public void pageIsSilentWhenNotReadingAloud() {
        // Set before the pages open, since the player is chosen while the page loads.
        State.isReadForme = false;
        StoryPageActivity pages = Screens.pages();

        // Null means no player was ever created, not merely a paused one.
        assertNull(ReflectionHelpers.getField(pages, "player"));
    }

    private static void assertPage(StoryPageActivity pages, int n) {
        View layout = pages.findViewById(R.id.layout);
        // The page's layout background, the "ez" narration and the numbered caption must all use
        // the same page number.
        assertEquals(Screens.raw("liste" + n), shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(Screens.raw("ez" + n), Screens.playing(pages));
        assertEquals("第" + n + "张", pages.mShowTextView.getText().toString());
    }
}
