/*
 * Builds the app's home screen: a title bar, an optional search box, weather, an ad strip and a
 * channel area whose layout is chosen by TsouConfig.PAGE_TYPE. onCreate runs init, which finds the
 * views and picks either a title class created by reflection or the extra title, and then runs
 * getData, which loads channels, weather, the update check and ads. Channels are cached in
 * AppShareData.channelList; once they exist, channelDatahandle picks sOtherBottom and calls the
 * matching type* builder. Weather is fetched on a worker thread, stored in AppShareData and
 * applied by a Handler on the UI thread. The single ad view mADLayout is shared: each builder
 * inserts it ahead of its content through getLinearLayoutADLayout or getAbsListADLayout.
 */
package tsou.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tsou.lib.R;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.MyExpandableListAdapter;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.AppManager;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.MainHomeTitleView;
import tsou.widget.ADLayout;
import tsou.widget.LoadView;
import tsou.widget.XImageView;

/**
 * Holds a reference to every alternative home container; each type* method makes only its own
 * container and parents visible and fills it with mChannelBean.
 */
public class MainHomeActivity extends TsouProtocolActivity {

	/**
	 * Starts as a standalone ADLayout; initExtraTitle replaces it with the extra title view, which
	 * holds an ADLayout with id adLayout, so later code checks instanceof before casting.
	 */
	private View mADLayout;
	// 首页标题天气信息
	private RelativeLayout mHomeWeatherLayout; // 首页天气布局
	private ImageView mWeatherImageView; // 首页天气图标
	private TextView mWeatherTextView; // 首页温度
	private LoadView mLoadingView;
	private ImageView mLogoView;
	private ViewPager mViewPager;
	private LinearLayout mViewPagerPointsLayout;
	private ArrayList<ImageView> mViewPagerPoints;
	private ArrayList<View> mPageViews;
	private ListView mListView;
	private HomeListAdapter mHomeListAdapter;
	private ExpandableListView expandableListView;
	private MyExpandableListAdapter mExpandableAdapter;
	private GridView mGridView;
	private HomeGridAdapter mHomeGridAdapter;
	private LinearLayout mHomeListContainer;
	private LinearLayout mUserDefinedLayout;
	private LinearLayout mHorizontalLayout;

	/**
	 * Chosen again from the channel list by TsouConfig.OTHER_POS each time channelDatahandle runs
	 * with cached channels.
	 */
	public static ChannelBean sOtherBottom;
	/**
	 * Written by the worker thread in loadWeatherInfo and read by its Handler once the message
	 * arrives.
	 */
	private Drawable mWeatherDrawable;
	private String mWeatherTemp1;
	/**
	 * The same list object as AppShareData.channelList; every type* builder and click handler
	 * indexes into it.
	 */
	private List<ChannelBean> mChannelBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		init();
		getData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mLoadingView = (LoadView) findViewById(R.id.home_loadingView);
		mContainerLayout.setBackgroundResource(TsouRescourse.drawable.bg_body);
		// Default ad view; initExtraTitle overwrites it when HAS_EXTRA_TITLE is set.
		mADLayout = new ADLayout(this);

		// The extra title is hidden below and shown again only by initExtraTitle; the loading
		// view's top margin is set to homeTopMargin and the extra title's parent is invalidated so
		// the new margin is laid out.
		View mainExtraTitle = findViewById(R.id.main_extra_title);

		((ViewGroup.MarginLayoutParams) mLoadingView.getLayoutParams())
				.setMargins(
						0,
						getResources().getDimensionPixelSize(
								TsouRescourse.dimen.homeTopMargin), 0, 0);
		((View) mainExtraTitle.getParent()).invalidate();

		ViewGroup mainTitleLayout = (ViewGroup) findViewById(R.id.home_title_layout);
		// view of custom title
		try {
			// The title class comes from TsouConfig.MAIN_TITLE and is built through its (Context)
			// constructor; any failure is swallowed, and the home screen carries on without the
			// custom title.
			MainHomeTitleView child = TsouConfig.MAIN_TITLE
					.getConstructor(Context.class).newInstance(this);
			mainTitleLayout.addView(child.getView());
		} catch (Exception e) {
		}

