package com.ralsadex.rsapps.cryp;

import java.util.regex.Pattern;

/**
 * The password rule of registration and password change, as the screens word it: "[A-z][0-9] Min 8
 * Character", that is at least 8 characters holding at least one letter and one digit.
 */
public class PasswordValidator {
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$");

	public boolean validate(String password) {
		return PASSWORD.matcher(password).matches();
	}
}
