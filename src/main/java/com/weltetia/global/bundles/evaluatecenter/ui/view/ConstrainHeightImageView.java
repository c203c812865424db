/*
 * A white RoundRectLayout that holds a SimpleDraweeView filling it. loadImage gives a drawee view
 * an ImageSizeListener, built from this view, the drawee's layout params and a width. It then
 * installs a hierarchy with a placeholder and a Fresco controller for the URL.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.placeholder.JDPlaceholderDrawable;
import com.weltetia.global.sdk.ui.view.RoundRectLayout;

public class ConstrainHeightImageView extends RoundRectLayout {
    SimpleDraweeView imageView;

    public ConstrainHeightImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstrainHeightImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);

        imageView = new SimpleDraweeView(getContext());
        addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * draweeView must carry FrameLayout.LayoutParams for the cast to succeed. The internal
     * imageView does, because it is added with them. Any exception while building or setting the
     * controller is caught and dropped, so the view keeps its previous content.
     */
    public void loadImage(SimpleDraweeView draweeView, String url, final int width) {
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) draweeView.getLayoutParams();

        ImageSizeListener listener = new ImageSizeListener(this, params, width, draweeView);

        try {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(url))
                    .build();
            draweeView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(new JDPlaceholderDrawable(17))
                    .build());
            draweeView.setController(controller);

        } catch (Exception e) {
        }
    }

}
