// Stand-in for the platform that loads the module.
package com.zendenia.core.base;

import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.runtime.AgileEntity;

public interface IBaseMgr {

	/**
	 * Loads the stored entity with the same UUID as the given one.
	 */
	AgileEntity findByUuid(AgileEntity entity) throws AgileException;
}
