/*
 * Robolectric tests of the menu and column channels, the forum bottom tab, every home layout
 * setting, and the routing in `Skip`. Tests set static `TsouConfig` fields before `startApp`
 * because the home screen reads them while it builds. The layout loop resets them with
 * `AppConfig.initConstants` and calls `exitApp` on each pass. Taps are checked by the intent the
 * activity starts next, through its extras `ExtraChid`, `ExtraWebUrl` and `ExtraHasRight`.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tsou.config.AppConfig;
import tsou.lib.R;
import tsou.lib.activity.DetailActivity;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.ListColumnClassification1;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MenuActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouConfig.ShowType;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

public class MenuColumnTest extends AppTestBase {

	/** Visible views that open something when tapped. */
	static List<View> tappable(View v, List<View> out) {
		if (v.getVisibility() == View.VISIBLE) {
			if (v.hasOnClickListeners()) {
				out.add(v);
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					tappable(((ViewGroup) v).getChildAt(i), out);
				}
			}
		}
		return out;
	}

	/** The channel a cell shows: its ChannelBean tag, or an index into the server's channels. */
	static ChannelBean channelOf(View v) {
		Object tag = v.getTag();
		return tag instanceof ChannelBean ? (ChannelBean) tag
				: tag instanceof Integer ? AppShareData.channelList.get((Integer) tag) : null;
	}

	/**
	 * Counts the wrapped adapter's rows, so the list's header and footer are not included.
	 */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * A "txt" channel opens its content as a web URL; any other type passes its chid.
	 */
	static void assertOpens(String msg, ChannelBean c, Intent intent) {
		if ("txt".equals(c.getType())) {
			assertEquals(msg, c.getContent(), intent.getStringExtra("ExtraWebUrl"));
		} else {
			assertEquals(msg, c.getChid(), intent.getStringExtra("ExtraChid"));
		}
	}

	@Test
	public void menuChannelShowsAPagePerChild() {
		final Activity menu = open(home(), "111");
		assertTrue(menu instanceof MenuActivity);
		final RadioGroup radios = (RadioGroup) menu.findViewById(R.id.radioGroup);
		// Channel 111 has four children, so four radio buttons and four pages. The wait also
		// covers the first page's content loading.
		waitFor(() -> radios.getChildCount() == 4 && texts(menu).contains("盘锦旅游景点一览"));
		assertEquals(Arrays.asList("指南新闻", "城市简介", "网友说", "便民供求"), texts(radios));
		waitFor(() -> menu.findViewById(R.id.adLayout).isShown());
		ViewPager pager = (ViewPager) menu.findViewById(R.id.viewPager);
		TextView right = (TextView) menu.findViewById(R.id.main_right_btn);
		assertFalse(right.isShown());
		// 博客页：列表和"发布"
		radios.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		waitFor(() -> texts(menu).contains("盘锦的夏天真舒服"));
		assertTrue(right.isShown());
		assertEquals("发布", right.getText().toString());
		right.performClick();
		Intent post = shadowOf(menu).getNextStartedActivity();
		assertEquals(EditBBSReport.class.getName(), post.getComponent().getClassName());
		assertEquals("1113", post.getStringExtra("ExtraChid"));
		// 文本页：内嵌的网页
		radios.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(right.isShown());
		// The text page embeds exactly one `WebView`, loading the text page of child 1112.
		List<WebView> webs = find(pager, WebView.class);
		assertEquals(1, webs.size());
		assertEquals("http://appserver.vendorapps.example/MobiSoft/Txt_Page?id=1112", shadowOf(webs.get(0)).getLastLoadedUrl());
	}

	@Test
	public void columnChannelsShowRowsAndCellsThatOpenTheirLists() {
		Activity home = home();
		// typeid 1：一行一个栏目
		Activity rows = open(home, "112");
		assertTrue(rows instanceof ListColumnClassification);
		final ListView list = (ListView) rows.findViewById(R.id.xListView);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(Arrays.asList("美食商家", "美食图片"), texts(list));
		// The second row stands for the second child, whose list opens with chid 1122.
		list.performItemClick(list.getChildAt(1), 1, 1);
		final Activity images = next(rows);
		assertEquals("1122", images.getIntent().getStringExtra("ExtraChid"));
		waitFor(() -> texts(images).contains("河蟹宴"));
		// typeid 2：三个一行的图片格子
		Activity cells = open(home, "113");
		final ListView grid = (ListView) cells.findViewById(R.id.xListView);
		waitFor(() -> grid.getChildCount() == 2);
		// Four children three to a row make two rows, so the second row's second cell is hidden.
		assertEquals(Arrays.asList("楼市动态", "房屋租售", "装修指南", "物业服务"), texts(grid));
		assertFalse(grid.getChildAt(1).findViewById(R.id.imageViewList2).isShown());
		// the short last row drawn into a recycled full row keeps no title of the other row
		View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals(Arrays.asList("物业服务"), texts(recycled));
		// `imageViewList1` is the first row's second cell, the child with chid 1132.
		grid.getChildAt(0).findViewById(R.id.imageViewList1).performClick();
		final Activity needs = next(cells);
		assertTrue(needs instanceof TsouListActivity);
		assertEquals("1132", needs.getIntent().getStringExtra("ExtraChid"));
		waitFor(() -> texts(needs).contains("出租两居室"));
	}

	@Test
	public void tabbedColumnShowsATabPerChild() {
		Activity home = home();
		final Activity tabs = open(home, "114");
		assertTrue(tabs instanceof ListColumnClassification1);
		final ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
		waitFor(() -> pager.getAdapter() != null && texts(tabs).contains("本地车展六月开幕"));
		// One page per child, five in all, even though the radio group has fewer buttons.
		assertEquals(5, pager.getAdapter().getCount());
		RadioGroup radios = (RadioGroup) tabs.findViewById(R.id.radioGroup);
		assertTrue(((RadioButton) radios.getChildAt(0)).isChecked());
		radios.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> texts(tabs).contains("汽车保养套餐"));
		// 滑到文本页，单选跟着变
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) radios.getChildAt(2)).isChecked());
		WebView web = find(pager, WebView.class).get(0);
		assertEquals("http://appserver.vendorapps.example/MobiSoft/Txt_Page?id=1143", shadowOf(web).getLastLoadedUrl());
		// the fifth child has a page but no radio button
		pager.setCurrentItem(4);
		assertEquals(4, pager.getCurrentItem());
		// Page 4 has no button, so the last checked button stays checked.
		assertTrue(((RadioButton) radios.getChildAt(2)).isChecked());
	}

	@Test
	public void forumTabEmbedsItsListAndReloadsOnResume() throws Exception {
		// The bottom bar gets a home tab and an "other" tab. `OTHER_POS` picks the channel for the
		// "other" tab, and the static `sOtherBottom` is cleared so the wait sees this start's
		// choice.
		TsouConfig.HAS_MAIN_BOTTOM_TAB = true;
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.OTHER };
		TsouConfig.OTHER_POS = new int[] { 2 };
		MainHomeActivity.sOtherBottom = null;
		final Activity host = startApp();
		waitFor(() -> MainHomeActivity.sOtherBottom != null);
		assertEquals("103", MainHomeActivity.sOtherBottom.getChid());
		RadioGroup tabs = (RadioGroup) host.findViewById(R.id.buttom_radioGroup);
		tabs.getChildAt(1).performClick();
		waitFor(() -> texts(host).contains("周末去红海滩的攻略"));
		assertTrue(texts(host).contains("论坛"));
		final ListView list = find(host.findViewById(R.id.layout_content), XListView.class).get(0);
		assertEquals(3, rows(list));
		settle();
		// The request adds a new post to channel 103 on the server, with the title the later wait
		// looks for.
		HomeTest.get("http://appserver.vendorapps.example/MobiSoft/BlogRe_Local?chid=103&uid=1&title=%E6%96%B0%E5%B8%96&content=x");
		// Switching away and back brings the forum tab back to the front, which must reload its
		// list: three rows become four.
		tabs.getChildAt(0).performClick();
		tabs.getChildAt(1).performClick();
		waitFor(() -> texts(host).contains("新帖"));
		assertEquals(4, rows(list));
	}

	@Test
	public void eachHomeLayoutShowsTheChannelsAndATapOpensOne() {
		Object[] layouts = { ShowType.PAGER, ShowType.HORIZONTAL, ShowType.VERTICAL, ShowType.EXPANDABLE, ShowType.GRID,
				ShowType.METRO, UserType.LIST, UserType.MENU, UserType.MENU_HOR, UserType.LINE, UserType.MULTI_RECOMMEND,
				UserType.SINGLE_RECOMMEND, UserType.METRO };
		for (Object layout : layouts) {
			AppConfig.initConstants();
			// A `ShowType` is used directly; a `UserType` needs `USER_DEFINED` plus a one-element
			// `USER_DEFINED_TYPE` array.
			TsouConfig.PAGE_TYPE = layout instanceof ShowType ? (ShowType) layout : ShowType.USER_DEFINED;
			if (layout instanceof UserType) {
				TsouConfig.USER_DEFINED_TYPE = new UserType[] { (UserType) layout };
			}
			final Activity home = startApp();
			final View root = home.getWindow().getDecorView();
			final List<View> cells = new ArrayList<View>();
			String msg = layout.toString();
			// The menu layout has a radio button per channel instead of tappable cells, so it is
			// checked through its pager.
			if (layout == UserType.MENU) {
				waitFor(() -> !find(root, RadioButton.class).isEmpty());
				RadioGroup radios = (RadioGroup) find(root, RadioButton.class).get(0).getParent();
				assertEquals(AppShareData.channelList.size(), radios.getChildCount());
				assertEquals(AppShareData.channelList.get(0).getTitle(), ((TextView) radios.getChildAt(0)).getText());
				radios.getChildAt(1).performClick();
				assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
			} else {
				waitFor(() -> {
					cells.clear();
					for (View v : tappable(root, new ArrayList<View>())) {
						// 栏目或信息的格子（不算列表的加载更多）
						if (v instanceof ImageView || v.getTag() instanceof TsouBean) {
							cells.add(v);
						}
					}
					return !cells.isEmpty();
				});
				if (layout == ShowType.PAGER) {
					// 每页PAGE_COUNT个栏目，一页一个点
					int pages = (AppShareData.channelList.size() + TsouConfig.PAGE_COUNT - 1) / TsouConfig.PAGE_COUNT;
					assertEquals(pages, ((ViewGroup) home.findViewById(R.id.home_viewPagerPoint)).getChildCount());
				}
				// The last cell in tree order is tapped. The next started intent then tells which
				// channel or item it opened.
				View cell = cells.get(cells.size() - 1);
				ChannelBean c = channelOf(cell);
				cell.performClick();
				Intent intent = shadowOf(home).getNextStartedActivity();
				assertNotNull(msg, intent);
				if (c == null) {
					// 推荐栏：栏目里的信息
					assertEquals(msg, DetailActivity.class.getName(), intent.getComponent().getClassName());
				} else {
					assertOpens(msg, c, intent);
				}
			}
			// Ends this layout's app run so the next pass starts clean.
			exitApp();
		}
	}

	@Test
	public void expandableHomeShowsOneGridPerGroupAndACellOpensItsChannel() {
		TsouConfig.PAGE_TYPE = ShowType.EXPANDABLE;
		Activity home = startApp();
		final ExpandableListView groups = (ExpandableListView) home.findViewById(R.id.home_expandableListView);
		waitFor(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		int g = 0;
		// Finds the group of channel 114; group 0 is expected to have no children.
		while (!"114".equals(AppShareData.channelList.get(g).getChid())) {
			g++;
		}
		assertEquals(0, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(g));
		// Group `g` has a single child view that holds a grid of all five of 114's children. Item
		// 3 in that grid is child 1144.
		GridView grid = find(adapter.getChildView(g, 0, true, null, groups), GridView.class).get(0);
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 3);
		assertEquals("1144", shadowOf(home).getNextStartedActivity().getStringExtra("ExtraChid"));
	}

	@Test
	public void gridAndMetroShowTheirConfiguredRange() {
		TsouConfig.USER_DEFINED_TYPE = new UserType[] { UserType.GRID, UserType.METRO };
		// The grid takes channels 1 up to but not including 4, which are three cells.
		TsouConfig.GRID_START = 1;
		TsouConfig.GRID_END = 4;
		TsouConfig.METRO_START = 2;
		TsouConfig.METRO_END = 99;
		final Activity home = startApp();
		final List<View> cells = new ArrayList<View>();
		waitFor(() -> {
			cells.clear();
			// Three grid cells plus seven metro cells make ten.
			return tappable(home.getWindow().getDecorView(), cells).size() == 10;
		});
		List<ChannelBean> all = AppShareData.channelList;
		// `METRO_END` equals the channel count here, so the metro range runs to the last channel.
		assertEquals(all.size(), TsouConfig.METRO_END);
		// 网格：第1到第3个栏目
		for (int i = 0; i < 3; i++) {
			assertEquals(all.get(i + 1), cells.get(i).getTag());
		}
		// metro：从第2个起的七个格子，点第一格打开第2个栏目
		assertEquals(0, cells.get(3).getTag());
		cells.get(3).performClick();
		assertOpens("metro", all.get(2), shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void skipRoutesChannelsByTypeAndTypeid() {
		Skip skip = new Skip(RuntimeEnvironment.getApplication());
		// Each route gives a type, a typeid and the activity expected. Menu typeids 1, 2, 3, 8 and
		// 100 share `ListColumnClassification`, 4 uses `ListColumnClassification1`, and 0 and 5
		// use `MenuActivity`. Every non-menu type goes to `TsouListActivity`.
		Object[][] routes = { { "menu", "0", MenuActivity.class }, { "menu", "1", ListColumnClassification.class },
				{ "menu", "2", ListColumnClassification.class }, { "menu", "3", ListColumnClassification.class },
				{ "menu", "8", ListColumnClassification.class }, { "menu", "100", ListColumnClassification.class },
				{ "menu", "4", ListColumnClassification1.class }, { "menu", "5", MenuActivity.class },
				{ "news", "4", TsouListActivity.class }, { "blog", "0", TsouListActivity.class },
				{ "needs", "20", TsouListActivity.class } };
		for (Object[] r : routes) {
			Intent intent = skip.getListIntent((String) r[0], (String) r[1], "9", "t");
			String msg = r[0] + "/" + r[1];
			assertEquals(msg, ((Class<?>) r[2]).getName(), intent.getComponent().getClassName());
			assertEquals(msg, "9", intent.getStringExtra("ExtraChid"));
			// The right button is requested only for blog and needs lists.
			assertEquals(msg, r[0].equals("blog") || r[0].equals("needs"), intent.getBooleanExtra("ExtraHasRight", false));
		}
		ChannelBean txt = new ChannelBean();
		txt.setType("txt");
		txt.setContent("http://appserver.vendorapps.example/MobiSoft/Txt_Page?id=115");
		// A "txt" channel goes to the web view with its content as the URL.
		Intent web = skip.getListIntent(txt);
		assertEquals(WebViewShow.class.getName(), web.getComponent().getClassName());
		assertOpens("txt", txt, web);
	}
}
