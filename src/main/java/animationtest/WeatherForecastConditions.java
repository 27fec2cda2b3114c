/*
 * Holds one day of forecast data as String fields set through setters and maps its numeric weather
 * code to a short label. Only the weather code is parsed, and only inside getConditionDescription,
 * so it must be set to an integer string first. Unlike the current-conditions lookup, the label
 * never depends on the time of day.
 */
package animationtest;

import java.io.Serializable;

public class WeatherForecastConditions implements Serializable {

    /**
     * Kept as the text it was set with; nothing here parses, compares or orders dates.
     */
    private String date;
    /**
     * Max and min temperatures in both scales are independent strings; there is no check that min
     * is below max or that the two scales agree.
     */
    private String tempMaxC;
    private String tempMinC;
    private String tempMaxF;
    private String tempMinF;
    /**
     * The two wind speeds are kept separately as given, with no unit conversion between them.
     */
    private String windSpeedMh;
    private String windSpeedKmph;
    private String windDir16Points;
    private String windDegree;
    /**
     * Read only by getConditionDescription through Integer.parseInt, so null or non-numeric text
     * makes that method throw NumberFormatException.
     */
    private String WeatherCode;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTempMaxC() {
        return tempMaxC;
    }

    public void setTempMaxC(String tempMaxC) {
        this.tempMaxC = tempMaxC;
    }

    public String getTempMinC() {
        return tempMinC;
    }

    public void setTempMinC(String tempMinC) {
        this.tempMinC = tempMinC;
    }

    public String getTempMaxF() {
        return tempMaxF;
    }

    public void setTempMaxF(String tempMaxF) {
        this.tempMaxF = tempMaxF;
    }

    public String getTempMinF() {
        return tempMinF;
    }

    public void setTempMinF(String tempMinF) {
        this.tempMinF = tempMinF;
    }

    public String getWindSpeedMh() {
        return windSpeedMh;
    }

    public void setWindSpeedMh(String windSpeedMh) {
        this.windSpeedMh = windSpeedMh;
    }

    public String getWindSpeedKmph() {
        return windSpeedKmph;
    }

    public void setWindSpeedKmph(String windSpeedKmph) {
        this.windSpeedKmph = windSpeedKmph;
    }

    public String getWindDir16Points() {
        return windDir16Points;
    }

    public void setWindDir16Points(String windDir16Points) {
        this.windDir16Points = windDir16Points;
    }

    public String getWindDegree() {
        return windDegree;
    }

    public void setWindDegree(String windDegree) {
        this.windDegree = windDegree;
    }

    public String getWeatherCode() {
        return WeatherCode;
    }

    /**
     * Stores the text without validating it, so a bad code only shows up when the label is
     * requested.
     */
    public void setWeatherCode(String WeatherCode) {
        this.WeatherCode = WeatherCode;
    }

    /**
     * Looks the code up in a switch with the same labels as the current-conditions class, except
     * that code 113 always yields "Clear/Sunny" with no night variant. A code without a case, such
     * as 100, leaves the result as the empty string.
     */
    public String getConditionDescription() {
        String s = "";
        // Parsed on every call; a value with surrounding spaces such as " 113" fails here, because
        // parseInt does not trim.
        switch (Integer.parseInt(this.WeatherCode)) {
            case 113:
                s = "Clear/Sunny";
                break;
            case 116:
                s = "Partly Cloudy";
                break;
            case 119:
                s = "Cloudy";
                break;
            case 122:
                s = "Overcast";
                break;
            case 143:
                s = "Mist";
                break;
            case 176:
                s = "Patchy rain nearby";
                break;
            case 179:
                s = "Patchy snow nearby";
                break;
            case 182:
                s = "Patchy sleet nearby";
                break;
            case 185:
                s = "Patchy freezing drizzle nearby";
                break;
            case 200:
                s = "Thundery outbreaks in nearby";
                break;
            case 227:
                s = "Blowing snow";
                break;
            case 230:
                s = "Blizzard";
                break;
            case 248:
                s = "Fog";
                break;
            case 260:
                s = "Freezing fog";
                break;
            case 263:
                s = "Patchy light drizzle";
                break;
            case 266:
                s = "Light drizzle";
                break;
            case 281:
                s = "Freezing drizzle";
                break;
            case 284:
                s = "Heavy freezing drizzle";
                break;
            case 293:
                s = "Patchy light rain";
                break;
            case 296:
                s = "Light rain";
                break;
            case 299:
                s = "Moderate rain at times";
                break;
            case 302:
                s = "Moderate rain";
                break;
            case 305:
                s = "Heavy rain at times";
                break;
            case 308:
                s = "Heavy rain";
                break;
            case 311:
                s = "Light freezing rain";
                break;
            case 314:
                s = "Moderate or Heavy freezing rain";
                break;
            case 317:
                s = "Light sleet";
                break;
            case 320:
                s = "Moderate or heavy sleet";
                break;
            case 323:
                s = "Patchy light snow";
                break;
            case 326:
                s = "Light snow";
                break;
            case 329:
                s = "Patchy moderate snow";
                break;
            case 332:
                s = "Moderate snow";
                break;
            case 335:
                s = "Patchy heavy snow";
                break;
            case 338:
                s = "Heavy snow";
                break;
            case 350:
                s = "Ice pellets";
                break;
            case 353:
                s = "Light rain shower";
                break;
            case 356:
                s = "Moderate or heavy rain shower";
                break;
            case 359:
                s = "Torrential rain shower";
                break;
            case 362:
                s = "Light sleet showers";
                break;
            case 365:
                s = "Moderate or heavy sleet showers";
                break;
            case 368:
                s = "Light snow showers";
                break;
            case 371:
                s = "Moderate or heavy snow showers";
                break;
            case 374:
                s = "Light showers of ice pellets";
                break;
            case 377:
                s = "Moderate or heavy showers of ice pellets";
                break;
            case 386:
                s = "Patchy light rain in area with thunder";
                break;
            case 389:
                s = "Moderate or heavy rain in area with thunder";
                break;
            case 392:
                s = "Patchy light snow in area with thunder";
                break;
            case 395:
                s = "Moderate or heavy snow in area with thunder";
                break;
        }
        // Never null; an empty string means no case matched.
        return s;
    }
}
