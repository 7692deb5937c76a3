/*
 * Applies a confirmed time choice: reads the picker from the dialog's inflated view, stores hour
 * and minute on the activity, and shows them underlined in timeText. The stored values preset the
 * picker the next time the time dialog opens.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TimePicker;

import selnotia.keshang.R;
import selnotia.util.DateUtil;
import selnotia.util.Logger;

class NewPlanTimeConfirmListener implements DialogInterface.OnClickListener {

    private final View dialogView;
    private final NewPlanTimeClickListener owner;
    NewPlanTimeConfirmListener(NewPlanTimeClickListener owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TimePicker picker = (TimePicker) dialogView
                .findViewById(R.id.timePicker1);

        Logger.log("dbg",
                picker.getCurrentHour() + ":" + picker.getCurrentMinute());
        // getCurrentHour gives the hour in 0 to 23 whatever display mode the picker uses, so the
        // stored hour is always in that range.
        owner.activity.hour = picker.getCurrentHour();
        owner.activity.minute = picker.getCurrentMinute();

        // For example, hour 9 and minute 5 are shown as DateUtil.pad2(9) + ":" + DateUtil.pad2(5).
        String timeStr = DateUtil.pad2(owner.activity.hour) + ":" + DateUtil.pad2(owner.activity.minute);
        owner.activity.timeText.setText(Html.fromHtml("<u>" + timeStr + "</u>"));
    }

}
