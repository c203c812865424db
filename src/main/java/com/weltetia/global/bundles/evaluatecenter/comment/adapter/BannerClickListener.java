/*
 * Click handler attached to each banner image built by BannerPagerAdapter; a tap opens that ad's
 * clickUrl in a web activity.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;

class BannerClickListener implements View.OnClickListener {

	final String url;

	final BannerPagerAdapter adapter;

	BannerClickListener(BannerPagerAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// The adapter's context is cast to BaseActivity, so the adapter must be built with such an
		// activity or the tap throws ClassCastException.
		ECNavigationUtils.openWebActivity((BaseActivity) adapter.context, null, url, "");
	}

}
