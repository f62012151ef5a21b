/*
 * Base list adapter that keeps one growing list of beans, paged from page 1. Each refresh appends
 * a page and moves the page counter on. clear empties the list, goes back to page 1 and raises a
 * clear counter. A caller can read that counter before a request and compare it when the reply
 * arrives, to drop replies that belong to a list that has since been cleared. The adapter is also
 * its own click listener: a view tagged with a bean opens a screen through Skip.
 */
package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;

/**
 * Adapter基类：分页数据（页码从1开始），点击带Bean标签的View时跳转
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements View.OnClickListener {
	protected Context mContext;
	protected List<T> mData;
	/**
	 * Passed to the content screen on click; both stay null until setType is called.
	 */
	protected String mType, mTypeID;
	private int mPageIndex = 1;
	private int mClearCount;

	public TsouAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		mData = list;
	}

	public TsouAdapter<T> setType(String type, String typeId) {
		mType = type;
		mTypeID = typeId;
		return this;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/** n个一行时的行数 */
	public int getCountX(int n) {
		// Ceiling division: 23 items at 4 per row gives (23 + 3) / 4 = 6 rows. n must not be 0.
		return (mData.size() + n - 1) / n;
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 追加一页数据 */
	public void refresh(List<? extends T> list) {
		mData.addAll(list);
		// After a refresh the counter names the next page to fetch: it is 2 after the first page
		// arrives.
		mPageIndex++;
		notifyDataSetChanged();
	}

	/** 清空数据，从第一页重新开始 */
	public void clear() {
		mData.clear();
		mPageIndex = 1;
		// Only ever grows, so an older reply can tell that the list was cleared after its request
		// went out.
		mClearCount++;
		notifyDataSetChanged();
	}

	/** clear() 的次数：请求发出后又清空过，它的回复就不再属于这个列表 */
	public int getClearCount() {
		return mClearCount;
	}

	public List<T> getList() {
		return mData;
	}

	/** 下一次要取的页码 */
	public int getPageIndex() {
		return mPageIndex;
	}

	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// A ChannelBean tag opens a list screen and any other TsouBean tag opens a content screen;
		// any other tag, or no tag, does nothing.
		Object obj = v.getTag();
		if (obj instanceof ChannelBean) {
			new Skip(mContext).skipToListActivity((ChannelBean) obj);
		} else if (obj instanceof TsouBean) {
			new Skip(mContext).skipToContentActivity(mType, mTypeID, (TsouBean) obj);
		}
	}
}
