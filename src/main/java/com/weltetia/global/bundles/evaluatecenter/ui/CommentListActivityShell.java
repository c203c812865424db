/*
 * Hosts a single review-list fragment for a fixed starting sku and lets the right title button
 * switch that fragment between two sku values. onCreate adds the fragment, or on recreation reuses
 * the restored one, and onPostCreate then asks it to load. Each right click flips alternateSku and
 * passes the matching sku to refreshData.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.fragment.CommentListFragment;

/**
 * 评论列表页（外层容器）
 */
public class CommentListActivityShell extends BaseActivity {
    private CommentListFragment commentFragment;
    /**
     * False at start, so the first right click sends the second sku and the next sends the
     * starting one again; it is not saved across recreation.
     */
    private boolean alternateSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h);

        // After recreation the fragment manager restores the fragment, so adding it again would
        // put a second copy in the container: the restored one is taken instead.
        if (savedInstanceState != null) {
            commentFragment = (CommentListFragment) getSupportFragmentManager().findFragmentById(R.id.cl);
        }

        if (commentFragment == null) {
            Bundle args = new Bundle();
            args.putString("sku", "3726830");
            // The starting sku travels under the "sku" key of the arguments bundle handed to
            // newInstance.
            commentFragment = CommentListFragment.newInstance(args);
        }

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.cl, commentFragment);
            transaction.commit();
        }

        TempTitle title = findViewById(R.id.dt);
        title.setOnTitleClickListener(new TempTitle.TitleClickListener() {
            @Override
            public void onLeftClicked() {
                onTitleBack();
            }

            @Override
            public void onRightClicked() {
                if (commentFragment != null) {
                    // The refresh bundle uses the same "sku" key as the creation arguments and
                    // carries nothing else.
                    Bundle bundle = new Bundle();

                    if (alternateSku) {
                        alternateSku = false;
                        bundle.putString("sku", "3726830");
                    } else {
                        alternateSku = true;
                        bundle.putString("sku", "1116800620");
                    }

                    commentFragment.refreshData(bundle);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // As the product page does once its review tab is shown, ask for the first sku's reviews.
        if (commentFragment != null) {
            commentFragment.initData();
        }
    }
}
