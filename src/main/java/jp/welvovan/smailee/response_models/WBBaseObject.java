/*
 * Pairs an int type tag with an untyped payload, so callers must cast getObject according to
 * getType.
 */
package jp.welvovan.smailee.response_models;

public class WBBaseObject {

    private int mType;
    private Object object;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public WBBaseObject(int type, Object object) {
        mType = type;
        this.object = object;
    }
}
