// Stand-in for the platform that loads the module: what runs a task.
package com.zendenia.core.processor;

import com.zendenia.core.exceptions.AgileException;

public interface IProcessor {

	ProcessorStatus execute() throws AgileException;

	boolean cancel();
}
