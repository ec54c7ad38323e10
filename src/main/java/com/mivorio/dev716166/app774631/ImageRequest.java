package com.mivorio.dev716166.app774631;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An ImageView waiting for an asset. The view's tag names the file it waits for.
 */
public class ImageRequest {

    private final ImageView view;
    private final String file;

    public ImageRequest(ImageView view, String file) {
        this.view = view;
        this.file = file;
    }

    /**
     * Shows the loaded drawable, unless the view has moved on to another file meanwhile.
     */
    void deliver(BitmapDrawable drawable) {
        if (file.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
