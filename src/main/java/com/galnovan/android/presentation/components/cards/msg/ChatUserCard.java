/*
 * Conversation entry with avatar, nickname, time and message text. bindMessage sets only the
 * message and the time, leaving the avatar and nickname untouched.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class ChatUserCard extends FrameLayout {
    NetCircleImageView avatarView;
    TextView nicknameText;
    TextView timeText;
    TextView msgText;

    /**
     * This constructor inflates the same layout as the attribute constructor.
     */
    public ChatUserCard(Context context) {
        this(context, null);
    }

    public ChatUserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the views exist whichever one is used.
        View view = inflate(context, R.layout.layout_chat_user_card, this);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname_chat_user_card);
        timeText = (TextView) view.findViewById(R.id.tv_time_chat_user_card);
        msgText = (TextView) view.findViewById(R.id.tv_msg_chat_user_card);
        avatarView = (NetCircleImageView) view.findViewById(R.id.niv_avatar_chat_user_card);
    }

    /**
     * timeStr is passed straight to setTimeStr, so its empty case applies here too.
     */
    public void bindMessage(MSGUnitEntity unitEntity, String timeStr) {
        msgText.setText(unitEntity.getContent());
        setTimeStr(timeStr);
    }

    public void setTimeStr(String timeStr) {
        // Empty or null input changes nothing; the time view keeps its previous visibility and
        // text.
        if (!TextCodec.isEmptyOrNull(timeStr)) {
            timeText.setVisibility(VISIBLE);
            timeText.setText(timeStr);
        }
    }
}
