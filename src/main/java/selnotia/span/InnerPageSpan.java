/*
 * Clickable span for links labelled 页面 whose id is a numeric page code; handleClick maps the code
 * to an activity class and starts it, adding extras for a few pages. Three static arrays pair
 * codes, classes and names by index. initMaps fills the two lookup maps from them and must run
 * before pageIntent or codeOf can find anything.
 */
package selnotia.span;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.keshang.R;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import java.util.HashMap;

public class InnerPageSpan extends CsSpan {
	
	protected static String label = "页面";
	
	/**
	 * Filled by initMaps from pageCodes and pageClasses; read by pageIntent.
	 */
	protected static HashMap<Integer,Class<?>> classByCode = 
		  new HashMap<Integer, Class<?>>();  
	
	/**
	 * Filled by initMaps from pageNames and pageCodes; read by codeOf.
	 */
	protected static HashMap<String,Integer> codeByName = 
	      new HashMap<String, Integer>();
	
    protected static final Class<?>[] pageClasses = new Class<?> []{
    };
    
    // Page codes, paired by index with pageClasses and pageNames
    protected static final int[] pageCodes = new int[] {
            101,
            103,
            107,
            108,
            109,
            110,
            111,
            112,
            113,
            114,
            115,
            117,
            119,
            120,

            125,
            130,
            135,
            137,
            145,
            149,
            153,
            155,
            160,
            
            
           	165,
	        169,
	       	180,
	       	185,
	       	190,
	       	195,
	       	200,
    };
    
    /**
     * There are fewer names than codes, so the last code gets no name entry.
     */
    protected static final String[] pageNames = new String[] {
               "个人中心",    
               "频道",        
               "首页",    
               "常用功能",    
               "生活频道",    
               "关注频道",   
               "创建话说频道",   
               "热门频道",   
               "推荐频道",  
               "我话我说",    
               "我的参与",    
               "他的话说",    
               "他的参与",  
               "附近的人",    
               "浏览历史",    
               "话说动态",    
               "系统消息",    
               "推荐关注",    
               "关于话说",    
               "添加云通讯录",    
               "创建云通讯录",
               
               "频道动态",
               "关注话说频道",
               "推荐频道",
               "附近的频道",
               "附近的社群",
               "最新互动",
               "热门话题",
               "附近的动态"
    };
    
	public InnerPageSpan() {
		
	}	
	
	public InnerPageSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	/**
	 * Each loop stops at the shorter of its two arrays, so extra entries in the longer one are
	 * skipped. For a name that appears twice, the first code wins: 推荐频道 sits at indexes 8 and 23,
	 * so it maps to 113, not 165. Calling this again adds nothing new.
	 */
	public static void initMaps() {
		for(int i=0; i<pageCodes.length 
		               && i<pageClasses.length; i++) {
            classByCode.put(pageCodes[i],pageClasses[i]);		
		}
		
		for(int i=0; i<pageCodes.length 
	               && i<pageNames.length; i++) {
			if (!codeByName.containsKey(pageNames[i]))
				codeByName.put(pageNames[i],pageCodes[i]);
		}
	}
	
	/**
	 * Returns null when id fails StringUtil.isIntegerString or when no class is mapped to its
	 * code.
	 */
	public static Intent pageIntent(Context ctx,String id) {
		if (!StringUtil.isIntegerString(id))
			return null;
		
		int code = Integer.parseInt(id);
		
		Class<?> cls = classByCode.get(code);
		
		if (cls == null)
			return null;
		
		Intent intent = new Intent(ctx,cls);
		return intent;
	}
	
	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new InnerPageSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Returns -1 for a name with no entry, including when initMaps has not run.
	 */
	public static int codeOf(String label) {
		Integer code = codeByName.get(label);
		if (code == null)
			return -1;
		else
			return code;
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSInnerPage-TAG", "into onClick!");

		if(info != null && view != null && view.getContext() instanceof Activity){
			Activity context = (Activity)view.getContext();
			
			Intent intent = pageIntent(context,info.id);
			
			if (intent == null) { // 该页面不存在
				Toast.makeText(view.getContext(), 
                 view.getContext().getString(R.string.cs_unexist),
				 Toast.LENGTH_SHORT).show();
				return;
			}
			
			intent.putExtra("user_start", true);
			
			// codeOf returns an int, so it is turned into a string to compare with the textual id.
			if (info.id.equals("" + codeOf("他的话说")) 
					|| info.id.equals("" + codeOf("他的参与"))) {
				// For these pages the text is dot-separated, with the name second and the uid
				// third. For example, "x.Bob.42" gives name "Bob" and uid "42"; with fewer than
				// three parts no user extras are added.
				String strs[] = info.text.split("\\.");
				Logger.log("CSInnerPage-TAG", "strs:" + strs);
				if (strs != null && strs.length >= 3) {
					intent.putExtra("uid", strs[2]);
					intent.putExtra("name", strs[1]);
				}
			}
			
			// codeOf gives 113 here, so only links whose id is "113" get loc set to "false".
			if (info.id.equals("" + codeOf("推荐频道"))) {
				intent.putExtra("loc", "false");
			}
			
			context.startActivity(intent);
		}
	}
	
}
