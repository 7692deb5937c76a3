/*
 * Simpler title bar with a title, a back button and one operation button. Construction inflates
 * the layout and reads showOp and showRet from the TitleLayout styleable. applyAttributes then
 * finds the views, clears both buttons' text and sets their visibility. setVisibilityFlags
 * reapplies with null attributes. The back button starts with TitleSimpleBackClickListener, which
 * setRetListener can replace.
 */
package selnotia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selnotia.keshang.R;
import selnotia.keshang.Res;

public class TitleSimpleLayout extends RelativeLayout {
	public static String TAG = "TitleSimpleLayout-TAG";

	boolean showOp = true;
	boolean showRet = true;
	
	Context context = null;
	TextView titleView = null;
	TextView retBtn = null;
	TextView opBtn = null;

	String title = null;

	String shareContent = null;
	String extraText = null;
	
	public TitleSimpleLayout(Context context) {
		super(context);
		initView(null);
	}

	public TitleSimpleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public TitleSimpleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}
	
	/**
	 * Called at construction with the XML attributes and from setVisibilityFlags with null; with
	 * null, the stored flags are used as they are.
	 */
	void applyAttributes(AttributeSet attrs){
        if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(
	            attrs, Res.Styleable.TitleLayout);
			
			// Reads the same styleable set as TitleLayout; both flags default to true when
			// missing.
			this.showOp = array.getBoolean(R.styleable.TitleLayout_showOp, true);						
			this.showRet = array.getBoolean(R.styleable.TitleLayout_showRet, true);
			array.recycle();
		}
		
		titleView = (TextView)findViewById(R.id.inner_title);
		retBtn = (TextView)findViewById(R.id.inner_ret_btn);
		opBtn = (TextView)findViewById(R.id.inner_op_btn);
		
		// Button text is cleared on each call, so any text set earlier is lost when the visibility
		// flags change.
		retBtn.setText("");
		opBtn.setText("");
		
		int showFlag = View.VISIBLE;
		if(!this.showOp) showFlag = View.GONE;
		opBtn.setVisibility(showFlag);
		
		showFlag = View.VISIBLE;
		if(!this.showRet) showFlag = View.GONE;
		retBtn.setVisibility(showFlag);
	}
	
	public TextView getOPBtn(){
		return this.opBtn;
	}
	
	void initView(AttributeSet attrs){
		context = this.getContext();
		
		// Inflation comes before applyAttributes because it looks up the children.
		LayoutInflater.from(context).inflate(R.layout.title_simple_layout, this, true); 
		
		applyAttributes(attrs);
	
		// Only the back button gets a default listener; the operation button has none until
		// setOPListener is called.
		retBtn.setOnClickListener(retClickListener);
	}
	
	public void setOPDrawable(int res){
		// Ids of zero or less are ignored.
		if(res>0)
			this.opBtn.setBackgroundResource(res);
	}
	
	public void setRetDrawable(int res){
		if(res>0)
			this.retBtn.setBackgroundResource(res);
	}
	
	public void setTitle(String t){
		// Null becomes an empty title.
		if(t == null) t = "";
		
		this.title = t;
		this.titleView.setText(t);
	}
	
	public void setTitleColor(int colorId){
		titleView.setTextColor(context.getResources().getColorStateList(colorId));		
	}
	
	public void setTitleLisenter(View.OnClickListener listener){
		titleView.setOnClickListener(listener);
	}
	
	//控制按钮的可见性
	public void setVisibilityFlags(boolean showRet, boolean showOp){
		this.showRet = showRet;
		this.showOp = showOp;
		applyAttributes(null);
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public void setRetListener(View.OnClickListener listener){
		retBtn.setOnClickListener(listener);
	}

	public void setOPListener(View.OnClickListener listener){
		opBtn.setOnClickListener(listener);
	}	
	
	/**
	 * Initialized before the constructor body runs, so initView can attach it.
	 */
	View.OnClickListener retClickListener = new TitleSimpleBackClickListener(this);	
	
}
