/*
 * Fallback span for links whose label has no registered span; SpanParser looks it up by its label.
 * handleClick shows an UnknownPortalPopWin built from the link's PortalInfo when the view's
 * context is an Activity.
 */
package selnotia.span;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.widget.UnknownPortalPopWin;

public class UnknownSpan  extends CsSpan {
	
	protected static String label = "unkown";
	
	UnknownPortalPopWin unknownDialog = null; 
	
	public UnknownSpan() {
		
	}
	
	public UnknownSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new UnknownSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void handleClick(View v) {
		Logger.log("CSUnkown-TAG", "into onClick!");

		if(info != null && view != null && view.getContext() instanceof Activity){
			

    		// The popup is created once per span instance and reused.
    		if(unknownDialog == null){
    			unknownDialog = new UnknownPortalPopWin(view.getContext(),info);
    		}

    		unknownDialog.show();

		}
	}

}
