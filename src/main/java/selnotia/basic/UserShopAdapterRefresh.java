package selnotia.basic;

class UserShopAdapterRefresh implements Runnable {
	final UserShopActivity.UserShopInnerTask holder;
	UserShopAdapterRefresh(UserShopActivity.UserShopInnerTask holder){
		this.holder=holder;
	}
	public void run() {
		if(holder.activity.adapter!=null)holder.activity.adapter.notifyDataSetChanged();
	}

}
