/*
 * An ADLayout banner that turns drawing back on, so its own draw callbacks run even though it is a
 * ViewGroup.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import tsou.widget.ADLayout;

public class MyADLaout extends ADLayout {

	public MyADLaout(Context context) {
		super(context);
		initBackground(context);
	}

	public MyADLaout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground(context);
	}		
	
	private void initBackground(Context ctx){
		// ViewGroups skip onDraw by default, and this call clears that flag.
		setWillNotDraw(false);
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}
}
