// Stand-in for the platform that loads the module: an entry of the platform's object types.
package com.zendenia.core.enumeration;

public class EnmType {

	private final int code;

	private final String label;

	private final boolean enabled;

	public EnmType(int code, String label, boolean enabled) {
		this.code = code;
		this.label = label;
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		return code + " " + label + (enabled ? "" : " (disabled)");
	}
}
