/*
 * Stand-in for com.thtf.ezone.security.adaptor.ezframework.UserAdaptor, the signed-in user's adaptor of an
 * outside security framework that is not served here. The JSPs that Htm2Jsp writes only import the type
 * and pass null to ParseForm.getRight, so the stand-in holds nothing but the type.
 */
package com.thtf.ezone.security.adaptor.ezframework;

public class UserAdaptor {
}
