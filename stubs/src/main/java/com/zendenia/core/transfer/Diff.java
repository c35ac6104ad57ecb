// Stand-in for the platform that loads the module: one difference found between two entities.
package com.zendenia.core.transfer;

public class Diff {

	private final Object oldValue;

	private final Object newValue;

	private final String oldText;

	private final String newText;

	public Diff(Object oldValue, Object newValue, String oldText, String newText) {
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.oldText = oldText;
		this.newText = newText;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public String getOldText() {
		return oldText;
	}

	public String getNewText() {
		return newText;
	}
}
