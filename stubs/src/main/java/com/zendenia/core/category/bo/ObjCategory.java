// Stand-in for the platform that loads the module.
package com.zendenia.core.category.bo;

public class ObjCategory {
}
