/*
 * Places each child at a fixed rectangle from a 640 by 960 design, scaled by the display width
 * over 640, and sets its own height to keep that aspect. There are fourteen rectangles, and child
 * i uses entry i, so at most fourteen children can be laid out.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class RadiiLayout extends ViewGroup{
	
	/**
	 * Left, top, right and bottom edges in design pixels.
	 */
	private Rect[] rect={new Rect(120,578,308,728),new Rect(25,459,215,595),
			new Rect(153,198,263,336),new Rect(253,262,389,454),new Rect(114,320,234,471),
			new Rect(446,378,633,526),new Rect(370,520,567,662), new Rect(218,428,327,581),
			new Rect(407,237,547,395),new Rect(335,417,439,545),new Rect(47,592,131,666),
			new Rect(352,208,424,300),new Rect(16,380,107,454), new Rect(380,647,452,736)};
	private float mRatio;
	private float DESIGN_WIDTH=640;
	private float DESIGN_HEIGHT=960;
	
	public RadiiLayout(Context context) {
		this(context, null);
	}

	public RadiiLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadiiLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRatio();
	}

	private void initRatio(){
		WindowManager manager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
		int width  = manager.getDefaultDisplay().getWidth();
		// For example, a 480-pixel-wide display gives a ratio of 0.75.
		mRatio = width / DESIGN_WIDTH;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// With a ratio of 0.75, the first entry becomes left 90, top 433, right 231 and bottom
			// 546. The values named width and height hold the scaled right and bottom edges, which
			// is what layout expects.
			final int x = (int)(mRatio*rect[i].left);
			final int y = (int)(mRatio*rect[i].top);
			final int width = (int)(mRatio*rect[i].right);
			final int height = (int)(mRatio*rect[i].bottom);
			v.layout(x, y, width, height);
		}
		
		// The height is rewritten only when it differs, so the next pass finds the values equal
		// and stops. At a ratio of 0.75 the height becomes 720.
		if(getLayoutParams()!=null){
			int oheight = getLayoutParams().height;
			int nheight = (int)(DESIGN_HEIGHT*mRatio);
			if(oheight != nheight){
				getLayoutParams().height = (int)(DESIGN_HEIGHT*mRatio);
				// A layout asked for inside this pass is dropped when it ends, so it is asked after it
				post(new Runnable() {
					@Override
					public void run() {
						requestLayout();
					}
				});
			}
		}
		
	}
}
