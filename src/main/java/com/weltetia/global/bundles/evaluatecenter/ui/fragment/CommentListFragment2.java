/*
 * Shows a pull-to-refresh, load-more list of comments for one sku, driven by a
 * CommentListPresenter that this fragment creates and that calls back into the CommentListView
 * methods below. newInstance packs sku, xnzt, type and storeId into the arguments, and onCreate
 * reads them back and passes all but xnzt to the presenter's init. onCreateView builds the list,
 * the two buttons and the exposure scroll listener, while the adapter and both refresh listeners
 * are set up only when the first comment list arrives. Tab counts go to the Host given through
 * setHost, and the fragment also supplies the adapter's empty view.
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
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseFragment;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.CommentListAdapter;
import com.weltetia.global.bundles.evaluatecenter.adapter.EmptyViewProvider;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentListPresenter;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentListActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureListener;
import com.weltetia.global.bundles.evaluatecenter.ui.view.SimpleTipView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentListView;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.List;

public class CommentListFragment2 extends ECBaseFragment implements CommentListView, EmptyViewProvider, View.OnClickListener {
    private String sku;
    private String xnzt;
    private int    type;
    private String storeId;

    /**
     * Null until onCreateView runs, so every view callback checks it before use.
     */
    @Nullable
    private PullToRefreshLoadMoreListView listView;
    @Nullable
    private CommentListAdapter            adapter;

    @Nullable
    private ExposureListener exposureListener;

    @Nullable
    private SimpleTipView loadingView;
    /**
     * Stays null until setHost is called, and showCommentForm drops the counts while it is null.
     */
    private Host          host;
    /**
     * Takes the counts in the order all, bad, normal, good, pictures, as strings passed on
     * unchanged from the presenter.
     */
    public interface Host {
        void updateHeader(String allNum, String badNum, String normalNum, String goodNum, String photoNum);
    }

    /**
     * Asks the presenter to load the first page again, passing true.
     */
    public void refresh() {
        ((CommentListPresenter)getPresenter()).loadFirstPage(true);
    }

    /**
     * The keys written here must match the ones read in onCreate; type is stored as an int, so a
     * missing key reads back as 0.
     */
    public static CommentListFragment2 newInstance(String sku,String xnzt,int type,String storeId) {
        Bundle             bundle          = new Bundle();
        bundle.putString("sku", sku);
        bundle.putInt("type",type);
        bundle.putString("xnzt",xnzt);
        bundle.putString("storeId",storeId);
        CommentListFragment2 commentListFragment = new CommentListFragment2();
        commentListFragment.setArguments(bundle);
        return commentListFragment;
    }

    @Nullable
    SimpleDraweeView backToTopButton;
    @Nullable
    private SimpleDraweeView actionButton;
    /**
     * Preference key read in onResume; when nothing is stored under it, the action button is
     * shown.
     */
    private String           haveQaKey = "lib_pd_have_qa";

    @Override
    public void showCommentInfoList(List<CommentInfoList> commentInfoList,boolean isEmpty,CommentListEntity entity) {
        // Data that arrives before onCreateView or after the activity is gone is dropped, because
        // listView or thisActivity is null then.
        if (thisActivity != null && listView != null) {
            if (adapter == null) {
                // The adapter is built once, from the first list, and later deliveries reuse it
                // through setData, so the refresh listeners below are also registered only once.
                adapter = new CommentListAdapter(thisActivity, R.layout.y, commentInfoList,sku,xnzt);
                adapter.setEmptyViewProvider(this);
                listView.setAdapter(adapter);
                // Pull-to-refresh calls refresh with false, and load-more calls it with true.
                listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        ((CommentListPresenter)getPresenter()).refresh(false);
                    }
                });
                listView.setOnLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void loadMore() {
                        ((CommentListPresenter)getPresenter()).refresh(true);
                    }
                });
            }
            // The exposure listener gets the same list as the adapter, so its reports follow the
            // rows shown; its setData also clears its end flag.
            if(exposureListener!=null) {
                exposureListener.setData(sku, commentInfoList);
            }
            adapter.setData(commentInfoList,isEmpty, entity);
            adapter.notifyDataSetChanged();
            // Only an INVISIBLE list is switched to VISIBLE; a GONE list stays hidden.
            if(listView.getVisibility()==View.INVISIBLE){
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCommentSummary(CommentListEntity entity) {

    }

    @Override
    public void showCommentForm( String allCnt,
            String badCnt, String normalCnt,
            String goodCnt, String pictureCnt) {
        if(host!=null){
            host.updateHeader(allCnt,
                    badCnt,normalCnt,goodCnt,pictureCnt);
        }
    }

    public void setHost(Host host) {
        this.host = host;
    }

    @Override
  public void showProgress() {
    if (listView != null) {
      listView.setLoadingMoreSucceed();
    }
  }

    @Override
  public void hideProgress() {
        if(listView!=null) {
            listView.onRefreshComplete();
        }
    }

    @Override
  public void setCommentLoading(boolean hasMore) {
        // When more pages exist the footer is made ready to load more; otherwise the reach-end
        // footer is set invisible.
        if(listView!=null) {
            if (hasMore) {
                listView.setLoadingMoreSucceed();
            } else {
                listView.setReachEndInvisible();
            }
        }
    }

    @Override
    public void finishRefresh() {
        if(listView!=null) {
            // After a refresh the list jumps back to row 0, so the new first page is seen from the
            // top.
            listView.onRefreshComplete();
            listView.getRefreshableView().setSelection(0);
        }
    }

    @Override
  protected ECBasePresenter createPresenter() {
        // Every getPresenter call in this class is cast to CommentListPresenter, so this must keep
        // returning that type.
        return new CommentListPresenter();
    }

    /**
     * Resetting lets the exposure listener report rows again from index 0 after a fresh first page.
     */
    @Override
    public void resetExposure() {
        // Both the local baseline and the listener's counters go back to their starting values.
        scrollBaseline =-1;
        if(exposureListener!=null) {
            exposureListener.resetExposure();
        }
    }

    @Override
    public void onClick(View view) {
        // R.id.ce is the back-to-top button and R.id.ck is the action button, both bound in
        // onCreateView.
        if(view.getId()== R.id.ce){
            if(listView!=null){
                listView.getRefreshableView().setSelection(0);
            }
        }else if(view.getId() == R.id.ck) {
            // The action button opens the QA page for this fragment's sku.
            ECNavigationUtils.openQaPage(thisActivity, sku);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults (null, and 0 for type), and the
        // presenter below is still initialised with them.
        if (bundle != null) {
            sku = bundle.getString("sku");
            type = bundle.getInt("type");
            xnzt = bundle.getString("xnzt");
            storeId = bundle.getString("storeId");
        }
        ((CommentListPresenter)getPresenter()).init(thisActivity, sku, type,storeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so layout parameters on the
        // layout's root element are not applied.
        LayoutInflater layoutInflater = LayoutInflater.from(thisActivity.getApplicationContext());
        View           rootView      = layoutInflater.inflate(R.layout.ad, null);
        listView = (PullToRefreshLoadMoreListView) rootView.findViewById(R.id.cj);
        ListView childListView = listView.getRefreshableView();
        childListView.setFooterDividersEnabled(false);
        // The reach-end footer starts invisible until setCommentLoading changes it.
        listView.setReachEndInvisible();
        actionButton = (SimpleDraweeView) rootView.findViewById(R.id.ck);
        actionButton.setOnClickListener(this);
        backToTopButton = (SimpleDraweeView) rootView.findViewById(R.id.ce);
        backToTopButton.setOnClickListener(this);
        // A single ListScrollListener, built with this fragment and the context, acts both as the
        // exposure listener and as the list's scroll listener.
        exposureListener = new ListScrollListener(this,getContext());
        listView.setOnScrollListener(exposureListener);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume; the action button shows unless the preference is stored as
        // false.
        boolean isShow = SharedPreferencesUtil.getBoolean(haveQaKey, true);
        actionButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * If building the tip view throws, a plain View is returned, so the adapter never gets null.
     * The tip reflects whether the presenter's last load failed.
     */
    @Override
    public View getEmptyView() {
        try {
            // The tip view is created once and then reused on later calls.
            if (loadingView == null) {
                loadingView = new SimpleTipView(thisActivity);
            }
        }catch (Exception e){
            loadingView = null;
            if(Log.D) {
                e.printStackTrace();
            }
        }
        if(loadingView!=null) {
            // The tip is refreshed on each call from the presenter's load-failed flag.
            loadingView.updateTip(((CommentListPresenter)getPresenter()).isLoadFailed());
            return loadingView.getView();
        }else{
            return new View(thisActivity);
        }
    }
    /**
     * Set to -1 when a fresh first page arrives.
     */
    int scrollBaseline = -1;
}
