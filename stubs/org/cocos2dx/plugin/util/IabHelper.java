// Stand-in for Cocos2d-x's IabHelper: AppActivity only declares a field of this type.
package org.cocos2dx.plugin.util;

public class IabHelper {
}
