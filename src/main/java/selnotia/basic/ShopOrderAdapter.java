/*
 * List adapter that shows ShopOrderItem rows with the shop_order_item layout. getView reuses
 * recycled rows through a ShopOrderViewHolder kept in the row's tag and refills four views each
 * time: item name with price, a status label coloured by state, a relative creation time from
 * DateUtil.timeAgo, and the customer's name and phone.
 */
package selnotia.basic;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.keshang.R;
import selnotia.util.DateUtil;

import java.util.List;

public class ShopOrderAdapter extends BaseAdapter {

	private List<ShopOrderItem> orders;
	private LayoutInflater inflater;

	public ShopOrderAdapter(Context context, List<ShopOrderItem> orders) {
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopOrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_order_item, null);
			holder = new ShopOrderViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.save_time);
			holder.userView = (TextView) convertView
					.findViewById(R.id.user_info);

			convertView.setTag(holder);
		} else {
			holder = (ShopOrderViewHolder) convertView.getTag();
		}

		ShopOrderItem item = orders.get(position);

		// An item named Tea priced 12 shows as Tea(￥12).
		holder.nameView.setText(item.getItemName()+"(￥" + item.getPrice()+")");

		// The label starts as unhandled and changes only when a flag is set; rejected is checked
		// first, so an item with both flags shows as rejected.
		String status = "[未处理]";
		
		if ( item.isRejected() || item.isAccepted() ) {
			if (item.isRejected())
				status = "[已拒绝]";
			else
				status = "[已接受]";
		}

		holder.statusView.setText(status);
		// The colour follows the chosen label, so every recycled row gets a colour: red for
		// rejected and an opaque ARGB value for each of the other two states.
		if( status.equals("[已拒绝]") ) {
			holder.statusView.setTextColor(Color.RED);
		}else if( status.equals("[未处理]")){
			holder.statusView.setTextColor(0xff0a9d3b);
		}else {
			holder.statusView.setTextColor(0xff396cb6);
		}
		
		holder.timeView.setText(DateUtil.timeAgo(item.getCreateTime()));
		// A null name or phone prints as null in the joined text.
		holder.userView.setText(item.getUserName() + ","
				+ item.getPhone());

		return convertView;
	}

	private class ShopOrderViewHolder {
		TextView nameView;
		TextView statusView;
		TextView timeView;
		TextView userView;
	}

}
