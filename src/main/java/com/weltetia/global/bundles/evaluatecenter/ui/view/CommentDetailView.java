/*
 * Binds one comment record (CommentDetail) onto an item view that already exists. The constructor
 * looks up the child views once, and bind fills in the avatar, nickname, time, star rating, text,
 * media tiles, product attribute and member badge. Media tiles are rebuilt on each bind, videos
 * first and then pictures, each a square with rounded corners. Tapping any tile opens
 * CommentPhotoActivity with the comment's counts and texts and the caller's picList, at an index
 * where videos take the first slots. Build an instance with create() and then call bind for each
 * record; commentDetail keeps the last bound record so tap handlers read current data.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.VideoInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentPhotoActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.CMAbstractMediaView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.CMVideoImageView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.MediaClickListener;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.sdk.ui.view.RoundRectLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class CommentDetailView {

    // Badge drawables indexed by member level; level 0 has no badge
    private static final int[] memberLevelIcons = {
            0, R.drawable.b0, R.drawable.b1,
            R.drawable.b2, R.drawable.b3
    };
    
    /**
     * Edge length of each square media tile: screen width minus 40dp, computed once when the class
     * loads. For example, a 1080px-wide screen at density 3 gives 1080 - 120 = 960px.
     */
    public static final int itemSize = (DPIUtil.getWidth() - DPIUtil.dip2px(40.0F));
    public static final int cornerRadius = (DPIUtil.dip2px(10.0F));
    /**
     * Bottom margin applied under every media tile; cornerRadius above rounds each tile's corners.
     */
    public static final int itemSpacing = (DPIUtil.dip2px(16.0F));

    private SimpleDraweeView userAvatar;
    private TextView nickNameView;
    private TextView timeView;
    private ECStarView starView;
    private TextView contentView;
    private LinearLayout mediaContainer;
    private TextView attributeView;
    private View attributeDivider;
    private ImageView memberLevelIcon;
    /**
     * Used as the context for new tiles and as the launcher for the preview screen.
     */
    private BaseActivity activity;
    /**
     * The last record passed to bind; tap listeners read it when tapped, not when created, so a
     * rebound view opens the new record.
     */
    private CommentDetail commentDetail;

    /**
     * If activity or itemView is null, the constructor returns at once and no field is set.
     */
    private CommentDetailView(BaseActivity activity, View itemView) {
        if (activity == null || itemView == null) {
            return;
        }

        this.activity = activity;

        // Child views are looked up once here and reused on every bind; any lookup may return
        // null, which bind checks for most views.
        userAvatar = itemView.findViewById(R.id.ao);
        nickNameView = itemView.findViewById(R.id.ap);
        timeView = itemView.findViewById(R.id.af);
        starView = itemView.findViewById(R.id.am);
        contentView = itemView.findViewById(R.id.a6);
        mediaContainer = itemView.findViewById(R.id.ab);
        attributeView = itemView.findViewById(R.id.ar);
        attributeDivider = itemView.findViewById(R.id.a2);
        memberLevelIcon = itemView.findViewById(R.id.eg);
    }

    public static CommentDetailView create(BaseActivity activity, View itemView) {
        return new CommentDetailView(activity, itemView);
    }

    /**
     * picList is the full preview list handed to CommentPhotoActivity; tiles pass only their
     * position in it, so picList must match the video-then-picture order built below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bind(CommentDetail data, final ArrayList<String> picList) {
        commentDetail = data;

        String avatarUrl = data.userImgURL;
        String nickName = data.userNickName;
        String time = data.commentTime;
        int score = EvaluateUtil.parseRating(data.score);

        // Prefers the tag text built from normalContent and vtagContent, with grey as the tag
        // colour.
        CharSequence content = EvaluateUtil.buildTagText(data.normalContent, data.vtagContent, Color.parseColor("#808080"));
        // Fallback order: if the tag text is empty, the raw content is parsed as HTML; if that is
        // empty too, the placeholder string resource bp is shown.
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(data.content)) {
                content = contentView.getResources().getString(R.string.bp);
            } else {
                content = Html.fromHtml(data.content);
            }
        }

        ArrayList<PictureInfo> pics = data.picInfoList;
        ArrayList<VideoInfo> videos = data.videos;
        String attribute = CommentDetail.getWareAttribute(data.wareAttribute);

        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                .showImageForEmptyUri(R.drawable.ay)
                .showImageOnFail(R.drawable.ay)
                .showImageOnLoading(R.drawable.ay);

        if (userAvatar != null) {
            JDImageUtils.displayImage(avatarUrl, userAvatar, options);
        }

        if (nickNameView != null) {
            nickNameView.setText(nickName);
        }

        if (timeView != null) {
            timeView.setText(time);
        }

        if (starView != null) {
            starView.setRating(score);
        }

        if (contentView != null) {
            contentView.setText(content);
        }

        if (mediaContainer != null) {
            // Each non-empty branch clears the container first, so a reused view gets its old
            // tiles replaced; with no media the container is only hidden, and old tiles stay in it
            // but are not shown.
            if (videos != null && videos.size() > 0 && pics != null && pics.size() > 0) {
                mediaContainer.removeAllViews();
                mediaContainer.setVisibility(View.VISIBLE);
                addVideoViews(videos, mediaContainer, picList);
                // Picture indices start after the videos: with 2 videos and 3 pictures, the
                // pictures open the preview at indices 2, 3 and 4.
                addPictureViews(pics, mediaContainer, picList, videos.size());
            } else if (videos != null && videos.size() > 0) {
                mediaContainer.removeAllViews();
                mediaContainer.setVisibility(View.VISIBLE);
                addVideoViews(videos, mediaContainer, picList);
            } else if (pics != null && pics.size() > 0) {
                mediaContainer.removeAllViews();
                mediaContainer.setVisibility(View.VISIBLE);
                addPictureViews(pics, mediaContainer, picList, 0);
            } else {
                mediaContainer.setVisibility(View.GONE);
            }
        }

        if (attributeView != null) {
            attributeView.setText(attribute);
            attributeView.setVisibility(TextUtils.isEmpty(attribute) ? View.GONE : View.VISIBLE);
            // The divider is shown and hidden together with the attribute text.
            attributeDivider.setVisibility(TextUtils.isEmpty(attribute) ? View.GONE : View.VISIBLE);
        }

        // A missing, non-numeric or out-of-range level hides the badge: a parse failure leaves
        // level at 0, and only 1 to 4 select an icon, because index 0 of memberLevelIcons is
        // unused. For example, "3" shows R.drawable.b2.
        if (!TextUtils.isEmpty(data.memberLevel)) {
            int level = 0;
            try {
                level = Integer.parseInt(data.memberLevel);
            } catch (Exception e) {
            }
            if (level > 0 && level < CommentDetailView.memberLevelIcons.length) {
                memberLevelIcon.setVisibility(View.VISIBLE);
                memberLevelIcon.setImageResource(CommentDetailView.memberLevelIcons[level]);
            } else {
                memberLevelIcon.setVisibility(View.GONE);
            }
        } else {
            memberLevelIcon.setVisibility(View.GONE);
        }

    }


    /**
     * Adds one rounded square tile per non-null picture and loads largePicURL at itemSize. A null
     * entry is skipped, but i still advances, so later pictures keep their position in the source
     * list. The view tag holds the raw position i, while the preview index is offset by
     * videoCount.
     */
    private void addPictureViews(ArrayList<PictureInfo> pictures, LinearLayout container, final ArrayList<String> picList, int videoCount) {
        int count = pictures.size();
        for (int i = 0; i < count; i++) {
            final PictureInfo pic = pictures.get(i);
            if (pic == null) {
                continue;
            }
            // Pictures follow the videos in the preview list
            final int picIndex = i + videoCount;

            ConstrainHeightImageView itemLayout = new ConstrainHeightImageView(activity, null);
            itemLayout.setTag(i);
            itemLayout.setRadius(cornerRadius);

            String url = pic.largePicURL;

            // The cast assumes the tile's inner imageView sits in a FrameLayout; its width and
            // height are both forced to itemSize before loading.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemLayout.imageView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            itemLayout.imageView.setLayoutParams(layoutParams);
            itemLayout.loadImage(itemLayout.imageView, url, itemSize);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tap event before opening the preview.
                    ECNavigationUtils.trackClick(CommentDetailView.this.activity, "CommentsShare_BigImgDetail");
                    openPhotoPreview(commentDetail, picIndex, picList);
                }
            });

            // The tile fills the container, while its inner image stays fixed at itemSize.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.bottomMargin = itemSpacing;
            container.addView(itemLayout, params);
        }
    }

    /**
     * Adds one cover tile per non-null video. The preview index is the video's position i, so
     * videos take indices 0 to n-1 ahead of the pictures. Any exception stops the loop and is
     * printed, and tiles already added stay.
     */
    private void addVideoViews(final ArrayList<VideoInfo> videos, LinearLayout container, final ArrayList<String> picList) {
        try {
            int count = videos.size();
            for (int i = 0; i < count; i++) {
                final VideoInfo video = videos.get(i);
                if (video == null) {
                    continue;
                }

                CMVideoImageView imageView = new CMVideoImageView(activity, null);
                imageView.setRadius(cornerRadius);
                imageView.loadCover(video.mainUrl);

                final int videoIndex = i;
                imageView.setClickListener(new MediaClickListener() {
                    @Override
                    public void onMediaClicked(CMAbstractMediaView media) {
                        openPhotoPreview(commentDetail, videoIndex, picList);
                    }
                });

                // Video tiles get a fixed itemSize square directly, unlike picture tiles, which
                // size their inner image instead.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                params.bottomMargin = itemSpacing;
                container.addView(imageView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts CommentPhotoActivity unless isDoubleClick reports a repeated tap or data is null; any
     * exception while building the intent is printed and swallowed, so a tap never throws.
     */
    private void openPhotoPreview(CommentDetail data, int index, ArrayList<String> picList) {
        try {
            if (!EvaluateUtil.isDoubleClick()) {
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(activity, CommentPhotoActivity.class);

                intent.putExtra("replyCount", data.replyCount);
                intent.putExtra("praiseCount", data.praiseCnt);
                intent.putExtra("praise", data.canPraise);
                intent.putExtra("nickName", data.userNickName);
                intent.putExtra("wareId", data.productId);
                intent.putExtra("xnzt", data.xnzt);

                intent.putExtra("picIndex", index);
                intent.putExtra("showBottom", false);
                intent.putStringArrayListExtra("picList", picList);
                // Videos travel as a separate parcelable list; picList goes in as given.
                intent.putParcelableArrayListExtra("videoList", data.videos);
                // Index 0 also sets videoAutoPlay. When the comment has videos, index 0 is the
                // first video; with pictures only, it is the first picture.
                if (index == 0) {
                    intent.putExtra("videoAutoPlay", true);
                }
                intent.putExtra("WareAttribute", CommentInfoList.getWareAttribute(data.wareAttribute));
                // The tag text is rebuilt here with white as the tag colour, unlike the grey used
                // in the list item.
                intent.putExtra("commentVTagContent", EvaluateUtil.buildTagText(data.normalContent, data.vtagContent, Color.parseColor("#ffffff")));

                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
