/*
 * Runnable that carries a priority; run just calls doTask, and TaskManager's queue sorts waiting
 * tasks by compareTo.
 */
package tsou.lib.task;

/**
 * 后台任务，由TaskManager按优先级执行（数值大的先执行）
 */
public abstract class Task implements Runnable, Comparable<Task> {
	public static final int TASK_PRIORITY_LOW = 1;
	public static final int TASK_PRIORITY_MIDDLE = 5;
	public static final int TASK_PRIORITY_HEIGHT = 10;

	private int mPriority;

	public Task(int priority) {
		mPriority = priority;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	@Override
	public int compareTo(Task another) {
		// A higher priority sorts first: this at 10 against another at 1 gives 1 - 10 = -9. Equal
		// priorities give 0, so their order in the queue is not fixed.
		return another.mPriority - mPriority;
	}
}
