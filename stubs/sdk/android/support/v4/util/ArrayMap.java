// Stand-in for the support library's android.support.v4.util.ArrayMap (support-v4 r7 lacks it):
// the code only puts, gets and hands it on as a Map.
package android.support.v4.util;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
}
