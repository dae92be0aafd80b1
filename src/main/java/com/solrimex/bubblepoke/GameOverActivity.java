package com.solrimex.bubblepoke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;

/**
 * Shows the finished round using ScoreThisRound, gameMode and Level as GameActivity stored them.
 */
public class GameOverActivity extends Activity {

    Button btnPlayAgain, btnBackToSplash, btnNextLevel;
	TextView tvScore, tvWonOrLost;
	SharedPreferences data;
	SharedPreferences.Editor editor;
	int scoreThisRound;
	String gameMode;
	private Chartboost cb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
	    data = getSharedPreferences("BubbleBreakSOLRIMEX", MODE_PRIVATE);
	    editor = data.edit();
	    gameMode = data.getString("gameMode", "Classic");
	    scoreThisRound = data.getInt("ScoreThisRound", 0);
	    // Classic, Modern and Tablimit get the score screen and a high score check. Any other mode
	    // gets the won or lost screen.
	    if("Classic".equals(gameMode) || "Modern".equals(gameMode) || "Tablimit".equals(gameMode)){
	    	setContentView(R.layout.activity_gameover);
	    	
			tvScore = (TextView) findViewById(R.id.textViewGAMEOVER_SCORE);
			tvScore.setText(String.valueOf(scoreThisRound));
			
			btnBackToSplash = (Button) findViewById(R.id.buttonGAMEOVER_backtomenue);
			btnBackToSplash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = null;
					try {
						i = new Intent("com.solrimex.bubblepoke.SPLASH");
						startActivity(i);
					}finally {
			            finish();
			        }
				}
			});
			
			btnPlayAgain = (Button) findViewById(R.id.buttonGAMEOVER_playagain);
			btnPlayAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = null;
					try {
						i = new Intent("com.solrimex.bubblepoke.GAME");
						startActivity(i);
					}finally {
			            finish();
			        }
				}
			});
						
			//check if highscore was beaten
			setNewHighscore();
	    }else{
	    	setContentView(R.layout.activity_gameover_levels);
	    	
			tvWonOrLost = (TextView) findViewById(R.id.textViewGAMEOVER_LEVELS);
			btnNextLevel = (Button) findViewById(R.id.buttonGAMEOVER_nextLevel);
			btnBackToSplash = (Button) findViewById(R.id.buttonGAMEOVER_backtomenue);
			btnPlayAgain = (Button) findViewById(R.id.buttonGAMEOVER_playagain);
			
			// This defaults to 0, unlike GameActivity's 1; with no stored level the goal is 6500.
			int level = data.getInt("Level", 0);
			
			// Meeting the goal exactly counts as a win; level 3 needs 8750.
			if (scoreThisRound >=  getScoreGoal(level)){ // user won this level
				tvWonOrLost.setBackgroundResource(R.drawable.title_youwon);
				
				int currentLevel = data.getInt("Level", 0);
				int highestUnlockedLevel = data.getInt("HighestUnlockedLevel", 1);
				int nextHighestUnlockedLevel = highestUnlockedLevel + 1;
				
				// Only winning the highest unlocked level unlocks one more. Replaying an earlier
				// level changes nothing.
				if(currentLevel == highestUnlockedLevel){// automatically set the next level to a highest unlocked level					
					editor.putInt("HighestUnlockedLevel", nextHighestUnlockedLevel);
					editor.apply();	
				}
				
			}else{ // user lost this level, maybe try again with playAgain-Button
				tvWonOrLost.setBackgroundResource(R.drawable.title_youlost);

				// After a loss only play again and back to menu remain.
				btnNextLevel.setEnabled(false);
				btnNextLevel.setVisibility(View.GONE);
			}
			btnBackToSplash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = null;
					try {
						i = new Intent("com.solrimex.bubblepoke.SPLASH");
						startActivity(i);
					}finally {
			            finish();
			        }
				}
			});
			btnNextLevel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int currentLevel = data.getInt("Level", 0);
					int nextLevel = currentLevel + 1;
					
					// Level must be stored before GAME starts, because GameActivity reads it in
					// onCreate.
					editor.putInt("Level", nextLevel);
					editor.apply();	
					
					Intent i = null;
					try {
						i = new Intent("com.solrimex.bubblepoke.GAME");
						startActivity(i);
					}finally {
			            finish();
			        }
				}
			});
			btnPlayAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = null;
					try {
						i = new Intent("com.solrimex.bubblepoke.GAME");
						startActivity(i);
					}finally {
			            finish();
			        }
				}
			});
	    }
		
	    //init Chartboost
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature =  "YOUR_CHARTBOOST_APP_SIGNATURE";
		cb = Chartboost.sharedChartboost();
        cb.onCreate(this, appId, appSignature, null);
	}

	
	/**
	 * Back only closes a showing Chartboost view. super.onBackPressed is never called, so back
	 * never leaves this screen.
	 */
	@Override
    public void onBackPressed() {
		//check if advertisment is showing
        if (cb.onBackPressed()) {
            // If a Chartboost view exists, close it and return
        	// and Don´t call the superclass !
        }
    }
	
	@Override
    protected void onStart() {
            super.onStart();
            // Call the Chartboost onStart: method
            cb.onStart(this);
            
            //start showing advertisment
            cb.showInterstitial(); 
    }
	
	@Override
    protected void onStop() {
            super.onStop();
            // Call the Chartboost onStop: method
            cb.onStop(this);
    }
	
	@Override
    protected void onDestroy() {
            // Call the Chartboost onDestroy: method
            cb.onDestroy(this);
            // Chartboost is torn down before the activity itself.
            super.onDestroy();
            }
	
	/**
	 * Each mode has its own key. Only a strictly higher score replaces it, so ties keep the old
	 * value.
	 */
	private void setNewHighscore(){
		int scoreThisRound = data.getInt("ScoreThisRound", 0);
		int currentHighscore;
		
		if("Classic".equals(gameMode)){
		    currentHighscore = data.getInt("Highscore_Classic", 0);
		    if (scoreThisRound > currentHighscore){
	            editor.putInt("Highscore_Classic", scoreThisRound);
				editor.apply();	
			}
		}else if("Modern".equals(gameMode)){
		    currentHighscore = data.getInt("Highscore_Modern", 0);
		    
		    if (scoreThisRound > currentHighscore){
	            editor.putInt("Highscore_Modern", scoreThisRound);
				editor.apply();	
			}
		}else if("Tablimit".equals(gameMode)){
		    currentHighscore = data.getInt("Highscore_Tablimit", 0);
		    if (scoreThisRound > currentHighscore){
	            editor.putInt("Highscore_Tablimit", scoreThisRound);
				editor.apply();	
		    }
		}
		
	}
	
	/* to get the scoregoal per level according to the rules
	 * up to 70 the scoregoal increases by 750 points per level
	 * from 71-130 the level goal increases by 250 points per level
	 * from 131-160 the level goal increases by 150 points per level
	 * from 161-280 the level goal increases by 350 points per level
	 * beyond 280 the level goal increases by 350 points per level
	 */
	private int getScoreGoal(int level){
		// This must match GameActivity.getScoreGoal, or the level start dialog and the win check
		// will disagree.
		int scoreGoal;
		if(level <= 70){	// up to 70 the scoregoal increases by 750 points per level
			scoreGoal = 6500 + level*750;
			
		}else if(level > 70 && level <= 130){ //  from 71-130 the level goal increases by 250 points per level
			scoreGoal = 4500 + level*250;
			
		}else if(level > 130 && level <= 160){ // from 131-160 the level goal increases by 150 points per level
			scoreGoal = 4500 + level*150;
			
		}else if(level > 160 && level <= 280){ // from 161-280 the level goal increases by 350 points per level
			scoreGoal = 6500 + level*350;
			
		}else{ // beyond 280 the level goal increases by 350 points per level
			scoreGoal = 6500 + level*350;
			
			
		}
		return scoreGoal;
		
	}
	
}
