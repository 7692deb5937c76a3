/*
 * Collapsible section view. It inflates a header with an arrow and title, and clicking the header
 * hands control to TabVerticalToggleListener. setExpanded swaps the arrow and hides the new-item
 * marker. On the first expansion it asks the TabListener to build a body, which setBody adds under
 * the root view; later toggles only show or hide that body. The body is built lazily and kept, so
 * createBodyView runs only while no body exists.
 */
package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.keshang.R;

/**
 * 可折叠的标签布局
 */
public class TabVerticalLayout extends LinearLayout {
    public static String TAG = "TabVerticalLayout-TAG";
    Context context = null;
	View tipsArea = null;

	LinearLayout rootView = null;
	View bodyView = null;

	ImageView directImg = null;
	TextView tipsText = null;	
	
	/**
	 * Arrow drawables for the expanded and collapsed states, chosen in setExpanded.
	 */
	int arrowDownRes = R.drawable.friend_arrow_down;
	int arrowRes = R.drawable.friend_arrow;
	TabListener listener = null;
	
	public TabVerticalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setTabLisenter(TabListener listener){
		this.listener = listener;
	}
	
	void init(Context context){
		this.context = context;
		//加载布局文件
		LayoutInflater.from(context).inflate(R.layout.tab_item_vertical, this, true);   
		rootView = (LinearLayout)findViewById(R.id.root_view);
		tipsArea = findViewById(R.id.tips_area);
		
		directImg = (ImageView) findViewById(R.id.direct_img);
		tipsText= (TextView) findViewById(R.id.tips);
		
		tipsArea.setOnClickListener(new TabVerticalToggleListener(this));
		
		// The section starts with its new-item marker hidden.
		hideNews();
	}
	
	public void setTitle(String title){
		if(title != null){
			tipsText.setText(""+title);
		}
	}
	
	public void hideNews(){
		//隐藏新消息提示
		View v = findViewById(R.id.news);
		// The marker view may be absent from the inflated layout, so a missing view is skipped.
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}
	
	public void setExpanded(boolean expanded){
		directImg.setBackgroundResource(expanded?this.arrowDownRes:this.arrowRes);
		if(expanded){
			hideNews();
		}
	
		// The body is built only when expanding with a listener set and no body yet; true is
		// passed as the first flag on every such call.
		if(expanded && listener!= null && bodyView ==null){
			this.setBody(listener.createBodyView(true));
		}
				
		if (bodyView != null) {
			if (expanded) {
				bodyView.setVisibility(View.VISIBLE);
				// The body is made focusable when shown so it can take focus, including in touch
				// mode.
				bodyView.setFocusable(true);
				bodyView.setFocusableInTouchMode(true);
			} else {
				bodyView.setVisibility(View.GONE);
			}
		}
	}
	
	public View getBodyView(){
		return this.bodyView;
	}
	
	void setBody(View v){
		// A null view is ignored and the current body stays. An existing body is removed and
		// hidden before the new one replaces it.
		if(v != null){
			if(this.bodyView != null){
				this.removeView(this.bodyView);
				this.bodyView.setVisibility(View.GONE);
			}
			// The body spans the full width and wraps its height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); 
			
			bodyView = v;
			rootView.addView(bodyView, params);
		}
	}
	
	public interface TabListener {
		View createBodyView(boolean first);
	}	
}
