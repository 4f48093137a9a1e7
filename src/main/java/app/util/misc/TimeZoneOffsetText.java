package app.util.misc;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class TimeZoneOffsetText {
    /**
     Placeholder date text followed by the negated local UTC offset in minutes.
     */
    public static final String offsetTemplate;
    static {
        // Computed once at class load, so later time-zone or DST changes are not reflected.
        Calendar calendar = Calendar.getInstance();
        long offsetMilliSeconds /* DST_OFFSET is daylight saving time offset */ = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // UTC+9 without DST: 32400000 ms becomes -540, giving "00/00/0000 00:00:00 0 -540".
        long offsetMinutes = TimeUnit.MINUTES.convert(0 - offsetMilliSeconds, TimeUnit.MILLISECONDS);
        String offset = " " + String.valueOf(offsetMinutes);
        offsetTemplate = "00/00/0000 00:00:00 0" + offset;
    }
}
