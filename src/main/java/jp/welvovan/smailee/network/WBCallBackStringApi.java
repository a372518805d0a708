/*
 * RxJava observer for APIs that return a raw string. Every emitted string goes to onSuccess
 * whichever constructor was used, and any error is mapped by CDErrorApi, with REQUEST_ERROR as the
 * default code, into onFailure.
 */
package jp.welvovan.smailee.network;

import com.veldetec.jp.library.CDConstants;
import com.veldetec.jp.library.CDErrorApi;
import com.veldetec.jp.library.CDErrorModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class WBCallBackStringApi implements Observer<String> {
    private final String TAG = WBCallBackStringApi.class.getSimpleName();
    private boolean mApiResultSameFormat = false;

    public WBCallBackStringApi() {
        this.mApiResultSameFormat = true;
    }

    public WBCallBackStringApi(boolean apiResultSameFormat) {
        this.mApiResultSameFormat = apiResultSameFormat;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String str) {
        // Both branches call onSuccess, so the format flag does not change the outcome.
        if (!mApiResultSameFormat) {
            //response API \u4e0d\u6b63\u306a\u6642
            onSuccess(str);
        } else {
            onSuccess(str);
        }
    }

    @Override
    public void onError(Throwable e) {
            CDErrorModel errorModel = CDErrorApi.get().toEString(e, CDConstants.REQUEST_ERROR);
            onFailure(errorModel.getErrorCode(), errorModel.getErrorMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(String str);

    public abstract void onFailure(int errorCode, String errorMessage);
}
