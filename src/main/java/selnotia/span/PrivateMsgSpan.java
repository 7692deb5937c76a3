/*
 * Clickable span for links labelled 私信 that opens PersonalMainActivity, passing the link id as uid
 * and the link text as name. Unlike several siblings, it does not require the view's context to be
 * an Activity.
 */
package selnotia.span;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.PersonalMainActivity;
import selnotia.util.Logger;

public class PrivateMsgSpan extends CsSpan {
	
	protected static String label = "私信";
	
	public PrivateMsgSpan() {
		
	}
	
	public PrivateMsgSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new PrivateMsgSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void handleClick(View v) {
		Logger.log("CSUserMsg-TAG", "into onClick!");

		if(info != null && view != null){
	        Intent intent = new Intent(view.getContext(), PersonalMainActivity.class);    	
	    	intent.putExtra("uid", info.id);
	    	intent.putExtra("name", info.text);
	    	
	    	view.getContext().startActivity(intent);
		}
	}

}
