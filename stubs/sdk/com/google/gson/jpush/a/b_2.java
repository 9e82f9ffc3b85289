// Stand-in for the type helpers of the gson copy bundled in JPush, which the stray
// com.google.gson.jpush.b.a_2 needs; hands on to gson's $Gson$Types.
package com.google.gson.jpush.a;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class b_2 {

	public static Type a(Type type) {
		return $Gson$Types.canonicalize(type);
	}

	public static Class<?> b(Type type) {
		return $Gson$Types.getRawType(type);
	}

	public static boolean a(Type a, Type b) {
		return $Gson$Types.equals(a, b);
	}

	public static String c(Type type) {
		return $Gson$Types.typeToString(type);
	}
}
