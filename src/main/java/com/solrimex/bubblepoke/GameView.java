/*
 * Runs a tap-to-pop bubble grid game on an Android surface: tapping a coloured bubble collects the
 * same-coloured cells joined to it, scores them and fades them out. The cells above then drop into
 * the gaps, emptied columns are packed to the right, and outside Classic mode they are refilled.
 * Every grid is indexed [column][row] with row 0 at the bottom; rows 0 to size+4 form the
 * playfield, and higher rows hold "white" cells, the colour used for empty space. onTouchEvent
 * feeds delete(), and drawScreen, which draws one frame, drives everything else through the flags
 * isDisplayBlocked, moveDownFlag and moveBallsDownFlag and checks for game over. The first
 * drawScreen call runs Initiate, which needs the view's measured size before any grid exists.
 */
package com.solrimex.bubblepoke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class GameView extends SurfaceView {
	GameLoopThread thread;
	/**
	 * size is the column count and size2 the total row count; only rows below size + 5 are played
	 * or drawn, and the rest feed white cells down when a column collapses.
	 */
	int size = 10;
	int size2 = 40;
	Bubble[][] Bubbles = new Bubble[size][size2];
	/**
	 * Holds one popping effect per removed cell while it fades; deleteTmpBubbles nulls each entry
	 * once its life passes 6.
	 */
	tmpBubble[][] tmpBubbles = new tmpBubble[size][size2];
	/**
	 * 0 marks a cell removed during movedown; every other value, normally 1, means the cell is
	 * kept.
	 */
	int[][] statusArray = new int[size][size2];
	List<tmpScore> tmpScores = new ArrayList<tmpScore>();
	/**
	 * PositionsX and PositionsY are parallel lists of the column and row of each cell in the
	 * current group, and PositionsBubbles mirrors them as Bubble objects.
	 */
	List<Integer> PositionsX = new ArrayList<Integer>();
	List<Integer> PositionsY = new ArrayList<Integer>();
	List<Bubble> PositionsBubbles = new ArrayList<Bubble>();
	float tabX;
	float tabY;
	/**
	 * Working cell for addRunInRow; delete overwrites it with each group cell's neighbour above
	 * and below.
	 */
	int startX;
	int startY;
	String colorSelected;
	String TAG = "Poke";
	/**
	 * Copy of the grid drawn during the collapse animation, so the live grid can be rearranged at
	 * once while the drop is still shown.
	 */
	tmpMoveDownBubble[][] moveDownBubbles = new tmpMoveDownBubble[size][size2];
	Paint upperBarRect;
	Paint paintScore;
	int scoreGoal;
	float originalX;
	float originalY;
	boolean isInitiated = false;
	/**
	 * Set by deleteTmpBubbles when the fade ends, so the next frame runs movedown; cleared once
	 * the columns have settled.
	 */
	boolean moveDownFlag = false;
	/**
	 * True from an accepted tap until the columns settle, or until delete finds only a single
	 * cell; taps are ignored meanwhile.
	 */
	boolean isDisplayBlocked = false;
	/**
	 * Set only when delete finds a group of at least two cells; movedown does nothing without it.
	 */
	boolean isMoreThanTwoSelected = false;
	boolean isGameOver = false;
	boolean moveBallsDownFlag = false;
	GameActivity myGameActivity;
	int score = 0;
	int scoreCounter;
	/**
	 * Remaining taps in tap-limited play; setTablimit replaces the default in Level mode.
	 */
	int tabs = 30;
	float radiusPerDrop;
	/**
	 * Frame counter for the collapse animation, reset to 0 each time movedown runs.
	 */
	int millis;
	Bitmap background;
	RectF backgroundRect;
	float displayWidth;
	float margin;

	Bitmap bubbleRed;
	Bitmap bubbleBlue;
	Bitmap bubbleYellow;
	Bitmap bubbleGreen;
	Bitmap bubbleOrange;
	Bitmap bubblePurple;
	Bitmap bubbleWhite;

	SurfaceHolder holder;

	public GameView(Context context) {
		super(context);
		myGameActivity = (GameActivity) context;
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the loop, then waits for the thread to end; join can throw
				// InterruptedException, so the loop retries until join returns.
				thread.setRunning(false);
				boolean retry = true;
				while (retry) {
					try {
						thread.interrupt();
						thread.join();
						retry = false;
					} catch (InterruptedException ie) {
						// if we get an exception we'll try again.
					}
				}

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// A Thread can be started only once, so start is called only while it is still
				// NEW; otherwise the running flag alone is set.
				thread.setRunning(true);
				Thread.State state = thread.getState();
				if (state == Thread.State.NEW) {

					thread.start();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
		// The callbacks above fire only once the surface exists, after the constructor returns, so
		// thread is assigned by the time they use it.
		thread = new GameLoopThread(this);

	}

	/**
	 * Only clears the running flag; the thread object stays, and resumeThread replaces it.
	 */
	public void pauseThread() {
		thread.setRunning(false);
	}

	public void resumeThread() {
		// A finished Thread cannot be restarted, so resuming creates a fresh loop.
		thread = new GameLoopThread(this);
		thread.setRunning(true);
		thread.start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Locks the holder, so tap handling does not interleave with any other code that locks the
		// same object.
		synchronized (getHolder()) {
			int i = 0;
			int j = 0;
			float FingerX = event.getX();
			float FingerY = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Taps count only when no group is being removed and no collapse animation is
				// playing.
				if (isDisplayBlocked == false) {
					if (moveBallsDownFlag == false) {

						for (i = 0; i < size; i++) {

							// Only playfield rows are hit-tested; rows from size + 5 up are
							// hidden.
							for (j = 0; j < (size + 5); j++) {
								if (Bubbles[i][j].onTouch(FingerX, FingerY)) {
									// White cells are empty space, so tapping one does nothing.
									if ("white".equals(Bubbles[i][j].color)) {

									} else {
										// PositionsBubbles is only a membership set that
										// addRunInRow uses to avoid duplicates. PositionsX and
										// PositionsY are cleared later, either by delete (single
										// bubble) or by movedown.
										while (PositionsBubbles.size() != 0) {
											PositionsBubbles.clear();
										}

										Log.d(TAG, "Liste gelöscht!");
										// Each accepted tap on a coloured cell costs one tap in
										// Tablimit mode and on Level-mode levels divisible by 5,
										// even when the cell has no same-coloured neighbour.
										if ("Tablimit".equals(myGameActivity.gameMode)
												|| ("Level".equals(myGameActivity.gameMode) && ((myGameActivity.level % 5) == 0))) {
											this.tabs--;
										}

										tabX = FingerX;
										tabY = FingerY;
										colorSelected = Bubbles[i][j].color;
										startX = i;
										startY = j;

										originalX = Bubbles[i][j].x;
										originalY = Bubbles[i][j].y;

										PositionsX.add(startX);
										PositionsY.add(startY);
										PositionsBubbles.add(Bubbles[i][j]);

										// Blocks further taps before delete runs; delete unblocks
										// again if the group turns out to be a single cell.
										isDisplayBlocked = true;

										delete();
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Appends every cell of colorSelected in the horizontal run through (startX, startY), scanning
	 * left and then right until a different colour or the grid edge. Both scans start at v = 0, so
	 * the start cell itself is checked first. If it does not match, both scans stop at once and
	 * nothing is added, which means a run is added only when the cell directly above or below a
	 * group member matches.
	 */
	private void addRunInRow() {
		boolean fertig = false;
		int v = 0;

		// Nach links
		while (fertig == false) {
			// Outside X abfangen
			if ((startX - v) >= 0) {
				if (colorSelected.equals(Bubbles[startX - v][startY].color)) {

					// Skips cells already in the group so the position lists hold no duplicates.
					if (PositionsBubbles.contains(Bubbles[startX - v][startY])) {
						// do nothing
					} else {
						PositionsX.add(startX - v);
						PositionsY.add(startY);
						PositionsBubbles.add(Bubbles[startX - v][startY]);
					}
				} else {
					fertig = true;
				}
				v++;
			} else {
				fertig = true;
			}
		}

		// Nach rechts
		fertig = false;
		v = 0;
		while (fertig == false) {
			// Outside X abfangen
			if ((startX + v) < size) {

				if (colorSelected.equals(Bubbles[startX + v][startY].color)) {

					if (PositionsBubbles.contains(Bubbles[startX + v][startY])) {
						// do nothing
					} else {
						PositionsX.add(startX + v);
						PositionsY.add(startY);
						PositionsBubbles.add(Bubbles[startX + v][startY]);
					}
				} else {
					fertig = true;
				}
				v++;
			} else {
				fertig = true;
			}
		}
	}

	/**
	 * Grows the group from the tapped cell, marks its cells dead, and creates fading tmpBubbles
	 * for them. It then either undoes everything for a lone cell or awards the score.
	 */
	private void delete() {

		isMoreThanTwoSelected = false;

		addRunInRow();

		int i;
		// Each pass takes the row above and the row below every group cell found so far and adds
		// the matching runs there. Repeating the passes 25 × (100 + 100) times lets the group
		// reach cells joined through winding vertical and horizontal paths.
		for (int iterate = 0; iterate < 25; iterate++) {

			for (int v = 0; v < 100; v++) {

				// addRunInRow appends to PositionsX and PositionsY, so this size() bound grows
				// as the group is found.
				for (i = 0; i <= PositionsX.size() - 1; i++) {

					startX = PositionsX.get(i);
					startY = PositionsY.get(i) + 1;
					// Keeps the search inside the playfield rows.
					if (startY < size + 5) {
						addRunInRow();
					}
				}
			}
			for (int v = 0; v < 100; v++) {

				for (i = 0; i <= PositionsX.size() - 1; i++) {
					startX = PositionsX.get(i);
					startY = PositionsY.get(i) - 1;
					if (startY >= 0) {
						addRunInRow();
					}
				}
			}
		}

		Log.d(TAG, "xCount: " + String.valueOf(PositionsX.size()));

		// Clears leftover effects from the previous group before new ones are created.
		for (i = 0; i < size; i++) {
			for (int j = 0; j < (size + 5); j++) {
				if (tmpBubbles[i][j] != null) {
					tmpBubbles[i][j] = null;
				}
			}
		}

		// add bubbles to tmp-bubbles
		for (i = 0; i < PositionsX.size(); i++) {
			int x = PositionsX.get(i);
			int y = PositionsY.get(i);
			// Dead cells are skipped by the normal draw, so the tmpBubble shows in their place.
			Bubbles[x][y].isDead = true;
			if (tmpBubbles[x][y] == null) {
				tmpBubble newTmpBubble = new tmpBubble(this, Bubbles[x][y].x,
						Bubbles[x][y].y, Bubbles[x][y].radius,
						Bubbles[x][y].color, Bubbles[x][y].PositionX,
						Bubbles[x][y].PositionY);

				tmpBubbles[x][y] = newTmpBubble;
			}

		}

		int counter = 0;
		for (i = 0; i < size; i++) {
			for (int j = 0; j < (size + 5); j++) {
				if (tmpBubbles[i][j] != null) {
					counter++;
				}
			}
		}

		// A lone cell is not removable: all dead marks and flags are reset and the position lists
		// are cleared, re-enabling taps. Here counter can only be 0 or 1.
		if (counter < 2) {

			for (i = 0; i < size; i++) {
				for (int j = 0; j < (size + 5); j++) {
					if (tmpBubbles[i][j] != null) {
						tmpBubbles[i][j] = null;
					}
					Bubbles[i][j].isDead = false;
					isMoreThanTwoSelected = false;
					moveDownFlag = false;
					isDisplayBlocked = false;
					PositionsX.clear();
					PositionsY.clear();
				}

			}
		} else {

			myGameActivity.playSound(counter);
			int plusScore;
			// Points per cell grow with group size. Example: 4 cells with rand(170, 200) returning
			// 180 gives 4 × 180 = 720. The first branch only ever sees counter == 2.
			if (counter <= 2) {
				plusScore = counter * rand(100, 125);
			} else if (counter > 2 && counter <= 5) {
				plusScore = counter * rand(170, 200);
			} else {
				plusScore = counter * rand(275, 325);
			}

			// Shifts the floating score left by about 9 × density pixels per digit: "720" at
			// density 2 starts 54 px left of the tap.
			tmpScore newTmpScore = new tmpScore(this, tabX
					- (String.valueOf(plusScore).length() * 9 * (getDensity())),
					tabY, String.valueOf(plusScore));

			tmpScores.add(newTmpScore);

			score += plusScore;
			scoreCounter = counter;
			isMoreThanTwoSelected = true;
		}
	}

	/**
	 * Collapses each column over the removed cells, fills the hidden rows with white, and then
	 * packs empty columns. Before changing the live grid it snapshots it into moveDownBubbles, so
	 * the drop can be animated.
	 */
	private void movedown() {
		if (isMoreThanTwoSelected == true) {

			int i;
			for (i = 0; i < size; i++) {
				for (int j = 0; j < size2; j++) {

					// Each animated bubble's goal is its own cell's position; when a cell above is
					// shifted down later in this method, only the start y changes, so the bubble
					// slides down to the goal.
					moveDownBubbles[i][j].x = Bubbles[i][j].x;
					moveDownBubbles[i][j].y = Bubbles[i][j].y;
					moveDownBubbles[i][j].color = Bubbles[i][j].color;
					moveDownBubbles[i][j].bmpBubble = Bubbles[i][j].bmpBubble;
					moveDownBubbles[i][j].setGoalXY(Bubbles[i][j].x,
							Bubbles[i][j].y);
				}
			}

			for (i = PositionsX.size() - 1; i >= 0; i--) {
				int x = PositionsX.get(i);
				int y = PositionsY.get(i);

				// Removed cells are shown as empty in the animation copy.
				Bubbles[x][y].isSelected = true;

				moveDownBubbles[x][y].setBitmap(bubbleWhite);
			}

			for (i = 0; i < size; i++) {
				for (int j = 0; j < (size + 5); j++) {
					if (Bubbles[i][j].isSelected) {
						statusArray[i][j] = 0;
					}
				}
			}

			// Rows are scanned from the top down, so shifting above a removed cell never moves
			// cells that have not yet been checked. Example: with rows 3 and 5 removed, row 5 is
			// closed first, and row 3 is then closed with the original row 4, which drops into row
			// 3.
			for (i = size - 1; i >= 0; i--) {
				for (int j = (size - 1 + 5); j >= 0; j--) {
					if (statusArray[i][j] == 0) {

						int faktor = 0;

						// faktor equals 19 - j, so each shift copies rows j+1 through 19 one row
						// down, taking row 15 onward from the hidden white rows.
						if (j == 0) {
							faktor = 19;
						} else if (j == 1) {
							faktor = 18;
						} else if (j == 2) {
							faktor = 17;
						} else if (j == 3) {
							faktor = 16;
						} else if (j == 4) {
							faktor = 15;
						} else if (j == 5) {
							faktor = 14;
						} else if (j == 6) {
							faktor = 13;
						} else if (j == 7) {
							faktor = 12;
						} else if (j == 8) {
							faktor = 11;
						} else if (j == 9) {
							faktor = 10;
						} else if (j == 10) {
							faktor = 9;
						} else if (j == 11) {
							faktor = 8;
						} else if (j == 12) {
							faktor = 7;
						} else if (j == 13) {
							faktor = 6;
						} else if (j == 14) {
							faktor = 5;
						}

						for (int v = 1; v <= faktor; v++) {
							Bubbles[i][j].isDead = true;
						}

						int counter = 0;

						if (Bubbles[i][j].isDead) {

							// At step v, row j+v-1 takes the colour, bitmap and animation start of
							// row j+v and is revived, while row j+v is marked dead until the next
							// step revives it. After the loop only row 19 stays dead.
							for (int v = 1; v <= faktor; v++) {
								moveDownBubbles[i][j + counter].bmpBubble = Bubbles[i][j
										+ v].bmpBubble;
								moveDownBubbles[i][j + counter].y = Bubbles[i][j
										+ v].y;

								Bubbles[i][j + counter]
										.setColor(Bubbles[i][j + v].color);
								Bubbles[i][j + counter]
										.setBitmap(Bubbles[i][j + v].bmpBubble);

								Bubbles[i][j + counter].isDead = false;

								Bubbles[i][j + v].isDead = true;
								counter++;
							}
						}
					}
					Bubbles[i][j].isSelected = false;
				}

			}

			// setting bitmap "white" to all bubbles above the playing field
			for (i = 0; i < size; i++) {
				// The hidden rows are reset to white, so anything shifted into the playfield from
				// above counts as empty.
				for (int j = (size + 5); j < size2; j++) {

					Bubbles[i][j].setColor("white");
					Bubbles[i][j].setBitmap(bubbleWhite);
				}
			}

			// statusArray is restored for rows 0 to size + 5, ready for the next group.
			for (i = size - 1; i >= 0; i--) {
				for (int j = (size + 5); j >= 0; j--) {

					statusArray[i][j] = 1;
				}
			}

			PositionsX.clear();
			PositionsY.clear();

			checkIfColumnsNeedToMove();
		}
	}

	/**
	 * Packs columns toward the high index: whenever column j+1 is empty (white bottom cell),
	 * column j moves into it and becomes white. Each pass moves an empty column one step left, so
	 * size passes let it travel across the whole width.
	 */
	private void checkIfColumnsNeedToMove() {

		// Spalten ein Feld rücken
		for (int k = 0; k < size; k++) {
			for (int j = 0; j < size - 1; j++) {
				if ("white".equals(Bubbles[j + 1][0].color)) {
					for (int i = 0; i < (size + 5); i++) {
						Bubbles[j + 1][i].setColor(Bubbles[j][i].color);
						Bubbles[j + 1][i].setBitmap(Bubbles[j][i].bmpBubble);
						Bubbles[j][i].setColor("white");
						Bubbles[j][i].setBitmap(bubbleWhite);
					}
				}
			}
		}

		// Classic mode leaves emptied columns empty; the other modes refill them.
		if ("Classic".equals(myGameActivity.gameMode)) {

			// Nichts tun
			moveDownFlag = false;
			isDisplayBlocked = false;

		} else {
			checkIfColumnNeedToBeFilled();

		}
	}

	/**
	 * Fills each empty column, detected by a white bottom cell, with random colours across the
	 * playfield rows, and then reopens input. After packing, empty columns sit at the low indexes.
	 */
	private void checkIfColumnNeedToBeFilled() {

		// set bitmaps and colors of empty columns to new ones, so that each
		// column is filled with bubbles again

		for (int j = 0; j < size - 1; j++) {
			if ("white".equals(Bubbles[j][0].color)) {
				for (int i = 0; i < (size + 5); i++) {
					String rndNewColor = getRandomColor();
					Bitmap newBmp = getBitmap(rndNewColor);

					Bubbles[j][i].setColor(rndNewColor);
					Bubbles[j][i].setBitmap(newBmp);
				}
			}
		}

		moveDownFlag = false;
		isDisplayBlocked = false;
	}

	/**
	 * True if any playfield row has two horizontally adjacent cells of the given colour, checking
	 * the column pairs 0-1 through 8-9.
	 */
	private boolean iterateAllColorsHorizontal(final String color) {
		int counter = 0;
		for (int i = 0; i < (size + 5); i++) {
			counter = 0;
			if (color.equals(Bubbles[0][i].color)
					&& color.equals(Bubbles[1][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[1][i].color)
					&& color.equals(Bubbles[2][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[2][i].color)
					&& color.equals(Bubbles[3][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[3][i].color)
					&& color.equals(Bubbles[4][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[4][i].color)
					&& color.equals(Bubbles[5][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[5][i].color)
					&& color.equals(Bubbles[6][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[6][i].color)
					&& color.equals(Bubbles[7][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[7][i].color)
					&& color.equals(Bubbles[8][i].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[8][i].color)
					&& color.equals(Bubbles[9][i].color)) {
				counter = 2;
				break;
			}
		}

		if (counter < 2) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True if any column has two vertically adjacent cells of the given colour, checking the row
	 * pairs 0-1 through 13-14.
	 */
	private boolean iterateAllColorsVertical(final String color) {
		int counter = 0;
		for (int i = 0; i < size; i++) {
			counter = 0;
			if (color.equals(Bubbles[i][0].color)
					&& color.equals(Bubbles[i][1].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][1].color)
					&& color.equals(Bubbles[i][2].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][2].color)
					&& color.equals(Bubbles[i][3].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][3].color)
					&& color.equals(Bubbles[i][4].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][4].color)
					&& color.equals(Bubbles[i][5].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][5].color)
					&& color.equals(Bubbles[i][6].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][6].color)
					&& color.equals(Bubbles[i][7].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][7].color)
					&& color.equals(Bubbles[i][8].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][8].color)
					&& color.equals(Bubbles[i][9].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][9].color)
					&& color.equals(Bubbles[i][10].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][10].color)
					&& color.equals(Bubbles[i][11].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][11].color)
					&& color.equals(Bubbles[i][12].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][12].color)
					&& color.equals(Bubbles[i][13].color)) {
				counter = 2;
				break;
			} else if (color.equals(Bubbles[i][13].color)
					&& color.equals(Bubbles[i][14].color)) {
				counter = 2;
				break;
			}
		}

		if (counter < 2) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * A move exists when some adjacent pair shares one of the six real colours; white pairs are
	 * never counted, so empty space does not keep the game alive.
	 */
	private boolean checkIfMovePossible() {
		return (iterateAllColorsHorizontal("red")
				|| iterateAllColorsHorizontal("blue")
				|| iterateAllColorsHorizontal("green")
				|| iterateAllColorsHorizontal("yellow")
				|| iterateAllColorsHorizontal("orange")
				|| iterateAllColorsHorizontal("purple")
				|| iterateAllColorsVertical("red")
				|| iterateAllColorsVertical("blue")
				|| iterateAllColorsVertical("green")
				|| iterateAllColorsVertical("yellow")
				|| iterateAllColorsVertical("orange") || iterateAllColorsVertical("purple"));
	}

	/**
	 * Draws one frame and advances the game's state machine. The order matters: movedown runs
	 * before deleteTmpBubbles, so a fade that ends this frame starts the collapse on the next one.
	 */
	public void drawScreen(Canvas canvas) {

		canvas.drawColor(Color.rgb(0, 0, 0));

		if (isInitiated) {

			canvas.drawBitmap(background, null, backgroundRect, null);

			int i;
			int j;

			// Outside the animation, live cells are drawn except those marked dead in a group that
			// is still fading.
			if (moveBallsDownFlag == false) {
				for (i = 0; i < size; i++) {
					for (j = 0; j < (size + 5); j++) {
						if (Bubbles[i][j].isDead == false) {
							Bubbles[i][j].draw(canvas);
						}
					}
				}
			} else {
				// draw movedownBubbles

				for (i = 0; i < size; i++) {
					for (j = 0; j < (size + 5); j++) {
						if (moveDownBubbles[i][j].isDead == false) {
							moveDownBubbles[i][j].draw(canvas);
						}
					}
				}

				// millis counts frames. The collapse animation ends after 120 of them, or sooner
				// once every drawn bubble has reached its goal.
				millis++;

				if (millis >= 120) {
					moveBallsDownFlag = false;

				}

				int counter = 0;
				for (i = 0; i < size; i++) {
					for (j = 0; j < (size + 5); j++) {

						if (moveDownBubbles[i][j].isMovedDown) {
							counter++;
						}

					}
				}
				// The animation also ends when every one of the size × (size + 5) = 150 playfield
				// bubbles reports isMovedDown.
				if (counter >= (size * (size + 5))) {
					moveBallsDownFlag = false;
				}
			}

			if (isGameOver == false) {

				// The game ends as soon as no adjacent same-coloured pair remains, and this is
				// checked every frame until isGameOver is set.
				boolean isMovePossible = checkIfMovePossible();

				if (isMovePossible == false) {
					isGameOver = true;
				}

				if (isGameOver == true) {
					if ("Level".equals(myGameActivity.gameMode)) {
						if (score >= scoreGoal) {
							myGameActivity.gameOver("levels");
						} else {
							myGameActivity.gameOver("levels");
						}

					} else {
						myGameActivity.gameOver("arcarde");
					}

				} else {

					// Level mode also ends on reaching the score goal, or, on levels divisible by
					// 5, on running out of taps.
					if ("Level".equals(myGameActivity.gameMode) == true) {
						if (score >= scoreGoal
								|| (((myGameActivity.level % 5) == 0) && tabs <= 0)) {
							isGameOver = true;
							myGameActivity.gameOver("levels");
						}
					}

					if ("Tablimit".equals(myGameActivity.gameMode) == true) {
						if (tabs <= 0) {
							isGameOver = true;
							myGameActivity.gameOver("arcarde");
						}
					}
				}
			}

			for (i = 0; i < size; i++) {
				for (j = 0; j < (size + 5); j++) {
					if (tmpBubbles[i][j] != null) {
						tmpBubbles[i][j].draw(canvas);
					}
				}
			}

			// Iterates backwards so removing a finished score (life 25 or more) does not skip the
			// next entry.
			for (i = tmpScores.size() - 1; i >= 0; i--) {
				tmpScores.get(i).draw(canvas);
				if (tmpScores.get(i).life >= 25) {
					tmpScores.remove(i);
				}
			}

			canvas.drawRect(0, 0, this.getWidth(), getDensity() * 25,
					upperBarRect);
			drawScore(canvas);

			// Sets moveBallsDownFlag right after rearranging the grid, so the following frames
			// draw the animation copy and taps stay ignored.
			if (moveDownFlag == true) {
				movedown();
				millis = 0;
				moveBallsDownFlag = true;
			}

			deleteTmpBubbles();
		} else {
			// Setup is deferred to the first frame because it needs the view's width and height.
			Initiate();
		}
	}

	/**
	 * Draws the top bar text, with layouts that depend on the game mode. Right-side labels are
	 * placed about 9 × density pixels per character in from the right edge.
	 */
	private void drawScore(Canvas canvas) {

		// draw mode gui if classic or modern mode is active
		if ("Classic".equals(myGameActivity.gameMode)
				|| "Modern".equals(myGameActivity.gameMode)) {

			// draw score
			canvas.drawText("Score: " + String.valueOf(score), 0,
					(getDensity() * 18), paintScore);
			canvas.drawText(
					myGameActivity.gameMode,
					(this.getWidth())
							- (myGameActivity.gameMode.length() * (9 * getDensity())),
					(getDensity() * 18), paintScore);

			// draw tablimit level
		} else if ("Tablimit".equals(myGameActivity.gameMode)) {
			canvas.drawText("Score: " + String.valueOf(score), 0,
					(getDensity() * 18), paintScore);
			// draw left tabs
			canvas.drawText(
					String.valueOf(tabs),
					(this.getWidth() / 2)
							- (String.valueOf(tabs).length() * (9 * getDensity())),
					(getDensity() * 18), paintScore);
			canvas.drawText(
					myGameActivity.gameMode,
					(this.getWidth())
							- (myGameActivity.gameMode.length() * (9 * getDensity())),
					(getDensity() * 18), paintScore);
		}

		// draw level mode gui
		else {
			// The remaining tap count is shown only on tap-limited levels, those divisible by 5.
			if ((myGameActivity.level % 5) == 0) {
				canvas.drawText(
						String.valueOf(tabs),
						(this.getWidth() / 2)
								- (String.valueOf(tabs).length() * (9 * getDensity())),
						(getDensity() * 18), paintScore);
			}

			canvas.drawText(("Score: " + String.valueOf(score)) + " / "
					+ String.valueOf(scoreGoal), 0, (getDensity() * 18),
					paintScore);
			canvas.drawText(
					myGameActivity.gameMode + " "
							+ String.valueOf(myGameActivity.level),
					(this.getWidth())
							- (myGameActivity.gameMode.length() + myGameActivity.levelString
									.length()) * (9 * getDensity()),
					(getDensity() * 18), paintScore);
		}
	}

	/**
	 * Removes popping effects whose life exceeds 6 and, if any were removed, requests the column
	 * collapse on the next frame.
	 */
	private void deleteTmpBubbles() {
		// check if bubble animation is over

		boolean isAnimationOver = false;
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < (size + 5); j++) {
				if (tmpBubbles[i][j] != null) {
					if (tmpBubbles[i][j].life > 6) {
						tmpBubbles[i][j] = null;
						isAnimationOver = true;
					}
				}
			}
		}

		if (isAnimationOver == true) {
			moveDownFlag = true;
		}
	}

	private void Initiate() {
		displayWidth = this.getWidth();
		// margin is truncated to whole pixels. Example: a width of 1080 gives margin 32, playable
		// width 1016 and radius 50.8, so each bitmap is scaled to (int) 101.6 = 101 px square.
		margin = (int) (0.03 * displayWidth);
		displayWidth = displayWidth - 2 * margin;
		radiusPerDrop = (displayWidth) / 20;

		// Decode images
		bubbleBlue = BitmapFactory.decodeResource(getResources(),
				R.drawable.blue);
		bubbleRed = BitmapFactory.decodeResource(getResources(), R.drawable.red);
		bubbleGreen = BitmapFactory.decodeResource(getResources(),
				R.drawable.green);
		bubbleYellow = BitmapFactory.decodeResource(getResources(),
				R.drawable.yellow);
		bubbleOrange = BitmapFactory.decodeResource(getResources(),
				R.drawable.orange);
		bubblePurple = BitmapFactory.decodeResource(getResources(),
				R.drawable.purple);
		bubbleWhite = BitmapFactory.decodeResource(getResources(),
				R.drawable.white);

		// Scale images

		bubbleBlue = Bitmap.createScaledBitmap(bubbleBlue,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);
		bubbleRed = Bitmap.createScaledBitmap(bubbleRed,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);
		bubbleGreen = Bitmap.createScaledBitmap(bubbleGreen,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);
		bubbleYellow = Bitmap.createScaledBitmap(bubbleYellow,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);
		bubbleOrange = Bitmap.createScaledBitmap(bubbleOrange,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);
		bubblePurple = Bitmap.createScaledBitmap(bubblePurple,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);
		bubbleWhite = Bitmap.createScaledBitmap(bubbleWhite,
				(int) (radiusPerDrop * 2), (int) (radiusPerDrop * 2), true);

		// background
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.background3);
		background = Bitmap.createScaledBitmap(background,
				this.getMeasuredWidth(), this.getMeasuredHeight(), true);
		backgroundRect = new RectF();
		backgroundRect.set(0, 0, this.getMeasuredWidth(),
				this.getMeasuredHeight());

		// upper bar
		upperBarRect = new Paint();
		upperBarRect.setAntiAlias(true);
		upperBarRect.setColor(Color.rgb(102, 132, 132));

		// score paint
		paintScore = new Paint();
		paintScore.setColor(Color.rgb(255, 255, 255));
		paintScore.setTextSize(15 * getDensity());

		// The score goal is always set, but only Level mode sets the tap limit.
		setScoreGoal(myGameActivity.level);

		if ("Level".equals(myGameActivity.gameMode) == true) {
			setTablimit(myGameActivity.level);
		}

		int i;

		// create bubble and add them to bubble array
		for (i = 0; i < size; i++) {
			// Bitmaps must be decoded before this loop, since getBitmap hands out the scaled
			// bitmap fields. Row j sits j diameters above the bottom margin, so the rows from size
			// + 5 up lie above the playfield.
			for (int j = 0; j < size2; j++) {
				String color = getRandomColor();
				Bitmap bmp = getBitmap(color);
				// Drawing radius is radiusPerDrop - margin / 4, which leaves a gap between
				// neighbours: 50.8 - 8 = 42.8 in the example above.
				float x = (margin + radiusPerDrop) + (i * radiusPerDrop * 2);
				float y = (this.getHeight() - (margin + radiusPerDrop))
						- (j * radiusPerDrop * 2);
				Bubble newBubble = new Bubble(this, x, y, radiusPerDrop
						- (margin / 4), color, bmp, x, y);

				Bubbles[i][j] = newBubble;
				statusArray[i][j] = 1;
				tmpMoveDownBubble newMoveDownBubble = new tmpMoveDownBubble(
						this, x, y, radiusPerDrop - (margin / 4), color, bmp,
						x, y);

				moveDownBubbles[i][j] = newMoveDownBubble;
			}
		}

		// setting bitmap "white" to all bubbles from row (size + 5) on
		for (i = 0; i < size; i++) {
			// The hidden rows start empty so the first collapses pull in white cells.
			for (int j = (size + 5); j < size2; j++) {

				Bubbles[i][j].setColor("white");
				Bubbles[i][j].setBitmap(bubbleWhite);

				moveDownBubbles[i][j].setColor("white");
				moveDownBubbles[i][j].setBitmap(bubbleWhite);
			}
		}

		isInitiated = true;
	}

	/**
	 * Picks a colour uniformly from the first four cases; Level mode adds purple for levels 71 to
	 * 130 and both purple and orange for levels 131 to 160.
	 */
	private String getRandomColor() {
		String rndColor = "";
		int rndFaktor;

		if (("Level").equals(myGameActivity.gameMode)) {
			if (myGameActivity.level <= 160) {
				if (myGameActivity.level <= 70) {
					rndFaktor = rand(0, 3);
				} else if (myGameActivity.level > 70
						&& myGameActivity.level <= 130) {
					rndFaktor = rand(0, 4);
				} else {
					rndFaktor = rand(0, 5);
				}
			} else {
				rndFaktor = rand(0, 3);
			}
		} else {
			rndFaktor = rand(0, 3);
		}

		switch (rndFaktor) {
		case 0:
			rndColor = "red";
			break;

		case 1:
			rndColor = "blue";
			break;

		case 2:
			rndColor = "yellow";
			break;

		case 3:
			rndColor = "green";
			break;

		case 4:
			rndColor = "purple";
			break;

		case 5:
			rndColor = "orange";
			break;

		}

		return rndColor;
	}

	/**
	 * Maps a colour name to its scaled bitmap; any other name, including "white", returns null.
	 */
	private Bitmap getBitmap(String color) {
		Bitmap bmp = null;

		if ("red".equals(color)) {
			bmp = bubbleRed;
		}

		else if ("blue".equals(color)) {
			bmp = bubbleBlue;
		}

		else if ("yellow".equals(color)) {
			bmp = bubbleYellow;
		}

		else if ("green".equals(color)) {
			bmp = bubbleGreen;
		}

		else if ("orange".equals(color)) {
			bmp = bubbleOrange;
		}

		else if ("purple".equals(color)) {
			bmp = bubblePurple;
		}

		return bmp;
	}

	/**
	 * Example: level 10 needs 10 × 750 + 6500 = 14000 points and level 100 needs 100 × 250 + 4500
	 * = 29500.
	 */
	private void setScoreGoal(final int level) {
		if (level <= 70) {
			scoreGoal = (level * 750) + 6500;
		} else if (level > 70 && level <= 130) {
			scoreGoal = (level * 250) + 4500;
		} else if (level > 130 && level <= 160) {
			scoreGoal = (level * 150) + 4500;
		} else if (level > 160 && level <= 280) {
			scoreGoal = (level * 350) + 6500;
		} else {
			scoreGoal = (level * 350) + 6500;
		}
	}

	private void setTablimit(final int level) {

		int tablimit = 0;
		// Only levels divisible by 5 get a tap limit; all others leave tabs at 0, which drawScreen
		// never checks on those levels. Multiples of 5 from 115 on get 90.
		if ((level % 5) == 0) {
			if (level == 5) {
				tablimit = 10;
			} else if (level == 10 || level == 15 || level == 20) {
				tablimit = 25;
			} else if (level == 25) {
				tablimit = 45;
			} else if (level == 30 || level == 35) {
				tablimit = 60;
			} else if (level == 40 || level == 45) {
				tablimit = 75;
			} else if (level == 50 || level == 55) {
				tablimit = 100;
			} else if (level == 60 || level == 65) {
				tablimit = 110;
			} else if (level == 70) {
				tablimit = 120;
			} else if (level == 75 || level == 80) {
				tablimit = 35;
			} else if (level == 85) {
				tablimit = 40;
			} else if (level == 90) {
				tablimit = 45;
			} else if (level == 95 || level == 100) {
				tablimit = 50;
			} else if (level == 105 || level == 110) {
				tablimit = 60;
			} else {
				tablimit = 90;
			}
		}

		tabs = tablimit;
	}

	public float getDensity() {
		return this.getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns an integer from min to max inclusive: Math.random() is in [0, 1), so scaling by max
	 * - min + 1 and flooring gives 0 to 3 for rand(0, 3).
	 */
	private int rand(final int min, final int max) {
		double zahl = Math.random();
		zahl *= max - min + 1;
		return (int) Math.floor(zahl + min);
	}

}
