/*
 * Encodes only by appending the salt, so stored values keep the raw password text.
 */
package com.ralvotor.superflow.security.encoder;

public class PlaintextPasswordEncoder extends BasePasswordEncoder {
    public String encode(String rawPass) {
            return mergePasswordAndSalt( rawPass);
    }
}
