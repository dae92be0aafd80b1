package com.solrimex.bubblepoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;

/**
 * Hosts the GameView, loads the hit sounds, shows the level start and pause dialogs, and stores
 * the round's score on game over.
 */
public class GameActivity extends Activity implements View.OnClickListener, DialogInterface.OnDismissListener {
	
	GameView gameView;
	Dialog levelInformationDialog;
	Dialog pauseDialog;
	boolean gamePaused; // shows if the game is paused or not
						// because of onPause and dialogs
	Button btnResume, btnExit;
	int level;
	int hit1, hit2, hit3, hit4, hit5, hit6, hit7; 	// id of the sounds for the loop
	String levelString;
	String gameMode;
	
	/**
	 * Cleared on the first onPause, so onResume can tell a return from the initial start.
	 */
	boolean firstStart = true;
	
	SoundPool soundplayer;
	
    SharedPreferences data;
    SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameView = new GameView(this);
		
		setContentView(gameView);
		
	    // load all sounds
        soundplayer = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        hit1 = soundplayer.load(this, R.raw.hit1, 1);
        hit2 = soundplayer.load(this, R.raw.hit2, 1);
        hit3 = soundplayer.load(this, R.raw.hit3, 1);
        hit4 = soundplayer.load(this, R.raw.hit4, 1);
        hit5 = soundplayer.load(this, R.raw.hit5, 1);
        hit6 = soundplayer.load(this, R.raw.hit6, 1);
        hit7 = soundplayer.load(this, R.raw.hit7, 1);
		  
		pauseDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		pauseDialog.setContentView(R.layout.dialog_pause);
		// Every dismissal goes through dialogState, which resumes the game because gamePaused is
		// true while this dialog shows.
		pauseDialog.setOnDismissListener(this);
		
		// get the btnResume
		btnResume = (Button) pauseDialog.findViewById(R.id.buttonPAUSEDIALOG_Resume);
		btnResume.setOnClickListener(this);
		
		// get the btnExit
		btnExit = (Button) pauseDialog.findViewById(R.id.buttonPAUSEDIALOG_Exit);
		btnExit.setOnClickListener(this);
		
		// initialize the level start dialog
		levelInformationDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		levelInformationDialog.setContentView(R.layout.dialog_levelstart);
		

	    // GameOverActivity reads ScoreThisRound, Level and gameMode from the same preference file
	    // name.
	    data = getSharedPreferences("BubbleBreakSOLRIMEX", MODE_PRIVATE);
	    editor = data.edit();
	    
		gameMode = data.getString("gameMode", "Classic");
		level = data.getInt("Level", 1);
		levelString = String.valueOf(level);
		
		TextView tvLevel = (TextView) levelInformationDialog.findViewById(R.id.textViewDIALOG_LEVELSTART_TITLE);
		tvLevel.setText("Level " + levelString);
		
		TextView tvLevelInformation = (TextView) levelInformationDialog.findViewById(R.id.textViewDIALOG_LEVELSTART_Information);
		int scoreGoal = getScoreGoal(level);
		tvLevelInformation.setText("Score: " + String.valueOf(scoreGoal)); 
		// Built up line by line; level 5 shows "Score: 10250", "Tablimit: 10", "Colors: 4".
		tvLevelInformation.setText(tvLevelInformation.getText() + "\nTablimit: " +  getTablimit(level)); 
		tvLevelInformation.setText(tvLevelInformation.getText() + "\nColors: " +  String.valueOf(getNumOfColors(level)));
		
