package com.ixvotix.digitaltvl.widget;

// EventBus event: the font size was changed in the settings
public class ChangeFont {

    private boolean change;

    public ChangeFont(boolean change) {
        this.change = change;
    }

    public boolean getChange() {
        return change;
    }
}
