package com.ralsadex.rsapps.cryp;

import android.util.Patterns;

/**
 * E-mail format check of the login and registration forms (Android's e-mail address pattern).
 */
public class EmailValidator {

	public boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
