package com.solrimex.bubblepoke;

import android.graphics.Canvas;

/**
 * Redraws the GameView about 25 times a second while isRunning is true.
 */
public class GameLoopThread extends Thread {
	static final long FPS = 25;
	private GameView gameView;
	private volatile boolean isRunning;

	
	public GameLoopThread(GameView gameView) {
		this.gameView = gameView;
		isRunning = false;
	}
	
	public void setRunning(boolean run) {
		isRunning = run;
	}
	
	@Override
	public void run() {
		// 1000 / 25 = 40 ms per frame; a frame drawn in 15 ms sleeps 25 ms.
		long ticksPS = 1000 / FPS;			// how much time does one frame get
		long startTime;						// measured time from run() start to run() end
		long sleepTime;						// the time the thread must sleep in order to achieve FPS
		
		while (isRunning) {
			Canvas c = null;
			startTime = System.currentTimeMillis();
			
			try {
				c = gameView.getHolder().lockCanvas();
				synchronized (gameView.getHolder()) {
					gameView.drawScreen(c);
				}	
			}
				catch(Exception e){
					// drawing errors skip the frame
				}
			finally {
				if (c != null) {
					gameView.getHolder().unlockCanvasAndPost(c);
				}
			
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
				try {
					if (sleepTime > 0) {
						sleep(sleepTime);
					} else {
						// An overrunning frame still sleeps 10 ms before the next one.
						sleep(10);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
