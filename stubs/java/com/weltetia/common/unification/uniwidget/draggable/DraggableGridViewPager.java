package com.weltetia.common.unification.uniwidget.draggable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for the host's draggable photo grid (stubs/): shows a ListAdapter's views as square
 * cells, colCount to a row with gridGap between them, on one page (rowCount rows, or as many as the
 * items need). A tap reports OnItemClickListener. A long press asks OnItemLongClickListener (none,
 * or true, allows a drag); the cell then follows the finger and, dropped on another cell, moves
 * there and OnRearrangeListener hears (old index, new index). With isLastMove(false) the last cell
 * neither moves nor takes a drop.
 */
public class DraggableGridViewPager extends ViewGroup {

    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    private int colCount = 3;
    private int rowCount = 0;
    private int gridGap = 0;
    private boolean lastMove = true;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private OnRearrangeListener onRearrangeListener;
    private int draggedIndex = -1;
    private float downX;
    private float downY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public DraggableGridViewPager(Context context) {
        super(context);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColCount(int colCount) {
        this.colCount = Math.max(1, colCount);
        requestLayout();
    }

    public int getColCount() {
        return colCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        requestLayout();
    }

    public void setGridGap(int gridGap) {
        this.gridGap = gridGap;
        requestLayout();
    }

    public int getGridGap() {
        return gridGap;
    }

    /** Whether the last cell may be dragged and dropped on. */
    public void isLastMove(boolean lastMove) {
        this.lastMove = lastMove;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        onRearrangeListener = listener;
    }

    private void rebuild() {
        draggedIndex = -1;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexOfChild(v);
                    if (onItemClickListener != null && index >= 0) {
                        onItemClickListener.onItemClick(null, v, index, index);
                    }
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return startDrag(v);
                }
            });
            addView(child);
        }
    }

    private boolean isMovable(int index) {
        return index >= 0 && index < getChildCount() && (lastMove || index < getChildCount() - 1);
    }

    private boolean startDrag(View child) {
        int index = indexOfChild(child);
        boolean allowed = onItemLongClickListener == null
                || onItemLongClickListener.onItemLongClick(null, child, index, index);
        if (!allowed || !isMovable(index)) {
            return false;
        }
        draggedIndex = index;
        child.setAlpha(0.6f);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (draggedIndex >= 0) {
            followDrag(event);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedIndex < 0) {
            return super.onTouchEvent(event);
        }
        followDrag(event);
        return true;
    }

    private void followDrag(MotionEvent event) {
        View dragged = getChildAt(draggedIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragged.setTranslationX(event.getX() - downX);
                dragged.setTranslationY(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                drop(dragged, indexAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(dragged, -1);
                break;
            default:
                break;
        }
    }

    private void drop(View dragged, int target) {
        int from = draggedIndex;
        draggedIndex = -1;
        dragged.setTranslationX(0);
        dragged.setTranslationY(0);
        dragged.setAlpha(1f);
        if (target == from || !isMovable(target)) {
            return;
        }
        removeViewAt(from);
        addView(dragged, target);
        if (onRearrangeListener != null) {
            onRearrangeListener.onRearrange(from, target);
        }
    }

    private int indexAt(float x, float y) {
        int cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        int column = (int) (x - getPaddingLeft()) / (cell + gridGap);
        int row = (int) (y - getPaddingTop()) / (cell + gridGap);
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= colCount) {
            return -1;
        }
        int index = row * colCount + column;
        return index < getChildCount() ? index : -1;
    }

    private int cellSize() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (colCount - 1) * gridGap) / colCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (colCount - 1) * gridGap) / colCount);
        int rows = rowCount > 0 ? rowCount : (getChildCount() + colCount - 1) / colCount;
        int height = getPaddingTop() + getPaddingBottom() + (rows > 0 ? rows * cell + (rows - 1) * gridGap : 0);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % colCount) * (cell + gridGap);
            int top = getPaddingTop() + (i / colCount) * (cell + gridGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
