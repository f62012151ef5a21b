/*
 * Builds a bottom tab bar inside an ActivityGroup. For each configured bottom type, initView adds
 * a radio button and registers an Intent with the shared TabManager singleton, which starts the
 * matching activity in the content frame. Checking a button calls onCheckedChanged. It may replace
 * that tab's Intent, sending users who are not logged in to LoadOrRegister for the personal,
 * collection, comment, share and shopping tabs, and then starts the tab. Back returns to the home
 * tab, or asks before finishing when home is already shown.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

public class MainSpecificTabhostActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener {

	private ImageView mLineView;
	private FrameLayout mContent;
	private RadioGroup mRadioGroup;
	/**
	 * True once the personal tab's spec points at PersonalCenterActivity for a logged-in user, so
	 * later checks do not register it again. It is reset whenever the login screen is registered
	 * instead.
	 */
	private boolean isPersonalInit = false;
	public static String cityName;
	/**
	 * Index of the HOME entry in MAIN_TAB_BOTTOM_TYPE. It stays 0 if no HOME type is configured.
	 */
	private int mHomePosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_specific_tabhost);
		initView();
	}
	
	private void initView(){
		mLineView = (ImageView) findViewById(R.id.user_defined_line);
		if (TsouConfig.HAS_TAB_TOP) {
			// Scales the line's height from a 640-wide design by screen width. For example, a
			// width of 1080 gives 1080 / 640 * 10 = 16.875, which is cast to 16.
			mLineView.getLayoutParams().height = (int) (StaticConstant.sWidth / 640f * 10);
			mLineView.setVisibility(View.VISIBLE);
		}
		DisplayMetrics metric = new DisplayMetrics();
		findViewById(R.id.layout_maintab).setBackgroundResource(TsouRescourse.drawable.bg_body);
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// This local width comes from the display metrics, not from StaticConstant.sWidth, which
		// is used above.
		int sWidth = metric.widthPixels;
		
		mContent = (FrameLayout) findViewById(R.id.layout_content);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
		// Zeroes the content frame's other margins and takes its bottom margin from the
		// bottomMargin dimension resource.
		p.setMargins(0,0,0, getResources().getDimensionPixelSize(TsouRescourse.dimen.bottomMargin));
		
		TabManager tm = TabManager.instance();
		tm.setTabHost(this);
		tm.setContent(mContent);
		// The spec table is sized to the tab count before the loop fills slots 0..length-1 with
		// setTabSpac.
		tm.initTabSpac(TsouConfig.MAIN_TAB_BOTTOM_TYPE.length);
		
		mRadioGroup = (RadioGroup) findViewById(R.id.buttom_radioGroup);
		for (int i = 0; i < TsouConfig.MAIN_TAB_BOTTOM_TYPE.length; i++) {
			RadioButton rb = (RadioButton) View.inflate(this, R.layout.main_tabhost_radio, null);
			rb.setBackgroundResource(getBottomImgId(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
			rb.setOnCheckedChangeListener(this);
			// The default tag holds the BottomType and the keyed tag holds the index.
			// onCheckedChanged reads both to pick the case and the TabManager slot.
			rb.setTag(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]);
			rb.setTag(R.id.buttom_radioGroup, i);
			// Each button gets an equal share of the screen width, and its height keeps the
			// configured aspect with integer math, multiplying first. For example, 720 px and 4
			// tabs give width 180; with a 98/160 ratio the height is 17640 / 160 = 110.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sWidth / TsouConfig.MAIN_TAB_BOTTOM_TYPE.length, 0);
			params.height = params.width * TsouConfig.MAIN_TAB_BOTTOM_HEIGHT / TsouConfig.MAIN_TAB_BOTTOM_WIDTH;
			mRadioGroup.addView(rb, params);
			
			// COMMENT, SHARE, SHOPPING and TAB replace this Intent wholesale with a Skip list
			// Intent, so the class from getClassByType only applies to the other types. TAB reads
			// channelList at the tab's own index, so that list needs an entry for every position
			// up to i.
			Intent intent = new Intent(this, getClassByType(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i])); 
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME) {
				intent.putExtra("ExtraTitleBarAble", false);
			}else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.COMMENT) {
				intent = new Skip(this).getListIntent(TypeConstant.COMMENT, TypeConstant.ID_0, "", getString(R.string.my_comment));
			}else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SHARE) {  
				intent = new Skip(this).getListIntent(TypeConstant.SHARE, TypeConstant.ID_0, "", getString(R.string.my_share));
			}else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SHOPPING) {
				intent = new Skip(this).getListIntent(TypeConstant.SHOPPING, TypeConstant.ID_0, "", getString(R.string.shopping_cart));
			}else if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.TAB) {// 自定义tab
				intent = new Skip(this).getListIntent(AppShareData.channelList.get(i));
			}
			// Every tab's Intent, whichever branch built it, gets ExtraHasBack set to false.
			intent.putExtra("ExtraHasBack", false);
			tm.setTabSpac(i, tm.new TabSpac("item", intent));
			
			// The listener is already attached, so checking the default button calls
			// onCheckedChanged and starts its tab right away. Tabs after it in the loop are not
			// registered yet at that point.
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.MAIN_TAB_DEFAULT_CHECKED)
				rb.setChecked(true);
			
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME)
				mHomePosition = i;
		}
	}

	/**
	 * Types without a case leave the result at 0.
	 */
	private int getBottomImgId(TsouConfig.BottomType type){
		int imgId = 0;
		switch (type) {
		case HOME:			imgId = TsouRescourse.drawable.bottom_home;				break;
		case PERSEONAL:		imgId = TsouRescourse.drawable.bottom_personal;			break;
		case COLLECTION:	imgId = TsouRescourse.drawable.bottom_collection;		break;
		case MAP:			imgId = TsouRescourse.drawable.bottom_map;				break;
		case SET:			imgId = TsouRescourse.drawable.bottom_set;				break;
		case MORE:			imgId = TsouRescourse.drawable.bottom_more;				break;
		case SEARCH:		imgId = TsouRescourse.drawable.bottom_search;			break;
		case COMMENT:		imgId = TsouRescourse.drawable.bottom_comment;			break;
		case SHARE:			imgId = TsouRescourse.drawable.bottom_share;			break;
		case SHOPPING:		imgId = TsouRescourse.drawable.bottom_shopping;			break;
		case OTHER:			imgId = TsouRescourse.drawable.bottom_other;			break;
		default:
			break;
		}
		return imgId;
	}
	
	/**
	 * Types without a case fall back to PersonalCenterActivity.
	 */
	private Class<?> getClassByType(TsouConfig.BottomType type) {
		Class clazz = PersonalCenterActivity.class;
		switch (type) {
		case HOME:			clazz = MainHomeActivity.class; 				break;
		case PERSEONAL:		clazz = PersonalCenterActivity.class; 			break;
		case COLLECTION:	clazz = MainCollectionActivity.class; 			break;
		case MAP:			clazz = BaiduMapActivity.class;					break;
		case SET:			clazz = MainSettingActivity.class;				break;
		case MORE:			clazz = MainSettingActivity.class;				break;
		case SEARCH:		clazz = MainSearchActivity.class;				break;
		case COMMENT:		clazz = TsouListActivity.class;					break; 
		case SHARE:			clazz = TypeOtherActivity.class;				break; 
		case SHOPPING:		clazz = TsouListActivity.class;					break; 
		case OTHER:			clazz = TypeOtherActivity.class;				break; 
		default:
			break;
		}
		return clazz;
	}

	/** Whether a user is logged in. */
	public boolean dss() {
		// Logged in means userId is not the empty string. A null userId would throw a
		// NullPointerException here.
		return !AppShareData.userId.equals("");
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TabManager tm = TabManager.instance(); 
		if (isChecked) {
			TsouConfig.BottomType type = (TsouConfig.BottomType) buttonView.getTag();
			// The index is stored as an Integer tag and read back through toString and parseInt.
			int position = Integer.parseInt(buttonView.getTag(R.id.buttom_radioGroup).toString());
			Intent intent;
			switch (type) {
			case PERSEONAL:
				if (dss()){
					if (!isPersonalInit) {
						// The direct Intent is registered only on the first check after login.
						// Because the not-logged-in branch clears the flag, logging in later makes
						// the next check register PersonalCenterActivity again.
						tm.setTabSpac(position, tm.new TabSpac("item", new Intent(this,PersonalCenterActivity.class)));
					}
					isPersonalInit = true;
				} else {
					// For the personal and collection tabs, LoadOrRegister receives a task code
					// and a target class. The comment, share and shopping tabs pass a type
					// constant with a different task code instead.
					Intent intent1 = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
						.putExtra("DATA", PersonalCenterActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intent1));
					isPersonalInit = false;
				}
				break;
			case COLLECTION:
				if (dss()){
					intent = new Intent(this, MainCollectionActivity.class);
					intent.putExtra("ExtraTitle", getString(R.string.collection_title));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}else{
					intent = new Intent(this, LoadOrRegister.class)
					.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
					.putExtra("DATA", MainCollectionActivity.class);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			case COMMENT:
				if (dss()) {
					intent = new Skip(this).getListIntent(TypeConstant.COMMENT, TypeConstant.ID_0, "", getString(R.string.my_comment));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}else {
					intent = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE)
						.putExtra("ExtraType", TypeConstant.COMMENT);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			case SHARE:
				if (dss()) {
					intent = new Skip(this).getListIntent(TypeConstant.SHARE, TypeConstant.ID_0, "", getString(R.string.my_share));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}else {
					intent = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE)
						.putExtra("ExtraType", TypeConstant.SHARE);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			case SHOPPING:
				if (dss()) {
					intent = new Skip(this).getListIntent(TypeConstant.SHOPPING, TypeConstant.ID_0, "", getString(R.string.shopping_cart));
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}else {
					intent = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE)
						.putExtra("ExtraType", TypeConstant.SHOPPING);
					tm.setTabSpac(position, tm.new TabSpac("item", intent));
				}
				break;
			default:
				break;
			}
			// Every checked type is started here. Types without a case keep the spec set in
			// initView. Uncheck events do nothing.
			tm.startTabActivity(position);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down event is handled here. Every other event, including the back
		// key's up event, goes to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {   
			// get current position
			TabManager tm = TabManager.instance();
			if(tm.getCurPosition() != mHomePosition) {
				// Radio buttons were added in tab order, so the child index matches the tab index.
				// Checking the home button also calls onCheckedChanged, which starts the home tab
				// again.
				tm.startTabActivity(mHomePosition);
				((RadioButton)mRadioGroup.getChildAt(mHomePosition)).setChecked(true); 
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.quit))   
				.setMessage(getString(R.string.isQuit));   
				builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						// Finishing the group closes the whole tab host, not just the current tab.
						MainSpecificTabhostActivity.this.finish();
					}
				}).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).show();
			}
			// Returning true consumes the back press, so the default handling does not also finish
			// the activity.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
