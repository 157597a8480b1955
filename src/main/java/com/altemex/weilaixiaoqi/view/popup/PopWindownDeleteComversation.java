/*
 * Declares an empty class with no fields or methods.
 */
package com.altemex.weilaixiaoqi.view.popup;

public class PopWindownDeleteComversation {
}
