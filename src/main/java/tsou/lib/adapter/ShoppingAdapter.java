/*
 * Shows shopping-cart rows and lets the user delete an item or change its quantity. Each action
 * builds a relative request URL, runs it through Protocol on an AsyncTask, and toasts success or
 * failure. Listeners are attached only when a row is inflated and read the row's bean from view
 * tags at click time, so getView must rebind those tags on every call. When item options are
 * disabled, rows become read-only.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppException;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ToastShow;
import tsou.widget.XImageView;
import tsou.widget.numberpicker.NumberPickerDialog;

public class ShoppingAdapter extends TsouAdapter<ShoppingBean> {
	/**
	 * Read only when a row is inflated. The one-argument constructor passes true, so editing is
	 * enabled by default.
	 */
	private boolean mEnableItemOption;

	public ShoppingAdapter(Context context) {
		this(context, true);
	}

	public ShoppingAdapter(Context context, boolean enableItemOption) {
		super(context);
		mEnableItemOption = enableItemOption;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShoppingBean data = getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_shop_cart, null);
			holder.mLogo = (XImageView) convertView.findViewById(R.id.logo);
			holder.mTitle = (TextView) convertView.findViewById(R.id.title);
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			holder.mBtnDelete = convertView.findViewById(R.id.delete);
			// This tag is overwritten again during rebinding below. The listener reads v.getTag()
			// when clicked rather than capturing data, so it follows recycling.
			holder.mBtnDelete.setTag(data);
			holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShoppingBean data = (ShoppingBean) v.getTag();
					Params params = new Params();
					// task 1 marks this request as a delete so onPostExecute picks the delete
					// messages.
					params.url = "Cart_Del?id=" + data.getId();
					params.task = 1;
					new Async().execute(params);
				}
			});
			holder.mNum = (EditText) convertView.findViewById(R.id.num);
			holder.mNum.setTag(data);
			holder.mNum.setEnabled(true);
			holder.mNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					ShoppingBean data = (ShoppingBean) v.getTag();
					int num = Integer.valueOf(data.getNum());
					NumberPickerDialog dialog = new NumberPickerDialog(mContext, -1, num);
					dialog.setOnNumberSetListener(new NumberPickerDialog.OnNumberSetListener() {
						@Override
						public void onNumberSet(int selectedNumber) {
							// The tag is read again when the number is chosen, so the update
							// targets whatever bean the field holds at that moment.
							ShoppingBean data = (ShoppingBean) v.getTag();
							Params params = new Params();
							params.url = "Cart_Num?id=" + data.getId() + "&num=" + selectedNumber;
							// task 2 means a quantity change. onPostExecute treats any task other
							// than 1 this way.
							params.task = 2;
							new Async().execute(params);
						}
					});
					dialog.show();
				}
			});
			
			// Done once per inflated row. The flag is set only in the constructor, so every row of
			// one adapter gets the same treatment.
			if (!mEnableItemOption) {
				holder.mNum.setBackgroundDrawable(null);
				holder.mBtnDelete.setVisibility(View.GONE);
				holder.mNum.setEnabled(false);
			}
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinding both tags on each call keeps the delete and quantity listeners pointed at the
		// bean now shown in this recycled row.
		holder.mBtnDelete.setTag(data);
		holder.mNum.setTag(data);
		holder.mNum.setText(data.getNum());
		holder.mTitle.setText(data.getTitle());
		holder.mPrice.setText(data.getPrice());
		String image_url = data.getLogo();
		holder.mLogo.setImageURL(image_url);
		return convertView;
	}

	class Params {
		String url;
		int task;
		AsyncResult.ResultType type;
	}

	class Async extends AsyncTask<Params, Void, Integer> {
		/**
		 * Saved in doInBackground so onPostExecute, which gets only the Integer, knows which task
		 * ran. This only works because each Async instance is executed once.
		 */
		Params mParams;

		@Override
		protected Integer doInBackground(Params... params) {
			mParams = params[0];
			// Stays -1 unless the response body is exactly "1". A null, empty or "[]" body, any
			// other text such as "0", or an AppException all leave -1, which leads to the failure
			// toast.
			Integer result = -1;
			try {
				String JSONString = Protocol.getInstance(mContext).getJsonData(mParams.url);
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						if (JSONString.equals("1")) {
							result = 1;
						}
					}
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			ToastShow show = ToastShow.getInstance(mContext);
			// task 1 uses the delete success or error strings. Everything else uses the
			// quantity-change messages.
			if (mParams.task == 1) {
				if (result == 1) {
					show.show(R.string.deleteSuccess);
				} else {
					show.show(R.string.delete_error);
				}
			} else {
				if (result == 1) {
					show.show("购买数量修改成功");
				} else {
					show.show("购买数量修改失败");
				}
			}
		}
	}

	class ViewHolder {
		private XImageView mLogo;
		private TextView mTitle;
		private TextView mPrice;
		private EditText mNum;
		private View mBtnDelete;
	}
}
