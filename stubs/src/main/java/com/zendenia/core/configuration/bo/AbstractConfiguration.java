// Stand-in for the platform that loads the module.
package com.zendenia.core.configuration.bo;

import com.zendenia.core.base.bo.Obj;

public abstract class AbstractConfiguration extends Obj {
}
