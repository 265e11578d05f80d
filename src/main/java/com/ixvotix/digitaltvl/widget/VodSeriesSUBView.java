/*
 * Shows one TV series as a row of season tabs (rvMenu) above a grid of episode tiles (gvItem),
 * with a title, favorite and lock buttons, artwork and text details. There are two ways in: one
 * setData groups VodChan records by season and fetches the series details over the network, while
 * the other takes episodes already grouped by season in a SeriesEpisodes object. Both paths share
 * rvFocusedPos (the selected season) and gvPosition (the selected episode). The selection
 * listeners update these fields, and the adapters read them in getView to paint highlights.
 * dispatchKeyEvent moves D-pad focus between the buttons, the season row and the episode grid, and
 * every pick is reported through the Action set by setAction.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.PwdInfo;
import com.ixvotix.digitaltvl.DB.SeriesEntry;
import com.ixvotix.digitaltvl.DB.SeriesEpisodes;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChans;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A FrameLayout whose children come from vod_series_layout. All three constructors chain into the
 * three-argument one, so initView runs exactly once for each instance.
 */
public class VodSeriesSUBView extends FrameLayout {

    /**
     * Episode grid, given ten columns in setData. Its selected index is mirrored in gvPosition,
     * and getGVPositions uses its column count to detect the first row.
     */
    @BindView(R.id.gv_item)
    GridView gvItem;
    /**
     * Season tab row, a GridView given eight columns in setData. Its selected index is mirrored in
     * rvFocusedPos.
     */
    @BindView(R.id.rv_menu)
    GridView rvMenu;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.tv_lead)
    TextView lead;
    @BindView(R.id.tv_release_date)
    TextView releaseDate;
    /**
     * Introduction text. Its background is switched by focusListener when the surrounding scroll
     * view sTV gains or loses focus.
     */
    @BindView(R.id.tv_info)
    TextView tvDesc;

    /**
     * Scroll container for the details. It is given the shared focusListener so that focus on it
     * is shown by highlighting tvDesc.
     */
    @BindView(R.id.info_scroll)
    ScrollView sTV;

    @BindView(R.id.film_bg_im)
    ImageView backDrop;
    /**
     * Filled only by setEpisodesData, while gvAdapter is filled only by the VodChan path. The
     * delayed runnable checks gvAdapter first when both exist.
     */
    private XGvAdapter gvAdapterx;
    private GvAdapter gvAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.favorite_button)
    ImageView favoriteTv;
    @BindView(R.id.lock_button)
    ImageView lockButton;
    @BindView(R.id.series_logo)
    ImageView seriesLoge;
    /**
     * The latest network request. It is disposed before getSeriesInfo starts a new one and when
     * the view leaves the window.
     */
    private Disposable subscription;

    /**
     * Constructor for code: no attributes and default style 0.
     */
    public VodSeriesSUBView(Context context) {
        this(context, null);
    }

    /**
     * Constructor used by layout inflation: passes the attributes through with default style 0.
     */
    public VodSeriesSUBView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodSeriesSUBView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Used in the logged pick index and in the getRange labels. Neither grid is split into pages
     * of this size.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Index of the selected season within the sorted season list. It starts at 0, and setSeason
     * can change it before setData so that the first grid shows that season.
     */
    private int rvFocusedPos = 0;
    /**
     * Index of the selected episode tile; -1 means none. getFocus turns -1 into 0, and moving up
     * to the season row resets it to -1.
     */
    private int gvPosition = -1;
    private Action mAction;

    /**
     * Adds a vertical line one dip wide and as tall as the parent, coloured item_chan_bound, to
     * this FrameLayout. The given left value is applied as padding, not as a margin.
     */
    private void addDividerLine(int left) {
        View lineView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(1f), LinearLayout.LayoutParams.MATCH_PARENT);
        lineView.setPadding(left, 0, 0, 0);
        lineView.setLayoutParams(layoutParams);
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_chan_bound));
        this.addView(lineView);
    }

    // season and episode numbers given as text, in number order ("2" before "10")
    private static int compareNumbers(String a, String b) {
        // Shorter strings sort first, and equal lengths fall back to string order. So "2" vs "10"
        // gives 1 - 2 = -1 and "2" comes first, while "07" vs "10" compares by characters. A
        // zero-padded "02" sorts after "3" because length is checked first. A null argument throws
        // NullPointerException.
        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
    }

    /**
     * True while the selected tile is in the top row. With ten columns, position 7 gives true and
     * 12 gives false, and -1 also gives true. dispatchKeyEvent uses this to decide when UP leaves
     * the grid.
     */
    private boolean getGVPositions() {
        return gvPosition < gvItem.getNumColumns();
    }


    /**
     * Inflates the layout into this view and binds the annotated fields, including the head_layout
     * click. This must come before any field is touched, so it runs from the constructor.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vod_series_layout, this);
        ButterKnife.bind(this);
        favoriteTv.setOnFocusChangeListener(focusListener);
        lockButton.setOnFocusChangeListener(focusListener);
        sTV.setOnFocusChangeListener(focusListener);

    }

    /**
     * Swaps the episode grid to another season's list. Before setData has created gvAdapter the
     * call does nothing; page carries the season index.
     */
    private void onGroupChange(List<VodChan> group, int page) {
        if (gvAdapter != null) {
            gvAdapter.updateData(group, page);
        }
    }

    /**
     * Same as onGroupChange for the SeriesEntry path. It does nothing until setEpisodesData has
     * created gvAdapterx.
     */
    private void onGroupChangeX(List<SeriesEntry> group, int page) {
        if (gvAdapterx != null) {
            gvAdapterx.updateData(group, page);
        }
    }

    /**
     * Shared by the two buttons and the scroll view. The buttons swap between the focused and
     * normal shape. The scroll view instead highlights tvDesc on focus and clears its background
     * on blur, so the text, not the container, shows focus.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                if (view == favoriteTv || view == lockButton) {
                    view.setBackgroundResource(R.drawable.play_button_focuse_shape);
                } else if (view == sTV) {
                    tvDesc.setBackgroundResource(R.color.item_chan_bound_tran);
                }
            } else {
                if (view == favoriteTv || view == lockButton) {
                    view.setBackgroundResource(R.drawable.play_button_normal_shape);
                } else if (view == sTV) {
                    ViewCompat.setBackground(tvDesc, null);
                }
            }
        }
    };

    /**
     * Takes the first channel's category id as the series id for the network request and for the
     * Cat lookup that supplies title, favorite and lock state. A null or empty entry leaves the
     * view untouched. Each call replaces the button click listeners.
     */
    public void setData(VodChans entry) {

        if (entry != null && entry.channels != null && entry.channels.size() > 0) {
            L.i("current cat vodchan size :" + entry.channels.size());
            VodChan chan = entry.channels.get(0);
            // Starts the asynchronous details request before the grids are built. showSeriesInfo
            // fills director, cast, date and plot when it answers.
            getSeriesInfo(chan.getCatId());
            Cat c = DBManager.getCat(chan.catId, "201");
            // A missing category leaves the title and both button icons as they were; the grids
            // are still built.
            if (c != null) {
                tvTitle.setText(c.getCategoryName());
                setFavoriteState(c.isFavorite);
                setLockIcon(c.isLock);
            }
            favoriteTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mAction) {
                        mAction.onFavorite();
                    }
                }
            });
            lockButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mAction) {
                        mAction.onLock();
                    }
                }
            });
            // Hands the channels to the private overload, which groups them into seasons and wires
            // both grids.
            setData(entry.channels);
        }
    }

    /**
     * Logs request failures and swallows them, so a failed details request leaves the text fields
     * as they were.
     */
    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.e( throwable, "");
        }
    };

    /**
     * Builds one list per distinct season. The TreeMap, ordered by compareNumbers, collects the
     * season keys in number order. Each key then gathers its matching channels by a full scan and
     * sorts them by episode number. For example, seasons "10", "2", "1" become tabs 1, 2, 10.
     */
    private void setData(List<VodChan> entry) {
        List<List<VodChan>> currentCats = new ArrayList<>();
        // The map is used only as a sorted set of season keys; its values are empty strings.
        Map<String, String> mtvs = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return compareNumbers(s, t1);
            }
        });
        for (int i = 0; i < entry.size(); i++) {
            mtvs.put(entry.get(i).getSeries(), "");
        }
        for (String key : mtvs.keySet()) {
            List<VodChan> newCats = new ArrayList<>();
            for (int i = 0; i < entry.size(); i++) {
                VodChan chan = entry.get(i);
                // The test is exact string equality, and compareNumbers also treats "01" and "1"
                // as different. Such labels therefore form separate seasons.
                if (key.equals(chan.getSeries())) {
                    newCats.add(chan);
                }
            }
            Collections.sort(newCats, new Comparator<VodChan>() {
                @Override
                public int compare(VodChan c1, VodChan c2) {
                    return compareNumbers(c1.getSets(), c2.getSets());
                }
            });
            currentCats.add(newCats);
        }

        L.i("current series has :" + mtvs.size());

        RgvAdapter rgvAdapter = new RgvAdapter(rvMenu, currentCats, 0);

        // Eight season tabs per row.
        rvMenu.setNumColumns(8);
        // Returning false leaves arrow keys to the grid's own movement. dispatchKeyEvent on this
        // view has already seen them first.
        rvMenu.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // A click and a D-pad selection do the same thing: store the season, repaint the tabs so
        // the highlight moves, and load that season's episodes into the grid.
        rvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rvFocusedPos = position;
                rgvAdapter.notifyDataSetChanged();
                onGroupChange(currentCats.get(rvFocusedPos), rvFocusedPos);
            }
        });

        // Selection fires as the cursor moves across the tabs, so browsing seasons changes the
        // visible episodes at once, without a click.
        rvMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView on gridView select position " + position);
                rvFocusedPos = position;
                rgvAdapter.notifyDataSetChanged();

                onGroupChange(currentCats.get(rvFocusedPos), rvFocusedPos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                L.i("vodSeriesView nothing select position");
            }
        });
        // Repaints the tabs because getView styles the selected tab differently depending on
        // whether the row has focus.
        rvMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                L.i("gvItem onFocusChange: " + hasFocus);
                rgvAdapter.notifyDataSetChanged();
            }
        });
        rvMenu.setAdapter(rgvAdapter);

        // rvFocusedPos must be a valid index into currentCats here. A value left by setSeason that
        // is past the last season throws IndexOutOfBoundsException.
        gvAdapter = new GvAdapter(gvItem, currentCats.get(rvFocusedPos), 0);

        // Ten tiles per row. getGVPositions reads this count to recognise the top row.
        gvItem.setNumColumns(10);
        // The centre key picks the grid's selected tile and maps it through the adapter's current
        // list. The event is consumed even when no Action is set. The logged number is for logging
        // only.
        gvItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    L.d("onItemChoose " + (rvFocusedPos * PAGE_COUNT + gvItem.getSelectedItemPosition()));
                    if (mAction != null) {
                        List<VodChan> vodChans = gvAdapter.getDatas();
                        VodChan chan = vodChans.get(gvItem.getSelectedItemPosition());
                        mAction.onItemChoose(chan);
                    }
                    return true;
                }
                return false;
            }
        });

        // Stores the clicked index, moves focus back to the grid and schedules a repaint before
        // reporting the channel.
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView item Click ");
                gvPosition = position;
                getFocus();
                updateView();
                if (mAction != null) {
                    List<VodChan> vodChans = gvAdapter.getDatas();
                    VodChan chan = vodChans.get(position);
                    mAction.onItemChoose(chan);
                }
            }
        });


        // Keeps gvPosition in step with the D-pad cursor and schedules a repaint so that the
        // highlighted tile follows it.
        gvItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView on gridView select position " + position);
                gvPosition = position;
                updateView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                L.i("vodSeriesView nothing select position");
            }
        });
        // Repaints on focus change because the selected tile is drawn differently depending on
        // whether the grid has focus.
        gvItem.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                L.i("gvItem onFocusChange: " + hasFocus);
                updateView();
            }
        });
        gvItem.setAdapter(gvAdapter);
        // Ends with the grid focused at gvPosition, or at tile 0 if no episode was chosen yet.
        getFocus();


    }


    /**
     * Bound by ButterKnife in initView. A tap on the header asks the host to go back.
     */
    @OnClick(R.id.head_layout)
    public void onHeadLayoutClick() {
        if (null != mAction) {
            mAction.onBack();
        }
    }


    /**
     * Callbacks to the host: a chosen episode as a VodChan, the two button presses, and back.
     * Every call site checks for null, so events before setAction are dropped.
     */
    public interface Action {
        void onItemChoose(VodChan chan);

        void onFavorite();

        void onLock();

        void onBack();
    }

    /**
     * Used by the RecyclerView adapters, which pass the bound position read from the clicked
     * view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Can be called before or after setData, because the listeners read mAction only when an event
     * happens.
     */
    public void setAction(Action action) {
        this.mAction = action;
    }

    /**
     * Turns "no selection" (-1) into the first tile, selects it, makes the grid focusable and
     * requests focus. This is how other paths, such as DOWN from the season row, return the cursor
     * to the episodes.
     */
    public void getFocus() {
        L.i("vodSeriesView getFocus :" + gvPosition);
        if (gvPosition == -1) {
            gvPosition = 0;
        }
        gvItem.setSelection(gvPosition);
        gvItem.setFocusable(true);
        gvItem.requestFocus();
    }

    /**
     * Episode tiles for the VodChan path. Each tile shows the episode label, and the highlight
     * depends on the outer gvPosition and on whether the grid holds focus.
     */
    public class GvAdapter extends BaseAdapter {

        List<VodChan> chans;
        private GridView gvItem;
        private int page;

        public GvAdapter(GridView item, List<VodChan> lis, int page) {
            this.chans = lis;
            this.page = page;
            this.gvItem = item;
        }

        /**
         * Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
         */
        private String getString(int x) {
            if (x < 10) {
                return "0" + x;
            }
            return String.valueOf(x);
        }

        /**
         * Keeps the caller's list reference and refreshes the grid.
         */
        private void updateData(List<VodChan> lis, int page) {
            this.chans = lis;
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return chans.size();
        }

        /**
         * Returns the live list, which the key and click handlers index by grid position.
         */
        public List<VodChan> getDatas() {
            return chans;
        }

        @Override
        public Object getItem(int i) {
            return chans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View cView, ViewGroup viewGroup) {
            // Reuses the recycled view when there is one. The cast assumes the item_series root is
            // a TextView.
            TextView convertView = (TextView) cView;
            if (cView == null) {
                convertView = (TextView) LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_series, gvItem, false);
            }
            convertView.setText(chans.get(position).getSets());
            // Only the selected tile on a focused grid gets tv_series_bg_s. The selected tile on
            // an unfocused grid and every other tile get tv_series_bg_n.
            if (position == gvPosition && gvItem.hasFocus()) {
                L.i("vodSeriesView item hasFocus");
                convertView.setBackgroundResource(R.drawable.tv_series_bg_s);
            } else if (position == gvPosition && !gvItem.hasFocus()) {
                convertView.setBackgroundResource(R.drawable.tv_series_bg_n);
            } else {
                convertView.setBackgroundResource(R.drawable.tv_series_bg_n);
            }
            return convertView;
        }
    }

    /**
     * Episode tiles for the SeriesEntry path. They are labelled with episodeNum and highlighted by
     * the same gvPosition and focus rules as GvAdapter.
     */
    public class XGvAdapter extends BaseAdapter {

        List<SeriesEntry> chans;
        private GridView gvItem;
        private int page;

        public XGvAdapter(GridView item, List<SeriesEntry> lis, int page) {
            this.chans = lis;
            this.page = page;
            this.gvItem = item;
        }

        private String getString(int x) {
            if (x < 10) {
                return "0" + x;
            }
            return String.valueOf(x);
        }

        /**
         * Replaces the SeriesEntry list reference with the new season's list and refreshes the
         * grid.
         */
        private void updateData(List<SeriesEntry> lis, int page) {
            this.chans = lis;
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return chans.size();
        }

        public List<SeriesEntry> getDatas() {
            return chans;
        }

        @Override
        public Object getItem(int i) {
            return chans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View cView, ViewGroup viewGroup) {
            TextView convertView = (TextView) cView;
            if (cView == null) {
                convertView = (TextView) LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_series, gvItem, false);
            }
            convertView.setText(chans.get(position).episodeNum);
            if (position == gvPosition && gvItem.hasFocus()) {
                L.i("vodSeriesView item hasFocus");
                convertView.setBackgroundResource(R.drawable.tv_series_bg_s);
            } else if (position == gvPosition && !gvItem.hasFocus()) {
                convertView.setBackgroundResource(R.drawable.tv_series_bg_n);
            } else {
                convertView.setBackgroundResource(R.drawable.tv_series_bg_n);
            }
            return convertView;
        }
    }

    /**
     * Season tabs for the VodChan path. Each tab is labelled from the season of its group's first
     * channel and styled by rvFocusedPos and by whether the row has focus.
     */
    public class RgvAdapter extends BaseAdapter {

        List<List<VodChan>> chanGroups;
        private GridView seasonItem;
        private int page;

        public RgvAdapter(GridView seasonItem, List<List<VodChan>> chanGroups, int page) {
            this.chanGroups = chanGroups;
            this.page = page;
            this.seasonItem = seasonItem;
        }

        private String getString(int x) {
            if (x < 10) {
                return "0" + x;
            }
            return String.valueOf(x);
        }

        private void updateData(List<List<VodChan>> chanGroups, int page) {
            this.chanGroups = chanGroups;
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return chanGroups.size();
        }

        public List<List<VodChan>> getDatas() {
            return chanGroups;
        }

        @Override
        public Object getItem(int i) {
            return chanGroups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View cView, ViewGroup viewGroup) {
            // A fresh item_rv is inflated on every call, and its tv_range TextView is what gets
            // returned.
            View convertView = LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_rv, gvItem, false);
            TextView textView = (TextView) (convertView != null ? convertView.findViewById(R.id.tv_range) : cView);
            // Null or empty groups leave the tab's inflated text unchanged instead of throwing.
            if (chanGroups != null && chanGroups.get(position) != null && chanGroups.get(position).size() > 0 && chanGroups.get(position).get(0) != null) {
                String seasonId = chanGroups.get(position).get(0).getSeries();
                // There is no space between word and id: season "3" is shown as "Season3".
                textView.setText("Season" + seasonId);
            }
            // Selected on a focused row: item_rv_bg_s with white text. Selected on an unfocused
            // row: no background and login_button colour, so the current season stays marked after
            // focus moves down. Any other tab: white text, no background.
            if (position == rvFocusedPos && seasonItem.hasFocus()) {
                L.i("vodSeriesView item hasFocus");
                textView.setBackgroundResource(R.drawable.item_rv_bg_s);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else if (position == rvFocusedPos && !seasonItem.hasFocus()) {
                ViewCompat.setBackground(textView, null);
                textView.setTextColor(getResources().getColor(R.color.login_button));
            } else {
                ViewCompat.setBackground(textView, null);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            return textView;
        }
    }

    /**
     * Season tabs for the SeriesEntry path. A recycled view is reused when given. The label reads
     * element 0 of each group, so every group must be non-empty.
     */
    public class RXGvAdapter extends BaseAdapter {

        List<List<SeriesEntry>> seasonGroups;
        private GridView seasonItem;
        private int page;

        public RXGvAdapter(GridView seasonItem, List<List<SeriesEntry>> chanGroups, int page) {
            this.seasonGroups = chanGroups;
            this.page = page;
            this.seasonItem = seasonItem;
        }

        private String getString(int x) {
            if (x < 10) {
                return "0" + x;
            }
            return String.valueOf(x);
        }

        private void updateData(List<List<SeriesEntry>> chanGroups, int page) {
            this.seasonGroups = chanGroups;
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return seasonGroups.size();
        }

        public List<List<SeriesEntry>> getDatas() {
            return seasonGroups;
        }

        @Override
        public Object getItem(int i) {
            return seasonGroups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View cView, ViewGroup viewGroup) {
            // Inflated on every call even when cView is reused; it is only needed when there is no
            // recycled view.
            View convertView = LayoutInflater.from(seasonItem.getContext()).inflate(R.layout.item_rv, seasonItem, false);
            TextView textView = (TextView) cView;
            if (textView == null) {
                textView = (TextView) convertView.findViewById(R.id.tv_range);
            }
            String seasonId = seasonGroups.get(position).get(0).season;
            textView.setText("Season" + seasonId);
            // The same three styling states as RgvAdapter: highlighted when selected and focused,
            // login_button colour when selected but unfocused, white otherwise.
            if (position == rvFocusedPos && seasonItem.hasFocus()) {
                textView.setBackgroundResource(R.drawable.item_rv_bg_s);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else if (position == rvFocusedPos && !seasonItem.hasFocus()) {
                ViewCompat.setBackground(textView, null);
                textView.setTextColor(getResources().getColor(R.color.login_button));
            } else {
                ViewCompat.setBackground(textView, null);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            return textView;
        }
    }

    /**
     * RecyclerView form of the season tabs. The adapter is its own click listener and reads the
     * position back from the tag set in onBindViewHolder.
     */
    private class RvAdapter extends RecyclerView.Adapter implements OnClickListener {

        private List<List<VodChan>> allData;
        private OnItemClickListener mOnItemClickListener;

        public RvAdapter(List<List<VodChan>> alldata) {
            this.allData = alldata;
        }

        /**
         * Builds "start - end" from PAGE_COUNT. With 20 and three items, pos 0 gives "1 - 20". The
         * last pos, 2, gives "41 - 0", because the last item's end is always 0.
         */
        private String getRange(int pos) {
            int temp = pos + 1;
            String start = (pos * PAGE_COUNT + 1) + "";
            String end = (temp == getItemCount() ? 0 : temp * PAGE_COUNT) + "";
            return start + " - " + end;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder's root view gets this adapter as its click listener.
            CommonViewHolder holder = new CommonViewHolder(getContext(), parent, R.layout.item_rv);
            holder.getConvertView().setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CommonViewHolder) {
                CommonViewHolder h = (CommonViewHolder) holder;
                // Reads element 0, so every group must be non-empty.
                String seasonId = allData.get(position).get(0).getSeries();
                h.setText(R.id.tv_range, "Season" + seasonId);
                L.i("vodSeriesView rvFocusePosition : " + rvFocusedPos + " position :" + position + " hasFocus: " + rvMenu.hasFocus());
                // Selected with the menu focused: white text and item_rv_bg_s. Selected but
                // unfocused: item_chan_bound text. Otherwise: white text, no background.
                if (rvFocusedPos == position && rvMenu.hasFocus()) {
                    ((TextView) h.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
                    h.view(R.id.tv_range).setBackgroundResource(R.drawable.item_rv_bg_s);
                } else if (rvFocusedPos == position && !rvMenu.hasFocus()) {
                    ((TextView) h.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.item_chan_bound));
                    ViewCompat.setBackground(h.view(R.id.tv_range), null);
                } else {
                    ((TextView) h.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
                    ViewCompat.setBackground(h.view(R.id.tv_range), null);
                }
                // Stores the bound position for onClick, which casts the tag back to Integer.
                h.getConvertView().setTag(position);
            }
        }

        @Override
        public int getItemCount() {
            return allData.size();
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Does nothing until a listener is set with setOnItemClickListener.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * RecyclerView season tabs for SeriesEntry groups. It works like RvAdapter, but the selected
     * tab uses login_button colour when the menu lacks focus.
     */
    private class XRvAdapter extends RecyclerView.Adapter implements OnClickListener {

        private List<List<SeriesEntry>> allData;
        private OnItemClickListener mOnItemClickListener;

        public XRvAdapter(List<List<SeriesEntry>> alldata) {
            this.allData = alldata;
        }

        private String getRange(int pos) {
            int temp = pos + 1;
            String start = (pos * PAGE_COUNT + 1) + "";
            String end = (temp == getItemCount() ? 0 : temp * PAGE_COUNT) + "";
            return start + " - " + end;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CommonViewHolder holder = new CommonViewHolder(getContext(), parent, R.layout.item_rv);
            holder.getConvertView().setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CommonViewHolder) {
                CommonViewHolder h = (CommonViewHolder) holder;
                L.i("vodSeriesView rvFocusePosition : " + rvFocusedPos + " position :" + position + " hasFocus: " + rvMenu.hasFocus());
                // The label comes from the first entry's season, so empty groups throw.
                h.setText(R.id.tv_range, "Season" + allData.get(position).get(0).season);
                if (rvFocusedPos == position && rvMenu.hasFocus()) {
                    ((TextView) h.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
                    h.view(R.id.tv_range).setBackgroundResource(R.drawable.item_rv_bg_s);
                } else if (rvFocusedPos == position && !rvMenu.hasFocus()) {
                    ((TextView) h.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.login_button));
                    ViewCompat.setBackground(h.view(R.id.tv_range), null);
                } else {
                    ((TextView) h.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
                    ViewCompat.setBackground(h.view(R.id.tv_range), null);
                }
                h.getConvertView().setTag(position);
            }
        }

        @Override
        public int getItemCount() {
            return allData.size();
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }


    /**
     * Catches arrow key presses before any child sees them. UP from the top episode row goes to
     * the seasons, and UP from the seasons goes to favorite. DOWN from the seasons returns to the
     * grid, and DOWN from either button goes to the seasons. LEFT and RIGHT switch between lock
     * and favorite. Everything else goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                L.i("vodSeriesView up");
                if (gvItem.isFocused() && getGVPositions()) {
                    L.i("vodSeriesView rvMenu requestFocus");
                    // Puts the tab cursor on the season whose episodes are showing, so moving
                    // focus up does not land on a different season.
                    rvMenu.setSelection(rvFocusedPos);
                    rvMenu.setFocusable(true);
                    rvMenu.requestFocus();
                    // Clears the episode selection, so no tile is drawn as selected and getFocus
                    // later restarts at tile 0.
                    gvPosition = -1;
                    return true;
                }
                if (rvMenu.isFocused()) {
                    favoriteTv.setFocusable(true);
                    favoriteTv.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                L.i("vodSeriesView down");
                if (rvMenu.isFocused()) {
                    // getFocus puts the grid back in focus; since gvPosition was cleared on the
                    // way up, it starts at the first tile.
                    getFocus();
                    return true;
                }
                if (favoriteTv.isFocused() || lockButton.isFocused()) {
                    L.i("vodSeriesView rvMenu requestFocus2");
                    rvMenu.setSelection(rvFocusedPos);
                    rvMenu.setFocusable(true);
                    rvMenu.requestFocus();
                    gvPosition = -1;
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("vodSeriesView left:" + rvMenu.isFocused());
                // LEFT is handled only from the lock button; from anywhere else it falls through
                // to normal focus search.
                if (lockButton.isFocused()) {
                    favoriteTv.setFocusable(true);
                    favoriteTv.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("vodSeriesView right:" + rvMenu.isFocused());
                // RIGHT is handled only from the favorite button.
                if (favoriteTv.isFocused()) {
                    lockButton.setFocusable(true);
                    lockButton.requestFocus();
                    return true;
                }
            }
        }
        // Key releases and unhandled cases use default dispatch, which includes the grids' own
        // movement and the centre-key listener.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the pending request so its callback cannot update views that have left the
        // window.
        if (subscription != null) subscription.dispose();
    }

    /**
     * Returns the season index only while the season row has focus, and -1 otherwise. A caller can
     * tell from this where the focus sits.
     */
    public int getRvFocusedPos() {
        if (rvMenu.isFocused()) {
            return rvFocusedPos;
        }
        return -1;
    }

    /**
     * Returns the raw episode index, which is -1 when none is selected or after focus moved up to
     * the seasons.
     */
    public int getGvPosition() {
        return gvPosition;
    }

    /**
     * Converts a 1-based season to the tab index: season 3 gives 2. It only changes which list the
     * next setData shows first. The index counts sorted tabs, not season labels.
     */
    public void setSeason(int season) {
        this.rvFocusedPos = season - 1;
    }

    /**
     * Converts a 1-based episode number to an index (5 gives 4), then focuses and selects that
     * tile.
     */
    public void setPositions(int sets) {
        L.i("vodseriesView setPosition :" + sets);
        this.gvPosition = sets - 1;
        getFocus();
    }

    /**
     * Sets both the selected state and the icon, so selectors and image stay in step.
     */
    public void setFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            favoriteTv.setSelected(true);
            favoriteTv.setImageResource(R.drawable.ic_channel_favorite);
        } else {
            favoriteTv.setSelected(false);
            favoriteTv.setImageResource(R.drawable.favorite);
        }
    }

    /**
     * The same pattern as setFavoriteState for the lock button.
     */
    public void setLockIcon(boolean isLock) {
        if (isLock) {
            lockButton.setSelected(true);
            lockButton.setImageResource(R.drawable.ic_channel_lock);
        } else {
            lockButton.setSelected(false);
            lockButton.setImageResource(R.drawable.lock);
        }
    }

    /**
     * Debounces repaints: each call cancels the pending one and posts a new one 50 ms later. A
     * burst of selection and focus events therefore ends in a single notifyDataSetChanged. Before
     * any grid adapter exists it does nothing.
     */
    public void updateView() {
        if (gvAdapter != null || gvAdapterx != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    /**
     * Refreshes one adapter: gvAdapter if it exists, otherwise gvAdapterx.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (gvAdapter != null) {
                gvAdapter.notifyDataSetChanged();
            } else if (gvAdapterx != null) {
                gvAdapterx.notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns early when episodes is null or its map is empty. A null xCat only skips the header,
     * title and images, and the grids are still built. entry is passed through so picked episodes
     * can be converted to VodChan.
     */
    public void setData(VodChanIUD xCat, SeriesEpisodes episodes, LXtreamLoginEntry entry) {
        if (episodes == null || episodes.episodes.size() <= 0) {
            return;
        }
        if (xCat != null) {
            tvTitle.setText(xCat.getChannelTitle());
            setFavoriteState(xCat.isFavorite);
            setLockIcon(xCat.isLock);
            // The thumbnail goes into the logo and the SeriesEpisodes backdrop into the
            // background, each with the default icon shown while loading.
            Glide.with(getContext()).load(xCat.channelThumbnails)
                    .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon))
                    .into(seriesLoge);
            Glide.with(getContext()).load(episodes.info.getBackdrop())
                    .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon))
                    .into(backDrop);
        }
        // Re-registered on every call, replacing the listeners set by the other setData.
        favoriteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mAction) {
                    mAction.onFavorite();
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mAction) {
                    mAction.onLock();
                }
            }
        });
        setEpisodesData(xCat, episodes, entry);
    }

    /**
     * Takes one list per map entry and sorts the lists by the season of their first element with
     * compareNumbers. Tab order is therefore season number order, whatever order the map iterates
     * in. Every list must be non-empty, because the comparator and the tab label read element 0.
     */
    private void setEpisodesData(VodChanIUD xCat, SeriesEpisodes episodes, LXtreamLoginEntry entry) {
        List<List<SeriesEntry>> currentCats = new ArrayList<>();
        for (Map.Entry<Integer, List<SeriesEntry>> mv : episodes.episodes.entrySet()) {
            currentCats.add(mv.getValue());
        }
        Collections.sort(currentCats, new Comparator<List<SeriesEntry>>() {
            @Override
            public int compare(List<SeriesEntry> o1, List<SeriesEntry> o2) {
                return compareNumbers(o1.get(0).season, o2.get(0).season);
            }
        });

        // The details shown come from the first episode of the first sorted season, whichever
        // season is selected later.
        if (currentCats.size() > 0 && currentCats.get(0).size() > 0) {
            setSeriesInfo(currentCats.get(0).get(0));
        }


        // The season tabs are built from the same sorted list that the selection handlers index
        // into, so tab position and list index match.
        RXGvAdapter rgvAdapter = new RXGvAdapter(rvMenu, currentCats, 0);

        rvMenu.setNumColumns(8);
        rvMenu.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // As on the VodChan path, both click and selection store the season, repaint the tabs and
        // swap the episode list.
        rvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rvFocusedPos = position;
                rgvAdapter.notifyDataSetChanged();
                onGroupChangeX(currentCats.get(rvFocusedPos), rvFocusedPos);
            }
        });

        rvMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView on gridView select position " + position);
                rvFocusedPos = position;
                rgvAdapter.notifyDataSetChanged();

                onGroupChangeX(currentCats.get(rvFocusedPos), rvFocusedPos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                L.i("vodSeriesView nothing select position");
            }
        });
        rvMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                L.i("gvItem onFocusChange: " + hasFocus);
                rgvAdapter.notifyDataSetChanged();
            }
        });
        rvMenu.setAdapter(rgvAdapter);

        // rvFocusedPos must index an existing season; setSeason values past the end throw here.
        gvAdapterx = new XGvAdapter(gvItem, currentCats.get(rvFocusedPos), 0);

        gvItem.setNumColumns(10);
        // The centre key on the grid picks the selected entry, as on the VodChan path.
        gvItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    L.d("onItemChoose " + (rvFocusedPos * PAGE_COUNT + gvItem.getSelectedItemPosition()));
                    if (mAction != null) {
                        List<SeriesEntry> vodChans = gvAdapterx.getDatas();
                        SeriesEntry seriesEntry = vodChans.get(gvItem.getSelectedItemPosition());
                        // Converts the entry, together with the login entry, to a VodChan, so
                        // Action always receives the same type whichever setData was used.
                        VodChan chan = PackageUtil.SeriesEntry2VodChan(seriesEntry, entry);
                        mAction.onItemChoose(chan);
                    }
                    return true;
                }
                return false;
            }
        });

        // Stores the clicked index, refocuses and schedules a repaint, then reports the converted
        // channel.
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView item Click ");
                gvPosition = position;
                getFocus();
                updateView();
                if (mAction != null) {
                    List<SeriesEntry> vodChans = gvAdapterx.getDatas();
                    SeriesEntry seriesEntry = vodChans.get(position);
                    VodChan chan = PackageUtil.SeriesEntry2VodChan(seriesEntry, entry);
                    mAction.onItemChoose(chan);
                }
            }
        });

        // Keeps gvPosition in step with the cursor and schedules a repaint.
        gvItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView on gridView select position " + position);
                gvPosition = position;
                updateView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                L.i("vodSeriesView nothing select position");
            }
        });
        gvItem.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                L.i("gvItem onFocusChange: " + hasFocus);
                updateView();
            }
        });
        gvItem.setAdapter(gvAdapterx);
        // Ends with focus on the episode grid at gvPosition, or tile 0 when unset.
        getFocus();
    }

    /**
     * Cancels any earlier request, then uses the stored code password if there is one. Otherwise
     * it first fetches the password for the login code, stores it, and then makes the details
     * request. A null PwdInfo or a failure in that first step only logs, and the details stay
     * unfilled.
     */
    private void getSeriesInfo(Long seriesId) {
        if (subscription != null) subscription.dispose();
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        String password = SP.get("ah3&234N314V%$MW1", "");
        if (!TextUtils.isEmpty(password)) {
            requestSeriesXtreamInfo(entry.getCode(), password, seriesId);
        } else {
            // The success callback starts the details request, which replaces subscription, so the
            // details request is the one disposed on detach.
            subscription = ApiManager.getPwdFromCode(entry.getCode()).subscribe(new Consumer<PwdInfo>() {
                @Override
                public void accept(PwdInfo pwdInfo) throws Exception {
                    if (pwdInfo != null) {
                        SP.put("ah3&234N314V%$MW1", pwdInfo.codepass);
                        requestSeriesXtreamInfo(entry.getCode(), pwdInfo.getCodepass(), seriesId);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    L.i("" + throwable);
                }
            });
        }
    }

    /**
     * Requests the details with the code, password and "get_series_info" action. The Long id is
     * narrowed to int, and the answer goes to showSeriesInfo while failures go to errorConsumer.
     */
    private void requestSeriesXtreamInfo(String code, String codepass, Long seriesId) {
        subscription = ApiManager
                .getXtreamSUBSeriesInfo(code, codepass, "get_series_info", seriesId.intValue())
                .subscribe(new Consumer<SeriesEpisodes>() {
                    @Override
                    public void accept(SeriesEpisodes series) throws Exception {
                        showSeriesInfo(series);
                    }
                }, errorConsumer);
    }

    /**
     * Loads the cover into the logo with a placeholder and the backdrop without one. Each text
     * field is decoded from HTML to plain text and prefixed with its localized label, for example
     * the director label followed by the names.
     */
    private void showSeriesInfo(SeriesEpisodes series) {
        Glide.with(getContext()).load(series.info.cover)
                .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon))
                .into(seriesLoge);
        Glide.with(getContext()).load(series.info.getBackdrop()).into(backDrop);
        tvDirector.setText(getContext().getString(R.string.director) + Html.fromHtml(series.info.director).toString());
        lead.setText(getContext().getString(R.string.lead) + Html.fromHtml(series.info.cast).toString());
        releaseDate.setText(getContext().getString(R.string.release_date) + Html.fromHtml(series.info.releasedate).toString());
        tvDesc.setText(getContext().getString(R.string.introduction) + Html.fromHtml(series.info.plot).toString());
    }

    /**
     * The same layout as the series overload, filled from a MovieInfo: its movie image, backdrop,
     * director, cast, release date and plot.
     */
    private void showSeriesInfo(MovieInfo movieInfo) {
        Glide.with(getContext()).load(movieInfo.getInfo().getMovie_image())
                .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon))
                .into(seriesLoge);
        Glide.with(getContext()).load(movieInfo.getInfo().getBackdrop()).into(backDrop);
        tvDirector.setText(getContext().getString(R.string.director) + Html.fromHtml(movieInfo.info.director).toString());
        lead.setText(getContext().getString(R.string.lead) + Html.fromHtml(movieInfo.info.cast).toString());
        releaseDate.setText(getContext().getString(R.string.release_date) + Html.fromHtml(movieInfo.info.releasedate).toString());
        tvDesc.setText(getContext().getString(R.string.introduction) + Html.fromHtml(movieInfo.info.plot).toString());
    }

    /**
     * Empty or null fields become "" before HTML decoding, so each label still shows with nothing
     * after it. info itself must be non-null.
     */
    private void setSeriesInfo(SeriesEntry seriesEntry) {
        tvDirector.setText(getContext().getString(R.string.director) + Html.fromHtml(TextUtils.isEmpty(seriesEntry.info.director) ? "" : seriesEntry.info.director).toString());
        lead.setText(getContext().getString(R.string.lead) + Html.fromHtml(TextUtils.isEmpty(seriesEntry.info.cast) ? "" : seriesEntry.info.cast).toString());
        releaseDate.setText(getContext().getString(R.string.release_date) + Html.fromHtml(TextUtils.isEmpty(seriesEntry.info.releasedate) ? "" : seriesEntry.info.releasedate).toString());
        tvDesc.setText(getContext().getString(R.string.introduction) + Html.fromHtml(TextUtils.isEmpty(seriesEntry.info.plot) ? "" : seriesEntry.info.plot).toString());
    }
}
