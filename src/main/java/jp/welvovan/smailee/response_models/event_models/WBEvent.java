/*
 * Holds two empty nested classes; they carry no data, so only their type tells one from the other.
 */
package jp.welvovan.smailee.response_models.event_models;

public class WBEvent {
    public static class RefreshTimeLine {

    }


    public static class RefreshAllData {

    }
}
