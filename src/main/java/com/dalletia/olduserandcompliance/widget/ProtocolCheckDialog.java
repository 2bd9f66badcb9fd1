/*
 * Shows a simple notice about the privacy agreement, with a message and one confirm button that
 * only closes it. Callers chain Builder(context).setMsg(...).setConfirm(...).build(), and the
 * final build() call makes the window background transparent and shows the dialog.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;

/**
 * 隐私协议同意
 */
public class ProtocolCheckDialog extends Dialog implements View.OnClickListener {

    private TextView confirm;
    private TextView tvMsg;

    public ProtocolCheckDialog(Context context) {
        super(context);
        setContentView(R.layout.ad_compliance_protocol_check_dialog);
        confirm = findViewById(R.id.ad_compliance_protocol_check_confirm);
        confirm.setOnClickListener(this);
        tvMsg = findViewById(R.id.ad_compliance_protocol_check_msg);
    }

    /**
     * Only the confirm button is registered, so other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_compliance_protocol_check_confirm) {
            dismiss();
        }
    }

    /**
     * Returns this so the call can be chained before build().
     */
    public ProtocolCheckDialog setMsg(String message) {
        tvMsg.setText(message);
        return this;
    }

    public ProtocolCheckDialog setConfirm(String confirmText) {
        confirm.setText(confirmText);
        return this;
    }

    /**
     * The transparent background lets the layout's own shape show. If the window is null, the
     * dialog is still shown, with the default background.
     */
    public void build() {
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
        show();
    }

    /**
     * A static factory that returns a new dialog. It does not create a separate builder object.
     */
    public static ProtocolCheckDialog Builder(Context context) {
        return new ProtocolCheckDialog(context);
    }
}
