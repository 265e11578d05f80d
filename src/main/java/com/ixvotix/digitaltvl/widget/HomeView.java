/*
 * A TV home screen built as a FrameLayout: it inflates a layout holding a video tile, an ad
 * VideoView and six cards, styles the cards, and drives focus, clicks and D-pad moves between
 * them. One focus listener animates each card and swaps its drawable, and one click listener turns
 * a tile into an index from 0 (video) to 6 (settings) before passing it to OnItemClick.
 * dispatchKeyEvent handles the remote keys itself, treating cards 1–3 and 4–6 as two rows and
 * mirroring left and right when CountryUitl.isAr is true. The position field is shared by the
 * click path, getFocus and getPosition.
 */
package com.ixvotix.digitaltvl.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.L;

public class HomeView extends FrameLayout {
    /**
     * Stays -1 until a click with a listener set, or a getFocus call, stores an index.
     */
    private int position = -1;
    /**
     * While this is null, clicks are ignored and position is left unchanged.
     */
    private OnItemClick onItemClick;

    /**
     * Made visible only while the video tile holds focus, and hidden again when it loses focus.
     */
    @BindView(R.id.video_bgd)
    TextView videoBG;
    @BindView(R.id.video_item)
    VideoItemView videoView;
    @BindView(R.id.ad_layout)
    VideoView adView;
    @BindView(R.id.live_item)
    CardItemView liveView;
    @BindView(R.id.vod_item)
    CardItemView vodView;
    @BindView(R.id.favorite_item)
    CardItemView favoriteView;
    @BindView(R.id.app_item)
    CardItemView appView;
    @BindView(R.id.game_item)
    CardItemView gameView;
    @BindView(R.id.setting_item)
    CardItemView settingView;

    public HomeView(@NonNull Context context) {
        this(context, null);
    }

