/*
 * Base RxJava observer for API calls; it turns each response into onSuccess or onFailure. onNext
 * copies the page fields into the model and, unless the format check is off, accepts only certain
 * error codes as success. onError tries to read a typed error body and prefers its message over a
 * generic mapped one. Subclasses supply the two abstract handlers.
 */
package jp.welvovan.smailee.network;

import android.text.TextUtils;

import com.veldetec.jp.library.CDConstants;
import com.veldetec.jp.library.CDErrorApi;
import com.veldetec.jp.library.CDErrorModel;
import com.veldetec.jp.library.RetrofitException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import jp.welvovan.smailee.response_models.WBBaseResponse;

public abstract class WBCallBackObserverAPI<T extends WBBaseResponse> implements Observer<T> {

    private final String TAG = WBCallBackObserverAPI.class.getSimpleName();
    /**
     * When set, a NullPointerException in onError is reported as success with the parsed error
     * body, which may be null.
     */
    private boolean mIsResultHasSuccess;
    public int mPageNumber = 0;
    public int mPageSize = 0;
    private boolean mApiResultSameFormat = false;

    /**
     * The no-argument form turns on the code check in onNext.
     */
    public WBCallBackObserverAPI() {
        this.mApiResultSameFormat = true;
    }

    public WBCallBackObserverAPI(boolean apiResultSameFormat) {
        this.mApiResultSameFormat = apiResultSameFormat;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T model) {
        model.mPageNumber = mPageNumber;
        model.mPageSize = mPageSize;
        if (!mApiResultSameFormat) {
            //response API \u4e0d\u6b63\u306a\u6642
            onSuccess(model);
        } else {
            // Success means error code 0, 2000 or 200, or a detail response carrying one specific
            // code. Anything else goes to onFailure with a message built by CDErrorApi.
            if (model.getErrorCode()==0 || model.getErrorCode()==2000 || model.getErrorCode() == 200 || (model.getDetailResponse() != null && TextUtils.equals(model.getDetailResponse().getCode(),"200Z0001"))){
                onSuccess(model);
            } else {
                onFailure(model.getErrorCode(), CDErrorApi.get().toEString(model.getErrorCode(), model.getMessageBad()));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // The error body is read only when the error is a RetrofitException; other types leave it
        // null.
        RetrofitException cdException = e instanceof RetrofitException ? (RetrofitException) e : null;
        T errorBody = null;
        try {
            // The type argument is found by reflection. This works only when the runtime class
            // directly extends WBCallBackObserverAPI with a concrete type, as an anonymous
            // subclass does.
            Type superclass = getClass().getGenericSuperclass();
            Type errorType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (cdException != null) {
                errorBody = cdException.getErrorBodyAs((Class<T>) errorType);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (e instanceof NullPointerException && mIsResultHasSuccess) {
            onSuccess(errorBody);
        } else {
            CDErrorModel errorModel = CDErrorApi.get().toEString(e, CDConstants.REQUEST_ERROR);
            // A server message in the error body wins. Otherwise the code and message mapped from
            // the throwable are used, with REQUEST_ERROR as the default.
            if (errorBody != null && !TextUtils.isEmpty(errorBody.getMessageBad())) {
                onFailure(errorBody.getCodeErrorBad(), errorBody.getMessageBad());
            } else {
                onFailure(errorModel.getErrorCode(), errorModel.getErrorMessage());
            }
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T model);

    public abstract void onFailure(int errorCode, String errorMessage);

    public boolean isNullResultHasSuccess() {
        return mIsResultHasSuccess;
    }

    public void setNullResultHasSuccess(boolean nullResultHasSuccess) {
        this.mIsResultHasSuccess = nullResultHasSuccess;
    }
}
