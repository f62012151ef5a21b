/*
 * Subclass of NewsListAdapter that adds no behaviour; the constructor only forwards the context.
 */
package tsou.adapter;

import android.content.Context;

import tsou.lib.adapter.NewsListAdapter;

public class MyNewsAdapter extends NewsListAdapter {

	public MyNewsAdapter(Context context) {
		super(context);
	}
}
