// Stand-in for jzxiang's TimePickerDialog (com.jzxiang:TimePickerDialog), which no registry here
// serves: a support DialogFragment built by its Builder, with a wheel (NumberPicker) for each of
// year, month, day, hour and minute between the minimum and maximum time. "Sure" hands the picked
// time to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Builder collects the settings and build hands that same Builder to the dialog as mConfig, which
 * onCreateView reads when the dialog is shown. That view holds a toolbar and five NumberPicker
 * wheels, seeded from the current time clamped to the min–max range. Sure turns the wheel values
 * back into epoch milliseconds, clamps them again and passes them to the callback.
 */
public class TimePickerDialog extends DialogFragment {

    private Builder mConfig;
    private final NumberPicker[] mWheels = new NumberPicker[5];

    /** The Calendar field shown by each wheel, in wheel order. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(mConfig.mThemeColor);
        TextView cancel = toolbarText(mConfig.mCancelString);
        TextView title = toolbarText(mConfig.mTitleString);
        TextView sure = toolbarText(mConfig.mSureString);
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setGravity(Gravity.CENTER);
        String[] units = {mConfig.mYear, mConfig.mMonth, mConfig.mDay, mConfig.mHour, mConfig.mMinute};
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new NumberPicker(getActivity());
            // Wheel text colour and size are applied only from API 29, where NumberPicker gains
            // these setters; below that, the wheels keep the platform styling, unlike the library,
            // which styles its own wheels on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                mWheels[i].setTextColor(mConfig.mSelectorColor);
                mWheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        mConfig.mTextSize, getResources().getDisplayMetrics()));
            }
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDayRange();
                }
            });
            wheels.addView(mWheels[i]);
            TextView unit = new TextView(getActivity());
            unit.setText(units[i]);
            unit.setTextColor(mConfig.mNormalColor);
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.mTextSize);
            wheels.addView(unit);
        }
        root.addView(wheels);

        Calendar min = calendar(mConfig.mMinMillseconds);
        Calendar max = calendar(mConfig.mMaxMillseconds);
        Calendar current = calendar(Math.max(mConfig.mMinMillseconds, Math.min(mConfig.mMaxMillseconds, mConfig.mCurrentMillseconds)));
        // The month and day wheels span 1–12 and 1–31 in every year, even at the minimum and
        // maximum years, unlike the library, which narrows them at the ends of the range; a picked
        // time outside the range is only pulled back when Sure is pressed.
        int[] low = {min.get(Calendar.YEAR), 1, 1, 0, 0};
        int[] high = {max.get(Calendar.YEAR), 12, 31, 23, 59};
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i].setMinValue(low[i]);
            mWheels[i].setMaxValue(high[i]);
            mWheels[i].setValue(current.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            mWheels[i].setWrapSelectorWheel(mConfig.mCyclic);
        }
        updateDayRange();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long millseconds = Math.max(mConfig.mMinMillseconds, Math.min(mConfig.mMaxMillseconds, getPicked()));
                if (mConfig.mCallBack != null) {
                    mConfig.mCallBack.onDateSet(TimePickerDialog.this, millseconds);
                }
                dismiss();
            }
        });
        return root;
    }

    private TextView toolbarText(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Keeps the day wheel within the days of the picked month. */
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1);
        mWheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private long getPicked() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, mWheels[2].getValue(),
                mWheels[3].getValue(), mWheels[4].getValue());
        return picked.getTimeInMillis();
    }

    private static Calendar calendar(long millseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        return calendar;
    }

    public static class Builder {
        private OnDateSetListener mCallBack;
        private String mCancelString;
        private String mSureString;
        private String mTitleString;
        private String mYear;
        private String mMonth;
        private String mDay;
        private String mHour;
        private String mMinute;
        private boolean mCyclic = true;
        private long mMinMillseconds;
        private long mMaxMillseconds;
        private long mCurrentMillseconds;
        private int mThemeColor;
        private int mNormalColor;
        private int mSelectorColor;
        private int mTextSize;

        public Builder setCallBack(OnDateSetListener listener) {
            mCallBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            mCancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            mSureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            mTitleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            mYear = year;
            return this;
        }

        public Builder setMonthText(String month) {
            mMonth = month;
            return this;
        }

        public Builder setDayText(String day) {
            mDay = day;
            return this;
        }

        public Builder setHourText(String hour) {
            mHour = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            mMinute = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mMinMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mMaxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            mThemeColor = color;
            return this;
        }

        /** Only Type.ALL (all five wheels) is served here. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mConfig = this;
            return dialog;
        }
    }
}
