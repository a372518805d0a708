/*
 * Retrofit call adapter factory that hands each request to the standard RxJava2 factory and wraps
 * what that factory returns. For Observable results, any error is turned into a RetrofitException
 * that keeps the HTTP response when there was one. Every other reactive type passes through
 * exactly as the inner adapter made it.
 */
package com.veldetec.jp.library;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava2 call adapter whose Observables fail with a RetrofitException only.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory mOriginal = RxJava2CallAdapterFactory.create();

    public static RxErrorHandlingCallAdapterFactory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = mOriginal.get(returnType, annotations, retrofit);
        // A null result tells Retrofit to try the next registered factory, so return types that
        // the RxJava2 factory rejects stay unhandled here as well.
        return wrapped == null ? null : new Wrapper<>(retrofit, wrapped);
    }

    private static class Wrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit mRetrofit;
        private final CallAdapter<R, ?> mWrapped;

        Wrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object adapted = mWrapped.adapt(call);
            if (adapted instanceof Observable) {
                @SuppressWarnings("unchecked")
                Observable<Object> observable = (Observable<Object>) adapted;
                // onErrorResumeNext replaces the failure with a new failing Observable, so
                // subscribers receive the RetrofitException, with the original error as its cause.
                return observable.onErrorResumeNext(
                        (Function<Throwable, Observable<Object>>) throwable -> Observable.error(asRetrofitException(throwable)));
            }
            return adapted;
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // Only an HttpException carries a response; network and conversion failures get a null
            // response, for which getErrorBodyAs returns null.
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                return new RetrofitException(httpException.getMessage(), throwable, httpException.response(), mRetrofit);
            }
            return new RetrofitException(throwable.getMessage(), throwable, null, mRetrofit);
        }
    }
}
