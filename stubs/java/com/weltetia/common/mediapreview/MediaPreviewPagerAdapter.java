package com.weltetia.common.mediapreview;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's media preview pager adapter (stubs/): one page per MediaData. An image
 * page shows the image (Fresco), a video page shows its cover with a play mark; video is not
 * decoded, so a video page's controller only keeps a position and a mute flag and reports no
 * duration. A tap on a page goes to the Activity showing the pager when it implements
 * OnMediaPagerClickListener.
 */
public class MediaPreviewPagerAdapter extends PagerAdapter {

    /** Playback control of the video on the current page. */
    public interface VideoController {
        void pause();

        int getCurrentPosition();

        int getDuration();

        int getBufferPercentage();

        void mute(boolean mute);

        void seekTo(int position);
    }

    private final List<MediaData> items = new ArrayList<>();
    private final SparseArray<VideoController> controllers = new SparseArray<>();
    private int currentPosition = -1;

    public MediaPreviewPagerAdapter(FragmentManager fragmentManager) {
    }

    public void init(List<MediaData> data) {
        items.clear();
        controllers.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The controller of the current page's video, or null when the current page is an image. */
    public VideoController getCurrentVideoController() {
        if (currentPosition < 0 || currentPosition >= items.size() || items.get(currentPosition).isImage()) {
            return null;
        }
        VideoController controller = controllers.get(currentPosition);
        if (controller == null) {
            controller = new CoverOnlyController();
            controllers.put(currentPosition, controller);
        }
        return controller;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        final MediaData item = items.get(position);
        Context context = container.getContext();
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setImageURI(item.isImage() ? item.getUrl() : item.getCoverUrl());
        View page = imageView;
        if (!item.isImage()) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView playMark = new TextView(context);
            playMark.setText("\u25B6");
            playMark.setTextColor(Color.WHITE);
            playMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            frame.addView(playMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page = frame;
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context host = container.getContext();
                if (host instanceof OnMediaPagerClickListener) {
                    ((OnMediaPagerClickListener) host).onPagerClick(item);
                }
            }
        });
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            VideoController previous = controllers.get(currentPosition);
            if (previous != null) {
                previous.pause();
            }
            currentPosition = position;
        }
    }

    /** Controller of a video page that shows only its cover: nothing plays, so there is no duration. */
    private static class CoverOnlyController implements VideoController {
        private int position;
        private boolean muted;

        @Override
        public void pause() {
        }

        @Override
        public int getCurrentPosition() {
            return position;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public void mute(boolean mute) {
            muted = mute;
        }

        @Override
        public void seekTo(int position) {
            this.position = position;
        }
    }
}
