/*
 * Holds one report of present weather as text fields filled through setters, and turns its numeric
 * weather code into a short label or a chatty comment for display. Every value is kept as the
 * String it was set with. Only the weather code is ever parsed, and only when one of the two
 * lookup methods runs, so it must hold a decimal integer before either is called. Both lookups
 * read the machine clock, not the stored observation time, to pick a day or night wording for code
 * 113. The class is Serializable, so an instance can be written out and read back whole.
 */
package animationtest;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Plain mutable holder with no constructor, checks or defaults, so any getter returns null until
 * its setter has run.
 */
public class WeatherCurrentConditions implements Serializable {

    /**
     * Kept exactly as given and never read by this class; the day or night choice in the lookups
     * ignores it and uses the current clock instead.
     */
    private String ObservationTime;
    /**
     * Celsius and Fahrenheit readings are stored separately; nothing here converts one to the
     * other or checks that they agree.
     */
    private String tempC;
    private String tempF;
    /**
     * Must hold an integer string such as "113"; both lookup methods parse it with
     * Integer.parseInt, which throws NumberFormatException on null, empty or non-numeric text.
     */
    private String weatherCode;
    private String windSpeedMiles;
    private String windSpeedKm;
    private String windDirDegree;
    private String windDir16points;
    private String precipitMM;
    private String humidity;
    private String visibility;
    private String pressure;
    private String cloudCover;
    private String locationType;
    /**
     * Stored only; the *TOWN* marker in getConditionComment is never filled from this field inside
     * this class.
     */
    private String CityName;

    public String getObservationTime() {
        return ObservationTime;
    }

    public void setObservationTime(String observationTime) {
        this.ObservationTime = observationTime;
    }

    public String getTempC() {
        return tempC;
    }

    public void setTempC(String tempC) {
        this.tempC = tempC;
    }

    public String getTempF() {
        return tempF;
    }

