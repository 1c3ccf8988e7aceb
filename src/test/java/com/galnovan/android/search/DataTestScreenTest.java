/*
 * Checks the data test screen's send button by the prefixes of the labels it fills: its first tap
 * asks the server for its time and its second sends a signed request.
 */
package com.galnovan.android.search;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.main.ScreenTestBase;
import com.galnovan.android.presentation.activity.DataTestActivity;

import org.junit.Test;

public class DataTestScreenTest extends ScreenTestBase {

    @Test
    public void theTestScreenSendsTheTimeThenTheSignedRequestAndShowsTheAnswers() {
        DataTestActivity screen = start(DataTestActivity.class);
        TextView sent = (TextView) screen.findViewById(R.id.tv_time_send);
        TextView result = (TextView) screen.findViewById(R.id.tv_result_time);
        click(screen.findViewById(R.id.btn_send));
        waitUntil("the time answer", () -> result.getText().toString().startsWith("服务器时间："));
        assertTrue(sent.getText().toString(), sent.getText().toString().startsWith("发送时间："));
        // The same button, pressed again, now leads to the sign answer in the same result label.
        click(screen.findViewById(R.id.btn_send));
        waitUntil("the sign answer", () -> result.getText().toString().startsWith("签名验证"));
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("签名验证通过"));
    }

    @Test
    public void aRequestSignedWithAnotherSecretIsRefused() {
        // The settings row of type 99 gets another param before the screen starts. The second
        // answer then reports the failure, its text beginning with error code:1.
        server.store().get("settings", "type", 99).addProperty("param", "another secret");
        DataTestActivity screen = start(DataTestActivity.class);
        TextView result = (TextView) screen.findViewById(R.id.tv_result_time);
        click(screen.findViewById(R.id.btn_send));
        click(screen.findViewById(R.id.btn_send));
        waitUntil("the sign answer", () -> result.getText().toString().contains("签名验证失败"));
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("error code:1"));
    }
}
