// Stand-in for TitleBar (com.hjq.bar), not served by a registry: the members the project calls,
// under the library's own names. A bar with a left view (back arrow), a centred title and a right
// view; the layout attributes title, leftTitle, rightTitle, leftIcon and rightIcon are read by name.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        leftView = newText(context, Gravity.START | Gravity.CENTER_VERTICAL, pad);
        titleView = newText(context, Gravity.CENTER, pad);
        titleView.setTextSize(17);
        rightView = newText(context, Gravity.END | Gravity.CENTER_VERTICAL, pad);
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // Only the attributes named title, leftTitle, rightTitle, leftIcon and rightIcon are read,
        // matched by their local name in any namespace, and every other attribute is ignored; the
        // library instead reads its own styleable attributes.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("title".equals(name)) {
                    setTitle(text(context, attrs, i));
                } else if ("leftTitle".equals(name)) {
                    setLeftTitle(text(context, attrs, i));
                } else if ("rightTitle".equals(name)) {
                    setRightTitle(text(context, attrs, i));
                } else if ("leftIcon".equals(name) && attrs.getAttributeResourceValue(i, 0) != 0) {
                    setLeftIcon(ContextCompat.getDrawable(context, attrs.getAttributeResourceValue(i, 0)));
                } else if ("rightIcon".equals(name) && attrs.getAttributeResourceValue(i, 0) != 0) {
                    setRightIcon(ContextCompat.getDrawable(context, attrs.getAttributeResourceValue(i, 0)));
                }
            }
        }
    }

    private static CharSequence text(Context context, AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(i);
    }

    private TextView newText(Context context, int gravity, int pad) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    // A view with no text and no icon is not shown, so it takes no press meant for the bar.
    private TitleBar show(TextView view) {
        boolean icon = false;
        for (Drawable drawable : view.getCompoundDrawables()) {
            icon |= drawable != null;
        }
        view.setVisibility(icon || view.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return show(titleView);
    }

    public TitleBar setTitle(int stringId) {
        return setTitle(getResources().getText(stringId));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleBar setLeftTitle(CharSequence text) {
        leftView.setText(text);
        return show(leftView);
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return show(rightView);
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return show(leftView);
    }

    public TitleBar setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return show(rightView);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }
}
