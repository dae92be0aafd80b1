/*
 * Animates a bubble that ignores touches and slides straight down, one density-scaled pixel per
 * draw call, until it reaches the goal height set through setGoalXY, then flags itself as moved
 * down.
 */
package com.solrimex.bubblepoke;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class tmpMoveDownBubble extends Bubble
{
  boolean isMovedDown=false;
  boolean isGoalSet=false;
  float startX, startY;
  float zielX, zielY;

  public tmpMoveDownBubble(GameView gameView, float x, float y, float radius,
      String color, Bitmap bmpBubble, float PositionX, float PositionY)
  {
    super(gameView, x, y, radius, color, bmpBubble, PositionX, PositionY);
    startX = PositionX;
    startY = PositionY;
  }

  @Override
  protected boolean onTouch(float FingerX, float FingerY)
  {
    return false;
  }

  public void setGoalXY(float goalX, float goalY)
  {
    zielX = goalX;
    zielY = goalY;
    isMovedDown = false;
  }

  private void update()
  {
    // Only y moves; once y reaches or passes zielY, stepping stops and isMovedDown stays true
    // until setGoalXY clears it.
    if (y < zielY)
    {
      y += 1 * gameView.getDensity();
    }
    else
    {
      isMovedDown = true;
    }
  }

  @Override
  protected void draw(Canvas canvas)
  {
    update();
    // bitmap is offset from the centre by the radius plus a 20% margin
    canvas.drawBitmap(bmpBubble, x - (radius + (int) (radius * 0.2)), y - (radius + (int) (radius * 0.2)), null);
  }

}
