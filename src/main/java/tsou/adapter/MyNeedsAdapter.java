/*
 * Subclass of NeedsAdapter that adds no behaviour; the constructor only forwards the context.
 */
package tsou.adapter;

import android.content.Context;

import tsou.lib.adapter.NeedsAdapter;

public class MyNeedsAdapter extends NeedsAdapter {

	public MyNeedsAdapter(Context context) {
		super(context);
	}
}
