/*
 * Displays a code and its expiry text inside a frame that inflates its own layout. Every
 * constructor runs init, so the two text views are bound whichever way the view is created,
 * including from XML. It implements Container with no behaviour: the focus and view methods do
 * nothing and getSelection always reports 0.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;

public class DaysRemainingView extends FrameLayout implements Container {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_expire)
    TextView tvExpire;

    public DaysRemainingView(@NonNull Context context) {
        super(context);
        init();
    }

    public DaysRemainingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DaysRemainingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views under this frame, and that
        // must happen before bind looks for tv_code and tv_expire.
        LayoutInflater.from(getContext()).inflate(R.layout.days_remaining_layout, this);
        ButterKnife.bind(this);
    }

    public void setContent(String code, String expire) {
        tvCode.setText(code);
        tvExpire.setText(expire);
    }

    @Override
    public void hideIndicator() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void getFocus() {

    }

    @Override
    public int getSelection() {
        return 0;
    }

    @Override
    public void resumeFocus() {

    }


}
