/*
 * Clickable span for links labelled 社群 that opens MainActivity for a community. buildIntent
 * derives the extras from the link text, and handleClick starts the result when there is one.
 */
package selnotia.span;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import selnotia.util.Logger;

public class SheQunSpan    extends CsSpan {
	
	protected static String label = "社群";
	
	public SheQunSpan() {
		
	}
	
	public SheQunSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new SheQunSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSSheQun-TAG", "on click!");

		if(info != null && view != null){
			Intent intent = buildIntent();

            if (intent != null)
		        view.getContext().startActivity(intent);
		}
	}
	
	/**
	 * Splits the text at its last dot, so "Cafe.Group.3" gives name "Cafe.Group" and app_kind "3";
	 * text without a dot yields null. It reads the view's context, so it needs a bound view.
	 */
	public Intent buildIntent() {
		if (info != null && info.text != null 
		      && info.text.lastIndexOf('.') >= 0) {
		  Intent intent = new Intent(view.getContext(),MainActivity.class);

		  int last_dot = info.text.lastIndexOf('.');
		  String name = info.text.substring(0,last_dot);
		  String appKind = info.text.substring(last_dot+1,info.text.length());
		  intent.putExtra("name", name);
		  intent.putExtra("app_kind", appKind);
		  intent.putExtra("desc", "");
		  intent.putExtra("logo", 0);
		  
		  return intent;
		}
		
		return null;
	}

}
