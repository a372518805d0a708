/*
 * Holds one upload key pair that Gson fills from "upkey" and "identifierkey". getParameter
 * rebuilds a map under those same two names, which is also the shape WBProgressResponse compares
 * against its saved mappings.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class WBProgressUpKeyModel {
    @SerializedName("upkey")
    private String mUpkey;

    @SerializedName("identifierkey")
    private String mIdentifierkey;

    public void setUpkey(String upkey) {
        this.mUpkey = upkey;
    }

    public String getUpkey() {
        return mUpkey;
    }

    public void setIdentifierkey(String identifierkey) {
        this.mIdentifierkey = identifierkey;
    }

    public String getIdentifierkey() {
        return mIdentifierkey;
    }

    /**
     * Description : put param to map
     */
    public Map<String, String> getParameter() {
        // Fields that were never set go in as null values, which HashMap allows.
        Map<String, String> params = new HashMap<>();
        params.put("upkey", mUpkey);
        params.put("identifierkey", mIdentifierkey);
        return params;
    }
}
