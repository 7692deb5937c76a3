/*
 * Clickable span for links labelled 频道 that opens SectionMainActivity for the linked channel. It
 * passes the link's id as kind_id and its text as kind_name.
 */
package selnotia.span;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.SectionMainActivity;
import selnotia.util.Logger;

public class ChannelSpan    extends CsSpan {
	
	protected static String label = "频道";
	
	public ChannelSpan() {
		
	}
	
	public ChannelSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new ChannelSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSPindao-TAG", "on click!");

		// Unlike several sibling spans, this one does not require an Activity context; the intent
		// is started from whatever context the TextView has.
		if(info != null && view != null){
			Intent intent = new Intent();
			
			intent.putExtra("from", "lbbs_post_view_activity");
			intent.putExtra("kind_id", info.id);
			intent.putExtra("kind_name", info.text);
            intent.setClass(view.getContext(), SectionMainActivity.class);
			view.getContext().startActivity(intent);
		}
	}

}
