/*
 * A dialog with a single numeric EditText for entering a count. The positive button is wired to
 * this dialog's onClick, which parses the trimmed text and passes it to the listener if one is
 * set. The negative button only closes the dialog.
 */
package tsou.widget.numberpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import tsou.lib.R;

/**
 * 输入数量的对话框，点击确定时回调onNumberSet
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnNumberSetListener {
		void onNumberSet(int selectedNumber);
	}

	private final EditText mInput;
	private OnNumberSetListener mListener;

	/** theme不大于0时使用默认对话框主题 */
	public NumberPickerDialog(Context context, int theme, int initialValue) {
		super(context, theme > 0 ? theme : 0);
		mInput = new EditText(context);
		mInput.setId(R.id.numpicker_input);
		// The number class without the signed flag lets only digits be typed, so the value is
		// never negative.
		mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		mInput.setText(String.valueOf(initialValue));
		// Focusing selects the initial value, so typing replaces it.
		mInput.setSelectAllOnFocus(true);
		setView(mInput);
		setTitle(R.string.dialog_picker_title);
		setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_set_number), this);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
	}

	public void setOnNumberSetListener(OnNumberSetListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mListener != null) {
			try {
				// Text too long for an int, e.g. "3000000000", also fails parsing, and no callback
				// is made.
				mListener.onNumberSet(Integer.parseInt(mInput.getText().toString().trim()));
			} catch (NumberFormatException e) {
				// 空输入不做处理
			}
		}
	}
}
