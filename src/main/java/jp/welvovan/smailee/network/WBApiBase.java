package jp.welvovan.smailee.network;

/**
 * One request to a server: the URL it goes to, and its execution, whose result reaches the
 * request's callback on the main thread.
 */
public abstract class WBApiBase {

    public abstract void onExecute();

    protected abstract String getURL();
}
