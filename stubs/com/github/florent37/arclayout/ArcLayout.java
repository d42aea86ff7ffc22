// Stand-in for florent37's ArcLayout, written for this project: a plain FrameLayout container,
// without the arc clipping, so layouts that name it can inflate.
package com.github.florent37.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArcLayout extends FrameLayout {

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
