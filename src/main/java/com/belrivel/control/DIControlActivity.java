/*
 * A hidden debug screen with two toggle buttons. One shows or hides the ADMobEv tracking tool. The
 * other switches registered OkHttp clients, and NoHttp requests when that library is present,
 * between an explicit NO_PROXY and a null proxy field. onCreate sets each label from the current
 * state, and each click rewrites the label before changing the state.
 */
package com.belrivel.control;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.admob.admobevwindow.ADMobEv;

public class DIControlActivity extends AppCompatActivity{
    private Button btnTrack,btnProxy;
    private ProxyManger proxyManger;
    private boolean isOpenTrack,isOpenProxy;

    /**
     * The manager is a process-wide singleton, so its state outlives this activity and the labels
     * show what an earlier visit left.
     */
    public DIControlActivity(){
        proxyManger = ProxyManger.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_i_control);
        btnTrack = findViewById(R.id.btn_track);
        btnProxy = findViewById(R.id.btn_proxy);

        btnTrack.setText(ADMobEv.getInstance().isDisplay()?"关闭埋点工具":"打开埋点工具");

        if (proxyManger.isStatus()){
            btnProxy.setText("关闭抓包功能");
        }else{
            btnProxy.setText("打开抓包功能");
        }

        btnProxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // When status is false, changeProxy(false) sets ProxyManger's status to true and
               // nulls each client's proxy. Otherwise changeProxy(true) sets status to false and
               // forces Proxy.NO_PROXY.
               if (!proxyManger.isStatus()){
                   btnProxy.setText("关闭抓包功能");
                   proxyManger.changeProxy(false);
                   // The class-name check keeps NoHttpManger, which uses NoHttp types, from being
                   // touched when NoHttp is not on the classpath.
                   if (ClassUtils.isLibraryCompile("com.yanzhenjie.nohttp.NoHttp")) {
                       NoHttpManger.getInstance().changeProxy(false);
                   }
               }else{
                   btnProxy.setText("打开抓包功能");
                   proxyManger.changeProxy(true);
                   if (ClassUtils.isLibraryCompile("com.yanzhenjie.nohttp.NoHttp")) {
                       NoHttpManger.getInstance().changeProxy(true);
                   }
               }
            }
        });

        btnTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read back from ADMobEv on each tap, so it follows any change made
                // elsewhere since the last click.
                if (ADMobEv.getInstance().isDisplay()){
                    btnTrack.setText("打开埋点工具");
                    ADMobEv.getInstance().setDisplay(false);
                }else{
                    btnTrack.setText("关闭埋点工具");
                    ADMobEv.getInstance().setDisplay(true);
                }
            }

        });
    }
}
