/*
 * Clickable span for links labelled 商铺 that either opens ShopServiceActivity directly or shows a
 * ShopInfoPopWin preview. The choice depends on the directVisit flag inherited from CsSpan.
 */
package selnotia.span;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.basic.ShopServiceActivity;
import selnotia.util.Logger;
import selnotia.widget.ShopInfoPopWin;

public class ShopSpan extends CsSpan {
	
	protected static String label = "商铺";
	
	ShopInfoPopWin shopDialog = null; 
	
	public ShopSpan() {
		
	}
	
	public ShopSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new ShopSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * The shop id becomes the link id and the shop name its text.
	 */
	public static PortalInfo buildInfo(String shopId,String shopName){
		return new PortalInfo(label,shopId,shopName);
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSShop-TAG", "into onClick!");

		if(info != null && view != null){
            // A direct visit needs no Activity context; the popup path needs one and does nothing
            // otherwise.
            if(directVisit){
                Intent intent = new Intent(view.getContext(), ShopServiceActivity.class);
                intent.putExtra("shop_id", info.id);
                intent.putExtra("shop_name", info.text);
                view.getContext().startActivity(intent);
            }

            else if(view.getContext() instanceof Activity){
                // The popup is built on the first preview and reused, keeping the id and name it
                // was built with.
                if(shopDialog == null){
                    shopDialog = new ShopInfoPopWin(view.getContext(),info.id, info.text);
                }

                shopDialog.showPreview();
            }
		}
	}

}
