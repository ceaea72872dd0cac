// Stand-in for the Facebook SDK 3: the state a session reports once it is open.
package com.facebook;

public enum SessionState {
	OPENED
}
