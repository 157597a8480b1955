package com.altemex.weilaixiaoqi.model;

/**
 * One row of the guard tab's interaction history as the history view receives it. The history
 * rows themselves are drawn from InteractHistory's DeviceInteractInfo list.
 */
public class InteractMultipleModel {
}
