/*
 * BaseAdapter for a grid of CooImage items, working on its own copy of the list. An item whose tag
 * is 1 gets a fresh R.layout.a1 view with no holder. Every other item uses R.layout.a0 with a
 * holder, loads its image, shows a video badge when it is a video, and sends taps on its click
 * area to the listener.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Filled by copying the caller's elements, so later changes to the caller's list do not reach
     * the grid. A null list gives an empty grid.
     */
    private List<CooImage> images = new ArrayList<>();
    @Nullable
    private Context context;

    static class ImageViewHolder {
        public SimpleDraweeView photo;
        public ImageView videoTag;
        public ImageView clickArea;
    }

    public interface OnImageClickListener {
        void onImageClick(View view, CooImage image);
    }

    private OnImageClickListener listener;

    public ImageGridAdapter(@Nullable Context context, List<CooImage> images) {
        this.context = context;
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    /**
     * Only replaces the contents; the caller must notify the adapter for the grid to redraw.
     */
    public void setImages(List<CooImage> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder;
        // Tag 1 always inflates a new view and ignores convertView, so placeholder rows are never
        // recycled.
        switch (images.get(position).tag) {
            // placeholder item
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout.a1, parent, false);
                break;
            default:
                // The recycled view is reused only when it is a SimpleDraweeView; otherwise
                // R.layout.a0 is inflated and its holder is stored in the view tag.
                if (convertView == null || !(convertView instanceof SimpleDraweeView)) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.a0, parent, false);
                    viewHolder = new ImageViewHolder();
                    viewHolder.photo = convertView.findViewById(R.id.bf);
                    viewHolder.videoTag = convertView.findViewById(R.id.ef);
                    viewHolder.clickArea = convertView.findViewById(R.id.bg);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ImageViewHolder) convertView.getTag();
                }
                final View itemView = convertView;
                // A new listener is set on every bind. It reads the item from the current list at
                // click time, so calling setImages before a tap changes which image is reported.
                viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onImageClick(itemView, images.get(position));
                        }
                    }
                });

                // The badge visibility is set on every bind, so a recycled view never keeps a
                // previous item's video badge.
                JDImageUtils.displayImage(images.get(position).getImgUri().toString(), viewHolder.photo);
                viewHolder.videoTag.setVisibility(images.get(position).isVideo() ? View.VISIBLE : View.GONE);
                break;
        }

        return convertView;
    }
}
