/*
 * Title bar with a title, a back button, and optional refresh and share buttons. Construction
 * inflates the layout and reads the showRefresh, showShare and showRet attributes. applyAttributes
 * then looks up the child views and sets button and divider visibility. setVisibilityFlags reruns
 * it with null to apply new flags. The back button starts with TitleBackClickListener and the
 * share button with TitleShareClickListener, and setters can replace both. refreshRetButton picks
 * a red or plain back drawable by unread state and wires the button to TitleToggleClickListener.
 */
package selnotia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotia.CSShareLayout;
import com.selnotia.keshang.AppContext;

import selnotia.keshang.R;
import selnotia.keshang.Res;

public class TitleLayout extends RelativeLayout {
	public static String TAG = "TitleLayout-TAG";

	/**
	 * All default to true, so each button shows unless an attribute or setVisibilityFlags turns it
	 * off.
	 */
	boolean showRefresh = true;
	boolean showShare = true;
	boolean showRet = true;
	
	Context context = null;
	TextView titleView = null;
	TextView retBtn = null;
	TextView refreshBtn = null;
	TextView shareBtn = null;

	View splitLine1;
	View splitLine2;
	
	String title = null;

	String shareContent = null;
	String extraText = null;
	
	CSShareLayout.ShareListener shareListener = null;
	CSShareLayout.ShareStrListener shareStrListener = null;
	
	public TitleLayout(Context context) {
		super(context);
		initView(null);
	}

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}
	
	/**
	 * Runs at construction with the XML attributes and again from setVisibilityFlags with null.
	 * With null, the current flag fields are kept and only the views and their visibility are
	 * refreshed.
	 */
	void applyAttributes(AttributeSet attrs){
        if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(
	            attrs, Res.Styleable.TitleLayout);
			// Each flag falls back to true when its attribute is absent; the TypedArray is
			// recycled after reading.
			this.showRefresh = array.getBoolean(R.styleable.TitleLayout_showRefresh, true);
			this.showShare = array.getBoolean(R.styleable.TitleLayout_showShare, true);
			this.showRet = array.getBoolean(R.styleable.TitleLayout_showRet, true);
			array.recycle();
		}
		
		// Views are looked up again on each call, which needs the layout already inflated.
		titleView = (TextView)findViewById(R.id.inner_title);
		retBtn = (TextView)findViewById(R.id.inner_ret_btn);
		this.splitLine1 = findViewById(R.id.split_line1);
		this.splitLine2 = findViewById(R.id.split_line2);
		
		refreshBtn = (TextView)findViewById(R.id.inner_refresh);
		shareBtn = (TextView)findViewById(R.id.inner_share_btn);

		int refreshShowFlag = View.VISIBLE;
		if(!this.showRefresh)
			refreshShowFlag = View.GONE;
		
		// The second divider follows the refresh button and the first follows the back button, so
		// hiding a button also hides its divider; the share button has no divider.
		this.splitLine2.setVisibility(refreshShowFlag);
		this.refreshBtn.setVisibility(refreshShowFlag);	
		
		int shareShowFlag = View.VISIBLE;
		if(!this.showShare)
			shareShowFlag = View.GONE;
		this.shareBtn.setVisibility(shareShowFlag);
		
		int retShowFlag = View.VISIBLE;
		if(!this.showRet)
			retShowFlag = View.GONE;
		
		this.splitLine1.setVisibility(retShowFlag);
		this.retBtn.setVisibility(retShowFlag);
	}
	
	public TextView getRefreshBtn(){
		return this.refreshBtn;
	}
	
	void initView(AttributeSet attrs){
		context = this.getContext();
		
		// Inflation must come before applyAttributes, which finds the child views.
		LayoutInflater.from(context).inflate(R.layout.title_layout, this, true); 
		
		applyAttributes(attrs);
	
		// Listeners are attached only after applyAttributes has assigned the button fields, which
		// are null before that.
		retBtn.setOnClickListener(retClickListener);
		shareBtn.setOnClickListener(new TitleShareClickListener(this));
	}
	
	public void setRefreshDrawable(int res){
		// Ids of zero or less are ignored, leaving the current background.
		if(res>0)
			this.refreshBtn.setBackgroundResource(res);
	}
	
	public void setRetDrawable(int res){
		if(res>0)
			this.retBtn.setBackgroundResource(res);
	}
	
	public void setTitle(String t){
		// Null becomes an empty string, so getTitle does not return null after a setTitle call.
		if(t == null) t = "";
		
		this.title = t;
		this.titleView.setText(t);
	}
	
	public void setTitleColor(int colorId){
		// colorId is a color-state-list resource id resolved through the context, not a color
		// value.
		titleView.setTextColor(context.getResources().getColorStateList(colorId));		
	}
	
	public void setTitleLisenter(View.OnClickListener listener){
		titleView.setOnClickListener(listener);
	}
	
	//控制按钮的可见性
	public void setVisibilityFlags(boolean showRet, boolean showShare, boolean showRefresh){
		this.showRet = showRet;
		this.showShare = showShare;
		this.showRefresh = showRefresh;
		
		applyAttributes(null);
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public void setRetListener(View.OnClickListener listener){
		retBtn.setOnClickListener(listener);
	}
	
	public void setRefreshListener(View.OnClickListener listener){
		refreshBtn.setOnClickListener(listener);
	}
	
	public void setShareListener(CSShareLayout.ShareListener listener){
		this.shareListener = listener;
	}
	
	public void setShareClickListener(View.OnClickListener click){
		this.shareBtn.setOnClickListener(click);
	}				
	
	
	/**
	 * Field initializers run after super() and before the constructor body, so this is already set
	 * when initView attaches it.
	 */
	View.OnClickListener retClickListener = new TitleBackClickListener(this);
	
	public void setShareStrListener(CSShareLayout.ShareStrListener listener){
		this.shareStrListener = listener;
	}
	
	public void refreshRetButton(){
		// The red drawable is used when a menu controller exists and reports unread items;
		// otherwise the plain one is used.
		if(AppContext.menuController!=null && AppContext.menuController.hasUnread())
			setRetDrawable(R.drawable.pindao_more_bg_red_selector);
		else
			setRetDrawable(R.drawable.pindao_more_bg_selector);	

        setRetListener(new TitleToggleClickListener(this));
        
        // Forces the back button visible while keeping the current share and refresh flags.
        this.setVisibilityFlags(true, showShare, showRefresh);
	}
}
