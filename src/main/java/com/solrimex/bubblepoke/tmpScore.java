/*
 * Draws a floating score text that rises by five density-scaled pixels on every draw call and
 * counts its frames in life.
 */
package com.solrimex.bubblepoke;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class tmpScore
{
  float ySpeed;
  float y, x;
  String score;
  Paint paintScore;
  GameView gameView;
  int life = 0;

  public tmpScore(GameView gameView, float x, float y, String score)
  {
    this.gameView = gameView;
    this.x = x;
    this.y = y;
    this.score = score;
    paintScore = new Paint();
    paintScore.setColor(Color.rgb(255, 255, 255));
    paintScore.setTextSize(15 * gameView.getDensity());

    ySpeed= 5 * gameView.getDensity();

  }

  private void update()
  {
    // life grows by one per frame, so after 10 draws at density 2 the text has risen 100 pixels.
    life++;
    y -= ySpeed;
  }

  public void draw(Canvas canvas)
  {
    this.update();
    canvas.drawText(score, x, y, paintScore);
  }

}
