/*
 * Shows one comment's detail as a RecyclerView list. Position 0 is a header, position 1 is a
 * reply-count row, and each later position is one reply. getItemViewType maps positions to types
 * 0, 1 and 2, and onCreateViewHolder builds the matching custom view. onBindViewHolder dispatches
 * on the holder class and maps position p to reply p - 2. The detail and the large picture URLs
 * come from the constructor and are never replaced.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.ReplyInfo;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.holder.HeaderViewHolder;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.holder.ReplyCountViewHolder;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.holder.ReplyViewHolder;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EvaluateDetailHeaderView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EvaluateDetailReplyCountView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EvaluateDetailReplyView;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter {
	private Activity activity;
	private ArrayList<String> largePicUrls;
	private CommentDetail detail;

	public DetailAdapter(Activity activity, CommentDetail commentDetail, ArrayList<String> largePicUrls) {
		this.activity = activity;
		this.detail = commentDetail;
		this.largePicUrls = largePicUrls;
	}

	public CommentDetail getDetail() {
		return this.detail;
	}

	@Override
	public int getItemCount() {
		// The two fixed rows are always counted, even for a null detail or reply list. For
		// example, three replies give 5 items, and no replies give 2.
		int count = 0;
		count += 1;
		count += 1;
		if (detail == null || detail.replyInfoList == null) {
			return count;
		}
		count += detail.replyInfoList.size();
		return count;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binding dispatches on the holder's class, which onCreateViewHolder ties to the view
		// type.
		if (holder instanceof HeaderViewHolder) {
			View itemView = holder.itemView;
			if (itemView instanceof EvaluateDetailHeaderView) {
				EvaluateDetailHeaderView headerView = (EvaluateDetailHeaderView) itemView;
				// The header listener is attached only when the activity implements
				// WareClickListener.
				if (activity instanceof EvaluateDetailHeaderView.WareClickListener) {
					headerView.setCallback((EvaluateDetailHeaderView.WareClickListener) activity);
				}
				// The header gets the detail together with the large picture URLs passed to the
				// constructor.
				headerView.bindDetail(detail, largePicUrls);
			}
		} else if (holder instanceof ReplyCountViewHolder) {
			View itemView = holder.itemView;
			if (itemView instanceof EvaluateDetailReplyCountView) {
				((EvaluateDetailReplyCountView) itemView).bindDetail(detail);
			}
		} else {
			// The two fixed rows come before the replies, so position 2 binds reply 0 and position
			// 4 binds reply 2.
			int index = position - 1 - 1;
			boolean hasReply = detail != null && detail.replyInfoList != null;
			// A position outside the reply list, or a missing list, binds nothing and leaves the
			// row view as it was.
			if (index >= 0 && hasReply && index < detail.replyInfoList.size()) {
				ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
				ReplyInfo replyInfo = detail.replyInfoList.get(index);
				// The last reply is flagged so its view can render differently from the rows above
				// it.
				boolean isLast = index == detail.replyInfoList.size() - 1;
				View itemView = replyHolder.itemView;
				if (itemView instanceof EvaluateDetailReplyView) {
					((EvaluateDetailReplyView) itemView).bindReply(replyInfo, isLast);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// These type numbers must match the ones getItemViewType returns.
		if (viewType == 0) {
			HeaderViewHolder headerHolder = new HeaderViewHolder(new EvaluateDetailHeaderView(activity, null));
			return headerHolder;
		} else if (1 == viewType) {
			LinearLayout replyCountView = new EvaluateDetailReplyCountView(activity, null);
			// Only the reply-count view gets explicit layout params here: full width, content
			// height.
			replyCountView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ReplyCountViewHolder replyCountHolder = new ReplyCountViewHolder(replyCountView);
			return replyCountHolder;
		} else {
			EvaluateDetailReplyView replyView = new EvaluateDetailReplyView(activity, null);
			ReplyViewHolder replyHolder = new ReplyViewHolder(replyView);
			return replyHolder;
		}

	}

	/**
	 * Position 0 is the header, position 1 is the reply count, and every other position is a
	 * reply.
	 */
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		if (position == 1) {
			return 1;
		}
		return 2;
	}
}
