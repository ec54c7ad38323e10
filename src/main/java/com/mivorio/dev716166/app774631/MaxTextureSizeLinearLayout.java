/*
 * Records the device's maximum bitmap dimensions from a hardware-accelerated canvas into
 * TextureSize's static fields. Both constructors enable drawing so that onDraw runs, and the first
 * onDraw turns drawing off again.
 */
package com.mivorio.dev716166.app774631;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getMaximumBitmapWidth and getMaximumBitmapHeight need API 14, and only a
        // hardware-accelerated canvas reports the GPU texture limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureSize.maxWidth = canvas.getMaximumBitmapWidth();
                TextureSize.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Turns drawing off after the first pass, so only the first onDraw measures; if that
        // canvas was not hardware accelerated, the limits stay unset.
        setWillNotDraw(true);
    }
}
