/*
 * Activity base that gives subclasses the shared network helpers and a one-call request method.
 * request runs the fetch on the high-priority task pool and hands the reply to the callback on the
 * UI thread. Every failure reaches the callback as null.
 */
package tsou.lib.base;

import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 带网络访问工具的Activity基类
 */
public class TsouProtocolActivity extends TsouActivity {
	protected Async mCommonAsyncTask = new Async(this);
	protected ServersPort mServersPort = ServersPort.getInstance();
	protected Protocol mProtocol = Protocol.getInstance(this);
	protected ToastShow mToastShow = ToastShow.getInstance(this);

	/** 接口的回复，请求失败时为null */
	protected interface OnReply {
		void onReply(String reply);
	}

	/** 后台取path的回复，在主线程交给reply */
	protected void request(final String path, final OnReply reply) {
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				String result = null;
				try {
					// Any exception, including the AppException that Protocol throws for a bad
					// status or an I/O error, leaves result null.
					result = mProtocol.getJsonData(path).trim();
				} catch (Exception e) {
				}
				final String r = result;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Always called, exactly once per request, so reply must not be null.
						reply.onReply(r);
					}
				});
			}
		});
	}
}
