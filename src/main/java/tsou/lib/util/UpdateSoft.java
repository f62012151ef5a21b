/*
 * Checks the server for a newer build and offers a download. UpdateSoftware fetches the version
 * list off the main thread and keeps the first entry only when its vercode is above the local code
 * read at construction. onPostExecute turns a non-null result into a dialog whose confirm button
 * opens the entry's url with ACTION_VIEW.
 */
package tsou.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.protocol.Protocol;

/**
 * 软件更新
 */
public class UpdateSoft {

	/** 取服务器最新版本，比本地versionCode新时提示下载 */
	public static class UpdateSoftware extends AsyncTask<Void, Void, Ver_AndroidBean> {
		private Activity mActivity;
		private int mVersionCode;

		public UpdateSoftware(Activity activity) {
			mActivity = activity;
			// The integer version of the installed app, compared against the server's vercode.
			mVersionCode = Utils.getAppVersionName(activity);
		}

		@Override
		protected Ver_AndroidBean doInBackground(Void... params) {
			try {
				String json = Protocol.getInstance(mActivity).getJsonData(ServersPort.getInstance().Ver_Android());
				List<Ver_AndroidBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<Ver_AndroidBean>>() {
				}.getType());
				// Only the first entry counts. With a local 11, server vercode "12" returns the
				// entry, while "11" returns null and no dialog appears.
				if (list != null && list.size() > 0
						&& HelpClass.toInt(list.get(0).getVercode()) > mVersionCode) {
					return list.get(0);
				}
			} catch (Exception e) {
				// Network or parse failures end as null, which onPostExecute treats the same as no
				// update.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Ver_AndroidBean bean) {
			if (bean == null || mActivity.isFinishing()) {
				return;
			}
			// 嵌在ActivityGroup里的Activity须用顶层Activity弹窗
			Activity activity = mActivity;
			// A top-level activity has no parent, so the loop stops at the outermost one.
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			new AlertDialog.Builder(activity).setTitle(R.string.software_update)
					.setMessage("发现新版本 V" + bean.getVername() + "\n" + (bean.getDes() == null ? "" : bean.getDes()))
					.setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The viewer is launched from the original activity, not the top-level
							// one that owns the dialog.
							mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
						}
					}).setNegativeButton(R.string.cancel, null).show();
		}
	}
}
