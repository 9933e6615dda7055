package com.welvavex.mcs.gnssdirect.dataobjects;

public final class WeekTime
{
    public int week()
    {
        return mWeek;
    }
    public long timeOfWeekMS()
    {
        return mTimeOfWeekMS;
    }
    public int utcOffsetSecs()
    {
        return mUtcOffsetSecs;
    }

    /**
     * @summary Creates an instance of this class.
     * @param week The current week in GPS system time format.
     * @param timeOfWeekMS The time that offset from the beginning of mWeek.
     * @param utcOffsetSecs The UTC offset to apply to mTimeOfWeekMS to change it to the correct time.
     */
    public WeekTime(int week, long timeOfWeekMS, int utcOffsetSecs)
    {
        mWeek = week;
        mTimeOfWeekMS = timeOfWeekMS;
        mUtcOffsetSecs = utcOffsetSecs;
    }


    private final int mWeek;
    private final long mTimeOfWeekMS;
    private final int mUtcOffsetSecs;
}
