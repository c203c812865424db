/*
 * Hosts one CommentContentFragment in a child container and hands it sku, storeId and the extra
 * value through fragment arguments. The view is built once. An empty sku argument shows an empty
 * state, which is hidden when the child reports tab counts. Later product changes arrive through
 * refreshData, which reloads the child only for a new sku.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EmptyStateView;
import com.weltetia.sdk.log.Log;

/**
 * 商品详情评价界面
 */
public class CommentListFragment extends BaseFragment implements CommentContentFragment.TabNumberListener {
	private CommentContentFragment contentFragment;
	private EmptyStateView emptyStateView;

	private String sku;
	private String category;
	private String storeId;
	private String xnzt;
	private View mRootView;

	/**
	 * Builds the child list only on a fresh start. After a state restore the restored child is
	 * taken instead, and gets the tab-number listener again.
	 */
	private void initFragments(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// the content fragment reads the extra value under the "xvzt" key
			Bundle args = new Bundle();
			args.putString("sku", sku);
			// Tab index 0 is passed, so the child starts on the first tab.
			args.putInt("type", 0);
			args.putString("xvzt", xnzt);
			args.putString("storeId", storeId);
			CommentContentFragment fragment = new CommentContentFragment();
			fragment.setArguments(args);
			contentFragment = fragment;
			FragmentTransaction transaction = getChildFragmentManager()
					.beginTransaction();
			// The listener is set before the commit, so it is in place before the child can report
			// counts.
			contentFragment.setTabNumberListener(this);
			transaction
					.replace(R.id.cd, contentFragment);
			transaction.commit();
		} else {
			contentFragment = (CommentContentFragment) getChildFragmentManager().findFragmentById(R.id.cd);
			contentFragment.setTabNumberListener(this);
		}
	}

	public static CommentListFragment newInstance(Bundle args) {
		CommentListFragment fragment = new CommentListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Does nothing until onCreateView has created or found the child.
	 */
	public void initData() {
		Log.d("CommentListFragment", "initData()");
		if (contentFragment != null)
			contentFragment.refreshComments();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		needRemoveviewOnStop = false;
		super.onCreate(savedInstanceState);
		setIsUseBasePV(false);
		Bundle args = getArguments();
		if (args != null) {
			sku = args.getString("sku");
			category = args.getString("category");
			storeId = args.getString("storeId");
			xnzt = args.getString("xnzt");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = LayoutInflater.from(thisActivity.getApplicationContext())
					.inflate(R.layout.r, null);
			emptyStateView = EmptyStateView.from(mRootView);
			initFragments(savedInstanceState);
			// TextUtils.isEmpty treats null as empty, so a missing sku argument also shows the
			// empty state.
			if (TextUtils.isEmpty(sku)) {
				emptyStateView.show(false);
			}
		}
		return mRootView;
	}

	@Override
	public void onRefreshTabNumber() {
		if (emptyStateView != null) {
			emptyStateView.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns false, so the key event is never consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void recycle() {
		Log.d("CommentListFragment", "recycle()");
		if (contentFragment != null)
			contentFragment.release();
	}

	/**
	 * Reloads only for a non-empty sku that differs from the current one. With sku "100" shown, a
	 * bundle with "100" or an empty sku does nothing, while "200" reloads. reload has to come
	 * before refreshComments because reload only points the child at the new sku and fetches
	 * nothing.
	 */
	public void refreshData(Bundle bundle) {
		Log.d("CommentListFragment", "refreshData()");
		if (bundle == null)
			return;
		String sku = bundle.getString("sku");
		String xnzt = bundle.getString("xnzt");
		String storeId = bundle.getString("storeId");
		if (!TextUtils.isEmpty(sku)) {
			if (!TextUtils.equals(sku, this.sku)) {
				this.sku = sku;
				this.storeId = storeId;
				if(contentFragment != null) {
					contentFragment.reload(sku,xnzt);
					contentFragment.refreshComments();
				}
			}
		}
	}

	public void restore() {
		Log.d("CommentListFragment", "restore()");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible a page view is sent; becoming hidden sends none.
		if (getUserVisibleHint()) {
			uploadPv();
		}
	}

	public void uploadPv() {
		// The extra joins category and sku with an underscore; for example, category "12" and sku
		// "345" give "12_345".
		ECNavigationUtils.trackPageViewWithExtra(thisActivity, "Productdetail_Comment", category + "_" + sku);
	}
}
