/*
 * Runs the settings screen: an About row and a Help row titled from a server help list, plus rows
 * for an update check, feedback, sharing and a contact page. onCreate opens a progress dialog and
 * submits HelpListTask. The task parses the list into mData and posts HELP_DATA_END. The handler
 * then calls setView, which copies the titles of entries 0 and 1 onto the two rows and closes the
 * dialog. Click handling reads the same mData to pick which help page to open, so the order of the
 * entries decides which row shows which page.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.CurrentVersion;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;

/**
 * Module:主设置功能模块
 */
public class MainSettingActivity extends TsouProtocolActivity implements View.OnClickListener {

    private RelativeLayout personal_feedback_layout, personal_help_layout, personal_about_layout, personal_update_layout;
    private ImageView title_back_img;
    private TextView version,top_title_tv,About_Us,newHandHelp;
    /**
     * Filled on the task's thread and read by setView and onClick; index 0 is About and index 1 is
     * Help.
     */
    private List<TsouBean> mData = new ArrayList<>();
    /**
     * Handled by mHandler to close the progress dialog depending on the local version.
     */
    private final int NEWSLISTBEAN_DATA_END = 1001;
    /**
     * Posted by HelpListTask after every response that parses without an exception, empty or not.
     */
    private final int HELP_DATA_END = 1003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_setting);
        initView();
        setDataList();
    }

    /**
     * The dialog opened here is closed in setView; when offline no dialog is opened and only the
     * toast is shown.
     */
    private void setDataList() {
        if (Utils.isConnect(mContext)) {
            Utils.onCreateDialog(MainSettingActivity.this);
            httpUrl = mServersPort.Help_List();
            TaskManager.getInstance().submit(new HelpListTask(Task.TASK_PRIORITY_HEIGHT));
        } else {
            mToastShow.show();
        }
    }

    private void initView() {
        version = (TextView) this.findViewById(R.id.main_setting_version_name);
        // The label shows the installed version name, so the user can see what the update check
        // compares against.
        version.setText("新版本检测(V" + CurrentVersion.getVerName(this)+")");
        title_back_img = (ImageView) this.findViewById(R.id.main_left_img);
        title_back_img.setOnClickListener(this);
        top_title_tv = (TextView)this.findViewById(R.id.main_title_tv);
        top_title_tv.setText("设置");
        personal_about_layout = (RelativeLayout) this.findViewById(R.id.personal_about_layout);
        personal_about_layout.setOnClickListener(this);
        personal_update_layout = (RelativeLayout) this.findViewById(R.id.personal_update_layout);
        personal_update_layout.setOnClickListener(this);
        personal_help_layout = (RelativeLayout) this.findViewById(R.id.personal_help_layout);
        personal_help_layout.setOnClickListener(this);
        personal_feedback_layout = (RelativeLayout) this.findViewById(R.id.personal_feedback_layout);
        personal_feedback_layout.setOnClickListener(this);
        findViewById(R.id.temp_layout).setOnClickListener(this);
        findViewById(R.id.personal_share_layout).setOnClickListener(this);
        About_Us = (TextView) findViewById(R.id.About_Us);
        newHandHelp = (TextView) findViewById(R.id.newHandHelp);
    }


    @Override
    public void onClick(View v) {
        try {
            // Every row, including the back arrow, is handled only when a connection exists;
            // offline, any tap just shows the toast.
            if (Utils.isConnect(mContext)) {
                if (v.getId() == R.id.personal_about_layout) {
                    // Entry 0 of the help list is the About page and entry 1 is the Help page.
                    // Each row does nothing until the list holds its entry.
                    if (mData.size() > 0) toOtherActivity(mData.get(0).getId(), mData.get(0).getTitle());
                } else if (v.getId() == R.id.personal_update_layout) {
                    updateSoftware();
                } else if (v.getId() == R.id.personal_help_layout) {
                    if (mData.size() > 1) toOtherActivity(mData.get(1).getId(), mData.get(1).getTitle());
                } else if (v.getId() == R.id.personal_feedback_layout) {
                    Intent intent = new Intent(this, EditBBSReport.class);
                    intent.putExtra("Extra", EditBBSReport.TASK_FEEDBACK);
                    startActivity(intent);
                } else if (v.getId() == R.id.main_left_img) {
                    finish();
                }else if (v.getId() == R.id.personal_share_layout) {
                    // Concatenating the Spanned uses its plain text, so the shared message holds
                    // the share URL once, without the anchor markup.
                    String mSharetext = "<a href='" + TsouConfig.SHARE_URL_INDENT + "'>" + TsouConfig.SHARE_URL_INDENT + "</a>";
                    Spanned text = Html.fromHtml(mSharetext);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "我正在使用“" + getString(R.string.app_name) + "”,这是一款非常好的软件，推荐给你哦！下载地址 " + text);
                    // The chooser lets the user pick any app that accepts plain text sent by
                    // ACTION_SEND.
                    startActivity(Intent.createChooser(intent, "分享到"));
                }else if (v.getId() == R.id.temp_layout) {
                    Intent intent = new Intent(this, TempActivity.class);
                    intent.putExtra("ExtraTitle","招商电话");
                    intent.putExtra("ExtraHasBack",true);
                    intent.putExtra("ExtraHasRight",false);
                    startActivity(intent);
                }
            } else {
                mToastShow.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mToastShow.show(R.string.fail);
        }
    }

    /**
     * The page address is the server base plus "Help_Page?id=" and the entry id; for example, id
     * "7" gives the base followed by "Help_Page?id=7".
     */
    private void toOtherActivity(String id, String title) {
        startActivity(new Intent(this, WebViewShow.class)
                .putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + "Help_Page?id=" + id)
                .putExtra("ExtraTitle", title));
    }

    /**
     * Shared with HelpListTask, which reads it when it runs rather than when it is submitted.
     */
    private String httpUrl;

    /**
     * 软件更新检测
     */
    private void updateSoftware() {
        httpUrl = mServersPort.Ver_Android();
        new UpdateSoft.UpdateSoftware(this).execute();
    }
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEWSLISTBEAN_DATA_END:
                    if (verLise1 != null) {
                        int versionLactionCode = Utils.getAppVersionName(mContext);//获取本地apk版本号
                        int versionNewCode = 2;
                        // The dialog is closed only when the local code is known and below 2; for
                        // example, local 1 closes it, while local 2 or 0 leaves it open.
                        if (versionLactionCode != 0 && versionLactionCode < versionNewCode) {
                            Utils.onfinishDialog();
                        }
                    } else {
                        Utils.onfinishDialog();
                    }
                    break;
                case HELP_DATA_END:
                    setView();
                    break;
            }
        }
    };

    /**
     * Only the first two entries are used; with one entry only the About title changes, with none
     * both labels keep their layout text, and the dialog is closed in every case.
     */
    private void setView() {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (i == 0) {
                    About_Us.setText(mData.get(0).getTitle());
                } else if (i == 1) {
                    newHandHelp.setText(mData.get(1).getTitle());
                }
            }
        }
        Utils.onfinishDialog();
    }

    class HelpListTask extends Task {
        public HelpListTask(int priority) {
            super(priority);
        }

        @Override
        protected void doTask() {
            try {
                // mProtocol fetches the body for the URL stored by setDataList.
                String newsListString = mProtocol.getJsonData(httpUrl);
                // An empty or "[]" response leaves mData with its earlier contents; the message
                // is sent either way so setView closes the dialog.
                if (!HelpClass.isEmpty(newsListString) && !newsListString.equals("[]")) {
                    Type classType = new TypeToken<ArrayList<TsouBean>>() {
                    }.getType();
                    Gson mGson = new Gson();
                    mData.clear();
                    mData.addAll(mGson.<List<TsouBean>>fromJson(newsListString, classType));
                }
                mHandler.sendEmptyMessage(HELP_DATA_END);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts as an empty list and is only read by the handler's null check.
     */
    private List<Ver_AndroidBean> verLise1 = new ArrayList<>();
}
