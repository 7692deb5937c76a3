/*
 * Shows a dialog describing one circle, fetched by id from a server, and lets the user ask to join
 * it. The constructor builds the views and then starts requestInfo at once. The HTTP callback
 * stores its JSON in infoResult and posts infoRunnable to the handler, so onInfoLoaded binds the
 * fields on the thread that created the object. Joining follows the same pattern through
 * requestJoin, joinResult and joinRunnable. The state field decides what the join and refresh
 * buttons do, and the two in-progress flags stop a second request from starting until the posted
 * runnable clears them.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import com.selnotia.image.ImageLoader2;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.util.Logger;
import selnotia.net.JsonHttpClient;

import org.json.JSONObject;

public class CircleInfoPopWin{
	public static String TAG = "CircleInfoPopWin-TAG";
	
	protected String circleId = null;
	
	/**
	 * Membership flag from the server: zero or more means joined or pending, negative means not
	 * joined. It is 0 before any reply arrives.
	 */
	int flag = 0;
	
	Context context = null;
	View rootView = null;
	AlertDialog2 popWin = null;
	
	ImageView logoView = null;
	
	TextView nameView;
	TextView descView;
	TextView creatorNameView;
	
	ImageView avatarView;
	
	
	View joinButton;
	View visitButton;
	View cancelButton;
	
	LinearLayout loadingView = null;
	TextView loadText = null;
	View loadResultView = null;
	
	TextView retInfoView = null;
	View refreshButton = null;
	
	View placeholderView = null;
	
    // -1: 初始状态
    // 0: 加载成功
    // 1: 加载信息中
    // 2: 申请加入中
	int state = -1;
	
	ImageLoader2 imageLoader = null;
	Drawable defaultLogo = null;
	
	/**
	 * Settings store read for the device udid and the login phone.
	 */
	SelnotiaDbHelper prefs = null;
	/**
	 * Filled from the ibg_udid setting by requestInfo and checkLoggedIn, and sent as uid with both
	 * requests.
	 */
	String udid = null;
	
	/**
	 * Handler bound to the Looper of the thread that constructs the popup, so posted result
	 * runnables run on that thread.
	 */
	final Handler handler = new Handler();
	
	final Runnable infoRunnable = new InfoLoadRunnable(this);
	
	/**
	 * Set by requestInfo and cleared by InfoLoadRunnable after onInfoLoaded, so only one info
	 * request is in flight at a time.
	 */
	boolean loadingInProgress = false;
	/**
	 * Latest info reply, written by InfoResponseListener just before it posts infoRunnable.
	 */
	JSONObject infoResult = null;
	
	/**
	 * Set by requestJoin and cleared by JoinResultRunnable, so a second join is not sent while one
	 * is pending.
	 */
	boolean joinInProgress = false;
	JSONObject joinResult = null;
	final Runnable joinRunnable = new JoinResultRunnable(this);
	
	// 下面几个字段是通过远程http获取到的
	String circleName;
    String circleDesc;
    
    String creatorUid;
    String creatorName;
    String txId;
    String imgId;
	
	public CircleInfoPopWin(Context context_par, String circle_id){
		circleId = circle_id;
		context = context_par;
		
		// prefs must be created before requestInfo runs, because requestInfo reads the udid from
		// it and toggles views made by initViews.
		initViews();
		
		imageLoader = new ImageLoader2(context);
		defaultLogo = context.getResources().getDrawable(R.drawable.users);
		
		prefs = new SelnotiaDbHelper(context);
		
		requestInfo();
	}
	
	public void show(View view){
		if(popWin != null){
			popWin.show();
		}
	}
	
	
	/**
	 * Inflates the popup layout and caches its child views. It wires the click and key listeners
	 * to this object and wraps the layout in an AlertDialog2 with no operation area and zero
	 * content padding. The visit button starts hidden until bindCircleInfo sees a non-negative
	 * flag.
	 */
	void initViews(){
		LayoutInflater li = LayoutInflater.from(context);
		rootView = li.inflate(R.layout.circle_info_popwin, null);
		
		logoView = (ImageView)rootView.findViewById(R.id.logo);
		
		nameView = (TextView)rootView.findViewById(R.id.name);
		descView = (TextView)rootView.findViewById(R.id.desc);
		creatorNameView = (TextView)rootView.findViewById(R.id.user_name);
		
		avatarView = (ImageView)rootView.findViewById(R.id.tx);
		
		View titleAreaView = rootView.findViewById(R.id.create_user_info);
		
		joinButton = rootView.findViewById(R.id.join_btn);
		visitButton = rootView.findViewById(R.id.visit_btn);
		
		cancelButton = rootView.findViewById(R.id.cancel_btn);
		
		// Tapping the creator area opens the creator's personal page, using the fields set by
		// bindCircleInfo.
		titleAreaView.setOnClickListener(new OpenPersonalPageListener(this));
		
		visitButton.setOnClickListener(new VisitClickListener(this));
		visitButton.setVisibility(View.GONE);
		
		
		joinButton.setOnClickListener(new JoinClickListener(this));
		cancelButton.setOnClickListener(new DismissClickListener(this));
		
		popWin = AlertDialog2.create(context);
		
		popWin.setTitleText("云通讯录传送门");
		popWin.setCustomView(rootView);
		popWin.setOpAreaVisibility(View.GONE);
		popWin.setContentPadding(0);
		
		rootView.findViewById(R.id.root_view).setOnKeyListener(new DismissKeyListener(this));
		
		loadingView = (LinearLayout)rootView.findViewById(R.id.loading);
		loadText = (TextView)rootView.findViewById(R.id.loadText);
		
		loadResultView = rootView.findViewById(R.id.load_result);
		retInfoView = (TextView)rootView.findViewById(R.id.ret_info);
		
		refreshButton = rootView.findViewById(R.id.refresh);
		
		View.OnClickListener refreshL = new RefreshClickListener(this);
		
		// The refresh button may be absent from the layout, so it is wired only when it is found.
		if(refreshButton != null ){
			refreshButton.setOnClickListener(refreshL);
		}
	}
	
	/**
	 * Copies the circle fields from a reply whose ret is true into the fields and views, then
	 * picks which button to show and starts the image loads. A missing key throws JSONException,
	 * which is only logged; fields read before that point stay set and later ones stay as they
	 * were.
	 */
	void bindCircleInfo(JSONObject o){
		try{
			if(o == null 
			|| !o.getBoolean("ret") 
			)
				return;
			
			circleName = o.getString("name");
			circleDesc = o.getString("desc");
			creatorUid = o.getString("uid");
			 
			creatorName = o.getString("user_name");
			txId = o.getString("tx_id");
			imgId = o.getString("img_id");
			
	        Logger.log(TAG, "setWidgetVal: imgId:"+imgId + " tx_id:"+txId);
			
	        flag = o.getInt("flag");
	        
	        circleName = circleName == null?"":circleName;
	        circleDesc = circleDesc == null?"":circleDesc;
	        
	        nameView.setText(""+circleName);
	        descView.setText(""+circleDesc);
	        creatorNameView.setText(creatorName);
	        
	        // For example, flag -1 shows Join and hides Visit, while flag 0 or 1 shows Visit
	        // instead.
	        if(flag >= 0){//已加入或审核中
	        	visitButton.setVisibility(View.VISIBLE);
	        	joinButton.setVisibility(View.GONE);
	        }else{        	
	        	visitButton.setVisibility(View.GONE);
	        	joinButton.setVisibility(View.VISIBLE);
	        	
	        }
	        
	        loadLogo();
	        loadAvatar();
		}catch(Exception ex){
		    Logger.log(TAG, ""+ex.getLocalizedMessage());
		}
	}
	
	
	/**
	 * Image loader callback that sets a bitmap as a view's background once it arrives; it ignores
	 * a null view or a null bitmap.
	 */
	public class BitmapBackgroundTarget implements BitmapCallback{
		View view = null;
		
		public BitmapBackgroundTarget(View view_par){
			view = view_par;
		}
		
		@Override
		public void onBitmapLoaded(Bitmap bitmap){
			if(view == null
			|| bitmap == null
			)
				return;
			
			BitmapDrawableWrapper bd = new BitmapDrawableWrapper(bitmap);
			
            view.setBackgroundDrawable(bd);
		}
	}
	
	/**
	 * Uses the default users drawable when imgId is null or "0". Otherwise it wraps whatever
	 * loadBitmap returns now and registers a callback that replaces the background when loading
	 * finishes.
	 */
	void loadLogo(){
		Drawable d = null;
		
		if(imgId != null && !imgId.equals("0")){
			d = new BitmapDrawableWrapper(imageLoader.loadBitmap(imgId, new BitmapBackgroundTarget(logoView)));
		}else{
			d = defaultLogo;
		}
		
		if(d != null)
			logoView.setBackgroundDrawable(d);
	}
	
	
	/**
	 * Works like loadLogo for the creator avatar, but has no default image to fall back on.
	 */
	void loadAvatar(){
		
		BitmapDrawableWrapper bd = new BitmapDrawableWrapper(imageLoader.loadBitmap(txId, new BitmapBackgroundTarget(avatarView))); 
		
		if(bd != null){
			avatarView.setBackgroundDrawable(bd);
		}
	}
	
	
	/**
	 * Runs on the handler thread through infoRunnable. On a null or failed reply it shows the
	 * error text with the server msg and reveals the result area that holds the refresh button;
	 * state stays 1, so refresh retries the info request. On success it binds the data and moves
	 * state to 0, which enables the join button.
	 */
	void onInfoLoaded(){
		JSONObject o = infoResult;
		
	    try{
	    	String infoStr = "";
	    	
	    	if(o == null || !o.getBoolean("ret")){
	    		infoStr = (o != null ? "原因："+o.getString("msg") : "");
	    		
	    		retInfoView.setText("无法获取通讯录资料！"+infoStr);
	    		
	    		loadResultView.setVisibility(View.VISIBLE);
	    		
	    	}else{
	    		bindCircleInfo(o);
	    		
	    		loadResultView.setVisibility(View.GONE);
	    		
	    		state = 0;
	    	}
	    }catch(Exception ex){
	    	Logger.log(TAG, ""+ex.getLocalizedMessage());
	    }
	}
	
	/**
	 * Starts the info request unless one is pending. It reads the udid, sets state 1, shows the
	 * loading view and hides the result area, then sends uid and cid to the circle info URL. The
	 * reply arrives through InfoResponseListener.
	 */
	public void requestInfo(){
		if(!loadingInProgress){
			loadingInProgress = true;
			
			udid = prefs.getSettingValue("ibg_udid");
			
			state = 1;
			
			loadingView.setVisibility(View.VISIBLE);
			loadResultView.setVisibility(View.GONE);
			
			new JsonHttpClient(prefs).request(R.string.circle_info_flag_url, new InfoResponseListener(this), "uid", udid, "cid", circleId);
		}
	}

	/**
	 * Treats the user as logged in only when the saved login phone equals the saved udid;
	 * otherwise it shows a dialog asking the user to log in and returns false. It also refreshes
	 * udid along the way.
	 */
	boolean checkLoggedIn(){
		String phone = prefs.getSettingValue("login_phone");
		udid = prefs.getSettingValue("ibg_udid");
		
		Logger.log(TAG, "udid:"+phone+" ibg_udid:"+udid);
		
		if(phone != null && phone.equals(udid)){
		    return true;
		}else{
		    new AlertDialog.Builder(context)
		       .setTitle("请先登录帐号")
		       .setMessage(context.getResources().getString(R.string.not_login_info2))
		       .setPositiveButton("确定", null)
		       .create().show();
		    
		    return false;
		}
	}
	
	/**
	 * Runs through joinRunnable and shows a failure dialog with the server message, or a success
	 * dialog saying the request awaits review. Both paths return state to 0 so the join button
	 * works again. If a missing ret or msg key throws before that, state stays at 2.
	 */
	void onJoinResult(){
		JSONObject o = joinResult;
		
	    try{
	    	String infoStr = "";
	    	
	    	if(o == null || !o.getBoolean("ret")){
	    		Logger.log(TAG, "json:"+o);
	    		
	    		infoStr = (o != null ? "原因："+o.getString("msg") : "");
	    		
	    		new AlertDialog.Builder(context)
	    	       .setTitle("发送申请请求失败")
	    	       .setMessage(""+infoStr)
	    	       .setPositiveButton("确定", null)
	    	       .create().show();
	    		
	    		state = 0;
	    	}else{
	    		new AlertDialog.Builder(context)
	    	       .setTitle("验证请求发送成功")
	    	       .setMessage("请等待通讯录管理员审核！")
	    	       .setPositiveButton("确定", null)
	    	       .create().show();
	    		
	    		state = 0;
	    	}
	    }catch(Exception ex){
	    	Logger.log(TAG, ""+ex.getLocalizedMessage());
	    }
	}
	
	/**
	 * Sends the join request with udid and circleId unless one is pending. Setting state 2 blocks
	 * the join button until onJoinResult resets it.
	 */
	void requestJoin(){
		if(!joinInProgress){
			joinInProgress = true;
			state = 2;
			
			new JsonHttpClient(prefs).request(R.string.join_circle_url, new JoinResponseListener(this), "uid", udid, "cid", circleId);
		}
	}
	
}
