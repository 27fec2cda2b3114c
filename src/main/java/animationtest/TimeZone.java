/*
 * Fetches the current local time for London as XML from a weather service's time-zone endpoint and
 * copies its date, hour and minute into a Calendar. parseTime makes the request, keeps the raw
 * text in time and updates timeNow field by field, using getCalendarMonth to turn the text's
 * 1-based month into a Calendar month constant. setApiKey must be called first, because the key is
 * added to the request query. Failures of the request, the parse or the parser setup are logged
 * and leave timeNow as it was.
 */
package animationtest;

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class TimeZone {

    private String time = "";
    private String apiKey = "";
    /**
     * Starts at the time of creation; parseTime overwrites the year through the minute but not the
     * seconds or milliseconds.
     */
    private Calendar timeNow = Calendar.getInstance();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public Calendar getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(Calendar timeNow) {
        this.timeNow = timeNow;
    }

    public void parseTime() {

        try {

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // the response is read from the network, so no DOCTYPE/external entities are allowed
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            try {
                // The key is joined into the query without URL encoding.
                Document doc = dBuilder.parse(new URL("http://api.worldweatheronline.com/free/v1/tz.ashx?q=London&format=xml&key="+apiKey).openStream());

                Node localtimeNode = doc.getElementsByTagName("localtime").item(0);
                if (localtimeNode == null) {
                    // an error answer, such as for a wrong key: timeNow stays as it is
                    throw new SAXException("No localtime in the answer: " + doc.getDocumentElement().getTextContent());
                }
                this.time = localtimeNode.getTextContent();

                // Reads fixed positions, so the text must have the form yyyy-MM-dd HH:mm:
                // characters 0-3 give the year, 5-6 the month, 8-9 the day, 11-12 the hour and
                // 14-15 the minute; a shorter or non-numeric text throws an unchecked exception
                // that is not caught here.
                timeNow.set(Calendar.YEAR, Integer.parseInt(time.substring(0,4)));
                // A month of 3 in the text becomes Calendar.MARCH, whose value is 2.
                timeNow.set(Calendar.MONTH, getCalendarMonth(Integer.parseInt(time.substring(5,7))));
                timeNow.set(Calendar.DAY_OF_MONTH, Integer.parseInt(time.substring(8,10)));
                timeNow.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(11,13)));
                timeNow.set(Calendar.MINUTE, Integer.parseInt(time.substring(14,16)));

            } catch (SAXException ex) {
                Logger.getLogger(TimeZone.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(TimeZone.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(TimeZone.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Maps 1 to 12 onto Calendar.JANUARY through Calendar.DECEMBER; any other number returns 0,
     * which equals Calendar.JANUARY.
     */
    public int getCalendarMonth(int m) {
        int month = 0;

        switch (m) {
            case 1:
                month = Calendar.JANUARY;
                break;
            case 2:
                month = Calendar.FEBRUARY;
                break;
            case 3:
                month = Calendar.MARCH;
                break;
            case 4:
                month = Calendar.APRIL;
                break;
            case 5:
                month = Calendar.MAY;
                break;
            case 6:
                month = Calendar.JUNE;
                break;
            case 7:
                month = Calendar.JULY;
                break;
            case 8:
                month = Calendar.AUGUST;
                break;
            case 9:
                month = Calendar.SEPTEMBER;
                break;
            case 10:
                month = Calendar.OCTOBER;
                break;
            case 11:
                month = Calendar.NOVEMBER;
                break;
            case 12:
                month = Calendar.DECEMBER;
                break;

        }

        return month;
    }
}
