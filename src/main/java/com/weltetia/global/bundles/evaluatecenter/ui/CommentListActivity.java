/*
 * Shows a product's reviews split across five tabs, each backed by its own list fragment built
 * from the sku, store id and source value passed in the intent. onCreate adds all five fragments
 * hidden to one container, or on recreation takes back the ones the fragment manager restored,
 * then selects tab 0 on the tab view, whose listener is this activity. showTab hides whichever
 * fragment is current, shows the one for the chosen index and posts a refresh of it. The fragments
 * report their counts back through the Host callback updateHeader, which clears the empty state
 * and fills in the tab counts.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.fragment.CommentListFragment2;
import com.weltetia.global.bundles.evaluatecenter.ui.view.CommentTabsView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EmptyStateView;

import java.util.ArrayList;

/**
 * Acts as title listener, tab listener and fragment host at once, so all three kinds of callbacks
 * land in this one instance.
 */
public class CommentListActivity extends BaseActivity implements TempTitle.TitleClickListener, CommentTabsView.TabSelectListener, CommentListFragment2.Host {
    private String sku;
    private String storeId;
    private String sourceType;
    private TempTitle titleBar;
    private EmptyStateView emptyStateView;
    private CommentTabsView tabsView;
    private FragmentManager fragmentManager;
    /**
     * One fragment per tab; the tab index given to newInstance matches the field, first through
     * fifth taking 0 to 4.
     */
    private CommentListFragment2 firstFragment;
    private CommentListFragment2 secondFragment;
    private CommentListFragment2 thirdFragment;
    private CommentListFragment2 fourthFragment;
    private CommentListFragment2 fifthFragment;
    /**
     * The fragment now shown; null until showTab first switches to a tab, and compared by
     * reference so the same fragment is not shown twice.
     */
    private CommentListFragment2 currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.g);

        sku = getIntent().getStringExtra("sku");
        storeId = getIntent().getStringExtra("storeId");
        // The source value comes from the "xnzt" extra and is handed unchanged to each fragment.
        sourceType = getIntent().getStringExtra("xnzt");

        titleBar = findViewById(R.id.cp);
        titleBar.setOnTitleClickListener(this);

        emptyStateView = EmptyStateView.from(this);

        tabsView = CommentTabsView.create(this);
        tabsView.setListener(this);

        // On a fresh create the fragment fields are still null, so each of the five checks below
        // builds its fragment and queues it in tab order.
        if (savedInstanceState == null) {
            ArrayList<CommentListFragment2> list = new ArrayList<>();
            if (firstFragment == null) {
                firstFragment = CommentListFragment2.newInstance(sku, sourceType, 0, storeId);
                list.add(firstFragment);
            }

            if (secondFragment == null) {
                secondFragment = CommentListFragment2.newInstance(sku, sourceType, 1, storeId);
                list.add(secondFragment);
            }

            if (thirdFragment == null) {
                thirdFragment = CommentListFragment2.newInstance(sku, sourceType, 2, storeId);
                list.add(thirdFragment);
            }

            if (fourthFragment == null) {
                fourthFragment = CommentListFragment2.newInstance(sku, sourceType, 3, storeId);
                list.add(fourthFragment);
            }

            if (fifthFragment == null) {
                fifthFragment = CommentListFragment2.newInstance(sku, sourceType, 4, storeId);
                list.add(fifthFragment);
            }

            // fragmentManager is assigned in both branches; showTab treats a null manager as not
            // ready and switches nothing.
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            for (CommentListFragment2 item : list) {
                if (item == null) {
                    continue;
                }

                // The host is set before the fragment is added, so the fragment's calls to
                // updateHeader reach this activity.
                item.setHost(this);
                // All fragments share one container and start hidden, so switching tabs later
                // hides and shows existing instances rather than creating new ones.
                transaction.add(R.id.cd, item);
                transaction.hide(item);
            }

            transaction.commit();
        } else {
            // The fragment manager has restored the five fragments in the order they were added:
            // they are taken back, hidden, and given this activity as their host again.
            fragmentManager = getSupportFragmentManager();
            // An array of CommentListFragment2 requires every fragment in the manager to be of
            // that type, and indexes 0 to 4 are read directly, so the manager must hold the five
            // tab fragments and nothing of another type.
            CommentListFragment2[] restored = fragmentManager.getFragments().toArray(new CommentListFragment2[0]);
            firstFragment = restored[0];
            secondFragment = restored[1];
            thirdFragment = restored[2];
            fourthFragment = restored[3];
            fifthFragment = restored[4];
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (CommentListFragment2 item : restored) {
                item.setHost(this);
                transaction.hide(item);
            }
            transaction.commit();
        }

        // With no sku the empty state is shown, yet the fragments are still built and the first
        // tab is still selected below.
        if (TextUtils.isEmpty(sku)) {
            emptyStateView.show(false);
        }

        // Every fragment is hidden at this point; a fragment becomes visible only through showTab.
        tabsView.selectTab(0, true);
    }

    @Override
    public void showTab(int tabIndex) {
        // Without a manager this call only fetches it and returns, so it switches nothing and a
        // later call does the work.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
            return;
        }

        // Each case runs the same steps for its own fragment: return early if it is already
        // current, otherwise hide the current one, show the target and record it, all in one
        // committed transaction. An index outside 0 to 4 matches no case.
        switch (tabIndex) {
            case 0:
                if (firstFragment != null) {
                    // Returning here also skips the refresh posted below, so reselecting the tab
                    // already shown does not reload it.
                    if (firstFragment == currentFragment) {
                        return;
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.show(firstFragment);
                    currentFragment = firstFragment;
                    transaction.commit();
                }
                break;

            case 1:
                if (secondFragment != null) {
                    if (secondFragment == currentFragment) {
                        return;
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.show(secondFragment);
                    currentFragment = secondFragment;
                    transaction.commit();
                }
                break;

            case 2:
                if (thirdFragment != null) {
                    if (thirdFragment == currentFragment) {
                        return;
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.show(thirdFragment);
                    currentFragment = thirdFragment;
                    transaction.commit();
                }
                break;

            case 3:
                if (fourthFragment != null) {
                    if (fourthFragment == currentFragment) {
                        return;
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.show(fourthFragment);
                    currentFragment = fourthFragment;
                    transaction.commit();
                }
                break;

            case 4:
                if (fifthFragment != null) {
                    if (fifthFragment == currentFragment) {
                        return;
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.show(fifthFragment);
                    currentFragment = fifthFragment;
                    transaction.commit();
                }
                break;

        }

        // The refresh is deferred through post and reads currentFragment when it runs; for an
        // index outside 0 to 4 it refreshes whichever fragment was already current.
        post(new Runnable() {
            @Override
            public void run() {
                if (currentFragment != null) {
                    currentFragment.refresh();
                }
            }
        });
    }

    /**
     * Host callback from the fragments: any count update hides the empty state, even one shown for
     * a missing sku, then passes the five counts to the tab view in the order all, bad, normal,
     * good, photo.
     */
    @Override
    public void updateHeader(String allNum, String badNum, String normalNum, String goodNum, String photoNum) {
        if (emptyStateView != null) {
            emptyStateView.hide();
        }

        if (tabsView != null) {
            tabsView.setCounts(allNum, badNum, normalNum, goodNum, photoNum);
        }
    }

    /**
     * The title's back arrow goes through onTitleBack of the base activity.
     */
    @Override
    public void onLeftClicked() {
        onTitleBack();
    }

    /**
     * The right title action does nothing on this screen.
     */
    @Override
    public void onRightClicked() {

    }
}
