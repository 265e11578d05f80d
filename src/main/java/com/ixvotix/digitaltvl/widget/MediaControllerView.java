/*
 * A playback control bar for remote-driven screens: it shows a seek bar, elapsed and total time,
 * and four focusable buttons, and it drives either an ExoPlayer or an IJK AbstractMediaPlayer,
 * whichever setter ran last. setMediaPlayer or setMediaPlayerIJk picks the player and starts a
 * refresh chain through updateTask that keeps copying position and duration into the bar and
 * labels. D-pad keys move focus among the buttons and the bar, and left/right on the focused bar
 * call seekLeft or seekRight, which build a target in seekProgress and hand it to seekTo or
 * seekNew. When ExoPlayer reports no positive duration but a positive durations value was given,
 * seeking goes to the OnSeekProgress listener instead of the player. Button clicks are forwarded
 * to the OnButtonClick listener.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * After either setter runs, only one player field is non-null, and every method checks exoPlayer
 * first and falls back to ijkPlayer.
 */
public class MediaControllerView extends FrameLayout {

    @BindView(R.id.sb)
    SeekBar sb;
    @BindView(R.id.play_layout_button)
    LinearLayout playButton;
    @BindView(R.id.back_layout_button)
    LinearLayout backButton;
    @BindView(R.id.forward_layout_button)
    LinearLayout forwardButton;
    @BindView(R.id.set_layout_button)
    LinearLayout setButton;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    /**
     * updateTask carries the refresh runnables of update, updateIJK and updateNew, each of which
     * re-arms itself; seekTo replaces it with a refresh delayed by 600 instead of 500. seekTask
     * holds the deferred player seek.
     */
    DelayTask updateTask = new DelayTask();
    DelayTask seekTask = new DelayTask();

    public MediaControllerView(Context context) {
        this(context, null);
    }

    public MediaControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as focusChangeListener, updateTask and seekTask run after super and
     * before this body, so initView can use them even though they are declared further down.
     */
    public MediaControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Zero-pads values under 10 to two digits: 7 gives "07" and 12 gives "12"; values of 100 or
     * more stay as they are.
     */
    private String getText(int time){
        return time < 10 ? "0"+time : String.valueOf(time);
    }

