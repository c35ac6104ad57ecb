// Stand-in for the platform that loads the module: its registry of managers.
package com.zendenia.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class App {

	private static final Map<Class<?>, Object> mgrs = new ConcurrentHashMap<Class<?>, Object>();

	public static Object getMgrImplementationFromInterface(Class<?> mgrInterface) {
		return mgrs.get(mgrInterface);
	}

	/**
	 * Host's part: registers a manager under the interface it is looked up by.
	 */
	public static void registerMgr(Class<?> mgrInterface, Object implementation) {
		mgrs.put(mgrInterface, implementation);
	}
}
