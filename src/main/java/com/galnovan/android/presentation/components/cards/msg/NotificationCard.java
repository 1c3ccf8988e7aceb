/*
 * System notification row whose content is HTML from the message, rendered with its markup through
 * Html.fromHtml; the time label appears only for a non-empty time.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.entity.MSGUnitEntity;

public class NotificationCard extends LinearLayout {
    TextView timeText;
    TextView contentText;

    /**
     * This constructor inflates the same layout as the XML constructor.
     */
    public NotificationCard(Context context) {
        this(context, null);
    }

    public NotificationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.layout_notification_card, this);
        timeText = (TextView) view.findViewById(R.id.tv_time_noti_card);
        contentText = (TextView) view.findViewById(R.id.tv_content_noti_card);
    }

    public void bindMessage(MSGUnitEntity unitEntity) {
        // Tags in the content become styled text; for example, "<b>Hi</b>" shows Hi in bold.
        contentText.setText(Html.fromHtml(unitEntity.getContent()));
    }

    public void setTimeStr(String timeStr) {
        // Empty or null input changes nothing, so the view keeps the visibility it had.
        if (!TextCodec.isEmptyOrNull(timeStr)) {
            timeText.setVisibility(VISIBLE);
            timeText.setText(timeStr);
        }
    }
}
