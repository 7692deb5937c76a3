/*
 * Clickable span for links labelled 生活频道 that opens ShopListActivity with a title and keywords
 * taken from the link text. buildInfo writes them in the format that handleClick reads back.
 */
package selnotia.span;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.basic.ShopListActivity;
import selnotia.util.Logger;

public class LifePindaoSpan    extends CsSpan {
	
	protected static String label = "生活频道";
	
	public LifePindaoSpan() {
		
	}
	
	public LifePindaoSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new LifePindaoSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * The id "-1" makes CsUrl.buildLink leave the id out, and the text is "title:keywords", for
	 * example "Food:noodles".
	 */
	public static PortalInfo buildInfo(String title, String keywords){
		return new PortalInfo(label,"-1",title + ":" + keywords);
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSLifePindao-TAG", "into onClick!");


		if(info != null && view != null && view.getContext() instanceof Activity){
			Activity context = (Activity)view.getContext();

			String attrs[] = null;
			if(info.text != null)
				attrs = info.text.split(":");
			
			// Only the first two colon-separated parts are used, so "a:b:c" passes keywords "b";
			// text without a colon opens nothing.
			if(attrs != null && attrs.length >= 2){
		   		Intent intent = new Intent(context, ShopListActivity.class);

	    		intent.putExtra("title", attrs[0]);
	    		intent.putExtra("keywords", attrs[1]);

	    		context.startActivity(intent);
			}

		}
	}

}
