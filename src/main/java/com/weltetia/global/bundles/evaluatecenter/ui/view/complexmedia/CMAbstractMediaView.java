/*
 * Base for the rounded media cells in this package; the subclasses' tap handlers read
 * clickListener at tap time and pass the tapped cell to it.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.global.sdk.ui.view.RoundRectLayout;

public abstract class CMAbstractMediaView extends RoundRectLayout {

    /**
     * Null until setClickListener is called; the forwarding handlers check for null and skip the
     * call while it is unset.
     */
    protected MediaClickListener clickListener;

    public CMAbstractMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setClickListener(MediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CMAbstractMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
