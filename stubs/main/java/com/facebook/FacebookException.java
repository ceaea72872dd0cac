// Stand-in for the Facebook SDK 3 (a sign-in and sharing service that can't be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
