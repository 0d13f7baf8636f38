// Stand-in for xUtils 2's BitmapUtils, which no registry serves here: the project only names the type.
package com.lidroid.xutils;

public class BitmapUtils {
}
