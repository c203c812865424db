/*
 * Binds each CommentInfoList to one row of the comment list: avatar, nickname, star rating, date,
 * text, product attribute, member icon, merchant reply, praise and reply counts, share, and a
 * picture/video area. Row clicks go two ways. Picture taps start CommentPhotoActivity with the
 * comment's fields as extras. Other taps go through openDetail to EvaluateDetailActivity. Every
 * video view bound in convert is collected in videoViews so that pauseVideos can release them
 * later. The activity used for launching is the constructor's context, cast to BaseActivity.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDGridView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.adapter.ItemViewHolder;
import com.weltetia.global.bundles.evaluatecenter.adapter.LayoutItemAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentPhotoActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateDetailActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ListCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.view.ComplexMediaGridView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.ECStarView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.MerchantReplyView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.CustomVideoGridView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.MediaGridCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia.MediaGridContainer;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends LayoutItemAdapter {
	/**
	 * Indexed by the parsed member level. Slot 0 is a filler, so levels 1 to 4 map straight to the
	 * four drawables; for example "3" selects R.drawable.b2. convert hides the icon for 0 or any
	 * value outside 1..4.
	 */
	private static final int[] memberLevelIcons = new int[]{0, R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3};
	@Nullable
	BaseActivity activity;
	@Nullable
	private PhotoClickListener photoClickListener;
	private JDDisplayImageOptions imageOptions;
	private int gridItemWidth;
	@Nullable
	DetailClickListener detailClickListener;
	String wareId;
	String praiseAction;
	private String source;
	/**
	 * Each CustomVideoGridView bound to a comment that has videos is appended here, so pauseVideos
	 * can reach views that have scrolled away.
	 */
	private List<CustomVideoGridView> videoViews = new ArrayList<CustomVideoGridView>();
	ExposureCallback praiseRequestListener;
	ListCallback praiseListener;

	/**
	 * Opens the picture viewer at the first picture of the comment stored as the clicked view's
	 * tag. The constructor argument is not stored.
	 */
	private class PhotoClickListener implements View.OnClickListener {

		PhotoClickListener(CommentItemClickListener commentItemClickListener) {
		}

		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onClick(View v) {
			// The click is tracked before the null checks, so it is recorded even when nothing
			// opens.
			ECNavigationUtils.trackClick(activity, "CommentsShare_SmallPic");
			CommentInfoList comment = (CommentInfoList) v.getTag();
			if (activity == null || comment == null) {
				return;
			}

			//晒图详情
			Intent intent = new Intent(activity, CommentPhotoActivity.class);
			intent.putExtra("commentDate", comment.commentDate);
			intent.putExtra("replyCount", comment.replyCount);
			intent.putExtra("praiseCount", comment.praiseCnt);
			intent.putExtra("praise", comment.canPraise);
			intent.putExtra("nickName", comment.userNickName);
			intent.putExtra("wareId", CommentListAdapter.this.wareId);
			intent.putExtra("xnzt", source);
			intent.putExtra("commentId", comment.guid);
			// Always starts the viewer at index 0. picList is null when the comment has no
			// pictures, because extractPictureUrls returns null for an empty list.
			intent.putExtra("picIndex", 0);
			intent.putStringArrayListExtra("picList", extractPictureUrls(comment.pictureInfoList));
			intent.putExtra("commentScore", comment.commentScore);
			intent.putExtra("WareAttribute", CommentInfoList.getWareAttribute(comment.wareAttribute));
			intent.putExtra("commentContent", comment.commentData);
			// The tag text is built in white for the viewer, while convert builds the same text in
			// gray for the list row.
			intent.putExtra("commentVTagContent", EvaluateUtil.buildTagText(comment.normalContent, comment.vtagContent, Color.parseColor("#ffffff")));
			activity.startActivity(intent);
		}

	}

	/**
	 * One instance per bound row, holding that row's comment. lastClickTime debounces taps per
	 * row, not across rows.
	 */
	private class MediaClickListener implements MediaGridCallback {
		private long lastClickTime;
		private final CommentInfoList comment;

		public MediaClickListener(CommentInfoList comment) {
			this.comment = comment;
			lastClickTime = 0L;
		}


		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onPictureClicked(MediaGridContainer container, int position, boolean fromOrderDetail) {
			long currentTime = System.currentTimeMillis();
			// ignore repeated clicks within one second
			if (currentTime - lastClickTime <= 1000) {
				return;
			}
			// Only accepted clicks move the timestamp. For example, after an accepted click at t,
			// a click at t+800 and one at t+1000 are both dropped (difference <= 1000), and t+1001
			// opens. lastClickTime starts at 0, so the first tap always passes.
			lastClickTime = currentTime;
			// Taps on the order-detail part open the detail screen keyed by commentId, while the
			// photo viewer and the row tag use guid.
			if (fromOrderDetail) {
				ECNavigationUtils.trackClick(activity, "CommentsShare_Shareorderdetail");
				openDetail(comment.commentId, false);
				return;
			}

			ECNavigationUtils.trackClick(activity, "CommentsShare_SmallPic");

			//晒图详情
			Intent intent = new Intent(activity, CommentPhotoActivity.class);
			intent.putExtra("commentDate", comment.commentDate);
			intent.putExtra("replyCount", comment.replyCount);
			intent.putExtra("praiseCount", comment.praiseCnt);
			intent.putExtra("praise", comment.canPraise);
			intent.putExtra("nickName", comment.userNickName);
			intent.putExtra("wareId", CommentListAdapter.this.wareId);
			intent.putExtra("xnzt", source);
			intent.putExtra("commentId", comment.guid);
			// The tapped grid position becomes the starting index in the viewer. The video list
			// travels with the pictures, so the viewer can show both.
			intent.putExtra("picIndex", position);
			intent.putStringArrayListExtra("picList", extractPictureUrls(comment.pictureInfoList));
			intent.putParcelableArrayListExtra("videoList", comment.videos);
			intent.putExtra("commentScore", comment.commentScore);
			// videoAutoPlay is only sent for the first item; for any other position the extra is
			// absent and the receiver falls back to its default.
			if (position == 0) {
				intent.putExtra("videoAutoPlay", true);
			}
			intent.putExtra("WareAttribute", CommentInfoList.getWareAttribute(comment.wareAttribute));
			intent.putExtra("commentContent", comment.commentData);
			intent.putExtra("commentVTagContent", EvaluateUtil.buildTagText(comment.normalContent, comment.vtagContent, Color.parseColor("#ffffff")));
			// Here activity is checked only at launch, after the intent is built and the click
			// tracked.
			if (activity != null) {
				activity.startActivity(intent);
			}
		}

		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onItemClicked(MediaGridContainer container, int parentPosition) {
			onPictureClicked(container, parentPosition, false);
		}
	}

	/**
	 * A single shared instance serves every row; the row's comment id comes from the view tag, not
	 * from a field.
	 */
	class DetailClickListener implements View.OnClickListener {

		DetailClickListener(CommentItemClickListener commentItemClickListener) {
		}

		@Override
		public void onClick(View v) {
			ECNavigationUtils.trackClick(activity, "CommentsShare_Shareorderdetail");
			// The id is read under the same tag key that convert sets on the row view.
			String commentId = (String) v.getTag(R.id.ea);
			// openDetail does nothing when the tag holds no id, so a row bound with an empty guid
			// stays inert.
			openDetail(commentId, false);
		}
	}

	/**
	 * The context must be a BaseActivity, or the cast below throws ClassCastException.
	 */
	public CommentListAdapter(Context context, int layoutId, List<CommentInfoList> data, String wareId, String source) {
		super(context, layoutId, data);
		activity = (BaseActivity) context;
		this.wareId = wareId;
		this.source = source;
		// Splits the screen width minus 77dp into three columns with integer division. For
		// example, 1080px at density 3 gives 77dp = 231px and (1080 - 231) / 3 = 283px.
		gridItemWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(77)) / 3;
		DPIUtil.dip2px(8);
		DPIUtil.dip2px(18);
		// One drawable serves for an empty URI, a failed load and the loading state.
		imageOptions = JDDisplayImageOptions.createSimple().showImageForEmptyUri
				(R.drawable.ax).showImageOnFail(R.drawable.ax)
				.showImageOnLoading(R.drawable.ax);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void convert(ItemViewHolder holder, @NonNull Object model, int position) {
		CommentInfoList comment = (CommentInfoList) model;
		// Both shared listeners are created on the first bind and reused for every later row.
		if (detailClickListener == null) {
			detailClickListener = new DetailClickListener(null);
		}
		if (photoClickListener == null) {
			photoClickListener = new PhotoClickListener(null);
		}
		//用户头像
		LinearLayout userInfoRow = holder.findView(R.id.bq);
		String url = comment.userImgURL;
		JDDisplayImageOptions options = imageOptions;
		JDImageUtils.displayImage(url, holder.findView(R.id.bs), options);
		//用户昵称
		holder.setText(R.id.bu, comment.userNickName);
		//设置星级
		ECStarView ratingBar = holder.findView(R.id.am);
		int rating = EvaluateUtil.parseRating(comment.commentScore);
		ratingBar.setRating(rating);
		//评论时间
		holder.setText(R.id.bm, comment.commentDate);
		//评论摘要
		CharSequence content;
		// Text priority is: tag text built in gray, then commentData, then noCommentMessage, then
		// the R.string.bp resource. Without an activity the text is empty. For example, empty tag
		// text, empty commentData and noCommentMessage "x" show "x".
		if (this.activity != null) {
			CharSequence vtagContent = EvaluateUtil.buildTagText(comment.normalContent, comment.vtagContent, Color.parseColor("#ff808080"));
			if (TextUtils.isEmpty(vtagContent)) {
				if (!TextUtils.isEmpty(comment.commentData)) {
					content = comment.commentData;
				} else if (!TextUtils.isEmpty(comment.noCommentMessage)) {
					content = comment.noCommentMessage;
				} else
					content = this.activity.getString(R.string.bp);
			} else
				content = vtagContent;
		} else
			content = "";

		holder.setText(R.id.bh, content);
		//品质
		holder.setVisible(R.id.bn, comment.isQualityReview != null && TextUtils.equals(comment.isQualityReview, "true"));
		//商品属性
		TextView attrView = holder.findView(R.id.bw);
		View colorLine = holder.findView(R.id.c5);
		String attr = CommentInfoList.getWareAttribute(comment.wareAttribute);
		// The attribute text and the divider line R.id.c5 are shown or hidden together. Clearing
		// the text on hide keeps a recycled row from keeping the previous comment's attribute.
		if (!TextUtils.isEmpty(attr)) {
			attrView.setText(attr);
			attrView.setVisibility(View.VISIBLE);
			colorLine.setVisibility(View.VISIBLE);
		} else {
			attrView.setText("");
			attrView.setVisibility(View.GONE);
			colorLine.setVisibility(View.GONE);
		}
		//会员等级
		ImageView memberIconView = holder.findView(R.id.eg);
		// A value that does not parse leaves memberLevel at 0 and hides the icon. "2" shows
		// R.drawable.b1, while "5" is hidden because the array holds only indices 0 to 4.
		if (!TextUtils.isEmpty(comment.memberLevel)) {
			int memberLevel = 0;
			try {
				memberLevel = Integer.parseInt(comment.memberLevel);
			} catch (Exception ignored) {
			}
			if (memberLevel > 0 && memberLevel < memberLevelIcons.length) {
				memberIconView.setVisibility(View.VISIBLE);
				memberIconView.setImageResource(memberLevelIcons[memberLevel]);
			} else
				memberIconView.setVisibility(View.GONE);
		} else {
			memberIconView.setVisibility(View.GONE);
		}
		//卖家回复
		MerchantReplyView replyView = holder.findView(R.id.bp);
		replyView.bindComment(comment);
		holder.setOnClickListener(R.id.bp, new CommentItemClickListener(this, comment));
		holder.setOnClickListener(R.id.o, new EmptyClickListener(this));
		//点赞
		SimpleDraweeView praiseImage = holder.findView(R.id.ew);
		// The praise image is reset to enabled on every bind because row views are reused across
		// comments.
		praiseImage.setEnabled(true);
		TextView praiseNum = holder.findView(R.id.bl);
		// When praise is off, both views are made INVISIBLE rather than GONE, so the row keeps its
		// layout.
		if (isPraiseEnabled()) {
			praiseImage.setVisibility(View.VISIBLE);
			praiseNum.setVisibility(View.VISIBLE);
			//点赞数
			holder.setText(R.id.bl, TextUtils.isEmpty(comment.praiseCnt) ? "0" : comment.praiseCnt);
			// canPraise "1" or a missing value shows R.drawable.bz; any other non-empty value
			// shows R.drawable.c0.
			if (!TextUtils.isEmpty(comment.canPraise)) {
				if (comment.canPraise.equals("1")) {
					praiseImage.setImageResource(R.drawable.bz);
				} else {
					praiseImage.setImageResource(R.drawable.c0);
				}
			} else {
				praiseImage.setImageResource(R.drawable.bz);
			}
			holder.setOnClickListener(R.id.ew, new CommentPraiseClickListener(this, praiseImage, comment));
		} else {
			praiseImage.setVisibility(View.INVISIBLE);
			praiseNum.setVisibility(View.INVISIBLE);
		}
		//回复数
		holder.setText(R.id.bo, TextUtils.isEmpty(comment.replyCount) ? "0" : comment.replyCount);
		holder.setOnClickListener(R.id.bo, new CommentItemTapListener(this, comment));
		holder.setOnClickListener(R.id.br, new CommentShareClickListener(this, comment));
		// The guid is stored under the same tag key that DetailClickListener reads, which lets one
		// listener serve every row.
		userInfoRow.setTag(R.id.ea, comment.guid);
		userInfoRow.setOnClickListener(detailClickListener);
		//媒体资源(图片和视频)
		ComplexMediaGridView gridView = holder.findView(R.id.bj);
		CustomVideoGridView videoView = holder.findView(R.id.c8);
		// With at least one video, the video view shows the first video plus the pictures and the
		// grid is hidden. Otherwise the grid gets the (null or empty) video list and the pictures.
		if (comment.videos != null && comment.videos.size() > 0) {
			videoView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			videoViews.add(videoView);
			videoView.bindItems(comment.videos.get(0), comment.pictureInfoList);
			videoView.setCallback(new MediaClickListener(comment));
		} else {
			videoView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			gridView.setMedia(comment.videos, comment.pictureInfoList);
			gridView.setOnTouchListener(new CommentTouchListener(this));
			gridView.setListener(new MediaClickListener(comment));
		}

	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns one URL per element, using ""
	 * for a null element or a missing large URL, so indices still line up with the pictures. For
	 * example, [picture with URL A, null] gives ["A", ""].
	 */
	ArrayList<String> extractPictureUrls(List<PictureInfo> pictureInfoList) {
		ArrayList<String> picList = null;
		if (pictureInfoList != null && !pictureInfoList.isEmpty()) {
			picList = new ArrayList<String>();
			for (PictureInfo pictureInfo : pictureInfoList) {
				String largePicUrl;
				if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.largePicURL)) {
					largePicUrl = pictureInfo.largePicURL;
				} else {
					largePicUrl = "";
				}
				picList.add(largePicUrl);
			}
		}
		return picList;
	}

	/**
	 * Does nothing without an activity or with an empty id. focusOnReply is sent under the key
	 * "position", and isAudit is always true.
	 */
	public void openDetail(String commentId, boolean focusOnReply) {
		if (this.activity == null || TextUtils.isEmpty(commentId)) {
			return;
		}
		Intent intent = new Intent(activity, EvaluateDetailActivity.class);
		intent.putExtra("wareId", wareId);
		intent.putExtra("commentId", commentId);
		intent.putExtra("isAudit", true);
		intent.putExtra("position", focusOnReply);
		intent.putExtra("xnzt", source);
		activity.startActivity(intent);
	}

	public void setPraiseRequestListener(ExposureCallback praiseRequestListener) {
		this.praiseRequestListener = praiseRequestListener;
	}

	public void setPraiseListener(ListCallback praiseListener) {
		this.praiseListener = praiseListener;
	}

	/**
	 * Only intents built after this call carry the new id.
	 */
	public void setWareId(String wareId) {
		this.wareId = wareId;
	}

	/**
	 * Releases every collected video view; the list itself is kept.
	 */
	public void pauseVideos() {
		for (CustomVideoGridView videoView : videoViews) {
			videoView.release();
		}
	}
}
