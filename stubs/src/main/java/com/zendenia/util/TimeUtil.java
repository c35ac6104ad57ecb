// Stand-in for the platform that loads the module.
package com.zendenia.util;

public class TimeUtil {

	/**
	 * Sleeps; an interrupt ends the sleep early and stays set on the thread.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
