/*
 * Checks TimeZone.parseTime against the StandInServer's London time, and checks that an error
 * answer leaves the preset time as it was. For the error case the test points the JVM proxy at a
 * one-route HTTP server of its own for one call, then restores the proxy port.
 */
package animationtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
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
        // A preset far from now makes a parse that does not set the time fail the check below.
        timeZone.setTimeNow(new GregorianCalendar(2000, Calendar.JANUARY, 1));
        timeZone.parseTime();
        Calendar timeNow = timeZone.getTimeNow();
        LocalDateTime parsed = LocalDateTime.of(timeNow.get(Calendar.YEAR), timeNow.get(Calendar.MONTH) + 1,
                timeNow.get(Calendar.DAY_OF_MONTH), timeNow.get(Calendar.HOUR_OF_DAY), timeNow.get(Calendar.MINUTE));
        // The answer carries only hours and minutes, and toMinutes truncates: parsed 10:15 with
        // now 10:15:40 gives 0, and if the minute turns before the check, now 10:16:05 gives 1.
        long minutes = Duration.between(parsed, LocalDateTime.now(ZoneId.of("Europe/London"))).toMinutes();
        assertTrue(minutes == 0 || minutes == 1, "timeNow is " + parsed);
    }

    @Test
    void anErrorAnswerLeavesTimeNowAsItIs() throws Exception {
        TestSupport.standIn();
        // the service's answer to a wrong key, from a proxy of this test's own
        byte[] answer = "<data><error><msg>Invalid key</msg></error></data>".getBytes();
        // Port 0 lets the system choose a free port.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        service.start();
        String standInPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
        try {
            TimeZone timeZone = new TimeZone();
            timeZone.setTimeNow(new GregorianCalendar(2000, Calendar.JANUARY, 1));
            timeZone.parseTime();
            assertEquals(new GregorianCalendar(2000, Calendar.JANUARY, 1), timeZone.getTimeNow());
        } finally {
            // Restored even on failure, so later tests reach the StandInServer again.
            System.setProperty("http.proxyPort", standInPort);
            service.stop(0);
        }
    }
}
