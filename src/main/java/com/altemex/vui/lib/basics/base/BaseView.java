/*
 * Empty generic marker interface with a type parameter and no methods.
 */
package com.altemex.vui.lib.basics.base;

public interface BaseView<T> {
}