    private void initView() {
        // Inflating into this view must come before ButterKnife.bind, which looks the annotated
        // views up among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.media_controller_layout, this);
        ButterKnife.bind(this);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrPause();
            }
        });
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                L.i("current progress :"+progress+"--"+fromUser);
                // Only user drags seek; the sb.setProgress calls in update and seekTo report
                // fromUser as false, so the refresh loop does not feed back into seeking.
                if (fromUser) {
                    if (exoPlayer != null) {
                        // Three modes: a positive ExoPlayer duration seeks the player directly, a
                        // non-positive one with positive durations goes through the OnSeekProgress
                        // listener, and with no ExoPlayer the IJK player is used.
                        if (exoPlayer.getDuration() > 0) {
                            exoPlayer.seekTo(progress);
                            update();
                        } else {
                            if (durations <= 0) {
                                return;
                            }
                            if (onSeekProgress != null) {
                                onSeekProgress.onSeek(progress);
                                // Runs only when a listener is set; with none, the drag moves the
                                // bar but nothing seeks.
                                updateNew(progress);
                            }
                        }
                    }else{
                        if (ijkPlayer!=null){
                            ijkPlayer.seekTo(progress);
                            updateIJK();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancelling the pending refresh while the thumb is held leaves the bar under the
                // finger; the chain starts again from the update calls in onProgressChanged.
                updateTask.cancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // All four buttons share one listener that draws the circular highlight on the focused
        // button and clears it when focus leaves.
        playButton.setOnFocusChangeListener(focusChangeListener);
        backButton.setOnFocusChangeListener(focusChangeListener);
        forwardButton.setOnFocusChangeListener(focusChangeListener);
        setButton.setOnFocusChangeListener(focusChangeListener);
        // Index 0 is the play button; see getFocuse for the full mapping.
        getFocuse(0);
    }
    /**
     * READY and BUFFERING count as playing here, whatever getPlayWhenReady says.
     */
    private boolean isPlaying() {
        switch (exoPlayer.getPlaybackState()) {
            case ExoPlayer.STATE_READY:
            case ExoPlayer.STATE_BUFFERING:
                return true;
            case ExoPlayer.STATE_IDLE:
            case ExoPlayer.STATE_ENDED:
            default:
                return false;
        }
    }
    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.circle_button_select);
            } else {
                ViewCompat.setBackground(v, null);
            }
        }
    };

    /**
     * Each click handler forwards to onButtonClick if one is set; with none, the click is dropped.
     */
    @OnClick(R.id.play_layout_button)
    public void playButtonClick() {
        if (onButtonClick != null) {
            onButtonClick.onPlayClick();
        }
    }

    @OnClick(R.id.back_layout_button)
    public void backButtonClick() {
        if (onButtonClick != null) {
            onButtonClick.onbackClick();
        }
    }

    @OnClick(R.id.forward_layout_button)
    public void forwardButtonClick() {
        if (onButtonClick != null) {
            onButtonClick.onForwardClick();
        }
    }

    @OnClick(R.id.set_layout_button)
    public void setButtonClick() {
        if (onButtonClick != null) {
            onButtonClick.onSettingClick();
        }
    }
    private OnButtonClick onButtonClick;

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }
    public interface OnButtonClick {
        void onPlayClick();
        void onbackClick();
        void onForwardClick();
        void onSettingClick();
    }

    private OnSeekProgress onSeekProgress;

    public interface OnSeekProgress {
        void onSeek(int progress);
    }

    public void setSeekProgress(OnSeekProgress onSeekProgress) {
        this.onSeekProgress = onSeekProgress;
    }
    /**
     * time counts chained presses and picks the step size; seekProgress is the target in
     * milliseconds that the next chained press builds on.
     */
    private int time = 0;
    private int seekProgress = 0;

     /**
      * Backward seek. A press for which CheckUtil.isDoubleClick(550) is false resets time and
      * starts from the current position minus 5000. Chained presses grow the step: time 1 to 9
      * subtracts 5000, 10 to 29 subtracts 15000, 30 to 59 subtracts 60000, and 60 on subtracts
      * 180000. Example: at position 120000, a first press targets 115000 and a second chained
      * press targets 110000.
      */
     private void seekLeft() {
        if (exoPlayer != null) {
            if (exoPlayer.getDuration() > 0) {
                if (CheckUtil.isDoubleClick(550)) {
                    time++;
                    if (time < 10) {
                        seekProgress -= 5000;
                    } else if (time < 30) {
                        seekProgress -= 15000;
                    } else if (time < 60) {
                        seekProgress -= 60000;
                    } else {
                        seekProgress -= 60000 * 3;
                    }
                } else {
                    time = 0;
                    seekProgress = (int) (exoPlayer.getCurrentPosition() - 5000);
                }
                seekTo(seekProgress);
            } else {
                // Listener mode: without a positive durations there is no range to clamp to, so
                // the press is ignored.
                if (durations <= 0) {
                    return;
                }

                if (CheckUtil.isDoubleClick(550)) {
                    time++;
                    if (time >= 10){
                        if (time < 30) {
                            seekProgress -= 15000;
                        } else if (time < 60) {
                            seekProgress -= 60000;
                        } else {
                            seekProgress -= 60000 * 3;
                        }
                    }else{
                        seekProgress -= 5000;
                    }

                } else {
                    time = 0;
                    // The start point here is the bar's progress, which updateNew sets to the
                    // player position plus the last offset sent, rather than the raw player
                    // position.
                    seekProgress = sb.getProgress();
                    seekProgress-=5000;
                }
                seekNew(seekProgress);
            }

        } else {
            // IJK path: with no player or a non-positive duration there is nothing to seek.
            if (ijkPlayer == null) {
                return;
            }
            if (ijkPlayer.getDuration() <= 0) {
                return;
            }
            if (CheckUtil.isDoubleClick(550)) {
                time++;
                if (time < 10) {
                    seekProgress -= 5000;
                } else if (time < 30) {
                    seekProgress -= 15000;
                } else if (time < 60) {
                    seekProgress -= 60000;
                } else {
                    seekProgress -= 60000 * 3;
                }
            } else {
                time = 0;
                seekProgress = (int) (ijkPlayer.getCurrentPosition() - 5000);
            }
            seekTo(seekProgress);
        }
    }

    /**
     * Clamps the target into 0..durations and stores it back in seekProgress, so the next chained
     * press starts from the clamped value; with durations 60000, 65000 becomes 60000 and -2000
     * becomes 0.
     */
    private void seekNew(int progress) {
        seekProgress = progress = (int) Math.max(0, Math.min(progress, durations));
        if (onSeekProgress != null) {
            onSeekProgress.onSeek(progress);
            updateNew(progress);
        }
    }

    /**
     * Mirror of seekLeft, adding the same step table instead of subtracting it; targets past the
     * end are clamped later in seekTo or seekNew.
     */
    private void seekRight() {
        if (exoPlayer != null) {
            if (exoPlayer.getDuration() > 0) {
                if (CheckUtil.isDoubleClick(550)) {
                    time++;
                    if (time < 10) {
                        seekProgress += 5000;
                    } else if (time < 30) {
                        seekProgress += 15000;
                    } else if (time < 60) {
                        seekProgress += 60000;
                    } else {
                        seekProgress += 60000 * 3;
                    }
                } else {
                    time = 0;
                    seekProgress = (int) (exoPlayer.getCurrentPosition() + 5000);
                }
                seekTo(seekProgress);
            } else {
                if (durations <= 0) {
                    return;
                }

                if (CheckUtil.isDoubleClick(550)) {
                    time++;
                    if (time >= 10){
                        if (time < 30) {
                            seekProgress += 15000;
                        } else if (time < 60) {
                            seekProgress += 60000;
                        } else {
                            seekProgress += 60000 * 3;
                        }
                    }else{
                        seekProgress += 5000;
                    }

                } else {
                    time = 0;
                    seekProgress = sb.getProgress();
                    seekProgress+=5000;
                }
                seekNew(seekProgress);
            }

        } else {
            if (ijkPlayer == null) {
                return;
            }
            if (ijkPlayer.getDuration() <= 0) {
                return;
            }
            if (CheckUtil.isDoubleClick(550)) {
                time++;
                if (time < 10) {
                    seekProgress += 5000;
                } else if (time < 30) {
                    seekProgress += 15000;
                } else if (time < 60) {
                    seekProgress += 60000;
                } else {
                    seekProgress += 60000 * 3;
                }
            } else {
                time = 0;
                seekProgress = (int) (ijkPlayer.getCurrentPosition() + 5000);
            }
            seekTo(seekProgress);
        }
    }

    /**
     * Moves the bar and elapsed label at once, leaves the player seek to seekTask after 550, and
     * replaces the refresh with one after 600, so repeated presses update the display without
     * seeking the player on every press.
     */
    private void seekTo(final int seekProgress) {
        if (exoPlayer != null) {
            updateTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            }, 600);
            // Clamp to 0..duration; with a 300000 duration, a target of -4000 shows 0 and 310000
            // shows 300000.
            if (seekProgress < 0) {
                sb.setProgress(0);
            } else if (seekProgress > exoPlayer.getDuration()) {
                sb.setProgress((int) exoPlayer.getDuration());
            } else {
                sb.setProgress(seekProgress);
            }
            // Reading the bar back keeps seekProgress equal to the clamped value, so a run of
            // presses cannot drift past either end.
            this.seekProgress = sb.getProgress();
            tvCurrent.setText(formatTime(this.seekProgress));
            seekTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    // Reads the bar when it runs instead of the argument, so it seeks to wherever
                    // later presses left the bar.
                    exoPlayer.seekTo(sb.getProgress());
                }
            }, 550);
        } else {
            if (ijkPlayer == null) {
                return;
            }
            updateTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    updateIJK();
                }
            }, 600);
            if (seekProgress < 0) {
                sb.setProgress(0);
            } else if (seekProgress > ijkPlayer.getDuration()) {
                sb.setProgress((int) ijkPlayer.getDuration());
            } else {
                sb.setProgress(seekProgress);
            }
            this.seekProgress = sb.getProgress();
            tvCurrent.setText(formatTime(this.seekProgress));
            seekTask.cancelAndDelayRun(new Runnable() {
                @Override
                public void run() {
                    ijkPlayer.seekTo(sb.getProgress());
                }
            }, 550);
        }
    }

    /**
     * ExoPlayer refresh: it prefers the player's own duration and falls back to durations; when
     * neither is positive the labels stay unchanged, but the refresh is still re-armed.
     */
    private void update() {
        L.i("current vod position:"+exoPlayer.getCurrentPosition());
        if (exoPlayer != null) {
            if (exoPlayer.getDuration() > 0) {
                sb.setMax((int) exoPlayer.getDuration());
                sb.setProgress((int) exoPlayer.getCurrentPosition());
                // The icon shows pause while playback is requested and play otherwise.
                if (exoPlayer.getPlayWhenReady()) {
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.pause_button));
                } else {
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.play_botton));
                }
                L.i("current channel data:"+exoPlayer.getDuration()+"--"+exoPlayer.getCurrentPosition());
                tvTotal.setText(formatTime(exoPlayer.getDuration()));
                tvCurrent.setText(formatTime(exoPlayer.getCurrentPosition()));
            } else if (durations > 0) {
                sb.setMax((int) durations);
                sb.setProgress((int) exoPlayer.getCurrentPosition());
                if (exoPlayer.getPlayWhenReady()) {
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.pause_button));
                } else {
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.play_botton));
                }
                L.i("current channel data:"+durations+"--"+exoPlayer.getCurrentPosition());
                tvTotal.setText(formatTime(durations));
                tvCurrent.setText(formatTime(exoPlayer.getCurrentPosition()));
            }
        }
        // Re-arming at the end keeps the refresh running until updateTask is cancelled or seekTo
        // replaces it.
        updateTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                update();
            }
        }, 500);
    }

    /**
     * The same refresh for the IJK player, using isPlaying for the icon; a non-positive duration
     * skips the display but keeps the chain going.
     */
    private void updateIJK() {
        if (ijkPlayer != null) {
            if (ijkPlayer.getDuration() > 0) {
                sb.setMax((int) ijkPlayer.getDuration());
                sb.setProgress((int) ijkPlayer.getCurrentPosition());
                if (ijkPlayer.isPlaying()) {
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.pause_button));
                } else {
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.play_botton));
                }
                tvTotal.setText(formatTime(ijkPlayer.getDuration()));
                tvCurrent.setText(formatTime(ijkPlayer.getCurrentPosition()));
            }
        }
        updateTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                updateIJK();
            }
        }, 500);
    }

    /**
     * Listener-mode refresh: the bar and elapsed label show player position plus progress, the
     * offset last sent through onSeek, against a maximum of durations; for example, position 5000
     * and progress 30000 show 35000. The runnable keeps the same progress until a new seek
     * replaces it.
     */
    private void updateNew(final int progress) {
        tvCurrent.setText(formatTime(progress));
        sb.setMax((int) durations);
        sb.setProgress((int) (exoPlayer.getCurrentPosition() + progress));
        if (exoPlayer.getPlayWhenReady()) {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.pause_button));
        } else {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.play_botton));
        }
        L.i("current channel data:"+exoPlayer.getDuration()+"--"+exoPlayer.getCurrentPosition());
        tvTotal.setText(formatTime(durations));
        tvCurrent.setText(formatTime(exoPlayer.getCurrentPosition() + progress));
        updateTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                updateNew(progress);
            }
        }, 500);
    }

    public SeekBar getSb() {
        return sb;
    }

    ExoPlayer exoPlayer;
    AbstractMediaPlayer ijkPlayer;
    private long durations = 0;

    /**
     * Switching to ExoPlayer clears ijkPlayer, stores the fallback length used when the player's
     * duration is not positive, and starts the refresh chain.
     */
    public void setMediaPlayer(SimpleExoPlayer player, long durations) {
        this.exoPlayer = player;
        this.ijkPlayer = null;
        this.durations = durations;
        update();
    }

    public void seekRightD() {
        seekRight();
    }

    public void seekLeftD() {
        seekLeft();
    }

    /**
     * Switching to IJK clears exoPlayer because every method checks exoPlayer first; durations
     * keeps its old value.
     */
    public void setMediaPlayerIJk(AbstractMediaPlayer player){
        this.ijkPlayer = player;
        exoPlayer = null;
        updateIJK();
    }

    /**
     * ExoPlayer toggles the requested play state, and IJK pauses or starts based on isPlaying;
     * with no player nothing happens.
     */
    public void startOrPause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
        } else {
            if (ijkPlayer != null) {
                if (ijkPlayer.isPlaying()) {
                    ijkPlayer.pause();
                } else {
                    ijkPlayer.start();
                }
            }
        }
    }

    /**
     * Key map on ACTION_DOWN: Up from any button focuses the seek bar; Left walks settings to
     * forward to play to back; Right walks back to play to forward to settings; on the focused
     * bar, Left and Right seek. Left and Right are always consumed, even when none of the listed
     * views has focus, while Down and other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (playButton.isFocused() || backButton.isFocused() || forwardButton.isFocused() || setButton.isFocused()) {
                    getFocuse(4);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (setButton.isFocused()) {
                    getFocuse(2);
                } else if (forwardButton.isFocused()) {
                    getFocuse(0);
                } else if (playButton.isFocused()) {
                    getFocuse(1);
                } else if (sb.isFocused()) {
                    L.i("current medioview left");
                    // When CountryUitl.isAr reports true the directions are swapped, so Left seeks
                    // forward and Right seeks back.
                    if (!CountryUitl.isAr(getContext()))
                        seekLeft();
                    else
                        seekRight();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (backButton.isFocused()) {
                    getFocuse(0);
                } else if (playButton.isFocused()) {
                    getFocuse(2);
                }else if (forwardButton.isFocused()) {
                    getFocuse(3);
                } else if (sb.isFocused()) {
                    L.i("current medioview right");
                    if (!CountryUitl.isAr(getContext()))
                        seekRight();
                    else
                        seekLeft();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Index 0 is play, 1 back, 2 forward, 3 settings and 4 the seek bar; other values do nothing.
     * setFocusable comes first because requestFocus does not give focus to a view that is not
     * focusable.
     */
    public void getFocuse(int type) {
        if (type == 0) {
            playButton.setFocusable(true);
            playButton.requestFocus();
        } else if (type == 1) {
            backButton.setFocusable(true);
            backButton.requestFocus();
        } else if (type == 2) {
            forwardButton.setFocusable(true);
            forwardButton.requestFocus();
        } else if (type == 3) {
            setButton.setFocusable(true);
            setButton.requestFocus();
        } else if (type == 4) {
            sb.setFocusable(true);
            sb.requestFocus();
        }
    }

    /**
     * Becomes visible only if one of the players has a positive duration; otherwise the call does
     * nothing. durations is not checked, so listener mode alone does not show the bar.
     */
    public void show() {
        L.i("player: "+exoPlayer+" ijkplayer : "+ijkPlayer);
        if (exoPlayer == null || exoPlayer.getDuration() <= 0) {
            if (ijkPlayer == null || ijkPlayer.getDuration() <= 0) {
                return;
            }
        }
        setVisibility(VISIBLE);
    }

    /**
     * Turns a fractional gesture into a jump of seekLine times the smaller of 200000 and half the
     * duration: 100000 for a 600000 duration with seekLine 0.5, and 25000 for a 100000 duration.
     * Chained calls add to seekProgress; otherwise the jump starts from the current position. An
     * ExoPlayer with no positive duration returns without seeking.
     */
    public void seek(float seekLine){
        L.d("seek "+seekLine);
        int progress;
        int selectTime = 0;
        if (exoPlayer!=null) {
            if (exoPlayer.getDuration() > 0) {
                setVisibility(VISIBLE);
                progress = (int) exoPlayer.getCurrentPosition();
                selectTime = (int) (Math.min(200000L, exoPlayer.getDuration()/2) * seekLine);
                if (CheckUtil.isDoubleClick(550)){
                    seekProgress += selectTime;
                }else{
                    seekProgress = progress + selectTime;
                }
            } else {
                return;
            }
        }else{
            if (ijkPlayer != null && ijkPlayer.getDuration()>0){
                setVisibility(VISIBLE);
                progress = (int) ijkPlayer.getCurrentPosition();
                selectTime = (int) (Math.min(200000L, ijkPlayer.getDuration()/2) * seekLine);
                if (CheckUtil.isDoubleClick(550)){
                    seekProgress += selectTime;
                }else{
                    seekProgress = progress + selectTime;
                }
            }else{
                return;
            }
        }
        seekTo(seekProgress);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the hours field when it is
     * zero: 3725000 gives "01:02:05" and 65000 gives "01:05".
     */
    public String formatTime(long time) {
        int hours = (int) (time / (1000 * 60 * 60));
        int minutes = (int) ((time - hours * 1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((time - hours * 1000 * 3600 - minutes * 1000 * 60) / (1000));
        return hours > 0 ? getText(hours) + ":" + getText(minutes) + ":" + getText(seconds) : getText(minutes) + ":" + getText(seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateTask.cancel();
    }
}
