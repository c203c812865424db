/*
 * Shows a review's videos and pictures in a grid of at most six cells. setMedia picks the layout:
 * video and pictures together, or several pictures, go through prepareMedia into three columns. A
 * lone picture or the first video alone fills one column, and no media posts an empty list. Each
 * list reaches the adapter through an ItemsUpdater posted on this view, so the data changes on the
 * UI thread after the current message. The adapter's two delegates build and bind a cell by item
 * type, and cell clicks go to the MediaGridCallback with the cell's position.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.ui.JDGridView;
import com.weltetia.global.bundles.evaluatecenter.adapter.ItemViewDelegate;
import com.weltetia.global.bundles.evaluatecenter.adapter.ItemViewHolder;
import com.weltetia.global.bundles.evaluatecenter.adapter.MultiItemAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.VideoInfo;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.CMAbstractMediaView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.CMImageView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.CMVideoView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.MediaClickListener;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.MediaGridCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.MediaGridContainer;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价的视频与图片网格，最多显示六个
 */
public class ComplexMediaGridView extends JDGridView implements MediaGridContainer {
    /**
     * Package-visible because ItemsUpdater calls setData on it directly.
     */
    MediaAdapter adapter;
    private MediaGridCallback listener;

    /**
     * Holds the mixed list of VideoInfo and PictureInfo items. Each item is matched to the
     * delegate whose isForViewType accepts it.
     */
    class MediaAdapter extends MultiItemAdapter<Object> {
        private boolean singleMode = false;

        public boolean getSingleMode() {
            return singleMode;
        }

        public void setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
        }

        /**
         * Number of videos and pictures passed to prepareMedia before the list is cut to six. It
         * is set only there, so the single-item paths keep the previous value.
         */
        private int totalCount = 0;
        /**
         * Screen width minus 46dp. At 1080px and density 3 that is 1080 - 138 = 942px, so a single
         * picture is sized to 942 / 1.5 = 628px square.
         */
        private int itemWidth;
        public List<Object> boundVideoCells = new ArrayList<>();

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


        /**
         * The datas argument is not used; the superclass starts with null data and the list
         * arrives later through setData.
         */
        public MediaAdapter(Context context, List<Object> datas) {
            super(context, null);
            int spacing = DPIUtil.dip2px(46);
            itemWidth = DPIUtil.getWidth() - spacing;
            addItemViewDelegate(new VideoItemDelegate());
            addItemViewDelegate(new PictureItemDelegate());
        }

        /**
         * Binds VideoInfo items to CMVideoView cells sized by their own content.
         */
        class VideoItemDelegate implements ItemViewDelegate<Object> {

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof VideoInfo;
            }

            @Override
            public View createView(Context context, ViewGroup parent) {
                CMVideoView videoView = new CMVideoView(context, null);
                videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return videoView;
            }

