/*
 * Clickable span registered under the label 常用功能. As with every CsSpan subclass, the no-arg
 * instance is the one registered with SpanParser, and create binds a fresh copy to a TextView,
 * PortalInfo and character range when a link is clicked.
 */
package selnotia.span;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;

public class CommFuncSpan  extends CsSpan {
	
	protected static String label = "常用功能";
	
	public CommFuncSpan() {
		
	}
	
	public CommFuncSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new CommFuncSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSCommFunc-TAG", "into onClick!");

		if(info != null && view != null && view.getContext() instanceof Activity){
		}
	}

}
