/*
 * Shows one city's current weather, a row of forecast days in a separate fading window, a ticking
 * clock and an Update button, with two sprite animations at the top. The constructor lays out the
 * components, hides the weather labels and starts readWeather on a worker thread. readWeather
 * fetches and parses the weather XML, then hands the parsed objects to showWeather on the event
 * thread, which fills the labels and the forecast bar. startClock fetches a time once through
 * TimeZone and then counts it forward each second. showMainWindow, toogleForecast and startClock
 * are public and are not called in this class.
 */
package animationtest;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The main window: two intro animations, then the weather of one city, a forecast bar that fades
 * in and out, a clock with London's time and the Update button.
 */
public class window extends JFrame {

    /**
     * Used in the title and, URL-encoded, as the weather query.
     */
    private String city;
    /**
     * Read from the apiKey system property and empty when that is unset. It is appended unencoded
     * to the weather URL and handed to TimeZone.
     */
    private String apiKey = System.getProperty("apiKey", "");
    /**
     * Given this window through setRef; main plays it from memory, while clockInit is played
     * buffered.
     */
    private SpriteAnimator backGroundInit = new SpriteAnimator();
    private SpriteAnimator clockInit = new SpriteAnimator();
    /**
     * Both checkboxes start selected, so their first click hides and the second shows.
     */
    private JCheckBox showMainComponents = new JCheckBox("Show weather details", true);
    private JCheckBox showForecastBar = new JCheckBox("Show forecast bar", true);
    JLabel cityLabel = new JLabel();
    JLabel temperatureLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel commentLabel = new JLabel();
    JLabel clockLabel = new JLabel();
    /**
     * A separate window, not part of this frame's layout; showWeather fills it and places it under
     * the frame.
     */
    WindowTrasparent forecastBar = new WindowTrasparent();

    public window(String city) {
        this.city = city;
        setTitle("Weather in " + city);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        backGroundInit.setRef(this);
        backGroundInit.setInitAnim(true);
        backGroundInit.setPath("animations/background");
        clockInit.setRef(this);
        clockInit.setClockAnim(true);
        clockInit.setPath("animations/clock");

        JButton updateButton = new JButton("Update");
        updateButton.addActionListener(e -> update());
        showMainComponents.addActionListener(e -> mainComponentsToogleVisible(showMainComponents.isSelected()));
        // The selection state after the click decides whether the bar fades in or out.
        showForecastBar.addActionListener(e -> forecastBar.setFadedVisibility(showForecastBar.isSelected()));
        // A Y_AXIS BoxLayout stacks components in the order they are added, so this array order is
        // the top-to-bottom order on screen.
        for (JComponent component : new JComponent[]{backGroundInit, clockInit, clockLabel, cityLabel,
            temperatureLabel, descriptionLabel, commentLabel, showMainComponents, showForecastBar, updateButton}) {
            add(component);
        }
        // One row with as many columns as labels and a 20 px gap between them, so each forecast
        // day becomes a column.
        forecastBar.getContentPane().setLayout(new GridLayout(1, 0, 20, 0));
        setSize(680, 440);
        // The labels stay hidden until showMainWindow is called; a city error written to
        // descriptionLabel is therefore not visible on its own.
        mainComponentsToogleVisible(false);
        // The network read runs off the event thread so the window can paint and animate
        // meanwhile; its results are posted back with invokeLater.
        new Thread(this::readWeather).start();
    }

    public static void main(String[] args) {
        String city = args.length > 0 ? args[0] : "London";
        SwingUtilities.invokeLater(() -> {
            window mainWindow = new window(city);
            mainWindow.setVisible(true);
            // The animations start only after setVisible, within the same event-thread task.
            mainWindow.getBackGroundInit().startRAMAnimation(false);
            mainWindow.getClockInit().startBufferedAnimation(false);
        });
    }

    public SpriteAnimator getBackGroundInit() {
        return backGroundInit;
    }

    public SpriteAnimator getClockInit() {
        return clockInit;
    }

    public JCheckBox getShowMainComponents() {
        return showMainComponents;
    }

    public JCheckBox getShowForecastBar() {
        return showForecastBar;
    }

    /**
     * Queued on the event thread, so any thread may call it; from the constructor it takes effect
     * after the current event task ends.
     */
    public void mainComponentsToogleVisible(boolean visible) {
        SwingUtilities.invokeLater(() -> {
            cityLabel.setVisible(visible);
            temperatureLabel.setVisible(visible);
            descriptionLabel.setVisible(visible);
            commentLabel.setVisible(visible);
        });
    }

    public void showMainWindow() {
        mainComponentsToogleVisible(true);
    }

    public void toogleForecast() {
        // doClick flips the checkbox and fires its action listener, so the bar fades exactly as
        // after a user click and the checkbox stays in step with the bar.
        SwingUtilities.invokeLater(showForecastBar::doClick);
    }