            /**
             * The instanceof check means an item view of another class is left unbound without an
             * exception.
             */
            @Override
            public void convert(ItemViewHolder holder, final Object item, final int position) {
                final VideoInfo info = (VideoInfo) item;
                View itemView = holder.getItemView();
                if (itemView instanceof CMVideoView) {
                    CMVideoView videoView = (CMVideoView) itemView;
                    videoView.bindVideo(info);
                    videoView.applyGridRadius(position, getNumColumns(), getCount());

                    videoView.setClickListener(new MediaClickListener() {
                        @Override
                        public void onMediaClicked(CMAbstractMediaView mediaView) {
                            if (listener != null) {
                                // position is the cell's index in the posted list, at most 5,
                                // because the list is cut to six before it is posted.
                                listener.onItemClicked(ComplexMediaGridView.this, position);
                            }
                        }
                    });
                    boundVideoCells.add(null);
                }
            }
        }

        /**
         * Binds PictureInfo items to CMImageView cells, which fill their grid cell unless a single
         * picture is shown.
         */
        class PictureItemDelegate implements ItemViewDelegate<Object> {

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof PictureInfo;
            }

            @Override
            public View createView(Context context, ViewGroup parent) {
                CMImageView imageView = new CMImageView(context, null);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void convert(ItemViewHolder holder, Object item, final int position) {
                final PictureInfo info = (PictureInfo) item;

                if (holder.getItemView() instanceof CMImageView) {
                    CMImageView imageView = (CMImageView) holder.getItemView();

                    int count = getCount();

                    // A lone picture gets a fixed square of itemWidth / 1.5. The else branch puts
                    // the size back to MATCH_PARENT so that a cell sized for the single case does
                    // not keep that size.
                    if (count == 1) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();

                        params.width = (int) (itemWidth / 1.5);
                        params.height = (int) (itemWidth / 1.5);
                        imageView.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        imageView.setLayoutParams(params);
                    }

                    imageView.bindPicture(info);

                    imageView.applyGridRadius(position, getNumColumns(), getCount());

                    // Only the sixth cell (index 5) carries the overlay, and only when more than
                    // six items were supplied. It shows how many are left out; a video and 8
                    // pictures show 3.
                    final boolean moreFlag = position == 5 && totalCount > 6;
                    imageView.setClickListener(new MediaClickListener() {
                        @Override
                        public void onMediaClicked(CMAbstractMediaView mediaView) {
                            if (listener != null) {
                                listener.onPictureClicked(ComplexMediaGridView.this, position, moreFlag);
                            }
                        }
                    });
                    if (moreFlag) {
                        imageView.showMoreCount(totalCount - 6);
                    } else {
                        imageView.hideMoreMask();
                    }

                }
            }
        }
    }

    public ComplexMediaGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the adapter and attaches it here, so the grid can post lists from the first setMedia
     * call on.
     */
    public ComplexMediaGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new MediaAdapter(getContext(), null);
        setAdapter(adapter);
    }

    private void postMedia(List<Object> datas) {
        post(new ItemsUpdater(this, datas));
    }

    /**
     * Videos come before pictures in the combined list. totalCount is the size of the full list
     * before it is cut. For example, 2 videos and 5 pictures give 7; six are shown and cell 5
     * shows 1 more.
     */
    private void prepareMedia(List<VideoInfo> videoList, List<PictureInfo> pictureList) {
        setNumColumns(3);
        adapter.setSingleMode(false);

        ArrayList<Object> mList = new ArrayList<>();
        if (videoList != null) {
            mList.addAll(videoList);
        }
        if (pictureList != null) {
            mList.addAll(pictureList);
            adapter.setTotalCount(mList.size());
        }
        //最多显示六个
        if (mList.size() > 6) {
            // subList returns a view backed by mList. mList is not touched after this point, so
            // the posted items stay stable.
            postMedia(mList.subList(0, 6));
        } else {
            post(new ItemsUpdater(this, mList));
        }
    }

    public void setListener(MediaGridCallback listener) {
        this.listener = listener;
    }

    /**
     * Sets media list.
     *
     * @param videoList   the videos
     * @param pictureList the pictures
     */
    public void setMedia(List<VideoInfo> videoList, List<PictureInfo> pictureList) {
        // An empty list counts the same as null. Each branch sets the column count before it
        // posts, so the layout and the data change together.
        boolean hasPicture = pictureList != null && pictureList.size() > 0;
        boolean hasVideo = videoList != null && videoList.size() > 0;

        if (hasVideo && hasPicture) {
            if (videoList.get(0).videoLength > 0) {
                int videoLength = videoList.get(0).videoLength;
            }
            videoList.size();

            prepareMedia(videoList, pictureList);

        } else if (hasPicture) {
            if (pictureList.size() > 1) {
                prepareMedia(videoList, pictureList);
            } else {

                PictureInfo picture = pictureList.get(0);

                setNumColumns(1);
                adapter.setSingleMode(true);
                ArrayList<Object> mList = new ArrayList<>(1);
                mList.add(picture);
                post(new ItemsUpdater(this, mList));
            }
        } else if (hasVideo) {
            // Only the first video is shown when no pictures come with it. Two videos and no
            // pictures give a single one-column cell.
            if (videoList.get(0).videoLength > 0) {
                int videoLength = videoList.get(0).videoLength;
            }
            videoList.size();

            VideoInfo video = videoList.get(0);

            setNumColumns(1);

            adapter.setSingleMode(true);

            ArrayList<Object> mList = new ArrayList<>(1);
            mList.add(video);
            post(new ItemsUpdater(this, mList));
        } else {

            // Clears the grid. The column count and singleMode keep whatever the previous call
            // set.
            ArrayList<Object> mList = new ArrayList<>();
            post(new ItemsUpdater(this, mList));
        }
    }

}
