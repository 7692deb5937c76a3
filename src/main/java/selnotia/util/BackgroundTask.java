/*
 * Runs one Runnable on the AsyncTask worker thread, then a second Runnable through onPostExecute,
 * which AsyncTask calls on the UI thread.
 */
package selnotia.util;

import android.os.AsyncTask;

import java.util.Arrays;

public  class BackgroundTask extends AsyncTask
{  
	public static String logTag = "BackTask-TAG";
	
    @Override  
    public Object doInBackground(Object... params)  
    { 
    	// Execute arguments must all be Strings or null, since they are copied into a String[];
    	// runTask ignores them and always returns "ok".
    	return runTask(Arrays.copyOf(params, params.length, String[].class));
    }  
  
    @Override
    protected void onProgressUpdate(Object[] values) 
    {  
         onProgress(Arrays.copyOf(values, values.length, Integer[].class)); 
    }  
  
    @Override  
    protected void onPostExecute(Object result)  
    {
        runFinishCallback((String) result);
    }  
  
    Runnable task;  
    Runnable onFinish;
  
    public BackgroundTask(Runnable task, Runnable onFinish)  
    {  
        this.onFinish = null;

    	this.task = task;  
        this.onFinish = onFinish;	       
    }  
  
    @Override  
    protected void onPreExecute() {  
    }  
  
    public String runTask(String... params) 
    {  
        if(task!= null){
            task.run();  
        }  
        
        return "ok";  
    }  
    
    protected void runFinishCallback(String result)
    {  
        if(onFinish != null ){

        	onFinish.run();
        }
    }  
  
    @Override
    protected void onCancelled() {  
    	
    } 
  
  
    /**
     * Empty hook; any publishProgress values must be Integers to survive the copy in
     * onProgressUpdate.
     */
    protected void onProgress(Integer... progresses)    
    {  
        
    }  
  
}
