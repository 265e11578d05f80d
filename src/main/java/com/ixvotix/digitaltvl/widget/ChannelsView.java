/*
 * A FrameLayout that wraps a programmatic ListView showing one of three channel item types
 * (Channel, Chan or ChanSUB), and reports remote-control and touch actions to an OnAction
 * listener. Each setter stores its list, builds a fresh CommonAdapter and rewires every ListView
 * listener. The field mFocusPos is the shared row index: selection, clicks, wrap-around and the
 * up/down/number methods write it, and the adapters read it to pick the highlighted row. Row
 * redraws go through updateView, which coalesces requests into one delayed notifyDataSetChanged.
 * OK presses are held back by a delay so a quick run of presses can turn into a long-click
 * instead.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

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

import java.util.List;

public class ChannelsView extends FrameLayout {

    /**
     * Receives every user action; most paths skip the callback when this is null.
     */
    private OnAction onAction;
    /**
     * Backing lists for the three item types; each setter stores its own list and nulls the ones
     * it replaces, and onKeyDown, onKeyUp, onNumberDown and hasData test them in a fixed order.
     */
    private List<Channel> channels;
    private List<Chan> chans;
    private List<ChanSUB> chanSUBs;
    ListView listView;
    private BaseAdapter mAdapter;
    /**
     * Index of the focused row, or -1 before any position is known; convert compares it to each
     * item's index to choose the highlighted background.
     */
    private int mFocusPos = -1;
    /**
     * Holds the pending delayed single-click from onOkClick so a later press can cancel it.
     */
    private DelayTask okTask = new DelayTask();
    /**
     * Counts OK presses that checkUtil reports as repeats; reset to 0 on the next press that is
     * not one.
     */
    private int okClickTimes = 0;
    /**
     * Asked on each OK press with a 500 window; when it reports a repeat, the press is counted
     * rather than scheduling a click.
     */
    private CheckUtil checkUtil = new CheckUtil();


    public ChannelsView(@NonNull Context context) {
        this(context, null);
    }

    public ChannelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Posted by updateView; redrawing every row makes convert reapply the highlight for the
     * current mFocusPos and focus state.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();

        }
    };

    /**
     * The selector is transparent, so the only visible highlight is the background convert sets;
     * the divider is removed too.
     */
    public void initView() {
        listView = new ListView(getContext());
        listView.setSelector(R.drawable.transparent_bg);
        listView.setDivider(null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(listView);
        // convert checks listView.hasFocus(), so rows must be redrawn whenever the list gains or
        // loses focus or the highlight would be stale.
        listView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                L.i("liveChannelView onFocusChange");
                updateView();

            }
        });
    }

    /**
     * Left and right are taken on key down before any child sees them, but only when a listener is
     * set; otherwise, and for key-up events, normal dispatch runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (onAction != null) {
                    onAction.onLeftEvent();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (onAction != null) {
                    onAction.onRightEvent();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each call replaces the adapter and all four listeners, so the list shows only ChanSUB rows
     * afterwards.
     */
    public void setChanSUBs(List<ChanSUB> chanSUBs) {
        this.chanSUBs = chanSUBs;
        channels = null;
        chans = null;
        mAdapter = new CommonAdapter<ChanSUB>(getContext(), R.layout.item_channel, chanSUBs) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull ChanSUB item) {
                // The favorite/lock frame is shown only when at least one flag is set, and each
                // icon inside it is toggled on its own; a locked, non-favorite item shows only the
                // lock icon.
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }
                Glide.with(ChannelsView.this.getContext()).load(item.channelThumbnail).apply(new RequestOptions().placeholder(R.drawable.default_chan_icon)).into((ImageView) holder.view(R.id.chan_icon));
                // The number comes from items.indexOf(item), a search by equals, so items equal to
                // an earlier one show that earlier item's number.
                holder.setText(R.id.tv_name, item.channelTitle)
                        .setText(R.id.tv_num, getNumText(items.indexOf(item)));
                L.i("mFocus : " + mFocusPos + "  data index : " + items.indexOf(item)+"  hasfocus ："+listView.hasFocus());
                // A row is highlighted only when it is the focus index and the list itself has
                // focus.
                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {

                   holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    // Rows are recycled, so the background must be cleared explicitly or a reused
                    // view would keep an old highlight.
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }

            // Converts a 0-based index to a 1-based label, zero-padded for the first nine: 0 gives
            // "01", 8 gives "09", 9 gives "10", 120 gives "121".
            private String getNumText(int pos) {
                if (pos < 9) {
                    return "0" + (pos + 1);
                } else {
                    return pos + 1 + "";
                }
            }
        };
        L.i("current chnnelsView setAdapter");
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Focus is requested first so the row highlight can show, then the focus index is
                // updated, then the listener is told.
                listView.requestFocus();
                onItemSelected(position);
                if (onAction != null) {
                    onAction.onItemClick(position);
                }
            }
        });
        // D-pad movement lands here; the focus index is updated and the row redrawn before the
        // listener hears of it.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemSelected(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // OK goes through onOkClick only when a listener exists and a row is selected;
                // otherwise false lets the ListView handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d( "channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down on the last row wraps to the top: with 5 items and mFocusPos 4, the
                        // index becomes 0 and getCircleFocus moves the selection there; returning
                        // true stops the ListView's own handling.
                        if (chanSUBs != null && mFocusPos == chanSUBs.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                        if (chans != null && mFocusPos == chans.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }

                }
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * A press that is not a repeat resets the counter and schedules onItemClick after 550 ms,
     * replacing any pending one. The first repeat cancels that pending click, so a quick run of
     * presses plays nothing; the 15th repeat fires onItemLongClick once, and later repeats only
     * keep counting. Callers check onAction is non-null before calling.
     */
    private void onOkClick(final int position) {
        if (checkUtil.isDoubleAction(500)) {
            okClickTimes++;
            L.d( "Channel view on click times " + okClickTimes);
            if (okClickTimes==1) {
                okTask.cancel();
            }

            if (okClickTimes == 15) {
                onAction.onItemLongClick(position);
            }
        } else {
            okClickTimes = 0;
            okTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    onAction.onItemClick(position);
                }
            }, 550);
        }
    }

    /**
     * Same wiring as setChanSUBs, for Channel items, which use logo and name instead of thumbnail
     * and title.
     */
    public void setChannel(List<Channel> channels) {
        this.channels = channels;
        chans = null;
        mAdapter = new CommonAdapter<Channel>(getContext(), R.layout.item_channel, channels) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Channel item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }
                // A logo containing neither ".jpg" nor ".png" is passed through
                // AesUtils.DecryptString, with Config.AES_KEY given for both arguments after the
                // text, before Glide loads it; logo must be non-null since contains is called on
                // it.
                String logoUrl = item.logo;
                if (!logoUrl.contains(".jpg") && !logoUrl.contains(".png")) {
                    logoUrl = AesUtils.DecryptString(logoUrl, Config.AES_KEY, Config.AES_KEY);
                }
                Glide.with(ChannelsView.this.getContext()).load(logoUrl).apply(new RequestOptions().placeholder(R.drawable.default_chan_icon)).into((ImageView) holder.view(R.id.chan_icon));
                holder.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_num, getNumText(items.indexOf(item)));
                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {

                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }

            private String getNumText(int pos) {
                if (pos < 9) {
                    return "0" + (pos + 1);
                } else {
                    return pos + 1 + "";
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.requestFocus();
                onItemSelected(position);
                if (onAction != null) {
                    onAction.onItemClick(position);
                }
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemSelected(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d( "channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Wraps to the top when down is pressed on the last Channel row, as in the
                        // ChanSUB listener.
                        if (mFocusPos == channels.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }

                }
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Same wiring as setChanSUBs, for Chan items; it clears both other lists.
     */
    public void setChans(final List<Chan> chans) {
        this.chans = chans;
        channels = null;
        chanSUBs = null;
        mAdapter = new CommonAdapter<Chan>(getContext(), R.layout.item_channel, chans) {

            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Chan item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }
                Glide.with(ChannelsView.this.getContext()).load(item.channelThumbnail).apply(new RequestOptions().placeholder(R.drawable.default_chan_icon)).into((ImageView) holder.view(R.id.chan_icon));
                holder.setText(R.id.tv_name, item.channelTitle)
                        .setText(R.id.tv_num, getNumText(items.indexOf(item)));
                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {

                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }

            private String getNumText(int pos) {
                if (pos < 9) {
                    return "0" + (pos + 1);
                } else {
                    return pos + 1 + "";
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.requestFocus();
                onItemSelected(position);
                if (onAction != null) {
                    onAction.onItemClick(position);
                }
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemSelected(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d( "channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (chans != null && mFocusPos == chans.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                        if (chans != null && mFocusPos == chans.size() - 1) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }

                }
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * A focus index of -1 becomes 0 so the first row is selected; the focus listener then redraws
     * the rows.
     */
    public void getFocus() {
        if (mFocusPos < 0) {
            mFocusPos = 0;
        }
        listView.setSelection(mFocusPos);
        listView.requestFocus();
    }

    /**
     * Does nothing until a focus index exists; it calls updateView itself because the list may
     * already have focus, in which case the focus listener would not fire.
     */
    public void getCircleFocus() {
        L.i("current channel position33"+mFocusPos);
        if (mFocusPos > -1) {
            listView.setSelection(mFocusPos);
            listView.requestFocus();
            updateView();
        }
    }

    /**
     * Steps to the next item with wrap-around: with 10 items, 9 becomes 0 and -1 becomes 0. The
     * index moves only when a listener is set, and only the first non-empty list in the order
     * channels, chanSUBs, chans is used; the ListView selection is not changed here.
     */
    public void onKeyDown() {

        if (channels != null && channels.size() > 0) {
            if (onAction != null) {
                mFocusPos = (mFocusPos + 1) % channels.size();
                onAction.onItemClick(mFocusPos);
            }
        } else if (chanSUBs != null && chanSUBs.size() > 0) {
            if (onAction != null) {
                mFocusPos = (mFocusPos + 1) % chanSUBs.size();
                onAction.onItemClick(mFocusPos);
            }
        } else if (chans != null && chans.size() > 0) {
            if (onAction != null) {
                mFocusPos = (mFocusPos + 1) % chans.size();
                onAction.onItemClick(mFocusPos);
            }
        }
    }

    /**
     * Steps back with wrap-around; adding the size keeps the remainder non-negative, so with 10
     * items 0 becomes 9. Unlike onKeyDown, the index moves even without a listener.
     */
    public void onKeyUp() {
        if (channels != null && channels.size() > 0) {
            mFocusPos = (mFocusPos - 1 + channels.size()) % channels.size();
            if (onAction != null) {
                onAction.onItemClick(mFocusPos);
            }
        } else if (chanSUBs != null && chanSUBs.size() > 0) {
            mFocusPos = (mFocusPos - 1 + chanSUBs.size()) % chanSUBs.size();
            if (onAction != null) {
                onAction.onItemClick(mFocusPos);
            }
        } else if (chans != null && chans.size() > 0) {
            mFocusPos = (mFocusPos - 1 + chans.size()) % chans.size();
            if (onAction != null) {
                onAction.onItemClick(mFocusPos);
            }
        }

    }

    /**
     * Takes a 1-based channel number, so 3 on a list of 10 sets index 2. A number larger than a
     * list's size falls through to the next list in the order, and if none accepts it, nothing
     * changes.
     */
    public void onNumberDown(int position) {
        if (channels != null && channels.size() > 0 && channels.size() >= position) {
            if (onAction != null) {
                mFocusPos = position - 1;
                onAction.onItemClick(mFocusPos);
            }
        } else if (chanSUBs != null && chanSUBs.size() > 0 && chanSUBs.size() >= position) {
            if (onAction != null) {
                mFocusPos = position - 1;
                onAction.onItemClick(mFocusPos);
            }
        } else if (chans != null && chans.size() > 0 && chans.size() >= position) {
            if (onAction != null) {
                mFocusPos = position - 1;
                onAction.onItemClick(mFocusPos);
            }
        }
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * True when any of the three lists has at least one item.
     */
    public boolean hasData() {
        if (channels != null && channels.size() > 0) return true;
        if (chans != null && chans.size() > 0) return true;
        if (chanSUBs != null && chanSUBs.size() > 0) return true;
        return false;
    }

    /**
     * Removing the pending runnable before reposting coalesces bursts, such as a focus change
     * followed by a selection, into one redraw 50 ms after the last request.
     */
    public void updateView() {
        if (mAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    public int getPosition() {
        return mFocusPos;
    }

    /**
     * Only stores the index; no redraw or selection happens until getCircleFocus or updateView
     * runs.
     */
    public void setPosition(int position) {
        mFocusPos = position;
    }

    /**
     * Redraws only when the index really changes, so repeated selection of the same row costs
     * nothing.
     */
    private void onItemSelected(int position) {
        if (mFocusPos != position) {
            mFocusPos = position;
            updateView();
        }
    }

    /**
     * Linear search by name returning the first match's index, or -1 when none matches; the list
     * must be non-null.
     */
    private int getChannelsPosition(List<Channel> channels, String  currentPlayEPGName){
        for (int i=0;i<channels.size();i++){
            Channel channel = channels.get(i);
            if (channel.getName().equals(currentPlayEPGName)){
                return i;
            }
        }

        return -1;



    }

    /**
     * Restores the focus index from the saved "last_channel" name, where "-1" means nothing saved.
     * Only the Channel list is searched, the index is left unchanged when no name matches, and no
     * redraw or selection follows.
     */
    public void checkPosition(){
        String currentChnnelName = SP.get("last_channel", "-1");
        L.i("channelName : "+currentChnnelName);
        if (!currentChnnelName.equals("-1")){
            int currentChanPosition = getChannelsPosition(channels, currentChnnelName);
            L.i("channelName position: "+currentChanPosition);
            if (currentChanPosition!=-1){
                mFocusPos = currentChanPosition;
            }
        }

    }


    /**
     * Every pos passed here is a 0-based index into whichever list was set last.
     */
    public interface OnAction {

        void onItemClick(int pos);

        void onItemSelected(int pos);

        void onLeftEvent();

        void onRightEvent();

        void onItemLongClick(int pos);
    }

}
