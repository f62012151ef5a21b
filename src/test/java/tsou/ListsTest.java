/*
 * Robolectric tests of the list screens that channels open, run against the test server. They
 * cover the row layout of each list type, rows redrawn into recycled views, paging at the list's
 * end, empty and failed loads, the needs filter, the search box, opening a row's detail page, and
 * the bean type `TypeConstant.getListType` returns for each type. The helpers reach the app's
 * `TsouAdapter` through the `HeaderViewListAdapter` that wraps it in the list. They wait on the
 * adapter's bean list rather than on drawn views, because a row can hold more than one bean.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import tsou.lib.R;
import tsou.lib.activity.DetailActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;

public class ListsTest extends AppTestBase {

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.xListView);
	}

	/**
	 * The list wraps its adapter for header and footer views. `getList()` on the inner adapter
	 * holds the loaded beans, while `getCount()` gives drawn rows; these differ when a row shows
	 * two beans.
	 */
	static TsouAdapter<?> rows(Activity a) {
		return (TsouAdapter<?>) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	/**
	 * Returns the same activity, so it can be chained around `open(...)` and `next(...)`.
	 */
	static Activity loaded(final Activity a, final int n) {
		waitFor(() -> rows(a).getList().size() == n);
		return a;
	}

	/** 滑到最后一行，等到有n行(列表在有布局帧时才报告滚动位置) */
	static void toEnd(Activity a, int n) {
		// `getCount() - 1` is the adapter's last row; selecting it is what makes the list ask for
		// the next page.
		list(a).setSelection(rows(a).getCount() - 1);
		waitFor(() -> frame() && rows(a).getList().size() == n);
	}

	/**
	 * Always true. Inside a `waitFor` condition it advances the looper 20 ms on each poll, so
	 * layout frames keep coming while the condition is tested.
	 */
	static boolean frame() {
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		return true;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void eachListTypeShowsTheServerRowsInItsLayout() {
		Activity home = home();
		// Each case gives a channel id, the expected bean count, then the texts of the first drawn
		// row in order. The "110" case lists no texts, so its first row is checked through its
		// `ChannelBean` tag instead.
		Object[][] cases = {
				{ "101", 10, "辽河口湿地迎来观鸟季", "辽河口湿地迎来观鸟季。", "2014-05-07 09:47" },
				{ "103", 3, "周末去红海滩的攻略", "2014-05-20 08:00" },
				{ "104", 3, "盘锦大酒店", "盘锦大酒店欢迎您" },
				{ "105", 3, "红海滩日落", "红海滩日落" },
				{ "106", 2, "双人河蟹套餐", "￥98", "￥168" },
				{ "107", 3, "盘锦大米5kg", "￥50", "辽河口河蟹礼盒", "￥228" },
				{ "108", 4, "供应新鲜河蟹", "2014-05-20 08:00" },
				{ "109", 2, "二人转专场演出", "2014-05-20 08:00" },
				{ "110", 3 } };
		for (Object[] c : cases) {
			Activity a = open(home, (String) c[0]);
			assertTrue(a instanceof TsouListActivity);
			waitFor(() -> list(a).getChildCount() > 1);
			assertEquals((String) c[0], c[1], rows(a).getList().size());
			View row = list(a).getChildAt(0);
			if (c.length > 2) {
				assertEquals(Arrays.asList(c).subList(2, c.length), texts(row));
			} else {
				assertEquals("家政服务", ((ChannelBean) row.getTag()).getTitle());
			}
		}
	}

	/** The second row drawn into the view of the first, as the list does when it scrolls. */
	static View recycled(Activity a) {
		// Row 0 is built fresh and then passed as the convert view for row 1. Any text of row 0
		// left visible would show up in the result.
		return rows(a).getView(1, rows(a).getView(0, null, list(a)), list(a));
	}

	@Test
	public void aRowDrawnOverAnotherShowsOnlyItsOwnItems() {
		Activity home = home();
		// products: 碱地柿子 has no price
		assertEquals(Arrays.asList("碱地柿子"), texts(recycled(loaded(open(home, "107"), 3))));
		// 吃喝玩乐: companies (typeid 10) and images (typeid 2), two to a row, the first priced
		Activity column = open(home, "112");
		final ListView l = (ListView) column.findViewById(R.id.xListView);
		waitFor(() -> l.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			l.performItemClick(l.getChildAt(i), i, i);
			// Each child list has three beans shown two to a row, so (3 + 1) / 2 = 2 rows.
			Activity a = loaded(next(column), 3);
			assertEquals(2, rows(a).getCount());
			assertEquals(Arrays.asList(i == 0 ? "蟹田农家乐" : "蟹田风光"), texts(recycled(a)));
		}
	}

	@Test
	public void endOfListAsksTheNextPageUntilTheLast() {
		final Activity a = loaded(open(home(), "101"), 10);
		final TextView footer = (TextView) a.findViewById(R.id.xlistview_footer_hint_textview);
		assertEquals(a.getString(R.string.xlistview_footer_hint_normal), footer.getText().toString());
		// 第2页3行；再到底时第3页为空
		toEnd(a, 13);
		assertEquals(a.getString(R.string.xlistview_footer_hint_normal), footer.getText().toString());
		toEnd(a, 13);
		waitFor(() -> frame() && footer.getText().toString().equals(a.getString(R.string.xlistview_footer_hint_done)));
		assertEquals(13, rows(a).getList().size());
		// Index 11 is the second row of page 2, which proves the pages were appended in order.
		assertEquals("盘锦北站改造启动", ((NewsListBean) rows(a).getItem(11)).getTitle());
	}

	@Test
	public void emptyChannelSaysSoAndAFailedLoadRetriesOnTap() {
		Activity home = home();
		// Channel 116 returns no rows, so the help text shows the empty string, not the retry
		// string.
		final Activity empty = open(home, "116");
		waitFor(() -> text(empty, R.id.listHelpText).equals(empty.getString(R.string.data_load_empty)));
		server.setDown(true);
		final Activity a = open(home, "101");
		waitFor(() -> text(a, R.id.listHelpText).equals(a.getString(R.string.data_load_try)));
		server.setDown(false);
		// Tapping the help text after the server is back reloads the first page and shows the list
		// again.
		a.findViewById(R.id.listHelpText).performClick();
		loaded(a, 10);
		assertTrue(list(a).isShown());
	}

	@Test
	public void needsFilterReloadsWithTheCheckedType() {
		Activity a = loaded(open(home(), "108"), 4);
		// The filter's radio group sits as the first child of the list's parent.
		RadioGroup filter = (RadioGroup) ((ViewGroup) list(a).getParent()).getChildAt(0);
		((RadioButton) filter.getChildAt(1)).performClick();
		// Checking the second type replaces the four rows with that type's two rows; nothing is
		// appended.
		loaded(a, 2);
		assertEquals("求购二手电动车", rows(a).getItem(0).getTitle());
		assertEquals("求租门市房", rows(a).getItem(1).getTitle());
	}

	@Test
	public void searchBoxOfTypeid8ListsTheServerMatches() {
		Activity home = home();
		// A typeid that is not 8 (channel 101) gets no search box.
		assertNull(loaded(open(home, "101"), 10).findViewById(R.id.search_EditText));
		Activity a = loaded(open(home, "118"), 2);
		TextView box = (TextView) ((ViewGroup) list(a).getParent()).getChildAt(0);
		assertEquals(R.id.search_EditText, box.getId());
		// Setting the text alone, with no editor action, starts a search: eight matches replace
		// the two starting rows.
		box.setText("盘锦");
		loaded(a, 8);
		for (Object bean : rows(a).getList()) {
			assertTrue(((TsouBean) bean).getTitle().contains("盘锦"));
		}
	}

	@Test
	public void searchBoxTypingThenSearchListsEachMatchOnce() {
		Activity a = loaded(open(home(), "118"), 2);
		EditText box = (EditText) a.findViewById(R.id.search_EditText);
		// Two quick edits followed by the search action must leave exactly the two matches once
		// each, with no rows doubled by overlapping searches.
		box.setText("灯");
		box.setText("灯塔");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		List<String> titles = new ArrayList<String>();
		for (Object bean : rows(a).getList()) {
			titles.add(((TsouBean) bean).getTitle());
		}
		assertEquals(Arrays.asList("二界沟灯塔修缮完工", "灯塔公园夜景开放"), titles);
	}

	@Test
	public void rowOrImageCellOpensItsContent() throws Exception {
		Activity home = home();
		Activity a = loaded(open(home, "101"), 10);
		list(a).performItemClick(list(a).getChildAt(0), 0, 0);
		Activity d = next(a);
		assertTrue(d instanceof DetailActivity);
		assertEquals("辽河口湿地迎来观鸟季", text(d, R.id.main_title_tv));
		assertEquals("2014-05-07 09:47", text(d, R.id.content_regtime));
		assertEquals("辽河口湿地迎来观鸟季，详细内容请见正文。", text(d, R.id.content_content));
		assertEquals(View.VISIBLE, d.findViewById(R.id.content_img).getVisibility());
		String url = shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(NetworkConstant.sPortServe() + "News_Page?id=1001", url);
		assertTrue(HomeTest.get(url).contains("辽河口湿地迎来观鸟季"));

		a = loaded(open(home, "107"), 3);
		// `imageViewList1` in the first product row is that row's second cell, which per the case
		// table is the gift-box product.
		list(a).getChildAt(0).findViewById(R.id.imageViewList1).performClick();
		d = next(a);
		assertEquals("辽河口河蟹礼盒", text(d, R.id.main_title_tv));
		url = shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(NetworkConstant.sPortServe() + "Pro_Page?id=6002", url);
	}

	/**
	 * `getListType` returns a parameterized list type; its first type argument is the bean class.
	 * A null result would fail at `getActualTypeArguments`, so the "menu" case calls `getListType`
	 * directly.
	 */
	static Class<?> bean(String type, String extra) {
		return (Class<?>) ((ParameterizedType) TypeConstant.getListType(type, extra)).getActualTypeArguments()[0];
	}

	@Test
	public void listTypeOfEachType() {
		assertEquals(NewsListBean.class, bean("news", ""));
		assertEquals(BlogBean.class, bean("blog", ""));
		assertEquals(ShowBean.class, bean("show", ""));
		assertEquals(NeedsBean.class, bean("needs", ""));
		for (String t : new String[] { "company", "image", "group", "product" }) {
			assertEquals(ImageListBean.class, bean(t, ""));
		}
		assertEquals(ChannelBean.class, bean("", ""));
		// For "search", the part of `extra` after "||" picks the bean type; with no "||" the news
		// bean is used.
		assertEquals(BlogBean.class, bean("search", "河蟹||blog"));
		assertEquals(NewsListBean.class, bean("search", "河蟹"));
		assertNull(TypeConstant.getListType("menu", ""));
	}
}
