/*
 * Shared base for encoders: it joins the password to an optional salt, and checks a password by
 * encoding it again and comparing the strings.
 */
package com.ralvotor.superflow.security.encoder;

public abstract class BasePasswordEncoder implements PasswordEncoder {
	protected static final String SEPERATOR = "$";
	private String salt;

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getSalt() {
		return salt;
	}

	protected boolean isEmptySalt() {
		return salt == null || "".equals(salt);
	}

	/**
	 * 将密码与盐混合
	 * 
	 * @param password
	 * @return 带有盐的密码
	 */
	protected String mergePasswordAndSalt(String password) {
		// With password "abc" and salt "xyz" the result is "abc$xyz"; a null password becomes "",
		// giving "$xyz"; a null or empty salt returns the password unchanged.
		if (password == null){
			password = "";
		}
		if (isEmptySalt()) {
			return password;
		} else {
			StringBuffer buffer = new StringBuffer(password);
			buffer.append(SEPERATOR);
			buffer.append(salt);

			return buffer.toString();
		}

	}

	public boolean isValidPassword(String encodedPassword, String password) {
		// Matches only when encoding again gives exactly the stored string.
		return encode(password).equals(encodedPassword);
	}

}
