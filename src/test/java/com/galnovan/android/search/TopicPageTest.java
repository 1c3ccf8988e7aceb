/*
 * Taps a topic card on the feed page and checks the topic activity it opens, then checks how that
 * activity's WebView client routes the page's links. The links helper fetches the same page
 * through an HTTP proxy at the test server's port, so the server answers for the page's host
 * instead of the real network. It then extracts the href values in the form a WebView would pass
 * them on. The test feeds those strings straight to shouldOverrideUrlLoading and reads the extras
 * of the activity each one starts.
 */
package com.galnovan.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.main.ScreenTestBase;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A very tall screen lets long pages lay out more of their rows without any scrolling.
 */
@Config(qualifiers = "h8000dp")
public class TopicPageTest extends ScreenTestBase {

    /** The links of the page the stand-in serves at this address, as a WebView would follow them. */
    private List<String> links(String url) throws IOException {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        try (InputStream in = new URL(url).openConnection(proxy).getInputStream()) {
            // The pattern captures each double-quoted href value, and &amp; is turned back into &
            // so query strings match what the WebView would hand its client; href="a?x=1&amp;y=2"
            // becomes a?x=1&y=2.
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> out = new ArrayList<>();
            while (href.find()) out.add(href.group(1).replace("&amp;", "&"));
            return out;
        }
    }

    @Test
    public void aTopicCardOpensTheTopicPageWhoseVideoAndUserLinksOpenTheirPages() throws IOException {
        MainActivity main = startMain();
        // Page 1 of the main pager is the feed that holds the topic card.
        View feed = page(main, R.id.view_pager, 1);
        waitUntil("the topic card shows", () -> texts(feed).contains("宅舞挑战"));
        click(viewWithText(feed, "宅舞挑战"));
        DynamicTopicActivity topic = follow(main, DynamicTopicActivity.class);
        WebView web = (WebView) topic.findViewById(R.id.wv_dynamic_topic);
        assertEquals("http://m.videohub.example/topic/2.html", shadowOf(web).getLastLoadedUrl());
        // The user agent is put in the assertion message, so a failure shows the whole string, not
        // just false.
        assertTrue(web.getSettings().getUserAgentString(), web.getSettings().getUserAgentString().endsWith("videoapp/Android/v1.0.0"));
        assertTrue(texts(topic).contains("宅舞挑战"));

        // The page is fetched a second time from the exact URL the WebView loaded, and it must
        // hold exactly three links; the first opens a video page and the third opens a user space.
        List<String> links = links(shadowOf(web).getLastLoadedUrl());
        assertEquals(3, links.size());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client directly stands in for a tap on the link, which the shadow WebView
        // cannot perform.
        client.shouldOverrideUrlLoading(web, links.get(0));
        assertEquals(8, ((VideoEntity) opened(topic, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        client.shouldOverrideUrlLoading(web, links.get(2));
        assertEquals(4, ((UserEntity) opened(topic, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
    }
}
