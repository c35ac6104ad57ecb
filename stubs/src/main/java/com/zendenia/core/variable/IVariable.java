// Stand-in for the platform that loads the module: a text that may hold platform variables.
package com.zendenia.core.variable;

public interface IVariable {

	String expand();

	String getExpand();
}
