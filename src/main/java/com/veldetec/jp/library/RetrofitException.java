package com.veldetec.jp.library;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every failure of an API call, as RxErrorHandlingCallAdapterFactory hands it on. An HTTP error
 * keeps its response, so its body can be read as a model.
 */
public class RetrofitException extends RuntimeException {
    private final Response<?> mResponse;
    private final Retrofit mRetrofit;

    RetrofitException(String message, Throwable cause, Response<?> response, Retrofit retrofit) {
        super(message, cause);
        mResponse = response;
        mRetrofit = retrofit;
    }

    public Response<?> getResponse() {
        return mResponse;
    }

    /**
     * The HTTP error body converted to the given type, or null when there is no body.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (mResponse == null || mResponse.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(mResponse.errorBody());
    }
}
