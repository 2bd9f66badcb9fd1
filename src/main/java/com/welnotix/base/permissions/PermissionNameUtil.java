/*
 * Turns an Android permission string into a short Chinese label for display. getPermissionName
 * checks the input against a fixed sequence of Manifest.permission constants and returns the label
 * of the first one that matches. Empty or unmatched input returns an empty string. The class keeps
 * no state.
 */
package com.welnotix.base.permissions;

import android.Manifest;
import android.text.TextUtils;

/**
 * 权限名称获取类
 */
public class PermissionNameUtil {
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * lookup.
     */
    private PermissionNameUtil(){}

    /**
     * Each check calls constant.contains(input), so it matches the full permission name or any
     * substring of it, and the first match in source order wins. For example, "CALENDAR" is found
     * inside READ_CALENDAR before WRITE_CALENDAR is tried, so it returns "读取日历". Reordering the
     * checks therefore changes results for partial input.
     */
    public static String getPermissionName(String permissionName) {
        // Null and "" return early, because String.contains(null) would throw a
        // NullPointerException on the first check.
        if(TextUtils.isEmpty(permissionName)) {
            return "";
        }
        if(Manifest.permission.READ_CALENDAR.contains(permissionName)) {
            return "读取日历";
        }

        if(Manifest.permission.WRITE_CALENDAR.contains(permissionName)) {
            return "写入日历";
        }

        if(Manifest.permission.CAMERA.contains(permissionName)) {
            return "照相机";
        }

        if(Manifest.permission.READ_CONTACTS.contains(permissionName)) {
            return "读取联系人";
        }

        if(Manifest.permission.WRITE_CONTACTS.contains(permissionName)) {
            return "写入联系人";
        }

        if(Manifest.permission.GET_ACCOUNTS.contains(permissionName)) {
            return "获取账户";
        }

        if(Manifest.permission.ACCESS_FINE_LOCATION.contains(permissionName)) {
            return "访问精确位置";
        }

        if(Manifest.permission.ACCESS_COARSE_LOCATION.contains(permissionName)) {
            return "访问粗略位置";
        }

        if(Manifest.permission.RECORD_AUDIO.contains(permissionName)) {
            return "记录音频";
        }

        if(Manifest.permission.READ_PHONE_STATE.contains(permissionName)) {
            return "读取手机状态";
        }

        if(Manifest.permission.CALL_PHONE.contains(permissionName)) {
            return "拨打电话";
        }

        if(Manifest.permission.READ_CALL_LOG.contains(permissionName)) {
            return "读取通话记录";
        }

        if(Manifest.permission.WRITE_CALL_LOG.contains(permissionName)) {
            return "写入通话记录";
        }

        if(Manifest.permission.ADD_VOICEMAIL.contains(permissionName)) {
            return "添加语音信箱";
        }

        if(Manifest.permission.USE_SIP.contains(permissionName)) {
            return "使用SIP";
        }


        if(Manifest.permission.PROCESS_OUTGOING_CALLS.contains(permissionName)) {
            return "线程输出调用";
        }

        if(Manifest.permission.BODY_SENSORS.contains(permissionName)) {
            return "传感器";
        }

        if(Manifest.permission.SEND_SMS.contains(permissionName)) {
            return "发送短信";
        }

        if(Manifest.permission.RECEIVE_SMS.contains(permissionName)) {
            return "接收短信";
        }

        if(Manifest.permission.READ_SMS.contains(permissionName)) {
            return "查看短信";
        }

        if(Manifest.permission.RECEIVE_WAP_PUSH.contains(permissionName)) {
            return "接收WAP推送";
        }

        if(Manifest.permission.RECEIVE_MMS.contains(permissionName)) {
            return "接收彩信";
        }

        if(Manifest.permission.READ_EXTERNAL_STORAGE.contains(permissionName)) {
            return "读取外部存储器";
        }

        if(Manifest.permission.WRITE_EXTERNAL_STORAGE.contains(permissionName)) {
            return "写入外部存储";
        }

        // Input that no constant contains also returns "", so callers cannot tell it apart from
        // empty input.
        return "";
    }
}
