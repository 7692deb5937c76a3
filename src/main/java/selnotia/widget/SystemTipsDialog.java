/*
 * An AlertDialog2 that fetches a system notice through TipsLoader and shows it. loadTips sends the
 * version saved in a shared store. The loader calls back onTipsLoaded, which shows the returned
 * title and content and may save the new version, so later loads send it instead. init sets up the
 * loader and the store, and makes the back key and the left button close the dialog.
 */
package selnotia.widget;

import android.content.Context;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.util.Logger;
import selnotia.util.SharedSaveUtil;

import com.selnotia.TipsLoader;
import com.selnotia.TipsLoader.TipsLoaderCallback;

import org.json.JSONObject;

public class SystemTipsDialog extends AlertDialog2 implements TipsLoaderCallback{

	public static String TAG = "SystemTipsDialog-TAG";
	
	public static int showCount = 0;
	public static int activeCount = 0;
	
	SharedSaveUtil tipsStore = null;
	TipsLoader tipsLoader = null;
	
    public SystemTipsDialog(Context context, int theme) {

		super(context, theme);

		init(context);
	}

    @Override
    public void close(){

        dismiss();
    }

    public static SystemTipsDialog create(Context context) {

        return new SystemTipsDialog(context, R.style.CustomProgressDialog);
    }

    public Context context2;

    @Override
    void init(Context context){

    	super.init(context);
    	this.context2 = context;
    	
    	tipsLoader = new TipsLoader(new SelnotiaDbHelper(context));
    	
    	tipsStore = new SharedSaveUtil(context,context.getString(R.string.huashuo_systemtips_sec));

        setCancelable(true);

        super.setScrollInterceptFlag(true);

        setOnKeyListener(new SystemTipsKeyListener(this));
        
        setButton(1, new SystemTipsClickListener(this));
    }
    
    public void showTips(String title, String tipId, String tipContent){
    	// A null title becomes a label built from the tip id, and null content becomes a fixed
    	// placeholder, so null values still produce readable text.
    	if(title == null)
    		title = "系统公告("+tipId+")";
    	
    	if(tipContent == null)
    		tipContent = "内容为空";
    	
    	setTitleText(title);
        setContentText(tipContent);
        
    	show();
    }

    /** Asks the server for a tip newer than the version this device has seen; shows it when there is one. */
    public void loadTips(){
    	tipsLoader.setCallback(this);
    	tipsLoader.load(R.string.system_tips_url, "ver", tipsStore.getLong("ver"));
    }

	@Override
	public void onLoadStart() {
	}

	@Override
	public boolean checkTips(JSONObject json) {

		return true;
	}

	@Override
	public boolean onTipsLoaded(JSONObject json) {

		try{
			
			// If any of these six fields is missing, the getter throws before showTips is reached,
			// so the exception is caught and nothing is shown or saved.
			if(json != null && json.getBoolean("ret")){
				
				String title = json.getString("title");
				String content = json.getString("content");
				String tipId = json.getString("tip_id");
				long ver = json.getLong("ver");
				long saveTimeI = json.getLong("save_time_i");
				long expireTimeI = json.getLong("expire_time");
				
				// now is in seconds since the epoch.
				long now = System.currentTimeMillis()/1000;
				
				showTips(title,tipId,content);
				
				// The version is saved only when the save time plus the expire time is no later
				// than 20 seconds after now. For example, 1000 + 500 = 1500 is saved at now 1490,
				// since 1500 <= 1510. At now 1400 it is not saved, so the older version is sent
				// again on the next load.
				if(saveTimeI + expireTimeI <= now + 20){
					boolean saved = tipsStore.putLong("ver",ver);
					Logger.log(TAG,"bFlag:"+saved);
				}else{
					Logger.log(TAG,"not-save-tips:"+true);
				}
				
				return true;
			}
			
			Logger.log(TAG,"get-tips-failed:"+json);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Returns true on every path, including when the result has no ret flag and when parsing
		// fails.
		return true;
	}
}
