// Stand-in for the platform that loads the module: method tracing through java.util.logging, at
// FINER level.
package com.zendenia.util;

import com.zendenia.core.log.provider.ILogProvider;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {

	public static ILogProvider getLogProvider(Class<?> type) {
		final Logger logger = Logger.getLogger(type.getName());
		return new ILogProvider() {
			public void logBeginMethod(Object... parameters) {
				logger.log(Level.FINER, "begin {0}", Arrays.toString(parameters));
			}

			public void logReturnValue(Object returnValue) {
				logger.log(Level.FINER, "return {0}", returnValue);
			}

			public void logEndMethod() {
				logger.finer("end");
			}
		};
	}
}
