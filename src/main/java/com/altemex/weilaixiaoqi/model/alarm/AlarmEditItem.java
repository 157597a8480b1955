package com.altemex.weilaixiaoqi.model.alarm;

/**
 * One repeat day in the alarm editor: its display name, whether it is picked, and its week code
 * (1-6 Monday-Saturday, 0 Sunday). The repeat popup edits clones, so the editor's list changes
 * only on confirm.
 */
public class AlarmEditItem implements Cloneable {

    private String name;
    private boolean checked;
    private int dayCode;

    public AlarmEditItem(String name, boolean checked, int dayCode) {
        this.name = name;
        this.checked = checked;
        this.dayCode = dayCode;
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
        return new AlarmEditItem(name, checked, dayCode);
    }
}
