package com.solrimex.bubblepoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the screens as the app does, and plays the host's part for the game view. */
final class Play {

	static final String[] NO_PAIRS = { "red", "blue", "yellow", "green" };

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BubbleBreakSOLRIMEX",
				Context.MODE_PRIVATE);
	}

	static <T extends Activity> T open(Class<T> screen, String action) {
		return Robolectric.buildActivity(screen, new Intent(action)).setup().get();
	}

	/** Stores the choices the menu stores, opens the game and draws its first frame. */
	static GameActivity game(String mode, int level) {
		prefs().edit().putString("gameMode", mode).putInt("Level", level).commit();
		GameActivity game = open(GameActivity.class, "com.solrimex.bubblepoke.GAME");
		frames(game.gameView, 1);
		return game;
	}

	static Canvas frames(GameView view, int count) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888));
		for (int i = 0; i < count; i++) {
			view.drawScreen(canvas);
		}
		return canvas;
	}

	/** Draws until the pop animation and the collapse are over. */
	static void settle(GameView view) {
		frames(view, 10);
		while (view.moveBallsDownFlag) {
			frames(view, 1);
		}
	}

	/** Colours the playable rows so that no two touching cells share a colour. */
	static void noPairs(GameView view) {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 15; j++) {
				view.Bubbles[i][j].setColor(NO_PAIRS[(i + 2 * j) % 4]);
			}
		}
	}

	/** The callback GameView gives its holder: Robolectric's host never calls it, so tests do. */
	static SurfaceHolder.Callback surface(GameView view) {
		return shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
	}

	static void tap(GameView view, int column, int row) {
		Bubble bubble = view.Bubbles[column][row];
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bubble.x, bubble.y, 0));
	}

	static String[] column(GameView view, int column) {
		String[] colors = new String[15];
		for (int j = 0; j < 15; j++) {
			colors[j] = view.Bubbles[column][j].color;
		}
		return colors;
	}

	static int popping(GameView view) {
		int count = 0;
		for (tmpBubble[] column : view.tmpBubbles) {
			for (tmpBubble bubble : column) {
				count += bubble == null ? 0 : 1;
			}
		}
		return count;
	}

	static List<String> texts(Canvas canvas) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** The action of the screen the activity started last, or null. */
	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getAction();
	}
}
