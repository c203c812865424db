/*
 * Backs a ListView with a private copy of the item list and asks ItemViewDelegateManager which
 * delegate builds, types and binds each row. When setData passes the empty flag, the whole list is
 * replaced by one row from the EmptyViewProvider. Rows are recycled through the ItemViewHolder tag
 * on convertView. isPraiseEnabled reads the list entity stored by the last setData.
 */
package com.weltetia.global.bundles.evaluatecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

import java.util.ArrayList;
import java.util.List;

public class MultiItemAdapter<T> extends BaseAdapter {

    private ItemViewDelegateManager<T> delegateManager;
    private List<T> items = new ArrayList<>();

    private EmptyViewProvider emptyViewProvider;
    private boolean empty = false;

    private Context context;

    // 用于判断是否开启点赞功能
    private CommentListEntity listEntity;
    public MultiItemAdapter(Context context, List<T> items) {
        this.context = context;
        // Items are copied into this adapter's own list, so later changes to the caller's list
        // show only after setData.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        delegateManager = new ItemViewDelegateManager<>();
    }

    public MultiItemAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }


    protected void convert(ItemViewHolder holder, @NonNull T t, int position) {
        delegateManager.convert(holder, t, position);
    }

    public boolean isPraiseEnabled(){
        // True only when the entity's praiseSwitch is exactly "1"; with no entity, as before the
        // first setData, it is false.
        if(listEntity != null){
            return TextUtils.equals("1",listEntity.praiseSwitch);
        }else {
            return false;
        }
    }

    /**
     *
     * @param items 列表数据
     * @param isEmpty 是否显示缺省页
     * @param listEntity 获取是否开启点赞功能
     */
    public void setData(List<T> items, boolean isEmpty,CommentListEntity listEntity) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.empty = isEmpty;
        this.listEntity = listEntity;
        notifyDataSetChanged();
    }

    public void setEmptyViewProvider(EmptyViewProvider emptyViewProvider) {
        this.emptyViewProvider = emptyViewProvider;
    }

    @Override
    public int getCount() {
        // In empty mode the count is 1 whatever the list holds, so the list still asks getView for
        // the single placeholder row.
        if (empty) {
            return 1;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (empty) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        boolean hasItemDelegates = delegateManager.getItemViewDelegateCount() > 0;
        // With no delegates the BaseAdapter default is used; otherwise there is one type per
        // delegate, matching the 0-based keys the manager hands out.
        return hasItemDelegates ? delegateManager.getItemViewDelegateCount() : super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (empty) {
            // Type 0 is valid in both branches of getViewTypeCount, so the placeholder row stays
            // within the declared range.
            return 0;
        }
        boolean hasItemDelegates = delegateManager.getItemViewDelegateCount() > 0;
        return hasItemDelegates ? delegateManager.getItemViewType(items.get(position), position) : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            // emptyViewProvider must be set before an empty setData is shown, or this line
            // dereferences null.
            return emptyViewProvider.getEmptyView();
        }
        ItemViewDelegate<T> delegate = delegateManager.getItemViewDelegate(items.get(position), position);
       ItemViewHolder holder;
        // ListView passes back a convertView only of the same view type, so a tagged view was
        // built by the same delegate and its holder is reused. An untagged or absent view gets a
        // fresh row from the delegate.
        if (convertView == null || convertView.getTag(R.id.be) == null) {
            View itemView = delegate.createView(context, parent);
            holder = new ItemViewHolder(context, itemView);
        } else {
            holder = (ItemViewHolder) convertView.getTag(R.id.be);
        }
        T t = getItem(position);
        View itemView = holder.getItemView();
        // A null item collapses its row to GONE instead of being bound.
        if (t == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            convert(holder, getItem(position), position);
        }
        return itemView;
    }
}
