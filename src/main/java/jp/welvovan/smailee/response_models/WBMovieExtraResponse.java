/*
 * Read-only view of a movie's extra data: owner ID, entry ID, edited flag, category code and name,
 * exercise check, description and wish flag. Every value except wish_flg arrives as a string. Some
 * getters expose their private field under a different name: uid through getUserId and id through
 * getEId.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBMovieExtraResponse extends WBBaseResponse {

	@SerializedName("uid")
	private String uid;

	@SerializedName("id")
	private String eId;

	@SerializedName("edited_flg")
	private String editedFlg;

	@SerializedName("movie_category")
	private String movieCategory;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("exercise_check")
	private String exerciseCheck;

	@SerializedName("description")
	private String description;

	@SerializedName("wish_flg")
	private boolean wish_flg;

	public String getUserId() {
		return uid;
	}

	public String getEId() {
		return eId;
	}

	public String getEditedFlg() {
		return editedFlg;
	}

	public String getMovieCategory() {
		return movieCategory;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getExerciseCheck() {
		return exerciseCheck;
	}

	public String getDescription() {
		return description;
	}

	public boolean getWish_flg() {
		return wish_flg;
	}
}
