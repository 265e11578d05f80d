/*
 * Builds a settings screen of six CardItemView tiles inflated from a layout and bound with
 * ButterKnife, and handles its own D-pad navigation among them. Each tile has a fixed index 0–5
 * (language, network, screen, server, app, box), and the same numbering is used by getFocus, the
 * key handler and the click listener. The up/down moves pair index i with i+3, so the tiles form
 * two rows of three. Focus changes swap each tile between a focus shape and a normal shape. Clicks
 * are turned into that index and passed to an ItemClickListener set by the host.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.CountryUitl;

public class SettingsView extends FrameLayout {
    @BindView(R.id.language_setting)
    CardItemView languageSetting;
    @BindView(R.id.network_setting)
    CardItemView networkSetting;
    @BindView(R.id.screen_setting)
    CardItemView screenSetting;
    @BindView(R.id.server_setting)
    CardItemView serverSetting;
    @BindView(R.id.app_setting)
    CardItemView appSetting;
    @BindView(R.id.box_setting)
    CardItemView boxSetting;

    /**
     * Null until setItemClickListener is called; clicks that arrive while it is null are dropped.
     */
    private ItemClickListener clickListener;

    public SettingsView(@NonNull Context context) {
        this(context, null);
    }

    public SettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up the ids among
     * the inflated children. Binding must finish before initView and initListener, which use the
     * bound fields and would throw NullPointerException if they ran first.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.settings_activity, this);
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    private void initListener() {
        languageSetting.setOnFocusChangeListener(focusChangeListener);
        networkSetting.setOnFocusChangeListener(focusChangeListener);
        screenSetting.setOnFocusChangeListener(focusChangeListener);
        serverSetting.setOnFocusChangeListener(focusChangeListener);
        appSetting.setOnFocusChangeListener(focusChangeListener);
        boxSetting.setOnFocusChangeListener(focusChangeListener);

        languageSetting.setOnClickListener(settingClickListener);
        networkSetting.setOnClickListener(settingClickListener);
        screenSetting.setOnClickListener(settingClickListener);
        serverSetting.setOnClickListener(settingClickListener);
        appSetting.setOnClickListener(settingClickListener);
        boxSetting.setOnClickListener(settingClickListener);
    }

    /**
     * Each tile gets an icon, label and white label colour, and starts in the normal shape.
     * setBackground(int) here takes a drawable resource and is CardItemView's own overload.
     * ViewCompat.setBackground(card, null) clears the view's framework background instead, so only
     * the card's own shape shows.
     */
    private void initView() {
        languageSetting.setCardIcon(R.drawable.language);
        languageSetting.setCardNick(R.string.language);
        languageSetting.setNickColor(R.color.white);
        languageSetting.setBackground(R.drawable.inner_setting_normal_shape);
        ViewCompat.setBackground(languageSetting, null);

        networkSetting.setCardIcon(R.drawable.network);
        networkSetting.setCardNick(R.string.network);
        networkSetting.setNickColor(R.color.white);
        networkSetting.setBackground(R.drawable.inner_setting_normal_shape);
        ViewCompat.setBackground(networkSetting, null);

        screenSetting.setCardIcon(R.drawable.tv_setting);
        screenSetting.setCardNick(R.string.more_setting);
        screenSetting.setNickColor(R.color.white);
        screenSetting.setBackground(R.drawable.inner_setting_normal_shape);
        ViewCompat.setBackground(screenSetting, null);

        serverSetting.setCardIcon(R.drawable.server_setting);
        serverSetting.setCardNick(R.string.server_setting);
        serverSetting.setNickColor(R.color.white);
        serverSetting.setBackground(R.drawable.inner_setting_normal_shape);
        ViewCompat.setBackground(serverSetting, null);

        appSetting.setCardIcon(R.drawable.app_center);
        appSetting.setCardNick(R.string.app_center);
        appSetting.setNickColor(R.color.white);
        appSetting.setBackground(R.drawable.inner_setting_normal_shape);
        ViewCompat.setBackground(appSetting, null);

        boxSetting.setCardIcon(R.drawable.about_box);
        boxSetting.setCardNick(R.string.about_box);
        boxSetting.setNickColor(R.color.white);
        boxSetting.setBackground(R.drawable.inner_setting_normal_shape);
        ViewCompat.setBackground(boxSetting, null);
    }

    /**
     * Only ACTION_DOWN events are intercepted. Left, right and up are always consumed here. Down
     * moves focus but then still reaches super.dispatchKeyEvent, as do key releases and other
     * keys.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // When CountryUitl.isAr returns true, the left and right tables swap. Left then
                // steps toward lower indices within a row (2→1→0, 5→4→3).
                if (CountryUitl.isAr(getContext())) {//阿拉伯语与有方向有关
                    if (screenSetting.isFocused()) {
                        getFocus(1);
                        return true;
                    } else if (networkSetting.isFocused()) {
                        getFocus(0);
                        return true;
                    } else if (boxSetting.isFocused()) {
                        getFocus(4);
                        return true;
                    } else if (appSetting.isFocused()) {
                        getFocus(3);
                        return true;
                    } else {
                        return true;
                    }

                } else {
                    // Left steps toward higher indices within a row (0→1→2, 3→4→5). Screen (2) and
                    // box (5) are the row ends: pressing Left there reaches the final else, so the
                    // key is consumed and focus stays put.
                    if (languageSetting.isFocused()) {
                        getFocus(1);
                        return true;
                    } else if (networkSetting.isFocused()) {
                        getFocus(2);
                        return true;
                    } else if (serverSetting.isFocused()) {
                        getFocus(4);
                        return true;
                    } else if (appSetting.isFocused()) {
                        getFocus(5);
                        return true;
                    } else {
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // This is the mirror of the default Left table: 0→1, 1→2, 3→4, 4→5, and the event
                // is consumed at screen and box.
                if (CountryUitl.isAr(getContext())) {
                    if (languageSetting.isFocused()) {
                        getFocus(1);
                        return true;
                    } else if (networkSetting.isFocused()) {
                        getFocus(2);
                        return true;
                    } else if (serverSetting.isFocused()) {
                        getFocus(4);
                        return true;
                    } else if (appSetting.isFocused()) {
                        getFocus(5);
                        return true;
                    } else {
                        return true;

                    }

                } else {
                    // Right steps toward lower indices: 2→1, 1→0, 5→4, 4→3. At language (0) and
                    // server (3) the key is swallowed without moving focus.
                    if (screenSetting.isFocused()) {
                        getFocus(1);
                        return true;
                    } else if (networkSetting.isFocused()) {
                        getFocus(0);
                        return true;
                    } else if (boxSetting.isFocused()) {
                        getFocus(4);
                        return true;
                    } else if (appSetting.isFocused()) {
                        getFocus(3);
                        return true;
                    } else {
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up moves from the bottom row to the tile directly above (3→0, 4→1, 5→2). On the
                // top row nothing moves.
                if (serverSetting.isFocused()) {
                    getFocus(0);
                } else if (appSetting.isFocused()) {
                    getFocus(1);
                } else if (boxSetting.isFocused()) {
                    getFocus(2);
                }
                // Up is consumed even when nothing moved, so the framework never moves focus out
                // of this view upward.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down maps the top row onto the bottom row (0→3, 1→4, 2→5). There is no return
                // here, so the event also falls through to the default dispatch below.
                if (languageSetting.isFocused()) {
                    getFocus(3);
                } else if (networkSetting.isFocused()) {
                    getFocus(4);
                } else if (screenSetting.isFocused()) {
                    getFocus(5);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The index uses the same 0–5 numbering as the click listener. Any value outside that range
     * matches no case and leaves focus unchanged.
     */
    public void getFocus(int selection) {
        switch (selection) {
            case 0:
                // setFocusable(true) comes first because requestFocus returns false and does
                // nothing on a view that is not focusable.
                languageSetting.setFocusable(true);
                languageSetting.requestFocus();
                break;
            case 1:
                networkSetting.setFocusable(true);
                networkSetting.requestFocus();
                break;
            case 2:
                screenSetting.setFocusable(true);
                screenSetting.requestFocus();
                break;
            case 3:
                serverSetting.setFocusable(true);
                serverSetting.requestFocus();
                break;
            case 4:
                appSetting.setFocusable(true);
                appSetting.requestFocus();
                break;
            case 5:
                boxSetting.setFocusable(true);
                boxSetting.requestFocus();
                break;
        }
    }

    /**
     * The tile is found by reference comparison against the six bound fields. For example, a click
     * on appSetting yields selection 4. A view that is not one of them keeps -1.
     */
    View.OnClickListener settingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int selection = -1;
            if (v == languageSetting) {
                selection = 0;
            } else if (v == networkSetting) {
                selection = 1;
            } else if (v == screenSetting) {
                selection = 2;
            } else if (v == serverSetting) {
                selection = 3;
            } else if (v == appSetting) {
                selection = 4;
            } else if (v == boxSetting) {
                selection = 5;
            }
            // The callback runs only for a recognised tile and only when a host listener has been
            // registered.
            if (selection != -1 && clickListener != null) {
                clickListener.onClick(selection);
            }
        }
    };

    /**
     * The focus shape is applied when a tile gains focus, and the normal shape when it loses
     * focus. Since initView starts every tile in the normal shape, only the focused tile shows the
     * focus shape.
     */
    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v == languageSetting) {
                    languageSetting.setBackground(R.drawable.inner_setting_focus_shape);
                } else if (v == networkSetting) {
                    networkSetting.setBackground(R.drawable.inner_setting_focus_shape);
                } else if (v == screenSetting) {
                    screenSetting.setBackground(R.drawable.inner_setting_focus_shape);
                } else if (v == serverSetting) {
                    serverSetting.setBackground(R.drawable.inner_setting_focus_shape);
                } else if (v == appSetting) {
                    appSetting.setBackground(R.drawable.inner_setting_focus_shape);
                } else if (v == boxSetting) {
                    boxSetting.setBackground(R.drawable.inner_setting_focus_shape);
                }
            } else {
                if (v == languageSetting) {
                    languageSetting.setBackground(R.drawable.inner_setting_normal_shape);
                } else if (v == networkSetting) {
                    networkSetting.setBackground(R.drawable.inner_setting_normal_shape);
                } else if (v == screenSetting) {
                    screenSetting.setBackground(R.drawable.inner_setting_normal_shape);
                } else if (v == serverSetting) {
                    serverSetting.setBackground(R.drawable.inner_setting_normal_shape);
                } else if (v == appSetting) {
                    appSetting.setBackground(R.drawable.inner_setting_normal_shape);
                } else if (v == boxSetting) {
                    boxSetting.setBackground(R.drawable.inner_setting_normal_shape);
                }
            }
        }
    };


    /**
     * This replaces any earlier listener. Passing null stops click forwarding.
     */
    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * The callback receives the tile index 0–5 in the same order as getFocus.
     */
    public interface ItemClickListener {
        void onClick(int selection);
    }
}
