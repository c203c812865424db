/*
 * Full-screen preview of one review's videos and images, with the review's rating, text, nickname
 * and like and reply counts shown over the pager. onCreate turns the intent extras into one media
 * list, videos first and then images, skipping entries with an empty URL, and closes at once if
 * the list is empty or the start index falls outside it. A ViewPager with MediaPreviewPagerAdapter
 * pages through that list, and onPageSelected keeps picIndex, the page label and the image or
 * video controls in step with the page. A main-thread handler polls the current video about once a
 * second to drive the seek bar on a 0 to 1000 scale until onDestroy removes its messages.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.mediapreview.MediaData;
import com.weltetia.common.mediapreview.MediaPreviewPagerAdapter;
import com.weltetia.common.mediapreview.OnMediaPagerClickListener;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.VideoInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentListPresenter2;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.SlidingPanel;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentPhotoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnMediaPagerClickListener {
    @Nullable
    private SlidingPanel mediaControls;
    private TextView pageIndexText;
    private TextView viewDetailsText;
    private ImageView expandIcon;
    private TextView contentText;

    private TextView nickNameView;
    SimpleDraweeView praiseIcon;
    private TextView praiseCountView;
    private TextView replyCountView;
    private boolean showBottom;

    /**
     * True when the current page is an image; decides whether the video label and seek bar show
     * and is passed to SlidingPanel.
     */
    private boolean isImageItem;
    private boolean expanded = false;
    RelativeLayout topBar;
    LinearLayout actionBar;
    private SeekBar progressBar;
    TextView videoLabel;
    MediaPreviewPagerAdapter mediaAdapter;

    private String wareId;
    String commentId;
    private String commentDate;
    private String sourceTag;

    /**
     * Combined list of videos then images, the same list the pager adapter is given, so pager
     * positions index it directly.
     */
    private List<MediaData> mediaList;

    String praise;

    /**
     * Index into mediaList of the shown page; stays -1 when the intent has no "picIndex", which
     * makes onCreate close the screen.
     */
    private int picIndex = -1;
    /**
     * Last ViewPager scroll state, -1 until the first change; onPageScrolled reads it to act only
     * during a drag.
     */
    private int scrollState = -1;

    boolean muted = false;
    long videoPosition;

    /**
     * Shown like count; falls back to 0 when the "praiseCount" extra is missing or not a number.
     */
    int praiseCount;
    /**
     * Built with this activity; togglePraise sends like requests through it.
     */
    private CommentListPresenter2 praiseHelper = new CommentListPresenter2(this);

    /**
     * Bound to the main looper, so progress updates touch the seek bar on the UI thread; message
     * 200 is the only one handled and it re-posts itself.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    int pos = updateProgress(CommentPhotoActivity.this);

                    msg = obtainMessage(200);
                    // The delay aims the next tick at the next whole second of playback: at
                    // position 2350 ms it waits 650 ms, and with no video the position is 0 so it
                    // waits 1000 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        ECNavigationUtils.trackPageView(this, "Evaluate_CommentPhoto");

        statusBarTintEnable = false;

        setContentView(R.layout.j);

        Intent intent = getIntent();

        wareId = intent.getStringExtra("wareId");
        commentId = intent.getStringExtra("commentId");
        commentDate = intent.getStringExtra("commentDate");
        picIndex = intent.getIntExtra("picIndex", -1);

        List<String> imagesList = intent.getStringArrayListExtra("picList");

        // When the extra is not a parcelable list, the same key may hold a Bundle with one video's
        // URL and cover image, which becomes a one-item list.
        ArrayList<VideoInfo> videoList = intent.getParcelableArrayListExtra("videoList");
        if (videoList == null) {
            Bundle b =  intent.getBundleExtra("videoList");
            if (b != null) {
                String url = b.getString("videoListUrl");
                String mainImg = b.getString("videoListMainImage");
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.videoUrl = url;
                videoInfo.mainUrl = mainImg;
                videoList = new ArrayList<>(1);
                videoList.add(videoInfo);
            }
        }

        showBottom = intent.getBooleanExtra("showBottom", true);
        boolean videoAutoPlay = intent.getBooleanExtra("videoAutoPlay", false);

        String commentScore = intent.getStringExtra("commentScore");
        String WareAttribute = intent.getStringExtra("WareAttribute");
        CharSequence commentVTagContent = intent.getCharSequenceExtra("commentVTagContent");

        String commentContent = intent.getStringExtra("commentContent");

        String nickName = intent.getStringExtra("nickName");

        praise = intent.getStringExtra("praise");
        String praiseCountText = intent.getStringExtra("praiseCount");
        String replyString = intent.getStringExtra("replyCount");
        sourceTag = intent.getStringExtra("xnzt");
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing extra ends
            // at 0 as well.
            praiseCount = Integer.parseInt(praiseCountText);
        } catch (NumberFormatException e) {
            praiseCount = 0;
        }

        // 空地址异常处理
        ArrayList<MediaData> videoImages = new ArrayList<>();
        // Videos are added before images, so picIndex counts across both: with two videos and
        // three images kept, index 2 is the first image.
        if (videoList != null) {
            for (VideoInfo video : videoList) {
                MediaData data = MediaData.asVideo(video.videoUrl, video.mainUrl, videoAutoPlay);
                if (!TextUtils.isEmpty(data.getUrl())) {
                    videoImages.add(data);
                }
            }
        }
        if (imagesList != null) {
            for (String image : imagesList) {
                MediaData data = MediaData.asImage(image);
                if (!TextUtils.isEmpty(data.getUrl())) {
                    videoImages.add(data);
                }
            }
        }
        mediaList = videoImages;

        // The start index must fall inside the filtered list, 0 to 4 for five entries; returning
        // here, before any view is bound, also means the progress loop never starts.
        if (mediaList.isEmpty() || picIndex < 0 || picIndex > mediaList.size() - 1) {
            finish();
            return;
        }

        // 更新详情模块
        CharSequence comment = TextUtils.isEmpty(commentVTagContent) ? commentContent : commentVTagContent;

        topBar = findViewById(R.id.dh);
        topBar.setClickable(true);

        SimpleDraweeView backBtn = findViewById(R.id.d2);
        pageIndexText = findViewById(R.id.d9);

        actionBar = findViewById(R.id.d3);
        actionBar.setClickable(true);

        RatingBar ratingBar = findViewById(R.id.dg);
        nickNameView = findViewById(R.id.d_);
        TextView wareAttribute = findViewById(R.id.dj);
        TextView commentDateText = findViewById(R.id.d4);
        commentDateText.setText(commentDate);

        contentText = findViewById(R.id.d5);

        viewDetailsText = findViewById(R.id.d6);
        findViewById(R.id.de).setOnClickListener(this);
        expandIcon = findViewById(R.id.d7);

        FrameLayout expandView = findViewById(R.id.d8);
        LinearLayout commentInfoLayout = findViewById(R.id.df);

        expandView.setOnClickListener(this);

        videoLabel = findViewById(R.id.dq);

        progressBar = findViewById(R.id.ep);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (mediaList != null) {
            // The label is one-based: picIndex 0 of five entries reads "1/5".
            pageIndexText.setText((picIndex + 1) + "/" + mediaList.size());
            if (mediaList.get(picIndex).isImage()) {
                isImageItem = true;
                videoLabel.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                videoLabel.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                isImageItem = false;
            }
        }

        ratingBar.setRating(EvaluateUtil.parseRating(commentScore));
        wareAttribute.setText(WareAttribute);
        // Ware attribute and content are removed from layout when empty rather than left as blank
        // space.
        wareAttribute.setVisibility(TextUtils.isEmpty(WareAttribute) ? View.GONE : View.VISIBLE);
        contentText.setText(comment);
        contentText.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);

        backBtn.setOnClickListener(this);
        viewDetailsText.setOnClickListener(this);

        mediaControls = SlidingPanel.create(topBar, actionBar, progressBar, videoLabel, isImageItem, Collections.singletonList(expandIcon));

        nickNameView.setText(nickName);

        praiseIcon = findViewById(R.id.db);
        View divider = findViewById(R.id.dc);
        praiseCountView = findViewById(R.id.dd);
        replyCountView = findViewById(R.id.bo);
        // Stays 0 when the "replyCount" extra is missing or not a number.
        int replyCount = 0;
        try {
            replyCount = Integer.parseInt(replyString);
        } catch (NumberFormatException e) {
        }
        replyCountView.setText(new StringBuilder().append(replyCount).toString());

        // updatePraise also writes praiseCount into its text view.
        updatePraise(praise);
        // Logged-out users see no like icon, like count or divider; the reply count stays.
        if (!LoginUserBase.hasLogin()) {
            praiseIcon.setVisibility(View.GONE);
            praiseCountView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Without the bottom area the action bar turns invisible but keeps its space, while the
        // expand control and comment info leave the layout; onPagerClick also closes the screen in
        // that mode.
        if (showBottom) {
            actionBar.setVisibility(View.VISIBLE);
            expandView.setVisibility(View.VISIBLE);
            commentInfoLayout.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.INVISIBLE);
            expandView.setVisibility(View.GONE);
            commentInfoLayout.setVisibility(View.GONE);
        }
        praiseIcon.setOnClickListener(new PhotoPraiseClickListener(this));

        // 设置大图
        ECNavigationUtils.trackClick(this, "CommentsShare_BigImgAppear");
        ViewPager viewpager = findViewById(R.id.di);
        mediaAdapter = new MediaPreviewPagerAdapter(getSupportFragmentManager());
        mediaAdapter.init(mediaList);
        viewpager.setAdapter(mediaAdapter);
        // The pager opens on picIndex, the same entry range-checked above.
        viewpager.setCurrentItem(picIndex);
        viewpager.addOnPageChangeListener(this);

        videoLabel.setOnClickListener(new MuteToggleListener(this));

        VideoSeekListener videoSeekListener = new VideoSeekListener(this);
        progressBar.setOnSeekBarChangeListener(videoSeekListener);
        // A max of 1000 matches the per-mille value updateProgress computes.
        progressBar.setMax(1000);
        // Starts the polling loop that handleMessage keeps re-posting.
        progressHandler.sendEmptyMessage(200);
    }

    @Override
    public void onClick(View v) {
        // A click that EvaluateUtil.isDoubleClick rejects is dropped before the view id is
        // checked.
        if (EvaluateUtil.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.d2) {
            onTitleBack();
        } else if (id == R.id.d6 || id == R.id.de) {
            // 跳转等待审核详情
            ECNavigationUtils.trackClick(this, "CommentsShare_BigImgDetail");
            // Both the view-details text and the de view land here; the detail screen gets the
            // ware id, source tag and comment id, with isAudit set to true.
            Intent audit = new Intent(this, EvaluateDetailActivity.class);
            audit.putExtra("wareId", wareId);
            audit.putExtra("xnzt", sourceTag);
            audit.putExtra("commentId", commentId);
            audit.putExtra("isAudit", true);
            startActivity(audit);
        } else if (id == R.id.d8) {// 展开
            // Each tap flips expanded: expanded shows the full text and the view-details link with
            // 12 dp right padding, collapsed returns to one line with 56 dp right padding.
            expanded = !expanded;
            if (expanded) {
                expandIcon.setImageResource(R.drawable.ad);
                viewDetailsText.setVisibility(View.VISIBLE);
                contentText.setSingleLine(false);
                contentText.setPadding(contentText.getPaddingLeft(), contentText.getPaddingTop(), DPIUtil.dip2px(12), contentText.getPaddingBottom());

            } else {
                viewDetailsText.setVisibility(View.GONE);
                contentText.setSingleLine(true);
                expandIcon.setImageResource(R.drawable.ae);
                contentText.setPadding(contentText.getPaddingLeft(), contentText.getPaddingTop(), DPIUtil.dip2px(56), contentText.getPaddingBottom());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing message 200 ends the loop, since each tick is only scheduled by the tick before
        // it.
        progressHandler.removeMessages(200);

        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so onPageScrolled can tell a user drag from other scroll states.
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero offset while the user drags closes the preview. With one entry it closes with the
        // default transition; otherwise position 0 leaves to the right and any other position to
        // the left.
        if (positionOffset == 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (mediaList == null || mediaList.isEmpty()) {
                return;
            }

            if (mediaList.size() == 1) {
                finish();
                return;
            }

            finish();
            if (position == 0) {
                overridePendingTransition(0, com.weltetia.common.R.anim.activity_right_out);
            } else {
                overridePendingTransition(0, com.weltetia.common.R.anim.activity_left_out);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        ECNavigationUtils.trackClick(this, "CommentsShare_BigImgAppear");
        picIndex = position;

        if (pageIndexText != null && mediaList != null) {
            pageIndexText.setText((position + 1) + "/" + mediaList.size());
        }

        // The label is updated before this range check, so an out-of-range position still changes
        // the label.
        if (mediaList == null || mediaList.isEmpty() || picIndex < 0 || picIndex > mediaList.size() - 1) {
            return;
        }

        // Unlike onCreate, this also toggles expandIcon: shown for images, hidden for videos.
        if (mediaList.get(picIndex).isImage()) {
            isImageItem = true;
            expandIcon.setVisibility(View.VISIBLE);
            videoLabel.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            isImageItem = false;
            expandIcon.setVisibility(View.GONE);
            videoLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Rebuilt so the panel matches the new page's type.
        mediaControls = SlidingPanel.create(topBar, actionBar, progressBar, videoLabel, isImageItem, Collections.singletonList(expandIcon));
    }

    @Override
    public void onPagerClick(MediaData item) {
        // The click is tracked before the double-click check, so rejected clicks are still
        // counted.
        ECNavigationUtils.trackClick(this, "CommentsShare_BigImgPic");
        if (EvaluateUtil.isDoubleClick()) return;

        // Without the bottom area a tap closes the screen, yet the panel toggle below still runs.
        if (!showBottom) {
            finish();
        }

        if (mediaControls != null) {
            mediaControls.toggle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the current video when the screen leaves the foreground; any exception is printed
        // and ignored.
        try {
            if (mediaAdapter.getCurrentVideoController() != null) {
                mediaAdapter.getCurrentVideoController().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the playback position in ms so the handler can time its next tick, or 0 when there
     * is no video controller or a call throws.
     */
    static int updateProgress(CommentPhotoActivity activity) {
        try {
            int position = 0;
            if (activity.mediaAdapter.getCurrentVideoController() != null) {
                position = activity.mediaAdapter.getCurrentVideoController().getCurrentPosition();
                int duration = activity.mediaAdapter.getCurrentVideoController().getDuration();
                // Only a positive duration updates the bar, yet the position is still returned;
                // position 30000 of duration 120000 gives 250 on the 0 to 1000 scale.
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;

                    int percent = activity.mediaAdapter.getCurrentVideoController().getBufferPercentage();
                    // Buffering at 90 percent or more counts as full.
                    if (percent >= 90) {
                        percent = 100;
                    }
                    if (activity.progressBar != null) {
                        // Within the last 500 ms the bar jumps to its 1000 end, so it reads full
                        // at the close even when the last tick falls short of it.
                        if (duration - position < 500) {
                            activity.progressBar.setProgress(1000);
                        } else {
                            activity.progressBar.setProgress((int) pos);
                        }

                        // Buffer percent times ten puts it on the same 0 to 1000 scale: 45 percent
                        // becomes 450.
                        activity.progressBar.setSecondaryProgress(percent * 10);
                    }
                }
            }

            return position;
        } catch (Exception ignored) {
        }

        return 0;
    }

    /**
     * Stores the state, re-enables the icon and rewrites the count from praiseCount. "1" picks
     * drawable c2, any other non-empty value c1, and an empty value leaves the icon as it is.
     */
    final void updatePraise(String praise) {
        this.praise = praise;
        praiseIcon.setEnabled(true);

        if (!TextUtils.isEmpty(praise)) {
            if ("1".equals(praise)) {
                praiseIcon.setImageResource(R.drawable.c2);
            } else {
                praiseIcon.setImageResource(R.drawable.c1);
            }
        }

        praiseCountView.setText(new StringBuilder().append(praiseCount).toString());
    }

    /**
     * Only "1" is sent as "1"; every other state, null included, is sent as "2". The callback
     * receives the original state, not the one sent.
     */
    static void togglePraise(CommentPhotoActivity activity, final String state) {
        final String newState = "1".equals(state) ? "1" : "2";
        activity.praiseHelper.praiseComment(activity, activity.commentId, newState, new LikeRequestCallback(activity, state));
    }
}
