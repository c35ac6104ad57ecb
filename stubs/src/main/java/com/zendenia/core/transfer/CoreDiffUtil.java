// Stand-in for the platform that loads the module: records the differences of two entities.
package com.zendenia.core.transfer;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CoreDiffUtil {

	public static void diff(String name, Set<String> filter, Map<String, Diff> map, Object oldValue, Object newValue) {
		diff(name, filter, map, oldValue, newValue, String.valueOf(oldValue), String.valueOf(newValue));
	}

	/**
	 * Records a Diff under the name when the filter is null or holds the name, and the values
	 * differ.
	 */
	public static void diff(String name, Set<String> filter, Map<String, Diff> map, Object oldValue, Object newValue,
			String oldText, String newText) {
		if ((filter == null || filter.contains(name)) && !Objects.equals(oldValue, newValue)) {
			map.put(name, new Diff(oldValue, newValue, oldText, newText));
		}
	}
}
