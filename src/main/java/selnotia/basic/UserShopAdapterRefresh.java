/*
 * When run, tells the holder's activity adapter that its data changed, skipping a null adapter.
 */
package selnotia.basic;

class UserShopAdapterRefresh implements Runnable {
	final UserShopActivity.UserShopLogoCallback holder;
	UserShopAdapterRefresh(UserShopActivity.UserShopLogoCallback holder){
		this.holder=holder;
	}
	public void run() {
		if(holder.activity.adapter!=null)holder.activity.adapter.notifyDataSetChanged();
	}

}
