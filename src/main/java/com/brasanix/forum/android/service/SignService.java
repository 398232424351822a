/*
 * Declares a single sign-in call whose outcome comes back as a string.
 */
package com.brasanix.forum.android.service;

public interface SignService {

    public String getSignIn();
}
