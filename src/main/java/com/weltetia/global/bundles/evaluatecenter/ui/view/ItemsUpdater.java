/*
 * Runnable posted on a ComplexMediaGridView. When it runs, it passes the captured list to the
 * grid's adapter through setData.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import java.util.List;

/**
 * 刷新列表数据
 */
class ItemsUpdater implements Runnable {
    final ComplexMediaGridView gridView;
    final List items;

    ItemsUpdater(ComplexMediaGridView view, List datas) {
        gridView = view;
        items = datas;
    }

    @Override
    public void run() {
        gridView.adapter.setData( items,false,null);
    }
}
