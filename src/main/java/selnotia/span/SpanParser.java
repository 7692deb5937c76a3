package selnotia.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

public class SpanParser {
	
    public static String logTag = "CSParserManager-TAG";	
	
	Pattern linkPattern = null;
	HashMap<String,CsSpan> spansByLabel =
		new HashMap<String,CsSpan>();
	
	private Context context = null;
	
	public SpanParser(Context ctx) {
		this.context = ctx;
		this.linkPattern = CsUrl.buildPattern();
	}
	
	/**
	 * A later registration with the same label replaces the earlier one; null is rejected with
	 * false.
	 */
	public boolean register(CsSpan span) {
    	if(span == null){
    		return false;
    	}
    	else{
    		spansByLabel.put(span.getLabel(), span);	
    	    return true;
    	}
	}
	
	/**
	 * Turns the CS Portal links in the text into clickable, resized spans.
	 **/
	public CharSequence linkify(TextView view,
		 CharSequence text)
	{
		if(view == null || text == null)
			return "";
		
		String textString = text.toString();
		// The link text itself stays in the output; only styling and click spans are laid over it.
		SpannableStringBuilder sb = 
			new SpannableStringBuilder(text);
		
        CsUrl.LinkMatcher matcher = CsUrl.LinkMatcher.of(textString);  
        
        while(matcher != null && matcher.nextMatch()){
    		String match = matcher.getLink();
    		CsSpan theSpan = null;
    		PortalInfo info = new PortalInfo();
    		
    		// Matches that parseLinkInto rejects are left as plain, unstyled text.
    		if(CsUrl.parseLinkInto(match, info)){
    		    theSpan = spansByLabel.get(info.label);
    		     
    		    // Labels with no registered span fall back to whatever span is registered under
    		    // UnknownSpan.label.
    		    if(theSpan == null)
    		    	theSpan = spansByLabel.get(UnknownSpan.label);
    		    
    		    ClickableSpan clickSpan  =
    		    	new LinkClickSpan(view,theSpan,info,matcher.getStart(),matcher.getEnd());
    		    
    	    	sb.setSpan(clickSpan, matcher.getStart(), 
    	    			matcher.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    	
    	    	// Shrinks the link to about five sixths of the view's text size in pixels,
    	    	// rounded: 20px gives 16.67 + 0.5, which becomes 17.
    	    	sb.setSpan(new AbsoluteSizeSpan((int)((view.getTextSize()/6.0f) * 5f + 0.5)), 
    	    			matcher.getStart(), matcher.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
        }
    
        return sb;
	}

	
	class LinkClickSpan extends ClickableSpan {
		TextView view = null;
		int start = 0;
		int end = 0;
		PortalInfo info = null;
		CsSpan span = null;
		
		public LinkClickSpan(TextView view,CsSpan span,PortalInfo info,int start,int end) {
			this.view = view;
			this.span = span;
			this.info = info;
			this.start = start;
			this.end = end;
		}

		@Override
		public void onClick(View widget) {
    		Logger.log(logTag,"is click! info:" + info + "\t" + span);
    		
			// A new bound span is created for every click, so state kept on a span instance, such
			// as a cached popup, does not carry over to the next click.
			span.create(view, info, start, end).handleClick(widget);
		}
		
	}
}
