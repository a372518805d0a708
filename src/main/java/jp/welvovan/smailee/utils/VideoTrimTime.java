/*
 * Holds a video trim range as display strings, long values and integer positions. Setting a
 * position calls the matching long setter, which also fills the string from
 * FileUtils.getTimeDurationPerMilisecond. The no-argument constructor marks every value unset with
 * "" and -1, while the two-string constructor leaves the numbers at 0.
 */
package jp.welvovan.smailee.utils;

public class VideoTrimTime {
    private String mStartTime;
    private String mEndTime;
    private long mStartTimeLong;
    private long mEndTimeLong;
    private int mStartPosition;
    private int mEndPosition;

    public VideoTrimTime() {
        this("", "");
        mStartTimeLong = -1;
        mEndTimeLong = -1;
        mStartPosition = -1;
        mEndPosition = -1;
    }

    public VideoTrimTime(String startTime, String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public String getStartTimeString() {
        return mStartTime;
    }

    public void setStartTimeString(String time) {
        mStartTime = time;
    }

    public String getEndTimeString() {
        return mEndTime;
    }

    public void setEndTimeString(String time) {
        mEndTime = time;
    }

    public long getStartTimeLong() {
        return mStartTimeLong;
    }

    public void setStartTimeLong(long time) {
        mStartTime = FileUtils.getTimeDurationPerMilisecond(time);
        // Stores the argument times 1000, so through setStartPosition, position 3 passes 3000 and
        // stores 3000000.
        mStartTimeLong = time * 1000;
    }

    public long getEndTimeLong() {
        return mEndTimeLong;
    }

    public void setEndTimeLong(long time) {
        mEndTime = FileUtils.getTimeDurationPerMilisecond(time);
        mEndTimeLong = time * 1000;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(int startPosition) {
        setStartTimeLong(startPosition * 1000);
        mStartPosition = startPosition;
    }

    public int getEndPosition() {
        return mEndPosition;
    }

    public void setEndPosition(int endPosition) {
        // The end is taken one position later: end 3 passes 4000, while start 3 passes 3000.
        setEndTimeLong((endPosition + 1 ) * 1000);
        mEndPosition = endPosition;
    }

    public void clearEndPosInfo () {
        mEndPosition = -1;
        mEndTime = "";
        mEndTimeLong = -1;
    }

    public void setEndTimeWhenOnlyStartTime () {
        // Recomputes the start and puts the end at the same position, which gives a one-position
        // range.
        setStartPosition(mStartPosition);
        setEndPosition(mStartPosition);
    }
}
