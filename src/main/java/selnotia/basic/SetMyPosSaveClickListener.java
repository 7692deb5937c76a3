/*
 * Save button of the position screen: with no change it re-locates the user instead; with a change
 * it saves the position, returns it to the caller and closes.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SetMyPosSaveClickListener implements View.OnClickListener {

    private final SetMyPosActivity activity;
    SetMyPosSaveClickListener(SetMyPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.posChanged) {
            activity.locateMyPos();
        }else{
            Toast.makeText(activity, "已经修改了当前位置", Toast.LENGTH_SHORT).show();

            activity.savePos();

            // The result carries gps_lng, gps_lat and loc_addr with result code 0; setResult comes
            // before finish so the caller receives it.
            Intent result = new Intent();
            result.putExtra("gps_lng", activity.gpsLng);
            result.putExtra("gps_lat", activity.gpsLat);
            result.putExtra("loc_addr", activity.locAddr);
            activity.setResult(0, result);
            activity.finish();
        }
    }
}
