/*
 * One page of the home pager: a grid of the ChannelBean list passed in DATA, with
 * TsouConfig.GRID_COLUMN columns. HomeGridAdapter handles cell taps.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;

/**
 * 首页PAGER模式的一页栏目（DATA），点击格子由HomeGridAdapter打开栏目列表
 */
public class TypePagerActivity extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_pager);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setNumColumns(TsouConfig.GRID_COLUMN);
		// DATA must be a serializable List of ChannelBean; the cast is not checked.
		gridView.setAdapter(new HomeGridAdapter(this, (List<ChannelBean>) getIntent().getSerializableExtra("DATA")));
	}
}
