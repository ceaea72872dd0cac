/*
 * Declares the platform services the game reaches through BlockMatchGame.actionresolver:
 * achievement unlocks, score sharing, and the methods ending in GPGS for sign-in, score
 * submission, leaderboards and achievement views.
 */
package com.me.blockmatchgame;

public interface ActionResolver {
    public void unlockTutorial();
    public void unlockTop(int score);
    public void unlockEH();
    public void unlockAgain();
    public void unlockNiceJob();
    public void unlockShare();
    public void achievementPlayTime();
    public void share(int score); 
    
    public boolean getSignedInGPGS();
    public void loginGPGS();
    public void submitScoreGPGS(boolean steel,int score);
    public void unlockAchievementGPGS(String achievementId);
    public void getLeaderboardGPGS();
    public void getLeaderboard_steelGPGS();
    /**
     * The menu's achievement button calls this directly.
     */
    public void getAchievementsGPGS();
    public void checkAchievementGPGS(int score);

}
