/*
 * Shows a search box above a list of hot search terms, and fills the list page by page from the
 * server. Each resume, and each pull-to-load at the bottom of the list, calls setListData, which
 * stores the base URL in httpUrl and submits a GrabbleHoodTask. The task appends the adapter's
 * page index, parses the JSON into mData and posts a message to mHandler. The handler hands mData
 * to the adapter and stops the footer. isLoading stops a second fetch from starting while one is
 * still running.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.GrabbleHoodAdapter;
import tsou.lib.base.AppException;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * Module:主搜索功能
 */
public class MainSearchActivity extends TsouProtocolActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Buffer for one fetched page; the task fills it and the handler passes it to the adapter.
     */
    private List<NewsListBean> mData = new ArrayList<>();
    /**
     * Message code for a successful fetch; 1000 is sent on an empty response or a failure and only
     * ends the load.
     */
    private final int NEWSLISTBEAN_DATA_END = 1001;
    private GrabbleHoodAdapter mAdapter;
    private Button grabble_bt;
    private XListView mXListView;
    private EditText grabble_e;
    /**
     * Set when a fetch is submitted and cleared by the handler for any message it receives.
     */
    private boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter is created in initView, so this relies on onCreate having run first.
        mAdapter.clear();
        setListData();
    }

    private String httpUrl;

    /**
     * When offline only the toast is shown and isLoading stays false, so a later load-more can try
     * again.
     */
    public void setListData() {
        if (Utils.isConnect(mContext)) {
            isLoading = true;
            // Holds only the base URL; the task adds the page index when it runs.
            httpUrl = mServersPort.SchKey_Cid();
            TaskManager.getInstance().submit(new GrabbleHoodTask(Task.TASK_PRIORITY_HEIGHT));
        } else {
            mToastShow.show();
        }
    }

    private void initView() {
        mMainTitleView.setText("搜索");
        grabble_bt = (Button) findViewById(R.id.grabble_bt);
        grabble_bt.setOnClickListener(this);
        grabble_e = (EditText) findViewById(R.id.grabble_e);
        mXListView = (XListView) findViewById(R.id.xListView);
        mMainLeftView.setVisibility(View.VISIBLE);
        // Enables the bottom footer, so scrolling to the end calls onLoadMore.
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        mXListView.setOnItemClickListener(this);
        mXListView.setDividerHeight(0);
        mAdapter = new GrabbleHoodAdapter(this);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.grabble_bt) {
            // The text is trimmed first, so input made only of spaces counts as empty and no
            // search starts.
            if ("".equals(grabble_e.getText().toString().trim())) {
                Toast.makeText(mContext, "请输入内容之后再搜索", Toast.LENGTH_SHORT).show();
            } else {
                // The search itself runs in TsouListActivity, typed as a search over news, with
                // the trimmed text in "Extra".
                Intent intent = new Intent(this, TsouListActivity.class);
                intent.putExtra("ExtraType", TypeConstant.SEARCH);
                intent.putExtra("ExtraOrignalType", TypeConstant.NEWS);
                intent.putExtra("ExtraTitle", getString(R.string.grabble));
                intent.putExtra("Extra", grabble_e.getText().toString().trim());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a hot term only copies it into the box; the search button must still be pressed.
        grabble_e.setText(mAdapter.getList().get(position).getStr());
    }


    @Override
    public void onLoadMore() {
        // Ignores pulls while a fetch is running, so two tasks never fill mData at once.
        if (!isLoading) setListData();
    }

    /**
     * Built with the no-argument constructor on the activity's creating thread, so list updates
     * run there and not on the task's thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared before the switch, so a failure message also ends the load.
            isLoading = false;
            switch (msg.what) {
                case NEWSLISTBEAN_DATA_END:
                    mAdapter.refresh(mData);
                    break;
            }
            mXListView.stopLoadMore();
        }
    };

    @Override
    protected void onDestroy() {
        mData.clear();
        super.onDestroy();
    }

    /**
     * 热搜
     */
    class GrabbleHoodTask extends Task {
        public GrabbleHoodTask(int priority) {
            super(priority);
        }

        @Override
        protected void doTask() {
            try {
                // The page index is read at run time, so the request asks for whatever page the
                // adapter is on when the task starts.
                String hoodString = Protocol.getInstance(MainSearchActivity.this).getJsonData(httpUrl + mAdapter.getPageIndex());
                // A null or empty body and the literal "[]" both mean no more data; the adapter is
                // then left unchanged.
                if (!HelpClass.isEmpty(hoodString) && !hoodString.equals("[]")) {
                    Type classType = new TypeToken<ArrayList<NewsListBean>>() {
                    }.getType();
                    Gson mGson = new Gson();
                    // Cleared first so that mData holds only this page when it reaches refresh.
                    mData.clear();
                    mData.addAll(mGson.<List<NewsListBean>>fromJson(hoodString, classType));
                    mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
                } else {
                    mHandler.sendEmptyMessage(1000);
                }
            } catch (AppException e) {
                e.printStackTrace();
                // A failed request also ends the load, so the next load-more can ask again.
                mHandler.sendEmptyMessage(1000);
            }
        }
    }
}
