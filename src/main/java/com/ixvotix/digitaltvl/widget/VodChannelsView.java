/*
 * Shows one of several kinds of channel, category or package lists in a single ListView and turns
 * remote-control keys and touches into item click and long-click callbacks. Each set method stores
 * its list, builds a new adapter whose rows show a name, an optional number and icon, and
 * favourite/lock badges, and installs fresh click, selection, key and long-click listeners on the
 * same ListView, replacing those from the previous call. The shared mFocusPos holds the
 * highlighted row; selection changes, setPosition and checkPosition write it, and updateView
 * schedules an adapter refresh so each row's convert redraws the highlight. Down at the last row
 * wraps to the first and, in most lists, up at the first wraps to the last, while OK presses pass
 * through onOkClick before reaching OnAction.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.adapter.CommonAdapter;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;

import java.util.List;

/**
 * Owns one ListView child created in initView; the adapter and listeners on it change with each
 * set call, while the focus index, OK-press counters and OnAction listener belong to the view and
 * survive those calls.
 */
public class VodChannelsView extends FrameLayout {

    /**
     * The only child view; package-private, and every setter reuses this instance rather than
     * creating a new list.
     */
    ListView listView;
    /**
     * Adapter built by the most recent set call; null until one runs, which keeps updateView from
     * posting a refresh.
     */
    private BaseAdapter mAdapter;
    /**
     * Filled by setChannel and nulled by setChanSUBs, setChans, setVodChans and setVodChanIUD;
     * checkPosition searches it, and the key handlers of several setters test it before their own
     * list.
     */
    private List<Channel> channels;
    /**
     * Filled by setChans and nulled by setChannel, setVodCat, setVodChannel and setVodPackage;
     * hasData is its only reader.
     */
    private List<Chan> chans;
    /**
     * Read by the down-key handler of setVodCat to find the last row.
     */
    private List<Cat> catDatas;
    /**
     * Read by the key handler of setVodChannel for the wrap-around bounds.
     */
    private List<VodChannel> vodChannels;
    /**
     * Stored by setVodChans; its key handler bounds wrap-around with the list argument instead of
     * this field.
     */
    private List<VodChan> vodChanSUBs;
    /**
     * Filled by setChanSUBs and read by hasData.
     */
    private List<ChanSUB> chanSUBs;
    /**
     * Read by the key handler of setVodPackage for the wrap-around bounds.
     */
    private List<Package> packages;
    private List<VodChanIUD> vodChanIUDs;

    /**
     * Index of the highlighted row, -1 meaning none. convert compares each row's index with it, so
     * it must refer to positions in the current adapter's list; the setters do not reset it, so
     * the index from a previous list carries over until selection changes or setPosition is
     * called.
     */
    private int mFocusPos = -1;
    /**
     * May be null: the click and long-click listeners then skip the call, and the OK key is not
     * consumed.
     */
    private OnAction onAction;

    /**
     * Can be called before or after a set method, because the listeners read this field when an
     * event arrives rather than capturing it.
     */
    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    public VodChannelsView(Context context) {
        this(context, null);
    }

    public VodChannelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs once per instance, before any setter
     * uses listView.
     */
    public VodChannelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Used by onOkClick to cancel and schedule the delayed click for a single OK press.
     */
    private DelayTask okTask = new DelayTask();
    /**
     * Number of rapid repeat presses since the last press that was not a repeat; reset to 0 on
     * such a press.
     */
    private int okClickTimes = 0;
    /**
     * Its isDoubleAction(500) result decides whether an OK press counts as a repeat of the
     * previous one.
     */
    private CheckUtil checkUtil = new CheckUtil();

    // Rapid repeated OK presses are counted; the 15th triggers a long click,
    // otherwise a single press fires a click after a short delay.
    private void onOkClick(final int position) {
        // Repeat branch: the click queued by the press that opened the burst is dropped, so a
        // burst produces no ordinary click. For example, 20 rapid presses give one cancel on the
        // first repeat and one long click on the fifteenth repeat, and presses after that do
        // nothing until a non-repeat press resets the counter.
        if (checkUtil.isDoubleAction(500)) {
            okClickTimes++;
            L.d("Channel view on click times " + okClickTimes);

            // okTask is cancelled only on the first repeat; later repeats schedule nothing, so
            // there is nothing further to cancel.
            if (okClickTimes == 1) {
                okTask.cancel();
            }

            // Tested with == so the long click fires once per burst, not on every press after the
            // fifteenth.
            if (okClickTimes == 15) {
                onAction.onItemLongClick(position);
            }

            return;
        }

        // A press outside the repeat window starts a new burst; the click is queued for 550 ms so
        // a following repeat can still cancel it, and the position is captured now rather than
        // read when the task runs.
        okClickTimes = 0;

        okTask.cancelAndDelayRun(new Runnable() {
            @Override public void run() {
                VodChannelsView.this.onAction.onItemClick(position);
            }
        }, 550);
    }

