/*
 * Feeds a list of VerticalTag to an AdapterView. Each row inflates layout a5 once, keeps its label
 * and container in a TagViewHolder stored as the view tag, and on every bind shows the tag name
 * plus a text colour and selected state taken from the checked flag.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

import java.util.List;

public class VerticalTagAdapter extends BaseAdapter {
    private List<CommentWareInfo.VerticalTag> tags;
    private Context context;

    /**
     * Caches the row's child views, so recycled rows skip findViewById.
     */
    class TagViewHolder {
        TextView label;
        LinearLayout container;

        public TagViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.c7);
            container = (LinearLayout) view.findViewById(R.id.c6);
        }
    }

    public VerticalTagAdapter(Context context, List<CommentWareInfo.VerticalTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // Expects tags to be non-null.
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.a5, parent, false);
            holder = new TagViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        // For an invalid position or a null tag, the view is returned without new binding, so a
        // recycled row keeps its old content.
        if (context == null || tags == null || position >= tags.size() || tags.get(position) == null) {
            return convertView;
        }
        CommentWareInfo.VerticalTag vt = tags.get(position);
        // A null name leaves the label's previous text in place.
        if (vt != null && vt.tname != null) {
            holder.label.setText(vt.tname);
        }
        if (vt.checked) {
            holder.label.setTextColor(context.getResources().getColor(R.color.v));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.u));
        }
        // The selected state lets selector drawables on the container follow the checked flag.
        holder.container.setSelected(vt.checked);

        return convertView;
    }
}
