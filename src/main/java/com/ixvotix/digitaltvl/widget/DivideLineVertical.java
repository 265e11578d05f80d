package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixvotix.digitaltvl.R;

public class DivideLineVertical extends View {

    public DivideLineVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.search_hint));
    }
}
