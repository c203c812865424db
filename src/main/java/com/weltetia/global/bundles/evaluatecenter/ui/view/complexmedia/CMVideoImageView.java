/*
 * Video thumbnail cell. The constructor inflates a cover image and a play button. loadCover loads
 * the given URL as the cover picture and makes taps on either view pass this cell to clickListener
 * through VideoImageClickListener.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class CMVideoImageView extends CMAbstractMediaView {

    private SimpleDraweeView coverImage;
    private ImageView playButton;

    public CMVideoImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each call installs new listeners on both views, replacing earlier ones; a view that was not
     * found in the layout is skipped.
     */
    public void loadCover(String videoUrl) {
        if (null != coverImage) {
            JDImageUtils.displayImage(videoUrl, coverImage);
            coverImage.setOnClickListener(new VideoImageClickListener(this));
        }
        if (null != playButton) {
            playButton.setOnClickListener(new VideoImageClickListener(this));
        }
    }

    public CMVideoImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        // Attached to this, so rootView is the cell itself.
        View rootView = inflater.inflate(R.layout.aa, this, true);
        this.coverImage = (SimpleDraweeView) rootView.findViewById(R.id.bi);
        this.playButton = (ImageView) rootView.findViewById(R.id.cq);
    }
}
