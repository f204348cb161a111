/*
 * An activity of this package that inherits all its behavior from WebShareActivity.
 */
package com.zb.sph.zaobaochina;

import com.selsadex.zb.activities.WebShareActivity;

public class WebViewActivity extends WebShareActivity {

}