    public void setTempF(String tempF) {
        this.tempF = tempF;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWindSpeedMiles() {
        return windSpeedMiles;
    }

    public void setWindSpeedMiles(String windSpeedMiles) {
        this.windSpeedMiles = windSpeedMiles;
    }

    public String getWindSpeedKm() {
        return windSpeedKm;
    }

    public void setWindSpeedKm(String windSpeedKm) {
        this.windSpeedKm = windSpeedKm;
    }

    public String getWindDirDegree() {
        return windDirDegree;
    }

    public void setWindDirDegree(String windDirDegree) {
        this.windDirDegree = windDirDegree;
    }

    public String getWindDir16points() {
        return windDir16points;
    }

    public void setWindDir16points(String windDir16points) {
        this.windDir16points = windDir16points;
    }

    public String getPrecipitMM() {
        return precipitMM;
    }

    public void setPrecipitMM(String precipitMM) {
        this.precipitMM = precipitMM;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getCloudCover() {
        return cloudCover;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        this.CityName = cityName;
    }

    /**
     * Maps the parsed weather code to a fixed label through a switch; a code without a case, such
     * as 100, matches nothing and leaves the empty string as the result. Only code 113 depends on
     * the hour.
     */
    public String getConditionDescription() {
        String s = "";
        // Calendar.getInstance uses the default time zone and locale, so the hour is the local
        // wall-clock hour at the moment of the call; a fresh Calendar is made on every call.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Parsing happens on each call rather than in setWeatherCode, so a bad code is only
        // noticed here.
        switch (Integer.parseInt(this.weatherCode)) {
            case 113:
                // Hours 7 through 18 inclusive count as day: at 18:59 the hour is 18 and gives
                // "Clear/Sunny", at 19:00 it is 19 and gives "Clear sky", and 06:30 also gives
                // "Clear sky".
                if (hour >= 7 && hour <= 18) {
                    s = "Clear/Sunny";
                } else {
                    s = "Clear sky";
                }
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
        // Never null; the empty string means the code had no case.
        return s;
    }

    /**
     * Returns a template sentence for the parsed code, built with the same switch shape and the
     * same hour rule for code 113 as getConditionDescription. The *TOWN* and *TIMEOFDAY* markers
     * are left in the returned text; this class never substitutes them.
     */
    public String getConditionComment() {
        String s = "";
        // Reads its own Calendar, so this method and getConditionDescription can see different
        // hours if they are called on either side of an hour boundary.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Parses the code again on its own, with the same NumberFormatException for a missing or
        // non-numeric value.
        switch (Integer.parseInt(this.weatherCode)) {
            case 113:
                // Same 7-to-18 day window as the label method: code 113 at 12:00 returns the sun
                // sentence, and at 22:00 returns the beautiful-weather sentence.
                if (hour >= 7 && hour <= 18) {
                    s = "The sun is smiling at *TOWN* *TIMEOFDAY*!";
                } else {
                    s = "The weather is beautifull in *TOWN* *TIMEOFDAY*!";
                }
                break;
            case 116:
                s = "The Sun is hiding behind some clouds!";
                break;
            case 119:
                s = "There are foam clouds above the *TOWN*!";
                break;
            case 122:
                s = "I have a feeling about these black clouds which covers *TOWN* *TIMEOFDAY*!";
                break;
            case 143:
                s = "The mist is covering *TOWN*!";
                break;
            case 176:
                s = "The rain is approaching to *TOWN* *TIMEOFDAY*";
                break;
            case 179:
                s = "The snow is approaching to *TOWN* *TIMEOFDAY*";
                break;
            case 182:
                s = "Bad weather is approaching to *TOWN*";
                break;
            case 185:
                s = "Bad weather is approaching to *TOWN*";
                break;
            case 200:
                s = "The storm is approaching to *TOWN*";
                break;
            case 227:
                s = "Snow snow snow, everywhere snow!";
                break;
            case 230:
                s = "I don't like the blizzard because it freezes my nose!";
                break;
            case 248:
                s = "The fog is covering *TOWN*!";
                break;
            case 260:
                s = "The fog is a little creepy *TIMEOFDAY*!";
                break;
            // Code 263 maps to an empty string, which a caller cannot tell apart from an unknown
            // code.
            case 263:
                s = "";
                break;
            // Several codes share one sentence, such as 266, 281 and 284, and the umbrella line
            // used by 293 to 305, 359 and 389; each case holds its own copy, so editing one does
            // not change the others.
            case 266:
                s = "The drizzle arrived in *TOWN* *TIMEOFDAY*";
                break;
            case 281:
                s = "The drizzle arrived in *TOWN* *TIMEOFDAY*";
                break;
            case 284:
                s = "The drizzle arrived in *TOWN* *TIMEOFDAY*";
                break;
            case 293:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 296:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 299:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 302:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 305:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 308:
                s = "Make sure you have an umbrella *TIMEOFDAY* if you walk around through *TOWN*!";
                break;
            case 311:
                s = "My advice: Don't go outside today!";
                break;
            case 314:
                s = "You better not go for a walk in *TOWN* on a weather like this!";
                break;
            case 317:
                s = "You better not go for a walk on a weather like this!";
                break;
            case 320:
                s = "Snow and water falling from the sky! I am not leaving the house *TIMEOFDAY*!";
                break;
            case 323:
                s = "Snowflakes waving around *TIMEOFDAY*!";
                break;
            case 326:
                s = "Snowflakes waving around *TIMEOFDAY*!";
                break;
            case 329:
                s = "A little snow is falling down from the sky *TIMEOFDAY* in *TOWN*!";
                break;
            case 332:
                s = "A little snow is falling down from the sky *TIMEOFDAY* in *TOWN*!";
                break;
            case 335:
                s = "It is snowing *TIMEOFDAY* in *TOWN*!";
                break;
            case 338:
                s = "It is snowing like in fairy tales *TIMEOFDAY* in *TOWN*!";
                break;
            case 350:
                s = "The rain transformed into ice is not good! ";
                break;
            case 353:
                s = "The umbrella is your best friend *TIMEOFDAY* if you choose to walk through *TOWN*";
                break;
            case 356:
                s = "The umbrella is your best friend *TIMEOFDAY* if you choose to walk through *TOWN*";
                break;
            case 359:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 362:
                s = "Bad weather for a walk *TIMEOFDAY*!";
                break;
            case 365:
                s = "I do not like the combination of water and snow falling down from the sky *TIMEOFDAY*!";
                break;
            case 368:
                s = "There are snow flakes everywhere *TIMEOFDAY*";
                break;
            case 371:
                s = "It is snowing *TIMEOFDAY* in *TOWN*!";
                break;
            case 374:
                s = "I do not like this kind of weather!";
                break;
            case 377:
                s = "I do not like this kind of weather!";
                break;
            case 386:
                s = "I Hope you are not afraid about thunders!";
                break;
            case 389:
                s = "Just make sure you have an umbrella *TIMEOFDAY* if you walk through *TOWN*!";
                break;
            case 392:
                s = "It looks like it is snowing *TIMEOFDAY* just like in fairy tales.";
                break;
            case 395:
                s = "It looks like it is snowing *TIMEOFDAY*.";
                break;
        }
        return s;
    }
}
