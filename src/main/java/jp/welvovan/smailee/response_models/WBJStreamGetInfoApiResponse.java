/*
 * Extends the library base response with a single integer result status read from the
 * "result_status" key.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;
import com.veldetec.jp.library.CDBaseResponse;

public class WBJStreamGetInfoApiResponse extends CDBaseResponse{
	@SerializedName("result_status")
	private int resultStatus;

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

}
