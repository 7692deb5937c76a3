/*
 * Clickable span for links labelled 通讯录 that shows a CircleInfoPopWin for the linked id, anchored
 * to the TextView holding the link.
 */
package selnotia.span;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.db.SelnotiaDbHelper;
import selnotia.util.Logger;
import selnotia.widget.CircleInfoPopWin;

public class ContactsSpan extends CsSpan {
	
	SelnotiaDbHelper contactsHelper = null;
	String contactName = null;
	CircleInfoPopWin contactsDialog = null;
	
	protected static String label = "通讯录";
	
	public ContactsSpan() {
		
	}
	
	/**
	 * The view must be non-null here because the database helper is built from its context; the
	 * no-arg constructor leaves the helper null.
	 */
	public ContactsSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	  contactsHelper = new SelnotiaDbHelper(view.getContext());
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new ContactsSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSCircle-TAG", "into onClick!");

		if(info != null && view != null && view.getContext() instanceof Activity){
			Activity context = (Activity)view.getContext();

    		// The popup is created on the first click and reused for later clicks on this
    		// instance.
    		if(contactsDialog == null){
    			contactsDialog = new CircleInfoPopWin(context, info.id);
    		}

    		contactsDialog.show(view);

		}
	}
}
