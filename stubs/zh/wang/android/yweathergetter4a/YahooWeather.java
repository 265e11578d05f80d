// Stand-in for yweathergetter4a's YahooWeather (the Yahoo weather service is gone): answers a place-name query from
// the data file stubs/data/weather.txt (read from the working directory), on the main thread after the call returns,
// with no info and ErrorType.NoResult for a place it does not know.
package zh.wang.android.yweathergetter4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YahooWeather {

    public enum UNIT { CELSIUS }

    public enum SEARCH_MODE { PLACE_NAME }

    public enum ErrorType { ConnectionFailed, NoResult }

    private static final String DATA_FILE = "stubs/data/weather.txt";

    private static YahooWeather instance;

    public static synchronized YahooWeather getInstance(int connectTimeout, boolean isDebuggable) {
        if (instance == null) {
            instance = new YahooWeather();
        }
        return instance;
    }

    /** The data has no icons. */
    public void setNeedDownloadIcons(boolean needDownloadIcons) {}

    /** The data is in Celsius. */
    public void setUnit(UNIT unit) {}

    public void setSearchMode(SEARCH_MODE searchMode) {}

    public void queryYahooWeatherByPlaceName(Context context, String placeName, final YahooWeatherInfoListener listener) {
        WeatherInfo info = null;
        ErrorType error = ErrorType.NoResult;
        try {
            info = find(placeName.split(",")[0].trim());
        } catch (IOException e) {
            error = ErrorType.ConnectionFailed;
        }
        final WeatherInfo weatherInfo = info;
        final ErrorType errorType = info == null ? error : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.gotWeatherInfo(weatherInfo, errorType);
            }
        });
    }

    /** A line of the data: city;country;condition;temperature;wind chill;wind direction;wind speed;humidity;pressure;visibility. */
    private static WeatherInfo find(String city) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(DATA_FILE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(";");
                if (!line.startsWith("#") && fields.length == 10 && fields[0].equalsIgnoreCase(city)) {
                    String date = new SimpleDateFormat("EEE, d MMM yyyy h:mm a", Locale.US).format(new Date());
                    return new WeatherInfo(fields, date);
                }
            }
        }
        return null;
    }
}
