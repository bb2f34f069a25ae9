/*
 * Plain JUnit checks of the password rule (at least 8 characters, with both a letter and a digit),
 * the e-mail format check, and the MD5 helper's lower-case hex output.
 */
package com.ralsadex.rsapps.cryp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The credential rules registration, login and password change rest on. */
public class ValidatorTest {

	@Test
	public void credentialRules() {
		PasswordValidator password = new PasswordValidator();
		assertTrue(password.validate("rahasia12"));
		assertTrue(password.validate("12345abc"));
		// Eight characters with letters and digits pass, while seven fail even with both kinds
		// present.
		assertFalse("7 characters", password.validate("abc1234"));
		assertFalse("no digit", password.validate("rahasiaku"));
		assertFalse("no letter", password.validate("12345678"));

		EmailValidator email = new EmailValidator();
		assertTrue(email.isEmailValid("budi.santoso@example.co.id"));
		assertFalse(email.isEmailValid("budi.santoso"));
		assertFalse(email.isEmailValid("budi@"));
		assertFalse(email.isEmailValid(""));

		// The server keeps passwords as lower-case hex MD5.
		assertEquals("5f933566e6a228758725650790720349", md5.md5("password"));
	}
}
