// Stand-in for the tree reader of the gson copy bundled in JPush, which the stray
// com.google.gson.jpush.c.b_2 checks for.
package com.google.gson.jpush.a.a;

public class h extends com.google.gson.jpush.c.a_2 {

	public void o() {
	}
}
