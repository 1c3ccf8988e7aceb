/*
 * Feeds a RecyclerView with user entries, and each row is inflated from one layout and handed to a
 * UserCardsHome component. onCreateViewHolder and onBindViewHolder only delegate, to
 * newUserCardHolder and bindUserCard. Those two inflate the row and pass users.get(position) to
 * bind. A click in a row goes from UserCardsHome to the holder's anonymous listener, then to
 * whatever OnUserClickListener the adapter holds at click time.
 */
package com.galnovan.android.presentation.widget.recyclerView.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.components.category.UserCardsHome;

import java.util.ArrayList;
import java.util.List;

public class UserCardsAdapter extends RecyclerView.Adapter<UserCardsAdapter.UserCardHomeViewHolder> implements UserCardsHome.UserClickListener{
    Activity activity;
    private List<UserEntity> users = new ArrayList<>();
    /**
     * Read when a click happens, so setting or replacing it after rows exist still affects them;
     * while it is null, clicks are dropped.
     */
    OnUserClickListener listener;
    public interface OnUserClickListener{
        void onUserClick(UserEntity user);
    }
    public void setOnUserClickListener(OnUserClickListener listener){
        this.listener = listener;
    }
    /**
     * With this constructor activity stays null, and every holder passes that null to
     * UserCardsHome.
     */
    public UserCardsAdapter(){
        super();
    }
    public UserCardsAdapter(Activity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onUserClicked(UserEntity user) {
    }
    /**
     * Stores the caller's list reference as is and redraws every row; a null list would fail in
     * getItemCount.
     */
    public void setUsers(List<UserEntity>users){
        this.users = users;
        notifyDataSetChanged();
    }


    @Override
    public UserCardHomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newUserCardHolder(viewGroup,i);
    }
    @Override
    public void onBindViewHolder(UserCardHomeViewHolder userCardHomeViewHolder, int i) {
        bindUserCard(userCardHomeViewHolder,i);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
    class UserCardHomeViewHolder extends RecyclerView.ViewHolder{

        UserCardsHome userCards;
        public UserCardHomeViewHolder(View itemView) {
            super(itemView);
            // Each holder gets its own UserCardsHome for this row view, built once and reused on
            // every later bind.
            userCards = new UserCardsHome(activity, itemView);
            userCards.setUserClickListener(new UserCardsHome.UserClickListener() {
                @Override
                public void onUserClicked(UserEntity user) {
                    if(listener!=null){
                        listener.onUserClick(user);
                    }
                }
            });
        }
    }
    public UserCardHomeViewHolder newUserCardHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_user_category,parent,false);
        return new UserCardHomeViewHolder(view);
    }
    public void bindUserCard(UserCardHomeViewHolder holder, int position){
        holder.userCards.bind(users.get(position));
    }

}
