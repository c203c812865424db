/*
 * Displays a points message taken from the intent and a short list of further wares that
 * CommentWareListPresenter loads for the tab given by the "centerPosition" extra. onCreate reads
 * share values and flags from the intent, binds the views, attaches listeners for title, share and
 * open-center clicks, and starts the load. showCommentWareList then fills the container with at
 * most three item views, or hides the section. When the intent asks for it, an app-rating request
 * is made through GooglePlayRateHelper.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.helper.GooglePlayRateHelper;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareListInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentWareListPresenter;
import com.weltetia.global.bundles.evaluatecenter.ui.view.SuccessReviewItemView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareListView;

import java.util.ArrayList;

public class EvaluateSuccessActivity extends ECBaseActivity implements CommentWareListView {
    private TempTitle titleBar;
    private TextView pointText;
    private TextView shareButton;
    private LinearLayout openCenterLayout;
    private LinearLayout wareContainer;
    private LinearLayout wareListLayout;

    /**
     * Values read from the intent in onCreate; a missing "centerPosition" gives 0 and a missing
     * "successShareScore" gives -1.
     */
    int centerPosition;
    private String jdPoint;
    CommentWareListInfo wareListInfo;
    String shareUrl;
    int shareScore;
    String shareIconUrl;
    String shareContent;
    private boolean needAppRate;

    @Override
    protected ECBasePresenter createPresenter() {
        return new CommentWareListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);

        centerPosition = getIntent().getIntExtra("centerPosition", 0);
        jdPoint = getIntent().getStringExtra("jdPoint");
        shareUrl = getIntent().getStringExtra("successShare");
        shareScore = getIntent().getIntExtra("successShareScore", -1);
        shareIconUrl = getIntent().getStringExtra("successShareIconUrl");
        shareContent = getIntent().getStringExtra("successShareContent");
        needAppRate = getIntent().getBooleanExtra("successNeedAppRate", false);

        titleBar = (TempTitle) findViewById(R.id.e4);
        pointText = (TextView) findViewById(R.id.dx);
        shareButton = (TextView) findViewById(R.id.e3);
        openCenterLayout = (LinearLayout) findViewById(R.id.dw);
        wareContainer = (LinearLayout) findViewById(R.id.e2);
        wareListLayout = (LinearLayout) findViewById(R.id.dv);

        titleBar.setOnTitleClickListener(new SuccessTitleListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        openCenterLayout.setOnClickListener(new OpenCenterClickListener(this));

        ((CommentWareListPresenter) getPresenter()).loadWareList(centerPosition);

        // A null or empty value becomes "0" before it is formatted into the string resource, so a
        // missing extra still shows a number.
        if (TextUtils.isEmpty(jdPoint)) {
            jdPoint = "0";
        }
        pointText.setText(String.format(getString(R.string.c_), jdPoint));

        // The rating request is made only when the intent flag is true; it defaults to false.
        if (needAppRate) {
            GooglePlayRateHelper.INSTANCE.requestCanScore(this, null);
        }
    }

    @Override
    public void showCommentWareList(CommentWareListInfo wareListInfo) {
        // The whole info object is kept in a field, not only the ware list used below.
        this.wareListInfo = wareListInfo;
        ArrayList<CommentWare> wares = wareListInfo.commentWareList;
        if (wares != null && wares.size() > 0) {
            wareListLayout.setVisibility(View.VISIBLE);
            // Old rows are removed first, so a repeated call does not stack item views.
            wareContainer.removeAllViews();
            for (int i = 0; i < wares.size(); i++) {
                // Stops once the index passes 2, so only indices 0 to 2 are shown: five wares give
                // three rows, and two wares give two.
                if (i > 2) {
                    break;
                }
                SuccessReviewItemView itemView = new SuccessReviewItemView(this, null);
                itemView.bind(wares.get(i));
                wareContainer.addView(itemView);
            }
        } else {
            // A null or empty list hides the whole ware section.
            wareListLayout.setVisibility(View.GONE);
        }
    }
}
