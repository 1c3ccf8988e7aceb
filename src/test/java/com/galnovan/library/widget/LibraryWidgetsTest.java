/*
 * Builds the library's text and image widgets on a plain Robolectric activity and reads their
 * private fields by reflection to check the attributes they were given. One test covers the
 * ellipsis text's suffix and line limit, and the dot text's size, padding, colour and redraws. The
 * other checks that a network image falls back to its 404 placeholder when the load fails.
 */
package com.galnovan.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.LMNetImageView;
import com.galnovan.library.widget.text.CustomEllipsisTextView;
import com.galnovan.library.widget.text.DotTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The library widgets read the attributes that aapt's R and the hand-written library R must agree on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryWidgetsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own fully set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void widgetsReadTheirPinnedAttributes() throws Exception {
        AttributeSet ellipsis = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.elli_text_main, "一段很长的项目介绍")
                .addAttribute(R.attr.elli_text_suffix, "展开")
                .addAttribute(R.attr.elli_max_lines, "2")
                .build();
        CustomEllipsisTextView text = new CustomEllipsisTextView(activity, ellipsis);
        assertEquals("展开", ((TextView) field(text, "suffixView")).getText().toString());
        assertEquals(2, field(text, "maxLines"));

        AttributeSet dot = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dtv_size_dot, "6px")
                .addAttribute(R.attr.dtv_padding_right_dot, "4px")
                .addAttribute(R.attr.dtv_padding_top_dot, "9px")
                .addAttribute(R.attr.dtv_color_dot, "#00ff00")
                .build();
        DotTextView dotText = new DotTextView(activity, dot);
        // 6px is read as 6f, and #00ff00 is opaque green, equal to Color.GREEN.
        assertEquals(6f, (float) field(dotText, "dotSize"), 0.01f);
        assertEquals(9, field(dotText, "dotPaddingTop"));
        assertEquals(Color.GREEN, field(dotText, "dotColor"));

        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        dotText.layout(0, 0, 40, 20);
        // Drawing clears the view's dirty flag, so each later isDirty check shows that the setter
        // just before it invalidated the view.
        dotText.draw(canvas);
        dotText.setDotVisible(true);
        assertTrue("showing the dot redraws it", dotText.isDirty());
        dotText.draw(canvas);
        dotText.setDotColor(Color.BLUE);
        assertTrue("a new colour redraws it", dotText.isDirty());
    }

    @Test
    public void aNetworkImageShowsItsPlaceholderWhenTheLoadFails() throws InterruptedException {
        LMNetImageView image = new LMNetImageView(activity);
        image.setUrl("http://127.0.0.1:1/cover.png");
        // The loop runs queued main-looper tasks so a result handed to the main thread gets
        // applied. It sleeps between rounds so background work can advance, and gives up after ten
        // seconds.
        long end = System.currentTimeMillis() + 10000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The placeholder is the library's own drawable, identified by the resource it was created
        // from.
        assertEquals(com.galnovan.library.R.drawable.img_404_normal, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the exact runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