    /**
     * Restores the highlight to the row whose name matches the value stored under the key
     * channelName, searching the channels list set by setChannel. Only mFocusPos is updated;
     * moving the list selection and redrawing are left to getCircleFocus.
     */
    public void checkPosition() {
        String tag = "channelName";
        String channelName = SP.get(tag, "-1");
        L.i(tag + " : " + channelName);

        // The string -1 is the default passed to the lookup above, so it marks that no name was
        // stored.
        if (!channelName.equals("-1")) {
            int position = getChannelsPosition(channels, channelName);
            L.i(tag + " position: " + position);
            // A name no longer in the list keeps the previous highlight instead of clearing it.
            if (position != -1) {
                mFocusPos = position;
            }
        }
    }

    /**
     * Moves the ListView selection to mFocusPos, takes focus so convert's hasFocus test passes,
     * and queues a redraw; every wrap-around key branch calls it right after setPosition.
     */
    public void getCircleFocus() {
        L.i("current channel position");
        // setSelection also scrolls the chosen row into view, which matters when wrapping from one
        // end of a long list to the other.
        listView.setSelection(mFocusPos);
        listView.requestFocus();
        updateView();
    }

    /**
     * Linear scan returning the first index whose name equals channelName, or -1 when none does;
     * with duplicate names the earliest row wins.
     */
    private int getChannelsPosition(List<Channel> channels, String channelName){
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel.getName().equals(channelName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the highlighted index, -1 if none has been set.
     */
    public int getmFocusPos() {
        return mFocusPos;
    }

    /**
     * Redraws only when the index changes, so repeated selection events for the same row do not
     * queue extra refreshes.
     */
    private void onItemSelected(int pos) {
        if (mFocusPos != pos) {
            mFocusPos = pos;
            updateView();
        }
    }

    /**
     * Only channels, chans and chanSUBs are consulted; lists given to setVodCat, setVodChannel,
     * setVodChans, setVodPackage or setVodChanIUD do not count, and a null or empty list counts as
     * no data.
     */
    public boolean hasData() {
        if (channels != null && channels.size() > 0) {
            return true;
        } else if (chans != null && chans.size() > 0) {
            return true;
        }else if (chanSUBs != null && chanSUBs.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Called once from the constructor. The transparent selector hides the ListView's built-in
     * highlight, because convert paints the focused row's background itself.
     */
    public void initView() {
        listView = new ListView(getContext());
        listView.setSelector(R.drawable.transparent_bg);
        listView.setDivider(null);
        // Sets this frame, not the list, to full width and content height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(listView);

        // convert draws the highlight only while listView has focus, so gaining or losing focus
        // must refresh the rows.
        listView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                L.i("liveChannelView onFocusChange");
                updateView();
            }
        });
    }

    /**
     * Shows ChanSUB items by channelTitle with a padded row number. Only channels is cleared, so
     * chans from an earlier setChans stays and still counts in hasData.
     */
    public void setChanSUBs(List<ChanSUB> list) {
        chanSUBs = list;
        channels = null;

        mAdapter = new CommonAdapter<ChanSUB>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull ChanSUB item) {
                // Either flag shows the badge frame and sets each icon by its own flag; for
                // example isFavorite true and isLock false shows the frame with only the favourite
                // icon. With neither flag the whole frame is hidden.
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }

                // The row number comes from the item's index in the adapter's items, not from a
                // position argument.
                holder.setText(R.id.tv_name, item.channelTitle)
                        .setText(R.id.tv_num, getNumText(items.indexOf(item)));

                // The highlight needs both a matching index and list focus; otherwise the
                // background is cleared, since a row view may be reused for another item.
                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }

