/*
 * Asks the server for the current user's permissions by posting to the "user/permission.do" path
 * under the base domain URL. That URL is read from the "mc_forum_base_request_domain_url" string
 * resource.
 */
package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

public class PermRestfulApiRequester extends BaseRestfulApiRequester
{
  public static String getPerm(Context context)
  {
    String url = new StringBuilder(
      String.valueOf(
      MCResource.getInstance(context)
      .getString("mc_forum_base_request_domain_url")))
      .append("user/permission.do").toString();
    HashMap<String, String> params = new HashMap<String, String>();
    // These two timeout values go in only as ordinary entries of the parameter map handed to
    // doPostRequest.
    params.put("connection_timeout", "1000");
    params.put("socket_timeout", "2000");
    return doPostRequest(url, params, context);
  }
}
