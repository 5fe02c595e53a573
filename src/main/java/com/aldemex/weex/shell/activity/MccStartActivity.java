/*
 * Runs the launch steps through an IMccStartPresenter and, when they succeed, opens the entry
 * screen with the bundle URL and closes itself. The order is fixed: a pending update is applied
 * first, storage access is checked only at dev debug level two, then the bundle is prepared. Only
 * a ready presenter leads to openEntry.
 */
package com.aldemex.weex.shell.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.aldemex.weex.shell.MccProjectConfig;
import com.aldemex.weex.shell.MccProjectManager;

/**
 * The launcher: applies a pending update, checks storage access for SD-card debugging, prepares
 * the Weex bundle, then opens the entry page and closes itself.
 */
public class MccStartActivity extends Activity implements IMccStartView {
    private IMccStartPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MccStartPresenterImpl(this);
        presenter.applyPendingUpdate();
        // When the storage check fails, onCreate stops here and the activity stays open without
        // preparing or opening anything.
        if (MccProjectConfig.isDevDebugLevelTwo() && !presenter.checkStoragePermission()) {
            return;
        }
        presenter.prepareWeexBundle();
        // If the presenter is not ready, nothing opens and the activity stays.
        if (presenter.isReadyToStart()) {
            openEntry(presenter.getWeexUrl());
        }
    }

    private void openEntry(String url) {
        Class entryClass = MccProjectManager.getInstance().getEntryClass();
        // A registered entry class gets the URL as intent data, the same way WXPageActivity reads
        // it. Without one, the project manager opens the Weex page itself.
        if (entryClass != null) {
            Intent intent = new Intent(this, entryClass);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            MccProjectManager.getInstance().openWeexPage(this, url);
        }
        // finish runs after either route, so the launcher leaves the back stack.
        finish();
    }

    /**
     * Lets the presenter use this activity as its context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
