/*
 * Applies a confirmed date choice: reads the picker from the dialog's inflated view, copies year,
 * month and day into the activity, and shows the date underlined in dateText. The stored values
 * are what the date dialog presets its picker with the next time it opens.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;

import selnotia.keshang.R;
import selnotia.util.DateUtil;
import selnotia.util.Logger;

class NewPlanDateConfirmListener implements DialogInterface.OnClickListener {

    private final View dialogView;
    private final NewPlanDateClickListener owner;
    NewPlanDateConfirmListener(NewPlanDateClickListener owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker picker = (DatePicker) dialogView
                .findViewById(R.id.datePicker1);

        Logger.log("dbg",
                picker.getYear() + "-" + (picker.getMonth() + 1) + "-"
                        + picker.getDayOfMonth());

        owner.activity.year = picker.getYear();
        owner.activity.month = picker.getMonth();
        owner.activity.day = picker.getDayOfMonth();

        // Month is kept zero-based as DatePicker reports it and gets one added only for display;
        // for example, January is stored as 0 and shown through DateUtil.pad2(1).
        String dateStr = DateUtil.pad2(owner.activity.year) + "-" + DateUtil.pad2(owner.activity.month + 1) + "-"
                + DateUtil.pad2(owner.activity.day);
        // Html.fromHtml turns the u tags into underline styling on the shown text.
        owner.activity.dateText.setText(Html.fromHtml("<u>" + dateStr + "</u>"));
    }

}
