/*
 * Clickable span for links labelled 话说 that opens LbbsPostViewActivity for the post id in the
 * link, passing the link text as the subject.
 */
package selnotia.span;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.util.Logger;
import selnotia.widget.WidgetStub;

public class PostSpan extends CsSpan {
	
	protected static String label = "话说";
	
	WidgetStub postWidget = null;
	
	public PostSpan() {
		
	}
	
	public PostSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new PostSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	/**
	 * The post id becomes the link id and the title its text.
	 */
	public static PortalInfo buildInfo(String postId, String title) {
	    return new PortalInfo(label,postId,title);
	}

	@Override
	public void handleClick(View v) {
		Logger.log("CSPost-TAG", "into onClick!");

        if(info != null && view != null){
            Context ctx = view.getContext();

            // Steps up through getParent as many as two times while the context is an
            // LbbsPostViewActivity, so the intent's component is built from the enclosing parent.
            // getParent is null for a top-level activity, which the next step handles.
            if(ctx instanceof LbbsPostViewActivity)
                ctx = ((LbbsPostViewActivity) ctx).getParent();

            if(ctx instanceof  LbbsPostViewActivity)
                ctx = ((LbbsPostViewActivity) ctx).getParent();

            if(ctx == null) // not inside an activity group
                ctx = view.getContext();

            // Both branches start LbbsPostViewActivity with post_id and subject. Both start it
            // from the view's own context; ctx only supplies the intent's package.
            if(directVisit){
                Intent intent = new Intent(ctx,LbbsPostViewActivity.class);

                intent.putExtra("post_id", info.id);
                intent.putExtra("subject", info.text);

                view.getContext().startActivity(intent);
            }
            else{
                Log.e("---------","post");
                Intent intent = new Intent(ctx, LbbsPostViewActivity.class);
                intent.putExtra("post_id", (info != null) ? info.id :  "0");
                intent.putExtra("subject", (info != null) ? info.text : "");
                view.getContext().startActivity(intent);
			}

		}

		}

}
