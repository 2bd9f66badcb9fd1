/*
 * Sends a provider token to the server through the collection API. A loading indicator shows while
 * the request runs, and the result goes to the view, or a fixed failure message is shown.
 */
package cn.belrivel.jiachangcai.google;

import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;

import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.mvp.AbstractBasePresenter;

public class GoogleLoginPresenter extends AbstractBasePresenter<GoogleLoginContract.View> implements GoogleLoginContract.Presenter {

    @Override
    public void loginFaceBook(String token, String userId) {
        mView.showLoadingView();
        // Both callbacks hide the loading view shown above. On success the view's handler runs
        // before the indicator is hidden. On failure the code and server message are not shown,
        // only a fixed text.
        CollectionApi.bindFaceBook(token, userId, new BaseSubscriber<LoginBean>(0) {
            @Override
            public void onSuccess(LoginBean data) {
                mView.onLoginSuccess("Google", data);
                mView.dismissLoadingView();
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.dismissLoadingView();
                mView.showMessage("登录失败");

            }
        });
    }

    @Override
    public void loginGoogle(String token) {
        mView.showLoadingView();
        CollectionApi.bindGoogle(token, new BaseSubscriber<LoginBean>(0) {
            @Override
            public void onSuccess(LoginBean data) {
                mView.onLoginSuccess("Google", data);
                mView.dismissLoadingView();
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.dismissLoadingView();
                mView.showMessage("登录失败");

            }
        });
    }
}
