/*
 * Singleton pool of three threads over a priority queue. Tasks waiting for a free thread are taken
 * in Task.compareTo order.
 */
package tsou.lib.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 小型线程池，排队的任务按优先级高者先执行
 */
public class TaskManager extends ThreadPoolExecutor {
	private static TaskManager sTaskManager;

	private TaskManager() {
		// Core size equals maximum and the queue has no bound, so at most three tasks run at once
		// and the rest wait. A task that arrives while a thread is free starts at once, without
		// regard to priority. Everything queued must be a Task, because the queue compares its
		// elements.
		super(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
		// Idle threads, core ones included, end after 30 seconds.
		allowCoreThreadTimeOut(true);
	}

	public static synchronized TaskManager getInstance() {
		if (sTaskManager == null) {
			sTaskManager = new TaskManager();
		}
		return sTaskManager;
	}

	public void submit(Task task) {
		execute(task);
	}
}
