/*
 * Binds the user's comments to rows, showing the title that was commented on, the comment text and
 * its time. Child views are cached in a HolderView kept as the row's tag, so recycled rows skip
 * findViewById.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.MyCommentsBean;

/**
 * 我的评论：被评论的标题、评论内容和时间（长按删除由TsouListView处理）
 */
public class CommentsAdapter extends TsouAdapter<MyCommentsBean> {

	public CommentsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.mycomments_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.myComments_style_title);
			holder.comments = (TextView) convertView.findViewById(R.id.myComments_style_comments);
			holder.date = (TextView) convertView.findViewById(R.id.myComments_style_date);
			convertView.setTag(holder);
		} else {
			// A recycled row still carries the HolderView set when it was inflated.
			holder = (HolderView) convertView.getTag();
		}
		MyCommentsBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.comments.setText(bean.getContent());
		holder.date.setText(bean.getRegtime());
		return convertView;
	}

	/**
	 * Holds the three text views of one comment row.
	 */
	class HolderView {
		TextView title;
		TextView comments;
		TextView date;
	}
}
