// Stand-in for the platform that loads the module: a text variable; the platform's own variables
// are not rebuilt, so it expands to its text.
package com.zendenia.core.variable;

import java.util.Objects;

public class Variable implements IVariable {

	private String value;

	public Variable() {
	}

	public Variable(String value) {
		this.value = value;
	}

	public String expand() {
		return value;
	}

	public String getExpand() {
		return expand();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Variable && Objects.equals(value, ((Variable) other).value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
