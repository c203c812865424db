/*
 * Lays out tag views from a BaseAdapter in rows that wrap at the right padding. setAdapter
 * registers an observer, so each data change rebuilds all children through refreshTags, and each
 * tag's click reports its adapter position to the OnTagClickListener. onMeasure counts rows
 * greedily to size the height, and onLayout then places children row by row.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltetia.common.tagcloud.CloudTagConfiguration;

public class NewCloudTagLayout extends ViewGroup {

    /**
     * An adapter count equal to this makes refreshTags return before touching the current
     * children.
     */
    public static final int NO_TAG = 0;
    private int tagSpacing;
    private int lineSpacing;
    private int columnSize;
    private boolean rightAligned;
    /**
     * Extra x offset added to the left padding for the first tag in onLayout; it stays 0 unless
     * onMeasure finds columnSize 1 with rightAligned set.
     */
    private int singleColumnWidth;

    private AdapterDataObserver adapterObserver;

    private BaseAdapter adapter;
    private OnTagClickListener tagClickListener;


    public NewCloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readConfiguration(context, attrs);
    }

    private void refreshTags() {
        if (adapter == null || adapter.getCount() == NO_TAG) {
            return;
        }
        // Every child is discarded and recreated on each refresh; getView gets no convertView, so
        // no views are reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index, so each listener reports its own position.
            final int position = i;
            View view = adapter.getView(i, null, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(position);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            addView(view);
        }
    }

    private void readConfiguration(Context context, AttributeSet attrs) {
        CloudTagConfiguration configuration = new CloudTagConfiguration(context, attrs);
        lineSpacing = configuration.getLineSpacing();
        tagSpacing = configuration.getTagSpacing();
        columnSize = configuration.getColumnSize();
        rightAligned = configuration.isRight();
    }

    /**
     * Children added from XML get their width and height from the attributes, which onMeasure
     * passes to getChildMeasureSpec.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Rebuilds the tags when the adapter reports a change; invalidation does nothing beyond the
     * default.
     */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshTags();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * Only the first adapter is accepted; later calls are ignored, and the observer is registered
     * on it once.
     */
    public void setAdapter(BaseAdapter newAdapter) {
        if (adapter == null) {
            adapter = newAdapter;
            if (adapterObserver == null) {
                adapterObserver = new AdapterDataObserver();
                adapter.registerDataSetObserver(adapterObserver);
            }
            refreshTags();
        }

    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface OnTagClickListener {
        public void onTagClick(int index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int top = this.getPaddingTop();
        int left = this.getPaddingLeft();
        int right = this.getPaddingRight();
        int childLeft = singleColumnWidth + left;

        int maxHeight = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                int tw = v.getMeasuredWidth();
                int th = v.getMeasuredHeight();
                // A tag wraps when its right edge plus the right padding passes the width. With
                // width 300, right padding 10, childLeft 200 and a tag 100 wide, 310 > 300, so it
                // moves to the next row, lineSpacing below the previous row's tallest tag.
                if (childLeft + tw + right > w) {
                    childLeft = left;
                    top += maxHeight + lineSpacing;
                    maxHeight = th;
                } else {
                    maxHeight = Math.max(th, maxHeight);
                }
                int childBottom = top + th;
                // A tag that would end below the measured height stops the loop, so it and every
                // later child are not laid out in this pass.
                if (childBottom > getMeasuredHeight()) {
                    break;
                }
                v.layout(childLeft, top, childLeft + tw, childBottom);
                childLeft += tw + tagSpacing;
            }
        }
    }

    /**
     * Width is whatever the spec gives, because resolveSize(0, ...) gives 0 when the spec is
     * UNSPECIFIED. The rows are counted greedily in rowCount. Height is rows times the tallest
     * child, plus padding, plus lineSpacing between rows. For example, 3 rows with a tallest child
     * of 40, lineSpacing 10 and no padding give 3*40 + 2*10 = 140.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = resolveSize(0, widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int maxHeight = 0;
        int maxWidth = measuredWidth - paddingLeft - paddingRight;
        int remainingWidth = 0;
        int rowCount = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            v.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height));

            int originalHeight = v.getMeasuredHeight();
            int originalWidth = v.getMeasuredWidth();
            maxHeight = Math.max(originalHeight, maxHeight);

            // remainingWidth starts at 0, so the first child always opens row 1; a child joins the
            // row only if the remaining width is strictly more than its width plus tagSpacing.
            // With maxWidth 300, tagSpacing 10 and three children 100 wide: the first leaves 200,
            // the second fits leaving 90, and the third opens row 2.
            if (remainingWidth > originalWidth + tagSpacing) {
                remainingWidth -= originalWidth + tagSpacing;
            } else {
                remainingWidth = maxWidth - originalWidth;
                rowCount += 1;
            }
        }

        if (columnSize == 1 && rightAligned) {
            singleColumnWidth = measuredWidth - paddingLeft;
        }

        // With no children rowCount is 0, so the sum is the vertical padding minus one lineSpacing
        // before resolveSize applies the spec.
        int height = maxHeight * rowCount + paddingTop + paddingBottom + (rowCount - 1) * lineSpacing;
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, height);
    }

    public NewCloudTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readConfiguration(context, attrs);
    }
}
