// Stand-in for the cocos2d-x engine's activity. The engine and its renderer are not here, so this
// is a plain Activity that hhlife extends.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
