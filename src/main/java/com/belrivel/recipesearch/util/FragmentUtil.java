/*
 * Shows or hides a fragment inside a container in one transaction, adding it first when it is not
 * yet added.
 */
package com.belrivel.recipesearch.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    /**
     * 未添加时先加入容器，再显示或隐藏
     */
    public static void showHideFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, boolean show) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding only when not already added avoids the FragmentManager error for adding a
        // fragment twice.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        // Lets the commit run after state is saved without throwing, though the change may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
