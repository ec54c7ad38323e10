package com.mivorio.dev716166.app774631;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The page view being worked with; cleared when another page is selected.
     */
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
