/*
 * Subclass of UserHomeFragmentActivity that adds no members of its own.
 */
package com.pelmevex.personal.activity;

import com.brasanix.base.person.activity.UserHomeFragmentActivity;

public class AutogenUserHomeFragmentActivity extends UserHomeFragmentActivity {

}
