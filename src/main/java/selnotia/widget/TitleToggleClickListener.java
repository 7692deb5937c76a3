/*
 * A click listener that sends a broadcast whose action comes from a string resource, with a toggle
 * extra set to "toggle". It changes nothing in the view itself.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.keshang.R;

class TitleToggleClickListener implements View.OnClickListener
{
    
    final TitleLayout titleLayout;
    
    TitleToggleClickListener(TitleLayout titlelayout)
    {
        titleLayout = titlelayout;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(titleLayout.context.getString(R.string.huashuo_view_action));
        intent.putExtra("toggle", "toggle");
        titleLayout.context.sendBroadcast(intent);
    }
}