		Button btnExitlevelInformationDialog = (Button) levelInformationDialog.findViewById(R.id.buttonDIALOG_LEVELSTART_START);
		btnExitlevelInformationDialog.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				levelInformationDialog.dismiss();
				showAdvertisment();
			}
		});
					
		//check for levels for show levelStartDialog
		if ("Level".equals(gameMode))
			levelInformationDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonPAUSEDIALOG_Resume : pauseDialog.dismiss(); break;
			case R.id.buttonPAUSEDIALOG_Exit : {
				 // Classic and Modern end as "arcarde", every other mode as "levels". Both paths
				 // of gameOver store the score and open the same screen.
				 if("Classic".equals(gameMode) || "Modern".equals(gameMode)){
					  gameOver("arcarde");
				}else{
						gameOver("levels");
				}
						

			} break;
		}
	}
	
	@Override
	public void onBackPressed() {
		dialogState();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialogState();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The thread pauses on every onPause. Clearing firstStart makes the next onResume show the
		// pause dialog.
		gameView.pauseThread();
		firstStart = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// when coming back to this activity, show the pause dialog
		if (!firstStart){
			gamePaused = true;
			pauseDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundplayer.release();
	}
		
	public synchronized void showAdvertisment(){
		Chartboost.sharedChartboost().showInterstitial();
	}
	
	// Tells us if the game is paused or not. -> a dialog is showing or the thread is going
	public void dialogState(){
		// Toggles between paused and running. hide() does not fire the dismiss listener, so this
		// does not call itself again.
		if(!gamePaused){
			// set game to paused
			gamePaused = true;
			//stop the gameThread
			gameView.pauseThread();
			// show pauseDialog
			pauseDialog.show();
		}else{
			//hide pauseDialog
			pauseDialog.hide();
			// set game to unpaused
			gamePaused = false;
			// start thread again
			gameView.resumeThread();
		}
	}
	
	/**
	 * ScoreThisRound must be written before GAMEOVER starts, since that screen reads it in
	 * onCreate. apply updates the in-memory values at once. finish runs even if startActivity
	 * throws.
	 */
	public void gameOver(String mode){
		// the player has finished the game
		// they are different gamemodes
		if ("arcarde".equals(mode)){
			editor.putInt("ScoreThisRound", gameView.score);
			editor.apply();
			
			Intent i = null;
			try {
				i = new Intent("com.solrimex.bubblepoke.GAMEOVER");
				startActivity(i);
			}finally {
	            finish();
	        }
		}else{
			editor.putInt("ScoreThisRound", gameView.score);
			editor.apply();
			
			Intent i = null;
			try {
				i = new Intent("com.solrimex.bubblepoke.GAMEOVER");
				startActivity(i);
			}finally {
	            finish();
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
		// The goal drops where a range starts: level 1 needs 7250, 70 needs 59000, 71 needs 22250,
		// 131 needs 24150 and 161 needs 62850. Level 0 gives 6500.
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
	
	// returns the tab limit of a level as text
	private String getTablimit(int level){
		// Only multiples of 5 have a limit; level 7 gives "None". Multiples from 115 upward all
		// give "90".
		String tablimit = "None";
		
		//every 5. level is a tablimit level
		if (level % 5 == 0){
			if(level == 5){
				tablimit = "10";
			
			}else if(level == 10 || level == 15 || level == 20){
					tablimit = "25";
						
			}else if(level == 25){
				tablimit = "45";
			
			}else if(level == 30 || level == 35){
				tablimit = "60";
			
			}else if(level == 40 || level == 45){
				tablimit = "75";
				
				
			}else if(level == 50 || level == 55){
				tablimit = "100";
				
			}else if(level == 60 || level == 65){
				tablimit = "110";
				
			}else if(level == 70){
				tablimit = "120";
				
			}else if(level == 75 || level == 80){
				tablimit = "35";
				
			}else if(level == 85){
				tablimit = "40";
				
			}else if(level == 90){
				tablimit = "45";
				
			}else if(level == 95 || level == 100){
				tablimit = "50";
				
				
			}else if(level == 105 || level == 110){
				tablimit = "60";
			}else{
				tablimit = "90";
			}
		}
		return tablimit;
	}
	
	/**
	 * Levels up to 70 give 4 colors, 71 to 130 give 5, 131 to 160 give 6, and above 160 give 4
	 * again.
	 */
	private int getNumOfColors(int level){ //levels are starting with 1
		int colors = 0;
		
		if(level <= 160){
			if(level <= 70){
				colors = 4;
				
			}else if(level > 70 && level <= 130){
				colors = 5;
				
			}else{
				colors = 6;
				
			}
		}else{ 
			colors = 4;
		}
		return colors;
	}
	
	/**
	 * The volume follows the music stream: 7 of 15 plays at about 0.47. Ids 1 to 6 pick hit1 to
	 * hit6, and any other id plays hit7, once at normal rate.
	 */
	public void playSound(int id){	
	    // audio manager audio settings for adjusting the volume
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		
	    //get maximum/current volume
	    	float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    	float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    	float volume = actualVolume / maxVolume;
	    	switch(id){
	    		case 1 : {
	    			soundplayer.play(hit1, volume, volume, 1, 0, 1f);
	    		}; break;
	    		case 2 : {
	    			soundplayer.play(hit2, volume, volume, 1, 0, 1f);
	    		}; break;
	    		case 3: {
	    			soundplayer.play(hit3, volume, volume, 1, 0, 1f);
	    		}; break;
	    		case 4 : {
	    			soundplayer.play(hit4, volume, volume, 1, 0, 1f);
	    		}; break;
	    		case 5 : {
	    			soundplayer.play(hit5, volume, volume, 1, 0, 1f);
	    		}; break;
	    		case 6 : {
	    			soundplayer.play(hit6, volume, volume, 1, 0, 1f);
	    		}; break;
	    		default : {
	    			soundplayer.play(hit7, volume, volume, 1, 0, 1f);
	    		}; break;
	    	}
	}
}
