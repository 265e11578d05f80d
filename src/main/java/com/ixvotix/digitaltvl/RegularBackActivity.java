/*
 * Shows the saved regular channel list in a ChannelsFavoriteView, choosing the list from the login
 * entry stored as JSON under "login server type select". An "xtream" entry and type "002" both
 * load DBManager.loadRegularChan. "001" or "004" load Channel rows and "003" loads ChanSUB rows,
 * each only when the entry has a non-empty code. Every path gives the same list to the view and to
 * a click listener that stores the item's title or name under "last_channel" and starts
 * LiveChannelActivity. The D-pad moves focus between the list and the title, and both the title
 * and the back icon close the screen.
 */
package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.ChannelsFavoriteView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RegularBackActivity extends AppCompatActivity {

    @BindView(R.id.regular_view)
    ChannelsFavoriteView regularView;
    @BindView(R.id.title_layout)
    TextView titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_regular);
        // Binding must follow setContentView, because init and onKeyDown assume regularView and
        // titleLayout are non-null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleLayout.setText(getString(R.string.regular_chan));
        // Without a saved entry nothing is loaded, but the title focus listener below is still
        // installed.
        String json = SP.get("login server type select","");
        if(!TextUtils.isEmpty(json)){
            Type type = new TypeToken<LXtreamLoginEntry>() {
            }.getType();
            // Malformed JSON makes fromJson throw uncaught; a JSON null literal yields null, which
            // the next check skips.
            LXtreamLoginEntry xtreamLoginEntry = new Gson().fromJson(json,type);
            if(xtreamLoginEntry !=null && xtreamLoginEntry.getType() !=null){
                // "xtream" is tested before the code check, so it loads data even with an empty
                // code, whereas every other type needs a non-empty code.
                if(xtreamLoginEntry.getType().equals("xtream") ){
                    getXtreamChanData(xtreamLoginEntry);
                }else if(!TextUtils.isEmpty(xtreamLoginEntry.getCode())){
                    checkEnterCode(xtreamLoginEntry.getType());
                }
            }
        }
        titleLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    v.setBackgroundResource(R.drawable.item_xtream_bg_s);
                else
                    ViewCompat.setBackground(v, null);
            }
        });
    }

    /**
     * Unknown type codes match no branch, so the view stays empty with no click listener.
     */
    private void checkEnterCode(String type) {
        if(type.equals("001") || type.equals("004")){
            List<Channel> regularChats = DBManager.loadRegularChannels();
            regularView.setChannel(regularChats);
            setListener(regularChats);
        }else if(type.equals("003")){
            List<ChanSUB> regularChats = DBManager.loadRegularChanSUB();
            regularView.setChanSUBs(regularChats);
            setChanSUBListener(regularChats);
        }else if(type.equals("002")){
            List<Chan> regularChats = DBManager.loadRegularChan();
            regularView.setChans(regularChats);
            setChanListener(regularChats);
        }
    }

    private void getXtreamChanData(LXtreamLoginEntry xtreamLoginEntry) {
        // Shows the same list as type "002" in checkEnterCode.
        List<Chan> regularChats = DBManager.loadRegularChan();
        regularView.setChans(regularChats);
        setChanListener(regularChats);
    }

    private void setChanListener(final List<Chan> chans) {
        regularView.setOnAction(new ChannelsFavoriteView.OnAction() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list handed to setChans, so the view's item order
                // must match it; LiveChannelActivity receives no extras, only the stored
                // "last_channel" value.
                SP.put("last_channel", chans.get(position).channelTitle);
                Intent intent = new Intent(RegularBackActivity.this, LiveChannelActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    private void setChanSUBListener(final List<ChanSUB> channels) {
        regularView.setOnAction(new ChannelsFavoriteView.OnAction() {
            @Override
            public void onItemClick(int position) {
                // ChanSUB and Chan entries both store channelTitle, while Channel entries store
                // name, all under the one "last_channel" key.
                SP.put("last_channel", channels.get(position).channelTitle);
                Intent intent = new Intent(RegularBackActivity.this, LiveChannelActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    private void setListener(final List<Channel> channels) {
        regularView.setOnAction(new ChannelsFavoriteView.OnAction() {
            @Override
            public void onItemClick(int position) {
                SP.put("last_channel", channels.get(position).name);
                Intent intent = new Intent(RegularBackActivity.this, LiveChannelActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // UP is consumed only while focus is inside the list and moves focus to the title;
                // otherwise it falls through to default handling.
                if (regularView.hasFocus()) {
                    titleLayout.setFocusable(true);
                    titleLayout.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN from the title asks the list to take focus through getCircleFocus and still
                // passes the key on to super.
                if (titleLayout.isFocused())
                    regularView.getCircleFocus();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both the back icon and a click on the title close the activity.
     */
    @OnClick(R.id.back_icon)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.title_layout)
    public void onTitleClick() {
        RegularBackActivity.this.finish();
    }
}
