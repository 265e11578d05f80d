/*
 * Shows EPG entries in two linked views: a three-column GridView of groups (rvMenu), each labeled
 * by the start text of its first entry, and a ListView (gvItem) of the entries in the chosen
 * group, each with trimmed start and end times and a Base64-decoded title. setEPGData builds both
 * adapters, and choosing or selecting a group pushes that group's list into the entry adapter. The
 * shared fields rvFocusedPos and gvPosition track the chosen group and row, and dispatchKeyEvent
 * uses them to move focus between the grid and the list with the D-pad. Choosing an entry, by
 * click or center key, hands it to the registered Action.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Epg;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.UserInfo;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.adapter.CommonViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LiveCacheView extends FrameLayout {
  /**
   * Entries per page; in the center-key log it scales the group index, so group 2, row 3 logs
   * 2*20+3 = 43.
   */
  private final static int PAGE_COUNT = 20;
  @BindView(R.id.gv_item)
  ListView gvItem;
  private GvAdapter gvAdapter;
  private Action mAction;
  private Disposable subscription;
  @BindView(R.id.gv_title)
  GridView rvMenu;
  /**
   * Logs a stream error with an empty message.
   */
  Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
    @Override
    public void accept(Throwable throwable) throws Exception {
      L.e(throwable,"");
    }
  };
  /**
   * Index of the chosen group in rvMenu; it also decides which grid cell is styled as chosen and
   * which group the list shows.
   */
  private int rvFocusedPos = 0;
  /**
   * Selected row in gvItem, with -1 meaning none; GvAdapter highlights this row while the list has
   * focus.
   */
  private int gvPosition = -1;
  /**
   * Redraws the list so the row highlight follows gvPosition; posted by updateView.
   */
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      gvAdapter.notifyDataSetChanged();
    }
  };

  public LiveCacheView(Context context) {
    this(context, null);
  }

  public LiveCacheView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveCacheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // All three constructors end here, so rvMenu and gvItem are bound before any setter runs.
    initView();
  }

  private void addDividerLine(int padding) {
    View view = new View(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
    view.setPadding(padding, 0, 0, 0);
    view.setLayoutParams(params);
    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_chan_bound));
    addView(view);
  }

  /**
   * True when no row (-1) or the top row (0) is selected, the case in which D-pad up leaves the
   * list for the group grid.
   */
  private boolean getGVPositions() {
    if (gvPosition <= 0) {
      return true;
    }
    return false;
  }

  private void getSeriesInfo(Integer seriesId) {
    UserInfo userInfo = new UserInfo(SP.get("active_code"), null, null, null);
    final String activeCode = userInfo.activeCode;
    subscription = ApiManager.getMovieInfoSUB(activeCode, String.valueOf(seriesId)).subscribe(new Consumer<MovieInfo>() {
      @Override
      public void accept(MovieInfo movieInfo) throws Exception {

      }
    }, errorConsumer);
  }

  private void initView() {
    // Inflating with this as root attaches the layout's children to the frame, which ButterKnife
    // then binds by id.
    LayoutInflater.from(getContext()).inflate(R.layout.live_cache_layout, this);
    ButterKnife.bind(this);
  }

  /**
   * Swaps the list's data to the given group; does nothing before setDataEpgs has created the
   * adapter.
   */
  private void onGroupChange(List<Epg> epgs, int rvFocusedPos) {
    if (gvAdapter != null) {
      gvAdapter.updateData(epgs, rvFocusedPos);
    }
  }

  /**
   * Builds both adapters and their listeners. Needs a non-empty epgGroups, which setEPGData
   * checks, because the list starts from epgGroups.get(rvFocusedPos).
   */
  private void setDataEpgs(final List<List<Epg>> epgGroups) {
    final RgvAdapter groupAdapter = new RgvAdapter(rvMenu, epgGroups, 0);
    rvMenu.setNumColumns(3);
    rvMenu.setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves key handling to the grid and to dispatchKeyEvent.
        return false;
      }
    });
    rvMenu.setOnItemClickListener(new GridView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click records the group, redraws the grid so the chosen style moves, and loads that
        // group's entries into the list.
        rvFocusedPos = position;
        groupAdapter.notifyDataSetChanged();
        onGroupChange(epgGroups.get(rvFocusedPos), rvFocusedPos);
      }
    });
    rvMenu.setOnItemSelectedListener(new GridView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        L.i("vodSeriesView on gridView select position " + position);
        // Selection, including the one made by setRV after a left or right key, takes the same
        // path as a click, so moving through groups updates the list at once.
        rvFocusedPos = position;
        groupAdapter.notifyDataSetChanged();
        onGroupChange(epgGroups.get(rvFocusedPos), rvFocusedPos);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        L.i("vodSeriesView nothing select position");
      }
    });
    rvMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        L.i("gvItem onFocusChange: " + hasFocus);
        // Redraw so the chosen cell switches between its focused and unfocused styles.
        groupAdapter.notifyDataSetChanged();
      }
    });
    rvMenu.setAdapter(groupAdapter);
    // Clamps a group index left from earlier data or setSeason: with 3 groups and rvFocusedPos 4,
    // it becomes 2.
    if (rvFocusedPos >= epgGroups.size()) {
      rvFocusedPos = epgGroups.size() - 1;
    }
    gvAdapter = new GvAdapter(gvItem, epgGroups.get(rvFocusedPos), 0);
    gvItem.setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Center press on the list hands the selected entry to the Action, and the key is consumed
        // even when no row is selected (position -1) or no Action is set.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            L.d("onItemChoose " + (rvFocusedPos * PAGE_COUNT + gvItem.getSelectedItemPosition()));
            if (mAction != null && gvItem.getSelectedItemPosition() >= 0) {
              List<Epg> epgs = gvAdapter.getDatas();
              mAction.onItemChoose(epgs.get(gvItem.getSelectedItemPosition()));
            }
            return true;
          }
        }
        return false;
      }
    });
    gvItem.setOnItemClickListener(new ListView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.i("vodSeriesView item Click ");
        // A click selects and focuses that row, schedules a redraw, then reports the entry.
        gvPosition = position;
        getFocus();
        updateView();
        if (mAction != null) {
          List<Epg> epgs = gvAdapter.getDatas();
          mAction.onItemChoose(epgs.get(position));
        }
      }
    });
    gvItem.setOnItemSelectedListener(new ListView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        L.i("vodSeriesView on gridView select position " + position);
        // Only records the row; the delayed redraw moves the highlight.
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
      public void onFocusChange(View v, boolean hasFocus) {
        L.i("gvItem onFocusChange: " + hasFocus);
        // The highlight depends on list focus, so gaining or losing it needs a redraw.
        updateView();
      }
    });
    gvItem.setAdapter(gvAdapter);
  }

  public void clearEpgDatas() {
    // Empties both views; the adapter field and both positions keep their values until the next
    // setEPGData.
    rvMenu.setAdapter(null);
    gvItem.setAdapter(null);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Sees D-pad presses before the focused child, so these cases override the grid's and list's
    // own movement.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
        L.i("vodSeriesView up");
        // Up from the list leaves it only at the top row or with no row; otherwise the event goes
        // to super and the list moves up normally.
        if (gvItem.isFocused()) {
          if (getGVPositions()) {
            if (rvFocusedPos == -1) {
              rvFocusedPos = 0;
            }
            rvMenu.setSelection(rvFocusedPos);
            rvMenu.setFocusable(true);
            rvMenu.requestFocus();
            // Reset to -1 so a later getFocus starts the list at row 0.
            gvPosition = -1;
            return true;
          }
        }
      } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
        // Down from the grid always jumps to the list instead of to the next grid row.
        if (rvMenu.isFocused()) {
          getFocus();
          return true;
        }
      } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
        // Left and right change group whatever has focus and are always consumed: left from group
        // 0 stays at 0, and with 3 groups right from 2 stays at 2.
        rvFocusedPos--;
        if (rvFocusedPos < 0) {
          rvFocusedPos = 0;
        }
        // The new group's list starts at its top row.
        gvPosition = 0;
        // setRV moves the grid selection, whose listener then loads the group's entries.
        setRV();
        return true;
      } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
        rvFocusedPos++;
        if (rvFocusedPos > rvMenu.getCount() - 1) {
          rvFocusedPos = rvMenu.getCount() - 1;
        }
        gvPosition = 0;
        setRV();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Focuses the list at gvPosition, mapping none (-1) to row 0.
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

  public int getRvFocusedPos() {
    // Returns -1 unless the grid or the list holds focus, so callers see a group only while this
    // view is in use.
    if (rvMenu.hasFocus() || gvItem.hasFocus()) {
      return rvFocusedPos;
    }
    return -1;
  }

  public void setAction(Action action) {
    this.mAction = action;
  }

  /**
   * Null or empty input is ignored, leaving the earlier data shown.
   */
  public void setEPGData(List<List<Epg>> epgGroups) {
    if (epgGroups != null && epgGroups.size() > 0) {
      setDataEpgs(epgGroups);
    }
  }

  /**
   * Takes a 1-based row: setPositions(5) selects and focuses row index 4.
   */
  public void setPositions(int positions) {
    L.i("vodseriesView setPosition :" + positions);
    this.gvPosition = positions - 1;
    getFocus();
  }

  /**
   * Selects and focuses the chosen group cell; used by the left and right keys.
   */
  public void setRV() {
    rvMenu.setSelection(rvFocusedPos);
    rvMenu.setFocusable(true);
    rvMenu.requestFocus();
  }

  /**
   * Takes a 1-based group number, so setSeason(1) stores index 0; it only stores the value, which
   * setDataEpgs clamps when too large and uses for the first list shown.
   */
  public void setSeason(int season) {
    this.rvFocusedPos = season - 1;
  }

  /**
   * Debounces list redraws: each call cancels the pending one and posts a new one 50 ms later, so
   * a burst of focus and selection events ends in a single notifyDataSetChanged.
   */
  public void updateView() {
    if (gvAdapter != null) {
      removeCallbacks(runnable);
      postDelayed(runnable, 50);
    }
  }

  public interface Action {
    void onBackClick();

    void onFavorite();

    /**
     * Receives the entry chosen in the list by click or center key.
     */
    void onItemChoose(Epg data);

    void onLock();
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }

  /**
   * Adapter for the entry list; reads the outer gvPosition to decide which row to highlight.
   */
  public class GvAdapter extends BaseAdapter {
    List<Epg> epgs;
    private ListView gvItem;
    private int page;

    public GvAdapter(ListView gvItem, List<Epg> epgs, int page) {
      this.epgs = epgs;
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
     * Holds the given list itself, not a copy, and redraws from it.
     */
    private void updateData(List<Epg> epgs, int page) {
      this.epgs = epgs;
      this.page = page;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return epgs.size();
    }

    /**
     * Returns the held list, used to look up the chosen entry by row.
     */
    public List<Epg> getDatas() {
      return epgs;
    }

    @Override
    public Object getItem(int postion) {
      return epgs.get(postion);
    }

    @Override
    public long getItemId(int postion) {
      return postion;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
      // Reuses a recycled row when one is given; the row layout's root must be a TextView because
      // of the cast below.
      if (convertView == null)
        convertView = LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_epg_layout, gvItem, false);
      TextView textView = (TextView) convertView;
      Epg epg = epgs.get(pos);
      // Drops the first 11 characters of the start and end texts, joins them with "--" and an
      // ideographic space, then appends the title decoded from Base64 with the platform default
      // charset.
      textView.setText(epg.getStart().substring(11) + "--" + epg.getEnd().substring(11) + "　" + new String(Base64.decode(epg.getTitle(), Base64.DEFAULT)));
      // Only the row matching gvPosition is highlighted, and only while the list has focus; every
      // other row has its background cleared so a recycled view doesn't keep an old highlight.
      if (pos == gvPosition && gvItem.hasFocus()) {
        textView.setBackgroundResource(R.drawable.item_xtream_bg_s);
      } else {
        ViewCompat.setBackground(convertView, null);
      }
      return convertView;
    }
  }

  /**
   * Adapter for the group grid; each cell stands for one inner list of epgGroups.
   */
  public class RgvAdapter extends BaseAdapter {
    List<List<Epg>> epgGroups;
    private GridView seasonItem;
    private int page;

    public RgvAdapter(GridView seasonItem, List<List<Epg>> epgGroups, int page) {
      this.epgGroups = epgGroups;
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

    private void updateData(List<List<Epg>> epgGroups, int rvPos) {
      this.epgGroups = epgGroups;
      this.page = rvPos;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return epgGroups.size();
    }

    public List<List<Epg>> getDatas() {
      return epgGroups;
    }

    @Override
    public Object getItem(int postion) {
      return epgGroups.get(postion);
    }

    @Override
    public long getItemId(int postion) {
      return postion;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
      // Inflates a fresh cell on every call and returns its tv_range TextView rather than the
      // inflated root.
      View itemView = LayoutInflater.from(gvItem.getContext()).inflate(R.layout.item_epg, gvItem, false);
      TextView textView = itemView != null ? (TextView) itemView.findViewById(R.id.tv_range) : (TextView) convertView;
      // The label is the first ten characters of the group's first entry's start text; a group
      // that is empty or begins with null stays unlabeled.
      if (epgGroups != null && epgGroups.get(pos) != null && epgGroups.get(pos).size() > 0 && epgGroups.get(pos).get(0) != null)
        textView.setText(epgGroups.get(pos).get(0).getStart().substring(0, 10));
      // Three styles: the chosen cell gets the highlight background while the grid has focus, the
      // login_button text color when it doesn't, and all other cells get plain white text.
      if (pos == rvFocusedPos && seasonItem.hasFocus()) {
        L.i("vodSeriesView item hasFocus");
        textView.setBackgroundResource(R.drawable.item_xtream_bg_s);
        textView.setTextColor(getResources().getColor(R.color.white));
      } else if (pos == rvFocusedPos && !seasonItem.hasFocus()) {
        textView.setTextColor(getResources().getColor(R.color.login_button));
        ViewCompat.setBackground(textView, null);
      } else {
        textView.setTextColor(getResources().getColor(R.color.white));
        ViewCompat.setBackground(textView, null);
      }
      return textView;
    }
  }

  private class RvAdapter extends RecyclerView.Adapter implements  View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    private List<List<VodChannel>> allData;

    public RvAdapter(List<List<VodChannel>> allData) {
      this.allData = allData;
    }

    private String getRange(int position) {
      int end = position + 1;
      return ((position * PAGE_COUNT) + 1) + " - " + (end == getItemCount() ? 0 : end * PAGE_COUNT);
    }

    @Override
    public int getItemCount() {
      return allData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof CommonViewHolder) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        commonViewHolder.setText(R.id.tv_range, "Season" + (position + 1));
        L.i("vodSeriesView rvFocusePosition : " + rvFocusedPos + " position :" + position + " hasFocus: " + rvMenu.hasFocus());
        if (rvFocusedPos == position && rvMenu.hasFocus()) {
          ((TextView) commonViewHolder.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
          commonViewHolder.view(R.id.tv_range).setBackgroundResource(R.drawable.item_rv_bg_s);
        } else if (rvFocusedPos == position && !rvMenu.hasFocus()) {
          ((TextView) commonViewHolder.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.item_chan_bound));
          ViewCompat.setBackground(commonViewHolder.view(R.id.tv_range), null);
        } else {
          ((TextView) commonViewHolder.view(R.id.tv_range)).setTextColor(getResources().getColor(R.color.white));
          ViewCompat.setBackground(commonViewHolder.view(R.id.tv_range), null);
        }
        commonViewHolder.getConvertView().setTag(position);
      }
    }

    @Override
    public void onClick(View v) {
      if (mOnItemClickListener != null) {
        mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      CommonViewHolder holder = new CommonViewHolder(getContext(), parent, R.layout.item_rv);
      holder.getConvertView().setOnClickListener(this);
      return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
      this.mOnItemClickListener = onItemClickListener;
    }
  }
}
