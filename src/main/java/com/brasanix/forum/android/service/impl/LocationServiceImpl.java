/*
 * Holds only the Context it is built with and adds no other members.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.service.LocationService;

public class LocationServiceImpl implements LocationService {

    private Context context;

    public LocationServiceImpl(Context context) {
        this.context = context;
    }
}
