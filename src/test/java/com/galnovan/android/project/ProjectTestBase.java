package com.galnovan.android.project;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovan.android.AppTestBase;
import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Project screens as the program opens them: from the main screen's project tab. The detail's
 * header takes most of Robolectric's default 470dp screen, so these run on a taller one.
 */
@Config(qualifiers = "w360dp-h900dp")
public abstract class ProjectTestBase extends AppTestBase {

    /** The main screen, its project tab, then the card of the project with this title. */
    protected ProjectDetailActivity openFromProjectTab(String title) {
        // Starts a fresh main screen each time. Use the other overload to keep one main screen
        // across steps.
        return openFromProjectTab(startMain(), title);
    }

    protected ProjectDetailActivity openFromProjectTab(MainActivity main, String title) {
        // Waits until the tab shows the title before clicking it, because viewWithText needs a
        // bound row.
        click(viewWithText(projectTab(main, title), title));
        return waitForDetail(follow(main, ProjectDetailActivity.class));
    }

    /** The main screen's project tab, once it shows the project with this title. */
    protected View projectTab(MainActivity main, String title) {
        View projects = tab(main, R.id.tl_tabs, R.id.view_pager, 0);
        waitUntil("the project list shows " + title, () -> texts(projects).contains(title));
        return projects;
    }

    protected ProjectDetailActivity waitForDetail(ProjectDetailActivity detail) {
        // The bottom bar shows only once the detail has loaded. While the error view shows it
        // stays hidden.
        waitUntil("the detail loads", () -> detail.findViewById(R.id.ly_bottom_bar_project_detail_act).isShown());
        return detail;
    }

    /** The texts of all rows of the list, scrolling through it as a user would. */
    protected List<String> listTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // getItemCount is read on every pass, so rows added while scrolling are visited too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Scrolls to each position and waits so the row is bound. A row far off screen would
            // otherwise give no text.
            idle(50);
            for (String text : texts(list)) {
                // Duplicate texts are kept once, in the order first seen. Two rows with the same
                // text count as one entry.
                if (!out.contains(text)) out.add(text);
            }
        }
        return out;
    }

    /** The visible text view under root whose text holds this text. */
    protected static TextView viewContaining(View root, String text) {
        // An invisible or gone view is skipped together with everything under it.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches on a substring, depth first, and the first match in child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = viewContaining(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the last toast, also of one shown with a custom view (ToastUtils). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // null when no toast has been shown.
        if (toast == null) return null;
        List<String> shown = toast.getView() == null ? List.of() : texts(toast.getView());
        // A toast with a custom view gives the first text in that view. A plain toast gives its
        // own text.
        return shown.isEmpty() ? ShadowToast.getTextOfLatestToast() : shown.get(0);
    }
}
