/*
 * Shows a themed dialog with a notice text and two buttons: the settings button forwards the tap
 * to the caller's listener and then cancels the dialog, and the close button only cancels it.
 */
package org.solmera.plugin.QR.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.solmera.plugin.QR.R;

@NBSInstrumented
public class NotifySetPermissionsDialog extends Dialog implements View.OnClickListener {
	private TextView notifyTextView;
	private View openSettingView;
	private View closeDialogView;

	private OnClickSettingPermissionsListener settingPermissionsListener;
	/**
	 * The layout and both click handlers are set up here, so setNotifyText can be called right
	 * after construction; a null listener leaves the settings button closing the dialog and
	 * nothing else.
	 */
	public NotifySetPermissionsDialog(@NonNull Context context ,int themeResId,OnClickSettingPermissionsListener onClickSettingPermissionsListener) {
		super(context, themeResId);
		this.settingPermissionsListener = onClickSettingPermissionsListener;
		initViews();
	}
	private void initViews(){
		setContentView(R.layout.qr_set_permission_dialog);
		notifyTextView = (TextView) findViewById(R.id.nofity_textview);
		openSettingView = findViewById(R.id.open_setting);
		closeDialogView = findViewById(R.id.close_dialog);

		closeDialogView.setOnClickListener(this);
		openSettingView.setOnClickListener(this);
	}
	public void setNotifyText(String text){
		// Null text is shown as an empty string.
		notifyTextView.setText(text==null?"":text);
	}

	@Override
	public void onClick(View v) {
		// Instrumentation enter and exit bracket every click, including ids that match neither
		// button.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.open_setting) {
			if(settingPermissionsListener!=null){
				settingPermissionsListener.onOpenSettingClick();
			}
			this.cancel();
		} else if (id == R.id.close_dialog) {
			this.cancel();
		}
		NBSActionInstrumentation.onClickEventExit();
    }
	public interface OnClickSettingPermissionsListener{
		void onOpenSettingClick();
	}
}
