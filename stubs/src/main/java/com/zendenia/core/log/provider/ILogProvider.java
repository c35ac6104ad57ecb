// Stand-in for the platform that loads the module.
package com.zendenia.core.log.provider;

public interface ILogProvider {

	void logBeginMethod(Object... parameters);

	void logReturnValue(Object returnValue);

	void logEndMethod();
}
