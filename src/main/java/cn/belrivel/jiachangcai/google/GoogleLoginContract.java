/*
 * Declares the view callback that receives a server login result, and the presenter calls for
 * Facebook and Google tokens.
 */
package cn.belrivel.jiachangcai.google;

import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;

import com.welnotix.base.mvp.BaseView;

public class GoogleLoginContract {
    interface View extends BaseView {
        void onLoginSuccess(String login, LoginBean loginBean);
    }

    interface Presenter {

        void loginFaceBook(String token, String userId);

        void loginGoogle(String token);
    }
}