		mHomeWeatherLayout = (RelativeLayout) findViewById(R.id.homeWeatherLayout);
		// Found inside the title layout, so these are the views the custom title added;
		// initExtraTitle later points both fields at the extra title's own weather views instead.
		mWeatherImageView = (ImageView) mainTitleLayout
				.findViewById(R.id.main_weather_img);
		mWeatherTextView = (TextView) mainTitleLayout
				.findViewById(R.id.main_weather_text);

		mainExtraTitle.setVisibility(View.GONE);
		mainTitleLayout.setVisibility(View.VISIBLE);

		// With an extra title, initExtraTitle swaps visibility and replaces the ad view and the
		// weather views assigned above.
		if (TsouConfig.HAS_EXTRA_TITLE) {
			initExtraTitle(mainExtraTitle, mainTitleLayout);
		}

		mLogoView = (ImageView) findViewById(R.id.home_logo);
		mLogoView.setImageResource(TsouRescourse.drawable.logo);

		// 设置背景图
		try {
			// The logo's tag comes from the layout; only a tag that converts to 1 gives the logo's
			// grandparent the bg_header background, and errors from the conversion or the casts
			// are ignored.
			int tag = HelpClass.toInt(mLogoView.getTag());
			if (tag == 1) {
				((View) mLogoView.getParent().getParent())
						.setBackgroundResource(TsouRescourse.drawable.bg_header);
			}
		} catch (Exception e) {
		}

		mViewPager = (ViewPager) findViewById(R.id.home_viewPager);
		mViewPagerPointsLayout = (LinearLayout) findViewById(R.id.home_viewPagerPoint);

		mListView = (ListView) findViewById(R.id.home_listView);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setDividerHeight(0);
		mHomeListAdapter = new HomeListAdapter(this);

		mGridView = (GridView) findViewById(R.id.home_gridView);
		mGridView.setNumColumns(TsouConfig.GRID_COLUMN);

		mHomeListContainer = (LinearLayout) findViewById(R.id.home_listContainer);
		expandableListView = (ExpandableListView) findViewById(R.id.home_expandableListView);
		mUserDefinedLayout = (LinearLayout) findViewById(R.id.home_container);
		mHorizontalLayout = (LinearLayout) findViewById(R.id.home_horizontalLinearLayout);
		// Weather clicks open WeatherActivity through onWeatherClick.
		if (TsouConfig.HAS_WEATHER_CLICKEABLE) {
			mWeatherImageView.setOnClickListener(onWeatherClick);
			mWeatherTextView.setOnClickListener(onWeatherClick);
		}
		// Runs after initExtraTitle, so with no title bar configured the main title stays hidden
		// whichever title path was taken.
		if (!TsouConfig.HAS_HOME_TITLE_BAR) {
			mainTitleLayout.setVisibility(View.GONE);
		}

