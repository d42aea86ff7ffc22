/*
 * Holds one lazily created, shared fixed-size thread pool; getInstance is synchronized so
 * concurrent first calls still build a single instance, and execute hands each task to the pool's
 * below-normal-priority worker threads.
 */
package com.zalsabex.cosmic.device.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorController
{
	private static ExecutorController instance = null;
	private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
	private ExecutorService executorService;

	static {
		// Leaves two cores free but never drops below one thread: 8 cores give 6 threads, while 2
		// or fewer give 1.
		NUMBER_OF_CORES = Math.max(NUMBER_OF_CORES - 2, 1);
	}

	public static synchronized ExecutorController getInstance() {
		if (instance == null) {
			instance = new ExecutorController();
		}

		return instance;
	}

	public void execute(Runnable runnable) {
		executorService.execute(runnable);
	}

	private ExecutorController() {
		// Priority 2 is below Thread.NORM_PRIORITY (5), so the workers run under normal-priority
		// threads such as the UI thread.
		executorService = Executors.newFixedThreadPool(NUMBER_OF_CORES, new ProcessPriorityThreadFactory(2));
	}

	private static final class ProcessPriorityThreadFactory implements ThreadFactory {

		private static volatile int num = 0;

		private final int threadPriority;

		public ProcessPriorityThreadFactory (int threadPriority) {
			this.threadPriority = threadPriority;
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			thread.setName("WorkThread - " + ++num);
			thread.setPriority(threadPriority);
			return thread;
		}
	}

}
