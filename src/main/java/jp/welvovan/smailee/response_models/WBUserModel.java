/*
 * Gson model of a user record in which every field is a string, including the "welvovan_user_id"
 * value returned by getTokenPushUserId. A static helper turns any text into a lowercase hex SHA-1
 * digest.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WBUserModel {
    @SerializedName("id")
    String mId;
    @SerializedName("email")
    String mEmail;
    @SerializedName("phoneno")
    String mPhoneNumber;
    @SerializedName("name_family")
    String mFamilyName;
    @SerializedName("name_given")
    String mGivenName;
    @SerializedName("sex")
    String mSex;
    @SerializedName("birthday")
    String mBirthday;
    @SerializedName("created")
    String mCreated;
    @SerializedName("modified")
    String mModified;

    @SerializedName("welvovan_user_id")
    String mWelvovanToken;

    public String getTokenPushUserId() {
        return mWelvovanToken;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getSex() {
        return mSex;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public String getCreated() {
        return mCreated;
    }

    public String getModified() {
        return mModified;
    }
    /**
     * Description : Sha1 encoding
     */
    public static String getHash(String text) {
        MessageDigest md;
        byte[] sha1hash;
        StringBuilder builder = new StringBuilder();
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            sha1hash = md.digest();
            for (byte b : sha1hash) {
                // A byte is sign-extended to int before ">>>", so the "& 0xf" mask is what limits
                // the result to 0..15. For example, byte 0xA3 (-93) becomes 0xFFFFFFA3, shifts to
                // 0x0FFFFFFA, and masks to 0xA.
                int firstByte = ((b >>> 4) & 0xf);
                for (int i = 0; i < 2; i++) {
                    // Values 0 to 9 map to '0' to '9' and 10 to 15 map to 'a' to 'f', so 0xA
                    // yields 'a'.
                    if ((0 <= firstByte) && (firstByte <= 9))
                        builder.append((char) ('0' + firstByte));
                    else
                        builder.append((char) (('a' + (firstByte - 10))));
                    // The second pass of the inner loop emits the low nibble, so 0xA3 ends up as
                    // "a3".
                    firstByte = (b & 0xf);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
