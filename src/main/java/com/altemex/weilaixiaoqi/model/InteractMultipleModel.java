package com.altemex.weilaixiaoqi.model;

/**
 * A row of the guard tab's interaction history list.
 */
public class InteractMultipleModel {
}
