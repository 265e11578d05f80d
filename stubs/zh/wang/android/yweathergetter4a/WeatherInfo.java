// Stand-in for yweathergetter4a's WeatherInfo (the Yahoo weather service is gone): one place's line of
// stubs/data/weather.txt, dated at the query.
package zh.wang.android.yweathergetter4a;

import android.graphics.Bitmap;

public class WeatherInfo {

    private final String[] fields;
    private final String date;

    WeatherInfo(String[] fields, String date) {
        this.fields = fields;
        this.date = date;
    }

    public String getLocationCity() {
        return fields[0];
    }

    public String getLocationCountry() {
        return fields[1];
    }

    /** The data has no icons. */
    public Bitmap getCurrentConditionIcon() {
        return null;
    }

    public String getCurrentConditionDate() {
        return date;
    }

    public String getCurrentText() {
        return fields[2];
    }

    public String getCurrentTemp() {
        return fields[3];
    }

    public String getWindChill() {
        return fields[4];
    }

    public String getWindDirection() {
        return fields[5];
    }

    public String getWindSpeed() {
        return fields[6];
    }

    public String getAtmosphereHumidity() {
        return fields[7];
    }

    public String getAtmospherePressure() {
        return fields[8];
    }

    public String getAtmosphereVisibility() {
        return fields[9];
    }
}
