/*
 * Shows one of three lists (Channel, Chan or Cat) as icon-and-name cells in a three-column
 * GridView inside a FrameLayout, driven by remote-control keys. Each of setChannel, setChans and
 * setPackages builds a new adapter and reattaches click, selection, key and long-click listeners.
 * All of them share mFocusPos, which marks the highlighted cell and the cell that may show a
 * delete icon, and showUninstallView, which switches that icon on. Any change to either ends in
 * updateView, which coalesces refreshes into one notifyDataSetChanged 50 ms later. OK presses go
 * through onOkClick, which tells a single press from a held or repeated key, and pressing down on
 * the last item wraps focus to the first.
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
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Chan;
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

public class PackageCacheUpView extends FrameLayout {

    /**
     * Created in initView and the only child of this layout; every setter reattaches its adapter
     * and listeners here.
     */
    GridView gridView;

    /**
     * Replaced by each list setter; stays null until one of them runs, and updateView does nothing
     * while it is null.
     */
    private BaseAdapter mAdapter;
    /**
     * Receiver of clicks and long-clicks; the OK-key path only runs when this is set.
     */
    private OnAction onAction;
    /**
     * Set by setChannel and read by checkPosition and the down-key wrap checks; setChans and
     * setPackages null it.
     */
    private List<Channel> channels;
    private List<Chan> chans;
    private List<Cat> cats;

    /**
     * Index of the focused cell in the current list, or -1 before anything is focused;
     * getCircleFocus turns -1 into 0.
     */
    private int mFocusPos = -1;
    /**
     * Flag: 1 shows the delete icon on the cell at mFocusPos, 0 hides it everywhere.
     */
    private int showUninstallView = 0;

    /**
     * Holds the delayed single-click runnable scheduled by onOkClick, so a following repeat press
     * can cancel it.
     */
    private DelayTask okTask = new DelayTask();

    /**
     * Counts OK presses that isDoubleAction treats as repeats; reset to 0 on the next press it
     * does not.
     */
    private int okClickTimes = 0;
    private CheckUtil checkUtil = new CheckUtil();

    public PackageCacheUpView(Context context) {
        this(context, null);
    }

    public PackageCacheUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageCacheUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Builds the grid here, so the grid exists before any setter or focus call.
        initView();
    }

    /**
     * Linear scan that returns the index of the first channel whose name equals the argument, or
     * -1 if none matches or the list is empty.
     */
    private int getChannelsPosition(List<Channel> channels, String name) {
        int position = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getName().equals(name)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 焦点改变
     */
    private void onItemSelected(int pos) {
        // Skips the adapter refresh when the position did not change, so repeated selection
        // callbacks for the same cell cost nothing.
        if (mFocusPos != pos) {
            mFocusPos = pos;
            updateView();
        }
    }

    private void onOkClick(final int position) {
        // A press that isDoubleAction(500L) reports as a repeat is counted instead of clicked.
        // Example: the first press schedules a click; the second (count 1) cancels it; the
        // sixteenth (count 15) fires onItemLongClick once, and later presses do not fire it again.
        if (checkUtil.isDoubleAction(500L)) {
            okClickTimes++;
            L.d("Channel view on click times " + okClickTimes);
            if (okClickTimes == 1) {
                okTask.cancel();
            }
            // Reached only when onAction is set, because the key listeners call onOkClick only in
            // that case.
            if (okClickTimes == 15) {
                onAction.onItemLongClick(position);
            }
        } else {
            // A fresh press restarts the repeat count and sends the click after 550 ms, giving a
            // follow-up press time to cancel it.
            okClickTimes = 0;
            okTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    onAction.onItemClick(position);
                }
            }, 550L);
        }
    }

    /**
     * 遥控移动至对应位置
     */
    public void checkPosition() {
        // The stored name defaults to "-1", which here means nothing was saved.
        String channel_name = SP.get("channelName", "-1");
        L.i("channelName : " + channel_name);
        // Only stores the position and needs channels set by setChannel; call getCircleFocus
        // afterwards to move the grid selection and repaint.
        if (!channel_name.equals("-1")) {
            int position = getChannelsPosition(channels, channel_name);
            L.i("channelName position: " + position);
            if (position != -1) {
                mFocusPos = position;
            }

        }
    }

    public void getCircleFocus() {
        L.i("current channel position");
        // With no focus yet, the first cell is chosen so setSelection always gets a valid index
        // for a non-empty list.
        if (mFocusPos == -1) {
            mFocusPos = 0;
        }
        gridView.setSelection(mFocusPos);
        gridView.requestFocus();
        updateView();
    }

    public int getUninstallIconState() {
        return showUninstallView;
    }

    /**
     * Runs from the constructor.
     */
    public void initView() {
        gridView = new GridView(getContext());
        gridView.setSelector(R.drawable.transparent_bg);
        gridView.setNumColumns(3);
        // These parameters apply to this layout itself, not to the grid.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(gridView);

        // Cells are highlighted only while the grid has focus, so gaining or losing focus must
        // trigger a repaint.
        gridView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                L.i("liveChannelView onFocusChange");
                updateView();
            }
        });
    }

    /**
     * Replaces the adapter and all grid listeners; clears chans but leaves cats as it was.
     */
    public void setChannel(final List<Channel> channels) {
        this.channels = channels;
        chans = null;
        this.mAdapter = new CommonAdapter<Channel>(getContext(), R.layout.item_cache_channel, channels) {

            // Turns a zero-based index into a one-based label padded to two digits: 0 gives "01",
            // 8 gives "09", 9 gives "10".
            private String getNumText(int p) {
                if (p < 9) {
                    return "0" + (p + 1);
                }
                return String.valueOf(p + 1);
            }

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Channel item) {
                String imgUrl = item.getLogo();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // A logo without ".jpg" or ".png" in it is treated as encrypted and decrypted
                    // with AesUtils before Glide loads it.
                    if (!imgUrl.contains(".jpg") && !imgUrl.contains(".png")) {
                        imgUrl = AesUtils.DecryptString(imgUrl, Config.AES_KEY, Config.AES_KEY);
                    }
                    Glide.with(PackageCacheUpView.this.getContext())
                            .load(imgUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.default_tv_icon))
                            .into(holder.iv(R.id.favorite_icon));
                } else {
                    // Clearing the recycled view stops an earlier Glide load from filling this
                    // cell with another item's image.
                    Glide.with(PackageCacheUpView.this.getContext()).clear(holder.iv(R.id.favorite_icon));
                    holder.iv(R.id.favorite_icon).setImageResource(R.drawable.default_tv_icon);
                }
                holder.setText(R.id.tv_name, item.name);
                // indexOf returns the first equal element, so an item equal to an earlier one gets
                // that earlier index for its label and highlight. The label is then hidden by the
                // next line.
                holder.setText(R.id.tv_num, getNumText(items.indexOf(item)));
                holder.tv(R.id.tv_num).setVisibility(View.GONE);
                // The selected background needs both a matching position and grid focus; otherwise
                // the translucent background is set, which also resets recycled cells.
                if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.drawable.favorite_item_select);
                } else {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.color.white_tranlate);
                }
                ImageView imageView = holder.iv(R.id.delete_icon);
                // The delete icon shows only on the focused cell while showUninstallView is 1;
                // visibility is changed only when it differs from the target.
                if (showUninstallView == 1 && mFocusPos == channels.indexOf(item)) {
                    if (imageView.getVisibility() == GONE) {
                        imageView.setVisibility(VISIBLE);
                    }
                } else {
                    if (imageView.getVisibility() == VISIBLE) {
                        imageView.setVisibility(GONE);
                    }
                }

            }
        };
        this.gridView.setAdapter(mAdapter);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Touch or click focuses the grid first, so the highlight test in convert passes
                // on the next repaint.
                gridView.requestFocus();
                onItemSelected(pos);
                if (onAction != null) {
                    onAction.onItemClick(pos);
                }
            }
        });
        this.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Moving the selection hides any delete icon before the new position is stored.
                showUninstallView = 0;
                PackageCacheUpView.this.onItemSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean cancel = false;
                // Only key-down events are handled; key-up always passes through.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning true for OK stops the GridView's own click handling, so the press
                    // reaches onAction only through onOkClick's delay logic.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && gridView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(gridView.getSelectedItemPosition());
                            cancel = true;
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Wraps from the last item to the first. Example: with 7 channels and
                        // mFocusPos 6, pressing down selects index 0 and consumes the key.
                        if (mFocusPos == channels.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return cancel;
            }


        });
        // Returns true even without onAction, so a long press never also counts as a click.
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onAction != null)
                    onAction.onItemLongClick(position);
                return true;
            }
        });

    }

    /**
     * Same layout and listener setup as setChannel, over Chan items titled by channelTitle; clears
     * channels but leaves cats as it was.
     */
    public void setChans(List<Chan> chans) {
        this.chans = chans;
        channels = null;
        this.mAdapter = new CommonAdapter<Chan>(getContext(), R.layout.item_cache_channel, chans) {

            private String getNumText(int p) {
                if (p < 9) {
                    return "0" + (p + 1);
                }
                return String.valueOf(p + 1);
            }

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Chan item) {
                String imgUrl = item.channelThumbnail;
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(PackageCacheUpView.this.getContext())
                            .load(imgUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.default_tv_icon))
                            .into(holder.iv(R.id.favorite_icon));
                } else {
                    Glide.with(PackageCacheUpView.this.getContext()).clear(holder.iv(R.id.favorite_icon));
                    holder.iv(R.id.favorite_icon).setImageResource(R.drawable.default_tv_icon);
                }
                holder.setText(R.id.tv_name, item.channelTitle);
                holder.setText(R.id.tv_num, getNumText(items.indexOf(item)));
                holder.tv(R.id.tv_num).setVisibility(View.GONE);
                if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.drawable.favorite_item_select);
                } else {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.color.white_tranlate);
                }
                ImageView imageView = holder.iv(R.id.delete_icon);
                // Same delete-icon rule as for channels, measured against this list's positions.
                if (showUninstallView == 1 && mFocusPos == chans.indexOf(item)) {
                    if (imageView.getVisibility() == GONE) {
                        imageView.setVisibility(VISIBLE);
                    }
                } else {
                    if (imageView.getVisibility() == VISIBLE) {
                        imageView.setVisibility(GONE);
                    }
                }

            }
        };
        this.gridView.setAdapter(mAdapter);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                gridView.requestFocus();
                onItemSelected(pos);
                if (onAction != null) {
                    onAction.onItemClick(pos);
                }
            }
        });
        this.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                showUninstallView = 0;
                PackageCacheUpView.this.onItemSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean cancel = false;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && gridView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(gridView.getSelectedItemPosition());
                            cancel = true;
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Each list is null-checked before its size is read; whichever non-null
                        // list is tested first decides the wrap.
                        if (channels != null && mFocusPos == channels.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        } else if (chans != null && mFocusPos == chans.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return cancel;
            }


        });
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onAction != null)
                    onAction.onItemLongClick(position);
                return true;
            }
        });

    }

    /**
     * Hides the delete icon without moving focus.
     */
    public void setHideUninstallIcon() {
        this.showUninstallView = 0;
        updateView();
    }

    /**
     * Set this before the user can press OK; key presses are ignored while it is null.
     */
    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Shows Cat items by cover and categoryName, then focuses the grid at once through
     * getCircleFocus.
     */
    public void setPackages(List<Cat> cats) {
        this.cats = cats;
        // Only channels is cleared; chans keeps its value.
        this.channels = null;
        this.mAdapter = new CommonAdapter<Cat>(getContext(), R.layout.item_cache_channel, this.cats) {

            private String getNumText(int p) {
                if (p < 9) {
                    return "0" + (p + 1);
                }
                return String.valueOf(p + 1);
            }

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Cat item) {
                String imgUrl = item.cover;
                // An empty cover leaves whatever image the recycled view already had, since this
                // adapter neither clears it nor sets a default.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(PackageCacheUpView.this.getContext())
                            .load(imgUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.default_tv_icon))
                            .into(holder.iv(R.id.favorite_icon));
                }
                holder.setText(R.id.tv_name, item.categoryName);
                holder.tv(R.id.tv_num).setVisibility(View.GONE);
                if (mFocusPos == items.indexOf(item) && gridView.hasFocus()) {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.drawable.favorite_item_select);
                } else {
                    holder.fl(R.id.item_favorite_layout).setBackgroundResource(R.color.white_tranlate);
                }
                ImageView imageView = holder.iv(R.id.delete_icon);
                // Same delete-icon rule as for channels, measured against cats.
                if (showUninstallView == 1 && mFocusPos == cats.indexOf(item)) {
                    if (imageView.getVisibility() == GONE) {
                        imageView.setVisibility(VISIBLE);
                    }
                } else {
                    if (imageView.getVisibility() == VISIBLE) {
                        imageView.setVisibility(GONE);
                    }
                }

            }
        };
        this.gridView.setAdapter(mAdapter);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                gridView.requestFocus();
                onItemSelected(pos);
                if (onAction != null) {
                    onAction.onItemClick(pos);
                }
            }
        });
        this.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Unlike the other two setters, a selection change here leaves showUninstallView
                // as it was.
                PackageCacheUpView.this.onItemSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.gridView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean cancel = false;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && gridView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(gridView.getSelectedItemPosition());
                            cancel = true;
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Checks channels before cats; setPackages nulls channels, so the wrap
                        // normally tests cats.size().
                        if (channels != null && mFocusPos == channels.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        } else if (cats != null && mFocusPos == cats.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return cancel;
            }


        });
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onAction != null)
                    onAction.onItemLongClick(position);
                return true;
            }
        });

        // Focuses and highlights a cell right away: mFocusPos if set, otherwise the first cell.
        getCircleFocus();
    }

    /**
     * Only stores the index; getCircleFocus or updateView must follow for the grid to reflect it.
     */
    public void setPosition(int pos) {
        this.mFocusPos = pos;
    }

    /**
     * Shows the delete icon on the given cell and moves focus there; any later selection change
     * from setChannel or setChans listeners hides it again.
     */
    public void setUninstallIcon(int pos) {
        this.showUninstallView = 1;
        this.mFocusPos = pos;
        updateView();
    }

    public void updateView() {
        if (mAdapter != null) {
            // Removing the pending runnable before posting merges calls made within 50 ms into a
            // single notifyDataSetChanged.
            removeCallbacks(runnable);
            postDelayed(runnable, 50L);
        }
    }

    /**
     * Reads mAdapter when it runs, so it refreshes whichever adapter is current at that moment.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Both methods receive the position in the list currently shown, not an id.
     */
    public interface OnAction {

        void onItemClick(int pos);

        void onItemLongClick(int pos);
    }

}