            // Pads to two digits: index 0 gives 01, index 8 gives 09, index 9 gives 10 and index
            // 99 gives 100.
            private String getNumText(int pos) {
                if (pos < 9) {
                    return "0" + (pos + 1);
                } else {
                    return String.valueOf(pos + 1);
                }
            }
        };

        // The new adapter and the listeners set below replace whatever the previous set call
        // installed on this ListView.
        listView.setAdapter(mAdapter);

        // Touch or click: focus is taken first so the highlight can show, mFocusPos is updated,
        // then the callback fires at once without the OK-key delay.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        // Keeps mFocusPos in step with selection moved by the D-pad; when nothing is selected it
        // is left as is.
        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only ACTION_DOWN is handled; returning false lets the ListView move the selection
        // normally everywhere except at the two ends.
        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // With no listener or no selected row the OK key is not consumed and goes
                        // on to the list's own handling.
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // channels is tested before the list argument, but it was cleared by this
                        // setter and only setChannel, which replaces this listener, sets it again,
                        // so the list argument decides; with 5 items, down at index 4 goes to 0.
                        if (channels != null && mFocusPos == (channels.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        } else if (list != null && mFocusPos == (list.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up at row 0 goes to the last row, for example index 4 of 5 items.
                        if (channels != null && mFocusPos == 0) {
                            setPosition(channels.size() - 1);
                            getCircleFocus();
                            return true;
                        } else if (list != null && mFocusPos == 0) {
                            setPosition(list.size() - 1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Returning true consumes the long press so no item click follows it.
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Shows Channel items with name, padded number and a logo, the only setter that loads an
     * image. Clears chans but not chanSUBs, and fills the list that checkPosition searches.
     */
    public void setChannel(final List<Channel> list) {
        channels = list;
        chans = null;

        mAdapter = new CommonAdapter<Channel>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Channel item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }

                // Glide loads item.logo into the row's chan_icon and shows default_chan_icon until
                // the image arrives.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.default_chan_icon);

                Glide.with(VodChannelsView.this.getContext())
                        .load(item.logo)
                        .apply(options)
                        .into((ImageView) holder.view(R.id.chan_icon));

                // Name and number are set in one chain; the number uses the same zero padding as
                // the other numbered setters.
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
                    return String.valueOf(pos + 1);
                }
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Bounds come straight from the list argument, the same object stored in
                        // channels; with 10 items, down at index 9 goes to 0.
                        if (mFocusPos == (list.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up at index 0 goes to list.size() - 1, index 9 for 10 items.
                        if (mFocusPos == 0) {
                            setPosition(list.size() -1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Shows Chan items by channelTitle with a padded number, laid out like setChanSUBs. It clears
     * channels, so in its key handler the channels branches do not match and the list argument
     * bounds the wrap-around.
     */
    public void setChans(final List<Chan> list) {
        chans = list;
        channels = null;

        mAdapter = new CommonAdapter<Chan>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Chan item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }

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
                    return String.valueOf(pos + 1);
                }
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (channels != null && mFocusPos == (channels.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        } else if (list!= null && mFocusPos == (list.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (channels != null && mFocusPos == 0) {
                            setPosition(channels.size() - 1);
                            getCircleFocus();
                            return true;
                        } else if (list!= null && mFocusPos == 0) {
                            setPosition(list.size() -1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }


    /**
     * Shows Cat items by categoryName with icon and number hidden. Clears chans but leaves
     * channels, so hasData can still report data from an earlier setChannel.
     */
    public void setVodCat(final List<Cat> list) {
        catDatas = list;
        chans = null;

        mAdapter = new CommonAdapter<Cat>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Cat item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_name, item.categoryName);
                // Category rows hide the logo and the number on every bind, leaving only name and
                // badges.
                holder.iv(R.id.chan_icon).setVisibility(View.GONE);
                holder.tv(R.id.tv_num).setVisibility(View.GONE);

                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down wraps from the last category to the first, bounded by catDatas.
                        if (mFocusPos == (catDatas.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up is never consumed here, so at row 0 it does not wrap and is left to
                        // the ListView's default handling.
                        return false;
                    }
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Shows VodChannel items by name without icon or number and clears chans; its key handler
     * bounds wrap-around with vodChannels, which holds the same list.
     */
    public void setVodChannel(final List<VodChannel> list) {
        vodChannels = list;
        chans = null;

        mAdapter = new CommonAdapter<VodChannel>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChannel item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }

                // VodChannel rows show the name only; icon and number views are hidden on every
                // bind.
                holder.setText(R.id.tv_name, item.name);
                holder.iv(R.id.chan_icon).setVisibility(View.GONE);
                holder.tv(R.id.tv_num).setVisibility(View.GONE);

                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }

        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                        // With 3 items, down at index 2 selects 0 and up at index 0 selects 2.
                        if (mFocusPos == (vodChannels.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (mFocusPos == 0) {
                            setPosition(vodChannels.size() - 1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Shows VodChan items by channelTitle without icon or number, stored in vodChanSUBs. It clears
     * channels, so its key handler falls through to the list argument for wrap-around.
     */
    public void setVodChans(final List<VodChan> list) {
        vodChanSUBs = list;
        channels = null;

        mAdapter = new CommonAdapter<VodChan>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChan item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, item.channelTitle);
                holder.iv(R.id.chan_icon).setVisibility(View.GONE);
                holder.tv(R.id.tv_num).setVisibility(View.GONE);

                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (channels != null && mFocusPos == (channels.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        } else if (list!= null && mFocusPos == (list.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (channels != null && mFocusPos == 0) {
                            setPosition(channels.size() - 1);
                            getCircleFocus();
                            return true;
                        } else if (list!= null && mFocusPos == 0) {
                            setPosition(list.size() -1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Shows Package items by name without icon or number and clears chans; its key handler bounds
     * wrap-around with packages.
     */
    public void setVodPackage(List<Package> list) {
        packages = list;
        chans = null;

        mAdapter = new CommonAdapter<Package>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull Package item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, item.name);
                holder.iv(R.id.chan_icon).setVisibility(View.GONE);
                holder.tv(R.id.tv_num).setVisibility(View.GONE);
                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                        // Down at the last package returns to index 0; up at index 0 goes to
                        // packages.size() - 1.
                        if (mFocusPos == (packages.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (mFocusPos == 0) {
                            setPosition(packages.size() - 1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Shows VodChanIUD items by channelTitle without icon or number and clears channels.
     */
    public void setVodChanIUD(List<VodChanIUD> list) {
        vodChanIUDs = list;
        channels = null;

        mAdapter = new CommonAdapter<VodChanIUD>(getContext(), R.layout.item_channel, list) {
            @Override
            public void convert(@NonNull CommonViewHolder holder, @NonNull VodChanIUD item) {
                if (item.isFavorite || item.isLock) {
                    holder.setVisibility(item.isFavorite ? View.VISIBLE : View.GONE, R.id.iv_favorite);
                    holder.setVisibility(item.isLock ? View.VISIBLE : View.GONE, R.id.iv_lock);
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.view(R.id.fl_favorite_lock).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, item.channelTitle);
                holder.iv(R.id.chan_icon).setVisibility(View.GONE);
                holder.tv(R.id.tv_num).setVisibility(View.GONE);

                if (mFocusPos == items.indexOf(item) && listView.hasFocus()) {
                    holder.getConvertView().setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(holder.getConvertView(), null);
                }
            }

        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listView.requestFocus();
                VodChannelsView.this.onItemSelected(i);
                if (onAction != null) {
                    onAction.onItemClick(i);
                }
            }
        });

        listView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VodChannelsView.this.onItemSelected(i);
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same wrap-around as setChanSUBs: channels is null while this listener is installed, so
        // list.size() - 1 marks the last row.
        listView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (onAction != null && listView.getSelectedItemPosition() >= 0) {
                            L.d("channel view on ok click");
                            onOkClick(listView.getSelectedItemPosition());
                            return true;
                        }

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (channels != null && mFocusPos == (channels.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        } else if (list != null && mFocusPos == (list.size() - 1)) {
                            setPosition(0);
                            getCircleFocus();
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (channels != null && mFocusPos == 0) {
                            setPosition(channels.size() - 1);
                            getCircleFocus();
                            return true;
                        } else if (list != null && mFocusPos == 0) {
                            setPosition(list.size() - 1);
                            getCircleFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // A long press goes straight to the callback, bypassing the OK-press counting in
        // onOkClick.
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAction != null) {
                    onAction.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    /**
     * Debounces redraws: any pending refresh is cancelled and a new one posted 50 ms later, so a
     * burst of focus and selection changes ends in a single notifyDataSetChanged. Does nothing
     * until a setter has built an adapter.
     */
    public void updateView() {
        if (mAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    /**
     * Only stores the index as given; nothing is selected or redrawn until getCircleFocus or a
     * later updateView.
     */
    public void setPosition(int position) {
        mFocusPos = position;
    }

    /**
     * One shared instance, so removeCallbacks in updateView can find and cancel the one posted
     * before; it reads mAdapter when it runs, so a refresh posted before a setter call redraws the
     * newer adapter.
     */
    private Runnable runnable = new Runnable() {
        @Override public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Both callbacks get the row index in the current list. Clicks come from touch at once or from
     * the OK key after onOkClick's delay; long clicks come from a long press or from the fifteenth
     * rapid OK repeat.
     */
    public interface OnAction {
        void onItemClick(int pos);

        void onItemLongClick(int pos);
    }
}
