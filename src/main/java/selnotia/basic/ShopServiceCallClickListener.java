/*
 * Call button handler for ShopServiceActivity: when the shop has a phone or mobile number it
 * starts the activity's DialThread and opens the dialer with activity.phone.
 */
package selnotia.basic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ShopServiceCallClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceCallClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {   
			try {
			if(activity.hasPhone() || activity.hasMobile()) {
			activity.new DialThread().start();
			// If starting the dialer throws, a toast says call permission is restricted; any other
			// exception in the handler is swallowed by the outer catch.
			try{
			Uri uri = Uri.parse("tel:" + activity.phone);   
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			activity.startActivity(intent);
			}catch(Exception ex) {
				Toast.makeText(activity, 
						"您限制了拨打电话的权限！", 
						Toast.LENGTH_LONG).show();
			}
			}
			}catch(Exception ignored) {

			}
		}

}
