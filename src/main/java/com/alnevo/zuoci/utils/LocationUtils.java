package com.alnevo.zuoci.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the city the phone is in: the last known location (or the first fix from the network or
 * GPS provider) is turned into a city name by Geocoder, kept in Prefs under "city" and handed to
 * the callback. Without a location permission or an enabled provider nothing happens.
 */
public class LocationUtils {

    public static final String CITY_KEY = "city";

    public interface OnCityFoundListener {
        void onCityFound(String city);
    }

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnCityFoundListener mListener;
    private LocationListener mLocationListener;

    public LocationUtils(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts the look-up; listener may be null when only the Prefs value is wanted.
     */
    public void initialize(OnCityFoundListener listener) {
        mListener = listener;
        if (mLocationManager == null || !hasPermission()) {
            return;
        }
        String provider = getProvider();
        if (provider == null) {
            return;
        }
        Location last = mLocationManager.getLastKnownLocation(provider);
        if (last != null) {
            findCity(last);
            return;
        }
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // One fix is enough for a city.
                stopUpdates();
                findCity(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
    }

    /**
     * Stops listening; a look-up still running no longer reaches the listener.
     */
    public void remove() {
        mListener = null;
        stopUpdates();
    }

    private void stopUpdates() {
        if (mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationListener = null;
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private String getProvider() {
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * Geocoder may go to the network, so it runs off the main thread; the result comes back on it.
     */
    private void findCity(Location location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            String city = null;
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    if (TextUtils.isEmpty(city)) {
                        city = address.getAdminArea();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(city)) {
                final String found = city;
                mMainHandler.post(() -> onCityFound(found));
            }
        }).start();
    }

    private void onCityFound(String city) {
        Prefs.putString(CITY_KEY, city);
        if (mListener != null) {
            mListener.onCityFound(city);
        }
    }
}
