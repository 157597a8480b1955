/*
 * Sorts Integer values ascending by subtracting the second from the first.
 */
package com.altemex.weilaixiaoqi.util;

import java.util.Comparator;

public class ComparatorMusic implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		return (int)arg0-(int)arg1;
	}

}
