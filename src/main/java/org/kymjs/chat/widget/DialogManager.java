/*
 * Builds the recording dialog in code as a vertical box holding the elapsed time, a horizontal
 * progress bar for the voice level and a status label, and then updates those views on request.
 * Every update method checks isShowing first, so calls made before the dialog is shown or after
 * dismissDialog change nothing. dismissDialog drops the dialog, so the next showRecordingDialog
 * creates a new one with fresh views.
 */
package org.kymjs.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.kymjs.chat.R;

/**
 * The dialog shown while a voice message is recorded: the voice level, the seconds so far and
 * whether releasing will send or cancel.
 */
public class DialogManager {

    private final Context context;
    private Dialog dialog;
    private ProgressBar level;
    private TextView label;
    private TextView time;

    public DialogManager(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: alpha 0xcc makes the black background about 80% opaque.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(12);
        box.setBackground(bg);
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        level = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Levels 1 to 7 from updateVoiceLevel map onto this range, so 7 fills the bar.
        level.setMax(7);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        box.addView(time);
        box.addView(level);
        box.addView(label);
        dialog.setContentView(box);
        recording();
        dialog.show();
    }

    public void recording() {
        if (isShowing()) {
            level.setVisibility(LinearLayout.VISIBLE);
            label.setText(R.string.str_recorder_recording);
        }
    }

    public void wantToCancel() {
        if (isShowing()) {
            label.setText(R.string.str_recorder_want_cancel);
        }
    }

    public void tooShort() {
        if (isShowing()) {
            // Hides the level bar; only recording makes it visible again.
            level.setVisibility(LinearLayout.GONE);
            label.setText(R.string.str_recorder_too_short);
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** level from 1 to 7. */
    public void updateVoiceLevel(int voiceLevel) {
        if (isShowing()) {
            level.setProgress(voiceLevel);
        }
    }

    public void updateRecordTime(int seconds) {
        if (isShowing()) {
            // Appends a double-quote mark as the seconds sign, so 12 shows as 12 followed by a
            // double quote.
            time.setText(seconds + "\"");
        }
    }

    public void showRemainingTime(int seconds) {
        if (isShowing()) {
            label.setText(context.getString(R.string.str_recorder_remaining, seconds));
        }
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
