/*
 * Clickable span registered under the label 个人主页. SpanParser keeps its no-arg instance as the
 * template for that label and calls create to bind a copy to the clicked TextView, PortalInfo and
 * range before calling handleClick.
 */
package selnotia.span;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;

public class UserPageSpan  extends CsSpan {
	
	protected static String label = "个人主页";
	
	public UserPageSpan() {
		
	}
	
	public UserPageSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new UserPageSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSUserPage-TAG", "into onClick!");

		if(info != null && view != null && view.getContext() instanceof Activity){
		}
	}

}
