/*
 * Single chat row that shows a message on either the self side or the peer side, depending on
 * whether the poster is the session user; setTimeStr separately shows or hides the timestamp. Both
 * sides live in one inflated layout, and exactly one of them is visible after bindMessage.
 */
package com.galnovan.android.presentation.components.cards.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class ChatMsgCard extends LinearLayout {
    LinearLayout peerLayout;
    TextView peerText;
    NetCircleImageView peerAvatar;

    LinearLayout selfLayout;
    TextView selfText;
    NetCircleImageView selfAvatar;
    TextView timeText;

    public ChatMsgCard(Context context) {
        this(context, null);
    }

    public ChatMsgCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.layout_chat_msg_card, this);
        peerLayout = (LinearLayout) view.findViewById(R.id.ly_peer_chat_msg_chat);
        peerText = (TextView) view.findViewById(R.id.tv_msg_peer_chat_msg_chat);
        peerAvatar = (NetCircleImageView) view.findViewById(R.id.niv_avatar_peer_chat_msg_chat);

        selfLayout = (LinearLayout) view.findViewById(R.id.ly_self_chat_msg_chat);
        selfText = (TextView) view.findViewById(R.id.tv_msg_self_chat_msg_chat);
        selfAvatar = (NetCircleImageView) view.findViewById(R.id.niv_avatar_self_chat_msg_chat);

        timeText = (TextView) view.findViewById(R.id.tv_time_chat_msg_chat);
    }

    public void bindMessage(MSGUnitEntity unitEntity, UserSession userSession) {
        if (unitEntity.getPosterId() == userSession.getUserId()) {
            peerLayout.setVisibility(GONE);
            // The hidden side's text is cleared so a reused row never keeps an old message in its
            // gone layout.
            peerText.setText("");

            selfLayout.setVisibility(VISIBLE);
            selfText.setText(unitEntity.getContent());
            // The self avatar is only loaded for a logged-in session; otherwise it keeps whatever
            // it showed before.
            if (userSession.isLoggedIn()) {
                selfAvatar.setUrl(userSession.getPortraitImage());
            }
        } else {
            selfLayout.setVisibility(GONE);
            selfText.setText("");

            peerLayout.setVisibility(VISIBLE);
            // Only the text is set for the peer side; the peer avatar is not loaded here.
            peerText.setText(unitEntity.getContent());
        }
    }

    /**
     * Empty or null input hides the time view.
     */
    public void setTimeStr(String timeStr) {
        if (!TextCodec.isEmptyOrNull(timeStr)) {
            timeText.setVisibility(VISIBLE);
            timeText.setText(timeStr);
        } else {
            timeText.setVisibility(GONE);
        }
    }
}
