/*
 * Drives an empty-result screen made of two alternative panels found by id: an empty panel with an
 * icon, a text and a retry button, and a network-error tip panel with an image, three text lines
 * and its own button. Both buttons forward clicks to one shared OnRetryListener. show chooses the
 * panel from the network state at the moment of the call, and hide collapses both. Instances come
 * only from the two from factories, each of which calls the matching private constructor.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.NetUtils;

public class EmptyStateView {

    /**
     * Callback for either retry button; it runs from the click handler on the UI thread.
     */
    public static interface OnRetryListener {
        void onRetry();
    }

    private RelativeLayout container;
    private ImageView icon;
    private TextView text;
    private Button retryButton;
    private LinearLayout networkErrorLayout;

    /**
     * Read at click time rather than captured, so setListener may be called after construction,
     * and while it is null the buttons do nothing.
     */
    private OnRetryListener listener;

    /**
     * A null activity returns before any lookup and leaves every view field null; show and hide
     * dereference these fields, so they expect an instance built from a non-null activity.
     */
    private EmptyStateView(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        container = (RelativeLayout) activity.findViewById(R.id.bc);
        icon = (ImageView) activity.findViewById(R.id.bb);
        text = (TextView) activity.findViewById(R.id.bd);
        retryButton = (Button) activity.findViewById(R.id.dr);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        networkErrorLayout = (LinearLayout) activity.findViewById(R.id.d1);

        ImageView tipImage = (ImageView) activity.findViewById(com.weltetia.common.R.id.jd_tip_image);
        TextView tipText1 = (TextView) activity.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        TextView tipText2 = (TextView) activity.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        TextView tipText3 = (TextView) activity.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        Button tipButton = (Button) activity.findViewById(com.weltetia.common.R.id.jd_tip_button);

        // The error panel starts collapsed, while the empty panel keeps whatever visibility the
        // layout gives it until show or hide runs.
        networkErrorLayout.setVisibility(View.GONE);

        // The tip panel's image, three lines and button label are filled once here; show only
        // toggles visibility and never changes this content.
        tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
        tipText1.setText(R.string.bm);
        tipText2.setText(R.string.bu);
        tipText3.setText(R.string.bo);
        tipButton.setText(R.string.bn);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    /**
     * Same binding as the activity constructor, but the ids are searched only in the given view's
     * hierarchy; a null parent likewise leaves all fields null.
     */
    private EmptyStateView(View parent) {
        if (parent == null) {
            return;
        }

        container = (RelativeLayout) parent.findViewById(R.id.bc);
        icon = (ImageView) parent.findViewById(R.id.bb);
        text = (TextView) parent.findViewById(R.id.bd);
        retryButton = (Button) parent.findViewById(R.id.dr);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        networkErrorLayout = (LinearLayout) parent.findViewById(R.id.d1);

        ImageView tipImage = (ImageView) parent.findViewById(com.weltetia.common.R.id.jd_tip_image);
        TextView tipText1 = (TextView) parent.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        TextView tipText2 = (TextView) parent.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        TextView tipText3 = (TextView) parent.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        Button tipButton = (Button) parent.findViewById(com.weltetia.common.R.id.jd_tip_button);

        networkErrorLayout.setVisibility(View.GONE);

        tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
        tipText1.setText(R.string.bm);
        tipText2.setText(R.string.bu);
        tipText3.setText(R.string.bo);
        tipButton.setText(R.string.bn);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    /**
     * Returns a new instance bound under view; each call repeats the lookups and registers fresh
     * click handlers on both buttons.
     */
    public static EmptyStateView from(View view) {

        return new EmptyStateView(view);
    }

    public static EmptyStateView from(BaseActivity activity) {

        return new EmptyStateView(activity);
    }

    public void hide() {
        // Returns early only when both panels are already hidden.
        if (container.getVisibility() == View.GONE && networkErrorLayout.getVisibility() == View.GONE) {
            return;
        }

        container.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public void show(boolean retryAvailable) {

        // Online: show the empty panel, with the retry button only if retryAvailable, and hide
        // the network error panel. Offline: hide the empty panel and show the network error
        // panel, ignoring retryAvailable.
        if (NetUtils.isNetworkAvailable()) {
            networkErrorLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            // Example: online with retryAvailable false shows the icon and text but collapses the
            // button, leaving no way to retry from this panel.
            if (retryAvailable) {
                retryButton.setVisibility(View.VISIBLE);
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }
        else {
            container.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }

    }


}
