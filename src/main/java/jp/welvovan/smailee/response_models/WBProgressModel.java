/*
 * Holds an array of progress up-key models read from the "upkeys" key and turns them into a
 * parameter list.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WBProgressModel implements Parcelable
{
    @SerializedName("upkeys")
    private WBProgressUpKeyModel[] upkeys;

    public WBProgressModel()
    {

    }

    public void setUpkeys(WBProgressUpKeyModel[] upkeys)
    {
        this.upkeys = upkeys;
    }

    protected WBProgressModel(Parcel in)
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeArray(upkeys);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Collects each up-key's own parameter, in array order, into a list returned as Object. An
     * empty array gives an empty list. upkeys must be set first, because a null array throws
     * NullPointerException at the length check.
     */
    public Object getParameter()
    {
        List<Object> parameter = new ArrayList<>();
        for (int i=0; i<upkeys.length; i++)
        {
            parameter.add(upkeys[i].getParameter());
        }
        return parameter;
    }
}
