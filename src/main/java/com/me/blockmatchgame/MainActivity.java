/*
 * Hosts the libGDX game view with an AdMob banner along the bottom, and serves as the
 * ActionResolver the game was built with, so game code reaches Facebook sharing and Play Games
 * leaderboards and achievements through it. Activity lifecycle callbacks are passed on to the
 * Facebook UiLifecycleHelper, the Play Games GameHelper and the AdView. The result field records
 * which SDK started the last activity for result, and onActivityResult uses it to pick the helper
 * that gets the answer. Every Play Games call first checks isSignedIn and does nothing when signed
 * out.
 */
package com.me.blockmatchgame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends AndroidApplication implements ActionResolver, GameHelper.GameHelperListener{
	/**
	 * Set just after a launch call returns, because startActivityForResult does not block;
	 * onActivityResult reads it and puts it back to 0.
	 */
	private int result = 0;
	/**
	 * Marks which SDK launched the last activity-for-result, so onActivityResult sends the result
	 * to the matching helper; 0 means none is pending, and the Play Games helper, which opens its
	 * own sign-in screen, gets the result.
	 */
	private final int RESULT_GOOGLE = 1, RESULT_FACEBOOK = 2;
	/**
	 * Created in onCreate with no status callback; onSaveInstanceState, onPause, onResume,
	 * onDestroy and onActivityResult all pass their calls on to it.
	 */
	private UiLifecycleHelper uilifeHelper;
	/**
	 * Built in onCreate and paused, resumed and destroyed in step with the activity.
	 */
	private AdView adview;
    //google play
    GameHelper gamehelper;  
    /**
     * Shared request code for every leaderboard and achievement screen, since routing depends on
     * result rather than on the request code.
     */
    final int RC_UNUSED = 0;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		//facebook
		super.onCreate(savedInstanceState);
		// Built after super.onCreate and handed savedInstanceState, which the same helper filled
		// in onSaveInstanceState.
		uilifeHelper = new UiLifecycleHelper(this, null);
		uilifeHelper.onCreate(savedInstanceState);
		
        //google play
        gamehelper = new GameHelper(this,GameHelper.CLIENT_GAMES);
        // Turns on the helper's debug logging under the tag "GPGS".
        gamehelper.enableDebugLog(true, "GPGS");

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Tells the backend not to ask for an OpenGL ES 2.0 context.
		cfg.useGL20 = false; 
        //google play
		gamehelper.setup(this);

		// game view on top, ad banner at the bottom
		View gameview = initializeForView(new BlockMatchGame(this), cfg);
		// A RelativeLayout holds both the game view and the banner, so each can be pinned to an
		// edge.
		RelativeLayout layout = new RelativeLayout(this);
		
		// The game view fills the whole parent, so the banner is drawn over its lower strip rather
		// than shrinking it.
		RelativeLayout.LayoutParams gameparams = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.MATCH_PARENT
		);
		gameparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// Full width, but only as tall as the banner needs.
		RelativeLayout.LayoutParams adparams = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT
		);		
		adparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adview = new AdView(this);
		adview.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adview.setAdSize(AdSize.BANNER);
		// Children added later are drawn on top, so adding the ad second keeps it visible over the
		// game view.
		layout.addView(gameview, gameparams);
		layout.addView(adview, adparams);
		setContentView(layout);
		
		// A plain request with no targeting; loadAd fetches in the background and the banner shows
		// once an ad arrives.
		AdRequest adRequest = new AdRequest.Builder()
                .build();
		adview.loadAd(adRequest);
	}
	
	@Override
	protected void onStart() {
		// GameHelper.onStart is called on every start so the Play Games connection follows the
		// activity's visible lifetime.
		super.onStart();
        //google play
		gamehelper.onStart(this);
	}
	
	@Override
	protected void onStop() {
		// Paired with onStart so the helper drops its connection while the activity is hidden.
		super.onStop();
        //google play
		gamehelper.onStop();
	}
	
	//facebook
	private void publishFeedDialog(int score) { 
		// Passing true lets the SDK show the Facebook login screen; that login returns through
		// onActivityResult, which share routes to Facebook by setting result.
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// Only the OPENED state shows the feed dialog; every other state is ignored.
				if (state == SessionState.OPENED) {
		            feedDialog(score);
		        }
		    }
		});
		
	}
	
	private void feedDialog(int score) {
		Bundle params = new Bundle();
	    params.putString("name", "Block Crush");
	    params.putString("caption", "");
	    params.putString("description", "I get " + score + " score in Block Crush. Who can get higher than me?");
	    params.putString("link", "https://play.google.com/store/apps/details?id=com.me.blockmatchgame");
	    params.putString("picture", "https://images.example/pngs/blockcrush.png");
		
	    // Uses the session that publishFeedDialog opened; the listener only logs what happened.
	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(MainActivity.this,
	        		Session.getActiveSession(),
	            params))
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	            @Override
	            public void onComplete(Bundle values,
	                FacebookException error) {
	                if (error == null) {
	                    // When the story is posted, echo the success
	                    // and the post ID.
	                    final String postId = values.getString("post_id");
	                    if (postId != null) {
	                        Log.d("FeedDialog", "Posted story, id: "+postId);
	                    } else {
	                        // User clicked the Cancel button
	                        Log.d("FeedDialog", "Publish cancelled");
	                    }
	                } else if (error instanceof FacebookOperationCanceledException) {
	                    // User clicked the "x" button
	                    Log.d("FeedDialog", "Publish cancelled");
	                } else {
	                    // Generic, ex: network error
	                    Log.d("FeedDialog", "Error posting story");
	                }
	            }

	        })
	        .build();
	    feedDialog.show();
	}

	@Override
	public boolean getSignedInGPGS() {
        //google play
		return false;
	}

	@Override
	public void loginGPGS() {
	}
	
	@Override
	public void onSignInFailed() {
		
	}
	
	@Override
	public void onSignInSucceeded() {
		
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		
	}

	/**
	 * steelmode picks the steel leaderboard, otherwise the classic one; when signed out the score
	 * is dropped, not held for later.
	 */
	@Override
	public void submitScoreGPGS(boolean steelmode, int score) {
	    //google play
		if (gamehelper.isSignedIn()) {
			if (steelmode)
				Games.Leaderboards.submitScore(gamehelper.getApiClient(), this.getString(R.string.leaderboard_steel), score);
			else
				Games.Leaderboards.submitScore(gamehelper.getApiClient(), this.getString(R.string.leaderboard_classic), score);
		}
		
	}

	@Override
	public void checkAchievementGPGS(int score) {
	    //google play
		if (gamehelper.isSignedIn()) {
			
			// The three checks are independent, so one score can unlock more than one: 512 unlocks
			// both the 500-or-more achievement and the 128/256/512 one, while 123 unlocks only its
			// own.
			if (score >= 500)
				Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_you_rock));
			if (score == 123)
				Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_really));
			if (score == 128 || score == 256 || score == 512)
				Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_bits));
							
		}
		
	}

	@Override
	public void getLeaderboardGPGS() {
	    //google play
		if (gamehelper.isSignedIn()) {
			// Opens the Play Games leaderboard screen for the classic board; result is set after
			// the call and before the screen's answer arrives.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gamehelper.getApiClient(),  this.getString(R.string.leaderboard_classic)), RC_UNUSED);
			result = RESULT_GOOGLE;
		}
		
	}
	
	@Override
	public void getLeaderboard_steelGPGS() {
	    //google play
		if (gamehelper.isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gamehelper.getApiClient(), this.getString(R.string.leaderboard_steel)), RC_UNUSED);
			result = RESULT_GOOGLE;
		}
		
	}
	
	@Override
	public void getAchievementsGPGS() {
	    //google play
		if (gamehelper.isSignedIn()) {
			// Opens the Play Games achievement list.
			startActivityForResult(Games.Achievements.getAchievementsIntent(gamehelper.getApiClient()), RC_UNUSED);
			result = RESULT_GOOGLE;
		}
		
	}

	@Override
	public void share(int score) {
		//facebook
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(), 
        		FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
        	// Publish the post using the Share Dialog
        	FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(MainActivity.this)
    		.setLink("https://play.google.com/store/apps/details?id=com.me.blockmatchgame")
    		.setName("Block Crush")
    		.setCaption("")
    		.setDescription("I get " + score + " score in Block Crush. Who can get higher than me?")
    		.setPicture("https://images.example/pngs/blockcrush.png")
    		.build();
			// present() returns a pending call; tracking it lets uilifeHelper match the result
			// that comes back through onActivityResult.
			uilifeHelper.trackPendingDialogCall(shareDialog.present());
			result = RESULT_FACEBOOK;
		} else {
			// no native share dialog available, fall back to the web feed dialog
			publishFeedDialog(score);
			// Set in both branches, so whichever Facebook screen returns next is sent to the
			// Facebook handlers.
			result = RESULT_FACEBOOK;
		}
		
		
	}
	
    @Override 
    protected void onSaveInstanceState(Bundle outState) { 
        super.onSaveInstanceState(outState); 
        // Lets the helper save its tracked pending dialog call so it survives the activity being
        // recreated.
        uilifeHelper.onSaveInstanceState(outState); 
    } 
    
	@Override
	protected void onDestroy() {
		// The banner is torn down before the activity itself is destroyed.
		adview.destroy();
		super.onDestroy();
		uilifeHelper.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Ad refresh is paused before the activity pauses and resumed only after it has resumed.
		adview.pause();
		super.onPause();
        uilifeHelper.onPause(); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adview.resume();
        uilifeHelper.onResume(); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook gets the result only when it launched the last request; any other result goes
		// to the Play Games helper, whose sign-in screen leaves result at 0. result is then reset.
		if (result == RESULT_FACEBOOK) {
	        // Finishes any Facebook login started by openActiveSession in publishFeedDialog.
	        Session.getActiveSession().onActivityResult(this, requestCode,
	                resultCode, data);
	        // Resolves the pending share dialog call; both callbacks only log the outcome.
	        uilifeHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	            @Override
	            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	                Log.e("Activity", String.format("Error: %s", error.toString()));
	            }

	            @Override
	            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	                Log.i("Activity", "Success!");
	            }
	        });
			result = 0;
		}
		else {
	        // Covers the leaderboard and achievement screens and the helper's own sign-in screen.
	        gamehelper.onActivityResult(requestCode, resultCode, data);
			result = 0;
		}
	}

	@Override
	public void unlockTutorial() {
		//google play
		if (gamehelper.isSignedIn()) {
			// Each unlock method like this one unlocks a single fixed achievement, and only while
			// signed in.
			Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_in_the_beginning));
		}
	}
	
	@Override
	public void unlockAgain() {
		//google play
		if (gamehelper.isSignedIn()) {
			Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_again));
		}
		
	}
	
	@Override
	public void unlockNiceJob() {
		//google play
		if (gamehelper.isSignedIn()) {
			Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_nice_job));
		}
		
	}
	
	@Override
	public void achievementPlayTime() {
		//google play
		if (gamehelper.isSignedIn()) {
			// These three achievements take steps; each call adds one step to all of them.
			Games.Achievements.increment(gamehelper.getApiClient(), this.getString(R.string.achievement_graduation), 1);
			Games.Achievements.increment(gamehelper.getApiClient(), this.getString(R.string.achievement_master), 1);
			Games.Achievements.increment(gamehelper.getApiClient(), this.getString(R.string.achievement_expert), 1);
		}
		
	}
	
	@Override
	public void unlockEH() {
		//google play
		if (gamehelper.isSignedIn()) {
			Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_eh____));
		}
		
	}
	
	@Override
	public void unlockShare() {
		//google play
		if (gamehelper.isSignedIn()) {
			Games.Achievements.unlock(gamehelper.getApiClient(), this.getString(R.string.achievement_celebrity));
		}
		
	}
	
	@Override
	public void unlockTop(int score) {
		//google play
		if (gamehelper.isSignedIn()) {
			// Adds the whole score as steps, so a score of 40 moves this achievement forward by
			// 40.
			Games.Achievements.increment(gamehelper.getApiClient(), this.getString(R.string.achievement_king_of_the_world), score);
		}
		
	}
}
