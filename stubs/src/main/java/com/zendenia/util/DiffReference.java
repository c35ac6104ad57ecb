// Stand-in for the platform that loads the module: marks a getter for the platform's diffs.
package com.zendenia.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DiffReference {
}
