/*
 * Response that holds a movie count from "moviesum" and a list of video models from "meta";
 * toString adds nothing to the parent's version.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WBJStreamGetInfoModel extends WBBaseResponse {
	@SerializedName("moviesum")
	int movieSum;

	@SerializedName("meta")
	List<WBVideoModel> metaInfo;

	public int getMovieSum() {
		return movieSum;
	}

	public List<WBVideoModel> getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(List<WBVideoModel> metaInfo) {
		this.metaInfo = metaInfo;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
