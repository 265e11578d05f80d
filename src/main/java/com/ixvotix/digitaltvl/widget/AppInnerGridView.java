/*
 * Shows app entries as a seven-column grid inside a frame, with a focus highlight, an optional
 * shaking delete icon on the selected cell, and touch, long-press and remote OK-key events
 * reported through OnItemClickListener. setDatas must run first to build the adapter and wire the
 * grid's listeners; until then updateView does nothing. Selection, focus changes and showUninstall
 * store the selected index in position and call updateView. updateView rebinds every cell shortly
 * afterward, and convert reads position, showUninstallView and the grid's focus to choose each
 * cell's look.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.adapter.CommonAdapter;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;

import java.util.List;

public class AppInnerGridView extends FrameLayout {
    private GridView gridView;
    private BaseAdapter mAdapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the selected cell; -1 means none chosen yet, which getFocus turns into 0.
     */
    private int position = -1;
    /**
     * 1 shows the delete icon on the selected cell, 0 hides it; any selection move in the grid
     * resets it to 0.
     */
    private int showUninstallView = 0;
    private int okClickTimes = 0;   // OK连点次数，连点13次触发长按事件
    /**
     * Holds the pending single-click callback from onOkClick so a following run of OK presses can
     * cancel it.
     */
    private DelayTask okTask = new DelayTask();
    private CheckUtil checkUtil = new CheckUtil();

    /**
     * Rebinds every cell; posted by updateView rather than called directly so bursts of updates
     * collapse into one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    public AppInnerGridView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AppInnerGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppInnerGridView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        gridView = new GridView(getContext());
        gridView.setFocusableInTouchMode(true);
        gridView.setSelector(R.drawable.transparent_bg);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer division spaces rows by a sixth of a seventh of screen height, e.g. 1080 px
        // gives 1080 / 7 = 154, then 154 / 6 = 25 px.
        gridView.setVerticalSpacing(dm.heightPixels / 7 / 6);
        gridView.setNumColumns(7);
        // widthPixels / 5 is integer division before the multiply, e.g. 1920 gives 384 * 4.0 =
        // 1536 px, four fifths of the screen.
        gridView.setLayoutParams(new ViewGroup.LayoutParams((int) (dm.widthPixels / 5 * 4.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(gridView);
    }

    private void onItemSelecte(int index) {
        this.position = index;
        updateView();
    }

    /**
     * Splits OK presses into a single click and a held-key long click. A press that
     * isDoubleAction(500) rejects resets the count and schedules OnItemClick after 550. Each press
     * it accepts adds to the count; the first accepted press cancels that pending click, and the
     * thirteenth fires OnItemLongClick once.
     */
    private void onOkClick(final int index) {
        if (checkUtil.isDoubleAction(500)) {
            okClickTimes++;
            if (okClickTimes == 1) {
                okTask.cancel();
            }
            if (okClickTimes == 13) {
                onItemClickListener.OnItemLongClick(index);
            }
        } else {
            okClickTimes = 0;
            okTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.OnItemClick(index);
                }
            }, 550);
        }
    }

    /**
     * Falls back to the first cell when nothing was selected, then selects it and focuses the
     * grid.
     */
    public void getFocus() {
        if (position == -1) {
            position = 0;
        }
        setPosition(position);
    }

    public int getPosition() {
        return position;
    }

    public int getShowUninstallView() {
        return showUninstallView;
    }

    public void setShowUninstallView(int showUninstallView) {
        this.showUninstallView = showUninstallView;
    }

    /**
     * Replaces the adapter on each call and reattaches every grid listener. index is not read; the
     * last line reselects the remembered position, or 0.
     */
    public void setDatas(final List<AppEntry> entries, final int index) {
        mAdapter = new CommonAdapter<AppEntry>(getContext(), R.layout.item_app_icon_inner, entries) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull AppEntry entry) {
                ImageView imageView = holder.iv(R.id.app_button);
                imageView.setImageDrawable(entry.getRes());
                holder.tv(R.id.app_name).setText(entry.getName());
                // Only the last entry is centred without scaling. indexOf matches by equals, so a
                // repeated entry takes the index of its first copy here and in the checks below.
                imageView.setScaleType(entries.indexOf(entry) == entries.size() - 1 ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_CENTER);
                RelativeLayout relativeLayout = holder.rl(R.id.app_layout_item);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Cells are square, one fifth of screen height on each side, e.g. 216 x 216 px at
                // 1080 px.
                layoutParams.width = dm.heightPixels / 5;
                layoutParams.height = dm.heightPixels / 5;
                relativeLayout.setLayoutParams(layoutParams);

                LinearLayout linearLayout = holder.ll(R.id.app_sub_layout);
                // The highlight needs both the matching index and grid focus, which is why the
                // focus listener below triggers a redraw.
                if (position == entries.indexOf(entry) && gridView.hasFocus()) {
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.app_icon_shape_selecte));
                } else {
                    ViewCompat.setBackground(linearLayout, null);
                }

                ImageView deleteIcon = holder.iv(R.id.delete_icon);
                if (showUninstallView == 1 && position == entries.indexOf(entry)) {
                    // The shake starts only when the icon turns from GONE to VISIBLE, so the
                    // rebinds from updateView do not restart it.
                    if (deleteIcon.getVisibility() == GONE) {
                        deleteIcon.setVisibility(VISIBLE);
                        relativeLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                    }
                } else if (deleteIcon.getVisibility() == VISIBLE) {
                    deleteIcon.setVisibility(GONE);
                }
            }
        };

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moving the selection clears uninstall mode, so the delete icon never follows the
                // cursor to another cell.
                showUninstallView = 0;
                onItemSelecte(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                L.i("onItem click : " + position);
                // Takes focus first so the highlight check in convert passes for the touched cell.
                gridView.requestFocus();
                onItemSelecte(position);
                if (onItemClickListener != null) {
                    // Touch clicks report at once, without the delay and counting that onOkClick
                    // applies to the OK key.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                L.i("onItem long click : " + position);

                if (onItemClickListener != null) {
                    onItemClickListener.OnItemLongClick(position);
                }
                // Returning true consumes the long press so no item click follows it.
                return true;
            }
        });

        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of DPAD_CENTER or ENTER is handled, and only with a listener and a
                // valid selection; every other key returns false so the grid keeps arrow-key
                // navigation.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (onItemClickListener != null
                            && gridView.getSelectedItemPosition() >= 0) {
                        onOkClick(gridView.getSelectedItemPosition());
                        return true;
                    }
                }
                return false;
            }
        });
        // Redraws on gaining or losing focus so the highlight appears or clears.
        gridView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateView();
            }
        });
        gridView.setAdapter(mAdapter);
        // Selects and focuses the remembered cell straight after the adapter is attached.
        getFocus();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListner) {
        this.onItemClickListener = onItemClickListner;
    }

    /**
     * Focuses the grid as well as selecting, so the cell shows highlighted.
     */
    public void setPosition(int position) {
        this.position = position;
        gridView.setSelection(position);
        gridView.requestFocus();
    }

    /**
     * Enters uninstall mode for cell i; the next rebind shows its delete icon and starts the
     * shake.
     */
    public void showUninstall(int i) {
        showUninstallView = 1;
        onItemSelecte(i);
    }

    /**
     * Removing the pending runnable before reposting means calls within 50 ms of each other cause
     * a single notifyDataSetChanged.
     */
    public void updateView() {
        if (mAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    /**
     * OnItemLongClick comes from a touch long press or from the thirteenth counted OK press.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
        void OnItemLongClick(int position);
    }
}
