// Stand-in for the Facebook SDK 3: the error a dialog reports when the user closes it.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
