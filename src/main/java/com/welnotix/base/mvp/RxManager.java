/*
 * Collects subscriptions in a CompositeDisposable so they can all be cancelled together.
 */
package com.welnotix.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @ClassName: RxManager
 * @PackageName: com.welnotix.base.mvp
 * @Description: RX订阅进行管理
 */
public class RxManager {
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isDispose;

    /**
     * 添加订阅
     */
    public void add(Disposable disposable) {
        // After dispose the container is null, so later additions return here without reaching it.
        if (isDispose) {
            return;
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消所有订阅
     */
    public void dispose() {
        isDispose = true;
        mCompositeDisposable.dispose();
        mCompositeDisposable = null;
    }
}
