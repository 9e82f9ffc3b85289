// Stand-in for the JSON reader of the gson copy bundled in JPush, with only what the stray
// com.google.gson.jpush.c.b_2 uses.
package com.google.gson.jpush.c;

public class a_2 {

	int i;

	static int access$4000(a_2 reader) {
		return reader.i;
	}

	static int access$4100(a_2 reader) {
		return 0;
	}

	public Object f() {
		return null;
	}

	public int u() {
		return 0;
	}

	public String q() {
		return "";
	}
}
