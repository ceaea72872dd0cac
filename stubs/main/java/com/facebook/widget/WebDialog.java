// Stand-in for the Facebook SDK 3 web feed dialog: an Android dialog that shows the feed's name
// and description, and tells its listener when it is closed (nothing is posted from here).
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public final Bundle params;

	WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
		super(context);
		this.params = params;
		setTitle(params.getString("name"));
		TextView text = new TextView(context);
		text.setText(params.getString("name") + "\n" + params.getString("description"));
		setContentView(text);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onComplete(null, new FacebookOperationCanceledException("feed dialog closed"));
				}
			}
		});
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/**
		 * The session argument is ignored in this stub, whereas the SDK's builder takes its app id
		 * and access token from it.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}
}
