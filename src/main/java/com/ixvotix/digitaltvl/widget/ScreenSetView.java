/*
 * Shows a panel of four image buttons that pick a size index from 0 to 3. Each button is paired by
 * index with a RelativeLayout whose background marks focus. The choice is stored under
 * "screen_size": initView and getFocus read it, and a click writes it, swaps the check images and
 * passes the index to the OnItemClick listener. The click and focus handlers both overwrite the
 * shared position field. D-pad or back keys and intercepted touches call delayHide, and
 * setVisibile shows the panel and focuses the stored button.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;

import java.util.ArrayList;
import java.util.List;

public class ScreenSetView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.track_selection_view)
    LinearLayout trackSelectionView;
    @BindView(R.id.small_box)
    ImageButton mSmall;
    @BindView(R.id.normal_box)
    ImageButton mNormal;
    @BindView(R.id.larg_box)
    ImageButton mLarge;
    @BindView(R.id.extra_large_box)
    ImageButton mExtraLarge;
    @BindView(R.id.one)
    RelativeLayout one;
    @BindView(R.id.two)
    RelativeLayout two;
    @BindView(R.id.three)
    RelativeLayout three;
    @BindView(R.id.four)
    RelativeLayout four;
    /**
     * One task for the whole view; every delayHide call hands it the hide runnable through
     * cancelAndDelayRun.
     */
    private DelayTask visibleTask = new DelayTask();
    /**
     * Index into boxes and boxesB; it is -1 only until initView reads the stored value.
     */
    private int position = -1;
    /**
     * Parallel lists filled in initView in the order small, normal, large, extra large, so index i
     * in both lists and a stored value of i name the same slot.
     */
    private List<ImageButton> boxes = new ArrayList<>();
    private List<RelativeLayout> boxesB = new ArrayList<>();

    public ScreenSetView(Context context) {
        this(context, null);
    }

    public ScreenSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Key handling, touch interception and setVisibile all call this, passing a runnable that sets
     * the panel GONE after 6 * 1000.
     */
    private void delayHide() {
        visibleTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 6 * 1000L);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.screen_layout_layout, this);
        ButterKnife.bind(this);
        boxes.add(mSmall);
        boxes.add(mNormal);
        boxes.add(mLarge);
        boxes.add(mExtraLarge);

        boxesB.add(one);
        boxesB.add(two);
        boxesB.add(three);
        boxesB.add(four);

        mSmall.setOnClickListener(this);
        mNormal.setOnClickListener(this);
        mLarge.setOnClickListener(this);
        mExtraLarge.setOnClickListener(this);

        mSmall.setOnFocusChangeListener(this);
        mNormal.setOnFocusChangeListener(this);
        mLarge.setOnFocusChangeListener(this);
        mExtraLarge.setOnFocusChangeListener(this);

        // A stored value outside 0 to 3 returns before anything is checked, though position keeps
        // that value.
        int index = SP.get("screen_size", 0);
        position = index;
        ImageButton box = null;
        if (index == 0) {
            box = mSmall;
        } else if (index == 1) {
            box = mNormal;
        } else if (index == 2) {
            box = mLarge;
        } else if (index == 3) {
            box = mExtraLarge;
        } else return;

        setChecked(box);
    }

    /**
     * Only the four D-pad directions, centre and back count as activity; other keys do not delay
     * the hide.
     */
    private boolean isHandleKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }

    /**
     * The action is not checked, so a key press and its release each reschedule the hide.
     */
    private void onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (isHandleKeyCode(keyCode)) {
            delayHide();
        }
    }

    private void setBackgrounds(boolean hasFocus) {
        for (int i = 0; i < boxesB.size(); i++) {
            // Only the slot at position is lit, and only while focused: position 2 with hasFocus
            // true gives boxesB index 2 item_chan_shape and clears 0, 1 and 3, while hasFocus
            // false clears all four.
            if (i != position || !hasFocus) {
                ViewCompat.setBackground(boxesB.get(i), null);
            } else {
                boxesB.get(i).setBackgroundResource(R.drawable.item_chan_shape);
            }

        }

    }

    /**
     * Reads position rather than setting it; a position outside 0 to 3 leaves every button
     * unchecked.
     */
    private void setChecked() {
        L.i("check id :" + position);
        for (int i = 0; i < boxes.size(); i++) {
            if (i == position) {
                boxes.get(i).setImageResource(R.drawable.cb_bg_f);
            } else {
                boxes.get(i).setImageResource(R.drawable.cb_bg_n);
            }

        }
    }

    /**
     * Sets position by identity match; if view is none of the four buttons, all become unchecked
     * and position is unchanged.
     */
    private void setChecked(ImageView view) {
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i) == view) {
                boxes.get(i).setImageResource(R.drawable.cb_bg_f);
                position = i;
            } else {
                boxes.get(i).setImageResource(R.drawable.cb_bg_n);
            }
        }
    }


    /**
     * Replaces the container's content, so it holds one child at a time.
     */
    public void addTrackView(View view) {
        trackSelectionView.removeAllViews();
        trackSelectionView.addView(view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Sees each key before the children do, then returns the normal dispatch result so focus
        // moves and clicks still work.
        onKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public void getFocus() {
        position = SP.get("screen_size", 0);
        L.i("FontSize getfocus position " + position);
        switch (position) {
            case 0:
                // Made focusable before requestFocus, which does nothing on a view that cannot
                // take focus; a stored value outside 0 to 3 focuses nothing.
                mSmall.setFocusable(true);
                mSmall.requestFocus();
                break;
            case 1:
                mNormal.setFocusable(true);
                mNormal.requestFocus();
                break;
            case 2:
                mLarge.setFocusable(true);
                mLarge.requestFocus();
                break;
            case 3:
                mExtraLarge.setFocusable(true);
                mExtraLarge.requestFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = -1;

        // Only the four size buttons register this listener, so the final branch stands for
        // mExtraLarge.
        if (v == mSmall) {
            id = 0;
        } else if (v == mNormal) {
            id = 1;
        } else if (v == mLarge) {
            id = 2;
        } else id = 3;
        position = id;
        setChecked();
        // Stored so that initView and getFocus restore this choice later.
        SP.put("screen_size", id);

        if (onClick != null) {
            onClick.OnClick(id);
        }
    }

    private OnItemClick onClick;

    public void setOnitemClick(OnItemClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Moves position to the button concerned whether it gains or loses focus, so a loss clears
     * every highlight and a gain lights only that button's slot.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        L.i("FontSetView onFocusChange " + hasFocus);

        if (v == mSmall) {
            position = 0;
        } else if (v == mNormal) {
            position = 1;
        } else if (v == mLarge) {
            position = 2;
        } else position = 3;
        setBackgrounds(hasFocus);
    }

    /**
     * Every touch passing through this group reschedules the hide; returning the default result
     * lets touches still reach the buttons.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        delayHide();
        return super.onInterceptTouchEvent(ev);
    }

    public void setHide() {
        setVisibility(GONE);
    }

    /**
     * getFocus runs after VISIBLE because a view that is not visible cannot take focus.
     */
    public void setVisibile() {
        setVisibility(VISIBLE);
        delayHide();
        getFocus();
    }

    public interface OnItemClick {
        void OnClick(int id);
    }

}
