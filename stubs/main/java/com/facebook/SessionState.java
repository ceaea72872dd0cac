// Stand-in for the Facebook SDK 3: the states a session passes through.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED
}
