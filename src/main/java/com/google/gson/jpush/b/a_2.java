/*
 * Wraps a java.lang.reflect.Type in canonical form, together with its raw Class and a hash
 * computed once. The static factories build one from an explicit Class or Type. The protected
 * constructor instead reads the first type argument of the runtime class's generic superclass.
 * Equality and toString both delegate to $Gson$Types on the canonical type.
 */
package com.google.gson.jpush.b;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class a_2 {
    final Class rawType;
    final int hashCode;
    final Type type;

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
        // A plain Class superclass means no type argument was supplied, so there is nothing to
        // read at index 0 and construction is refused.
        if (superClass instanceof Class) {
            throw new RuntimeException(z);
        }

        this.type = $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
        this.rawType = $Gson$Types.getRawType(type);
        this.hashCode = type.hashCode();
    }

    private a_2(Type type) {
        // Null is rejected before canonicalizing. The raw class and the hash below come from the
        // canonical form rather than from the argument as given.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    public static a_2 a(Class type) {
        return new a_2(type);
    }

    public static a_2 a(Type type) {
        return new a_2(type);
    }

    public final Class a() {
        return rawType;
    }

    public final Type b() {
        return type;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the canonical types structurally through $Gson$Types.equals rather than by
        // reference, which is why the cached hash must come from that same canonical type.
        return other instanceof a_2
                && $Gson$Types.equals(type, ((a_2) other).type);
    }

    @Override
    public final int hashCode() {
        // Returns the value cached at construction; type is final, so the hash cannot go stale.
        return hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
