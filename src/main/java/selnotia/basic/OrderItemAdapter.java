/*
 * Adapts a list of OrderItem to rows of the order_info_item layout, each showing name, unit price,
 * unit and quantity plus a computed line total. Rows are recycled through a ViewHolder kept as the
 * view's tag, so findViewById runs only when a row is first inflated. The list is held by
 * reference and read at every getCount and getView call.
 */
package selnotia.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.keshang.R;
import selnotia.util.StringUtil;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter
{
  private List<OrderItem> items;
  private LayoutInflater inflater;

  public OrderItemAdapter(Context context, List<OrderItem> items) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return this.items.size();
  }

  public Object getItem(int position) {
    return this.items.get(position);
  }

  public long getItemId(int position) {
    // The position doubles as the id, so an item's id changes if the list is reordered.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A null convertView means there is no row to recycle, so a new one is inflated and its holder
    // is attached.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.order_info_item, null);

      holder = new ViewHolder();
      holder.infoView = ((TextView)convertView.findViewById(R.id.info));
      holder.moneyView = ((TextView)convertView.findViewById(R.id.money));

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    OrderItem item = this.items.get(position);
    holder.infoView.setText(item.getName() + 
      "(￥" + item.getPrice() + 
      "/" + item.getUnit() + 
      " ×" + item.getQuantity() + ")");

    // Throws NumberFormatException on non-numeric price or quantity; for example, price "2.5" and
    // quantity "3" multiply to 7.5, which goes to StringUtil.roundDouble with 2.
    double totalPrice = StringUtil.roundDouble(Double.parseDouble(item.getPrice()) * Double.parseDouble(item.getQuantity()), 2);
    holder.moneyView.setText("￥" + totalPrice);

    return convertView;
  }

  private class ViewHolder
  {
    TextView infoView;
    TextView moneyView;

    private ViewHolder()
    {
    }
  }
}
