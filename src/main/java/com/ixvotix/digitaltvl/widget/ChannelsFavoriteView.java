/*
 * Shows a list of favorite channels as a four-column GridView, backed by Channel, ChanSUB or Chan
 * items, whichever setter ran last. Each setter builds a fresh adapter and installs click,
 * selection, key and long-click listeners on the same grid. The adapter's convert step draws the
 * focus highlight and the delete icon from the shared fields mFocusPos and showUninstallView.
 * Changes to those fields are shown by calling updateView, which batches refreshes into one
 * delayed notifyDataSetChanged. OK presses go through onOkClick, which turns a single press into a
 * delayed item click and a long run of quick presses into a long click, both reported through
 * OnAction.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.adapter.CommonAdapter;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;
import com.github.mmin18.widget.FlexLayout;

import java.util.List;

public class ChannelsFavoriteView extends FrameLayout {
    GridView gridView;
    /**
     * Index of the highlighted item, or -1 before anything is selected; convert compares it with
     * each item's list index, so it must stay in step with the list currently set.
     */
    private int mFocusPos = -1;
    private BaseAdapter mAdapter;

    private OnAction onAction;
    /**
     * The setters clear some of these lists: setChannel sets chans to null, while setChanSUBs and
     * setChans set channels to null. The DPAD_DOWN handlers read channels and chanSUBs to find the
     * last index.
     */
    private List<Channel> channels;
    private List<ChanSUB> chanSUBs;
    private List<Chan> chans;
    /**
     * Flag holding 0 or 1; when 1, convert shows the delete icon on the item at mFocusPos.
     */
    private int showUninstallView = 0;
    private DelayTask okTask = new DelayTask();
    /**
     * Counts OK presses that checkUtil reports as repeats; the next press that is not a repeat
     * resets it to zero.
     */
    private int okClickTimes = 0;
    private CheckUtil checkUtil = new CheckUtil();
    /**
     * Positions passed here are indexes into the list given to the last setter.
     */
    public interface OnAction {
        void onItemClick(int pos);

        void onItemLongClick(int pos);
    }

    public ChannelsFavoriteView(Context context) {
        this(context, null);
    }

    public ChannelsFavoriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelsFavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Linear scan comparing each channel's getName() with equals; returns the first matching
     * index, or -1 when none matches or the list is empty.
     */
    private int getChannelsPosition(List<Channel> channelList,String channelName) {
        for (int i = 0; i< channelList.size(); i++) {
            if (channelList.get(i).getName().equals(channelName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Refreshes only when the position actually changes, so repeated selection events for the same
     * item queue no redraw.
     */
    private void onItemSelected(int pos) {
        if (mFocusPos != pos) {
            mFocusPos = pos;
            updateView();
        }
    }


    // A single OK press is delayed so rapid repeats can cancel it; the 15th quick repeat acts as a long click
    private void onOkClick(final int position) {
        // A repeat within the 500 window only counts. Any other press schedules the click after
        // 550 ms, which outlasts the window passed to isDoubleAction.
        if (checkUtil.isDoubleAction(500)) {
            okClickTimes++;
            L.d("Channel view on click times " + okClickTimes);
            // The first repeat cancels the pending click, so a double press sends no click at all;
            // later repeats leave okTask alone.
            if (okClickTimes == 1) {
                okTask.cancel();
            }
            // Compared with ==, so the long click fires once per run, on exactly the fifteenth
            // repeat; presses after that do nothing until a non-repeat press resets the count. The
            // key listeners call this method only after checking that onAction is non-null.
            if (okClickTimes == 15) {
                onAction.onItemLongClick(position);
            }
        } else {
            okClickTimes = 0;
            // cancelAndDelayRun drops any click still waiting, so the position sent is the one
            // from the latest press.
            okTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    onAction.onItemClick(position);
                }
            }, 550);
        }
    }

    /**
     * Restores mFocusPos from the saved "channelName" preference, with "-1" as the not-saved
     * marker. It searches channels, which the other two setters set to null, so setChannel must be
     * the last setter run. When the name is not found, focus is left unchanged, and no refresh is
     * queued here.
     */
    public void checkPosition() {
        String channelName = SP.get("channelName","-1");
        L.i("channelName : "  +channelName );
        if (!channelName.equals("-1")) {
            int i = getChannelsPosition(channels,channelName);
            L.i("channelName position: " + i);
            if (i != -1) {
                mFocusPos = i;
            }

        }
    }

    /**
     * Moves the grid selection to mFocusPos, takes focus and redraws. The DPAD_DOWN handlers call
     * it right after setPosition(0) to wrap from the last item to the first.
     */
    public void getCircleFocus() {
        L.i("current channel position");
        gridView.setSelection(mFocusPos);
        gridView.requestFocus();
        updateView();
    }

    /**
     * Returns showUninstallView, 0 or 1.
     */
    public int getUninstallIconState() {
        return showUninstallView;
    }

    /**
     * Builds the grid in code; it is called from the three-argument constructor, which the other
     * two constructors chain into.
     */
    public void initView() {
        gridView = new GridView(getContext());
        // The selector is transparent because each adapter's convert draws the highlight through
        // the item background.
        gridView.setSelector(R.drawable.transparent_bg);
        gridView.setNumColumns(4);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        addView(gridView);
        // convert draws the highlight only while gridView.hasFocus() is true, so a focus change
        // needs a refresh to add or remove it.
        gridView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                L.i("liveChannelView onFocusChange");
                updateView();
            }
        });
    }

    /**
     * Backs the grid with ChanSUB items; it clears channels but leaves chans as it was. Unlike the
     * other two setters, its selection listener does not reset showUninstallView.
     */
    public void setChanSUBs(final List<ChanSUB> datas) {
        this.chanSUBs = datas;
        this.channels = null;
        // datas is final so convert and the key listener can read it; convert takes each item's
        // index from the adapter's items field.
        mAdapter = new CommonAdapter<ChanSUB>(getContext(), R.layout.item_favorite_channel, datas) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull ChanSUB item) {

                // Only a non-empty thumbnail is loaded; the placeholder shows while Glide fetches
                // it.
                if (!TextUtils.isEmpty(item.channelThumbnail)) {
                    Glide.with(ChannelsFavoriteView.this.getContext())
                            .load(item.channelThumbnail)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_tv_icon))
                            .into(holder.iv(R.id.favorite_icon));
                }

                holder.setText(R.id.tv_name, item.channelTitle);
                // indexOf uses equals and returns the first match, so duplicate items share one
                // index. Numbers are 1-based and padded to two digits: index 0 gives "01", 8 gives
                // "09" and 9 gives "10". The number view is then hidden.
                holder.setText(R.id.tv_num, getNumText(items.indexOf(item)));
                holder.tv(R.id.tv_num).setVisibility(GONE);
                if ((mFocusPos == items.indexOf(item)) && gridView.hasFocus()) {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.drawable.favorite_item_select);
                } else {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.color.white_tranlate);
                }
                ImageView imageView = holder.iv(R.id.delete_icon);
                // The delete icon shows only in uninstall mode and only on the item at mFocusPos;
                // visibility is set only when it differs from the wanted state.
                if (showUninstallView == 1 && mFocusPos == datas.indexOf(item)){
                    if (imageView.getVisibility() == GONE) {
                        imageView.setVisibility(VISIBLE);
                    }
                } else if (imageView.getVisibility() == VISIBLE) {
                    imageView.setVisibility(GONE);
                }
            }

            private String getNumText(int position) {
                if (position < 9) {
                    return "0" + (position + 1);
                } else {
                    return String.valueOf(position + 1);
                }
            }
        };
        gridView.setAdapter(mAdapter);
        // A click moves focus into the grid and marks the item before reporting it, so the
        // highlight follows the click.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.requestFocus();
                onItemSelected(position);
                if (onAction != null) onAction.onItemClick(position);
            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ChannelsFavoriteView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; key-up events return false and reach the grid's
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (onAction != null) {
                                // getSelectedItemPosition returns -1 when nothing is selected; the
                                // key then falls through to the grid.
                                if (gridView.getSelectedItemPosition() >= 0) {
                                    L.d("channel view on ok click");
                                    onOkClick(gridView.getSelectedItemPosition());
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // After setChanSUBs, channels is null, so this check is skipped and
                            // the wrap uses chanSUBs. For example, with 6 items and mFocusPos 5,
                            // DOWN sets 0 and refocuses the first cell. Returning true consumes
                            // the key.
                            if (channels != null ) {
                                if (mFocusPos == channels.size() - 1) {
                                    setPosition(0);
                                    getCircleFocus();
                                    return true;
                                }
                            }
                            if (chanSUBs != null) {
                                if (mFocusPos == chanSUBs.size() - 1) {
                                    setPosition(0);
                                    getCircleFocus();
                                    return true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) onAction.onItemLongClick(position);
                return true;
            }
        });
    }

    /**
     * Backs the grid with Channel items and clears chans.
     */
    public void setChannel(final List<Channel> datas) {
        this.channels = datas;
        this.chans = null;
        mAdapter = new CommonAdapter<Channel>(getContext(), R.layout.item_favorite_channel, datas) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Channel item) {
                String logo = item.getLogo();
                if (!TextUtils.isEmpty(logo)) {
                    // A logo containing neither ".jpg" nor ".png" is passed through
                    // AesUtils.DecryptString, with Config.AES_KEY as both key arguments, before
                    // Glide loads the result.
                    if (!logo.contains(".jpg") && !logo.contains(".png")) {
                        logo = AesUtils.DecryptString(logo, Config.AES_KEY, Config.AES_KEY);
                    }
                    Glide.with(ChannelsFavoriteView.this.getContext())
                            .load(logo)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_tv_icon))
                            .into(holder.iv(R.id.favorite_icon));
                }

                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_num, getNumText(items.indexOf(item)));
                holder.tv(R.id.tv_num).setVisibility(GONE);
                if ((mFocusPos == items.indexOf(item)) && gridView.hasFocus()) {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.drawable.favorite_item_select);
                } else {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.color.white_tranlate);
                }
                ImageView imageView = holder.iv(R.id.delete_icon);
                if (showUninstallView == 1 && mFocusPos == datas.indexOf(item)){
                    if (imageView.getVisibility() == GONE) {
                        imageView.setVisibility(VISIBLE);
                    }
                } else if (imageView.getVisibility() == VISIBLE) {
                    imageView.setVisibility(GONE);
                }
            }

            private String getNumText(int position) {
                if (position < 9) {
                    return "0" + (position + 1);
                } else {
                    return String.valueOf(position + 1);
                }
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.requestFocus();
                onItemSelected(position);
                if (onAction != null) onAction.onItemClick(position);
            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moving the selection leaves uninstall mode, so the delete icon does not stay
                // after focus moves to another item.
                showUninstallView = 0;
                ChannelsFavoriteView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (onAction != null) {
                                if (gridView.getSelectedItemPosition() >= 0) {
                                    L.d("channel view on ok click");
                                    onOkClick(gridView.getSelectedItemPosition());
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                                // Wraps based on datas alone; with 8 channels, DOWN at index 7
                                // moves to index 0.
                                if (mFocusPos == datas.size() - 1) {
                                    setPosition(0);
                                    getCircleFocus();
                                    return true;
                                }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) onAction.onItemLongClick(position);
                return true;
            }
        });
    }

    /**
     * Backs the grid with Chan items; it clears channels and leaves chanSUBs as it was.
     */
    public void setChans(final List<Chan> datas) {
        this.chans = datas;
        this.channels = null;
        mAdapter = new CommonAdapter<Chan>(getContext(), R.layout.item_favorite_channel, datas) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Chan item) {

                if (!TextUtils.isEmpty(item.channelThumbnail)) {
                    Glide.with(ChannelsFavoriteView.this.getContext())
                            .load(item.channelThumbnail)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_tv_icon))
                            .into(holder.iv(R.id.favorite_icon));
                }

                holder.setText(R.id.tv_name, item.channelTitle);
                holder.setText(R.id.tv_num, getNumText(items.indexOf(item)));
                holder.tv(R.id.tv_num).setVisibility(GONE);
                if ((mFocusPos == items.indexOf(item)) && gridView.hasFocus()) {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.drawable.favorite_item_select);
                } else {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.color.white_tranlate);
                }
                ImageView imageView = holder.iv(R.id.delete_icon);
                if (showUninstallView == 1 && mFocusPos == datas.indexOf(item)){
                    if (imageView.getVisibility() == GONE) {
                        imageView.setVisibility(VISIBLE);
                    }
                } else if (imageView.getVisibility() == VISIBLE) {
                    imageView.setVisibility(GONE);
                }
            }

            private String getNumText(int position) {
                if (position < 9) {
                    return "0" + (position + 1);
                } else {
                    return String.valueOf(position + 1);
                }
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.requestFocus();
                onItemSelected(position);
                if (onAction != null) onAction.onItemClick(position);
            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showUninstallView = 0;
                ChannelsFavoriteView.this.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (onAction != null) {
                                if (gridView.getSelectedItemPosition() >= 0) {
                                    L.d("channel view on ok click");
                                    onOkClick(gridView.getSelectedItemPosition());
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // channels is null right after this setter, so datas decides the wrap.
                            if (channels != null ) {
                                if (mFocusPos == channels.size() - 1) {
                                    setPosition(0);
                                    getCircleFocus();
                                    return true;
                                }
                            }
                            if (datas != null) {
                                if (mFocusPos == datas.size() - 1) {
                                    setPosition(0);
                                    getCircleFocus();
                                    return true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) onAction.onItemLongClick(position);
                return true;
            }
        });
    }

    /**
     * Leaves uninstall mode and redraws, so the delete icon disappears.
     */
    public void setHideUninstallIcon() {
        showUninstallView = 0;
        updateView();
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Sets the index without refreshing; updateView or getCircleFocus must follow to show it.
     */
    public void setPosition(int position) {
        mFocusPos = position;
    }

    /**
     * Enters uninstall mode on the given item and redraws, so convert shows the delete icon there.
     */
    public void setUninstallIcon(int position) {
        showUninstallView = 1;
        mFocusPos = position;
        updateView();
    }

    /**
     * Each call cancels the pending runnable and posts a new one 50 ms out, so five calls within
     * that time cause one notifyDataSetChanged. Nothing happens before a setter has created an
     * adapter.
     */
    public void updateView() {
        if (mAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    /**
     * A single shared instance lets removeCallbacks find and drop the pending post. It redraws the
     * visible cells through the current adapter's convert.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };


}
