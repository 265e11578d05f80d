/*
 * Three-item horizontal menu (live, film, series) built from StrokeTextView items, whose look
 * shows both focus and a remembered selection in position. A click reports index 0, 1 or 2 to the
 * listener, records it and restyles all three; the shared focus listener gives a focused item the
 * highlight and, when focus leaves, keeps the selected style on the item matching position and the
 * plain style on the others. dispatchKeyEvent moves focus among the items with left and right,
 * reversing direction when CountryUitl.isAr is true, and lets the key out only at the ends.
 * setSelect and setFocuse let the owner restore state from outside.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.L;
import com.github.mmin18.widget.FlexLayout;

public class ToobarView extends FrameLayout {
    @BindView(R.id.live_item)
    StrokeTextView liveItem;

    @BindView(R.id.vod_film)
    StrokeTextView vodFilm;

    @BindView(R.id.vod_series)
    StrokeTextView vodSeries;


    /**
     * Click receiver; while unset, clicks neither change position nor restyle items.
     */
    private OnToolbarViewClickListener toolbarViewClickListener;

    /**
     * Index of the selected item, 0 to 2, or -1 before any click or setSelect.
     */
    private int position = -1;


    public ToobarView(@NonNull Context context) {
        this(context, null);
    }

    public ToobarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ToobarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        setListener();
    }

    /**
     * Offset that centres the given view inside this one, using integer division. Example: width
     * 1920 and view width 300 give x = 960 - 150 = 810.
     */
    private PointF getCenterPosition(FlexLayout view) {
        int width = getWidth();
        int height = getHeight();
        PointF point = new PointF();

        point.x = width / 2 - view.getWidth() / 2;

        point.y = height / 2 - view.getHeight() / 2;
        return point;
    }

    /**
     * x leaves a ninth of this view's width as a right margin, so width 1800 gives x = 1800 - 200
     * - view width; y keeps the view's current y.
     */
    private PointF getRightPosition(FlexLayout view) {
        PointF point = new PointF();

        point.x = getWidth() - getWidth() / 9 - view.getWidth();
        point.y = view.getY();
        return point;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.toolbar_layout, ToobarView.this);
        ButterKnife.bind(this);
    }

    private void searchFocuse(FlexLayout flexLayout) {
        flexLayout.setFocusable(true);
        flexLayout.requestFocus();
    }


    /**
     * Plain style: white stroke and a zero-radius shadow in the tranlate colour.
     */
    private void unFocuse(StrokeTextView strokeTextView) {
        strokeTextView.setUnStroke(getContext().getResources().getColor(R.color.white));
        strokeTextView.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.tranlate));
    }

    private void setListener() {

        // One click listener serves all three items and tells them apart by reference.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("toolbar onclick");
                if (toolbarViewClickListener != null) {
                    // A click restyles every item: the clicked one gets the focused look, the
                    // other two the plain look.
                    if (v == liveItem) {
                        toolbarViewClickListener.onItemClick(0);
                        position = 0;
                        unFocuse(vodFilm);

                        unFocuse(vodSeries);
                        focusTv(liveItem);
                    } else if (v == vodFilm) {
                        position = 1;

                        unFocuse(liveItem);


                        unFocuse(vodSeries);
                        toolbarViewClickListener.onItemClick(1);
                        focusTv(vodFilm);
                    }

                    else if (v == vodSeries) {
                        position = 2;

                        unFocuse(liveItem);
                        unFocuse(vodFilm);
                        toolbarViewClickListener.onItemClick(2);
                        focusTv(vodSeries);
                    }


                }
            }
        };

        // One focus listener serves all three items; the style it applies on focus loss depends on
        // position, so changing position alters how an item looks once focus leaves it.
        OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (liveItem == v) {
                        L.i("home hasfocus position :" + position);
                        focusTv(liveItem);
                    } else if (vodFilm == v) {
                        focusTv(vodFilm);
                    }

                    else if (vodSeries == v) {
                        focusTv(vodSeries);
                    }

                } else {
                    // the selected item keeps its highlight when focus leaves
                    if (liveItem == v) {
                        if(position==0){
                            tvSelect(liveItem);
                        }
                        else {
                            unFocuse(liveItem);
                        }
                    } else if (vodFilm == v) {
                        if(position==1){
                            tvSelect(vodFilm);
                        }
                        else {
                            unFocuse(vodFilm);
                        }
                    } else if (vodSeries == v) {
                        if(position==2){
                            tvSelect(vodSeries);
                        }
                        else {
                            unFocuse(vodSeries);
                        }
                    }

                }
            }
        };


        liveItem.setOnClickListener(onClickListener);
        vodFilm.setOnClickListener(onClickListener);
        vodSeries.setOnClickListener(onClickListener);
        liveItem.setOnFocusChangeListener(onFocusChangeListener);
        vodFilm.setOnFocusChangeListener(onFocusChangeListener);
        vodSeries.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down left and right are handled; all other keys go to default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("toolbar KEYCODE_DPAD_LEFT");
                // right-to-left layouts reverse the item order
                if (!CountryUitl.isAr(getContext())) {
                    if (liveItem.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (vodFilm.isFocused()) {
                        tvFocuse(liveItem);
                    } else if (vodSeries.isFocused()) {
                        tvFocuse(vodFilm);
                    }


                } else {
                    // In right-to-left mode left moves from live to film and from film to series;
                    // from series nothing moves, yet the key is still consumed.
                    if (liveItem.isFocused()) {
                        tvFocuse(vodFilm);

                    } else if (vodFilm.isFocused()) {
                        tvFocuse(vodSeries);

                    }
                }


                // The key is consumed whenever focus stays inside the bar, including when no item
                // is focused.
                return true;
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("toolbar KEYCODE_DPAD_RIGHT");
                if (!CountryUitl.isAr(getContext())) {

                    // Without right-to-left: live to film, film to series; at series the key
                    // passes on.
                    if (liveItem.isFocused()) {
                        tvFocuse(vodFilm);
                    } else if (vodFilm.isFocused()) {
                        tvFocuse(vodSeries);

                    } else if (vodSeries.isFocused()) {

                        return super.dispatchKeyEvent(event);
                    }

                } else {
                    // In right-to-left mode right leaves the bar from live and otherwise steps
                    // back toward live.
                    if (liveItem.isFocused()) {
                        return super.dispatchKeyEvent(event);
                    } else if (vodFilm.isFocused()) {
                        tvFocuse(liveItem);
                    } else if (vodSeries.isFocused()) {
                        tvFocuse(vodFilm);

                    }
                }


                return true;

            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The item is made focusable before requesting focus; the focus listener then applies the
     * focused style.
     */
    private void tvFocuse(StrokeTextView strokeTextView) {
       strokeTextView.setFocusable(true);
       strokeTextView.requestFocus();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }


    /**
     * Selected style: no visible shadow, stroke in the item_chan_bound colour.
     */
    private void tvSelect(StrokeTextView strokeTextView) {
        strokeTextView.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.tranlate));
        strokeTextView.setUnStroke(getContext().getResources().getColor(R.color.item_chan_bound));
    }

    private void focusTv(StrokeTextView strokeTextView) {
        strokeTextView.setTextColor(getContext().getResources().getColor(R.color.item_chan_bound_tran));
        // Focused style: shadow of radius 8 in item_chan_bound around text in
        // item_chan_bound_tran, with the stroke on.
        strokeTextView.setShadowLayer(8, 0, 0, getContext().getResources().getColor(R.color.item_chan_bound));
        strokeTextView.setStroke();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the index; nothing is restyled until an item next loses focus.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Resets all three to plain and then marks item i as selected; values other than 0 to 2 are
     * still stored but leave every item plain.
     */
    public void setSelect(int i) {
        position = i;
        unFocuse(liveItem);
        unFocuse(vodFilm);
        unFocuse(vodSeries);
        switch (i) {
            case 0:
                tvSelect(liveItem);
                break;
            case 1:
                tvSelect(vodFilm);
                break;
            case 2:
                tvSelect(vodSeries);
                break;
        }
    }

    /**
     * Gives the live item the selected style only; neither focus nor position changes.
     */
    public void getfocus() {
        tvSelect(liveItem);
    }

    /**
     * Moves real focus to item 0, 1 or 2, so styling comes from the focus listener; other values
     * do nothing.
     */
    public void setFocuse(int select) {
        switch (select) {
            case 0:
                tvFocuse(liveItem);
                break;
            case 1:
                tvFocuse(vodFilm);
                break;
            case 2:
                tvFocuse(vodSeries);
                break;

        }

    }

    public interface OnToolbarViewClickListener {
        /**
         * Called with 0 for live, 1 for film, 2 for series.
         */
        void onItemClick(int position);

    }

    public void setOnToolbarListener(OnToolbarViewClickListener onDpviewClickListener) {
        this.toolbarViewClickListener = onDpviewClickListener;
    }

}
