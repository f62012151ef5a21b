/*
 * Loads data on the shared TaskManager and reports back on the main thread. Each public method
 * submits a Job. Its work runs on a pool thread and fills a fresh AsyncResult. Then a Runnable
 * posted to the main-looper handler runs done and after it the listener. list is the shared fetch:
 * it GETs a path through Protocol, parses a JSON array with Gson into the given element type, and
 * marks empty replies. Exceptions become result types and are never rethrown, so a non-null
 * listener is called once per job, even on failure.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * 通用异步加载：在TaskManager中取数据，在主线程回调
 */
public class Async {
	private Context mContext;
	/**
	 * Bound to the main looper, so callbacks reach the UI thread whichever thread created this
	 * Async.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public Async(Context context) {
		mContext = context;
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType type, T result, LoadedFrom from);
	}

	public enum LoadedFrom {
		network, cache
	}

	/** 后台执行work，完成后在主线程执行done并回调listener */
	private abstract class Job<T> extends Task {
		/**
		 * One per job, so jobs running at the same time never share a result.
		 */
		final AsyncResult<T> mResult = new AsyncResult<T>();
		private TaskStatusListener<AsyncResult<T>> mListener;

		Job(TaskStatusListener<AsyncResult<T>> listener) {
			super(TASK_PRIORITY_HEIGHT);
			mListener = listener;
			// Every job reports network; nothing in this class sets cache.
			mResult.loadedFrom = LoadedFrom.network;
		}

		abstract void work() throws Exception;

		void done() {
		}

		@Override
		protected void doTask() {
			try {
				work();
			} catch (AppException e) {
				mResult.type = AsyncResult.ResultType.FAILED;
			} catch (Exception e) {
				mResult.type = AsyncResult.ResultType.ERROR;
			}
			// done runs before the listener, so views set in done, as in taskInitAD, are already
			// updated when the listener sees the result.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					done();
					if (mListener != null) {
						mListener.onResult(mResult.type, mResult, mResult.loadedFrom);
					}
				}
			});
		}

		/** 取path的JSON数组，"[]"或没有行时为EMPTY */
		void list(String path, Type type) throws AppException {
			String json = Protocol.getInstance(mContext).getJsonData(path);
			// A blank reply or "[]" skips Gson. That, a JSON null and an empty array all leave
			// list unset and set EMPTY. Otherwise type keeps whatever AsyncResult started with.
			// The element class comes from the type argument, not from T, so callers must pass a
			// TypeToken that matches.
			List<T> list = HelpClass.isEmpty(json) || "[]".equals(json) ? null : new Gson().<List<T>>fromJson(json, type);
			if (list == null || list.isEmpty()) {
				mResult.type = AsyncResult.ResultType.EMPTY;
			} else {
				mResult.list = list;
			}
		}
	}

	/** 栏目列表，url为null时取顶级栏目 */
	public void taskInitChannel(final String url, TaskStatusListener<AsyncResult<ChannelBean>> listener) {
		TaskManager.getInstance().submit(new Job<ChannelBean>(listener) {
			@Override
			void work() throws Exception {
				// A null url loads the top-level channels through Channel_List(null); any other
				// url is used as the path as it is.
				list(url == null ? ServersPort.getInstance().Channel_List(null) : url,
						new TypeToken<ArrayList<ChannelBean>>() {
						}.getType());
			}
		});
	}

	/** 广告：有数据时交给layout显示，否则隐藏layout */
	public void taskInitAD(final ADLayout layout, final String chid, TaskStatusListener<AsyncResult<ADBean>> listener) {
		TaskManager.getInstance().submit(new Job<ADBean>(listener) {
			@Override
			void work() throws Exception {
				list(ServersPort.getInstance().Adv_List(chid), new TypeToken<ArrayList<ADBean>>() {
				}.getType());
			}

			@Override
			void done() {
				// Any result other than SUCCESS, including EMPTY, FAILED and ERROR, hides the
				// layout.
				if (mResult.type == AsyncResult.ResultType.SUCCESS) {
					layout.setDataSource(mResult.list);
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 按类型分页取列表 */
	public void taskGetList(final String chid, final String type, String typeId, final String extra, final int page,
			TaskStatusListener<AsyncResult<TsouBean>> listener) {
		TaskManager.getInstance().submit(new Job<TsouBean>(listener) {
			@Override
			void work() throws Exception {
				// TypeConstant.getListType picks the bean class from type and extra, so one method
				// serves every list kind. AppShareData.userId is read when the job runs, not when
				// it is submitted.
				list(ServersPort.getInstance().Info_List(type, chid, extra, AppShareData.userId, page),
						TypeConstant.getListType(type, extra));
			}
		});
	}

	/** 删除我的评论，logo为评论的类型；服务器返回"1"时SUCCESS */
	public void taskDeleteMyComment(final String logo, final String id, TaskStatusListener<AsyncResult<Integer>> listener) {
		TaskManager.getInstance().submit(new Job<Integer>(listener) {
			@Override
			void work() throws Exception {
				// toInt gives 0 for a non-numeric reply, so only a reply that trims to "1"
				// succeeds; "0" or an error page gives FAILED.
				mResult.t = HelpClass.toInt(Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().Comment_Del(logo, id)));
				if (mResult.t != 1) {
					mResult.type = AsyncResult.ResultType.FAILED;
				}
			}
		});
	}
}
