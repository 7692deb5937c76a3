/*
 * Base type for all link spans. A no-arg instance serves as a registered template, create returns
 * a new instance bound to a TextView, a parsed PortalInfo and a start/end range, and handleClick
 * acts on the click.
 */
package selnotia.span;

import android.view.View;
import android.widget.TextView;

import selnotia.widget.CommTextView;

public abstract class CsSpan {
	
	protected static String cmTagName = "COMM_CS";
	
	protected TextView view = null;
	protected int start = -1;
	protected int end = -1;
	protected PortalInfo info = null;
	protected boolean directVisit = false;
	
	public CsSpan() {
	    this.view = null;
	    this.info = null;
	    this.start = 0;
	    this.end = 0;
	}
	
	public CsSpan(TextView view, PortalInfo info, int start, int end) {
		this.view = view;
		this.info = info;
		this.start = start;
		this.end = end;

		// directVisit is set only when the view is a CommTextView whose getDirectVisitCS returns
		// true. ShopSpan uses it to open its activity instead of a popup.
		if(view != null && this.view instanceof CommTextView){
			if( ((CommTextView) this.view).getDirectVisitCS() )
			   this.directVisit = true;
		}
	}
	
	public abstract CsSpan create(TextView view, PortalInfo info, int start, int end);
	public abstract String getLabel();
	public abstract void handleClick(View v);

}
