/*
 * Base activity for Weex pages that keeps at most one toast dialog and collects key/value results
 * to return to the page that started it. Results build up in resultData through putResult, or from
 * a child page's result in onActivityResult, and applyResult copies them into the activity result.
 * A CLOSE_PAGE_COUNT extra lets one page close a chain of pages: each page that receives it
 * finishes and passes the count, minus one, back to its own parent.
 */
package com.aldemex.weex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aldemex.weex.dialog.ToastCustomDialog;
import com.aldemex.weex.dialog.ToastCustomUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class WXBaseActivity extends AppCompatActivity {
    public final static int REQUEST_CODE_WEEX_ACTIVITY = 995;
    public final static String PAGE_CLOSE_COUNT = "CLOSE_PAGE_COUNT";
    private Map<String, Object> resultData;
    private ToastCustomDialog toastDialog;

    public void showToastDialog(String msg, int iconResId, float duration) {
        // Any dialog already showing is cancelled first, so the field only ever holds the newest
        // toast.
        dismissToastDialog("openToastDialog");
        toastDialog = ToastCustomUtils.createDialog(this, msg, iconResId, duration);
        toastDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The field is cleared only if the cancelled dialog is still the current one, so a
                // newer toast from a later call is not lost.
                if (toastDialog == dialog) {
                    toastDialog = null;
                }
            }
        });
    }

    public void dismissToastDialog(String tag) {
        if (toastDialog != null) {
            toastDialog.cancel();
            toastDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // The toast is cancelled on pause, finish and destroy, so none stays open once the page
        // leaves the foreground or closes.
        dismissToastDialog("onPause");
        super.onPause();
    }

    @Override
    public void finish() {
        dismissToastDialog("finish");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        dismissToastDialog("onDestroy");
        super.onDestroy();
    }

    /**
     * A later value for the same key overwrites the earlier one; nothing is returned until
     * applyResult runs.
     */
    public void putResult(String key, Object value) {
        if (resultData == null) {
            resultData = new HashMap<>(1);
        }
        resultData.put(key, value);
    }

    /**
     * Does nothing when no result was put. Only String, Integer, Boolean, Double and BigDecimal
     * values are copied; nulls and other types are dropped, and a BigDecimal is narrowed to a
     * double.
     */
    public void applyResult() {
        if (resultData != null && resultData.size() > 0) {
            Intent data = new Intent();
            for (String key : resultData.keySet()) {
                Object value = resultData.get(key);
                if (value != null) {
                    if (value instanceof String) {
                        data.putExtra(key, (String) value);
                    } else if (value instanceof Integer) {
                        data.putExtra(key, ((Integer) value).intValue());
                    } else if (value instanceof Boolean) {
                        data.putExtra(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Double) {
                        data.putExtra(key, ((Double) value).doubleValue());
                    } else if (value instanceof BigDecimal) {
                        data.putExtra(key, ((BigDecimal) value).doubleValue());
                    }
                }
            }
            // setResult only records the result; it reaches the caller once this activity
            // finishes.
            setResult(RESULT_OK, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WEEX_ACTIVITY && resultCode == RESULT_OK) {
            Bundle result = data.getExtras();
            Set<String> keys = result.keySet();
            int closePageCount = 0;
            for (String key : keys) {
                if (resultData == null) {
                    resultData = new HashMap<>(keys.size());
                }
                if (PAGE_CLOSE_COUNT.equals(key)) {
                    closePageCount = result.getInt(key);
                    // pass the remaining count on to the previous page
                    if (closePageCount > 1) {
                        resultData.put(key, closePageCount - 1);
                    }
                } else {
                    // The child's other extras join this page's own results, so they travel up the
                    // chain together with the count.
                    resultData.put(key, result.get(key));
                }
            }
            // Example: a child returns a count of 3. This page stores 2, applies its results and
            // finishes; its parent stores 1 and finishes; the next page gets 1 and finishes
            // without setting a result, so three pages close.
            if (closePageCount > 0) {
                if (closePageCount > 1) {
                    applyResult();
                }
                finish();
            }
        }
    }
}
