package com.letv.letvshop.util.citychooseutil;

import com.letv.letvshop.bean.entity.SortModelBean;

import java.util.Comparator;

/**
 * Orders cities by their section letter, A to Z, with "#" (names that do not start with a letter)
 * after Z.
 */
public class PinyinComparator implements Comparator<SortModelBean> {
	@Override
	public int compare(SortModelBean o1, SortModelBean o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		}
		if ("#".equals(l1)) {
			return 1;
		}
		if ("#".equals(l2)) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
