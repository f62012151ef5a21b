/*
 * Switches between the loading panel and the content it wraps, and on failure turns the panel into
 * a retry button. A caller registers an OnLoadListener, which starts the first load at once, and
 * then reports onLoadSuccess or onLoadFailed. A tap after a failure shows the progress bar again
 * and calls the listener once more.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import tsou.lib.R;

public class LoadView extends ViewSwitcher implements View.OnClickListener{

	public interface OnLoadListener{
		void onLoad();
	}
	private LinearLayout mHelpContainer;
	private ProgressBar mProgressBar;
	private TextView mTextView;
	private String mLoadFailedText;
	private OnLoadListener mOnLoadListener;
	
	public LoadView(Context context) {
		this(context, null);
	}

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		// Inflated into this switcher in the constructor, so it is added before any children
		// declared in XML.
		inflate(getContext(), R.layout.loading_view, this);
		mHelpContainer = (LinearLayout) findViewById(R.id.loading_container);
		mProgressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
		mTextView = (TextView) findViewById(R.id.loading_text);
		mLoadFailedText = getResources().getString(R.string.data_load_try);
	}
	
	/**
	 * 数据加载成功，显示目标视图
	 * @return
	 */
	public boolean onLoadSuccess(){
		// Removes the retry handler so that taps on the panel no longer reload.
		mHelpContainer.setOnClickListener(null);
		return show(0);
	}
	
	/**
	 * 显示加载中视图
	 * @return
	 */
	public boolean showLoading(){
		return show(1);
	}
	
	/**
	 * Flips to the other child only when child i is showing. The result tells whether a switch
	 * happened, so a second identical call in a row returns false.
	 */
	private boolean show(int i){
		boolean b = false;
		if(getDisplayedChild() == i){
			showNext();
			b = true;
		}
		return b;
	}
	
	/**
	 * 显示加载失败后的显示文字
	 * @param text
	 */
	public void setOnLoadFailedText(String text){
		mLoadFailedText = text;
	}
	
	/**
	 * 数据加载失败，显示失败的文字
	 * @param text
	 */
	public void onLoadFailed(String text){
		// Also replaces the stored text, so a later no-argument call repeats this message. This
		// overload does not make the panel clickable.
		mLoadFailedText = text;
		mProgressBar.setVisibility(View.GONE);
		mTextView.setText(text);
	}
	
	/**
	 * 数据加载失败，显示支持重新加载的显示信息
	 */
	public void onLoadFailed(){
		onLoadFailed(mLoadFailedText);
		// Only this overload enables retry on tap.
		mHelpContainer.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.data_loading);
		onLoad();
	}

	/**
	 * 开发人員調各種加載方式
	 */
	private void onLoad(){
		if(mOnLoadListener!=null){
			mOnLoadListener.onLoad();
		}
	}
	
	/**
	 * 针对重新加载的回调
	 * @param l
	 */
	public void setOnLoadListener(OnLoadListener l){
		// Registering runs onLoad at once, so set the listener when the first load should begin.
		mOnLoadListener = l;
		onLoad();
	}
}
