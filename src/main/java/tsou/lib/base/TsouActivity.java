/*
 * Base activity that wraps every subclass layout in the shared main_fragment frame with a header
 * bar. onCreate registers the activity with AppManager and reads intent extras for the header, the
 * right button and the title. Each setContentView overload then sets the frame and passes the
 * subclass view to initView, which inserts it into main_content and styles the header. The
 * header's background and the back button's visibility depend on whether the activity runs inside
 * a parent or is a MenuActivity. onDestroy unregisters the activity and clears the image memory
 * cache.
 */
package tsou.lib.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tsou.lib.R;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.MenuActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;

/**
 * Activity基类
 */
public class TsouActivity extends ActivityGroup {
	protected String TAG;
	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;
	protected int INVISIBLE = View.INVISIBLE;

	protected Context mContext;
	protected Activity mActivity;
	protected View mHeaderView;
	protected View mContentView;
	protected LinearLayout mContainerLayout;
	protected ImageView mMainLeftView;
	protected TextView mMainTitleView;
	protected Button mMainRightView;
	/** 是否存在Title,默认为true **/
	private boolean mHasHeader;
	/** 是否存在RIGHT,默认为false **/
	private boolean mHasRightView;
	/** title的文字 **/
	protected String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		mActivity = this;
		mContext = this;
		// Must run before any setContentView call, because initView reads mHasHeader,
		// mHasRightView and mTitle. Subclasses therefore call setContentView after super.onCreate.
		initData();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The given layout is not set directly. The frame becomes the content, and the layout is
		// inflated into its container.
		super.setContentView(R.layout.main_fragment);
		this.initView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		// Fills both directions and goes through the two-argument overload, so all three paths end
		// in initView.
		this.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view,
			android.view.ViewGroup.LayoutParams params) {
		// params size the frame. The subclass view gets its own parameters in initView.
		super.setContentView(View.inflate(this, R.layout.main_fragment, null),
				params);
		this.initView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
		//清除图片内存缓存
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		// Defaults are header shown and right button hidden. A missing title becomes an empty
		// string, so setText never gets null.
		mHasHeader = intent.getBooleanExtra("ExtraTitleBarAble",
				true);
		mHasRightView = intent.getBooleanExtra("ExtraHasRight",
				false);
		mTitle = intent.getStringExtra("ExtraTitle");
		mTitle = mTitle == null ? "" : mTitle;
	}

	private void initView(int layoutResID) {
		this.initView(View.inflate(this, layoutResID, null));
	}

	private void initView(View view) {
		this.mContentView = view;

		// Container
		this.mContainerLayout = (LinearLayout) this
				.findViewById(R.id.main_content);
		// Inside MainTabhostActivity the container's parent uses bg_body, and anywhere else
		// bg_inbody.
		if ((getParent() != null)
				&& (this.getParent() instanceof MainTabhostActivity)) {
			((View) this.mContainerLayout.getParent())
					.setBackgroundResource(TsouRescourse.drawable.bg_body);
		} else {
			((View) this.mContainerLayout.getParent())
					.setBackgroundResource(TsouRescourse.drawable.bg_inbody);
		}

		// Container the content view
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The top margin from the topMargin dimension pushes the content down below the header.
		params.setMargins(0,
				getResources().getDimensionPixelSize(TsouRescourse.dimen.topMargin), 0, 0);
		this.mContainerLayout.addView(this.mContentView, params);
			
		// Header
		this.mHeaderView = this.findViewById(R.id.title);
		// Header left 
		this.mMainLeftView = (ImageView) this.findViewById(R.id.main_left_img);
		// Header right 
		this.mMainRightView = (Button) this.findViewById(R.id.main_right_btn);
		// Header title 
		this.mMainTitleView = (TextView) this.findViewById(R.id.main_title_tv);
		
		this.mMainTitleView.setTextColor(TsouRescourse.color.main_title);
		this.mMainRightView.setTextColor(TsouRescourse.color.main_right);
		// Header背景
		this.mHeaderView.setBackgroundResource(TsouRescourse.drawable.bg_header_small);
		// When the config flag is on, a MenuActivity replaces the small header background just set
		// above.
		if(TsouConfig.IS_MENU_NEEDS_INDEPAND_TITLE && this instanceof MenuActivity){
		        this.mHeaderView.setBackgroundResource(TsouRescourse.drawable.bg_header_menu);
			}
		this.mMainLeftView.setImageResource(TsouRescourse.drawable.button_return);
		this.mMainRightView.setBackgroundResource(TsouRescourse.drawable.bt_select);
		// Header显示
		if (!mHasHeader) {
			this.mHeaderView.setVisibility(GONE);

		} else {
			// Only a top-level activity shows the back image. Inside a parent it is INVISIBLE, so
			// it still keeps its space in the header.
			if (getParent() == null) {
				this.mMainLeftView.setVisibility(VISIBLE);
			} else {
				this.mMainLeftView.setVisibility(INVISIBLE);
			}
			this.mMainLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int viewId = view.getId();
					if (viewId == R.id.main_left_img) {
						TsouActivity.this.finish();
					}
				}
			});

			// This line only ever shows the button. If the extra is false, the layout's own
			// visibility stays.
			if (mHasRightView)
				this.mMainRightView.setVisibility(VISIBLE);
			this.mMainTitleView.setText(mTitle);
		}
	}

	/**
	 * The user counts as logged in whenever the shared userId is non-empty.
	 */
	protected boolean isUserLogin() {
		return !HelpClass.isEmpty(AppShareData.userId);
	}

}
