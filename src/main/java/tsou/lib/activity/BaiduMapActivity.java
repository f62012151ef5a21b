/*
 * Puts a map marker at each place passed in the LOCATION extra. If none of them could be placed,
 * it puts one marker at the device's newest last-known position instead. Every marker is added
 * through mark, which keeps mData in the same order as the markers. That way the index the map
 * view reports on a tap picks the right bean for the popup with name, address and phone.
 */
package tsou.lib.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ToastShow;
import tsou.stub.map.StubMapView;

/**
 * 地图：标出LOCATION中的商家；没有时标出本机最后已知位置。点击标记显示名称、地址、电话
 */
public class BaiduMapActivity extends TsouActivity implements StubMapView.OnMarkerTapListener {
	private StubMapView mMapView;
	/**
	 * Beans in marker order. A bean is added only after its marker succeeds, so a list index
	 * always equals the marker index.
	 */
	private List<ImageListBean> mData = new ArrayList<ImageListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map);
		if (mTitle.length() == 0) {
			mMainTitleView.setText("地图");
		}
		mMapView = (StubMapView) findViewById(R.id.bmapsView);
		mMapView.setOnMarkerTapListener(this);
		ArrayList<ImageListBean> list = getIntent().getParcelableArrayListExtra("LOCATION");
		if (list != null) {
			for (ImageListBean bean : list) {
				mark(bean);
			}
		}
		// Empty when there was no extra, or when no bean had coordinates that parse.
		if (mData.isEmpty()) {
			markMyLocation();
		}
	}

	private void mark(ImageListBean bean) {
		try {
			// Double.parseDouble throws on null or non-numeric text. Such beans get no marker and
			// are never added to mData, which keeps the index match.
			mMapView.addMarker(Double.parseDouble(bean.getMaplat()), Double.parseDouble(bean.getMaplng()));
			mData.add(bean);
		} catch (Exception e) {
			// 没有坐标的不标出
		}
	}

	private void markMyLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// Keeps the newest fix across all providers by comparing getTime. Providers the app has no
		// permission for throw SecurityException and are skipped.
		for (String provider : manager.getAllProviders()) {
			try {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (location == null || l.getTime() > location.getTime())) {
					location = l;
				}
			} catch (SecurityException e) {
			}
		}
		if (location == null) {
			ToastShow.getInstance(this).show("无法获取当前位置");
			return;
		}
		ImageListBean me = new ImageListBean();
		me.setTitle("我的位置");
		me.setMaplat(String.valueOf(location.getLatitude()));
		me.setMaplng(String.valueOf(location.getLongitude()));
		mark(me);
	}

	@Override
	public void onMarkerTap(int index) {
		// The index comes from the map view and matches mData order as kept by mark.
		ImageListBean bean = mData.get(index);
		View popup = View.inflate(this, R.layout.baidu_map_popview, null);
		((TextView) popup.findViewById(R.id.item_title)).setText(bean.getTitle());
		((TextView) popup.findViewById(R.id.item_address)).setText(bean.getAddress());
		((TextView) popup.findViewById(R.id.item_tel)).setText(bean.getTel());
		mMapView.showPopup(popup, index);
	}
}
