package animationtest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class TimeZoneTest {

    @Test
    void parseTimeSetsTimeNowToLondonsDateAndTime() throws Exception {
        TestSupport.standIn();
        TimeZone timeZone = new TimeZone();
        timeZone.setTimeNow(new GregorianCalendar(2000, Calendar.JANUARY, 1));
        timeZone.parseTime();
        Calendar timeNow = timeZone.getTimeNow();
        LocalDateTime parsed = LocalDateTime.of(timeNow.get(Calendar.YEAR), timeNow.get(Calendar.MONTH) + 1,
                timeNow.get(Calendar.DAY_OF_MONTH), timeNow.get(Calendar.HOUR_OF_DAY), timeNow.get(Calendar.MINUTE));
        long minutes = Duration.between(parsed, LocalDateTime.now(ZoneId.of("Europe/London"))).toMinutes();
        assertTrue(minutes == 0 || minutes == 1, "timeNow is " + parsed);
    }
}
