// Stand-in for the platform that loads the module: the base of a task type's processor.
package com.zendenia.core.processor;

import com.zendenia.core.executionUnit.bo.TaskImplementation;

public abstract class TaskProcessor<T extends TaskImplementation> implements IProcessor {

	private final T taskImplementation;

	private final ExecutionLog executionLog = new ExecutionLog();

	public TaskProcessor(T taskImplementation) {
		this.taskImplementation = taskImplementation;
	}

	public T getTaskImplementation() {
		return taskImplementation;
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}

	public static class ExecutionLog {

		private final StringBuilder errors = new StringBuilder();

		public synchronized void appendErrors(String text, String separator) {
			if (errors.length() > 0) errors.append(separator);
			errors.append(text);
		}

		/**
		 * Host's part: the errors appended so far.
		 */
		public synchronized String getErrors() {
			return errors.toString();
		}
	}
}
