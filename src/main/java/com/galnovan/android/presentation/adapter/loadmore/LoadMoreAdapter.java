/*
 * Base adapter for lists that end in a "load more" footer row. Every row is a FooterItem: type 0
 * is the footer, and any other type wraps an IDataEntity. setData and replaceItems turn a list of
 * entities into rows. Entities of type 100 are kept only as a footer, and only when they come
 * last. Subclasses build and bind the data rows, and can change how entities are wrapped. The
 * footer's look comes from a LoadStatusProvider that is polled each time the footer row is bound.
 */
package com.galnovan.android.presentation.adapter.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.EmptyDataEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.library.widget.recycler.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<LoadMoreAdapter.LoadMoreViewHolder> {

    protected Context context;
    // 列表项，类型 0 为底部加载项，1 为数据项
    protected List<FooterItem> items = new ArrayList<>();
    protected LoadStatusProvider statusProvider;
    int footerLayoutId = R.layout.layout_load_more_footer;

    /**
     * One adapter row. getType2 feeds getItemViewType directly, so 0 must stay reserved for the
     * footer.
     */
    public class FooterItem{
        private int type = 0;
        private IDataEntity entity;

        public IDataEntity getEntity(){
            return this.entity;
        }

        public int getType2(){
            return this.type;
        }
        public FooterItem(int type, IDataEntity entity){
            this.type = type;
            this.entity = entity;
        }

        public FooterItem(int type){
            this(type, null);
        }


    }

    public LoadMoreAdapter(Context context){
        this(context, R.layout.layout_load_more_footer);
    }

    public LoadMoreAdapter(Context context, int footer){
        this.context = context;
        this.footerLayoutId = footer;
    }


    /**
     * Makes sure the list ends in a type 100 entity by appending an EmptyDataEntity when it
     * doesn't, then rebuilds the rows. An empty list makes data.get(-1) throw, so at least one
     * entity is required.
     */
    public void setData(List<IDataEntity> data){
        IDataEntity lastEntity = data.get(data.size() - 1);
        if(lastEntity.getType() != 100){
            List<IDataEntity> list = new ArrayList<>();
            list.addAll(data);
            list.add(new EmptyDataEntity());
            replaceItems(list);
        }else{
            replaceItems(data);
        }

    }


    /**
     * Negative indexes become 0, and indexes past the end append. For example, with 3 rows, index
     * 7 inserts at 3 and notifies position 3. A null from an overridden wrapItem adds no row.
     */
    public void insertItem(IDataEntity entity, int index){
        FooterItem item = wrapItem(entity);
        index = index < 0 ? 0 : index;
        if(item != null){
            if(index > items.size() - 1){
                items.add(item);
                index = items.size() - 1;
            }else {
                items.add(index, item);
            }

        }
        notifyItemInserted(index);
    }

    /**
     * An index past the end appends through insertItem. A negative index replaces the first row.
     */
    public void updateItem(IDataEntity entity, int index){
        if(index > items.size() - 1){
            insertItem(entity, items.size() );
        }else{
            index = index < 0 ? 0 : index;
            FooterItem item = wrapItem(entity);
            items.set(index, item);
            notifyItemChanged(index);
        }

    }

    /**
     * Adds a footer only if the last row is not already one, so calling this again does not stack
     * footers. Only the last row is checked.
     */
    public void addFooter(){
        if(items.size() > 0){
            FooterItem last = items.get(items.size() - 1);
            if(last.getType2() != 0){
                items.add(new FooterItem(0));
                notifyItemInserted(items.size() - 1);
            }
        }else{
            items.add(new FooterItem(0));
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Clears the rows and rebuilds them. Non-last type 100 entities are dropped, and a last one
     * becomes the footer. For example, [A, X(100), B, Y(100)] gives [A, B, footer].
     */
    public void replaceItems(List<IDataEntity> data){
        items.clear();
        for (int i = 0; i < data.size(); i ++) {
            IDataEntity entity = data.get(i);
            if(entity.getType() == 100){
                if(data.size() - 1 == i){
                    items.add(new FooterItem(0));
                }
            }else {
                FooterItem item = wrapItem(entity);

                if(item != null){
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Subclasses can override this to use other non-zero types or to return null and skip an
     * entity.
     */
    protected FooterItem wrapItem(IDataEntity entity){
        return new FooterItem(1, entity);
    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Footer views are inflated from footerLayoutId without a parent and handed to the
            // subclass to wrap.
            return createFooterViewHolder(parent, LayoutInflater.from(context).inflate(footerLayoutId, null));
        }else{
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(LoadMoreViewHolder holder, int position) {
        FooterItem item = items.get(position);
        if(item.type == 0){
            // With no status provider, or a holder that has no LoadMoreFooter, the footer keeps
            // whatever state it had when inflated.
            if(statusProvider != null && holder.footerView != null ){

                switch (statusProvider.getStatus()){
                    case 1://加载中
                        ((View) holder.footerView).setVisibility(View.VISIBLE);
                        holder.footerView.setStatus(1);
                        break;
                    case 2://没有更多
                        ((View) holder.footerView).setVisibility(View.VISIBLE);
                        // Status 2 shows the footer with footer status 0, not 2.
                        holder.footerView.setStatus(0);
                        break;
                    default://默认
                        ((View) holder.footerView).setVisibility(View.GONE);
                        break;
                }
            }
        }else{
            bindItemViewHolder(holder, position);
        }

    }

    public abstract LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int itemType);

    public abstract LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View itemView);

    public abstract void bindItemViewHolder(LoadMoreViewHolder holder, int position);


    //数据项与底部加载项共用的 ViewHolder
    public abstract class LoadMoreViewHolder extends RecyclerView.ViewHolder{

        /**
         * Set by the constructor for footer holders. It stays null for data holders.
         */
        public void setFooterView(LoadMoreFooter footerView) {
            this.footerView = footerView;
        }

        protected LoadMoreFooter footerView;

        protected int viewType;

        /**
         * For type 0, the footer is either the item view itself or its child with id
         * load_more_footer. Any other type calls bindView here, from the base constructor, so a
         * subclass's field initializers have not yet run when bindView executes.
         */
        public LoadMoreViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if(viewType == 0) {
                if(itemView instanceof LoadMoreFooter){
                    setFooterView((LoadMoreFooter) itemView);
                }else{
                    setFooterView((LoadMoreFooter)(itemView.findViewById(R.id.load_more_footer)));
                }

            }else{
                bindView(itemView, viewType);
            }
        }


        protected abstract void bindView(View itemView, int viewType);

    }

    @Override
    public int getItemCount() {
        return items.size() ;
    }

    /** The number of data items, the footer left out. */
    public int getDataCount() {
        int count = 0;
        for (FooterItem item : items) {
            if (item.getType2() != 0) {
                count++;
            }
        }
        return count;
    }


    /**
     * Returns the row type unchanged: 0 routes to the footer path, and anything else goes to
     * createItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType2();
    }

    public void setStatusProvider(LoadStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    /**
     * onBindViewHolder reads the status: 1 shows the loading state, 2 shows the no-more state, and
     * any other value hides the footer.
     */
    public interface LoadStatusProvider{
        int getStatus();
    }
}
