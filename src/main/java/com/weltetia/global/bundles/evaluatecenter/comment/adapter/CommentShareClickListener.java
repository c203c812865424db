/*
 * Shares one comment. It first logs a click event with the adapter's wareId. It then fills a
 * ShareInfo from the comment's score, text, share url and share image, and opens the share panel
 * on the adapter's activity.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.RatingTextUtil;

class CommentShareClickListener implements View.OnClickListener {

    final CommentInfoList comment;

    final CommentListAdapter adapter;

    CommentShareClickListener(CommentListAdapter adapter, CommentInfoList comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        ECNavigationUtils.trackClickWithExtras(adapter.activity, "Productdetail_Comment_sharereview", adapter.wareId,
                "Productdetail_Comment");
        String shareUrl = comment.commentShareUrl;
        ShareInfo info = new ShareInfo();
        // The title is the star-rating text for the parsed commentScore followed directly by
        // commentData, with no separator between them.
        info.setTitle(RatingTextUtil.getStarRatingText(adapter.activity, EvaluateUtil.parseRating(comment.commentScore)) + comment.commentData);
        // This one text fills the subtitle and both WeChat content fields.
        String preTxt = RatingTextUtil.getNoRatingText(adapter.activity);
        info.setSubTitle(preTxt);
        info.setWxMomentsContent(preTxt);
        info.setWxcontent(preTxt);
        info.setUrl(shareUrl);
        // The icon url is set only when the comment has a share image; otherwise it is left unset.
        if (comment.commentShareImg != null){
            info.setIconUrl(comment.commentShareImg);
        }
        ShareUtil.panel(adapter.activity,info);
    }

}
