/*
 * Checks the title bar's search and message entries. A keyword typed into the search bar's inner
 * EditText and sent with the search editor action must open the search screen with that keyword
 * and hide the bar. Signed out, the message icon leads to the account screen; signed in, its dot
 * depends on unread rows, which the last test deletes from messages, comments and event comments.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MSGPageActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The title bar's search button and message icon with its unread dot. */
public class MainEntriesTest extends ScreenTestBase {

    @Test
    public void theSearchButtonOpensTheSearchBarAndAKeywordOpensTheSearchScreen() {
        MainActivity main = startMain();
        View bar = main.findViewById(R.id.search_view);
        click(main.findViewById(R.id.iv_search_main));
        assertTrue(bar.isShown());
        // Reached by position, the bar's first child's first child, so a layout change there
        // breaks the cast.
        EditText query = (EditText) ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(0);
        query.setText("宅舞");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("宅舞", opened(main, SearchActivity.class).getStringExtra("SEARCH"));
        assertFalse(bar.isShown());
    }

    @Test
    public void signedOutTheMessageIconOpensTheAccountScreen() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.miv_msg));
        opened(main, AccountActivity.class);
        assertFalse(dotShows(main));
    }

    /**
     * Native graphics renders real pixels, which dotShows reads; the legacy mode does not draw
     * them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signedInTheMessageIconOpensTheMessagesAndItsDotShowsUnreadOnes() {
        MainActivity main = startSignedIn(2);
        waitUntil("the unread dot shows", () -> dotShows(main));
        click(main.findViewById(R.id.miv_msg));
        follow(main, MSGPageActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withNothingUnreadTheDotStaysHidden() {
        server.store().remove("messages", m -> m.get("isRead").getAsInt() == 0);
        server.store().remove("comments", c -> c.get("isExamine").getAsInt() == 0);
        server.store().remove("eventComments", c -> c.get("isExamine").getAsInt() == 0);
        MainActivity main = startSignedIn(2);
        // A fixed wait rather than a condition, since the check is that nothing appears.
        idle(1000);
        assertFalse(dotShows(main));
    }

    /** Whether the red dot is drawn at the message icon's top right corner. */
    private static boolean dotShows(MainActivity main) {
        View icon = main.findViewById(R.id.miv_msg);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        // Density is truncated to an int, so at 2.0 the pixel read is 20px in from the right edge
        // and 20px down; its colour must match exactly, alpha included.
        int dp = (int) main.getResources().getDisplayMetrics().density;
        return drawn.getPixel(icon.getWidth() - 10 * dp, 10 * dp) == 0xffef341c;
    }
}
