/*
 * Implements u's method a for two kinds of input: an h delegates to its own o(), and anything else
 * has the int in its field i rewritten. A zero in i first makes access$4000 supply a value. Codes
 * 12, 13 and 14 map to 8, 9 and 10, and any other code raises IllegalStateException with context
 * from f(), access$4100, u() and q(). The static block builds the four message fragments in z.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

import java.io.IOException;

final class b_2 extends u {

    private static final String[] z;

    static {
        // Each string is decoded in place by XORing every character with one of five keys picked
        // by index modulo 5, then interned into the matching slot of z.
        String[] encoded = {"", "", "", ""};
        z = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 89;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            z[n] = new String(chars).intern();
        }
    }

    @Override
    public final void a(a_2 in) throws IOException {
        if (in instanceof h) {
            h parser = (h) in;
            parser.o();
        } else {
            // Zero in i means no value is held yet, so access$4000 is asked for one before
            // mapping. Example: i is 0 and access$4000 returns 13, so i ends as 9.
            int peeked = in.i;
            // The initial 8 is overwritten on every path that reaches the store below.
            int promoted = 8;
            if (peeked == 0) {
                peeked = a_2.access$4000(in);
            }

            if (peeked == 13) {
                promoted = 9;
            } else if (peeked == 12) {
                promoted = 8;
            } else {
                if (peeked != 14) {
                    // The message interleaves the four z fragments with the values of f(),
                    // access$4100, u() and q().
                    throw new IllegalStateException(z[3] + in.f()
                            + z[0] + a_2.access$4100(in)
                            + z[2] + in.u()
                            + z[1] + in.q());
                }

                promoted = 10;
            }

            // Writing back means later reads of i see the mapped value instead of the original
            // code.
            in.i = promoted;
        }

    }
}
