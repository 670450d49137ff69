// Stand-in for the SingleDateAndTimePicker library's dialog, written for this app.
// Only the members the app uses are here.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public interface Listener {
        void onDateSelected(Date date);
    }

    private SingleDateAndTimePickerDialog() {
    }

    public static class Builder {
        private final Context context;
        private boolean days = true, months = true, years = true;
        private String title;
        private DisplayListener displayListener;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Curved wheels: NumberPicker wheels already fade away from their centre, so nothing more to do. */
        public Builder curved() {
            return this;
        }

        public Builder displayMonth(boolean show) {
            months = show;
            return this;
        }

        public Builder displayDays(boolean show) {
            days = show;
            return this;
        }

        public Builder displayYears(boolean show) {
            years = show;
            return this;
        }

        public Builder displayListener(DisplayListener l) {
            displayListener = l;
            return this;
        }

        public Builder title(String t) {
            title = t;
            return this;
        }

        public Builder listener(Listener l) {
            listener = l;
            return this;
        }

        /** Shows the dialog; its OK button reports the picked date to the listener and closes it. */
        public void display() {
            final SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            picker.setDisplay(days, months, years);
            // Builds a plain AlertDialog with OK and Cancel buttons, whereas the library shows its
            // picker in its own bottom sheet; Cancel only dismisses, so the listener hears
            // nothing.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(picker)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null) listener.onDateSelected(picker.getDate());
                        d.dismiss();
                    })
                    .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss())
                    .create();
            dialog.setOnShowListener(d -> {
                if (displayListener != null) displayListener.onDisplayed(picker);
            });
            dialog.show();
        }
    }
}
