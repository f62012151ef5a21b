/*
 * Lists the child channels of one channel and opens the chosen one. onCreate calls initData before
 * init, because init reads mTypeID to decide whether to put a search bar above the list.
 * setListData then fetches the channels asynchronously and hands them to an adapter whose class
 * comes from configuration. A tap uses the same mData positions: it either stores the row's area
 * and opens the main home, or passes the row to Skip.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ListColumnAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;

public class ListColumnClassification extends TsouProtocolActivity implements AdapterView.OnItemClickListener
{
	private ListView mXListView;

	private ListColumnAdapter mAdapter;
	
	/**
	 * Holds the loaded channels; onItemClick indexes it by the tapped position.
	 */
	private List<ChannelBean> mData = new ArrayList<>();
	
	private String mChid;
	
	private String mType;
	
	private String mTypeID;
	
	private View mSearchView;
	
	/**
	 * Starts as the "Extra" intent value; a search replaces it with the packed keyword string.
	 */
	private String mExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initData();

		setContentView(R.layout.column_classification);

		Intent intent = getIntent();

		// Reads the extras Bundle directly, replacing the value initData set; this read gets no
		// empty-string default.
		mChid = intent.getExtras().getString("ExtraChid");

		init();
		setListData();
	}

	private void init()
	{
		mXListView = (ListView) findViewById(R.id.xListView);
		mXListView.setDividerHeight(0);

		mXListView.setOnItemClickListener(this);

		try
		{
			// The adapter class is taken from TsouConfig.ADAPTER_LISTCOLUMN and built through its
			// (Context) constructor; if reflection throws, the trace is printed and mAdapter stays
			// unassigned.
			mAdapter = TsouConfig.ADAPTER_LISTCOLUMN.getConstructor(Context.class).newInstance(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The search bar is shown when the type id is "100", or when the configured CID is "379"
		// and the type id is "8"; CID "468" with type id "8" shows none.
		boolean isNeedSearch = false;
		if(HelpClass.isEqual(mTypeID, "100")) {
			isNeedSearch = true;
		} else if(HelpClass.isEqual(TsouConfig.CID, "379") && HelpClass.isEqual(mTypeID, "8")) {
			isNeedSearch = true;
		}
		
		if(isNeedSearch) {
			// Index 0 puts the search bar before the list inside the list's parent.
			initSearchView();
			((ViewGroup)mXListView.getParent()).addView(mSearchView, 0);
		}
		
		// Only for CID "468", the list's height is set to wrap its content.
		if(HelpClass.isEqual(TsouConfig.CID, "468")) {
			mXListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mXListView.invalidate();
		}
	}
	
	private void initSearchView() 
	{
		// It is inflated with no parent; it gets layout params when init adds it to the list's
		// parent.
		mSearchView = View.inflate(mContext, TsouRescourse.layout.list_search_part, null);
		EditText mEditText = (EditText) mSearchView.findViewById(R.id.search_EditText);
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// A search starts on the keyboard's search action or on release of the Enter key; true
			// is returned for every action, so each event counts as handled.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 软键盘回车按钮
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null
								&& event.getAction() == KeyEvent.ACTION_UP
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyWord = "";
					if (v != null)
						keyWord = v.getText().toString().trim();
					// Keyword and product type are joined with "||"; typing " tea " gives "tea||"
					// followed by TypeConstant.PRODUCT.
					mExtra = keyWord + "||" + TypeConstant.PRODUCT;
					mType = TypeConstant.SEARCH;
					startSearch();
				}
				return true;
			}
		});
	}
	
	private void startSearch() 
	{
		// The search list gets a fixed search type, product as its original type, and mExtra
		// carrying the keyword.
		Intent intent = new Intent(this, TsouListActivity.class);
		intent.putExtra("ExtraType", TypeConstant.SEARCH);
		intent.putExtra("ExtraOrignalType", TypeConstant.PRODUCT);
		intent.putExtra("ExtraTitle", getString(R.string.grabble));
		intent.putExtra("Extra", mExtra);
		startActivity(intent);
	}
	
	/**
	 * Each missing extra becomes "", so the isEqual checks in init and later string use get no
	 * null.
	 */
	private void initData() 
	{
		Intent intent = getIntent();
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");
		
		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mChid = mChid == null ? "" : mChid;
		mExtra = mExtra == null ? "" : mExtra;
	}

	public void setListData()
	{
		// The dialog opened here is closed on SUCCESS or EMPTY.
		Utils.onCreateDialog(this);

		mCommonAsyncTask.taskInitChannel(mServersPort.Channel_List(mChid),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>()
				{

					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom)
					{
						if (status == AsyncResult.ResultType.SUCCESS)
						{
							mData.addAll(result.list);

							// The type is set before refresh so the adapter has it when it binds
							// the rows.
							mAdapter.setType(mType, mTypeID);
							mAdapter.refresh(mData);
							mXListView.setAdapter(mAdapter);

							Utils.onfinishDialog();
						}
						else if (status == AsyncResult.ResultType.EMPTY)
						{
							// No children: close at once. A failed request is left to the dialog's
							// timeout, which tells the user to check the network.
							Utils.onfinishDialog();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// When contentSign is "FirstMainHomeActivity", the tapped channel's area goes into shared
		// AppShareData and the main home opens; otherwise Skip decides where the channel leads.
		if (AppShareData.contentSign.equals("FirstMainHomeActivity"))
		{
			String area = mData.get(position).getArea();
			AppShareData.area = area;
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			startActivity(intent);
		}
		else
		{
			new Skip(this).skipToListActivity(mData.get(position));
		}
	}
}
