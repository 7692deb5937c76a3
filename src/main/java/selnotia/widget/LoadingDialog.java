/*
 * Dialog that shows the loading_progress layout, with a spinner, a result text and a refresh area
 * whose clicks can all go to one retry listener. Construction inflates the layout, looks up those
 * views, lets the back key or an outside touch cancel the dialog, and installs a key listener that
 * closes it when back is released. showLoading displays the dialog in its loading form. create and
 * createWithListener build it with the CustomProgressDialog style.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import selnotia.util.Logger;

import selnotia.keshang.R;

public class LoadingDialog extends Dialog
{
    public static String logTag = "LoadingDialog-TAG";
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public Context context = null;
    View loadingArea = null;
    View loading = null;
    View refreshArea = null;
    TextView retInfo = null;

    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);

        initViews(context);
    }

    public void close()
    {
        dismiss();
    }

    public static LoadingDialog create(Context context)
    {
        return new LoadingDialog(context, R.style.CustomProgressDialog);
    }

    public static LoadingDialog createWithListener(Context context,final View.OnClickListener retryListener)
    {
        final LoadingDialog rv = new LoadingDialog(context, R.style.CustomProgressDialog);
        rv.setRetryListener(retryListener);
        return rv;
    }

    /**
     * The view fields stay null until setContentView has inflated the layout here, so this must
     * run before they are used; the constructor calls it.
     */
    void initViews(Context context)
    {
        this.context = context;

        setContentView(R.layout.loading_progress);
        loadingArea = findViewById(R.id.loading_area);
        loading = findViewById(R.id.loading);
        retInfo = (TextView)findViewById(R.id.retInfo);
        refreshArea = findViewById(R.id.refresh_area);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setOnKeyListener(new LoadingDialogKeyListener(this));

    }

    /**
     * The same listener goes to the loading area, the refresh area and the result text, so a tap
     * on any of them starts a retry.
     */
    public void setRetryListener(View.OnClickListener clickListener)
    {
        if(loadingArea!=null)
        {
            Logger.log(logTag,"setRefreshLisenter! ");
            loadingArea.setOnClickListener(clickListener);
            refreshArea.setOnClickListener(clickListener);
            retInfo.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows the dialog first, then sets the loading form: spinner visible, result text and refresh
     * area hidden.
     */
    public void showLoading()
    {
        super.show();
        loading.setVisibility(View.VISIBLE);
        retInfo.setVisibility(View.GONE);
        refreshArea.setVisibility(View.GONE);
    }
}
