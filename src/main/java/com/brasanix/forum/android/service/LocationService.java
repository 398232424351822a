package com.brasanix.forum.android.service;

/**
 * The device's location for posts and nearby lists.
 */
public interface LocationService {
}
