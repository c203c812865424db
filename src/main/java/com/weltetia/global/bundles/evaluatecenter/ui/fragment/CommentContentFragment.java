/*
 * Shows one product's comments in a pull-to-refresh list with a summary header, acting as the view
 * for a CommentListPresenter that it creates and drives by sku, tab index and store id. Arguments
 * are read in onCreate and passed to presenter.init. The view tree is built once in onCreateView,
 * but the adapter and refresh listeners are created only when the first results reach
 * showCommentInfoList. Praise taps go through the presenter and patch the shown items in place,
 * and EventBus LabelItem events patch them the same way. HeaderScrollListener reads and writes
 * scrollBaseline and backToTopView of this class to toggle that view.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.tools.widget.ToastUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseFragment;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentListPresenter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.CommentListAdapter;
import com.weltetia.global.bundles.evaluatecenter.view.CommentListView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.model.LabelItem;
import com.weltetia.global.bundles.evaluatecenter.adapter.EmptyViewProvider;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureListener;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ListCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.view.CommonListHeaderView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.ReviewTabBar.OnTabChangeListener;
import com.weltetia.global.bundles.evaluatecenter.ui.view.SimpleTipView;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommentContentFragment extends ECBaseFragment implements CommentListView,
		EmptyViewProvider, View.OnClickListener, OnTabChangeListener {
	@Nullable
	private PullToRefreshLoadMoreListView listView;
	private String sku;
	/**
	 * The list last passed to showCommentInfoList; it is null until then and is read by
	 * onEventMainThread.
	 */
	private List<CommentInfoList> comments;
	private CommonListHeaderView headerView;
	private TabNumberListener tabListener;
	@Nullable
	private SimpleTipView placeholderController;
	@Nullable
	private CommentListAdapter adapter;
	private View rootView;
	/**
	 * Shared-preferences key whose boolean, defaulting to true when absent, decides in onResume
	 * whether bannerView is shown.
	 */
	private String haveQaKey = "lib_pd_have_qa";
	private String xnzt;
	private int tabType;//tab类型
	private String storeId;
	@Nullable
	private ExposureListener scrollListener;
	@Nullable
	SimpleDraweeView backToTopView;
	/**
	 * -1 means not measured yet. HeaderScrollListener fills it on the first scroll, and
	 * resetExposure resets it.
	 */
	int scrollBaseline = -1;

	@Nullable
	private SimpleDraweeView bannerView;

	public interface TabNumberListener {
		void onRefreshTabNumber();
	}

	; // tab与Comment列表数据同步监听器

	@Override
	public void showCommentInfoList(final List<CommentInfoList> commentInfoList, final boolean isEmpty, final CommentListEntity commentListInfo) {
		// Results that arrive before onCreateView has built listView are dropped, not kept for
		// later.
		if (thisActivity == null || listView == null)
			return;
		comments = commentInfoList;
		// Adapter and refresh listeners are created only once. Later results go through
		// setData with isEmpty.
		if (adapter == null) {
			adapter = new CommentListAdapter(thisActivity, R.layout.y, commentInfoList, sku, xnzt);
			adapter.setEmptyViewProvider(this);
			listView.setAdapter(adapter);
			// Pull-down calls refresh(false) and reaching the end calls refresh(true), both on the
			// same presenter method.
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					CommentListPresenter presenter = (CommentListPresenter) getPresenter();
					presenter.refresh(false);
				}
			});
			listView.setOnLoadMoreListener(new LoadMoreListener() {
				@Override
				public void loadMore() {
					CommentListPresenter presenter = (CommentListPresenter) getPresenter();
					presenter.refresh(true);
				}
			});
		}
		// Both callbacks are set again on every call, so the praise handler below captures the
		// list from this call and not one from an earlier result.
		adapter.setPraiseListener(new ListCallback() {
			@Override
			public void onReset() {
				refreshComments();
			}
		});
		adapter.setPraiseRequestListener(new ExposureCallback() {
			@Override
			public void onEvent(String rid, String val) {
				// The tracked value is "1" only when val is "1"; any other val is sent as "0".
				ECNavigationUtils.trackClickWithExtras(thisActivity, "Productdetail_Comment_useful", val.equals("1") ? "1" : "0", "Productdetail_Comment");
				CommentListPresenter presenter = (CommentListPresenter) getPresenter();
				presenter.praiseComment(thisActivity, rid, val, new SimpleHttpListener() {
					@Override public void onEnd(final HttpResponse response) {
						post(new Runnable() {
							@Override public void run() {
								JDJSONObject json = response.getFastJsonObject();
								String resultCode = json.getString("resultCode");
								// On resultCode "0", every entry with a matching commentId takes
								// the returned count and flips canPraise. A "1" becomes "0", and
								// any other value becomes "1".
								if (resultCode.equals("0")) {
									for (CommentInfoList info : commentInfoList) {
										if (info.commentId.equals(rid)) {
											info.praiseCnt = json.getString("count");
											if (info.canPraise.equals("1")) {
												info.canPraise = "0";
											} else {
												info.canPraise = "1";
											}
										}
									}
									adapter.notifyDataSetChanged();
								} else if (resultCode.equals("1") || resultCode.equals("-1")) {
									String msg = json.getString("message");
									ToastUtils.showToastInCenter(thisActivity, (byte) 1, msg, 0);
								}
							}
						});
					}

					@Override public void onError(HttpError error) {
						post(new Runnable() {
							@Override public void run() {
							}
						});
					}
				});
			}
		});
		adapter.setData(commentInfoList, isEmpty, commentListInfo);
		adapter.notifyDataSetChanged();
		// The exposure listener gets the same sku and list, so tracking follows the rows actually
		// shown.
		if (null != scrollListener)
			scrollListener.setData(sku, commentInfoList);

		// This undoes the hiding done by reload, so the list reappears only once new results are
		// shown.
		if (listView.getVisibility() == View.INVISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showCommentSummary(CommentListEntity commentListInfo) {
		headerView.showOverallScore(commentListInfo);
	}

	@Override
	public void showCommentForm(String allCnt, String badCnt, String normalCnt, String goodCnt, String pictureCnt) {
		// The counts go to the header tabs first. The tab listener is told afterwards, and in
		// CommentListFragment that hides its empty state.
		if (headerView != null) {
			headerView.setTabCounts(allCnt, badCnt, normalCnt, goodCnt, pictureCnt);
		}
		if(tabListener != null) {
			tabListener.onRefreshTabNumber();
		}
	}

	/**
	 * Points the presenter and the rows at the new sku and clears its items, but fetches nothing.
	 * The caller has to call refreshComments afterwards.
	 */
	public void reload(String sku, String xnzt) {
		this.sku = sku;
		this.xnzt = xnzt;
		if (adapter != null) {
			adapter.setWareId(sku);
		}
		((CommentListPresenter) getPresenter()).setSku(this.sku);
		((CommentListPresenter) getPresenter()).clearItems();
		// The list is hidden here and becomes visible again only in showCommentInfoList.
		if (listView != null) {
			listView.setVisibility(View.INVISIBLE);
		}
	}

	public void refreshComments() {
		CommentListPresenter presenter = (CommentListPresenter) getPresenter();
		presenter.loadFirstPage(false);
	}

	/**
	 * Indexes 0 to 4 each send their own click event. Any other index is not tracked but is still
	 * stored as tabType and passed to the presenter.
	 */
	public void onTabSelected(int index) {
		switch (index) {
			case 0:
				ECNavigationUtils.trackClickWithExtra(thisActivity, "CommentsShare_AllTab", sku);
				break;
			case 1:
				ECNavigationUtils.trackClickWithExtra(thisActivity, "CommentsShare_PoorTab", sku);
				break;
			case 2:
				ECNavigationUtils.trackClickWithExtra(thisActivity, "CommentsShare_MediumTab", sku);
				break;
			case 3:
				ECNavigationUtils.trackClickWithExtra(thisActivity, "CommentsShare_FavorableTab", sku);
				break;
			case 4:
				ECNavigationUtils.trackClickWithExtra(thisActivity, "CommentsShare_GraphTab", sku);
				break;
			default:
				break;
		}
		tabType = index;
		CommentListPresenter presenter = (CommentListPresenter) getPresenter();
		// The presenter is re-initialised with the new tab before loading, and the load is posted
		// rather than called inline, so it runs after this call returns.
		presenter.init(thisActivity, sku, index, storeId);
		post(new Runnable() {
			@Override public void run() {
				refreshComments();
			}
		});
	}

	public void release() {
		if (adapter != null)
			adapter.pauseVideos();
	}

	public void setTabNumberListener(TabNumberListener listener) {
		tabListener = listener;
	}

	@Override public void showProgress() {
		if (listView != null) {
			listView.setLoadingMoreSucceed();

		}
	}

	@Override public void hideProgress() {
		if (listView != null)
			listView.onRefreshComplete();
	}

	/**
	 * When hasMore is false, the footer returns to the same end state that onCreateView starts the
	 * list in.
	 */
	@Override public void setCommentLoading(boolean hasMore) {
		if (listView != null) {
			if (hasMore) {
				listView.setLoadingMoreSucceed();

			} else {
				listView.setReachEndInvisible();
			}
		}
	}

	/**
	 * Position 0 counts the header added in onCreateView, so this scrolls above the first comment
	 * to the very top.
	 */
	@Override public void finishRefresh() {
		if (null != listView) {
			listView.onRefreshComplete();
			listView.getRefreshableView().setSelection(0);
		}
	}

	@Override
	protected ECBasePresenter createPresenter() {
		return new CommentListPresenter();
	}

	@Override
	public void resetExposure() {
		// Setting -1 makes the next onScroll measure the visible row count again.
		scrollBaseline = -1;
		if (null != scrollListener)
			scrollListener.resetExposure();
	}

	@Override
	public void onClick(View v) {
		// The ids are those bound in onCreateView. The backToTopView id scrolls to position 0, and
		// the bannerView id calls openQaPage with the current sku.
		if (v.getId() == R.id.ce) {
			if (listView != null) {
				listView.getRefreshableView().setSelection(0);
			}
		} else if (v.getId() == R.id.ck) {
			ECNavigationUtils.openQaPage(thisActivity, sku);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		needRemoveviewOnStop = false;
		super.onCreate(savedInstanceState);
		setIsUseBasePV(false);
		// Without arguments, sku, xnzt and storeId stay null and tabType stays 0, and the
		// presenter is still initialised with these values.
		Bundle args = getArguments();
		if (args != null) {
			sku = args.getString("sku");
			xnzt = args.getString("xvzt");
			tabType = args.getInt("type");
			storeId = args.getString("storeId");
		}
		CommentListPresenter presenter = (CommentListPresenter) getPresenter();
		presenter.init(thisActivity, sku, tabType, storeId);
		// Registered here and unregistered in onDestroy; onEventMainThread receives LabelItem
		// events in between.
		EventBus.getDefault().register(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// The root view is kept across view recreations, so the header and the click and scroll
		// listeners are attached only once per fragment instance.
		if (rootView == null) {

			// Inflated with the application context and no parent, so no container layout params
			// are applied at inflation.
			rootView = LayoutInflater.from(thisActivity.getApplicationContext())
					.inflate(R.layout.ad, null);

			listView = (PullToRefreshLoadMoreListView) rootView.findViewById(R.id.cj);
			headerView = new CommonListHeaderView(getContext(), null);
			headerView.setHost(this);
			// The header is added here, before showCommentInfoList sets any adapter, so it sits at
			// list position 0.
			listView.getRefreshableView().addHeaderView(headerView);
			bannerView = (SimpleDraweeView) rootView.findViewById(R.id.ck);
			bannerView.setOnClickListener(this);
			//去掉分割线
			listView.getRefreshableView().setFooterDividersEnabled(false);
			listView.setReachEndInvisible();
			backToTopView = (SimpleDraweeView) rootView.findViewById(R.id.ce);
			backToTopView.setOnClickListener(this);
			// This listener writes scrollBaseline and backToTopView of this fragment directly.
			scrollListener = new HeaderScrollListener(this, getContext());
			listView.setOnScrollListener(scrollListener);
		}
		return rootView;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	/**
	 * Called by EventBus on the main thread for each posted LabelItem. The count comes from
	 * getType and the new canPraise from getValue, and items are matched on guid rather than on
	 * commentId as in the praise response.
	 */
	public void onEventMainThread(LabelItem item) {
		// comments stays null until the first showCommentInfoList: there is nothing to update yet.
		// Only the first entry whose guid equals the title is updated.
		if (comments == null) {
			return;
		}
		for (CommentInfoList info : comments) {
			if (info.guid.equals(item.getTitle())) {
				info.praiseCnt = (item.getType()) + "";
				info.canPraise = (item.getValue());
				break;
			}
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so a changed flag takes effect the next time the fragment
		// resumes.
		boolean isShow = SharedPreferencesUtil.getBoolean(haveQaKey, true);
		if (isShow) {
			bannerView.setVisibility(View.VISIBLE);
		} else {
			bannerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Created lazily and kept. If construction throws, a blank View is returned and creation is
	 * tried again on the next call. The tip reflects presenter.isLoadFailed at the time of each call.
	 */
	@Override
	public View getEmptyView() {

		try {
			if (placeholderController == null)
				placeholderController = new SimpleTipView(thisActivity);
		} catch (Exception e) {
			placeholderController = null;
			if (Log.D)
				e.printStackTrace();
		}
		if (placeholderController != null) {
			CommentListPresenter presenter = (CommentListPresenter) getPresenter();
			placeholderController.updateTip(presenter.isLoadFailed());
			return placeholderController.getView();
		} else {
			return new View(thisActivity);
		}
	}
}
