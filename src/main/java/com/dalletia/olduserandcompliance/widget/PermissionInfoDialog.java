/*
 * Shows a centred, full-width dialog that explains the location, phone-state and storage/camera
 * permissions, then reports whether the user agreed or refused. initView binds the views, then
 * applies texts and section visibility from the SDK's global config. Each config value applies
 * only when it is set; otherwise the layout's own text and visibility stay. Both buttons call the
 * optional listener first and then dismiss the dialog, so a choice always closes it.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;

public class PermissionInfoDialog extends BaseDialog{
    private TextView mTitle;
    private TextView gpsTitle;
    private TextView phoneTitle;
    private TextView storageTitle;
    private View gpsIcon;
    private View phoneIcon;
    private View storageIcon;
    private TextView gpsInfoTv;
    private TextView phoneStateInfoTv;
    private TextView storageAndCameraTv;
    private TextView agreeTvInfo;

    /**
     * Optional. When it is null, either button just closes the dialog.
     */
    private OnClickDisagreeListener onClickDisagreeListener;

    /**
     * Carries both outcomes, refuse and agree, despite the interface name.
     */
    public interface OnClickDisagreeListener{
        void onRefuse();
        void agree();
    }

    /**
     * Kept as plain Views because they only need click listeners. The refuse button is bound to
     * R.id.content_tv.
     */
    private View agreeTv;
    private View refuseTv;


    /**
     * Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the screen and grow only as
     * tall as its content.
     */
    public PermissionInfoDialog(Activity activity) {
        super(activity);
        // The dialog spans the screen width and fits its content.
        setView(R.layout.ad_compliance_dialog_permissinon_info)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        gpsIcon = findViewById(R.id.img_gps);
        gpsTitle = findViewById(R.id.iv_gps);
        phoneIcon = findViewById(R.id.img_phone);
        phoneTitle = findViewById(R.id.iv_phone);
        storageIcon = findViewById(R.id.img_save);
        storageTitle = findViewById(R.id.iv_save);
        mTitle = findViewById(R.id.bt_tv);
        agreeTv = findViewById(R.id.agree_tv);
        gpsInfoTv = findViewById(R.id.dialog_gps_info);
        refuseTv = findViewById(R.id.content_tv);
        phoneStateInfoTv = findViewById(R.id.dialog_phone_state);
        storageAndCameraTv = findViewById(R.id.dialog_storage_state);
        agreeTvInfo = findViewById(R.id.tv_agree);
        // If the config is null, the whole block is skipped: the layout texts stand and all three
        // sections stay visible.
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        if (config!=null){
            // Each override is checked on its own, so a config can replace some texts and leave
            // others. A null value keeps the layout's text.
            if (config.getGpsInfo()!=null){
                gpsInfoTv.setText(config.getGpsInfo());
            }
            if (config.getPhoneStateInfo()!=null){
                phoneStateInfoTv.setText(config.getPhoneStateInfo());
            }
            if (config.getStorageAndCameraInfo()!=null){
                storageAndCameraTv.setText(config.getStorageAndCameraInfo());
            }
            if (config.getStorageAndCameraTitle()!=null){
                storageTitle.setText(config.getStorageAndCameraTitle());
            }
            if (config.getPermissionDialogTitle()!=null){
                mTitle.setText(config.getPermissionDialogTitle());
            }
            if (config.getAgreeTvInfo()!=null){
                agreeTvInfo.setText(config.getAgreeTvInfo());
            }
            // A section is hidden as a unit (icon, title and body) with GONE, so it takes no space
            // and leaves no gap.
            if (config.isGpsInfoInVisible()){
                gpsIcon.setVisibility(View.GONE);
                gpsTitle.setVisibility(View.GONE);
                gpsInfoTv.setVisibility(View.GONE);
            }
            if (config.isPhoneStateInVisible()){
                phoneIcon.setVisibility(View.GONE);
                phoneTitle.setVisibility(View.GONE);
                phoneStateInfoTv.setVisibility(View.GONE);
            }

            if (config.isStorageInVisible()){
                storageIcon.setVisibility(View.GONE);
                storageTitle.setVisibility(View.GONE);
                storageAndCameraTv.setVisibility(View.GONE);
            }
        }
        // The listener runs before dismiss(), so its callback runs while the dialog is still
        // showing.
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDisagreeListener!=null) {
                    onClickDisagreeListener.agree();
                }
                dismiss();
            }
        });
        refuseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDisagreeListener!=null) {
                    onClickDisagreeListener.onRefuse();
                }
                dismiss();
            }
        });
    }

    /**
     * Can be called at any time before a click, because the click handlers read the field when the
     * click happens.
     */
    public void setOnClickDisagreeListener(OnClickDisagreeListener onClickDisagreeListener){
        this.onClickDisagreeListener = onClickDisagreeListener;
    }
}
