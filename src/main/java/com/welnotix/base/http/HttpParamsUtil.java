/*
 * Returns MachineManager's machine value, passing the BaseApplication instance.
 */
package com.welnotix.base.http;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.manager.MachineManager;

public class HttpParamsUtil {

    public static String getMachine() {
        return MachineManager.instance().getMachine(BaseApplication.getInstance());
    }

}
