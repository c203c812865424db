/*
 * Lays out one video and up to two picture cells in a horizontal row and reports taps to a
 * MediaGridCallback. bindItems clears the row and builds one of three arrangements from the
 * picture count. It wires each cell's MediaClickListener so that taps reach the callback with an
 * index: 0 for the video, 1 or 2 for pictures. The callback is read at tap time, so setCallback
 * may be called before or after bindItems.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.VideoInfo;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CustomVideoGridView extends LinearLayout implements MediaGridContainer {

    /**
     * Replaced on each bindItems call.
     */
    CMVideoView videoView;
    MediaGridCallback callback;

    public CustomVideoGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * hasMore is true when there are more than two pictures, and the overlay then shows the
     * excess, e.g. a totalSize of 5 gives "+3". Passing 0 hides the overlay.
     */
    private CMImageView createPictureView(final PictureInfo info, final int index, final int totalSize) {
        final boolean hasMore = totalSize > 2;

        CMImageView pictureView = new CMImageView(getContext(), null);
        pictureView.bindPicture(info);
        if (hasMore) {
            pictureView.showMoreCount(totalSize - 2);
        } else {
            pictureView.hideMoreMask();
        }
        pictureView.setClickListener(new MediaClickListener() {
            @Override
            public void onMediaClicked(CMAbstractMediaView media) {
                if (null != callback) {
                    // index and hasMore are captured when the cell is built and reported
                    // unchanged.
                    callback.onPictureClicked(CustomVideoGridView.this, index, hasMore);
                }
            }
        });
        return pictureView;
    }

    public void setCallback(MediaGridCallback callback) {
        this.callback = callback;
    }

    public void bindItems(@NotNull VideoInfo videoInfo, List<PictureInfo> pictureInfoList) {
        // A null list counts as empty.
        int pictureSize = 0;
        if (null != pictureInfoList) {
            pictureSize = pictureInfoList.size();
        }
        if (0 == pictureSize) {
            // No pictures: the video takes weight 2 beside an empty spacer of weight 1, so it gets
            // two thirds of the width. Its taps go to GridEmptyTapListener.
            this.removeAllViews();

            videoView = new CMVideoView(getContext(), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            addView(videoView, params);
            videoView.bindVideo(videoInfo);
            videoView.applyGridRadius(0, 1, 1);
            videoView.setClickListener(new GridEmptyTapListener(this));

            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            addView(new View(getContext()), params);
        } else if (1 == pictureSize) {
            // One picture: the video and the picture share the width equally with a 6dp gap. Taps
            // report onItemClicked with 0 for the video and 1 for the picture.
            PictureInfo item = pictureInfoList.get(0);
            this.removeAllViews();

            videoView = new CMVideoView(getContext(), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            addView(videoView, params);
            videoView.bindVideo(videoInfo);
            videoView.applyGridRadius(0, 1, 1);
            videoView.setClickListener(new GridSingleTapListener(this));

            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            /* 第二张图片 */
            params.weight = 1;
            params.leftMargin = DPIUtil.dip2px(6);
            CMImageView pictureView = new CMImageView(getContext(), null);
            pictureView.bindPicture(item);
            pictureView.applyGridRadius(1, 2, 2);
            pictureView.setClickListener(new GridImageTapListener(this));
            addView(pictureView, params);
        } else {
            // Two or more pictures: the video takes weight 2, and a vertical column at weight 1
            // holds the first two pictures. Pictures after the second are only counted.
            this.removeAllViews();

            videoView = new CMVideoView(getContext(), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            addView(videoView, params);
            videoView.bindVideo(videoInfo);
            videoView.applyGridRadius(0, 1, 1);
            videoView.setClickListener(new GridVideoTapListener(this));

            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.leftMargin = DPIUtil.dip2px(3);
            LinearLayout rightView = new LinearLayout(getContext());
            rightView.setOrientation(VERTICAL);
            addView(rightView, params);

            // Top picture: index 1 and totalSize 0, so hasMore is false and there is no overlay.
            // The radius arguments (1, 2, 4) round only its top-right corner.
            CMImageView rightTopImageView = this.createPictureView(pictureInfoList.get(0), 1, 0);
            rightTopImageView.applyGridRadius(1, 2, 4);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = DPIUtil.dip2px(3);
            rightView.addView(rightTopImageView, params);

            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = DPIUtil.dip2px(3);
            params.topMargin = DPIUtil.dip2px(6);
            FrameLayout bottomContainer = new FrameLayout(getContext());
            rightView.addView(bottomContainer, params);

            // Bottom picture: index 2 with the real count, so it carries the overlay when there
            // are more than two pictures. The radius arguments (3, 2, 4) round only its
            // bottom-right corner.
            CMImageView rightBottomImageView = this.createPictureView(pictureInfoList.get(1), 2, pictureInfoList.size());
            rightBottomImageView.applyGridRadius(3, 2, 4);
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bottomContainer.addView(rightBottomImageView, bottomParams);
        }
    }

    public void release() {
        if (null != videoView) {
            videoView.getClass();
        }
    }

    public CustomVideoGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal so the video and the picture side sit next to each other.
        setOrientation(LinearLayout.HORIZONTAL);
    }
}