		// 搜索框处理
		if (TsouConfig.HAS_HOME_INCLUDE_SEARCH) {
			findViewById(R.id.home_search_Layout).setVisibility(View.VISIBLE);

			((EditText) findViewById(R.id.home_search_EditText))
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Fires on the keyboard's search action or when a hardware Enter key
							// is released; event is null for plain keyboard actions, so it is
							// checked before use.
							if (actionId == EditorInfo.IME_ACTION_SEARCH
									|| (event != null
											&& event.getAction() == KeyEvent.ACTION_UP && event
											.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

								// Blank or whitespace-only input only shows a notice; otherwise
								// TsouListActivity opens in SEARCH mode over NEWS, with the
								// trimmed text as "Extra".
								if (v == null
										|| TextUtils.isEmpty(v
												.getText().toString().trim())) {
									Toast.makeText(MainHomeActivity.this,
											R.string.home_text_notice,
											Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(
											MainHomeActivity.this,
											TsouListActivity.class);
									intent.putExtra("ExtraType",
											TypeConstant.SEARCH);
									intent.putExtra(
											"ExtraOrignalType",
											TypeConstant.NEWS);
									intent.putExtra(
											"ExtraTitle",
											MainHomeActivity.this
													.getString(R.string.grabble));
									intent.putExtra("Extra",
											v.getText().toString()
													.trim());
									startActivity(intent);
								}
							}
							// Returns true for every action, including ones that are not search,
							// so the editor never applies its default handling.
							return true;
						}
					});
		}
	}

	private void initExtraTitle(View mainExtraTitle, View mainTitleLayout) {
		// Writes the global config flag, so getData always sets up ads whenever the extra title is
		// used.
		TsouConfig.HAS_AD = true;
		// From here on, ad code finds the ADLayout through R.id.adLayout inside this title view.
		mADLayout = mainExtraTitle;

		mWeatherImageView = (ImageView) mainExtraTitle
				.findViewById(R.id.main_weather_img);
		mWeatherTextView = (TextView) mainExtraTitle
				.findViewById(R.id.main_weather_text);

		mainExtraTitle.setVisibility(View.VISIBLE);
		mainTitleLayout.setVisibility(View.GONE);
		ImageView logoView = (ImageView) findViewById(R.id.main_extra_logo);
		logoView.setImageResource(TsouRescourse.drawable.logo);

		mainExtraTitle
				.findViewById(R.id.btn_settings)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainHomeActivity.this,
								MainSettingActivity.class));
					}
				});

		mainExtraTitle
				.findViewById(R.id.btn_personal)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logged-in users go straight to PersonalCenterActivity; others go to
						// LoadOrRegister with TASK_TO_PERSONAL_CENTER so that screen knows where
						// to continue after login.
						if (isUserLogin()) {
							startActivity(new Intent(MainHomeActivity.this,
									PersonalCenterActivity.class));
						} else {
							startActivity(new Intent(MainHomeActivity.this,
									LoadOrRegister.class).putExtra(
									"Extra",
									LoadOrRegister.TASK_TO_PERSONAL_CENTER));
						}

					}
				});
		mainExtraTitle.findViewById(R.id.btn_search)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainHomeActivity.this,
								MainSearchActivity.class));
					}
				});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// One try covers every step, so an exception in channel handling also skips weather, the
		// update check and ads; it is only printed.
		try {
			// Handle Channel
			channelDatahandle();

			// Handle Weather
			if (TsouConfig.HAS_WEATHER) {
				mHomeWeatherLayout.setVisibility(View.VISIBLE);
				loadNewWeatherInfo();
				// With a fixed home city, the application calls back once location is known so the
				// weather is reloaded for that city; onDestroy clears this callback.
				if (TsouConfig.IS_HOME_WEATHER_FIXED) {
					((TsouApplication) getApplication())
							.setNotifyLocation(new TsouApplication.NotifyLocation() {
								@Override
								public void knowLocation() {
									loadNewWeatherInfo();
								}
							});
				}
			} else {
				mHomeWeatherLayout.setVisibility(View.GONE);
			}

			// 软件更新
			new UpdateSoft.UpdateSoftware(this).execute();

			// 广告位数据处理
			if (TsouConfig.HAS_AD) {
				// Uses mADLayout directly when it is an ADLayout, otherwise the ADLayout nested in
				// the extra title.
				ADLayout ad = (mADLayout instanceof ADLayout) ? (ADLayout) mADLayout
						: (ADLayout) mADLayout.findViewById(R.id.adLayout);

				// Only a SUCCESS result reaches typeAd; any other result leaves the ad view as it
				// is.
				mCommonAsyncTask.taskInitAD(ad, null,
						new Async.TaskStatusListener<AsyncResult<ADBean>>() {

							@Override
							public void onResult(
									AsyncResult.ResultType type,
									AsyncResult<ADBean> t,
									Async.LoadedFrom form) {
								if (type == AsyncResult.ResultType.SUCCESS) {
									typeAd(t.list);
								}
							}
						});
			} else {
				// Only the standalone ADLayout is hidden; the extra title view carries other
				// controls and stays visible.
				if (mADLayout instanceof ADLayout) {
					mADLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handle Channel
	 */
	private void channelDatahandle() {
		// No request is made here: the fetch runs from LoadView's load listener, and on success
		// the list is cached and channelDatahandle re-enters, now taking the else branch to build
		// the layout.
		if (AppShareData.channelList == null) {
			mLoadingView.setOnLoadListener(new LoadView.OnLoadListener() {
				@Override
				public void onLoad() {
					mCommonAsyncTask
							.taskInitChannel(
									null,
									new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

										@Override
										public void onResult(
												AsyncResult.ResultType type,
												AsyncResult<ChannelBean> t,
												Async.LoadedFrom form) {
											if (type == AsyncResult.ResultType.SUCCESS) {
												mLoadingView.onLoadSuccess();
												AppShareData.channelList = t.list;
												channelDatahandle();
											} else {
												// Failure only switches the loading view to its
												// failed state; no layout is built until a later
												// successful load.
												mLoadingView.onLoadFailed();
											}
										}
									});
				}
			});
		} else {
			// ic_loading编辑框改为成功
			mLoadingView.onLoadSuccess();
			mChannelBean = AppShareData.channelList;

			if (TsouConfig.OTHER_POS == null || TsouConfig.OTHER_POS.length == 0) {
				// With no OTHER_POS configured (null or empty), the last channel is used, so the
				// channel list must not be empty here.
				sOtherBottom = mChannelBean.get(mChannelBean.size() - 1);
			} else if (TsouConfig.OTHER_POS.length == 1) {
				// One index picks a top-level channel directly.
				sOtherBottom = mChannelBean.get(TsouConfig.OTHER_POS[0]);
			} else {
				// Two indices pick a child: for {2, 1}, channel 2's child at index 1; indices
				// beyond the second are ignored.
				sOtherBottom = mChannelBean.get(TsouConfig.OTHER_POS[0])
						.getSon().get(TsouConfig.OTHER_POS[1]);
			}
			// A PAGE_TYPE outside these cases hits default, and no channel view is built.
			switch (TsouConfig.PAGE_TYPE) {
			case PAGER:
				typePager();
				break;
			case HORIZONTAL:
				typeHorizontal();
				break;
			case VERTICAL:
				typeVertical();
				break;
			case EXPANDABLE:
				typeExpandableList();
				break;
			case GRID:
				typeGrid();
				break;
			case METRO:
				typeMetro();
				break;
			case USER_DEFINED:
				typeUserDefined();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 天气改进 --
	 */
	private void loadNewWeatherInfo() {
		// 获取天气情况
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Stays empty unless IS_SHOW_TEMP or the CID check holds; the text then shows only
				// the city next to an empty line.
				String msgStatus = "";
				WeatherJsonBean weatherJsonBean = AppShareData.weatherJsonBean;
				// Reads the shared AppShareData field when the message is handled, not the local
				// result of the worker.
				if (TsouConfig.IS_SHOW_TEMP) {
					// 显示气温
					msgStatus = weatherJsonBean.getWeather0().getTemperature();
				} else if (TsouConfig.CID == "870") {
					msgStatus = weatherJsonBean.getWeather0().getStatus();
					// A status of the form "X转Y" becomes "天气:X~Y"; only the first two parts of the
					// split are used.
					if (msgStatus.contains("转")) {
						String[] str = msgStatus.split("转");
						msgStatus = "天气:" + str[0] + "~" + str[1];
					} else {
						msgStatus = "天气:" + msgStatus;
					}
				}

				// IS_WEATHER_CITY only sets the order: status above city, or city above status.
				if (TsouConfig.IS_WEATHER_CITY) {
					mWeatherTextView.setText(msgStatus + "\n"
							+ weatherJsonBean.getCity().getCity());
				} else {
					mWeatherTextView.setText(weatherJsonBean.getCity().getCity()
							+ "\n" + msgStatus);
				}
				// The logo name is resolved as a raw resource of this package and turned into an
				// android.resource URI; a name that is not found gives identifier 0.
				Uri uri = Uri.parse("android.resource://" + getPackageName()
						+ "/"
						+ getResources().getIdentifier(
								weatherJsonBean.getWeather0().getLogo(), "raw",
								getPackageName()));
				mWeatherImageView.setImageURI(uri);
				// The icon is forced to a 28dp square whatever the image size.
				mWeatherImageView.getLayoutParams().height = mWeatherImageView
						.getLayoutParams().width = DimensionUtility.dip2px(
						mContext, 28);
				mWeatherImageView.invalidate();

				super.handleMessage(msg);
			}

		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A fixed home city uses StaticConstant.city; otherwise, or when that city is
				// empty, the weather string resource names the city.
				String city = null;
				if (TsouConfig.IS_HOME_WEATHER_FIXED) {
					city = StaticConstant.city;
				} else {
					city = getString(TsouRescourse.string.weather);
				}
				WeatherJsonBean weatherJsonBean = WeatherUtil.getNewWeatherJosn(
						HelpClass.isEmpty(city) ? getString(TsouRescourse.string.weather)
								: city, "0", MainHomeActivity.this);
				// Stored even when null; the UI message is sent only when both the bean and its
				// first day are present, which the Handler relies on.
				AppShareData.weatherJsonBean = weatherJsonBean;
				if (weatherJsonBean != null
						&& weatherJsonBean.getWeather0() != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * 获取天气情况
	 */
	private void loadWeatherInfo() {
		// Older weather path based on AppShareData.weatherBean: the network is hit only when the
		// cached bean lacks temp1, then the icon and text are prepared on the worker thread and
		// applied by this Handler.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mWeatherImageView.setBackgroundDrawable(mWeatherDrawable);
				if (TsouConfig.IS_WEATHER_CITY) {
					mWeatherTextView.setText(mWeatherTemp1 + "\n"
							+ AppShareData.weatherBean.getCityName());
				} else {
					mWeatherTextView.setText(AppShareData.weatherBean
							.getCityName() + "\n" + mWeatherTemp1);
				}

				super.handleMessage(msg);
			}

		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 从天气XML或者网络接口拿到对应城市设置
				if (AppShareData.weatherBean == null
						|| AppShareData.weatherBean.getTemp1() == null
						|| "".equals(AppShareData.weatherBean.getTemp1())) {
					String city = null;
					if (TsouConfig.IS_HOME_WEATHER_FIXED) {
						city = StaticConstant.city;
					} else {
						city = getString(TsouRescourse.string.weather);
					}
					AppShareData.weatherBean = WeatherUtil.getWeatherJosn(
							HelpClass
									.isEmpty(city) ? getString(TsouRescourse.string.weather)
									: city, MainHomeActivity.this);
				}
				// Any exception while preparing icon or text is swallowed, and no message is sent,
				// so the views keep their old content.
				try {
					if (AppShareData.weatherBean != null
							&& AppShareData.weatherBean.getTemp1() != ""
							&& AppShareData.weatherBean.getTemp1() != null) {
						// 仅在取得天气数据后才设置图标
						mWeatherDrawable = WeatherUtil.getWeatherImgId(
								AppShareData.weatherBean.getWeather(),
								mContext);

						if (TsouConfig.IS_SHOW_TEMP) {
							// 显示气温
							mWeatherTemp1 = AppShareData.weatherBean.getTemp1();
						} else if (TsouConfig.CID == "870") {
							mWeatherTemp1 = AppShareData.weatherBean
									.getWeather();
							if (mWeatherTemp1.contains("转")) {
								String[] str = mWeatherTemp1.split("转");
								mWeatherTemp1 = "天气:" + str[0] + "~" + str[1];
							} else {
								mWeatherTemp1 = "天气:" + mWeatherTemp1;
							}
						}

						// 发送消息
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * 处理广告位
	 */
	private void typeAd(List<ADBean> list) {
		// A null or empty ad list changes nothing.
		if (list != null && list.size() > 0) {
			// Standalone ad view: only the title is hidden and the point gravity is set.
			if (mADLayout instanceof ADLayout) {
				ADLayout ad = (ADLayout) mADLayout;
				ad.hideTitle();
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getADPointLayout()
						.getLayoutParams();
				// The cast requires the point layout to sit inside a FrameLayout; gravity comes
				// from AD_POINTS_POSITION.
				params.gravity = TsouConfig.AD_POINTS_POSITION;
			} else {
				// Extra-title case: the data is set here, and points and title are hidden.
				ADLayout ad = (ADLayout) mADLayout.findViewById(R.id.adLayout);
				ad.setDataSource(list);
				ad.hidePoint();
				ad.hideTitle();
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getADPointLayout()
						.getLayoutParams();
				params.gravity = TsouConfig.AD_POINTS_POSITION;
			}
		}
	}

	/**
	 * 处理类型为分页显示
	 */
	private void typePager() {
		// Pages are built before the points, because initPoint creates one point per entry in
		// mPageViews.
		initPager();
		initPoint();
		mViewPager.setVisibility(View.VISIBLE);
		((ViewGroup) mViewPager.getParent()).setVisibility(View.VISIBLE);
		((ViewGroup) mViewPager.getParent()).addView(
				getLinearLayoutADLayout(), 0);
		// onPageSelected keeps the points in step with the visible page.
		mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));
		mViewPager.setCurrentItem(0);

		// 委托监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				draw_Point(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * 处理类型为左右滑动
	 */
	private void typeHorizontal() {
		((View) mHorizontalLayout.getParent().getParent())
				.setVisibility(View.VISIBLE);
		((ViewGroup) mHorizontalLayout.getParent().getParent().getParent()
				.getParent()).setVisibility(View.VISIBLE);

		((ViewGroup) mHorizontalLayout.getParent().getParent().getParent())
				.addView(getLinearLayoutADLayout(), 0);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		// Fits HORIZONTAL_NUM images across the screen after the gaps between them: sWidth 720,
		// NUM 4, MARGIN 5 gives (720 - 3*2*5)/4 = 172 px by integer division; all images share
		// these params.
		params.width = (StaticConstant.sWidth - (TsouConfig.HORIZONTAL_NUM - 1)
				* 2 * TsouConfig.HORIZONTAL_MARGIN)
				/ TsouConfig.HORIZONTAL_NUM;
		for (int i = 0; i < mChannelBean.size(); i++) {
			XImageView iv = new XImageView(this);
			iv.setLayoutParams(params);
			mHorizontalLayout.addView(iv);
			// The tag keeps each view's channel index, so the click handler reads it back and
			// opens that channel through Skip.
			iv.setTag(i);

			iv.setImageURL(mChannelBean.get(i).getLogo(), true);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					Skip skip = new Skip(MainHomeActivity.this);
					skip.skipToListActivity(mChannelBean.get(i));
				}
			});
		}

	}

	/**
	 * 处理类型为竖向列表
	 */
	private void typeVertical() {
		mListView.setVisibility(View.VISIBLE);
		((ViewGroup) mListView.getParent()).setVisibility(View.VISIBLE);
		// The header is added before the adapter is set, as ListView on older platforms requires.
		mListView.addHeaderView(getAbsListADLayout());
		mHomeListAdapter.refresh(mChannelBean);
		mListView.setAdapter(mHomeListAdapter);
	}

	/**
	 * 处理类型为可扩展列表
	 */
	private void typeExpandableList() {
		expandableListView.setVisibility(View.VISIBLE);
		((ViewGroup) expandableListView.getParent()).setVisibility(View.VISIBLE);
		// 可扩展 LisView添加adLY元素
		expandableListView.addHeaderView(getAbsListADLayout());

		// The adapter is built with only the context; mChannelBean is not passed to it here.
		mExpandableAdapter = new MyExpandableListAdapter(this);
		expandableListView.setAdapter(mExpandableAdapter);
		// 扩展列表 不显示图标
		expandableListView.setGroupIndicator(null);
		// Every group starts expanded, and the group click listener returns true, consuming clicks
		// so groups cannot be collapsed.
		for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		expandableListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first touch refreshes the adapter; the tag marks it done, and returning
				// false lets the list still handle the touch.
				if (v.getTag() == null) {
					mExpandableAdapter.notifyDataSetChanged();
					v.setTag(1);
				}
				return false;
			}
		});
	}

	/**
	 * 处理类型为网格
	 */
	private void typeGrid() {
		mGridView.setVisibility(View.VISIBLE);
		int padding = (int) getResources().getDimension(
				TsouRescourse.dimen.grid_padding);
		mGridView.setPadding(padding, padding, padding, padding);
		((ViewGroup) mGridView.getParent().getParent())
				.setVisibility(View.VISIBLE);
		((ViewGroup) mGridView.getParent()).addView(
				getLinearLayoutADLayout(), 0);

		mHomeGridAdapter = new HomeGridAdapter(this);
		mGridView.setAdapter(mHomeGridAdapter);
	}

	/**
	 * 处理类型为地铁
	 */
	private void typeMetro() {
		mUserDefinedLayout.setVisibility(View.VISIBLE);
		((ViewGroup) mUserDefinedLayout.getParent()).setVisibility(View.VISIBLE);
		mUserDefinedLayout.addView(getLinearLayoutADLayout(), 0);
		// The metro screen runs as an embedded activity whose window is inserted here; its id is
		// "activity" plus a random number from 0 to 999.
		View v = getLocalActivityManager()
				.startActivity("activity" + new Random().nextInt(1000),
						new Intent(MainHomeActivity.this, TypeMetroActivity.class))
				.getDecorView();
		v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mUserDefinedLayout.addView(v);
	}

	/**
	 * 处理类型为自定义
	 */
	private void typeUserDefined() {
		// A LIST, MENU or PAGER entry needs its own scrolling, so it goes into the plain container
		// instead of the scrolling one.
		if (!isNeedScrollParent()) {
			mHomeListContainer.setVisibility(View.VISIBLE);
			new UserDefinedUtils(mHomeListContainer).getView();
		} else {
			mUserDefinedLayout.setVisibility(View.VISIBLE);
			((ViewGroup) mUserDefinedLayout.getParent())
					.setVisibility(View.VISIBLE);
			new UserDefinedUtils(mUserDefinedLayout).getView();
		}
	}

	/**
	 * 判断自定义的首页是否是需要在ScrollView里显示
	 */
	private boolean isNeedScrollParent() {
		// An empty USER_DEFINED_TYPE array returns true; the CID check sits inside the loop, so it
		// only applies when the array has entries.
		boolean b = true;
		for (int i = 0; i < TsouConfig.USER_DEFINED_TYPE.length; i++) {
			TsouConfig.UserType userType = TsouConfig.USER_DEFINED_TYPE[i];
			if (TsouConfig.CID == "555") {
				return false;
			}
			if (userType == TsouConfig.UserType.LIST || userType == TsouConfig.UserType.MENU
					|| userType == TsouConfig.UserType.PAGER) {
				return false;
			}
		}
		return b;
	}

	/**
	 * 获取广告栏
	 */
	private View getLinearLayoutADLayout() {
		View view;
		// With the extra title the ads live in the title, so a blank View is returned as a
		// placeholder.
		if (TsouConfig.HAS_EXTRA_TITLE) {
			view = new View(this);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Both helpers return the same mADLayout instance, resized to adLayoutHeight with
			// params of the parent type it will join.
			params.height = (int) getResources().getDimension(
					TsouRescourse.dimen.adLayoutHeight);
			mADLayout.setLayoutParams(params);
			if (TsouConfig.HAS_AD_DY) {
				int padding = (int) getResources().getDimension(
						TsouRescourse.dimen.grid_padding);
				// The negative bottom margin lets the next view overlap the ad: sWidth 720 and
				// padding 10 give -((700/3)/155*80 + 10) ≈ -130 px.
				params.setMargins(0, 0, 0, (int) -((StaticConstant.sWidth
						- padding * 2) / 3f / 155 * 80 + padding));
			}
			view = mADLayout;
		}
		return view;
	}

	/**
	 * Same as getLinearLayoutADLayout, but with AbsListView params, because the result becomes a
	 * list header.
	 */
	private View getAbsListADLayout() {
		View view;
		if (TsouConfig.HAS_EXTRA_TITLE) {
			view = new View(this);
		} else {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.height = (int) getResources().getDimension(
					TsouRescourse.dimen.adLayoutHeight);
			mADLayout.setLayoutParams(params);
			view = mADLayout;
		}
		return view;
	}

	private void initPager() {
		// Page count is count / PAGE_COUNT rounded up: 10 channels at 8 per page make 2 pages;
		// PAGE_COUNT must be positive.
		int count = mChannelBean.size();
		// 每页多少个
		int pagecount = TsouConfig.PAGE_COUNT;

		int totalPage;
		if (count % pagecount == 0) {
			totalPage = count / pagecount;
		} else {
			totalPage = count / pagecount + 1;
		}
		mPageViews = new ArrayList<View>();
		int page = 0;
		if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.UserType.GRID) {
			for (int i = 0; i < totalPage; i++) {
				List<ChannelBean> list = new ArrayList<ChannelBean>();
				int x = 0;
				// Page p takes channels from PAGE_COUNT * p onward, stopping at PAGE_COUNT items
				// or the list end: the second of those 2 pages gets channels 8 and 9.
				for (int j = pagecount * page + 0; j < mChannelBean.size()
						&& x < TsouConfig.PAGE_COUNT; j++, x++) {
					list.add(mChannelBean.get(j));
				}
				Intent intent = new Intent(this, TypePagerActivity.class);
				intent.putExtra("DATA", (Serializable) list);
				// Each page is an embedded activity with id "activity" plus its page number, and
				// its window becomes the page view.
				mPageViews.add(getLocalActivityManager()
						.startActivity("activity" + page, intent)
						.getDecorView());
				page++;
			}
		} else if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.UserType.METRO) {
			for (int i = 0; i < totalPage; i++) {
				Intent intent = new Intent(this, TypeMetroActivity.class);
				// Metro pages get the whole channel list and their page index and do their own
				// slicing.
				intent.putExtra("ExtraPosition", page);
				intent.putExtra("DATA", (Serializable) mChannelBean);
				View v = getLocalActivityManager()
						.startActivity("activity" + page, intent)
						.getDecorView();
				// Each metro page fills the pager.
				v.setLayoutParams((new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
				mPageViews.add(v);
				page++;
			}
		}
	}

	/**
	 * 设置点
	 */
	private void initPoint() {

		mViewPagerPoints = new ArrayList<ImageView>();
		mViewPagerPointsLayout
				.setVisibility(TsouConfig.IS_HOME_SHOW_POINT ? View.VISIBLE
						: View.GONE);
		mViewPagerPointsLayout.removeAllViews();
		// One point per page; the first is drawn as selected to match setCurrentItem(0).
		for (int i = 0; i < mPageViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView
					.setLayoutParams(new ViewGroup.LayoutParams(4, // 画成正方形比较好看点。
							4));
			imageView.setBackgroundResource(R.drawable.bg_roll);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			mViewPagerPointsLayout.addView(imageView, layoutParams);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.bg_roll2);
			}
			mViewPagerPoints.add(imageView);
		}
	}

	/**
	 * 绘制点
	 */
	public void draw_Point(int index) {
		// The point at index gets bg_roll2 and all others bg_roll; an index outside the list
		// leaves every point unselected.
		for (int i = 0; i < mViewPagerPoints.size(); i++) {
			if (index == i) {
				mViewPagerPoints.get(i).setBackgroundResource(
						R.drawable.bg_roll2);
			} else {
				mViewPagerPoints.get(i).setBackgroundResource(R.drawable.bg_roll);
			}
		}
	}

	/**
	 * 是否退出
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key-down opens a quit dialog and returns true, so the default back handling never
		// runs; back key-up and all other keys go to super.
		boolean b = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.quit))
					.setMessage(getString(R.string.isQuit));
			builder.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// Yes exits the whole app through AppManager; the neutral No only
							// closes the dialog.
							AppManager.getAppManager().AppExit();
						}
					}).setNeutralButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).show();
			b = true;
		} else {
			b = super.dispatchKeyEvent(event);
		}

		return b;
	}

	@Override
	protected void onDestroy() {
		// Drops the location callback so the application no longer calls loadNewWeatherInfo on
		// this destroyed activity.
		super.onDestroy();
		((TsouApplication) getApplication()).setNotifyLocation(null);
	}

	/**
	 * 天气位置点击事件
	 */
	View.OnClickListener onWeatherClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainHomeActivity.this,
					WeatherActivity.class));
		}
	};
}
