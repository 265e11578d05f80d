// Stand-in for FlexLayout 1.2 (com.github.mmin18:flexlayout, on no registry here): a RelativeLayout; the app uses
// none of its layout expressions.
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlexLayout extends RelativeLayout {

    public FlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
