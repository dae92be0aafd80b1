/*
 * A bubble drawn as a filled circle that grows and fades: each draw lowers the paint's alpha and
 * enlarges the radius by a density-scaled step.
 */
package com.solrimex.bubblepoke;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class tmpBubble extends Bubble {

	int life = 0;
	
	public tmpBubble(GameView gameView, float x, float y, float radius, String color,
			Bitmap bmpBubble, float PositionX, float PositionY) {
		super(gameView, x, y, radius, color, bmpBubble, PositionX, PositionY);
	}
	
	public tmpBubble(GameView gameView, float x, float y, float radius, String color, float PositionX, float PositionY) {
		super(gameView, x, y, radius, color, PositionX, PositionY);
	}
	
	public void update(){
		// life counts draws: alpha falls by 20 each time, from 105 on the first draw to 25 on the
		// fifth, then stays at 5.
		switch(life){
			case 0 : paintColor.setAlpha(105); break;
			case 1 : paintColor.setAlpha(85); break;
			case 2 : paintColor.setAlpha(65); break;
			case 3 : paintColor.setAlpha(45); break;
			case 4 : paintColor.setAlpha(25); break;
			default : paintColor.setAlpha(5); break;
		}
		radius += 1f * gameView.getDensity();
		life += 1;
	}

	@Override
	protected void draw(Canvas c) {
		update();
		c.drawCircle(x, y, radius, paintColor);
	}
	
}
