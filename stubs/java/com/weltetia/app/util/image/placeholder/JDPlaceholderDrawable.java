package com.weltetia.app.util.image.placeholder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the host app's image placeholder (stubs/): fills its bounds with one light grey.
 * The host draws its logo of the given size on top; the stand-in draws no logo.
 */
public class JDPlaceholderDrawable extends Drawable {
    private static final int LIGHT_GREY = 0xFFF2F2F2;

    private final Paint paint = new Paint();

    public JDPlaceholderDrawable(int logoSize) {
        paint.setColor(LIGHT_GREY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
