/*
 * Dialog that hosts an ImageListViewLayout for paging through image URLs, with shake detection
 * running while it is open. showImages fills the layout, wires the layout's dismiss and show click
 * handlers back to this dialog, shows the dialog and starts the shake manager. dismissAndReset
 * undoes that: it dismisses the dialog, resets the layout at once and again about 100 ms later,
 * and stops the shake manager. Shakes are passed on to the layout, and the back key is routed to
 * dismissAndReset.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import com.selnotia.ShakeManager;
import selnotia.util.Logger;
import selnotia.util.ScreenUtil;

public class ImageListViewDialog extends Dialog
implements ShakeManager.ShakeListener
{
    public static String logTag = "ImageListViewDialog-TAG";
    /**
     * Shared by every instance and measured once, by the first dialog created from an Activity
     * while both values are still zero or less.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public Context context = null;

    ImageListViewLayout imageListLayout = null;

    ShakeManager  shakeManager = null;

    public ImageListViewDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
       	imageListLayout = new ImageListViewLayout(context);
        setContentView(imageListLayout);

        shakeManager = new ShakeManager(context);
        shakeManager.setListener(this);

        setOnKeyListener(new BackKeyDismissListener(this));

        // A context that is not an Activity skips the measurement and leaves the shared values as
        // they were.
        if( context instanceof Activity &&
        		screenWidth<=0 && screenHeight <=0 )
        {
        	screenWidth = ScreenUtil.getScreenWidth((Activity)context);
        	screenHeight = ScreenUtil.getScreenHeight((Activity)context);
        }

        Logger.log(logTag,"sw:"+screenWidth+" sh:"+screenHeight);
    }

    @Override
    public void onShake()
    {
        Logger.log(logTag,"into shakeNow!");
    	if(imageListLayout!=null)
    	{
    		imageListLayout.onShake();
    	}
    }

    public void dismissAndReset()
    {
        dismiss();
        imageListLayout.reset();
        // The Handler is bound to the calling thread's looper, so the follow-up resetLayout runs
        // on that thread about 100 ms after dismiss.
        new Handler().postDelayed(new DelayedLayoutReset(this), 100L);

        shakeManager.stop();
    }

    public void showImages(String[] imgUrls, int pos)
    {
       	Logger.log(logTag,"into show-imglist!");
    	imageListLayout.setImages(imgUrls, pos,
    		new DismissClickListener2(this),
    		new ShowClickListener(this));
        super.show();
        shakeManager.start();
    }

    /**
     * Plain show does not start shake detection; only showImages does.
     */
    @Override
    public void show()
    {
       	Logger.log(logTag,"into show!");
         super.show();
    }
}
