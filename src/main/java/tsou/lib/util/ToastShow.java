/*
 * Shows short toasts from a string resource or from text; each getInstance call wraps the given
 * context in a new object, and the resource overload resolves the text through that context.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

import tsou.lib.R;

/**
 * Toast提示
 */
public class ToastShow {
	private Context mContext;

	private ToastShow(Context context) {
		mContext = context;
	}

	public static ToastShow getInstance(Context context) {
		return new ToastShow(context);
	}

	/** 无网络提示 */
	public void show() {
		show(R.string.waiting_no_net);
	}

	public void show(int resId) {
		show(mContext.getString(resId));
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
