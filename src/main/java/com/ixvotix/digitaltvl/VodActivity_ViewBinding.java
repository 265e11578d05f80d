package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.ixvotix.digitaltvl.widget.VodGridView;

public class VodActivity_ViewBinding implements Unbinder {
    private VodActivity target;

    @UiThread
    public VodActivity_ViewBinding(VodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VodActivity_ViewBinding(VodActivity target, View source) {
        this.target = target;
        target.vodList = Utils.findRequiredViewAsType(source, R.id.vod_list, "field 'vodList'", ExpandableListView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEt'", EditText.class);
        target.vodGridView = Utils.findRequiredViewAsType(source, R.id.vod_grid, "field 'vodGridView'", VodGridView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", FlexLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vodList = null;
        target.searchEt = null;
        target.vodGridView = null;
        target.searchLayout = null;
    }
}
