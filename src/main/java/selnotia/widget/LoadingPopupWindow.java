/*
 * Loading indicator in a PopupWindow, built from the same loading_progress layout that
 * LoadingDialog uses. init must run before any show or hide. It inflates the content into a
 * focusable 150 by 150 dp popup that accepts outside touches, looks up the views and routes
 * refresh-area clicks to the retry listener. It also chooses an anchor view and adds a back-key
 * listener. showPopup resets the views to the loading form and shows the popup centered; hidePopup
 * dismisses it.
 */
package selnotia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import selnotia.util.ScreenUtil;

import selnotia.keshang.R;

public class LoadingPopupWindow 
{
	public static String logTag = "LoadingPopWin-TAG";
	
	Context context = null;
	PopupWindow popupWindow = null;
    View loadingArea = null;
    View loading = null;
    View refreshArea = null;
    TextView retInfo = null;
    
    /**
     * Used only to give showAtLocation a window; the position comes from Gravity.CENTER with zero
     * offsets.
     */
    View anchorView = null;	
	
    public LoadingPopupWindow(Context context)
    {
		super();
		this.context = context;
	}

    public static LoadingPopupWindow create(Context context, 
    		final View.OnClickListener retryListener)
    {
        // Passes no anchor, so the popup's own loading area is used.
        return new LoadingPopupWindow(context).init(null, retryListener);
    }
    
    LoadingPopupWindow init(View view, final View.OnClickListener retryListener)
    {
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View contentView = inflater.inflate(
    			R.layout.loading_progress, 
    			null);
    	
        popupWindow = new PopupWindow(contentView, 
        		ScreenUtil.dipToPx(context, 150.0), 
        		ScreenUtil.dipToPx(context, 150.0),
        		true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        
        loadingArea = contentView.findViewById(R.id.loading_area);
        loading = contentView.findViewById(R.id.loading);
        retInfo = (TextView)contentView.findViewById(R.id.retInfo);
        refreshArea = contentView.findViewById(R.id.refresh_area);
        refreshArea.setOnClickListener(retryListener);

        // A null view falls back to loadingArea.
        if( view!=null )anchorView = view;
        else
        {
            anchorView = loadingArea;
        }

        loadingArea.setOnKeyListener(new LoadingPopupKeyListener(this));

        return this;
    }
    
    public void hidePopup()
    {
    	setVisible(false);
    }
    
    public void showPopup()
    {
	    loading.setVisibility(View.VISIBLE);
	    retInfo.setVisibility(View.GONE);
	    refreshArea.setVisibility(View.GONE);
    	setVisible(true);
    }
        
    /**
     * Acts only when the state changes, so repeated show or hide calls do nothing. It also does
     * nothing before init has created the window.
     */
    void setVisible(boolean bVisible)
    {
    	if( popupWindow!=null )
    	{
    		if( popupWindow.isShowing() && !bVisible )
    		{
    			popupWindow.dismiss();
    		}
    		else
    		if( !popupWindow.isShowing() && bVisible )
    		{
    			popupWindow.showAtLocation(
    					anchorView, 
    					Gravity.CENTER, 0, 0);
    		}
    	}
    }
}
