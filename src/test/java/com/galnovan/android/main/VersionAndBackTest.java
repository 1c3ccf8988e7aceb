/*
 * Checks the version row and back handling on the main screen. Setting the store's type-12 setting
 * to 1.2.0 makes the update prompt show and the row start a VIEW intent; left as is, the prompt
 * stays gone and the row is not clickable. Back first closes an open search bar, then shows a hint
 * toast, and only the next press finishes the activity.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;

import org.junit.Test;

public class VersionAndBackTest extends ScreenTestBase {

    @Test
    public void aNewerVersionFromTheSettingsShowsTheUpdatePromptThatOpensTheDownload() {
        server.store().get("settings", "type", 12).addProperty("param", "1.2.0");
        MainActivity main = startMain();
        View prompt = main.findViewById(R.id.tv_version_new);
        waitUntil("the update prompt shows", () -> prompt.getVisibility() == View.VISIBLE);
        assertEquals("有新版本", ((android.widget.TextView) prompt).getText().toString());
        click(main.findViewById(R.id.menu_ly_version));
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
    }

    @Test
    public void theSameVersionShowsNoPrompt() {
        MainActivity main = startMain();
        // A fixed wait, since the check is that nothing changes.
        idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.tv_version_new).getVisibility());
        assertFalse(main.findViewById(R.id.menu_ly_version).isClickable());
    }

    @Test
    public void backClosesTheSearchBarThenOnceShowsTheHintAndTwiceExits() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.iv_search_main));
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.search_view).isShown());
        main.onBackPressed();
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
