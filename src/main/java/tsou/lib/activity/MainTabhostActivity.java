/*
 * Hosts the app's bottom tab bar as an ActivityGroup. It makes one RadioButton per entry of
 * TsouConfig.MAIN_TAB_BOTTOM_TYPE and pairs each with an Intent that TabManager starts in the
 * content FrameLayout when that button is checked. initView builds the buttons and their default
 * intents. onCheckedChanged swaps in a login intent for the personal, collection, comment, share
 * and shopping tabs while dss() reports no user, then starts the tab. A background thread polls
 * the favourites list and posts messages to the handler, which shows or hides a count badge on
 * co[COLLECTION]; Back returns to the home tab, or on home asks before finishing.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.CollectBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.view.BadgeView;

/**
 * 首页主视图Activity
 */
@SuppressWarnings("deprecation")
public class MainTabhostActivity extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Built with no looper argument on the thread that constructs the activity, so handleMessage
	 * runs on the UI thread, where the badge view may be touched; 10101 refreshes the badge from
	 * list and 10102 removes it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10101:
				// The count comes from list, which CollectListTask fills. The task is submitted
				// just before 10101 is sent, so the count may come from the previous fetch. The
				// lock keeps a refill from being read half done.
				synchronized (list) {
					if (list != null && list.size() != 0) {
						text = list.size();
					}
				}
				// text stays 0 when list is empty, so the badge is hidden and dropped; a new
				// BadgeView is built the next time a count appears.
				if (text != 0) {
					if (badge == null) {
						badge = new BadgeView(MainTabhostActivity.this,
								co[COLLECTION]);
						badge.setBackgroundResource(R.drawable.tips);
						badge.setBadgeMargin(0, 0);
					}
					badge.setText(String.valueOf(text));
					if (!badge.isShown()) {
						badge.show();
					}
				} else {
					if (badge != null && badge.isShown()) {
						badge.hide();
						badge = null;
					}
				}
				// Reset after every refresh, so a later empty list cannot reuse this pass's count
				// and leave the badge showing.
				text = 0;
				break;
			case 10102:
				// Sent on every logged-out poll; setting badge to null makes the next 10101 build
				// a fresh one.
				if (badge != null && badge.isShown()) {
					badge.hide();
					badge = null;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Count badge attached to co[COLLECTION]; it is set back to null each time it is hidden, so
	 * non-null means created and possibly shown.
	 */
	private BadgeView badge;
	/**
	 * Scratch count copied from list for one 10101 message only.
	 */
	private int text = 0;
	/**
	 * Favourites from the last CollectListTask; also the lock object shared by that task and the
	 * handler, and it is never reassigned, so both always lock the same object.
	 */
	private List<CollectBean> list = new ArrayList<CollectBean>();
	/**
	 * Loop condition of th; cleared in onDestroy so the polling loop stops at its next check.
	 */
	private boolean flag = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping th does not stop the thread; only flag ends its loop.
		flag = false;
		if (th != null) {
			th = null;
		}
	}

	/**
	 * Polls every 3 s while flag is true. While logged in, it submits a favourites fetch and asks
	 * the handler to refresh the badge. While logged out, it sends 10102 on every pass.
	 */
	private Thread th = new Thread() {

		public void run() {
			super.run();
			// An interrupt only cuts the sleep short and is logged; the loop goes on while flag
			// holds.
			while (flag) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Login state is checked on every pass, so logging in or out changes what is sent
				// within about 3 s.
				if (dss()) {
					TaskManager.getInstance().submit(
							new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
					handler.sendEmptyMessage(10101);
				} else {
					handler.sendEmptyMessage(10102);
				}

			}
		}

	};

	/**
	 * Indexes into co, not BottomType values: the tips code assumes personal at 0, collection at
	 * 1, home at 2, map at 3 and set at 4 in the bar.
	 */
	private static final int HOME = 2;
	private static final int PERSEONAL = 0;
	private static final int COLLECTION = 1;
	private static final int MAP = 3;
	private static final int SET = 4;
	/**
	 * Buttons in bar order, indexed by position in MAIN_TAB_BOTTOM_TYPE.
	 */
	private RadioButton[] co;
	public static String cityName;
	private FrameLayout mContent;
	private ImageView mLineView;
	private RadioGroup mRadioGroup;
	/**
	 * Index of the HOME entry in MAIN_TAB_BOTTOM_TYPE, the back-key target; stays 0 if no entry is
	 * HOME.
	 */
	private int mHomePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, hence the order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabhost);
		initView();
	}

	/**
	 * True once the personal slot holds the real PersonalCenterActivity intent, so checking it
	 * again while logged in keeps that intent; cleared whenever the slot is redirected to login.
	 */
	private boolean isPersonalInit = false;

	private void initView() {
		mLineView = (ImageView) findViewById(R.id.user_defined_line);
		if (TsouConfig.HAS_TAB_TOP) {
			// 自定义头部线
			mLineView.getLayoutParams().height = (int) (StaticConstant.sWidth / 640f * 10);
			mLineView.setVisibility(View.VISIBLE);
		}
		// 得到屏幕的宽度
		DisplayMetrics metric = new DisplayMetrics();
		// 背景
		findViewById(R.id.layout_maintab).setBackgroundResource(
				TsouRescourse.drawable.bg_body);
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int sWidth = metric.widthPixels;
		// 设置Tab内容区域
		mContent = (FrameLayout) findViewById(R.id.layout_content);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContent
				.getLayoutParams();
		p.setMargins(0, 0, 0, this.getResources().getDimensionPixelSize(
				TsouRescourse.dimen.bottomMargin));

		TabManager tm = TabManager.instance();
		tm.setTabHost(this);
		tm.setContent(mContent);
		// Sizes TabManager's slots to the bar; the loop fills one slot per index with setTabSpac.
		tm.initTabSpac(TsouConfig.MAIN_TAB_BOTTOM_TYPE.length);

		mRadioGroup = (RadioGroup) findViewById(R.id.buttom_radioGroup);
		co = new RadioButton[TsouConfig.MAIN_TAB_BOTTOM_TYPE.length];
		RadioButton rb;
		for (int i = 0; i < TsouConfig.MAIN_TAB_BOTTOM_TYPE.length; i++) {
			// 设置按钮属性，并加到RadioGroup中
			rb = (RadioButton) View.inflate(this,
					R.layout.main_tabhost_radio, null);
			rb.setBackgroundResource(getBottomImgId(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
			rb.setOnCheckedChangeListener(this);
			// Two tags: the default tag holds the BottomType and the keyed tag the position;
			// onCheckedChanged reads both.
			rb.setTag(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]);
			rb.setTag(R.id.buttom_radioGroup, i);
			
			// Each button gets an equal share of the width and a height at the
			// MAIN_TAB_BOTTOM_HEIGHT:MAIN_TAB_BOTTOM_WIDTH ratio; e.g. 1080 px over 5 tabs gives
			// 216 wide, and a 90:128 ratio gives 216*90/128 = 151 tall after integer division.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sWidth/TsouConfig.MAIN_TAB_BOTTOM_TYPE.length, 0);
			params.height = params.width*TsouConfig.MAIN_TAB_BOTTOM_HEIGHT/TsouConfig.MAIN_TAB_BOTTOM_WIDTH;
			mRadioGroup.addView(rb, params);
			// 缓存对像
			co[i] = rb;
			// 设置显示的内容
			Intent intent = new Intent(this,
					getClassByType(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME) {
				intent.putExtra("ExtraTitleBarAble", false);
			}else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.COMMENT) {
				// These types replace the default intent from getClassByType with a Skip list
				// intent; onCheckedChanged rebuilds them again, as login or list, when checked.
				intent = new Skip(this).getListIntent(TypeConstant.COMMENT,
						TypeConstant.ID_0, "",
						MainTabhostActivity.this.getString(R.string.my_comment));
			} else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SHARE) {
				intent = new Skip(this).getListIntent(TypeConstant.SHARE,
						TypeConstant.ID_0, "",
						getString(R.string.my_share));
			} else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SHOPPING) {
				intent = new Skip(this).getListIntent(TypeConstant.SHOPPING,
						TypeConstant.ID_0, "",
						getString(R.string.shopping_cart));
			}  else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.TAB) {
				// Takes the channel at the same index as the tab, so channelList must line up with
				// the bar order.
				intent = new Skip(this).getListIntent(AppShareData.channelList.get(i));
			}else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.COLLECTION) {
				if (TsouConfig.IS_SHOW_TIPS) {
					// Starts the badge poller here, the only place th is started.
					th.start();
				}
			}
			// Set after any replacement above so every tab's intent carries it.
			intent.putExtra("ExtraHasBack", false);
			tm.setTabSpac(i, tm.new TabSpac("item", intent));

			// setChecked(true) fires onCheckedChanged at once, which starts this tab's activity
			// before later buttons are built.
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.MAIN_TAB_DEFAULT_CHECKED) {
				rb.setChecked(true);
			}
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME) {
				mHomePosition = i;
			}
		}
	}
	/**
	 * Maps a tab type to its button background; returns 0 for any type not listed.
	 */
	private int getBottomImgId(BottomType type){
		switch (type) {
		case HOME:
			return TsouRescourse.drawable.bottom_home;
		case PERSEONAL:
			return TsouRescourse.drawable.bottom_personal;
		case COLLECTION:
			return TsouRescourse.drawable.bottom_collection;
		case MAP:
			return TsouRescourse.drawable.bottom_map;
		case SET:
			return TsouRescourse.drawable.bottom_set;
		case MORE:
			return TsouRescourse.drawable.bottom_more;
		case SEARCH:
			return TsouRescourse.drawable.bottom_search;
		case COMMENT:
			return TsouRescourse.drawable.bottom_comment;
		case SHARE:
			return TsouRescourse.drawable.bottom_share;
		case SHOPPING:
			return TsouRescourse.drawable.bottom_shopping;
		case OTHER:
			return TsouRescourse.drawable.bottom_other;
			
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * Default activity class per tab type; COMMENT, SHARE, SHOPPING and TAB intents are replaced
	 * in initView, and unlisted types fall back to PersonalCenterActivity.
	 */
	private Class<?> getClassByType(BottomType type) {
		switch (type) {
		case HOME:
			return MainHomeActivity.class;
		case PERSEONAL:
			return PersonalCenterActivity.class;
		case COLLECTION:
			return MainCollectionActivity.class;
		case MAP:
			return BaiduMapActivity.class;
		case SET:
			return MainSettingActivity.class;
		case MORE:
			return MainSettingActivity.class;
		case SEARCH:
			return MainSearchActivity.class;
		case COMMENT:
			return TsouListActivity.class;
		case SHARE:
			return TypeOtherActivity.class;
		case SHOPPING:
			return TsouListActivity.class;
		case OTHER:
			return  TypeOtherActivity.class;
		default:
			return PersonalCenterActivity.class;
		}
	}
	/**
	 * 
	 * @return 结果是true 当前用户已经登录，否则没有登录
	 */
	public boolean dss() {
		// Logged in means a non-empty userId; PersonalCenterActivity's logout sets it to "".
		return !(AppShareData.userId.equals(""));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acts only for the button that becomes checked: it rebuilds that position's intent where
		// login matters, then starts the tab.
		TabManager tm = TabManager.instance();
		if (isChecked) {
			BottomType tabType = (BottomType)buttonView.getTag();
			int position = Integer.parseInt(buttonView.getTag(R.id.buttom_radioGroup).toString());
			Intent intent;
			// 未登录时，点击个人中心和收藏都会进入登录界面，将当前显示内容重定向到登录界面
			switch (tabType) {
			case HOME:
				// With tips on, each case copies the checked state onto the fixed indexes in co;
				// unchecking the others calls this method again with isChecked false, which does
				// nothing.
				if (TsouConfig.IS_SHOW_TIPS) {
					co[COLLECTION].setChecked(false);
					co[PERSEONAL].setChecked(false);
					co[HOME].setChecked(true);
					if (co[MAP] != null) {
						co[MAP].setChecked(false);
					}
					if (co[SET] != null) {
						co[SET].setChecked(false);
					}
				}
				break;

			case PERSEONAL:
				if (TsouConfig.IS_SHOW_TIPS) {
					co[COLLECTION].setChecked(false);
					co[PERSEONAL].setChecked(true);
					co[HOME].setChecked(false);
					co[MAP].setChecked(false);
					co[SET].setChecked(false);
				}
				// Logged in, the real personal page is installed only on the first check; logged
				// out, the slot gets the login screen with TASK_CHANGE_MAIN_TAB_BY_CLASS and the
				// target class as DATA.
				if (dss()) {
					if (!isPersonalInit) {
						tm.setTabSpac(position, tm.new TabSpac("item", new Intent(this,
								PersonalCenterActivity.class)));
					}
					isPersonalInit = true;
				} else {
					intent = new Intent(this, LoadOrRegister.class).putExtra(
							"Extra",
							LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
							.putExtra("DATA",
									PersonalCenterActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
					isPersonalInit = false;
				}
				break;
			case COLLECTION:
				if (TsouConfig.IS_SHOW_TIPS) {
					co[COLLECTION].setChecked(true);
					co[PERSEONAL].setChecked(false);
					co[HOME].setChecked(false);
					co[MAP].setChecked(false);
					co[SET].setChecked(false);
				}
				// Unlike the personal tab, the collection intent is rebuilt every time the tab is
				// checked.
				if (dss()) {
					intent = new Intent(this, MainCollectionActivity.class);
					intent.putExtra("ExtraTitle",
							this.getString(R.string.collection_title));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				} else {
					intent = new Intent(this, LoadOrRegister.class).putExtra(
							"Extra",
							LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
							.putExtra("DATA",
									MainCollectionActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			// MORE and SEARCH mark the MAP index and OTHER marks the SET index, so with tips on
			// these tab types share those slots' checked state.
			case MORE:
			case SEARCH:
			case MAP:
				if (TsouConfig.IS_SHOW_TIPS) {
					co[COLLECTION].setChecked(false);
					co[PERSEONAL].setChecked(false);
					co[HOME].setChecked(false);
					co[MAP].setChecked(true);
					co[SET].setChecked(false);
				}
				break;
			case SET:
			case OTHER:
				if (TsouConfig.IS_SHOW_TIPS) {
					co[COLLECTION].setChecked(false);
					co[PERSEONAL].setChecked(false);
					co[HOME].setChecked(false);
					co[MAP].setChecked(false);
					co[SET].setChecked(true);
				}
				break;
			case COMMENT:
				if (dss()) {
					intent = new Skip(this).getListIntent(TypeConstant.COMMENT,
							TypeConstant.ID_0, "",
							MainTabhostActivity.this.getString(R.string.my_comment));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				} else {
					// Comment, share and shopping redirect with TASK_CHANGE_MAIN_BY_TYPE and a
					// TypeConstant in place of a class.
					intent = new Intent(this, LoadOrRegister.class).putExtra(
							"Extra",
							LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE).putExtra(
							"ExtraType", TypeConstant.COMMENT);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			case SHARE:
				if (dss()) {
					intent = new Skip(this).getListIntent(TypeConstant.SHARE,
							TypeConstant.ID_0, "", getString(R.string.my_share));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				} else {
					intent = new Intent(this, LoadOrRegister.class).putExtra(
							"Extra",
							LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE).putExtra(
							"ExtraType", TypeConstant.SHARE);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			case SHOPPING:
				if (dss()) {
					intent = new Skip(this).getListIntent(
							TypeConstant.SHOPPING, TypeConstant.ID_0, "",
							getString(R.string.shopping_cart));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				} else {
					intent = new Intent(this, LoadOrRegister.class).putExtra(
							"Extra",
							LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE).putExtra(
							"ExtraType", TypeConstant.SHOPPING);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			default:
				break;
			}
			// Starts whatever intent is now in the slot, including the one from initView for types
			// not rebuilt above.
			tm.startTabActivity(position);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			TabManager tm = TabManager.instance();
			// Back on any other tab returns to home; checking the home button runs
			// onCheckedChanged, which starts the home tab a second time.
			if (tm.getCurPosition() !=  mHomePosition ) {
				tm.startTabActivity(mHomePosition);
				((RadioButton)mRadioGroup.getChildAt(mHomePosition)).setChecked(true);
			} else {
				// On the home tab, Back asks before finishing; "yes" finishes the whole group and
				// "no" only closes the dialog.
				AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(
						getString(R.string.quit)).setMessage(
						getString(R.string.isQuit));

				b.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								MainTabhostActivity.this.finish();
							}
						}).setNeutralButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						}).show();
			}
			// Back down is always consumed, so the default back handling never runs here.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Fetches up to 1000 favourites of the current user in a single page and replaces list with
	 * them; TaskManager runs it, so list is written off the UI thread.
	 */
	class CollectListTask extends Task {
		public CollectListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {

			try {
				// Request path carries the user id, the configured CID, size 1000 and page 1.
				String httpUrl = "Fav_List?id=" + AppShareData.userId + "&cid="
						+ TsouConfig.CID + "&size=" + 1000 + "&page=" + 1;
				String newsListString = Protocol.getInstance(
						MainTabhostActivity.this).getJsonData(httpUrl);
				// Cleared only after the request returns. If getJsonData throws, the old contents
				// stay. An empty reply empties the list, so the badge hides on the next refresh.
				// The refill holds the lock that the badge's read takes.
				synchronized (list) {
					list.clear();
					// A reply of "[]" is treated like no reply and skips Gson.
					if (newsListString != null && !newsListString.equals("")
							&& !newsListString.equals("[]")) {
						Type listType = new TypeToken<ArrayList<CollectBean>>() {
						}.getType();
						Gson gson = new Gson();
						list.addAll(gson
								.fromJson(newsListString, listType));
					}
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

}
