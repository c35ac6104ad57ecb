// Stand-in for the platform that loads the module: marks a getter shown in the property view.
package com.zendenia.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExposedProperty {

	int order();

	/**
	 * The label shown instead of the property's name, when set.
	 */
	String shownField() default "";

	/**
	 * The text shown instead of the property's value, when set.
	 */
	String shownValue() default "";
}
