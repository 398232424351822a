/*
 * Fills a weather view from a WeatherModel and keeps it current. setWeatherDataAndAction draws the
 * given data and makes the view open WeatherActivity when clicked. It also registers an Observer
 * with the WeatherObserver singleton that redraws the view whenever a WeatherModel is broadcast.
 * OBSERVERS links each view to its one registered observer so later calls can replace it.
 */
package com.pelmevex.widget.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.utils.MCWeatherUtil;
import com.pelmevex.weather.activity.WeatherActivity;
import com.pelmevex.weather.activity.helper.WeatherObserver;
import com.brasanix.forum.android.util.MCResource;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.WeakHashMap;

public class WeatherWidgetHelper {
    
    /**
     * Weak keys keep the map from holding views alive. The observer stored as the value reaches
     * the view only through a WeakReference, so the key can still be collected.
     */
    private static final Map<View, Observer> OBSERVERS = new WeakHashMap<View, Observer>();
    
    /**
     * qs is passed unchanged to WeatherActivity as the "weatherQs" intent extra.
     */
    public static void setWeatherDataAndAction(final View parent, WeatherModel weatherModel, final int qs) {
        
        final Context context = parent.getContext();
        
        setWeatherData(parent, weatherModel);
        
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeatherActivity.class);
                intent.putExtra("weatherQs", qs);
                context.startActivity(intent);
            }
        });
        
        // One observer per view; it holds parent weakly and removes itself once parent is gone.
        final WeakReference<View> parentRef = new WeakReference<View>(parent);
        // Removing the earlier observer for the same view keeps repeated calls from stacking
        // several observers that all redraw it.
        Observer old = OBSERVERS.remove(parent);
        if (old != null) {
            WeatherObserver.getInstance().deleteObserver(old);
        }
        Observer observer = new Observer() {
            
            @Override
            public void update(Observable observable, Object data) {
                View view = parentRef.get();
                // Once the view has been collected, the observer unregisters itself at the next
                // notification instead of staying in the observable.
                if (view == null) {
                    observable.deleteObserver(this);
                    return;
                }
                // Notifications whose data is not a WeatherModel are ignored and leave the view
                // unchanged.
                if (data instanceof WeatherModel) {
                    WeatherModel weatherModel = (WeatherModel) data;
                    setWeatherData(view, weatherModel);
                }
            }
        };
        OBSERVERS.put(parent, observer);
        WeatherObserver.getInstance().addObserver(observer);
    }
    
    /**
     * Finds the three child views by resource name through MCResource. The view named
     * "weather_date_text" receives the city, not a date.
     */
    public static void setWeatherData(View parent, WeatherModel weatherModel){
        
        Context context = parent.getContext();
        MCResource res = MCResource.getInstance(context);
        TextView dateText = (TextView) parent.findViewById(res.getViewId("weather_date_text"));
        TextView tempText = (TextView) parent.findViewById(res.getViewId("weather_temp_text"));
        ImageView weatherImg = (ImageView) parent.findViewById(res.getViewId("weather_img"));
        
        // A null model is replaced by a new one with pic info 0, so the icon lookup and the text
        // setters still get a model.
        if(weatherModel == null){
            weatherModel = new WeatherModel();
            weatherModel.setPicInfo(0);
        }
        
        dateText.setText(weatherModel.getCity());
        tempText.setText(weatherModel.getTemperature());
        
        weatherImg.setBackgroundResource(MCWeatherUtil.getInstance(context).getWeatherIcon(weatherModel.getPicInfo()));
        
        parent.postInvalidate();
    }

}