    public void startClock() {
        // parseTime does network work, so it runs here; the Timer is created on the event thread,
        // and from then on only that thread touches the Calendar and the formatter.
        new Thread(() -> {
            TimeZone timeZone = new TimeZone();
            timeZone.setApiKey(apiKey);
            timeZone.parseTime();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            SwingUtilities.invokeLater(() -> new Timer(1000, e -> {
                // The time is fetched once and then advanced by one second per tick rather than
                // fetched again.
                timeZone.getTimeNow().add(Calendar.SECOND, 1);
                clockLabel.setText(format.format(timeZone.getTimeNow().getTime()));
            }).start());
        }).start();
    }

    private void readWeather() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // the response is read from the network, so no DOCTYPE/external entities are allowed
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The city is form-encoded, so "New York" is sent as "New+York"; five forecast days
            // are requested as XML.
            Document doc = dBuilder.parse(new URL("http://api.worldweatheronline.com/free/v1/weather.ashx?q="
                    + URLEncoder.encode(city, "UTF-8") + "&format=xml&num_of_days=5&key=" + apiKey).openStream());

            NodeList error = doc.getElementsByTagName("error");
            // An error answer puts its msg text into descriptionLabel and returns, so no labels or
            // forecast entries are filled.
            if (error.getLength() > 0) {
                String msg = text((Element) error.item(0), "msg");
                SwingUtilities.invokeLater(() -> descriptionLabel.setText(msg));
                return;
            }
            // Only the first request and current_condition elements are read. text throws
            // NullPointerException on an absent tag, which the catch below does not cover.
            Element request = (Element) doc.getElementsByTagName("request").item(0);
            Element current = (Element) doc.getElementsByTagName("current_condition").item(0);
            WeatherCurrentConditions conditions = new WeatherCurrentConditions();
            conditions.setCityName(text(request, "query"));
            conditions.setLocationType(text(request, "type"));
            conditions.setTempC(text(current, "temp_C"));
            conditions.setWeatherCode(text(current, "weatherCode"));

            // One entry per weather element, kept in document order.
            List<WeatherForecastConditions> forecasts = new ArrayList<WeatherForecastConditions>();
            NodeList days = doc.getElementsByTagName("weather");
            for (int i = 0; i < days.getLength(); i++) {
                Element day = (Element) days.item(i);
                WeatherForecastConditions forecast = new WeatherForecastConditions();
                forecast.setDate(text(day, "date"));
                forecast.setTempMinC(text(day, "tempMinC"));
                forecast.setTempMaxC(text(day, "tempMaxC"));
                forecast.setWeatherCode(text(day, "weatherCode"));
                forecasts.add(forecast);
            }
            // Both objects are complete before this point and are not changed afterwards, so
            // reading them on the event thread needs no locking.
            SwingUtilities.invokeLater(() -> showWeather(conditions, forecasts));
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            // A failed fetch or parse is only logged; the labels keep their empty text.
            Logger.getLogger(window.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static String text(Element parent, String tag) {
        // getElementsByTagName searches all descendants, not just direct children, and the first
        // match wins.
        return parent.getElementsByTagName(tag).item(0).getTextContent();
    }

    private void showWeather(WeatherCurrentConditions conditions, List<WeatherForecastConditions> forecasts) {
        // the same daytime hours as WeatherCurrentConditions, 7 to 18
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        cityLabel.setText(conditions.getCityName());
        temperatureLabel.setText(conditions.getTempC() + " °C");
        descriptionLabel.setText(conditions.getConditionDescription());
        // For the city "Testville, Testland" at 10:00, both placeholders become "Testville,
        // Testland" and "today".
        commentLabel.setText(conditions.getConditionComment().replace("*TOWN*", conditions.getCityName())
                .replace("*TIMEOFDAY*", hour >= 7 && hour <= 18 ? "today" : "tonight"));
        for (WeatherForecastConditions forecast : forecasts) {
            // A day with min 3 and max 8 reads "…, 3 to 8 °C".
            forecastBar.add(new JLabel(forecast.getDate() + ": " + forecast.getConditionDescription() + ", "
                    + forecast.getTempMinC() + " to " + forecast.getTempMaxC() + " °C"));
        }
        forecastBar.pack();
        // Placed against the frame's bottom-left corner as it is at this moment; moving the frame
        // later does not move the bar.
        forecastBar.setLocation(getX(), getY() + getHeight());
    }

    private void update() {
        // A dialog with no owner Frame; it is modeless, so setVisible returns at once and the
        // download runs while it shows.
        JDialog dialog = new JDialog((Frame) null, "Update");
        JProgressBar progressBar = new JProgressBar();
        JLabel status = new JLabel("Downloading ...");
        dialog.add(progressBar, BorderLayout.CENTER);
        dialog.add(status, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        URLFileSniffer sniffer = new URLFileSniffer();
        sniffer.setRef(this);
        // The sniffer closes this dialog when the copy ends and writes its unzip status into
        // status.
        sniffer.setFrameToCloseAtEndOfCopy(dialog);
        sniffer.setLabelToSetZippingStatus(status);
        // The download is saved as LASTVERSION.ZIP in the current working directory.
        sniffer.copyFileFromUrl("http://updates.example/EON/LASTVERSION.ZIP",
                new File("LASTVERSION.ZIP").getAbsolutePath(), progressBar);
    }
}
