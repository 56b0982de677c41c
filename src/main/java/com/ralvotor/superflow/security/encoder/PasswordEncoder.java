/*
 * Contract: encode a raw password, and test a raw password against an encoded one.
 */
package com.ralvotor.superflow.security.encoder;

public interface PasswordEncoder  {
    String encode( String rawPass);
    boolean isValidPassword(String encPass, String rawPass);
}
