package com.weltetia.global.bundles.evaluatecenter.ui;

import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.RatingTextUtil;

class ShareClickListener implements View.OnClickListener {
    final EvaluateSuccessActivity activity;

    ShareClickListener(EvaluateSuccessActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until wareListInfo is set. The subtitle is the star text for shareScore
        // followed by shareContent. Both WeChat fields get the same no-rating text.
        if (activity.wareListInfo != null) {
            ShareInfo info = new ShareInfo();
            // shareScore is turned into a string and then parsed back by EvaluateUtil.parseRating.
            String rating = RatingTextUtil.getStarRatingText(activity, EvaluateUtil.parseRating(String.valueOf(activity.shareScore)));
            info.setSubTitle(rating + activity.shareContent);
            String content = RatingTextUtil.getNoRatingText(activity);
            info.setWxMomentsContent(content);
            info.setWxcontent(content);
            info.setUrl(activity.shareUrl);
            info.setIconUrl(activity.shareIconUrl);
            ShareUtil.panel(activity.getThisActivity(), info);
        }
    }
}
