/*
 * Shows a TV series screen: a header with poster, title, cast, release date and description,
 * favorite and lock buttons, a row of season tabs and a grid of numbered episodes for the chosen
 * season. setData fills the header from the first episode of the first season, then builds both
 * grid adapters. The season index rvFocusedPos picks which list the episode adapter shows, and
 * gvPosition marks the highlighted episode. Listeners update these two indices and redraw the
 * adapters, which read them to pick backgrounds. dispatchKeyEvent moves D-pad focus between
 * buttons, seasons and episodes, and choices go to the host through Action.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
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
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.UserInfo;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class VodSeriesView extends FrameLayout {

    @BindView(R.id.rv_menu)
    GridView rvMenu;
    @BindView(R.id.gv_item)
    GridView gvItem;
    @BindView(R.id.lock_button)
    ImageView lockButton;
    @BindView(R.id.series_logo)
    ImageView seriesLoge;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lead)
    TextView lead;
    @BindView(R.id.tv_info)
    TextView tvDesc;
    @BindView(R.id.tv_release_date)
    TextView releaseDate;
    @BindView(R.id.info_scroll)
    ScrollView sTV;
    @BindView(R.id.favorite_button)
    ImageView favoriteTv;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    /**
     * Host callbacks for episode choice, favorite, lock and back; every call site checks it for
     * null, so events are dropped until setAction is called.
     */
    private Action mAction;

    private GvAdapter gvAdapter;
    /**
     * Episodes per season block, used only to compute the absolute episode number that is logged
     * when an episode is chosen with the D-pad.
     */
    private final static int PAGE_COUNT = 20;
    /**
     * Shared by the two buttons and the description scroll view: the buttons swap between focused
     * and normal shapes, while the scroll view tints the description text behind it, not itself,
     * and clears that tint when focus leaves.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v == favoriteTv || v == lockButton) { //按钮
                    v.setBackgroundResource(R.drawable.play_button_focuse_shape);
                } else if (v == sTV) {
                    tvDesc.setBackgroundResource(R.color.item_chan_bound_tran);
                }
            } else {
                if (v == favoriteTv || v == lockButton) { //按钮
                    v.setBackgroundResource(R.drawable.play_button_normal_shape);
                } else if (v == sTV) {
                    ViewCompat.setBackground(tvDesc,null);
                }
            }
        }
    };
    private Disposable subscription;
    /**
     * Logs any error from a network subscription instead of letting it reach RxJava's default
     * handler.
     */
    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.e(throwable, "");
        }
    };

    public VodSeriesView(Context context) {
        this(context, null);
    }

    public VodSeriesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs once whichever one the framework or
     * code uses.
     */
    public VodSeriesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void addDividerLine(int leftPadding) {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
        view.setPadding(leftPadding, 0, 0, 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_chan_bound));
        addView(view);
    }

    /**
     * True while the selected episode is in the first row of the episode grid, e.g. with 10
     * columns, index 7 is true and index 12 is false; the UP key uses this to decide when to leave
     * the grid.
     */
    private boolean getGVPositions() {
        return gvPosition < gvItem.getNumColumns();
    }

    private void getSeriesInfo(Integer movieId) {
        UserInfo userInfo = new UserInfo(SP.get("active_code"), null, null, null);
        subscription = ApiManager.getMovieInfoSUB(userInfo.activeCode, String.valueOf(movieId))
            .subscribe(new Consumer<MovieInfo>() {
                @Override
                public void accept(MovieInfo movieInfo) throws Exception {
                    Glide.with(getContext()).load(movieInfo.getInfo().getMovie_image()).into(seriesLoge);
                }
            }, errorConsumer);
    }

    private void initView() {
        // Inflates straight into this FrameLayout; ButterKnife.bind must come after it, because
        // the bound views exist only once the layout is inflated.
        LayoutInflater.from(getContext()).inflate(R.layout.vod_series_layout, this);
        ButterKnife.bind(this);
        favoriteTv.setOnFocusChangeListener(focusListener);
        sTV.setOnFocusChangeListener(focusListener);
        lockButton.setOnFocusChangeListener(focusListener);
    }

    /**
     * Swaps the episode grid to another season's list; it does nothing before setDataVodChannel
     * has created the adapter.
     */
    private void onGroupChange(List<VodChannel> data, int position) {
        if (gvAdapter != null) {
            gvAdapter.updateData(data, position);
        }
    }

    /**
     * Index of the current season in the grouped list; it starts at 0 and setSeason may change it
     * before setData.
     */
    private int rvFocusedPos = 0;
    /**
     * Index of the highlighted episode within the current season; -1 means none, and getFocus
     * turns -1 into 0.
     */
    private int gvPosition = -1;
    /**
     * Builds the season menu (8 columns) and the episode grid (10 columns), wires their listeners
     * and gives focus to the episode grid. The first list the episode grid shows is
     * grouped.get(rvFocusedPos), so setSeason must be called before this to start on another
     * season, with a value from 1 up to the number of seasons.
     */
    private void setDataVodChannel(final List<List<VodChannel>> grouped) {
        final RgvAdapter seasonAdapter = new RgvAdapter(rvMenu, grouped, 0);
        rvMenu.setNumColumns(8);
        // Returns false so every key reaches the grid and dispatchKeyEvent handles it as usual.
        rvMenu.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        rvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click and selection both record the season, redraw the tabs so the highlight
                // moves, and load that season's episodes into the episode grid.
                rvFocusedPos = position;
                seasonAdapter.notifyDataSetChanged();
                onGroupChange(grouped.get(rvFocusedPos), rvFocusedPos);
            }
        });
        rvMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView on gridView select position " + position);
                rvFocusedPos = position;
                seasonAdapter.notifyDataSetChanged();
                onGroupChange(grouped.get(rvFocusedPos), rvFocusedPos);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                L.i("vodSeriesView nothing select position");
            }
        });
        // Redraws the tabs on focus change because RgvAdapter colours the current tab differently
        // depending on whether the menu has focus.
        rvMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public  void onFocusChange(View v, boolean hasFocus) {
                L.i("gvItem onFocusChange: " + hasFocus);
                seasonAdapter.notifyDataSetChanged();
            }
        });
        rvMenu.setAdapter(seasonAdapter);

        gvAdapter = new GvAdapter(gvItem, grouped.get(rvFocusedPos), 0);
        gvItem.setNumColumns(10);
        gvItem.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad center picks the selected episode from the current season's list. The
                // logged number counts across seasons, e.g. season index 1 and episode index 4
                // give 1 * 20 + 4 = 24. The key is consumed even when no Action is set.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    L.d("onItemChoose " + (rvFocusedPos * PAGE_COUNT + gvItem.getSelectedItemPosition() ));
                    if (mAction != null) {
                        List<VodChannel> dataList = gvAdapter.getDatas();
                        mAction.onItemChoose(dataList.get(gvItem.getSelectedItemPosition()));
                    }
                    return true;
                }
                return false;
            }
        });
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i("vodSeriesView item Click ");
                // A touch or click moves the highlight to the clicked episode and gives the grid
                // focus before the host is told.
                gvPosition = position;
                getFocus();
                updateView();
                if (mAction != null) {
                    List<VodChannel> dataList = gvAdapter.getDatas();
                    mAction.onItemChoose(dataList.get(position));
                }
            }
        });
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
            public  void onFocusChange(View v, boolean hasFocus) {
                L.i("gvItem onFocusChange: " + hasFocus);
                updateView();
            }
        });
        gvItem.setAdapter(gvAdapter);
        // Focuses the episode grid at gvPosition, or at the first episode when gvPosition is still
        // -1.
        getFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                L.i("vodSeriesView up");
                if (gvItem.isFocused()) {
                    if (getGVPositions()) {
                        // Guards against -1 so setSelection always gets a valid tab index.
                        if (rvFocusedPos == -1) {
                            rvFocusedPos = 0;
                        }
                        rvMenu.setSelection(rvFocusedPos);
                        rvMenu.setFocusable(true);
                        rvMenu.requestFocus();
                        // Clearing the episode index means the next getFocus starts at the first
                        // episode rather than the one that was left.
                        gvPosition = -1;
                        return true;
                    }
                } else if (rvMenu.isFocused()) {
                    favoriteTv.setFocusable(true);
                    favoriteTv.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                L.i("vodSeriesView down");
                if (rvMenu.isFocused()) {
                    getFocus();
                    return true;
                } else if (favoriteTv.isFocused() || lockButton.isFocused()) {
                    if (rvFocusedPos == -1) {
                        rvFocusedPos = 0;
                    }
                    rvMenu.setSelection(rvFocusedPos);
                    rvMenu.setFocusable(true);
                    rvMenu.requestFocus();
                    gvPosition = -1;
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (lockButton.isFocused()) {
                    favoriteTv.setFocusable(true);
                    favoriteTv.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (favoriteTv.isFocused()) {
                    lockButton.setFocusable(true);
                    lockButton.requestFocus();
                    return true;
                }
            }
        }
        // Returning true above stops the default focus search; falling through here lets the grids
        // move their own selection.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Selects and focuses the episode at gvPosition; -1 becomes 0, so a fresh or reset grid starts
     * on the first episode.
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

    public int getGvPosition() {
        return gvPosition;
    }

    /**
     * Gives the season index only while the season menu itself has focus, and -1 otherwise.
     */
    public int getRvFocusedPos() {
        if (rvMenu.isFocused()) {
            return rvFocusedPos;
        } else {
            return -1;
        }
    }

    @OnClick(R.id.header_back_img)
    public void onHeadClick() {
        if (mAction != null) {
            mAction.onBackClick();
        }
    }
    public void setAction(Action action) {
        mAction = action;
    }

    /**
     * Returns without changing anything when there are no seasons, the first season is empty, or
     * its first entry is null. Otherwise the header shows that first episode's details and the
     * package's title and flags, so mPackage must not be null.
     */
    public void setData(List<List<VodChannel>> grouped, Package mPackage) {
        if (grouped == null || grouped.size() <= 0) {
            return;
        }

        List<VodChannel> vodChannels = grouped.get(0);
        if (vodChannels == null ||  vodChannels.size() <= 0) {
            return;
        }

        VodChannel vodChannel = vodChannels.get(0);
        if (vodChannel == null) {
            return;
        }

        String logo = vodChannel.getLogo();
        String logoUrl;
        // A logo naming a .jpg or .png file is used as the URL as it is; any other non-empty value
        // is decrypted with AesUtils first, and an empty one gives a null URL, so Glide shows only
        // the placeholder.
        if (TextUtils.isEmpty(logo)) {
            logoUrl = null;
        } else if (logo.contains(".jpg") || logo.contains(".png")) {
            logoUrl = logo;
        } else {
            logoUrl = AesUtils.DecryptString(logo, Config.AES_KEY, Config.AES_KEY);
        }
        Glide.with(getContext ()).load(logoUrl)
            .apply(new RequestOptions().placeholder(R.drawable.default_vod_icon)).into(seriesLoge);

        tvTitle.setText(mPackage.getName());
        tvDirector.setText(getContext().getString(R.string.director));
        lead.setText(getContext().getString(R.string.lead) + vodChannel.actors);
        releaseDate.setText(getContext().getString(R.string.release_date) + vodChannel.date);
        tvDesc.setText(getContext().getString(R.string.introduction) + vodChannel.desc);
        // Button clicks are only forwarded; the host is expected to call setFavoriteState or
        // setLockIcon to show the new state.
        favoriteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.onFavorite();
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.onLock();
                }
            }
        });
        setFavoriteState(mPackage.isFavorite);
        setLockIcon(mPackage.isLock);
        // Runs last, so the header and button states are set before the grids are built and focus
        // moves to the episodes.
        setDataVodChannel(grouped);
    }

    /**
     * The selected state and the icon are changed together, so selector backgrounds and the image
     * always agree.
     */
    public void setFavoriteState(boolean isFavorite) {
        if (!isFavorite) {
            favoriteTv.setSelected(false);
            favoriteTv.setImageResource(R.drawable.favorite);
        } else {
            favoriteTv.setSelected(true);
            favoriteTv.setImageResource(R.drawable.ic_channel_favorite);
        }
    }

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
     * Takes a 1-based episode number, e.g. 3 selects index 2, and focuses it; passing 0 gives -1,
     * which getFocus then treats as the first episode.
     */
    public void setPositions(int position) {
        L.i("vodseriesView setPosition :" + position);
        gvPosition = position - 1;
        getFocus();
    }

    /**
     * Takes a 1-based season number, e.g. 2 gives index 1; it only stores the index, so it affects
     * the grids only when setDataVodChannel or a redraw next reads it.
     */
    public void setSeason(int currentSeason) {
        rvFocusedPos = currentSeason - 1;
    }

    /**
     * Debounces episode grid redraws: each call cancels the pending one and posts a new one 50 ms
     * later, so a burst of selection and focus events gives one notifyDataSetChanged. The redraw
     * then reads gvPosition and focus after they have settled.
     */
    public void updateView() {
        if (gvAdapter != null) {
            removeCallbacks(runnable);
            postDelayed(runnable, 50);
        }
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            gvAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Implemented by the host screen; onItemChoose gets the chosen episode from the current
     * season's list.
     */
    public interface Action {
        void onItemChoose(VodChannel vodChannel);
        void onFavorite();
        void onLock();
        void onBackClick();
    }

    /**
     * Adapter for the episode grid of one season. Items are labelled by position and use the outer
     * view's gvPosition for the highlight.
     */
    public class GvAdapter extends BaseAdapter {
        List<VodChannel> channels;
        private int page;
        private GridView gvItem;

        public GvAdapter(GridView gvItem, List<VodChannel> channels, int page) {
            this.channels = channels;
            this.page = page;
            this.gvItem = gvItem;
        }

        private String getString(int i) {
            if (i < 10) {
                return "0" + i;
            } else {
                return String.valueOf(i);
            }
        }
        /**
         * Replaces the list the grid shows and redraws it at once; page is stored as well, but
         * getView does not read it.
         */
        private void updateData(List<VodChannel> channels, int page) {
            this.channels = channels;
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        public List<VodChannel> getDatas() {
            return channels;
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when there is one. The label is the 1-based episode number, e.g.
         * position 0 shows "1". Only the item at gvPosition, and only while the grid has focus,
         * gets the selected background; every other item gets the normal one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_series, gvItem, false);
            }
            TextView tvName = (TextView)convertView;
            tvName.setText(String.valueOf(position + 1));
            if (position == gvPosition && gvItem.hasFocus()) {
                tvName.setBackgroundResource(R.drawable.tv_series_bg_s);
            } else {
                if (position == gvPosition && !gvItem.hasFocus()) {

                    tvName.setBackgroundResource(R.drawable.tv_series_bg_n);
                } else {

                    tvName.setBackgroundResource(R.drawable.tv_series_bg_n);
                }
            }
            return convertView;
        }
    }

    /**
     * Adapter for the season tabs: one tab per inner list of grouped, highlighted according to the
     * outer rvFocusedPos.
     */
    public class RgvAdapter extends BaseAdapter {
        List<List<VodChannel>> seasons;
        private int page;
        private GridView seasonItem;

        public RgvAdapter(GridView seasonItem, List<List<VodChannel>> seasons, int page) {
            this.seasons = seasons;
            this.page = page;
            this.seasonItem = seasonItem;
        }
        private String getString(int i) {
            if (i < 10) {
                return "0" + i;
            } else {
                return String.valueOf(i);
            }
        }
        private void updateData(List<List<VodChannel>> channels, int page) {
            this.seasons = channels;
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return seasons.size();
        }

        public List<List<VodChannel>> getDatas() {
            return seasons;
        }

        @Override
        public Object getItem(int position) {
            return seasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item_rv row on every call instead of reusing convertView, and returns
            // its tv_range TextView as the item view.
            View view = LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_rv, gvItem, false);
            TextView tvName = (TextView) (view != null ? view.findViewById(R.id.tv_range) : convertView);
            // The label is set only when the season has a non-null first entry, e.g. position 2
            // becomes "Season3".
            if (seasons != null && seasons.get(position) != null && seasons.get(position).size() > 0 && seasons.get(position).get(0) != null) {
                tvName.setText("Season" + (position + 1));
            }
            // The current tab gets the selected background and white text while the menu has
            // focus. Without focus it keeps the login_button text colour and no background, so the
            // chosen season stays visible. All other tabs get white text and no background.
            if (position == rvFocusedPos && seasonItem.hasFocus()) {
                L.i("vodSeriesView item hasFocus");
                tvName.setBackgroundResource(R.drawable.item_rv_bg_s);
                tvName.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (position == rvFocusedPos && !seasonItem.hasFocus()) {
                    ViewCompat.setBackground(tvName, null);
                    tvName.setTextColor(getResources().getColor(R.color.login_button));
                } else {
                    ViewCompat.setBackground(tvName, null);
                    tvName.setTextColor(getResources().getColor(R.color.white));
                }
            }
            return tvName;
        }
    }

    private class RvAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private List<List<VodChannel>> allData;
        private OnItemClickListener mOnItemClickListener;

        public RvAdapter(List<List<VodChannel>> data) {
            this.allData = data;
        }

        private String getRange(int page) {
            return page * PAGE_COUNT + 1 + " - " + ((page + 1 == getItemCount()) ? 0 : (page + 1) * PAGE_COUNT);
        }

        @Override
        public int getItemCount() {
            return allData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CommonViewHolder) {
                CommonViewHolder viewHolder = (CommonViewHolder) holder;
                viewHolder.setText(R.id.tv_range, "Season" + (position + 1));
                L.i("vodSeriesView rvFocusePosition : " + rvFocusedPos + " position :" + position + " hasFocus: " + rvMenu.hasFocus());
                if (rvFocusedPos == position && rvMenu.hasFocus()) {
                    ((TextView)viewHolder.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
                    viewHolder.view(R.id.tv_range).setBackgroundResource(R.drawable.item_rv_bg_s);
                } else {
                    if (rvFocusedPos == position && !rvMenu.hasFocus()) {
                        ((TextView)viewHolder.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.item_chan_bound));
                    } else {
                        ((TextView)viewHolder.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
                    }
                    ViewCompat.setBackground(viewHolder.view(R.id.tv_range), null);
                }
                viewHolder.getConvertView().setTag(position);
            }
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CommonViewHolder viewHolder = new CommonViewHolder(getContext(), parent, R.layout.item_rv);
            viewHolder.getConvertView().setOnClickListener(this);
            return viewHolder;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;

        }
    }

    /**
     * Gets the clicked item view and the position index stored in its tag when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }
}
