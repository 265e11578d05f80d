/*
 * Builds a remote-control settings screen as a horizontal row of panels: a fixed menu on the left
 * and, to its right, the detail panel that the current menu entry creates. Each panel is added
 * both to the settingMain layout and to the containers list in the same order, and onItemSelected
 * relies on the two lining up when it trims both back to the menu before a new panel is added.
 * onKeyDown moves focus between neighbouring containers on LEFT and RIGHT, and sends it to the
 * title on UP when the focused panel is at its top. Factory reset goes through a confirmation
 * dialog that clears the database, shows a result view for two seconds and then opens the login
 * screen.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.VersionUpdateInfo;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.DateUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.widget.AutoStartView;
import com.ixvotix.digitaltvl.widget.ChangeFont;
import com.ixvotix.digitaltvl.widget.Container;
import com.ixvotix.digitaltvl.widget.DaysRemainingView;
import com.ixvotix.digitaltvl.widget.DecodeSetView;
import com.ixvotix.digitaltvl.widget.FontSetView;
import com.ixvotix.digitaltvl.widget.Menu;
import com.ixvotix.digitaltvl.widget.MenuView;
import com.ixvotix.digitaltvl.widget.SoftwareUpdateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SettingLXtreamActivity extends AppCompatActivity {
    /**
     * Panels in left-to-right order, with the menu at index 0; onItemSelected replaces it with a
     * subList view of the previous list.
     */
    private List<Container> containers = new ArrayList<>();
    private Consumer<Throwable> emptyAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            L.e(throwable, "");
        }
    };
    /**
     * Runs the delayed dialog dismissal after a reset; onDestroy clears its pending callbacks so
     * the dismissal and the login jump cannot run after the activity is gone.
     */
    private Handler handler = new Handler();
    @BindView(R.id.setting_main)
    LinearLayout settingMain;
    /**
     * In-flight version-update request, kept so it can be disposed when another menu entry is
     * chosen or the activity is destroyed.
     */
    private Disposable subscription;
    @BindView(R.id.title_layout)
    TextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lxtream);
        // Binding must happen before init, which uses titleTV and settingMain.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        this.titleTV.setText(R.string.setting);
        final MenuView menuView = new MenuView(getApplicationContext());
        List<Menu> menus = new ArrayList<>();
        // List order fixes the positions 0 to 5 that onMenuSelected switches on and that
        // onMenuClick compares with 2, so reordering entries means changing those checks too.
        menus.add(getMenu(R.string.software_update, R.drawable.ic_update_n, R.drawable.ic_update_f, R.drawable.ic_update_f));
        menus.add(getMenu(R.string.days_remaining, R.drawable.ic_days_remaining_n, R.drawable.ic_days_remaining_f, R.drawable.ic_days_remaining_f));
        menus.add(getMenu(R.string.factory_reset, R.drawable.ic_factory_reset_n, R.drawable.ic_factory_reset_f, R.drawable.ic_factory_reset_f));
        menus.add(getMenu(R.string.auto_start, R.drawable.ic_auto_start_n, R.drawable.ic_auto_start_f, R.drawable.ic_auto_start_f));
        menus.add(getMenu(R.string.font_size, R.drawable.ic_font_set_n, R.drawable.ic_font_set_f, R.drawable.ic_font_set_f));
        menus.add(getMenu(R.string.decoder, R.drawable.ic_decoder_n, R.drawable.ic_decoder_f, R.drawable.ic_decoder_f));
        menuView.setMenus(menus, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_width), ViewGroup.LayoutParams.MATCH_PARENT);
        menuView.setLayoutParams(params);
        menuView.setBackground(getResources().getDrawable(R.drawable.setting_left_shape));
        this.settingMain.addView(menuView);
        this.containers.add(menuView);
        menuView.setMenuListener(new MenuView.OnMenuChange() {
            @Override
            public void onMenuSelected(int position) {
                // Trims every panel right of the menu before adding the new one, so moving from
                // font size to decoder replaces the panel instead of stacking it. Position 2 has
                // no case, so selecting factory reset leaves only the menu; that entry acts on
                // click instead.
                SettingLXtreamActivity.this.onItemSelected(SettingLXtreamActivity.this.containers.indexOf(menuView));
                L.i("current menu select " + position);
                switch (position) {
                    case 0:
                        SettingLXtreamActivity.this.addAppUpdateView();
                        return;
                    case 1:
                        SettingLXtreamActivity.this.addDaysRemainingView();
                        return;
                    case 3:
                        SettingLXtreamActivity.this.addAutoStartView();
                        return;
                    case 4:
                        SettingLXtreamActivity.this.addFontSizeSettingView();
                        return;
                    case 5:
                        SettingLXtreamActivity.this.addDecodeSettingView();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onMenuClick(int position) {
                // Factory reset is the only entry handled on click, which opens the confirmation
                // dialog.
                if (position == 2) {
                    SettingLXtreamActivity.this.showFactoryResetDialog();
                }
            }
        });
        // The title listener is set up first, then the first menu entry takes focus so the screen
        // opens on software update.
        setTitleFocus();
        menuView.setFocusedPos(0);
        menuView.getFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing callbacks stops a pending reset dismissal, and disposing the request stops its
        // callbacks from touching a panel that no longer exists.
        this.handler.removeCallbacksAndMessages(null);
        if (this.subscription != null) {
            this.subscription.dispose();
        }
    }

    private void addAppUpdateView() {
        final SoftwareUpdateView v = new SoftwareUpdateView(this);
        // On success the panel shows the returned version info; on error setNomal is called on it.
        // The subscription is stored so onItemSelected and onDestroy can dispose it.
        this.subscription = ApiManager.getVersionUpdateInfo().subscribe(new Consumer<VersionUpdateInfo>() {
            @Override
            public void accept(VersionUpdateInfo versionUpdateInfo) {
                v.showVersionInfo(versionUpdateInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                v.setNomal();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_sub_width), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        v.getBtn().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    SettingLXtreamActivity.this.containers.get(SettingLXtreamActivity.this.containers.size() - 1).resumeFocus();
                }
                return true;
            }
        });
        this.settingMain.addView(v);
        this.containers.add(v);
    }

    private void addAutoStartView() {
        AutoStartView v = new AutoStartView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_sub_width), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        this.settingMain.addView(v);
        this.containers.add(v);
        // Consumes DPAD_DOWN key-down events on the auto-start box so focus does not move down out
        // of it; every other key event is left to the default handling.
        v.getBox().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                return true;
            }
        });
    }

    private void addFontSizeSettingView() {
        FontSetView v = new FontSetView(getApplicationContext());
        v.setOnitemClick(new FontSetView.OnItemClick() {
            @Override
            public void OnClick(int position) {
                // recreate rebuilds this screen so its own views pick up the new size, and the
                // ChangeFont(true) event is posted on the default EventBus for any registered
                // subscribers.
                SettingLXtreamActivity.this.recreate();
                EventBus.getDefault().post(new ChangeFont(true));
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_sub_width), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        this.settingMain.addView(v);
        this.containers.add(v);
    }

    private void addDecodeSettingView() {
        DecodeSetView v = new DecodeSetView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_sub_width), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        this.settingMain.addView(v);
        this.containers.add(v);
    }

    private void addDaysRemainingView() {
        DaysRemainingView v = new DaysRemainingView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_sub_width), ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        // Xtream accounts show the URL and user name on two lines with the expiry formatted by
        // getFormat. Other accounts show the code with either the part of msg before the first
        // "==", passed through DateUtil.UTCFormate, or the whole msg when it has no "==". A msg of
        // exactly "==" splits into an empty array, so no content is set.
        LXtreamLoginEntry lxtream = AccountUtil.getLXtreamEntry();
        if (lxtream.getType().equals("xtream")) {
            v.setContent(lxtream.getUrl() + "\r\n" + lxtream.getUserName(), getFormat(lxtream.getExpireDate()));
        } else {
            String msg = lxtream.getMsg();
            if (msg.contains("==")) {
                String[] msgAry = msg.split("==");
                if (msgAry.length > 0) {
                    v.setContent(lxtream.getCode(), DateUtil.UTCFormate(msgAry[0]));
                }
            } else {
                v.setContent(lxtream.getCode(), lxtream.getMsg());
            }
        }
        this.settingMain.addView(v);
        this.containers.add(v);
    }

    /**
     * Resolves the label string and passes the icon resource ids through unchanged in the order
     * given.
     */
    public Menu getMenu(int nameId, int... icons) {
        return new Menu(getResources().getString(nameId), icons);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            L.i("current setting down");
            // LEFT moves focus to the panel before the focused one; when the menu (index 0) is
            // focused there is nothing to its left and the event falls through to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                View focusChild = this.settingMain.getFocusedChild();
                L.i("current setting left" + focusChild);
                if (focusChild != null && (focusChild instanceof Container)) {
                    L.i("current setting left");
                    Container container = (Container) focusChild;
                    int indext = this.containers.indexOf(container);
                    if (indext > 0) {
                        this.containers.get(indext - 1).resumeFocus();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View focusChild = this.settingMain.getFocusedChild();
                if (focusChild != null && (focusChild instanceof Container)) {
                    Container container = (Container) focusChild;
                    L.i("current setting right " + container);
                    if (container instanceof MenuView) {
                        int indext = this.containers.indexOf(container);
                        // The selected menu entry may have no detail view to move to
                        if (indext + 1 < this.containers.size()) {
                            this.containers.get(indext + 1).getFocus();
                            return true;
                        }
                    }
                }
            } else if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP) {
                event.getKeyCode();
            } else if (this.settingMain.hasFocus()) {
                View focusChild = this.settingMain.getFocusedChild();
                if (focusChild instanceof MenuView) {
                    if (((MenuView) focusChild).getSelection() == 0) {
                        getFocus(0);
                        return true;
                    }
                } else if (focusChild instanceof DecodeSetView) {
                    if (((DecodeSetView) focusChild).getSelection() <= 0) {
                        getFocus(0);
                        return true;
                    }
                } else if (focusChild instanceof FontSetView) {
                    if (((FontSetView) focusChild).getSelection() <= 0) {
                        getFocus(0);
                        return true;
                    }
                } else {
                    getFocus(0);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTitleFocus() {
        // The title shows a highlight background only while it holds focus.
        this.titleTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SettingLXtreamActivity.this.titleTV.setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(SettingLXtreamActivity.this.titleTV, null);
                }
            }
        });
    }

    private void onItemSelected(int index) {
        // With the menu at index 0 and one detail panel, childCount is 2, so removeViews(1, 1)
        // drops the panel and containers becomes subList(0, 1).
        this.settingMain.removeViews(index + 1, (this.settingMain.getChildCount() - index) - 1);
        this.containers = this.containers.subList(0, index + 1);
        // Disposing here keeps a late version-update result from reaching a panel that was just
        // removed.
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
    }

    @OnClick(R.id.title_layout)
    public void onTitleClick() {
        finish();
    }

    /**
     * 0 makes the title focusable and focuses it, 1 focuses the first container if any exists, and
     * any other value does nothing; onKeyDown only passes 0.
     */
    private void getFocus(int pos) {
        if (pos == 0) {
            this.titleTV.setFocusable(true);
            this.titleTV.requestFocus();
        } else if (pos != 1) {
        } else {
            if (this.containers.size() > 0) {
                this.containers.get(0).getFocus();
            }
        }
    }

    /**
     * Finishing after starting login removes this screen, so back from login does not return here.
     */
    private void goToLogin() {
        startActivity(new Intent(getApplicationContext(), LoginXtreamActivity.class));
        finish();
    }

    private void showFactoryResetDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_reset);
        final View btn_yes = dialog.findViewById(R.id.btn_yes);
        View btn_no = dialog.findViewById(R.id.btn_no);
        final View fl_content = dialog.findViewById(R.id.fl_content);
        final View fl_result = dialog.findViewById(R.id.fl_result);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_no:
                        dialog.dismiss();
                        return;
                    case R.id.btn_yes:
                        // Data is cleared at once, then the content view is swapped for the result
                        // view. That visibility is what onDismiss reads to tell a completed reset
                        // from a cancel, and the 2000 ms delay keeps the result on screen before
                        // dismissal.
                        DBManager.clearData();
                        fl_content.setVisibility(View.GONE);
                        fl_result.setVisibility(View.VISIBLE);
                        SettingLXtreamActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();//关闭后由 onDismiss 进入登录
                            }
                        }, 2000);
                        return;
                    default:
                        return;
                }
            }
        };
        btn_no.setOnClickListener(clickListener);
        btn_yes.setOnClickListener(clickListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a completed reset leads to login; dismissing through No or the back key
                // leaves the settings screen open.
                if (fl_result.getVisibility() == View.VISIBLE) {
                    SettingLXtreamActivity.this.goToLogin();
                }
            }
        });
        dialog.show();
    }

    /**
     * Expects seconds since the epoch, optionally followed by "==" and more text. For "60" the
     * value becomes 60000 ms and is formatted in the default time zone. Null, empty or non-digit
     * input such as "-5" or "12a" gives "". Long.parseLong throws NumberFormatException for digit
     * strings beyond the long range.
     */
    private String getFormat(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if (date.contains("==")) {
            date = date.split("==")[0];
        }
        // The second empty check covers input such as "==5", whose part before "==" is empty.
        if (TextUtils.isEmpty(date) || !isNumeric(date)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(date) * 1000));
    }

    /**
     * Returns true for an empty string because the loop never runs; getFormat rules that case out
     * before calling.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both the back icon and the title close this screen.
     */
    @OnClick(R.id.back_icon)
    public void onHeadClick() {
        finish();
    }
}
