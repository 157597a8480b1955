/*
 * Holds one page of interaction history: an error code, a start time, a last-page flag, the
 * entries and a step size. list stays null until set, so check it before iterating.
 */
package com.altemex.kar.device.bean;

import java.util.List;

/**
 * <p>Description  设备互动历史
 * <p>
 *
 */
public class InteractHistory {
    private int err;
    private String startTime;
    /**
     * lastPage defaults to false, so an object never filled in reads as more pages to come.
     */
    private boolean lastPage;
    private List<DeviceInteractInfo> list;
    private int stepSize;


    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public List<DeviceInteractInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInteractInfo> list) {
        this.list = list;
    }

}
