/*
 * List adapter that shows ShopItem rows with the shop_item3 layout. getView inflates a row only
 * when no recycled view is offered, caches its child views in a ShopItemViewHolder stored as the
 * row's tag, and refills those views from the item at the position on every call. The adapter
 * keeps the list reference it was given, so the owner must call notifyDataSetChanged after
 * changing that list.
 */
package selnotia.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.keshang.R;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	
	private List<ShopItem> shopItems;
	private LayoutInflater inflater;
	
	public ShopListAdapter(Context context,List<ShopItem> shopItems) {
		this.shopItems = shopItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shopItems.size();
	}

	@Override
	public Object getItem(int position) {
		return shopItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItemViewHolder holder;
		// Recycled rows skip inflation and findViewById; their holder comes back from the tag set
		// below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_item3, null);
			holder = new ShopItemViewHolder();
			holder.logoView = (ImageView)convertView.findViewById(R.id.ShopItemLogo);
			holder.nameView = (TextView)convertView.findViewById(R.id.shop_name);
			holder.distanceView = (TextView)convertView.findViewById(R.id.DistanceText);
			holder.noticeView = (TextView)convertView.findViewById(R.id.shop_notice);
			holder.etcInfoView = (TextView)convertView.findViewById(R.id.shop_item_etcinfo);
			holder.addressView = (TextView)convertView.findViewById(R.id.shop_addr);
			holder.likeIcon = (ImageView)convertView.findViewById(R.id.like_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ShopItemViewHolder)convertView.getTag();	
		}
		
		ShopItem item = shopItems.get(position);
		
		// Every view is set on every call, null values included, so a recycled row never keeps
		// text or a logo from its previous item.
		holder.logoView.setBackgroundDrawable(shopItems.get(position).getLogo());
		holder.nameView.setText(shopItems.get(position).getName());
		holder.distanceView.setText(shopItems.get(position).getDistance());
		holder.noticeView.setText(shopItems.get(position).getNotice());
		holder.etcInfoView.setText(shopItems.get(position).getEtcInfo());
		// The address gets an @ prefix; a null address shows as @null.
		holder.addressView.setText("@"+shopItems.get(position).getAddress());
		
		// Both branches are needed because a recycled row may carry another item's icon state;
		// GONE also removes the icon's space.
		if(item.isLiked()) {
			holder.likeIcon.setVisibility(View.VISIBLE);
		}else {
			holder.likeIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches one row's child views so reuse needs no findViewById lookups.
	 */
	private class ShopItemViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView distanceView;
		TextView noticeView;
		TextView etcInfoView;
		ImageView likeIcon;
		TextView addressView;
	}

}
