/*
 * Controls access to the debug screen. A bound view counts taps, and on the fifth tap it opens
 * DIControlActivity directly if an earlier entry was verified. Otherwise it asks for a password in
 * a dialog. The expected password is the app's own package name, and a match is stored under
 * VERIFY_SUC in DISPUtil preferences so later visits skip the prompt.
 */
package com.belrivel.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class DIManager {
    private static DIManager instance;

    public static DIManager getInstance() {
        if (instance == null){
            synchronized (DIManager.class){
                if (instance == null){
                    instance = new DIManager();
                }
            }
        }
        return instance;
    }

    /**
     * One count is shared by every view bound through this singleton, so taps on different views
     * add together.
     */
    private int clickCount = 0;
    public void bindView(@NonNull final Activity activity,@NonNull View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // Because showDialog resets the count to zero, the gate opens on taps 5, 10, 15
                // and so on.
                if (clickCount >= 5)showDialog(activity);
            }
        });
    }

    private static final String VERIFY_SUC = "VERIFY_SUC";

    private void showDialog(final Activity context){
        clickCount = 0;
        // This reads false when the key has never been written, so the first entry always asks for
        // the password.
        boolean verified = DISPUtil.getBoolean(context,VERIFY_SUC);
        if (verified){
            context.startActivity(new Intent(context,DIControlActivity.class));
            return;
        }
        try {
            final String packageName = context.getPackageName();
            final EditText et = new EditText(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("你懂的")
                    .setIcon(android.R.drawable.sym_def_app_icon)
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String input = et.getText().toString();
                            // An exact, case-sensitive match is required. An empty or wrong input
                            // only shows a toast and leaves the flag unset.
                            if (input.equals(packageName)){
                                Toast.makeText(context, "密码正确", Toast.LENGTH_LONG).show();
                                DISPUtil.putBoolean(context,VERIFY_SUC,true);
                                context.startActivity(new Intent(context,DIControlActivity.class));
                            }else {
                                Toast.makeText(context, "密码错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            AlertDialog dialog = builder.create();
            // The dialog cannot be cancelled, so the back button and taps outside it do not close
            // it; only the two buttons do.
            dialog.setCancelable(false);
            dialog.show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
