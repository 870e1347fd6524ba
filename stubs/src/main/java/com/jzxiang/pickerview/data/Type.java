// Stand-in for the wheel types of jzxiang's TimePickerDialog (com.jzxiang:TimePickerDialog), which
// no registry here serves.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month, day, hour and minute. */
    ALL
}
