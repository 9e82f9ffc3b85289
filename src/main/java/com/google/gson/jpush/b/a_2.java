package com.google.gson.jpush.b;

import com.google.gson.jpush.a.b_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class a_2 {
    final Class a;
    final int c;
    final Type b;

    private static final String z;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 93;
                break;
            case 1:
                key = 97;
                break;
            case 2:
                key = 44;
                break;
            case 3:
                key = 72;
                break;
            default:
                key = 52;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        z = new String(chars).intern();
    }

    protected a_2() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException(z);
        }

        this.b = b_2.a(((ParameterizedType) superClass).getActualTypeArguments()[0]);
        this.a = b_2.b(b);
        this.c = b.hashCode();
    }

    private a_2(Type type) {
        this.b = b_2.a((Type) com.google.gson.jpush.a.a_2.a(type));
        this.a = b_2.b(this.b);
        this.c = this.b.hashCode();
    }

    public static a_2 a(Class type) {
        return new a_2(type);
    }

    public static a_2 a(Type type) {
        return new a_2(type);
    }

    public final Class a() {
        return a;
    }

    public final Type b() {
        return b;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof a_2
                && b_2.a(b, ((a_2) other).b);
    }

    @Override
    public final int hashCode() {
        return c;
    }

    @Override
    public final String toString() {
        return b_2.c(b);
    }
}
