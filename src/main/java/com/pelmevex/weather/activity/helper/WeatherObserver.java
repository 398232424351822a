package com.pelmevex.weather.activity.helper;

import java.util.Observable;

/**
 * Publishes new weather data (a WeatherModel for today) to the weather widgets and top bar
 * buttons that registered as observers.
 */
public class WeatherObserver extends Observable {

	/**
	 * Created when the class loads, so getInstance needs no lock.
	 */
	private static final WeatherObserver instance = new WeatherObserver();

	private WeatherObserver() {
	}

	public static WeatherObserver getInstance() {
		return instance;
	}

	/**
	 * Marks the data as changed first, so every observer is told each time.
	 */
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		// Observers run on the caller's thread, one after another, before this returns.
		super.notifyObservers(data);
	}
}
