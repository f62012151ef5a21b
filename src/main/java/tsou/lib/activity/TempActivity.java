/*
 * Shows a hotline number taken from an app string resource. Tapping the number or the image opens
 * the dialer with that number filled in; the user still places the call.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;

/**
 * 热线电话页：点击图片或号码拨打
 */
public class TempActivity extends TsouActivity implements View.OnClickListener {
	private String mNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp);
		mNumber = getString(tsou.panjinshenghuowang2.activity.R.string.aa);
		TextView phone = (TextView) findViewById(R.id.phone);
		phone.setText(mNumber);
		phone.setOnClickListener(this);
		findViewById(R.id.temp_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber)));
	}
}
