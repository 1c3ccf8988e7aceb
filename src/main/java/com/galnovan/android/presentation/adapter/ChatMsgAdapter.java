/*
 * Shows chat messages in a RecyclerView, one ChatMsgCard per message, each bound with the user
 * session. setMessages either keeps the given list or stores a reversed copy, then refreshes every
 * row. bindItem adds a time label only to the first row or to a message that follows the row above
 * by a large enough gap. ChatMsgViewHolder only exposes the card so binding can reach it.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.common.util.TimeFormatter;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.android.presentation.components.cards.msg.ChatMsgCard;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.ChatMsgViewHolder> {


    UserSession session;
    Context context;
    List<MSGUnitEntity> messages = new ArrayList<>();
    /**
     * When true, setMessages stores messages last-to-first.
     */
    boolean reversed = false;

    public ChatMsgAdapter(Context context, UserSession session, boolean reverseData) {
        this.context = context;
        this.session = session;
        this.reversed = reverseData;
    }

    public ChatMsgAdapter(Context context, UserSession session) {
        this(context, session, false);
    }

    public void setMessages(List<MSGUnitEntity> messages) {
        if (!reversed) {
            // Keeps the caller's list itself, so later changes to it show up after the next
            // refresh.
            this.messages = messages;
        } else {
            this.messages.clear();
            // Walks backwards to copy in reverse order, e.g. [a, b, c] becomes [c, b, a].
            for (int i = messages.size() - 1; i >= 0; i--) {
                MSGUnitEntity item = messages.get(i);
                this.messages.add(item);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public ChatMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ChatMsgViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ChatMsgViewHolder inflateItem(final ViewGroup parent, int viewType) {
        ChatMsgCard view = new ChatMsgCard(context, null);
        // Full width and content height, since the card is built in code and has no layout params
        // of its own.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChatMsgViewHolder(view);
    }

    public void bindItem(ChatMsgViewHolder holder, int position) {
        MSGUnitEntity item = messages.get(position);
        holder.card.bindMessage(item, session);
        // The short-circuit on position 0 avoids reading index -1; every other row is compared
        // with the row above it in stored order.
        if (position == 0 || isTimeGapLarge(item.getMsgPostTime(), messages.get(position - 1).getMsgPostTime())) {
            holder.card.setTimeStr(TimeFormatter.format(item.getMsgPostTime()));
        } else {
            // Clears any label a recycled card kept from its previous message.
            holder.card.setTimeStr(null);
        }
    }


    /**
     * True when the later time minus the earlier is at least 60 in the units of getMsgPostTime,
     * e.g. 1060 after 1000 gives 60 and shows the label, while 1059 after 1000 does not.
     */
    private boolean isTimeGapLarge(long timeAfter, long timeBefore) {
        if (timeAfter - timeBefore >= 60 * 1) {
            return true;
        }
        return false;
    }

    class ChatMsgViewHolder extends RecyclerView.ViewHolder {
        ChatMsgCard card;

        public ChatMsgViewHolder(View itemView) {
            super(itemView);
            card = (ChatMsgCard) itemView;
        }
    }
}
