// Stand-in for ACProgressLite's ACProgressFlower (cc.cloudist.acplibrary), not served by a
// registry: the members the project calls, under the library's own names. A small dialog with a
// spinning indicator on a rounded dark square.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private final Builder builder;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(builder.bgColor);
        bg.setCornerRadius(padding / 2f);
        box.setBackground(bg);
        // A stock indeterminate ProgressBar replaces the library's drawn flower of petals, so
        // direction and fadeColor are stored by the Builder but change nothing here.
        ProgressBar bar = new ProgressBar(builder.context);
        bar.setIndeterminate(true);
        box.addView(bar);
        if (builder.text != null) {
            TextView textView = new TextView(builder.context);
            textView.setText(builder.text);
            textView.setTextColor(builder.themeColor);
            box.addView(textView);
        }
        setContentView(box);
        setCancelable(false);
    }

    public int getThemeColor() {
        return builder.themeColor;
    }

    public static class Builder {
        private final Context context;
        private int direction = 100;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int bgColor = Color.BLACK;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /** 100 turns clockwise, 101 anticlockwise. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
