/*
 * Fresco controller listener that, when the final image arrives, resizes a drawee view to a fixed
 * width while keeping the image's aspect ratio, by writing the new size into a shared
 * FrameLayout.LayoutParams and reapplying it. Intermediate images are only logged, and failures
 * only print a stack trace.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageSizeListener extends BaseControllerListener<ImageInfo> {

    /**
     * Mutated in place on each final image, so whoever passed it in sees the updated width and
     * height.
     */
    final FrameLayout.LayoutParams params;
    final int width;
    final SimpleDraweeView image;

    ImageSizeListener(ConstrainHeightImageView imageView, FrameLayout.LayoutParams params, int width, SimpleDraweeView image) {
        this.params = params;
        this.width = width;
        this.image = image;
    }

    // When you get the final image, adjust the width and height dynamically.

    @Override
    public void onFinalImageSet(
            String id,
            ImageInfo imageInfo,
            Animatable animatable) {
        if (imageInfo == null) {
            return;
        }
        int originalHeight = imageInfo.getHeight();
        int originalWidth = imageInfo.getWidth();
        params.width = width;
        // Height scales with the width ratio: a 400x200 image at width 600 gives 200*600/400 =
        // 300. The product is computed in int before the float cast.
        params.height = (int) ((float) (originalHeight * params.width) / (float) originalWidth);
        image.setLayoutParams(params);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

        Log.d("TAG", "Intermediate image received");
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        throwable.printStackTrace();
    }

}
