/*
 * Holds three EnmType constants, each built from a numeric code, a display label and a true flag.
 */
package com.zendenia.bobj31ds.enumeration;

import com.zendenia.core.enumeration.EnmType;

public class Enms
{
	public static final EnmType TASK_BOBJ_31DS = new EnmType(1010, "Task Bobj 31Ds", true);

	public static final EnmType CONFIG_BOBJ_31DS = new EnmType(3003, "Config Bobj 31Ds", true);

    public static final EnmType GLOBAL_VAR_BOBJ_31DS = new EnmType(6001, "Global Var Bobj 31Ds", true);
}
