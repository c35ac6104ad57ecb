// Stand-in for the platform that loads the module.
package com.zendenia.core.executionUnit;

public interface IExecutionUnitMgr {
}
