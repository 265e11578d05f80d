// Stand-in for yweathergetter4a's YahooWeatherInfoListener (the Yahoo weather service is gone).
package zh.wang.android.yweathergetter4a;

public interface YahooWeatherInfoListener {

    void gotWeatherInfo(WeatherInfo weatherInfo, YahooWeather.ErrorType errorType);
}
