// Stand-in for the callback of jzxiang's TimePickerDialog (com.jzxiang:TimePickerDialog), which no
// registry here serves.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    /** millseconds is the picked instant in epoch milliseconds. */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
