// Stand-in for the base class of the stray com.google.gson.jpush.c.b_2 (from the gson copy bundled
// in JPush).
package com.google.gson.jpush.a;

public abstract class u {

	public abstract void a(com.google.gson.jpush.c.a_2 in) throws java.io.IOException;
}
