/*
 * Lets a Weex script open a single-column option picker described by a JSON string and learn which
 * item the user chose. openDialog parses the options and styling, fills in defaults for missing
 * values, builds the picker and shows it. The outcome reaches the script through the JSCallback
 * via the callback helper, either as an error object when the input can't be read or as a result
 * object when an option is submitted.
 */
package org.solmera.plugin.normalpicker;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

import org.solmera.plugin.normalpicker.picker.base.listener.OnOptionsSelectListener;
import org.solmera.plugin.normalpicker.picker.select.builder.OptionsPickerBuilder;
import org.solmera.plugin.normalpicker.picker.select.view.OptionsPickerView;

@WeexModule
public class SelectModule extends WXModule {


    @JSMethod(uiThread = true)
    public void openDialog(String optionsJson, final JSCallback callback) {
        // These initial values survive only if parsing throws before reaching a field; an absent
        // key makes getString return null and overwrite them, which is why the defaults are
        // applied again after the try.
        List<String> options = null;
        int selectIndex = 0;
        String title = "";
        String titleColor = "#333333";
        String cancelTitle = "取消";
        String confirmTitle = "确定";
        String cancelTitleColor = "#ff3333";
        String confirmTitleColor = "#ff3333";
        String titleBackgroundColor = "#ffffff";
        String textColor = "#bec0c8";
        String selectionColor = "#00bdff";
        try {
            JSONObject jsonObject = JSON.parseObject(optionsJson);
            JSONArray jsonArrayOptions = jsonObject.getJSONArray("options");
            // An absent index reads as 0, selecting the first option.
            selectIndex = jsonObject.getIntValue("index");
            title = jsonObject.getString("title");
            titleColor = jsonObject.getString("titleColor");
            cancelTitle = jsonObject.getString("cancelTitle");
            confirmTitle = jsonObject.getString("confirmTitle");
            cancelTitleColor = jsonObject.getString("cancelTitleColor");
            confirmTitleColor = jsonObject.getString("confirmTitleColor");
            titleBackgroundColor = jsonObject.getString("titleBackgroundColor");
            textColor = jsonObject.getString("textColor");
            selectionColor = jsonObject.getString("selectionColor");
            // This runs last, so if the options array is absent its null reference throws here and
            // options stays null, even though the other fields were already read.
            options = JSON.parseArray(jsonArrayOptions.toJSONString(), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The script gets ret 0 with an error message, and no picker is shown.
        if (options == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", 0);
            jsonObject.put("msg", "参数错误");
            callback(jsonObject, callback);
            return;
        }
        // Texts fall back only when null, so an empty title is kept; colors also fall back when
        // empty, because Color.parseColor cannot parse an empty string.
        title = (title == null) ? "" : title;
        titleColor = TextUtils.isEmpty(titleColor) ? "#333333" : titleColor;
        cancelTitle = (cancelTitle == null) ? "取消" : cancelTitle;
        confirmTitle = (confirmTitle == null) ? "确定" : confirmTitle;
        cancelTitleColor = TextUtils.isEmpty(cancelTitleColor) ? "#ff3333" : cancelTitleColor;
        confirmTitleColor = TextUtils.isEmpty(confirmTitleColor) ? "#ff3333" : confirmTitleColor;
        titleBackgroundColor = TextUtils.isEmpty(titleBackgroundColor) ? "#ffffff" : titleBackgroundColor;
        textColor = TextUtils.isEmpty(textColor) ? "#bec0c8" : textColor;
        selectionColor = TextUtils.isEmpty(selectionColor) ? "#00bdff" : selectionColor;

        // The listener reads this list and setPicker shows the same list, so options1 indexes the
        // item the user saw; for ["A","B","C"], choosing the second gives selectIndex 1 and
        // selectContent "B".
        final List<String> optionList = new ArrayList<>(options);
        // Color strings are parsed outside the try, so a malformed value throws from openDialog
        // before the picker is built.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mWXSDKInstance.getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ret", 1);
                jsonObject.put("msg", "");
                jsonObject.put("selectIndex", options1);
                jsonObject.put("selectContent", optionList.get(options1));
                callback(jsonObject, callback);
            }
        })
                .setCancelText(cancelTitle)
                .setSelectOptions(selectIndex)
                .setTitleText(title)
                .setTitleColor(Color.parseColor(titleColor))
                .setSubmitText(confirmTitle)
                .setButtonTextSize(14)
                .setOutSideCancelable(false)
                .setSubmitColor(Color.parseColor(confirmTitleColor))
                .setCancelColor(Color.parseColor(cancelTitleColor))
                .setTitleBgColor(Color.parseColor(titleBackgroundColor))
                .setBgColor(Color.WHITE)
                .setCyclic(false)
                .setDividerColor(0xffe1e2e3)
                .setTextColorOut(Color.parseColor(textColor))
                .setTextColorCenter(Color.parseColor(selectionColor))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.2f)
                .setCenterLabel(false)
                .build();
        // Null second and third lists keep the picker to one column.
        pvOptions.setPicker(optionList, null, null);
        pvOptions.show();
    }


    /**
     * Delivers one result to the script; a null callback is skipped, and a null response is
     * replaced by a fixed message string.
     */
    private void callback(Object response, JSCallback callback) {
        if (callback != null) {
            callback.invoke(response == null ? "back is null!" : response);
        }
    }
}
