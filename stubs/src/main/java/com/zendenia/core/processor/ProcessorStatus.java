// Stand-in for the platform that loads the module.
package com.zendenia.core.processor;

public enum ProcessorStatus {
	OK
}
