/*
 * A Dialog subclass whose show logs an entry message before the normal show; its only constructor
 * passes a null context to Dialog.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;

import selnotia.util.Logger;

public class MyProgressDialog extends Dialog{

	public static String TAG = "MyProgressDialog-TAG";

	public static int showCount = 0;
	public static int activeCount = 0;

    @Override
    public void show(){
    	Logger.log(TAG, "into show()!");
    	super.show();
    }
    
    protected MyProgressDialog(){
        super((Context) null);
    }


}
