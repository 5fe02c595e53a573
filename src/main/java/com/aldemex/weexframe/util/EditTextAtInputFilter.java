/*
 * Input filter that accepts every change unchanged. When the inserted text is exactly "@", it also
 * posts an empty-string event tagged "@People" on the default RxBus.
 */
package com.aldemex.weexframe.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;

public class EditTextAtInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = dest;
        CharSequence input = source.toString();
        if (TextUtils.isEmpty(input)) {
            out = "";
            return out;
        } else if (input.equals("@")) {
            RxBus.getDefault().post("", "@People");
            return source;
        }
        return source;
    }
}
