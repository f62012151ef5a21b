/*
 * Drives the search flows through the UI. The search screen, opened from the home bar, lists hot
 * words and pages them; a tapped hot word fills the box, and a keyword opens a result list. Blank
 * input only toasts, and the home and column search boxes also reach results. The helpers read the
 * shared XListView: rows counts data rows without its header and footer views, and titles joins
 * row titles with a bar for comparison.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.DetailActivity;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.IntentExtra;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.widget.XListView;

public class SearchTest extends AppTestBase {

	/** Home, then the other bar's search button. */
	MainSearchActivity searchScreen() {
		final Activity home = startApp();
		waitFor(() -> home.findViewById(tsou.panjinshenghuowang2.activity.R.id.othersearch) != null);
		home.findViewById(tsou.panjinshenghuowang2.activity.R.id.othersearch).performClick();
		return next(home);
	}

	static XListView list(Activity a) {
		return (XListView) a.findViewById(R.id.xListView);
	}

	static int rows(Activity a) {
		ListAdapter ad = list(a).getAdapter();
		// The adapter count includes the header and footer views the list adds, so they are
		// subtracted. A list with no adapter yet counts as 0 rows.
		return ad == null ? 0 : ad.getCount() - list(a).getHeaderViewsCount() - list(a).getFooterViewsCount();
	}

	/** Types the keyword into the search screen's box and presses its search button. */
	TsouListActivity search(MainSearchActivity s, String key) {
		((EditText) s.findViewById(R.id.grabble_e)).setText(key);
		s.findViewById(R.id.grabble_bt).performClick();
		final TsouListActivity r = next(s);
		// Either rows arrived or the empty-data notice shows, so a keyword with no matches also
		// meets the condition.
		waitFor(() -> rows(r) > 0 || texts(r).contains(r.getString(R.string.data_load_empty)));
		return r;
	}

	/** The titles of the result rows. */
	static String titles(Activity r) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rows(r); i++) {
			// List positions include the header views, so data row i is read at i plus the header
			// count.
			b.append(((TsouBean) list(r).getItemAtPosition(i + list(r).getHeaderViewsCount())).getTitle()).append('|');
		}
		return b.toString();
	}

	@Test
	public void hotWordsLoadAndTheEndOfTheListLoadsTheNextPage() {
		final MainSearchActivity s = searchScreen();
		waitFor(() -> rows(s) >= 10);
		// The first page holds exactly 10 hot words: the wait needs at least 10, and this rejects
		// more.
		assertEquals(10, rows(s));
		assertTrue(texts(s).contains("红海滩"));
		// A failed load ends as well; a tap on the footer then asks again
		server.setDown(true);
		// Selecting the last row triggers the next-page load, which fails while the server is
		// down, so the count must stay 10.
		list(s).setSelection(9);
		ListsTest.frame();
		settle();
		assertEquals(10, rows(s));
		server.setDown(false);
		View footer = s.findViewById(R.id.xlistview_footer_content);
		// The click listener sits on some ancestor of the footer content view, so parents are
		// climbed until one has a listener.
		while (!footer.hasOnClickListeners()) {
			footer = (View) footer.getParent();
		}
		footer.performClick();
		// With the server back, the retried load adds the second page, bringing the total to 14.
		waitFor(() -> rows(s) == 14);
	}

	@Test
	public void aTappedHotWordFillsTheBox() {
		final MainSearchActivity s = searchScreen();
		waitFor(() -> rows(s) > 0);
		XListView l = list(s);
		// Tapping the hot word at position 1 must only fill the box; the null next-started check
		// proves no activity opened.
		l.performItemClick(l.getChildAt(1), 1, l.getItemIdAtPosition(1));
		assertEquals("河蟹", ((EditText) s.findViewById(R.id.grabble_e)).getText().toString());
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void eachKeywordShowsItsOwnMatches() {
		MainSearchActivity s = searchScreen();
		// The padded keyword arrives trimmed in the result intent's Extra, as asserted below,
		// while the type extras mark a search over news.
		TsouListActivity r = search(s, " 公交 ");
		assertEquals(TypeConstant.SEARCH, r.getIntent().getStringExtra("ExtraType"));
		assertEquals(TypeConstant.NEWS, r.getIntent().getStringExtra("ExtraOrignalType"));
		assertEquals("公交", r.getIntent().getStringExtra("Extra"));
		assertEquals("市区新增三条公交线路|公交12路临时改线|", titles(r));
		// Searching again from the same screen opens a new result activity holding only that
		// keyword's matches.
		assertEquals("盘锦河蟹节下月举行|", titles(search(s, "河蟹")));
		r = search(s, "无此关键词");
		assertEquals(0, rows(r));
		assertTrue(texts(r).contains(r.getString(R.string.data_load_empty)));
	}

	@Test
	public void anEmptyOrBlankBoxOnlyToasts() {
		MainSearchActivity s = searchScreen();
		for (String key : new String[] { "", "   " }) {
			ShadowToast.reset();
			((EditText) s.findViewById(R.id.grabble_e)).setText(key);
			s.findViewById(R.id.grabble_bt).performClick();
			assertEquals("请输入内容之后再搜索", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(s).getNextStartedActivity());
		}
	}

	@Test
	public void aResultRowOpensItsContent() {
		TsouListActivity r = search(searchScreen(), "公交");
		XListView l = list(r);
		int pos = l.getHeaderViewsCount();
		TsouBean bean = (TsouBean) l.getItemAtPosition(pos);
		l.performItemClick(l.getChildAt(pos), pos, l.getItemIdAtPosition(pos));
		Activity d = next(r);
		assertTrue(d instanceof DetailActivity);
		ContentBean c = (ContentBean) d.getIntent().getSerializableExtra(IntentExtra.CONTENT_BEAN);
		assertEquals(bean.getId(), c.getId());
		assertEquals(TypeConstant.NEWS, c.getType());
	}

	@Test
	public void theHomeSearchBoxShowsTheResults() {
		// This flag decides whether the home screen includes its search box, so it is set before
		// startApp.
		TsouConfig.HAS_HOME_INCLUDE_SEARCH = true;
		Activity home = startApp();
		final EditText box = (EditText) home.findViewById(R.id.home_search_EditText);
		// the box is part of the content that shows once the channels have loaded
		waitFor(() -> box.isShown());
		box.setText("公交");
		// The search is sent through the IME search action rather than a button.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final TsouListActivity r = next(home);
		waitFor(() -> rows(r) > 0);
		assertEquals("市区新增三条公交线路|公交12路临时改线|", titles(r));
	}

	@Test
	public void theColumnSearchBoxShowsTheResults() {
		final Activity home = startApp();
		waitFor(() -> grid(home) != null);
		GridView grid = grid(home);
		int i = 0;
		// Walks the adapter items to the channel whose typeid is "100"; the grid child at that
		// same index is then tapped.
		while (!"100".equals(((ChannelBean) grid.getAdapter().getItem(i)).getTypeid())) {
			i++;
		}
		// The first ImageView inside that grid cell carries the click that opens the column.
		find(grid.getChildAt(i), android.widget.ImageView.class).get(0).performClick();
		ListColumnClassification c = next(home);
		// The channel has no children: the loading dialog closes once that is known
		settle();
		assertNoLoadingDialog();
		EditText box = (EditText) c.findViewById(R.id.search_EditText);
		box.setText("河蟹");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final TsouListActivity r = next(c);
		waitFor(() -> rows(r) > 0);
		assertEquals("辽河口河蟹礼盒|", titles(r));
	}
}
