/*
 * Orders SectionModel.Tag objects by ascending getPosition through the difference of positions;
 * other element types fail the cast.
 */
package com.altemex.weilaixiaoqi.util;

import com.altemex.weilaixiaoqi.model.SectionModel;

import java.util.Comparator;

public class ComparatorTag implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		SectionModel.Tag tag1 = (SectionModel.Tag)arg0;
		SectionModel.Tag tag2 = (SectionModel.Tag)arg1;
		return tag1.getPosition() - tag2.getPosition();
	}

}
