/*
 * Shows a 24-hour TimePickerDialog starting at the hour and minute given to setDate, and passes
 * the time the user picks to the caller's Callback. The starting time survives recreation through
 * the saved-instance bundle; the callback is only held in memory.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Time picker dialog. setDate must be called before it is shown, because it supplies the callback
 * and the hour/minute that start the picker.
 */
public class TimeSelectFragment extends DialogFragment{
    /**
     * This field is not written to the saved state, so it is null after the system recreates the
     * dialog.
     */
    private Callback callback;
    private int hour;
    private int minute;

    /**
     * 初期時間を渡す
     * @param hour 時
     * @param minute 分
     */
    public void setDate(int hour, int minute, Callback callback) {
        this.hour = hour;
        this.minute = minute;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // On recreation the saved values win, and the current fields serve as defaults if a key is
        // missing.
        if (savedInstanceState != null) {
            hour = savedInstanceState.getInt("hour", hour);
            minute = savedInstanceState.getInt("minute", minute);
        }

        // The listener's parameters shadow the fields, so the callback receives the picked time,
        // not the starting one. With no callback, as after recreation, the pick is dropped.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // 選択された時間を通知する
                if (callback != null) {
                    callback.select(hour, minute);
                }
            }
        }, hour, minute, true);
        return timePickerDialog;
    }

    /**
     * Only the starting hour and minute are saved; the callback is not.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("hour", hour);
        outState.putInt("minute", minute);
    }

    public interface Callback {
        void select(int hour, int minute);
    }
}