    public HomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once per instance whichever constructor
     * the framework or code uses.
     */
    public HomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The layout is inflated into this view before ButterKnife.bind because the bound ids
        // exist only in the inflated children; setItems and setListener then depend on those
        // fields.
        LayoutInflater.from(getContext()).inflate(R.layout.home_view, this);
        ButterKnife.bind(this);
        setItems();
        setListener();
    }

    private void setItems() {
        // Each tile gets its resting drawable through its own int-resource setter, then
        // ViewCompat.setBackground sets the outer view's background to null; the same pair repeats
        // for every card.
        videoView.setBackground(R.drawable.video_normal_shape);
        ViewCompat.setBackground(videoView, null);
        // Each card is set up with resource ids in the same order: icon, label string, label
        // color, label shadow color, resting drawable.
        liveView.setCardIcon(R.drawable.live_card_icon);
        liveView.setCardNick(R.string.live);
        liveView.setNickColor(R.color.live_tv_color);
        liveView.setTvShadow(R.color.live_shadow_color);
        liveView.setBackground(R.drawable.live_normal_shape);
        ViewCompat.setBackground(liveView,null);

        vodView.setCardIcon(R.drawable.vod_card_icon);
        vodView.setCardNick(R.string.vod);
        vodView.setNickColor(R.color.vod_tv_color);
        vodView.setTvShadow(R.color.vod_shadow_color);
        vodView.setBackground(R.drawable.vod_normal_shape);
        ViewCompat.setBackground(vodView,null);

        favoriteView.setCardIcon(R.drawable.favorite_card_icon);
        favoriteView.setCardNick(R.string.favorite);
        favoriteView.setNickColor(R.color.favorite_tv_color);
        favoriteView.setTvShadow(R.color.favorite_shadow_color);
        favoriteView.setBackground(R.drawable.favorite_normal_shape);
        ViewCompat.setBackground(favoriteView,null);

        appView.setCardIcon(R.drawable.app_card_icon);
        appView.setCardNick(R.string.app);
        appView.setNickColor(R.color.app_tv_color);
        appView.setTvShadow(R.color.app_shadow_color);
        appView.setBackground(R.drawable.app_normal_shape);
        ViewCompat.setBackground(appView,null);

        gameView.setCardIcon(R.drawable.game_card_icon);
        gameView.setCardNick(R.string.game);
        gameView.setNickColor(R.color.game_tv_color);
        gameView.setTvShadow(R.color.game_shadow_color);
        gameView.setBackground(R.drawable.game_normal_shape);
        ViewCompat.setBackground(gameView,null);

        settingView.setCardIcon(R.drawable.setting_card_icon);
        settingView.setCardNick(R.string.setting);
        settingView.setNickColor(R.color.setting_tv_color);
        settingView.setTvShadow(R.color.setting_shadow_color);
        settingView.setBackground(R.drawable.setting_normal_shape);
        ViewCompat.setBackground(settingView,null);
    }

    public VideoItemView getVideoView() {
        return videoView;
    }

    private void setListener() {
        // One listener serves all seven tiles and picks the branch by comparing the view with each
        // bound field.
        OnFocusChangeListener focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (v == videoView) {
                        // The video tile is not animated; focus only shows its backdrop.
                        videoBG.setVisibility(VISIBLE);
                    } else if (v == liveView) {
                        // Cards 1–3 lift by a sixth of their own height, measured from their
                        // current y; a card at y=200 with height 300 moves to 150.
                        currentToTopAnim(liveView, getTopPosition(liveView), R.drawable.live_focuse_shape);

                    } else if (v == vodView) {
                        currentToTopAnim(vodView, getTopPosition(vodView), R.drawable.vod_focus_shape);
                    } else if (v == favoriteView) {
                        currentToTopAnim(favoriteView, getTopPosition(favoriteView), R.drawable.favorite_focuse_shape);
                    } else if (v == appView) {
                        // Cards 4–6 drop by a sixth of their height instead, so a card at y=500
                        // with height 300 moves to 550.
                        currentToTopAnim(appView, getBottomPosition(appView), R.drawable.app_focuse_shape);
                    } else if (v == gameView) {
                        currentToTopAnim(gameView, getBottomPosition(gameView), R.drawable.game_focus_shape);
                    } else if (v == settingView) {
                        currentToTopAnim(settingView, getBottomPosition(settingView), R.drawable.setting_focus_shape);
                    }
                } else {
                    if (v == videoView)
                        videoBG.setVisibility(GONE);
                    else if (v == liveView) {
                        // On blur, cards 1–3 return to the video tile's y rather than to their y
                        // before focus, so their resting row lines up with the top edge of the
                        // video tile.
                        topToNomailPosition(liveView, getNomailPosition(liveView), R.drawable.live_normal_shape);
                    } else if (v == vodView) {
                        topToNomailPosition(vodView, getNomailPosition(vodView), R.drawable.vod_normal_shape);
                    } else if (v == favoriteView) {
                        topToNomailPosition(favoriteView, getNomailPosition(favoriteView), R.drawable.favorite_normal_shape);
                    } else if (v == appView) {
                        // Cards 4–6 return to videoView.y + videoView.height − card height; with
                        // the video at y=100 and height 600 and a card of height 300, that gives
                        // 400, so the card's bottom lines up with the video's bottom.
                        topToNomailPosition(appView, getBottomNomailPosition(appView), R.drawable.app_normal_shape);
                    } else if (v == gameView) {
                        topToNomailPosition(gameView, getBottomNomailPosition(gameView), R.drawable.game_normal_shape);
                    } else if (v == settingView) {
                        topToNomailPosition(settingView, getBottomNomailPosition(settingView), R.drawable.setting_normal_shape);
                    }
                }
            }
        };
        // The indices set here match those read by getFocus and by dispatchKeyEvent.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {

                    if (v == videoView) {
                        position = 0;
                    } else if (v == liveView) {
                        position = 1;
                    } else if (v == vodView) {
                        position = 2;
                    } else if (v == favoriteView) {
                        position = 3;
                    } else if (v == appView) {
                        position = 4;
                    } else if (v == gameView) {
                        position = 5;
                    } else if (v == settingView) {
                        position = 6;
                    }
                    // position is written before the callback runs, so getPosition called inside
                    // the callback already returns the clicked index.
                    onItemClick.OnClick(position);
                }
            }
        };
        // The same two listener instances go on all seven tiles, so any new tile needs a branch in
        // both listeners as well as a line here.
        videoView.setOnFocusChangeListener(focusListener);
        liveView.setOnFocusChangeListener(focusListener);
        vodView.setOnFocusChangeListener(focusListener);
        favoriteView.setOnFocusChangeListener(focusListener);
        appView.setOnFocusChangeListener(focusListener);
        gameView.setOnFocusChangeListener(focusListener);
        settingView.setOnFocusChangeListener(focusListener);

        videoView.setOnClickListener(clickListener);
        liveView.setOnClickListener(clickListener);
        vodView.setOnClickListener(clickListener);
        favoriteView.setOnClickListener(clickListener);
        appView.setOnClickListener(clickListener);
        gameView.setOnClickListener(clickListener);
        settingView.setOnClickListener(clickListener);
    }

    /**
     * Sets the drawable and then shrinks the tile from 1.03 back to 1 on both axes over 300 ms,
     * without moving it.
     */
    public void currentToSmaill(VideoItemView view, int drawable) {
        view.setBackground(drawable);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.03f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.03f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        set.setDuration(300);
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    /**
     * The reverse of currentToSmaill: the tile grows from 1 to 1.03 on both axes over 300 ms.
     */
    public void currentTobig(VideoItemView view, int drawable) {
        view.setBackground(drawable);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.03f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.03f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        set.setDuration(300);
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    /**
     * Given only one value, the "y" animator starts from the view's current y, so a card that is
     * still moving starts from its current place; the move and both scale animators run together
     * for 300 ms.
     */
    public void currentToTopAnim(CardItemView view, PointF top, int background) {
        view.setBackground(background);
        ObjectAnimator animatorMove = ObjectAnimator.ofFloat(view, "y", top.y);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.03f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.03f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.setDuration(300);
        set.playTogether(animatorMove, animatorX, animatorY);
        set.start();
    }

    /**
     * The inverse of currentToTopAnim: it slides to the given y and scales from 1.03 back to 1
     * over 300 ms.
     */
    public void topToNomailPosition(CardItemView view, PointF nomailPos, int background) {
        view.setBackground(background);
        ObjectAnimator animatorMove = ObjectAnimator.ofFloat(view, "y", nomailPos.y);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.03f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.03f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
        set.setDuration(300);
        set.playTogether(animatorMove, animatorX, animatorY);
        set.start();
    }

    /**
     * Takes y from one card and the height offset from another, so one card can be placed relative
     * to a second card's size.
     */
    private PointF getSmailTopPosition(CardItemView whichCard, CardItemView item) {
        PointF pointF = new PointF();
        // getHeight() / 6 is integer division, so a height of 301 gives an offset of 50, not
        // 50.17.
        pointF.y = whichCard.getY() - item.getHeight() / 6;
        pointF.x = whichCard.getX();
        return pointF;
    }

    private PointF getTopPosition(CardItemView v) {
        PointF pointF = new PointF();
        // The target is computed from the live y, so it depends on where the card sits when focus
        // arrives.
        pointF.y = v.getY() - v.getHeight() / 6;
        pointF.x = v.getX();
        return pointF;
    }

    private PointF getBottomPosition(CardItemView v) {
        PointF pointF = new PointF();
        pointF.y = v.getY() + v.getHeight() / 6;
        pointF.x = v.getX();
        return pointF;
    }

    /**
     * The animators read only y from these points; x just carries the card's current x.
     */
    private PointF getNomailPosition(CardItemView v) {
        PointF pointF = new PointF();
        pointF.y = videoView.getY();
        pointF.x = v.getX();
        return pointF;
    }

    private PointF getBottomNomailPosition(CardItemView view) {
        PointF pointF = new PointF();
        // This needs the video tile to be laid out; before layout, getHeight() returns 0 for both
        // views.
        pointF.y = videoView.getY() + videoView.getHeight() - view.getHeight();
        pointF.x = view.getX();
        return pointF;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    /**
     * Receives the tile index: 0 is the video tile, 1–3 are live, vod and favorite, and 4–6 are
     * app, game and settings.
     */
    public interface OnItemClick {
        void OnClick(int position);
    }

    /**
     * Returns the last index set by a click or by getFocus, or -1 if neither has happened.
     */
    public int getPosition() {
        return position;
    }

    /**
     * position is stored before the range check, so a value outside 0–6 changes getPosition while
     * no tile gets focus.
     */
    public void getFocus(int position) {
        this.position = position;
        if (position == 0) {
            // The tile is made focusable first because requestFocus does nothing on a view that
            // cannot take focus; a successful request then fires the focus listener and its
            // animations.
            videoView.setFocusable(true);
            videoView.requestFocus();
        } else if (position == 1) {
            liveView.setFocusable(true);
            liveView.requestFocus();
        } else if (position == 2) {
            vodView.setFocusable(true);
            vodView.requestFocus();
        } else if (position == 3) {
            favoriteView.setFocusable(true);
            favoriteView.requestFocus();
        } else if (position == 4) {
            appView.setFocusable(true);
            appView.requestFocus();
        } else if (position == 5) {
            gameView.setFocusable(true);
            gameView.requestFocus();
        } else if (position == 6) {
            settingView.setFocusable(true);
            settingView.requestFocus();
        }

    }

    /**
     * Only ACTION_DOWN is handled; returning true consumes the key so the framework's own focus
     * search does not also move focus, while every other case falls through to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down moves 1→4, 2→5 and 3→6; the video tile and cards 4–6 fall through to
                // default handling.
                if (liveView.isFocused()) {
                    getFocus(4);
                    return true;
                } else if (vodView.isFocused()) {
                    getFocus(5);
                    return true;
                } else if (favoriteView.isFocused()) {
                    getFocus(6);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up is the mirror of down: 4→1, 5→2, 6→3.
                if (appView.isFocused()) {
                    getFocus(1);
                    return true;
                } else if (gameView.isFocused()) {
                    getFocus(2);
                    return true;
                } else if (settingView.isFocused()) {
                    getFocus(3);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("homeview left");
                // Right-to-left layouts mirror the horizontal navigation
                if (!CountryUitl.isAr(getContext())) {
                    // Left moves 1→0, 2→1, 3→2, 6→5, 5→4, and 4→0 (app goes to the video tile);
                    // from the video tile the key falls through.
                    if (liveView.isFocused()) {
                        getFocus(0);
                        return true;
                    } else if (vodView.isFocused()) {
                        getFocus(1);
                        return true;
                    } else if (favoriteView.isFocused()) {
                        getFocus(2);
                        return true;
                    } else if (settingView.isFocused()) {
                        getFocus(5);
                        return true;
                    } else if (gameView.isFocused()) {
                        getFocus(4);
                        return true;
                    } else if (appView.isFocused()) {
                        getFocus(0);
                        return true;
                    }
                } else {
                    // When CountryUitl.isAr is true, left follows the non-mirrored right mapping,
                    // and the key is consumed even when favorite or settings has focus and nothing
                    // moves.
                    if (videoView.isFocused()) {
                        getFocus(1);
                    } else if (liveView.isFocused()) {
                        getFocus(2);
                    } else if (vodView.isFocused()) {
                        getFocus(3);
                    } else if (appView.isFocused()) {
                        getFocus(5);
                    } else if (gameView.isFocused()) {
                        getFocus(6);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("homeview right");
                // Right moves 0→1, 1→2, 2→3, 4→5 and 5→6; from favorite or settings the key falls
                // through to super.
                if (!CountryUitl.isAr(getContext())) {
                    if (videoView.isFocused()) {
                        getFocus(1);
                        return true;
                    } else if (liveView.isFocused()) {
                        getFocus(2);
                        return true;
                    } else if (vodView.isFocused()) {
                        getFocus(3);
                        return true;
                    } else if (appView.isFocused()) {
                        getFocus(5);
                        return true;
                    } else if (gameView.isFocused()) {
                        getFocus(6);
                        return true;
                    }
                } else {
                    // The mirrored right follows the non-mirrored left mapping, including 4→0, and
                    // always consumes the key, so right on the video tile does nothing.
                    if (favoriteView.isFocused()) {
                        getFocus(2);
                    } else if (vodView.isFocused()) {
                        getFocus(1);
                    } else if (liveView.isFocused()) {
                        getFocus(0);
                    } else if (settingView.isFocused()) {
                        getFocus(5);
                    } else if (gameView.isFocused()) {
                        getFocus(4);
                    } else if (appView.isFocused()) {
                        getFocus(0);
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hands out the bound ad VideoView; nothing in this class starts, stops or shows it.
     */
    public VideoView getAdView() {
        return adView;
    }

    interface OnAnimEnd {
        void end();
    }

}
