/*
 * Shows text in a ScrollView and, while that text is non-empty, moves it down by half the visible
 * height every 3 seconds, returning to the top once past the end. Handler message 0 drives each
 * step and posts the next one itself. setText and onDetachedFromWindow remove any pending message
 * 0, so steps do not stack or continue after detach.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;

public class ScrollTextView extends FrameLayout {

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    /**
     * Offsets for every scrollTo: contentX is read once from tvContent in init, and scrollY is the
     * current vertical target.
     */
    float contentX;
    float scrollY;

    public ScrollTextView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.scroll_tv_layout, this);
        ButterKnife.bind(this);
        contentX = tvContent.getX();
        scrollY = tvContent.getY();
        tvContent.getHeight();
    }


    /**
     * Non-empty text restarts from the top, with the first step 3 seconds later; empty text only
     * stops the cycle and clears the view.
     */
    public void setText(String text) {

        if (!TextUtils.isEmpty(text)) {
            tvContent.setText(text);
            myHandler.removeMessages(0);
            scrollY = 0;
            mScrollView.scrollTo((int) contentX, (int) scrollY);
            myHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        } else {
            myHandler.removeMessages(0);
            tvContent.setText("");
        }

    }

    public void setTextColor(int color) {
        tvContent.setTextColor(color);
    }

    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                doScroll();
                // Re-posting here keeps the loop running until message 0 is removed elsewhere.
                myHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            }
            return false;
        }
    });

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        myHandler.removeMessages(0);
    }

    /**
     * With a 400-pixel ScrollView and 1000-pixel text, the targets are 200, 400, 600, 800, 1000
     * and then 1200, because 1000 is not greater than 1000, and then 0; the ScrollView clamps any
     * target past its scroll range.
     */
    private void doScroll() {
        if (TextUtils.isEmpty(tvContent.getText())) return;
        // Advance by half a page; start over once past the end of the text
        if (scrollY > tvContent.getHeight()) {
            scrollY = 0;
        } else scrollY += mScrollView.getHeight() / 2;
        mScrollView.scrollTo((int) contentX, (int) scrollY);
    }

}
