/*
 * Square picture cell with an optional overlay that counts further pictures. The constructor
 * inflates the picture and a hidden overlay; bindPicture loads the image and sends taps through
 * ImageClickListener to clickListener. showMoreCount and hideMoreMask toggle the overlay, and
 * applyGridRadius rounds only the corners on the grid's outer edge.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public class CMImageView extends CMAbstractMediaView {

    SimpleDraweeView pictureView;
    View moreMask;
    TextView moreCountView;

    public CMImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void hideMoreMask() {
        if (null != this.moreMask) {
            this.moreMask.setVisibility(View.GONE);
        }
    }

    /**
     * info must not be null; the tap handler reads clickListener at tap time, so setClickListener
     * may be called after this.
     */
    public void bindPicture(PictureInfo info) {
        pictureView.setAspectRatio(1f);
        JDImageUtils.displayImage(info.picURL, pictureView);
        pictureView.setOnClickListener(new ImageClickListener(this));
    }

    public void showMoreCount(int count) {
        if (null != moreMask && null != moreCountView) {
            // A count of 3 shows "+3".
            moreCountView.setText("+" + count);
            moreMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * posi is the zero-based index, row is the number of cells per line (it must be positive
     * because % uses it), and size is the total. Example (3, 2, 4): the cell is not first in its
     * line, is last in its line and has the last index, so only bottom-right is rounded.
     */
    public void applyGridRadius(int posi, int row, int size) {
        boolean topLeft = posi == 0;
        // Also rounds the last cell of a short single line, e.g. posi 1, row 3, size 2.
        boolean topRight = posi == row - 1 || (size < row && posi == size - 1);
        boolean isFirstInLine = posi % row == 0;
        boolean isLastInLine = posi % row == row - 1;
        boolean bottomLeft = isFirstInLine && posi + row >= size;
        boolean bottomRight = posi == size - 1 || (isLastInLine && posi + row > size - 1);
        setRadius(
                topLeft ? DPIUtil.dip2px(6) : 0,
                topRight ? DPIUtil.dip2px(6) : 0,
                bottomLeft ? DPIUtil.dip2px(6) : 0,
                bottomRight ? DPIUtil.dip2px(6) : 0
        );
    }

    public CMImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View rootView = inflater.inflate(R.layout.a2, this, true);
        pictureView = (SimpleDraweeView) rootView.findViewById(R.id.bk);

        inflater = LayoutInflater.from(getContext());
        // Added after the picture so it draws over it; it stays gone, taking no space, until
        // showMoreCount is called.
        moreMask = inflater.inflate(R.layout.p, this, false);
        moreCountView = moreMask.findViewById(R.id.j);
        FontsUtil.changeTextFont(moreCountView, 4099);
        moreMask.setVisibility(View.GONE);
        addView(moreMask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces the height to the measured width, keeping the cell square.
        int defaultWidth = this.getMeasuredWidth();
        if (this.getMeasuredHeight() != defaultWidth) {
            this.setMeasuredDimension(defaultWidth, defaultWidth);
        }
    }
}
