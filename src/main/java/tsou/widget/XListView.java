/*
 * A ListView with a load-more footer. A load starts from a footer click, from scrolling to the
 * last row, or from startLoadMore. load calls onLoadMore once and sets mLoading, which blocks
 * further loads until the caller ends the load with stopLoadMore or stopLoadMoreEnd. After
 * stopLoadMoreEnd, mEnd blocks loads until startLoadMore or stopLoadMore is called.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;

/**
 * 带"加载更多"底部栏的ListView：滑到底部或点击底部栏时回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mFooterContent, mProgressBar;
	private TextView mHintView;
	private boolean mEnable, mLoading, mEnd;
	/**
	 * mLastTotal is the row count, header and footer included, at the last load triggered by
	 * scrolling.
	 */
	private int mScrollState, mLastTotal;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View footer = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mProgressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnable)
					load();
			}
		});
		// 底部栏不作为列表项，点击不触发OnItemClick
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
		// Set through super so the list tracks its own scrolling. A later setOnScrollListener call
		// from outside replaces this listener and stops loading on scroll.
		super.setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnable = enable;
		// Only the footer's content is hidden; the footer view itself stays attached and is still
		// counted in the item total.
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
		// Keeps the footer in step with the state: a progress bar while loading, the done hint
		// after the end, otherwise the normal hint.
		showFooter(mLoading ? 0 : mEnd ? R.string.xlistview_footer_hint_done : R.string.xlistview_footer_hint_normal);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** 主动开始加载（如列表清空后重新加载） */
	public void startLoadMore() {
		mLoading = mEnd = false;
		load();
	}

	public void stopLoadMore() {
		mLoading = mEnd = false;
		showFooter(R.string.xlistview_footer_hint_normal);
	}

	/** 没有更多数据：不再加载，显示结束提示 */
	public void stopLoadMoreEnd() {
		mLoading = false;
		mEnd = true;
		showFooter(R.string.xlistview_footer_hint_done);
	}

	private void load() {
		// Prevents duplicate onLoadMore calls while a load is running or after the end.
		if (mLoading || mEnd || mListener == null)
			return;
		mLoading = true;
		showFooter(0);
		mListener.onLoadMore();
	}

	/** text为0时显示加载中 */
	private void showFooter(int text) {
		mProgressBar.setVisibility(text == 0 ? VISIBLE : GONE);
		mHintView.setVisibility(text == 0 ? GONE : VISIBLE);
		if (text != 0)
			mHintView.setText(text);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 有数据且最后一项可见时加载；静止时只在条数变化后触发一次，失败后不会反复重试
		if (mEnable && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& (mScrollState != SCROLL_STATE_IDLE || totalItemCount != mLastTotal)) {
			// Example: no headers, one footer and ten data rows give totalItemCount 11. With rows
			// 5 to 10 visible, 5+6 reaches 11 and a load starts. While the list is idle, another
			// onScroll with 11 rows is skipped until the count changes.
			mLastTotal = totalItemCount;
			load();
		}
	}
}
