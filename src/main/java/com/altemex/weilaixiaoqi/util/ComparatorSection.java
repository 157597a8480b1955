/*
 * Orders SectionModel objects by ascending getPosition, returning the difference of the two
 * positions; any other element type fails the cast.
 */
package com.altemex.weilaixiaoqi.util;

import com.altemex.weilaixiaoqi.model.SectionModel;

import java.util.Comparator;

public class ComparatorSection implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		SectionModel sectionModel1 = (SectionModel)arg0;
		SectionModel sectionModel2 = (SectionModel)arg1;
		return sectionModel1.getPosition() - sectionModel2.getPosition();
	}

}
