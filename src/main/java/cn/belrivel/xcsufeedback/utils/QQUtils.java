package cn.belrivel.xcsufeedback.utils;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public class QQUtils {

    /**
     * Opens the QQ group card of the given key in the QQ app; without QQ it says so.
     */
    public static void jumpToQQGroupCard(FragmentActivity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + key)));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("未安装手Q或安装的版本不支持");
        }
    }
}
