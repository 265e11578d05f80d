/*
 * Shows a channel's info banner: logo, title, today's date, and the current and next programme,
 * plus three focusable buttons (favourite, lock, settings) whose clicks go to an OnItemClick
 * listener. Programme text comes through several setters. Some take ready listings (Base64-encoded
 * or plain). Others take timestamped programme lists, which are filtered by end time against the
 * clock. Two DelayTask timers hide the view: key presses, touches and setVisibile restart a
 * 10-second one, while setData starts a 5-second one. D-pad left and right are intercepted to move
 * focus among the buttons in a fixed order.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.Epg;
import com.ixvotix.digitaltvl.DB.EpgProgrammeInfo;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LiveInfoView extends FrameLayout {
    /**
     * ButterKnife.bind in initView fills these fields from live_info_view, and the library needs
     * them non-private. They are null until bind has run.
     */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_current_name)
    TextView tvCurrentName;
    @BindView(R.id.tv_next_time)
    TextView tvNextTime;
    @BindView(R.id.tv_next_name)
    TextView tvNextName;
    @BindView(R.id.favorite_adds)
    ImageView addFavorites;
    @BindView(R.id.lock_adds)
    ImageView addLocks;
    @BindView(R.id.set_add)
    LinearLayout setAdd;
    @BindView(R.id.favorite_add)
    LinearLayout favoriteAdd;
    @BindView(R.id.lock_add)
    LinearLayout lockAdd;

    /**
     * Shared 12-hour format used by getTime for setData's epoch-second times, giving rows such as
     * "1:00 PM-2:00 PM".
     */
    private SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
    /**
     * Null until setOnItemClick is called; every click handler checks it, so clicks before that
     * are ignored.
     */
    private OnItemClick onItemClick = null;

    public LiveInfoView(Context context) {
        this(context, null);
    }

    public LiveInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views to this FrameLayout, which must
        // happen before bind can find the ids.
        LayoutInflater.from(getContext()).inflate(R.layout.live_info_view, this);
        ButterKnife.bind(this);
        // Listeners are attached after bind because they reference the bound button fields.
        initListener();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onFavoriteClick();

        void onLockClick();

        void settingClick();
    }

    private void initListener(){
        favoriteAdd.setOnFocusChangeListener(focusChangeListener);
        lockAdd.setOnFocusChangeListener(focusChangeListener);
        setAdd.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Shared by all three buttons and matched by reference: gaining focus swaps in the highlight
     * background, losing it restores the plain icon background.
     */
    View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                if(v==favoriteAdd){
                    favoriteAdd.setBackgroundResource(R.drawable.circle_button_select);
                }else if(v==lockAdd){
                    lockAdd.setBackgroundResource(R.drawable.circle_button_select);
                }else if(v==setAdd){
                    setAdd.setBackgroundResource(R.drawable.circle_button_select);
                }
            }else {
                if(v==favoriteAdd){
                    favoriteAdd.setBackgroundResource(R.drawable.icon_bg);
                }else if(v==lockAdd){
                    lockAdd.setBackgroundResource(R.drawable.icon_bg);
                }else if(v==setAdd){
                    setAdd.setBackgroundResource(R.drawable.icon_bg);
                }
            }
        }
    };


    @OnClick(R.id.set_add)
    public void setting() {
        if (onItemClick != null) onItemClick.settingClick();
    }

    @OnClick(R.id.favorite_add)
    public void favoriteAdd() {
        if (onItemClick != null) onItemClick.onFavoriteClick();
    }

    @OnClick(R.id.lock_add)
    public void lockAdd() {
        if (onItemClick != null) onItemClick.onLockClick();
    }

    /**
     * The date uses a fixed month/day/year order and is refreshed by each data setter, so a banner
     * shown after midnight gets the new day.
     */
    private void initDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        tvDate.setText(sdf.format(new Date()));
    }


    /**
     * Auto-hide timer used by delayHide for keys, touches and setVisibile; it is separate from
     * hideTask, so cancelling one leaves the other as is.
     */
    private DelayTask visibleTask = new DelayTask();

    /**
     * Only these keys count as user activity for the auto-hide timer; other keys pass through
     * without postponing it.
     */
    private boolean isHandleKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The timer is handled first, so consumed left/right presses also keep the banner up.
        onKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Up only logs focus; Up and Down both fall through to the default dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                L.i("current right menu " + setAdd.isFocused());

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left cycles settings -> lock -> favourite -> settings; from favourite, or when
                // none of the buttons has focus, it goes to settings.
                if (setAdd.isFocused()) {
                    getFocuse(1);
                } else if (lockAdd.isFocused()) {
                    getFocuse(2);
                } else
                    getFocuse(0);
                // Consuming the event stops the framework's own focus search from moving focus
                // elsewhere.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right moves favourite -> lock -> settings and stays on settings; when no button
                // has focus it also lands on settings.
                if (favoriteAdd.isFocused()) {
                    getFocuse(1);
                } else if (lockAdd.isFocused()) {
                    getFocuse(0);
                } else
                    getFocuse(0);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Index order here is 0 settings, 1 lock, 2 favourite, the reverse of setFocuse. Focusable is
     * forced on because requestFocus refuses a non-focusable view. Other indices do nothing.
     */
    private void getFocuse(int index){
        switch (index){
            case 0:
                setAdd.setFocusable(true);
                setAdd.requestFocus();
                break;
            case 1:
                lockAdd.setFocusable(true);
                lockAdd.requestFocus();
                break;
            case 2:
                favoriteAdd.setFocusable(true);
                favoriteAdd.requestFocus();
                break;
        }
    }

    /**
     * Public index order is 0 favourite, 1 lock, 2 settings; any other value leaves focus where it
     * is.
     */
    public void setFocuse(int index){
        switch (index){
            case 0:
                favoriteAdd.setFocusable(true);
                favoriteAdd.requestFocus();
                break;
            case 1:
                lockAdd.setFocusable(true);
                lockAdd.requestFocus();
                break;
            case 2:
                setAdd.setFocusable(true);
                setAdd.requestFocus();
                break;
        }
    }

    private void onKeyEvent(KeyEvent event) {
        if (isHandleKeyCode(event.getKeyCode())) {
            delayHide();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch reaching this group restarts the hide timer; returning the super result keeps
        // normal touch delivery to the children.
        delayHide();
        return super.onInterceptTouchEvent(ev);
    }

    private void delayHide() {
        // Hands visibleTask a runnable that sets GONE, with a delay of 10 * 1000; since this runs
        // on every qualifying key and touch, the banner stays while the user interacts.
        visibleTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 10 * 1000);
    }

    // Parses a "yyyyMMddHHmmss ?hhmm" timestamp into epoch seconds, subtracting the signed zone offset.
    private long changeToMills(String date) {
        // Expects at least 19 characters: 14 date-time digits, one separator, a sign at index 15,
        // then hhmm. Shorter input throws StringIndexOutOfBoundsException and non-digits throw
        // NumberFormatException; neither is caught here.
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        String hour = date.substring(8, 10);
        String minute = date.substring(10, 12);
        String second = date.substring(12, 14);

        String hh = date.substring(16, 18);
        String mm = date.substring(18);
        // Offset in seconds, e.g. +0530 gives 5*3600 + 30*60 = 19800.
        int seconds = Integer.parseInt(hh) * 60 * 60 + Integer.parseInt(mm) * 60;
        if (date.charAt(15) == '-') {
            seconds = -seconds;
        }
        // The wall-clock fields are set as if in UTC and the offset is then removed: a +0530 time
        // lies 19800 s earlier in UTC, while a '-' sign makes the offset add.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
                Integer.parseInt(day), Integer.parseInt(hour),
                Integer.parseInt(minute), Integer.parseInt(second));
        // The millisecond value left in the calendar by getInstance is dropped by this integer
        // division, so the result is whole epoch seconds.
        long startMills = calendar.getTimeInMillis() / 1000;
        return startMills - seconds;
    }

    /**
     * Loads the logo and date, then fills the programme rows from the list; a null or empty list
     * leaves the text from an earlier call.
     */
    public void setEPGData(Chan chan, List<EpgProgrammeInfo> infoList) {
        Glide.with(getContext()).load(chan.channelThumbnail).into(ivLogo);
        initDate();
        if (infoList != null && infoList.size() > 0) {
            checkEpgTime(infoList);
        }
    }

    public void setChanData(Chan chan, Listings listings) {
        Glide.with(getContext()).load(chan.channelThumbnail).into(ivLogo);
        initDate();
        // Only the first two entries are used, as current then next; an empty list changes no
        // programme text.
        if (listings != null && listings.epg_listings != null) {
            if (listings.epg_listings.size() > 1) {
                Epg epgCurrent = listings.epg_listings.get(0);
                Epg epgNext = listings.epg_listings.get(1);
                // Title and description are Base64-decoded and the bytes turned into a String with
                // the platform default charset; invalid Base64 makes Base64.decode throw
                // IllegalArgumentException.
                tvCurrentTime.setText(epgCurrent.getStart() + " -- " + epgCurrent.getEnd() + "\n" +
                        new String(Base64.decode(epgCurrent.getTitle(), Base64.DEFAULT)));
                tvCurrentName.setText(new String(Base64.decode(epgCurrent.getDescription(), Base64.DEFAULT)));
                tvNextTime.setText(epgNext.getStart() + " -- " + epgNext.getEnd() + "\n" +
                        new String(Base64.decode(epgNext.getTitle(), Base64.DEFAULT)));
                tvNextName.setText(new String(Base64.decode(epgNext.getDescription(), Base64.DEFAULT)));
            } else if (listings.epg_listings.size() == 1) {
                Epg epgCurrent = listings.epg_listings.get(0);
                tvCurrentTime.setText(epgCurrent.getStart() + " -- " + epgCurrent.getEnd() +"\n"+
                        new String(Base64.decode(epgCurrent.getTitle(), Base64.DEFAULT)));
                tvCurrentName.setText(new String(Base64.decode(epgCurrent.getDescription(), Base64.DEFAULT)));
                // With a single entry the next-programme row is cleared so a previous channel's
                // next show does not linger.
                tvNextTime.setText("");
                tvNextName.setText("");
            }
        }
    }

    /**
     * Same flow as setEPGData, for the ChanSUB type.
     */
    public void setEPGSUBData(ChanSUB chan, List<EpgProgrammeInfo> infoList) {
        Glide.with(getContext()).load(chan.channelThumbnail).into(ivLogo);
        initDate();
        if (infoList != null && infoList.size() > 0) {
            checkEpgTime(infoList);
        }
    }

    /**
     * Mirrors setChanData, but titles and descriptions are shown as given, without Base64
     * decoding.
     */
    public void setChanSUBData(ChanSUB chan, Listings listings) {
        Glide.with(getContext()).load(chan.channelThumbnail).into(ivLogo);
        initDate();
        if (listings != null && listings.epg_listings != null) {
            if (listings.epg_listings.size() > 1) {
                Epg epgCurrent = listings.epg_listings.get(0);
                Epg epgNext = listings.epg_listings.get(1);
                tvCurrentTime.setText(epgCurrent.getStart() + " -- " + epgCurrent.getEnd() + "\n" +
                        epgCurrent.getTitle());
                tvCurrentName.setText(epgCurrent.getDescription());
                tvNextTime.setText(epgNext.getStart() + " -- " + epgNext.getEnd() + "\n" +
                        epgNext.getTitle());
                tvNextName.setText(epgNext.getDescription());
            } else if (listings.epg_listings.size() == 1) {
                Epg epgCurrent = listings.epg_listings.get(0);
                tvCurrentTime.setText(epgCurrent.getStart() + " -- " + epgCurrent.getEnd() + "\n" +
                        epgCurrent.getTitle());
                tvCurrentName.setText(epgCurrent.getDescription());
                tvNextTime.setText("");
                tvNextName.setText("");
            }
        }
    }

    /**
     * Walks the list in its given order and skips programmes whose end is at or before now. The
     * first remaining one fills the current row, the second the next row, and a third ends the
     * loop. E.g. with now = 1000 and end times 900, 1200, 1500, 1800: 900 is skipped, 1200 becomes
     * current, 1500 next, and 1800 returns. If fewer than two qualify, the unfilled rows keep
     * their old text.
     */
    private void checkEpgTime(List<EpgProgrammeInfo> infoList) {
        int index = 0;
        for (int i = 0; i < infoList.size(); i++) {
            EpgProgrammeInfo epgProgrammeInfo = infoList.get(i);
            String startTime = epgProgrammeInfo.getStartTime();
            String endTime = epgProgrammeInfo.getStopTime();

            long startMills = changeToMills(startTime);
            // Now is re-read for each entry, in whole epoch seconds to match changeToMills.
            long currentTime = new Date().getTime() / 1000;
            L.i("current startTime:" + startMills + "--currentTime:" + currentTime);
            if (changeToMills(endTime) > currentTime) {
                long endMills = changeToMills(endTime);
                String timeFormat = formatProgramTime(startMills, endMills);
                switch (index) {
                    case 0:
                        // The separator between time and title is a full-width ideographic space.
                        tvCurrentTime.setText(timeFormat + "　" + epgProgrammeInfo.getTitle());
                        tvCurrentName.setText(epgProgrammeInfo.getDesc());
                        index++;
                        break;
                    case 1:
                        tvNextTime.setText(timeFormat + "　" + epgProgrammeInfo.getTitle());
                        tvNextName.setText(epgProgrammeInfo.getDesc());
                        index++;
                        break;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Formats local 24-hour HH:mm in the device's default time zone, joined by "--"; e.g. 19800
     * and 23400 seconds show as 05:30--06:30 on a UTC device. The local format shadows the 12-hour
     * field.
     */
    private String formatProgramTime(long startSec, long endSec) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String startTime = format.format(startSec * 1000);
        String endTime = format.format(endSec * 1000);
        return startTime + "--" + endTime;
    }

    /**
     * Schedules the 10-second hide before showing, so the banner disappears even without further
     * input.
     */
    public void setVisibile() {
        delayHide();
        setVisibility(VISIBLE);
    }

    public void setFavorite(boolean favorite) {
        addFavorites.setImageResource(favorite ? R.drawable.ic_channel_favorite : R.drawable.favorite);
    }

    public void setLock(boolean lock) {
        addLocks.setImageResource(lock ? R.drawable.ic_channel_lock : R.drawable.lock);
    }

    public void setEpgTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Five-second timer owned by setData and cancelled by hide; it is independent of visibleTask.
     */
    DelayTask hideTask = new DelayTask();

    public void setData(Channel channel) {
        // Icons reflect the channel's favourite and lock flags.
        addFavorites.setImageResource(channel.isFavorite ? R.drawable.ic_channel_favorite : R.drawable.favorite);

        addLocks.setImageResource(channel.isLock ? R.drawable.ic_channel_lock : R.drawable.lock);

        tvTitle.setText(channel.name);

        // The logo URL is stored encrypted; Config.AES_KEY is passed for both trailing arguments.
        // An empty result skips the load and keeps the previous logo.
        String url = AesUtils.DecryptString(channel.logo, Config.AES_KEY, Config.AES_KEY);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url.trim()).into(ivLogo);
        }
        initDate();
        // Unlike the EPG setters, names are shown directly and times come from epoch-second
        // strings.
        tvCurrentName.setText(channel.current);
        tvNextName.setText(channel.next);
        setTime(tvCurrentTime, channel.start_current, channel.end_current);
        setTime(tvNextTime, channel.start_next, channel.end_next);
        // Shown at once and handed to hideTask for a 5-second hide; a later setData gives hideTask
        // a new run.
        setVisibility(VISIBLE);
        hideTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 5 * 1000);
    }

    public void hide() {
        // Only hideTask is cancelled; a run already queued on visibleTask is left as is.
        hideTask.cancel();
        setVisibility(GONE);
    }

    private void setTime(TextView textView, String start, String end) {
        // A missing start or end leaves the row's previous text. A non-numeric value is logged and
        // also leaves it unchanged, because the exception comes before setText.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return;
        try {
            String time = getTime(start) + "-" + getTime(end);
            textView.setText(time);
        } catch (NumberFormatException e) {
            L.e(e, "");
        }
    }

    private String getTime(String timestamp) throws NumberFormatException {
        // The value is epoch seconds; e.g. "3600" becomes 3,600,000 ms, shown as 1:00 AM on a UTC
        // device.
        long time = Long.valueOf(timestamp);
        Date date = new Date(time * 1000);
        return format.format(date);
    }


}
