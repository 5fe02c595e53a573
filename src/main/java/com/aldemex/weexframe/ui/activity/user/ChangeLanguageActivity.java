/*
 * Offers Simplified Chinese or US English, marks the current choice using LanguageLocalUtils, and
 * on a tap saves and applies the chosen locale before closing. The value stored under "KEY_LOCALE"
 * is language and country joined by "$", e.g. "en$US" or "zh$CN".
 */
package com.aldemex.weexframe.ui.activity.user;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.util.LanguageLocalUtils;

import java.util.Locale;

/**
 * 切换语言：简体中文 / English，存为 "语言$国家"（LanguageLocalUtils 读取）
 */
public class ChangeLanguageActivity extends BaseMvpActivity {
    TitleBar mTitleBar;
    TextView tvSimplechinese;
    TextView tvEnglish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("多语言");
        showSelected();
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    private void showSelected() {
        // Any language other than "en" is shown as Simplified Chinese.
        boolean english = "en".equals(LanguageLocalUtils.getLocale().getLanguage());
        tvEnglish.setSelected(english);
        tvSimplechinese.setSelected(!english);
    }

    public void onClick(View v) {
        // Any clicked view other than tv_english selects Simplified Chinese.
        Locale locale = v.getId() == R.id.tv_english ? Locale.US : Locale.SIMPLIFIED_CHINESE;
        SPUtils.getInstance().put("KEY_LOCALE", locale.getLanguage() + "$" + locale.getCountry());
        Configuration config = getApplicationContext().getResources().getConfiguration();
        config.setLocale(locale);
        // Changes the application context's resource configuration, so later resource lookups
        // through that context use the new locale.
        getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        showSelected();
        finish();
    }
}
