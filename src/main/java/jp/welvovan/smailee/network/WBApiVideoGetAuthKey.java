/*
 * Requests the upload authentication key as a plain string response and delivers it, or the
 * failure, to the given callback on the main thread.
 */
package jp.welvovan.smailee.network;

import com.veldetec.jp.library.CDApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;

public class WBApiVideoGetAuthKey extends WBApiBase {
	private WBCallBackStringApi mCallBack = null;

	public WBApiVideoGetAuthKey(WBCallBackStringApi callback) {
		this.mCallBack = callback;
	}

	@Override
	public void onExecute() {
		CDApiConfig.Builder builder = new CDApiConfig.Builder();
		builder.setResponseFormat(CDApiConfig.ResponseFormat.STRING);
		builder.setIsSpecialExtension(false);
		// The request runs on the IO scheduler while the result is observed on the main thread, so
		// the callback may touch UI directly.
		WBApiManager.get().getApiCallJStreamServer(WBAppServiceApi.class, builder).getVideoAuthenticationKey(getURL()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mCallBack);
	}

	@Override
	public String     getURL() {
		return "https://file-platform.stream.co.jp/WriteApiLocation.aspx?cid=YOUR_CID&API=YOUR_API_KEY";
	}
}
