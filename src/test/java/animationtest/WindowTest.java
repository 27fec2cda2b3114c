/*
 * Runs the whole program against the StandInServer with a weather file for a made-up city, waits
 * until the weather, the forecast bar and the clock are shown, then checks each label and fades
 * the bar out. A second test builds a window for a city with no weather file and waits for the
 * service's error text.
 */
package animationtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

class WindowTest {

    /**
     * Max is written before min to show that fields are found by tag name, not by position.
     */
    private static String day(String date, String min, String max, String code) {
        return "<weather><date>" + date + "</date><tempMaxC>" + max + "</tempMaxC><tempMinC>" + min
                + "</tempMinC><weatherCode>" + code + "</weatherCode></weather>";
    }

    /**
     * main does not return its window, so it is found among the open frames.
     */
    private static window showing() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof window && frame.isShowing()) {
                return (window) frame;
            }
        }
        return null;
    }

    @Test
    void startShowsWeatherClockAndForecastBarAfterTheIntro() throws Exception {
        Path weather = Files.createDirectories(TestSupport.standIn().resolve("weather"));
        // The StandInServer answers weather.ashx with weather/<q>.xml from its data folder, so
        // this file is the answer for q=Testville.
        Files.writeString(weather.resolve("Testville.xml"), "<data><request><type>City</type><query>Testville, Testland</query>"
                + "</request><current_condition><temp_C>11</temp_C><weatherCode>296</weatherCode></current_condition>"
                + day("2026-12-17", "3", "8", "116") + day("2026-12-18", "2", "7", "296") + "</data>");
        window.main(new String[]{"Testville"});
        TestSupport.await(() -> showing() != null);
        window mainWindow = showing();
        // Waits for the end state: bar shown and fully faded in, weather labels visible and the
        // clock ticking.
        TestSupport.await(() -> mainWindow.forecastBar.isVisible() && !mainWindow.forecastBar.isAnimateing()
                && mainWindow.forecastBar.getOpacity() == 1.0f && mainWindow.commentLabel.isVisible()
                && !mainWindow.commentLabel.getText().isEmpty() && !mainWindow.clockLabel.getText().isEmpty());

        // The machine's local hour, the same as showWeather uses.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals("Testville, Testland", mainWindow.cityLabel.getText());
        assertEquals("11 °C", mainWindow.temperatureLabel.getText());
        assertEquals("Light rain", mainWindow.descriptionLabel.getText());
        assertEquals("Just make sure you have an umbrella " + (hour >= 7 && hour <= 18 ? "today" : "tonight")
                + " if you walk through Testville, Testland!", mainWindow.commentLabel.getText());
        long seconds = Duration.between(LocalTime.parse(mainWindow.clockLabel.getText()),
                LocalTime.now(ZoneId.of("Europe/London"))).getSeconds();
        // Accepts up to 2 minutes either side, wrapping at midnight: clock 23:59:30 with now
        // 00:00:10 gives -86360 s, and floorMod(-86240, 86400) is 160, which is under 240.
        assertTrue(Math.floorMod(seconds + 120, 86400) < 240, "clock shows " + mainWindow.clockLabel.getText());
        // Two weather days give two labels in the bar.
        assertEquals(2, mainWindow.forecastBar.getContentPane().getComponentCount());

        mainWindow.toogleForecast();
        TestSupport.await(() -> !mainWindow.forecastBar.isVisible() && !mainWindow.forecastBar.isAnimateing());
        // Disposed so showing() in later tests cannot find this window.
        mainWindow.forecastBar.dispose();
        mainWindow.dispose();
    }

    @Test
    void cityTheServiceDoesNotKnowShowsItsError() throws Exception {
        TestSupport.standIn();
        // No Atlantis.xml exists, so the StandInServer sends its no-location error.
        window unknown = new window("Atlantis");
        TestSupport.await(() -> unknown.descriptionLabel.getText()
                .equals("Unable to find any matching weather location to the query submitted!"));
        unknown.forecastBar.dispose();
        unknown.dispose();
    }
}
