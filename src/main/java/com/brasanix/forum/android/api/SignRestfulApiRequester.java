/*
 * Posts an empty parameter map to the "attendance/attendance.do" path and returns the response
 * string from doPostRequest as is.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import java.util.HashMap;

public class SignRestfulApiRequester extends BaseRestfulApiRequester
{
  public static String getSignIn(Context context)
  {
    String url = "attendance/attendance.do";
    HashMap<String, String> params = new HashMap<String, String>();
    return doPostRequest(url, params, context);
  }
}
