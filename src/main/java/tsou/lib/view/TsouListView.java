/*
 * Builds a paged list screen whose adapter, search bar, supply/demand filter and ad banner are
 * chosen from the type values read in setIntent. initView inflates the layout, inserts the
 * optional search and filter bars, builds the adapter by reflection in setAdapter and sends the
 * first getData request. Search input, filter choices, returns from started activities and comment
 * deletion all clear the adapter and call getData again. getData passes mType, mTypeID, mChid,
 * mExtra and the adapter's page index to mCommonAsyncTask.taskGetList. mType and mExtra switch
 * between search and needs modes at run time, while the mOrignal fields keep the intent's values
 * and decide the adapter class and item routing.
 */
package tsou.lib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import tsou.lib.R;
import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

/**
 * 列表视图：根据传入的类型选择对应的Adapter，初始化XListView（上拉加载、广告栏、供求筛选），
 * 并处理条目点击、长按删除评论和右上角按钮的操作。
 */
public class TsouListView extends BaseView implements XListView.IXListViewListener, 
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private String TAG;
	/** 传进的值 */
	private String mType, mTypeID, mChid, mExtra;
	/** 原始的值 -- 不会变的值 */
	private String mOrignalType, mOrignalTypeID, mOrignalChid, mOrignalExtra;
	/** 是否有发表权限 */
	private boolean mHasRight;
	private XListView mXListView;
	private TextView mHelpView;
	private EditText mSearchView;
	private View mNeedsView;
	private ProgressBar mProgressBar;
	/**
	 * Stays null when no adapter class matches or construction fails; getData then sends no list
	 * request.
	 */
	private TsouAdapter mBaseAdapter;
	private ViewSwitcher mViewSwitcher;
	private ADLayout mADLayout;//广告栏
	/** 判断ListView是否加载的标记 */
	private boolean isLoadData = false;
	/** 最近一次列表请求发出时 adapter 的 clear() 次数 */
	private int mLastClears;
	
	public TsouListView(Context context) {
		super(context);
	}
	
	public TsouListView(Context context, Intent intent) {
		super(context, intent);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.list_activity, null);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		//定义ListView
		mXListView = (XListView) findViewById(R.id.xListView);
		//设置上拉加载和监听器
		mXListView.setPullLoadEnable(true);
		// Pull-up loading calls onLoadMore on this view.
		mXListView.setXListViewListener(this);
		if (!TsouConfig.HAS_LIST_DIVIDER) {
			//CID为468且非新闻列表时取消ListView的分割线
			if (!HelpClass.isEqual(mType, TypeConstant.NEWS) && HelpClass.isEqual(TsouConfig.CID, "468"))
				mXListView.setDivider(null);
		}
		
		// Whether a search bar is shown depends on the current type, the type ID and, in some
		// cases, TsouConfig.CID. For example, a needs list with type ID "8" gets one, and a needs
		// list with type ID "0" gets one only when CID is "429".
		boolean hasSearch = false;
		if (TypeConstant.SEARCH.equals(mType)) {
			hasSearch = true;
		} else if (TypeConstant.NEWS.equals(mType)) {
			if (HelpClass.isEqual(mTypeID, "100", "8")) {
				hasSearch = true;
			} else if (HelpClass.isEqual(mTypeID, "0") && HelpClass.isEqual(TsouConfig.CID, "429")) {
				hasSearch = true;
			}
		} else if (TypeConstant.NEEDS.equals(mType)) {
			if (HelpClass.isEqual(mTypeID, "8")) {
				hasSearch = true;
			} else if (HelpClass.isEqual(mTypeID, "0") && HelpClass.isEqual(TsouConfig.CID, "429")) {
				hasSearch = true;
			}
		} else if (TypeConstant.COMPANY.equals(mType)) {
			if (HelpClass.isEqual(mTypeID, "8")) {
				hasSearch = true;
			} else if (HelpClass.isEqual(mTypeID, "1") && HelpClass.isEqual(TsouConfig.CID, "429")) {
				hasSearch = true;
			}
		}

		// Inserted at index 0 of the list's parent so it sits above the list; initSearchView also
		// sets mSearchView, which the filter listener later clears.
		if (hasSearch) {
			((ViewGroup)mXListView.getParent()).addView(initSearchView(), 0);
		}
		if (TypeConstant.NEEDS.equals(mType)) {
			//供求模式的筛选view
			initNeedsView();
			// The filter bar is added after the search bar. At index 0 it goes above the search
			// bar (CID "429"), and at index 1 it goes just below it; with no search bar it takes
			// index 0.
			if (hasSearch) {
				//插入到ListView父控件中的位置
				if (HelpClass.isEqual(TsouConfig.CID, "429")) {
					((ViewGroup)mXListView.getParent()).addView(mNeedsView, 0);
				} else {
					((ViewGroup)mXListView.getParent()).addView(mNeedsView, 1);
				}
			} else {
				((ViewGroup)mXListView.getParent()).addView(mNeedsView, 0);
			}
		}
		// Created before getData(true), which hands it to taskInitAD.
		mADLayout = new ADLayout(mContext);
		// A failure in reflective adapter construction is only printed, leaving mBaseAdapter null
		// so getData sends no list request.
		try {
			setAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getData(true);
	}

	/**
	 * 加载供求筛选布局，选中某一项时按其tag重新加载列表
	 */
	private void initNeedsView() {
		mNeedsView = View.inflate(mContext, TsouRescourse.layout.list_needs_part, null);
		// The inflated root is cast to RadioGroup itself; only RadioButton children get listeners,
		// and each button's tag becomes the filter value.
		final RadioGroup rg = (RadioGroup) mNeedsView;
		for (int i = 0; i < rg.getChildCount(); i ++) {
			View v = rg.getChildAt(i);
			if (v instanceof RadioButton) {
				RadioButton rb = (RadioButton) v;
				// The first button is checked before its listener is attached, so this initial
				// check does not start a reload.
				if (i == 0)
					rb.setChecked(true);
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Unchecking the previously checked button also fires this listener with
						// isChecked false, and that call is ignored, so each change reloads once.
						if (isChecked) {
							// Every button in the layout needs a tag; its string is sent as mExtra
							// with the list request and given to NeedsAdapter.
							mExtra = buttonView.getTag().toString();
							if (mBaseAdapter instanceof NeedsAdapter) {
								((NeedsAdapter) mBaseAdapter).setNeedsType(mExtra);
							}
							//把搜索框的值清空
							if (mSearchView != null)
								mSearchView.setText("");
							
							//改变回原始的供求标记
							mType = TypeConstant.NEEDS;
							// Clearing before getData raises the adapter's clear count, so a reply
							// still pending for the old filter or search is dropped in getData's
							// callback.
							mBaseAdapter.clear();
							getData(false);
						}
					}
				});
			}
		}
	}
	
	/**
	 * 封装搜索部分的搜索控件，提供搜索过程中的监听和逻辑处理
	 * @return 封装好的view
	 */
	private View initSearchView() {
		View view = View.inflate(mContext, TsouRescourse.layout.list_search_part, null);
		mSearchView = (EditText) view.findViewById(R.id.search_EditText);
		mSearchView.setHint("请输入关键字");
		mSearchView.setHintTextColor(0x33000000);
		mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Runs on the IME search action or on the key-up of Enter; the key-down is
				// skipped, so one press searches once.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null 
						&&  event.getAction() == KeyEvent.ACTION_UP 
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					
					String keyword = "";
					if (v != null)
						keyword = v.getText().toString().trim();
					doSearch(keyword);
				}
				// Returning true for every action, whether it searched or not, keeps the default
				// IME handling from running.
				return true;
			}
		});
		//输入内容变化时即时搜索，供求模式下清空则取消筛选选中
		mSearchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// In needs mode, emptying the box unchecks every filter button instead of
				// searching, and since that fires only isChecked false callbacks no reload
				// follows. In other modes each change, including clearing to empty, starts a
				// search with the current text.
				if (HelpClass.isEqual(mOrignalType, TypeConstant.NEEDS) && HelpClass.isEmpty(s)) {
					((RadioGroup) mNeedsView).check(-1);
				} else {
					doSearch(s.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		return view;
	}

	/**
	 * 搜索所需的参数设置
	 * @param keyword
	 */
	private void doSearch(String keyword) {
		// Unchecking the filter buttons fires only false callbacks, which the initNeedsView
		// listener ignores, so this causes no extra reload.
		if (mNeedsView != null) {
			((RadioGroup) mNeedsView).check(-1);
		}
		// The keyword and the original type are packed into one extra; for example, keyword abc
		// with original type T gives abc||T. The IME path trims the keyword, but typed changes are
		// passed as they are.
		mExtra = new StringBuilder(String.valueOf(keyword)).append("||").append(mOrignalType).toString();
		mBaseAdapter.clear();
		// Switching mType to SEARCH makes getData request search results; choosing a needs filter
		// switches it back to NEEDS.
		mType = TypeConstant.SEARCH;
		getData(false);
	}
	
	/**
	 * 此处不做处理
	 * @param result
	 */
	@SuppressWarnings("unused")
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		
	}

	/**
	 * 加载列表数据，isInitAD为true时先初始化广告栏
	 */
	private void getData(boolean isInitAD) {
		
		// Only the first call from initView sets up the banner; later reloads pass false.
		if (isInitAD) {
			// Types other than search, comment and share get a banner for the current channel ID.
			if (HelpClass.isNotEquals(mType, 
					TypeConstant.SEARCH,
					TypeConstant.COMMENT,
					TypeConstant.SHARE)) {
				mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
			} else if (HelpClass.isEmpty(mType, mTypeID, mExtra)) {
				mCommonAsyncTask.taskInitAD(mADLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

					@SuppressWarnings("deprecation")
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
						mADLayout.setVisibility(VISIBLE);
						mADLayout.getLayoutParams().height = (int) mContext.getResources().getDimension(TsouRescourse.dimen.detailAdLayoutHeight);
						mADLayout.invalidate();
					}
				});
				mXListView.setPullLoadEnable(false);
			}
		}
		
		if (mBaseAdapter != null) {
			// Set before the request so onLoadMore does not send a second one while this one is
			// pending; the empty, failed and non-empty success branches reset it.
			isLoadData = true;
			// Snapshots the adapter's clear count locally for this reply and in mLastClears for
			// the newest request. Example: request A goes out at count 3, then a search clears to
			// 4 and sends B, so mLastClears becomes 4. A's reply sees 3 != 4, and since
			// mLastClears also equals 4 it is simply dropped. Had the list been cleared to 4 with
			// no new request, mLastClears would still be 3 and A's reply would send one.
			final int clears = mLastClears = mBaseAdapter.getClearCount();
			mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra,
					mBaseAdapter.getPageIndex(),
					new Async.TaskStatusListener<AsyncResult<TsouBean>>() {

				@Override
				public void onResult(AsyncResult.ResultType status,
						AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
					// 请求发出后列表又被清空(如又输入了关键字)：丢弃这个旧回复；清空后还没有
					// 新请求时(如回到页面时的重新加载被跳过)补发一次
					if (clears != mBaseAdapter.getClearCount()) {
						if (mLastClears != mBaseAdapter.getClearCount()) {
							getData(false);
						}
						return;
					}
					
					if (result.type == AsyncResult.ResultType.SUCCESS) {
						
						// A success with a null or empty list leaves the view and the flags as
						// they are.
						if (result.list != null && result.list.size() > 0) {
							//从加载提示切换到列表
							if (mViewSwitcher.getDisplayedChild() == 0) {
								mViewSwitcher.showNext();
							}
							isLoadData = false;
							mBaseAdapter.refresh(result.list);
							//刷新Adapter，停止加载
							mXListView.stopLoadMore();
						}
					} else if (result.type == AsyncResult.ResultType.EMPTY) {
						// An empty result ends loading with stopLoadMoreEnd rather than
						// stopLoadMore and removes any retry listener from the help text.
						isLoadData = false;
						mProgressBar.setVisibility(GONE);
						mHelpView.setText(R.string.data_load_empty);
						mHelpView.setOnClickListener(null);
						mXListView.stopLoadMoreEnd();
					} else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR) {
						// A failure turns the help text into a retry button, handled by the
						// listHelpText branch of onClick.
						isLoadData = false;
						mProgressBar.setVisibility(GONE);
						mHelpView.setText(R.string.data_load_try);
						//点击提示文字重新加载
						mHelpView.setOnClickListener(TsouListView.this);
						mXListView.stopLoadMore();
					}
				}
			});
		}
	}
	
	private void setAdapter() throws Exception {

		// The adapter class comes from mOrignalType, not mType, so switching into search mode
		// later never swaps the adapter. An empty original type uses HomeListAdapter, and an
		// unmatched one leaves clazz null.
		Class<? extends TsouAdapter> clazz = null;
		
		//根据原始类型选择Adapter的Class
		if (TypeConstant.NEWS.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_NEWS;
		} else if (TypeConstant.SEARCH.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_SEARCH;
		} else if (TypeConstant.SHOW.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_SHOW;
		} else if (TypeConstant.BLOG.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_BLOG;
		} else if (TypeConstant.COMPANY.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_COMPANY;
		} else if (TypeConstant.IMAGE.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_IMAGE;
		} else if (TypeConstant.GROUP.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_GROUP;
		} else if (TypeConstant.PRODUCT.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_PRODUCT;
		} else if (TypeConstant.COMMENT.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_COMMENT;
		} else if (TypeConstant.SHARE.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_SHARE;
		} else if (TypeConstant.NEEDS.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_NEEDS;
		} else if (TypeConstant.SHOPPING.equals(mOrignalType)) {
			clazz = TsouConfig.ADAPTER_SHOPPING;
		} else if (HelpClass.isEmpty(mOrignalType)) {
			clazz = HomeListAdapter.class;
		}
		if (clazz != null) {
			// Each adapter class needs a public constructor taking a Context; getConstructor
			// throws otherwise, and the exception reaches the catch in initView.
			mBaseAdapter = clazz.getConstructor(Context.class).newInstance(mContext);
		}
		if (mBaseAdapter != null) {
			mBaseAdapter.setType(mOrignalType, mTypeID);
			// NeedsAdapter starts with needs type "1" until a filter button sets its own tag
			// value.
			if (mBaseAdapter instanceof NeedsAdapter) {
				((NeedsAdapter) mBaseAdapter).setNeedsType("1");
			}
			//需要进行ItemClick处理的才设置监听
			if (mBaseAdapter.isNeedOnItemClick())
				mXListView.setOnItemClickListener(this);
			else 
				mXListView.setSelector(R.drawable.acquiescein);
			mXListView.setAdapter(mBaseAdapter);
			// Long-click handling is installed for every adapter, but onItemLongClick only opens a
			// dialog for my-comments lists.
			mXListView.setOnItemLongClickListener(this);
		}
	}
	
	@Override
	public void setIntent(Intent intent) {
		
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");
		mHasRight = intent.getBooleanExtra("ExtraHasRight", false);
		/** 原始type */
		mOrignalType = intent.getStringExtra("ExtraOrignalType");
		// Every value is normalized to a non-null string so later equals calls can't hit null. A
		// missing ExtraOrignalType falls back to the already normalized mType; for example,
		// ExtraType T with no original type gives original type T.
		mType = (mType == null) ? "" : mType;
		mOrignalType = (mOrignalType == null) ? ((mType == null) ? "" : mType) : mOrignalType;
		mTypeID = (mTypeID == null) ? "" : mTypeID;
		// The mOrignal copies are taken after normalizing and keep the intent's values while mType
		// and mExtra change with search and filter.
		mOrignalTypeID = mTypeID;
		mChid = (mChid == null) ? "" : mChid;;
		mOrignalChid = mChid;
		mExtra = (mExtra == null) ? "" : mExtra;;
		mOrignalExtra = mExtra;
	}
	
	@Override
	public void setMainRightView(Button btn) {
		super.setMainRightView(btn);
		/** 判断是否有右边的按钮权限 */
		if (mHasRight) {
			mMainRightView.setVisibility(VISIBLE);
			mMainRightView.setText("发表");
			mMainRightView.setOnClickListener(this);
			if (TypeConstant.SHOPPING.equals(mType)) {
				mMainRightView.setText("我的订单");
			}
		}
		
		// For company lists the button is hidden regardless of the right, though it is still
		// labeled and wired for map mode; mType is non-null here after setIntent.
		if (mType.equals(TypeConstant.COMPANY)) {
			mMainRightView.setVisibility(GONE);
			mMainRightView.setText("地图模式");
			mMainRightView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_right_btn) {
			// Branches use the current mType, so a needs list switched into search mode does not
			// open the needs publish screen.
			if (TypeConstant.BLOG.equals(mType)) {
				//论坛发表帖子
				Intent intent = new Intent(mContext, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", mChid);
				// Request codes 100 and 1 both end in onActivityResult, which reloads the list
				// whatever the result.
				startActivityForResult(intent, 100);
			} else if (TypeConstant.NEEDS.equals(mType)) {
				Intent intent = new Intent(mContext, EditNeedsFbActivity.class);
				intent.putExtra("ExtraTitle", "发布供求");
				intent.putExtra("ExtraType", mType);
				intent.putExtra("ExtraTypeID", mTypeID);
				intent.putExtra("ExtraChid", mChid);
				startActivityForResult(intent, 1);
			} else if (!TypeConstant.SHOPPING.equals(mType) && TypeConstant.COMPANY.equals(mType)) {
				// Every loaded item is cast to ImageListBean and sent as the LOCATION parcelable
				// list; when nothing has loaded yet, a toast asks the user to wait.
				if (mBaseAdapter.getList().size() > 0) {
					//将数据显示到百度地图
					ArrayList<ImageListBean> lt  = new ArrayList<ImageListBean>();
					for (int i = 0; i < mBaseAdapter.getList().size(); i ++)
						lt.add((ImageListBean) mBaseAdapter.getList().get(i));
					startActivity(new Intent(mContext, 
							BaiduMapActivity.class)
								.putParcelableArrayListExtra("LOCATION", 
										lt));
				} else {
					ToastShow.getInstance(mContext).show("请稍后，正在获取数据...");
				}
			}
		} else if (v.getId() == R.id.listHelpText) {
			//数据获取失败，点击重连
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(View.VISIBLE);
			getData(false);
			mHelpView.setOnClickListener(null);
		}
	}

	@Override
	public void onLoadMore() {
		//防止多次申请
		if (!isLoadData) {
			getData(false);
		}
	}

	/**
	 * 列表条目点击，按类型跳转到对应的内容页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include XListView header rows, so the header count is subtracted to index the
		// adapter; with one header, position 1 is item 0.
		XListView listView = (XListView) parent;
		int headerCount = listView.getHeaderViewsCount();
		int i = position - headerCount;
		
		if (i >= 0 && i < listView.getCount()) {
			Adapter adapter = parent.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			
			// Guards against indexes beyond the items loaded so far.
			if (mBaseAdapter != null && mBaseAdapter.getList().size() > i) {
				Skip skip = new Skip(mContext);
				// My-comments lists open the content page for each comment's own type through an
				// activity-for-result call.
				if (TypeConstant.COMMENT.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {
					//我的评论，按评论的类型跳转到内容页面
					MyCommentsBean bean = (MyCommentsBean) mBaseAdapter.getList().get(i);
					skip.skipToContentActivityForResult((Activity) mContext, bean.getType(), "", bean);
				} else if (TypeConstant.SEARCH.equals(mOrignalType)){
					// Search results always open as product pages, whatever type was searched.
					skip.skipToContentActivity(TypeConstant.PRODUCT, mTypeID, mBaseAdapter.getItem(i));
				} else if (TypeConstant.SHARE.equals(mOrignalType)) {
					skip.skipToContentActivity(mBaseAdapter.getItem(i).getType(), mTypeID, mBaseAdapter.getItem(i));
				} else if (TypeConstant.SHOPPING.equals(mOrignalType)) {
					//购物车，判断是否是团购商品
					ShoppingBean data = (ShoppingBean) mBaseAdapter.getItem(i);
					// An item counts as a group-buy only when its isGroup value is exactly "1";
					// null or any other value opens a product page.
					if (data.getIsGroup() != null && data.getIsGroup().equals("1")) {
						skip.skipToContentActivity(TypeConstant.GROUP, mTypeID, mBaseAdapter.getItem(i));
					} else {
						skip.skipToContentActivity(TypeConstant.PRODUCT, mTypeID, mBaseAdapter.getItem(i));
					}
				} else if (!TypeConstant.ORDER.equals(mType)) {
						//订单不进入详细
						skip.skipToContentActivity(mOrignalType, mTypeID, mBaseAdapter.getItem(i));
				}
			}
		} else {
			Log.v(TAG, "Invalid position:" + i + " headerCount:" + headerCount);
		}
	}
	
	/**
	 * 接收activity的result，返回后刷新列表
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from a started activity, with any request or result code, clears the list and
		// reloads it from the adapter's page index.
		mBaseAdapter.clear();
		getData(false);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result;
		XListView listView = (XListView) parent;
		int headerCount = listView.getHeaderViewsCount();
		final int pos = position - headerCount;
		if (position >= 0 && position < listView.getCount()) {
			//我的评论长按删除
			if (TypeConstant.COMMENT.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {
				new AlertDialog.Builder(mContext).setTitle(R.string.delete).setMessage(R.string.tip_delete).setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommentsAdapter adapter = (CommentsAdapter) mBaseAdapter;
						// pos is the header-adjusted index captured when the long click happened.
						MyCommentsBean bean = adapter.getItem(pos);
						mCommonAsyncTask.taskDeleteMyComment(bean.getLogo(), bean.getId(), new Async.TaskStatusListener<AsyncResult<Integer>>() {

							@Override
							public void onResult(AsyncResult.ResultType status, AsyncResult<Integer> result, Async.LoadedFrom loadedFrom) {
								if (status == AsyncResult.ResultType.SUCCESS) {
									// After a successful delete, the list is cleared and refetched
									// through onLoadMore, which sends nothing while another
									// request is still pending.
									mBaseAdapter.clear();
									onLoadMore();
								}
							}
						});
					}
				}).setNegativeButton(R.string.cancel, null).show();
			}
			// Any in-range long click is consumed, even outside my-comments lists, where nothing
			// else happens.
			result = true;
		} else {
			Log.v(TAG, "Invalid position:" + position + " headerCount:" + headerCount);
			result = false;
		}
		return result;
	}

}
