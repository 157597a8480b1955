package com.altemex.weilaixiaoqi.model.alarm;

/**
 * A weekday in the alarm's repeat picker: its name, whether it is picked, and its number
 * (1 Monday ... 6 Saturday, 0 Sunday). clone gives the picker a copy to edit.
 */
public class AlarmEditItem implements Cloneable {

    private String name;
    private boolean checked;
    private int day;

    public AlarmEditItem(String name, boolean checked, int day) {
        this.name = name;
        this.checked = checked;
        this.day = day;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public AlarmEditItem clone() {
        return new AlarmEditItem(name, checked, day);
    }
}
