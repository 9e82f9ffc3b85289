// Stand-in for the null check of the gson copy bundled in JPush, which the stray
// com.google.gson.jpush.b.a_2 needs.
package com.google.gson.jpush.a;

public final class a_2 {

	public static <T> T a(T object) {
		return java.util.Objects.requireNonNull(object);
	}
}
