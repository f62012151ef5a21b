// Stand-in for the map SDK: a plain view that places markers by latitude and longitude.
package tsou.stub.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu map SDK (MapView with marker overlays and a popup), which can't be had:
 * a plain view that places markers by latitude/longitude within the bounds of its markers (one
 * marker sits in the middle), reports a tapped marker and shows a popup view above it.
 */
public class StubMapView extends FrameLayout {

	public interface OnMarkerTapListener {
		void onMarkerTap(int index);
	}

	private final List<double[]> mMarkers = new ArrayList<double[]>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private OnMarkerTapListener mListener;
	private View mPopup;

	public StubMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xFFE9E5DC);
		mRadius = 10 * context.getResources().getDisplayMetrics().density;
	}

	public void addMarker(double lat, double lng) {
		mMarkers.add(new double[] { lat, lng });
		invalidate();
	}

	public void setOnMarkerTapListener(OnMarkerTapListener listener) {
		mListener = listener;
	}

	/** 标记index在视图中的位置：北在上，经纬度按所有标记的范围铺满视图（留边） */
	public PointF getMarkerPoint(int index) {
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (double[] m : mMarkers) {
			minLat = Math.min(minLat, m[0]);
			maxLat = Math.max(maxLat, m[0]);
			minLng = Math.min(minLng, m[1]);
			maxLng = Math.max(maxLng, m[1]);
		}
		double[] m = mMarkers.get(index);
		float margin = mRadius * 3, w = getWidth() - 2 * margin, h = getHeight() - 2 * margin;
		float x = maxLng == minLng ? getWidth() / 2f : margin + (float) ((m[1] - minLng) / (maxLng - minLng)) * w;
		float y = maxLat == minLat ? getHeight() / 2f : margin + (float) ((maxLat - m[0]) / (maxLat - minLat)) * h;
		return new PointF(x, y);
	}

	/** 在标记index上方显示弹出视图（替换之前的） */
	public void showPopup(View popup, int index) {
		hidePopup();
		PointF p = getMarkerPoint(index);
		popup.measure(0, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) Math.max(0, Math.min(p.x - popup.getMeasuredWidth() / 2f, getWidth() - popup.getMeasuredWidth()));
		lp.topMargin = (int) Math.max(0, p.y - mRadius - popup.getMeasuredHeight());
		mPopup = popup;
		addView(popup, lp);
	}

	private void hidePopup() {
		if (mPopup != null) {
			removeView(mPopup);
			mPopup = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mMarkers.size(); i++) {
			PointF p = getMarkerPoint(i);
			mPaint.setColor(0xFFFFFFFF);
			canvas.drawCircle(p.x, p.y, mRadius, mPaint);
			mPaint.setColor(0xFFE53935);
			canvas.drawCircle(p.x, p.y, mRadius * 0.7f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int hit = -1;
			float best = mRadius * 2;
			for (int i = 0; i < mMarkers.size(); i++) {
				PointF p = getMarkerPoint(i);
				float d = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
				if (d <= best) {
					best = d;
					hit = i;
				}
			}
			if (hit < 0) {
				hidePopup();
			} else if (mListener != null) {
				mListener.onMarkerTap(hit);
			}
		}
		return true;
	}
}
