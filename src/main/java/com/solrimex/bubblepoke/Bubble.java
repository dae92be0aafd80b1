/*
 * Represents one bubble by its center, radius, color name and bitmap. Both constructors store the
 * fields and turn the color name into a filled, anti-aliased Paint, which setColor can later
 * change. draw first calls update, which moves a bubble of type moveDownBubble down one pixel,
 * then paints the bitmap around the center. onTouch tests a finger position against the square
 * around that center.
 */
package com.solrimex.bubblepoke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Bubble {
    
	GameView gameView;
    Paint paintColor;
	/**
	 * x and y are the bubble's center and radius its half-width; onTouch and draw both measure
	 * from them.
	 */
	float radius, x, y, PositionX, PositionY;
	String color, type; //type can be like 'moveDownBubble'
    Bitmap bmpBubble;
	boolean isSelected, isDead;
	 
	// full constructor
	public Bubble(GameView gameView, float x, float y, float radius, String color, Bitmap bmpBubble, float PositionX, float PositionY) {
		
		this.gameView = gameView;
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
		this.bmpBubble = bmpBubble;
		this.PositionX = PositionX;
		this.PositionY = PositionY;
        isSelected = false;
        isDead = false;
		
		paintColor = new Paint(); //set color for future update
        paintColor.setStyle(Paint.Style.FILL);
        paintColor.setAntiAlias(true);
        
        // Only these six names get a color here; white, invisible or any other name leaves the
        // Paint at its default color.
        if ("red".equals(color))
        	paintColor.setColor(Color.rgb(223, 58, 1));
        else if ("blue".equals(color))
        	paintColor.setColor(Color.rgb(4, 137, 177)); 
        else if ("yellow".equals(color))
        	paintColor.setColor(Color.rgb(215, 223, 1));
        else if ("orange".equals(color))
        	paintColor.setColor(Color.rgb(255, 128, 0));
        else if ("green".equals(color))
        	paintColor.setColor(Color.rgb(116, 223, 0));
        else if ("purple".equals(color))
        	paintColor.setColor(Color.rgb(116, 1, 223));
	}
	
	// constructor for non pictures
	public Bubble(GameView gameView, float x, float y, float radius, String color, float PositionX, float PositionY) {
		
		this.gameView = gameView;
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
		this.PositionX = PositionX;
		this.PositionY = PositionY;
        isSelected = false;
        isDead = false;
		
		paintColor = new Paint(); //set color for future update
        paintColor.setStyle(Paint.Style.FILL);
        paintColor.setAntiAlias(true);
        
        if ("red".equals(color))
        	paintColor.setColor(Color.rgb(223, 58, 1));
        else if ("blue".equals(color))
        	paintColor.setColor(Color.rgb(4, 137, 177)); 
        else if ("yellow".equals(color))
        	paintColor.setColor(Color.rgb(215, 223, 1));
        else if ("orange".equals(color))
        	paintColor.setColor(Color.rgb(255, 128, 0));
        else if ("green".equals(color))
        	paintColor.setColor(Color.rgb(116, 223, 0));
        else if ("purple".equals(color))
        	paintColor.setColor(Color.rgb(116, 1, 223));
	}
	
    /**
     * Unlike the constructors, this also knows white and invisible; an unknown name changes the
     * color field but keeps the previous paint color. Color.rgb is fully opaque, so any alpha set
     * earlier is replaced.
     */
    public void setColor(String newColor){
    		color = newColor;
    		
	    	if ("red".equals(color))
	        	paintColor.setColor(Color.rgb(223, 58, 1));
	        else if ("blue".equals(color))
	        	paintColor.setColor(Color.rgb(4, 137, 177)); 
	        else if ("yellow".equals(color))
	        	paintColor.setColor(Color.rgb(215, 223, 1));
	        else if ("orange".equals(color))
	        	paintColor.setColor(Color.rgb(255, 128, 0));
	        else if ("green".equals(color))
	        	paintColor.setColor(Color.rgb(116, 223, 0));
	        else if ("purple".equals(color))
	        	paintColor.setColor(Color.rgb(116, 1, 223));
	        else if ("white".equals(color))
	        	paintColor.setColor(Color.rgb(240, 240, 240));
	        else if ("invisible".equals(color)){
	        	paintColor.setColor(Color.TRANSPARENT);
	        }
    }
    
    public void setBitmap(Bitmap bmpBubble){
    	this.bmpBubble = bmpBubble;
    }
    
    /**
     * Hit test on the square of side 2*radius, not the circle, with strict bounds: for x = 100 and
     * radius 20, FingerX 81 to 119 hits while 80 and 120 miss, and a corner such as (118, 118)
     * with y = 100 hits although it lies outside the circle.
     */
    protected boolean onTouch(float FingerX, float FingerY){
    	if (	(FingerX > x - radius) &&
    			(FingerY > y - radius) &&
    			(FingerX < x + radius) &&		
    			(FingerY < y + radius))
    	{
    		return true;
    	}
    	return false;
    }
    
	private void update() {
		if ("moveDownBubble".equals(type)){
			y += 1;
		}
	}
	
	protected void draw(Canvas canvas) {
		update();
        // The bitmap's top-left corner sits radius plus 20 percent of radius, truncated to an int,
        // above and left of the center: radius 30 gives 30 + 6 = 36, so it is drawn at (x - 36, y
        // - 36).
        canvas.drawBitmap(bmpBubble, x - (radius + (int)(radius * 0.2)), y - (radius + (int)(radius * 0.2)), null);
	}
}
