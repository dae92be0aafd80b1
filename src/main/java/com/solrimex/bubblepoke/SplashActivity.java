/*
 * Builds the game's start menu. onCreate opens the preferences file, creates four translucent
 * dialogs and fills the high-score labels, then calls setViewReferences, which finds all 320 level
 * buttons and enables only those up to the stored unlock count. A tap on a mode button or an
 * enabled level button sets gameMode, and for levels also the stored level, after which
 * saveAndLoadGame writes the mode, launches the game action, closes the selection dialogs and
 * finishes the menu. The shared state is the preferences file with its single editor, plus the
 * level and gameMode fields that the click listeners fill before saveAndLoadGame reads them. Each
 * dialog needs its content view before any findViewById on it, which is why setViewReferences runs
 * last in onCreate.
 */
package com.solrimex.bubblepoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Menu screen. It opens dialogs to pick an Arcarde mode ("Classic", "Modern", "Tablimit") or a
 * numbered level from 1 to 320, split over two pages of 160, or to view high scores. It then
 * starts the game through the "com.solrimex.bubblepoke.GAME" action and finishes itself. Choices
 * reach the game only through SharedPreferences, never through intent extras.
 */
public class SplashActivity extends Activity implements OnClickListener {

	/**
	 * Preferences file opened in onCreate; it holds the unlock count, the high scores, the chosen
	 * mode and the chosen level. All reads in this class happen in onCreate or setViewReferences,
	 * so values written elsewhere while the menu is open do not show until it is created again.
	 */
	SharedPreferences data;
	/**
	 * One editor, created in onCreate and reused by saveNewLevel and saveAndLoadGame. Each of them
	 * calls apply, which updates the in-memory preferences at once and writes to disk in the
	 * background, so a reader of the same file in this process sees the new values straight away.
	 */
	SharedPreferences.Editor editor;

	/**
	 * btnClassic, btnModern and btnTablimit live inside arcardeDialog, while btnArcarde, btnLevels
	 * and btnHighscores live in the activity layout. Only the last three are found with the
	 * activity's own findViewById.
	 */
	Button btnClassic, btnModern, btnTablimit, btnArcarde, btnLevels, btnHighscores;
	/**
	 * levelsDialog holds levels 1 to 160 plus the button to the next page. levelsDialog2 holds
	 * levels 161 to 320 and can be reached only through that button. saveAndLoadGame dismisses the
	 * three selection dialogs but not highscoreDialog, which has no path into the game.
	 */
	Dialog arcardeDialog, levelsDialog, levelsDialog2, highscoreDialog;

	/**
	 * Button on the first level page that opens levelsDialog2. It gets a listener and the
	 * highlighted background only when more than 160 levels are unlocked.
	 */
	Button nextLevelDialogButton;
	/**
	 * Index i holds the button for level i + 1 on the first page, so index 0 is level 1 and index
	 * 159 is level 160. Both arrays must stay at 160 entries, because setViewReferences loops over
	 * them up to a literal 160 and up to levelButtons.length.
	 */
	Button levelButtons[] = new Button[160];
	/**
	 * Second-page buttons, where index i is level 161 + i. Index 39 is level 200 and index 159 is
	 * level 320.
	 */
	Button levelButtons2[] = new Button[160];
	/**
	 * level starts at 1 and is overwritten by levelselectClick before it is saved.
	 * realLevelUnlocked is the stored unlock count capped at 320 in setViewReferences, and it
	 * decides how many second-page buttons are enabled.
	 */
	int level = 1, realLevelUnlocked = 0;
	/**
	 * Mode string written to the "gameMode" key by saveAndLoadGame. It is one of "Classic",
	 * "Modern" or "Tablimit" from the arcade dialog, or "Level" from a level button. Every
	 * listener path that reaches saveAndLoadGame replaces the value loaded in onCreate.
	 */
	String gameMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity layout must be set before the findViewById calls for btnArcarde, btnLevels
		// and btnHighscores further down, or those calls return null.
		setContentView(R.layout.activity_splash);

		// The keys read and written in this class all live in this file, so any other reader has
		// to open it by this same name to see the chosen mode and level.
		data = getSharedPreferences("BubbleBreakSOLRIMEX",
				Context.MODE_PRIVATE);
		editor = data.edit();
		// Defaults to "Classic" when the key has never been written, so a first launch has a mode
		// even before any button is tapped.
		gameMode = data.getString("gameMode", "Classic");

		// Each dialog gets its layout right away, because the findViewById calls on the mode
		// buttons and the high-score buttons below depend on that having happened.
		arcardeDialog = new Dialog(SplashActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		arcardeDialog.setContentView(R.layout.dialog_arcarde);
		highscoreDialog = new Dialog(SplashActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		highscoreDialog.setContentView(R.layout.dialog_highscores);
		// Both level pages are built now, even if levelsDialog2 is never shown, because
		// setViewReferences needs all 320 buttons to exist before it can disable, enable and wire
		// them.
		levelsDialog = new Dialog(SplashActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		levelsDialog.setContentView(R.layout.dialog_levels_new);
		levelsDialog2 = new Dialog(SplashActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		levelsDialog2.setContentView(R.layout.dialog_levels_new2);

		// The three mode buttons share arcardeDialogOnClick, which tells them apart by view id.
		// That field is initialised when the activity object is constructed, so it is already
		// non-null here even though it is declared further down.
		btnClassic = (Button) arcardeDialog
				.findViewById(R.id.buttonSPLASH_Classic);
		btnClassic.setOnClickListener(arcardeDialogOnClick);
		btnModern = (Button) arcardeDialog
				.findViewById(R.id.buttonSPLASH_Modern);
		btnModern.setOnClickListener(arcardeDialogOnClick);
		btnTablimit = (Button) arcardeDialog
				.findViewById(R.id.buttonSPLASH_Tablimit);
		btnTablimit.setOnClickListener(arcardeDialogOnClick);

		// Arcarde and Levels both go to this activity's onClick, which switches on these two ids.
		btnArcarde = (Button) findViewById(R.id.buttonSPLASH_Arcarde);
		btnArcarde.setOnClickListener(this);
		btnLevels = (Button) findViewById(R.id.buttonSPLASH_Levels);
		btnLevels.setOnClickListener(this);

		btnHighscores = (Button) findViewById(R.id.buttonSPLASH_Highscores);
		// The high-score buttons serve only as labels: no listener is attached to them, so tapping
		// them does nothing.
		Button btnHighscoreClassic = (Button) highscoreDialog
				.findViewById(R.id.buttonHIGHSCORES_Classic);
		Button btnHighscoreModern = (Button) highscoreDialog
				.findViewById(R.id.buttonHIGHSCORES_Modern);
		Button btnHighscoreTablimit = (Button) highscoreDialog
				.findViewById(R.id.buttonHIGHSCORES_Tablimit);
		// Scores default to 0 when they were never stored. They are read once here, so the labels
		// change only when onCreate runs again.
		int highscoreClassic = data.getInt("Highscore_Classic", 0);
		int highscoreModern = data.getInt("Highscore_Modern", 0);
		int highscoreTablimit = data.getInt("Highscore_Tablimit", 0);
		// String.valueOf gives the plain decimal form, so a stored 1500 shows as "Classic: 1500"
		// with no digit grouping.
		btnHighscoreClassic.setText("Classic: "
				+ String.valueOf(highscoreClassic));
		btnHighscoreModern.setText("Modern: " + String.valueOf(highscoreModern));
		btnHighscoreTablimit.setText("Tablimit: "
				+ String.valueOf(highscoreTablimit));
		// Highscores gets its own anonymous listener instead of the shared onClick, which has no
		// case for its id. The listener only shows the dialog.
		btnHighscores.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				highscoreDialog.show();				
			}
		});

		// Runs last because it looks up buttons inside levelsDialog and levelsDialog2, whose
		// content views are set above, and because it reads from data, which must already be open.
		setViewReferences();

	}

	/**
	 * Handles taps on the activity's own Arcarde and Levels buttons by showing the matching
	 * dialog, and ignores any other id. The Levels button always opens the first page; the second
	 * page can be reached only from nextLevelDialogButton inside it.
	 */
	public void onClick(View v) {
		// Switching on view ids works because R ids in an application module are constant ints.
		switch (v.getId()) {
		case R.id.buttonSPLASH_Arcarde:
			arcardeDialog.show();
			break;

		case R.id.buttonSPLASH_Levels:
			levelsDialog.show();
			break;
		}
	}
	
	/**
	 * Binds all 320 level buttons, wires them to levelselectClick, and sets each button's enabled
	 * state and background from the stored "HighestUnlockedLevel" count. Three backgrounds are
	 * used: button6 for locked, button5 for unlocked, and button7 for the newest unlocked level on
	 * a page or for the next-page button. The count is split into highestUnlockedLevel (first
	 * page, at most 160) and realLevelUnlocked (overall, at most 320); their difference is the
	 * number of unlocked second-page levels.
	 */
	private void setViewReferences() {
		// Each id buttonN goes to index N - 1. Every one of these ids must exist in
		// dialog_levels_new, because a null entry would fail later at setOnClickListener or
		// setEnabled.
		levelButtons[0] = (Button) levelsDialog.findViewById(R.id.button1);
		levelButtons[1] = (Button) levelsDialog.findViewById(R.id.button2);
		levelButtons[2] = (Button) levelsDialog.findViewById(R.id.button3);
		levelButtons[3] = (Button) levelsDialog.findViewById(R.id.button4);
		levelButtons[4] = (Button) levelsDialog.findViewById(R.id.button5);
		levelButtons[5] = (Button) levelsDialog.findViewById(R.id.button6);
		levelButtons[6] = (Button) levelsDialog.findViewById(R.id.button7);
		levelButtons[7] = (Button) levelsDialog.findViewById(R.id.button8);
		levelButtons[8] = (Button) levelsDialog.findViewById(R.id.button9);
		levelButtons[9] = (Button) levelsDialog.findViewById(R.id.button10);
		levelButtons[10] = (Button) levelsDialog.findViewById(R.id.button11);
		levelButtons[11] = (Button) levelsDialog.findViewById(R.id.button12);
		levelButtons[12] = (Button) levelsDialog.findViewById(R.id.button13);
		levelButtons[13] = (Button) levelsDialog.findViewById(R.id.button14);
		levelButtons[14] = (Button) levelsDialog.findViewById(R.id.button15);
		levelButtons[15] = (Button) levelsDialog.findViewById(R.id.button16);
		levelButtons[16] = (Button) levelsDialog.findViewById(R.id.button17);
		levelButtons[17] = (Button) levelsDialog.findViewById(R.id.button18);
		levelButtons[18] = (Button) levelsDialog.findViewById(R.id.button19);
		levelButtons[19] = (Button) levelsDialog.findViewById(R.id.button20);
		levelButtons[20] = (Button) levelsDialog.findViewById(R.id.button21);
		levelButtons[21] = (Button) levelsDialog.findViewById(R.id.button22);
		levelButtons[22] = (Button) levelsDialog.findViewById(R.id.button23);
		levelButtons[23] = (Button) levelsDialog.findViewById(R.id.button24);
		levelButtons[24] = (Button) levelsDialog.findViewById(R.id.button25);
		levelButtons[25] = (Button) levelsDialog.findViewById(R.id.button26);
		levelButtons[26] = (Button) levelsDialog.findViewById(R.id.button27);
		levelButtons[27] = (Button) levelsDialog.findViewById(R.id.button28);
		levelButtons[28] = (Button) levelsDialog.findViewById(R.id.button29);
		levelButtons[29] = (Button) levelsDialog.findViewById(R.id.button30);
		levelButtons[30] = (Button) levelsDialog.findViewById(R.id.button31);
		levelButtons[31] = (Button) levelsDialog.findViewById(R.id.button32);
		levelButtons[32] = (Button) levelsDialog.findViewById(R.id.button33);
		levelButtons[33] = (Button) levelsDialog.findViewById(R.id.button34);
		levelButtons[34] = (Button) levelsDialog.findViewById(R.id.button35);
		levelButtons[35] = (Button) levelsDialog.findViewById(R.id.button36);
		levelButtons[36] = (Button) levelsDialog.findViewById(R.id.button37);
		levelButtons[37] = (Button) levelsDialog.findViewById(R.id.button38);
		levelButtons[38] = (Button) levelsDialog.findViewById(R.id.button39);
		levelButtons[39] = (Button) levelsDialog.findViewById(R.id.button40);
		levelButtons[40] = (Button) levelsDialog.findViewById(R.id.button41);
		levelButtons[41] = (Button) levelsDialog.findViewById(R.id.button42);
		levelButtons[42] = (Button) levelsDialog.findViewById(R.id.button43);
		levelButtons[43] = (Button) levelsDialog.findViewById(R.id.button44);
		levelButtons[44] = (Button) levelsDialog.findViewById(R.id.button45);
		levelButtons[45] = (Button) levelsDialog.findViewById(R.id.button46);
		levelButtons[46] = (Button) levelsDialog.findViewById(R.id.button47);
		levelButtons[47] = (Button) levelsDialog.findViewById(R.id.button48);
		levelButtons[48] = (Button) levelsDialog.findViewById(R.id.button49);
		levelButtons[49] = (Button) levelsDialog.findViewById(R.id.button50);
		levelButtons[50] = (Button) levelsDialog.findViewById(R.id.button51);
		levelButtons[51] = (Button) levelsDialog.findViewById(R.id.button52);
		levelButtons[52] = (Button) levelsDialog.findViewById(R.id.button53);
		levelButtons[53] = (Button) levelsDialog.findViewById(R.id.button54);
		levelButtons[54] = (Button) levelsDialog.findViewById(R.id.button55);
		levelButtons[55] = (Button) levelsDialog.findViewById(R.id.button56);
		levelButtons[56] = (Button) levelsDialog.findViewById(R.id.button57);
		levelButtons[57] = (Button) levelsDialog.findViewById(R.id.button58);
		levelButtons[58] = (Button) levelsDialog.findViewById(R.id.button59);
		levelButtons[59] = (Button) levelsDialog.findViewById(R.id.button60);
		levelButtons[60] = (Button) levelsDialog.findViewById(R.id.button61);
		levelButtons[61] = (Button) levelsDialog.findViewById(R.id.button62);
		levelButtons[62] = (Button) levelsDialog.findViewById(R.id.button63);
		levelButtons[63] = (Button) levelsDialog.findViewById(R.id.button64);
		levelButtons[64] = (Button) levelsDialog.findViewById(R.id.button65);
		levelButtons[65] = (Button) levelsDialog.findViewById(R.id.button66);
		levelButtons[66] = (Button) levelsDialog.findViewById(R.id.button67);
		levelButtons[67] = (Button) levelsDialog.findViewById(R.id.button68);
		levelButtons[68] = (Button) levelsDialog.findViewById(R.id.button69);
		levelButtons[69] = (Button) levelsDialog.findViewById(R.id.button70);
		levelButtons[70] = (Button) levelsDialog.findViewById(R.id.button71);
		levelButtons[71] = (Button) levelsDialog.findViewById(R.id.button72);
		levelButtons[72] = (Button) levelsDialog.findViewById(R.id.button73);
		levelButtons[73] = (Button) levelsDialog.findViewById(R.id.button74);
		levelButtons[74] = (Button) levelsDialog.findViewById(R.id.button75);
		levelButtons[75] = (Button) levelsDialog.findViewById(R.id.button76);
		levelButtons[76] = (Button) levelsDialog.findViewById(R.id.button77);
		levelButtons[77] = (Button) levelsDialog.findViewById(R.id.button78);
		levelButtons[78] = (Button) levelsDialog.findViewById(R.id.button79);
		levelButtons[79] = (Button) levelsDialog.findViewById(R.id.button80);
		levelButtons[80] = (Button) levelsDialog.findViewById(R.id.button81);
		levelButtons[81] = (Button) levelsDialog.findViewById(R.id.button82);
		levelButtons[82] = (Button) levelsDialog.findViewById(R.id.button83);
		levelButtons[83] = (Button) levelsDialog.findViewById(R.id.button84);
		levelButtons[84] = (Button) levelsDialog.findViewById(R.id.button85);
		levelButtons[85] = (Button) levelsDialog.findViewById(R.id.button86);
		levelButtons[86] = (Button) levelsDialog.findViewById(R.id.button87);
		levelButtons[87] = (Button) levelsDialog.findViewById(R.id.button88);
		levelButtons[88] = (Button) levelsDialog.findViewById(R.id.button89);
		levelButtons[89] = (Button) levelsDialog.findViewById(R.id.button90);
		levelButtons[90] = (Button) levelsDialog.findViewById(R.id.button91);
		levelButtons[91] = (Button) levelsDialog.findViewById(R.id.button92);
		levelButtons[92] = (Button) levelsDialog.findViewById(R.id.button93);
		levelButtons[93] = (Button) levelsDialog.findViewById(R.id.button94);
		levelButtons[94] = (Button) levelsDialog.findViewById(R.id.button95);
		levelButtons[95] = (Button) levelsDialog.findViewById(R.id.button96);
		levelButtons[96] = (Button) levelsDialog.findViewById(R.id.button97);
		levelButtons[97] = (Button) levelsDialog.findViewById(R.id.button98);
		levelButtons[98] = (Button) levelsDialog.findViewById(R.id.button99);
		levelButtons[99] = (Button) levelsDialog.findViewById(R.id.button100);
		levelButtons[100] = (Button) levelsDialog.findViewById(R.id.button101);
		levelButtons[101] = (Button) levelsDialog.findViewById(R.id.button102);
		levelButtons[102] = (Button) levelsDialog.findViewById(R.id.button103);
		levelButtons[103] = (Button) levelsDialog.findViewById(R.id.button104);
		levelButtons[104] = (Button) levelsDialog.findViewById(R.id.button105);
		levelButtons[105] = (Button) levelsDialog.findViewById(R.id.button106);
		levelButtons[106] = (Button) levelsDialog.findViewById(R.id.button107);
		levelButtons[107] = (Button) levelsDialog.findViewById(R.id.button108);
		levelButtons[108] = (Button) levelsDialog.findViewById(R.id.button109);
		levelButtons[109] = (Button) levelsDialog.findViewById(R.id.button110);
		levelButtons[110] = (Button) levelsDialog.findViewById(R.id.button111);
		levelButtons[111] = (Button) levelsDialog.findViewById(R.id.button112);
		levelButtons[112] = (Button) levelsDialog.findViewById(R.id.button113);
		levelButtons[113] = (Button) levelsDialog.findViewById(R.id.button114);
		levelButtons[114] = (Button) levelsDialog.findViewById(R.id.button115);
		levelButtons[115] = (Button) levelsDialog.findViewById(R.id.button116);
		levelButtons[116] = (Button) levelsDialog.findViewById(R.id.button117);
		levelButtons[117] = (Button) levelsDialog.findViewById(R.id.button118);
		levelButtons[118] = (Button) levelsDialog.findViewById(R.id.button119);
		levelButtons[119] = (Button) levelsDialog.findViewById(R.id.button120);
		levelButtons[120] = (Button) levelsDialog.findViewById(R.id.button121);
		levelButtons[121] = (Button) levelsDialog.findViewById(R.id.button122);
		levelButtons[122] = (Button) levelsDialog.findViewById(R.id.button123);
		levelButtons[123] = (Button) levelsDialog.findViewById(R.id.button124);
		levelButtons[124] = (Button) levelsDialog.findViewById(R.id.button125);
		levelButtons[125] = (Button) levelsDialog.findViewById(R.id.button126);
		levelButtons[126] = (Button) levelsDialog.findViewById(R.id.button127);
		levelButtons[127] = (Button) levelsDialog.findViewById(R.id.button128);
		levelButtons[128] = (Button) levelsDialog.findViewById(R.id.button129);
		levelButtons[129] = (Button) levelsDialog.findViewById(R.id.button130);
		levelButtons[130] = (Button) levelsDialog.findViewById(R.id.button131);
		levelButtons[131] = (Button) levelsDialog.findViewById(R.id.button132);
		levelButtons[132] = (Button) levelsDialog.findViewById(R.id.button133);
		levelButtons[133] = (Button) levelsDialog.findViewById(R.id.button134);
		levelButtons[134] = (Button) levelsDialog.findViewById(R.id.button135);
		levelButtons[135] = (Button) levelsDialog.findViewById(R.id.button136);
		levelButtons[136] = (Button) levelsDialog.findViewById(R.id.button137);
		levelButtons[137] = (Button) levelsDialog.findViewById(R.id.button138);
		levelButtons[138] = (Button) levelsDialog.findViewById(R.id.button139);
		levelButtons[139] = (Button) levelsDialog.findViewById(R.id.button140);
		levelButtons[140] = (Button) levelsDialog.findViewById(R.id.button141);
		levelButtons[141] = (Button) levelsDialog.findViewById(R.id.button142);
		levelButtons[142] = (Button) levelsDialog.findViewById(R.id.button143);
		levelButtons[143] = (Button) levelsDialog.findViewById(R.id.button144);
		levelButtons[144] = (Button) levelsDialog.findViewById(R.id.button145);
		levelButtons[145] = (Button) levelsDialog.findViewById(R.id.button146);
		levelButtons[146] = (Button) levelsDialog.findViewById(R.id.button147);
		levelButtons[147] = (Button) levelsDialog.findViewById(R.id.button148);
		levelButtons[148] = (Button) levelsDialog.findViewById(R.id.button149);
		levelButtons[149] = (Button) levelsDialog.findViewById(R.id.button150);
		levelButtons[150] = (Button) levelsDialog.findViewById(R.id.button151);
		levelButtons[151] = (Button) levelsDialog.findViewById(R.id.button152);
		levelButtons[152] = (Button) levelsDialog.findViewById(R.id.button153);
		levelButtons[153] = (Button) levelsDialog.findViewById(R.id.button154);
		levelButtons[154] = (Button) levelsDialog.findViewById(R.id.button155);
		levelButtons[155] = (Button) levelsDialog.findViewById(R.id.button156);
		levelButtons[156] = (Button) levelsDialog.findViewById(R.id.button157);
		levelButtons[157] = (Button) levelsDialog.findViewById(R.id.button158);
		levelButtons[158] = (Button) levelsDialog.findViewById(R.id.button159);
		levelButtons[159] = (Button) levelsDialog.findViewById(R.id.button160);

		// The second page uses ids buttonL1 to buttonL160 from dialog_levels_new2. buttonLN goes
		// to index N - 1 and stands for level 160 + N.
		levelButtons2[0] = (Button) levelsDialog2.findViewById(R.id.buttonL1);
		levelButtons2[1] = (Button) levelsDialog2.findViewById(R.id.buttonL2);
		levelButtons2[2] = (Button) levelsDialog2.findViewById(R.id.buttonL3);
		levelButtons2[3] = (Button) levelsDialog2.findViewById(R.id.buttonL4);
		levelButtons2[4] = (Button) levelsDialog2.findViewById(R.id.buttonL5);
		levelButtons2[5] = (Button) levelsDialog2.findViewById(R.id.buttonL6);
		levelButtons2[6] = (Button) levelsDialog2.findViewById(R.id.buttonL7);
		levelButtons2[7] = (Button) levelsDialog2.findViewById(R.id.buttonL8);
		levelButtons2[8] = (Button) levelsDialog2.findViewById(R.id.buttonL9);
		levelButtons2[9] = (Button) levelsDialog2.findViewById(R.id.buttonL10);
		levelButtons2[10] = (Button) levelsDialog2.findViewById(R.id.buttonL11);
		levelButtons2[11] = (Button) levelsDialog2.findViewById(R.id.buttonL12);
		levelButtons2[12] = (Button) levelsDialog2.findViewById(R.id.buttonL13);
		levelButtons2[13] = (Button) levelsDialog2.findViewById(R.id.buttonL14);
		levelButtons2[14] = (Button) levelsDialog2.findViewById(R.id.buttonL15);
		levelButtons2[15] = (Button) levelsDialog2.findViewById(R.id.buttonL16);
		levelButtons2[16] = (Button) levelsDialog2.findViewById(R.id.buttonL17);
		levelButtons2[17] = (Button) levelsDialog2.findViewById(R.id.buttonL18);
		levelButtons2[18] = (Button) levelsDialog2.findViewById(R.id.buttonL19);
		levelButtons2[19] = (Button) levelsDialog2.findViewById(R.id.buttonL20);
		levelButtons2[20] = (Button) levelsDialog2.findViewById(R.id.buttonL21);
		levelButtons2[21] = (Button) levelsDialog2.findViewById(R.id.buttonL22);
		levelButtons2[22] = (Button) levelsDialog2.findViewById(R.id.buttonL23);
		levelButtons2[23] = (Button) levelsDialog2.findViewById(R.id.buttonL24);
		levelButtons2[24] = (Button) levelsDialog2.findViewById(R.id.buttonL25);
		levelButtons2[25] = (Button) levelsDialog2.findViewById(R.id.buttonL26);
		levelButtons2[26] = (Button) levelsDialog2.findViewById(R.id.buttonL27);
		levelButtons2[27] = (Button) levelsDialog2.findViewById(R.id.buttonL28);
		levelButtons2[28] = (Button) levelsDialog2.findViewById(R.id.buttonL29);
		levelButtons2[29] = (Button) levelsDialog2.findViewById(R.id.buttonL30);
		levelButtons2[30] = (Button) levelsDialog2.findViewById(R.id.buttonL31);
		levelButtons2[31] = (Button) levelsDialog2.findViewById(R.id.buttonL32);
		levelButtons2[32] = (Button) levelsDialog2.findViewById(R.id.buttonL33);
		levelButtons2[33] = (Button) levelsDialog2.findViewById(R.id.buttonL34);
		levelButtons2[34] = (Button) levelsDialog2.findViewById(R.id.buttonL35);
		levelButtons2[35] = (Button) levelsDialog2.findViewById(R.id.buttonL36);
		levelButtons2[36] = (Button) levelsDialog2.findViewById(R.id.buttonL37);
		levelButtons2[37] = (Button) levelsDialog2.findViewById(R.id.buttonL38);
		levelButtons2[38] = (Button) levelsDialog2.findViewById(R.id.buttonL39);
		levelButtons2[39] = (Button) levelsDialog2.findViewById(R.id.buttonL40);
		levelButtons2[40] = (Button) levelsDialog2.findViewById(R.id.buttonL41);
		levelButtons2[41] = (Button) levelsDialog2.findViewById(R.id.buttonL42);
		levelButtons2[42] = (Button) levelsDialog2.findViewById(R.id.buttonL43);
		levelButtons2[43] = (Button) levelsDialog2.findViewById(R.id.buttonL44);
		levelButtons2[44] = (Button) levelsDialog2.findViewById(R.id.buttonL45);
		levelButtons2[45] = (Button) levelsDialog2.findViewById(R.id.buttonL46);
		levelButtons2[46] = (Button) levelsDialog2.findViewById(R.id.buttonL47);
		levelButtons2[47] = (Button) levelsDialog2.findViewById(R.id.buttonL48);
		levelButtons2[48] = (Button) levelsDialog2.findViewById(R.id.buttonL49);
		levelButtons2[49] = (Button) levelsDialog2.findViewById(R.id.buttonL50);
		levelButtons2[50] = (Button) levelsDialog2.findViewById(R.id.buttonL51);
		levelButtons2[51] = (Button) levelsDialog2.findViewById(R.id.buttonL52);
		levelButtons2[52] = (Button) levelsDialog2.findViewById(R.id.buttonL53);
		levelButtons2[53] = (Button) levelsDialog2.findViewById(R.id.buttonL54);
		levelButtons2[54] = (Button) levelsDialog2.findViewById(R.id.buttonL55);
		levelButtons2[55] = (Button) levelsDialog2.findViewById(R.id.buttonL56);
		levelButtons2[56] = (Button) levelsDialog2.findViewById(R.id.buttonL57);
		levelButtons2[57] = (Button) levelsDialog2.findViewById(R.id.buttonL58);
		levelButtons2[58] = (Button) levelsDialog2.findViewById(R.id.buttonL59);
		levelButtons2[59] = (Button) levelsDialog2.findViewById(R.id.buttonL60);
		levelButtons2[60] = (Button) levelsDialog2.findViewById(R.id.buttonL61);
		levelButtons2[61] = (Button) levelsDialog2.findViewById(R.id.buttonL62);
		levelButtons2[62] = (Button) levelsDialog2.findViewById(R.id.buttonL63);
		levelButtons2[63] = (Button) levelsDialog2.findViewById(R.id.buttonL64);
		levelButtons2[64] = (Button) levelsDialog2.findViewById(R.id.buttonL65);
		levelButtons2[65] = (Button) levelsDialog2.findViewById(R.id.buttonL66);
		levelButtons2[66] = (Button) levelsDialog2.findViewById(R.id.buttonL67);
		levelButtons2[67] = (Button) levelsDialog2.findViewById(R.id.buttonL68);
		levelButtons2[68] = (Button) levelsDialog2.findViewById(R.id.buttonL69);
		levelButtons2[69] = (Button) levelsDialog2.findViewById(R.id.buttonL70);
		levelButtons2[70] = (Button) levelsDialog2.findViewById(R.id.buttonL71);
		levelButtons2[71] = (Button) levelsDialog2.findViewById(R.id.buttonL72);
		levelButtons2[72] = (Button) levelsDialog2.findViewById(R.id.buttonL73);
		levelButtons2[73] = (Button) levelsDialog2.findViewById(R.id.buttonL74);
		levelButtons2[74] = (Button) levelsDialog2.findViewById(R.id.buttonL75);
		levelButtons2[75] = (Button) levelsDialog2.findViewById(R.id.buttonL76);
		levelButtons2[76] = (Button) levelsDialog2.findViewById(R.id.buttonL77);
		levelButtons2[77] = (Button) levelsDialog2.findViewById(R.id.buttonL78);
		levelButtons2[78] = (Button) levelsDialog2.findViewById(R.id.buttonL79);
		levelButtons2[79] = (Button) levelsDialog2.findViewById(R.id.buttonL80);
		levelButtons2[80] = (Button) levelsDialog2.findViewById(R.id.buttonL81);
		levelButtons2[81] = (Button) levelsDialog2.findViewById(R.id.buttonL82);
		levelButtons2[82] = (Button) levelsDialog2.findViewById(R.id.buttonL83);
		levelButtons2[83] = (Button) levelsDialog2.findViewById(R.id.buttonL84);
		levelButtons2[84] = (Button) levelsDialog2.findViewById(R.id.buttonL85);
		levelButtons2[85] = (Button) levelsDialog2.findViewById(R.id.buttonL86);
		levelButtons2[86] = (Button) levelsDialog2.findViewById(R.id.buttonL87);
		levelButtons2[87] = (Button) levelsDialog2.findViewById(R.id.buttonL88);
		levelButtons2[88] = (Button) levelsDialog2.findViewById(R.id.buttonL89);
		levelButtons2[89] = (Button) levelsDialog2.findViewById(R.id.buttonL90);
		levelButtons2[90] = (Button) levelsDialog2.findViewById(R.id.buttonL91);
		levelButtons2[91] = (Button) levelsDialog2.findViewById(R.id.buttonL92);
		levelButtons2[92] = (Button) levelsDialog2.findViewById(R.id.buttonL93);
		levelButtons2[93] = (Button) levelsDialog2.findViewById(R.id.buttonL94);
		levelButtons2[94] = (Button) levelsDialog2.findViewById(R.id.buttonL95);
		levelButtons2[95] = (Button) levelsDialog2.findViewById(R.id.buttonL96);
		levelButtons2[96] = (Button) levelsDialog2.findViewById(R.id.buttonL97);
		levelButtons2[97] = (Button) levelsDialog2.findViewById(R.id.buttonL98);
		levelButtons2[98] = (Button) levelsDialog2.findViewById(R.id.buttonL99);
		levelButtons2[99] = (Button) levelsDialog2.findViewById(R.id.buttonL100);
		levelButtons2[100] = (Button) levelsDialog2.findViewById(R.id.buttonL101);
		levelButtons2[101] = (Button) levelsDialog2.findViewById(R.id.buttonL102);
		levelButtons2[102] = (Button) levelsDialog2.findViewById(R.id.buttonL103);
		levelButtons2[103] = (Button) levelsDialog2.findViewById(R.id.buttonL104);
		levelButtons2[104] = (Button) levelsDialog2.findViewById(R.id.buttonL105);
		levelButtons2[105] = (Button) levelsDialog2.findViewById(R.id.buttonL106);
		levelButtons2[106] = (Button) levelsDialog2.findViewById(R.id.buttonL107);
		levelButtons2[107] = (Button) levelsDialog2.findViewById(R.id.buttonL108);
		levelButtons2[108] = (Button) levelsDialog2.findViewById(R.id.buttonL109);
		levelButtons2[109] = (Button) levelsDialog2.findViewById(R.id.buttonL110);
		levelButtons2[110] = (Button) levelsDialog2.findViewById(R.id.buttonL111);
		levelButtons2[111] = (Button) levelsDialog2.findViewById(R.id.buttonL112);
		levelButtons2[112] = (Button) levelsDialog2.findViewById(R.id.buttonL113);
		levelButtons2[113] = (Button) levelsDialog2.findViewById(R.id.buttonL114);
		levelButtons2[114] = (Button) levelsDialog2.findViewById(R.id.buttonL115);
		levelButtons2[115] = (Button) levelsDialog2.findViewById(R.id.buttonL116);
		levelButtons2[116] = (Button) levelsDialog2.findViewById(R.id.buttonL117);
		levelButtons2[117] = (Button) levelsDialog2.findViewById(R.id.buttonL118);
		levelButtons2[118] = (Button) levelsDialog2.findViewById(R.id.buttonL119);
		levelButtons2[119] = (Button) levelsDialog2.findViewById(R.id.buttonL120);
		levelButtons2[120] = (Button) levelsDialog2.findViewById(R.id.buttonL121);
		levelButtons2[121] = (Button) levelsDialog2.findViewById(R.id.buttonL122);
		levelButtons2[122] = (Button) levelsDialog2.findViewById(R.id.buttonL123);
		levelButtons2[123] = (Button) levelsDialog2.findViewById(R.id.buttonL124);
		levelButtons2[124] = (Button) levelsDialog2.findViewById(R.id.buttonL125);
		levelButtons2[125] = (Button) levelsDialog2.findViewById(R.id.buttonL126);
		levelButtons2[126] = (Button) levelsDialog2.findViewById(R.id.buttonL127);
		levelButtons2[127] = (Button) levelsDialog2.findViewById(R.id.buttonL128);
		levelButtons2[128] = (Button) levelsDialog2.findViewById(R.id.buttonL129);
		levelButtons2[129] = (Button) levelsDialog2.findViewById(R.id.buttonL130);
		levelButtons2[130] = (Button) levelsDialog2.findViewById(R.id.buttonL131);
		levelButtons2[131] = (Button) levelsDialog2.findViewById(R.id.buttonL132);
		levelButtons2[132] = (Button) levelsDialog2.findViewById(R.id.buttonL133);
		levelButtons2[133] = (Button) levelsDialog2.findViewById(R.id.buttonL134);
		levelButtons2[134] = (Button) levelsDialog2.findViewById(R.id.buttonL135);
		levelButtons2[135] = (Button) levelsDialog2.findViewById(R.id.buttonL136);
		levelButtons2[136] = (Button) levelsDialog2.findViewById(R.id.buttonL137);
		levelButtons2[137] = (Button) levelsDialog2.findViewById(R.id.buttonL138);
		levelButtons2[138] = (Button) levelsDialog2.findViewById(R.id.buttonL139);
		levelButtons2[139] = (Button) levelsDialog2.findViewById(R.id.buttonL140);
		levelButtons2[140] = (Button) levelsDialog2.findViewById(R.id.buttonL141);
		levelButtons2[141] = (Button) levelsDialog2.findViewById(R.id.buttonL142);
		levelButtons2[142] = (Button) levelsDialog2.findViewById(R.id.buttonL143);
		levelButtons2[143] = (Button) levelsDialog2.findViewById(R.id.buttonL144);
		levelButtons2[144] = (Button) levelsDialog2.findViewById(R.id.buttonL145);
		levelButtons2[145] = (Button) levelsDialog2.findViewById(R.id.buttonL146);
		levelButtons2[146] = (Button) levelsDialog2.findViewById(R.id.buttonL147);
		levelButtons2[147] = (Button) levelsDialog2.findViewById(R.id.buttonL148);
		levelButtons2[148] = (Button) levelsDialog2.findViewById(R.id.buttonL149);
		levelButtons2[149] = (Button) levelsDialog2.findViewById(R.id.buttonL150);
		levelButtons2[150] = (Button) levelsDialog2.findViewById(R.id.buttonL151);
		levelButtons2[151] = (Button) levelsDialog2.findViewById(R.id.buttonL152);
		levelButtons2[152] = (Button) levelsDialog2.findViewById(R.id.buttonL153);
		levelButtons2[153] = (Button) levelsDialog2.findViewById(R.id.buttonL154);
		levelButtons2[154] = (Button) levelsDialog2.findViewById(R.id.buttonL155);
		levelButtons2[155] = (Button) levelsDialog2.findViewById(R.id.buttonL156);
		levelButtons2[156] = (Button) levelsDialog2.findViewById(R.id.buttonL157);
		levelButtons2[157] = (Button) levelsDialog2.findViewById(R.id.buttonL158);
		levelButtons2[158] = (Button) levelsDialog2.findViewById(R.id.buttonL159);
		levelButtons2[159] = (Button) levelsDialog2.findViewById(R.id.buttonL160);

		// The next-page button belongs to the first-page layout, not the second.
		nextLevelDialogButton = (Button) levelsDialog
				.findViewById(R.id.buttonNextLevelDialog);

		// All 160 first-page buttons get the listener whether locked or not. Locked ones cannot
		// fire it, because they are disabled below.
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].setOnClickListener(levelselectClick);
		}

		// The default of 1 means a fresh install has only level 1 open. The code relies on the
		// stored value being at least 1, because highestUnlockedLevel - 1 is used as an array
		// index further down.
		int highestUnlockedLevel = data.getInt("HighestUnlockedLevel", 1);
		// Copy the count before highestUnlockedLevel is capped at 160; realLevelUnlocked gets its
		// own cap of 320.
		realLevelUnlocked = highestUnlockedLevel;

		// Set every button to locked first, so the loops below only have to unlock a prefix of
		// each page.
		for (int i = 0; i < 160; i++) {
			levelButtons[i].setEnabled(false);
			levelButtons[i].setBackgroundResource(R.drawable.button6);
		}
		for (int i = 0; i < 160; i++) {
			levelButtons2[i].setEnabled(false);
			levelButtons2[i].setBackgroundResource(R.drawable.button6);
		}

		// levelButtons.length serves as the bound for levelButtons2, which holds because both
		// arrays have 160 entries.
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons2[i].setOnClickListener(levelselectClick);
		}

		// With a stored value of 200, highestUnlockedLevel becomes 160 and realLevelUnlocked stays
		// 200. With 400, they become 160 and 320.
		if (highestUnlockedLevel > 160)
			highestUnlockedLevel = 160;
		if (realLevelUnlocked > 320)
			realLevelUnlocked = 320;

		// Unlock the first highestUnlockedLevel buttons of page one. A stored 45 enables indices 0
		// to 44, which are levels 1 to 45.
		for (int i = 0; i < highestUnlockedLevel; i++) {
			levelButtons[i].setEnabled(true);
			levelButtons[i].setBackgroundResource(R.drawable.button5);
		}
		// The difference is the number of open second-page levels. It is 0 whenever the stored
		// value is 160 or less, because both variables then hold the same number. For 200 it is
		// 40, which enables indices 0 to 39, levels 161 to 200.
		for (int i = 0; i < realLevelUnlocked - highestUnlockedLevel; i++) {
			levelButtons2[i].setEnabled(true);
			levelButtons2[i].setBackgroundResource(R.drawable.button5);
		}
		// This is true only when the stored count exceeds 160. In that case the last unlocked
		// second-page button (index 39 for a count of 200) and the last first-page button (index
		// 159) both get button7. Otherwise only the newest first-page level is marked, for example
		// index 44 for a count of 45.
		if (realLevelUnlocked - highestUnlockedLevel - 1 >= 0) {
			levelButtons2[realLevelUnlocked - highestUnlockedLevel - 1]
					.setBackgroundResource(R.drawable.button7);
			levelButtons[highestUnlockedLevel - 1]
					.setBackgroundResource(R.drawable.button7);
		} else {
			levelButtons[highestUnlockedLevel - 1]
					.setBackgroundResource(R.drawable.button7);
		}

		// Past level 160 the first page is fully unlocked, so its last button goes back to
		// button5. The highlight moves to nextLevelDialogButton, which is enabled and now opens
		// levelsDialog2. Below 161 no listener is attached, and the button keeps whatever state
		// its layout gives it.
		if (realLevelUnlocked >= 161) {
			levelButtons[highestUnlockedLevel - 1]
					.setBackgroundResource(R.drawable.button5);
			nextLevelDialogButton.setEnabled(true);
			nextLevelDialogButton.setBackgroundResource(R.drawable.button7);

			nextLevelDialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows the second page on top of the first. The first page stays open
					// underneath until saveAndLoadGame dismisses both.
					levelsDialog2.show();
				}
			});
		}

	}

	/**
	 * Shared by the three mode buttons in arcardeDialog. The switch only sets gameMode and leaves
	 * the stored level as it is. An id outside the three cases would keep the previous gameMode
	 * and still start the game.
	 */
	OnClickListener arcardeDialogOnClick = new OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.buttonSPLASH_Classic:
				gameMode = "Classic";
				break;
			case R.id.buttonSPLASH_Modern:
				gameMode = "Modern";
				break;
			case R.id.buttonSPLASH_Tablimit:
				gameMode = "Tablimit";
				break;
			}
			// Every tap on a mode button starts the game at once; there is no confirm step.
			saveAndLoadGame();
		}
	};

	/**
	 * Shared by all 320 level buttons. It turns the tapped view's id into a level number through
	 * the switch, sets the mode to "Level", saves both values and starts the game. Only enabled
	 * buttons can fire it, so the choice stays within the levels setViewReferences unlocked.
	 */
	OnClickListener levelselectClick = new OnClickListener() {
		public void onClick(View v) {

			// First-page ids map directly, so buttonN sets level N: button1 gives 1 and button160
			// gives 160. If an id matched none of the cases, level would keep its last value,
			// which is 1 at start.
			switch (v.getId()) {
			case R.id.button1:
				level = 1;
				break;
			case R.id.button2:
				level = 2;
				break;
			case R.id.button3:
				level = 3;
				break;
			case R.id.button4:
				level = 4;
				break;
			case R.id.button5:
				level = 5;
				break;
			case R.id.button6:
				level = 6;
				break;
			case R.id.button7:
				level = 7;
				break;
			case R.id.button8:
				level = 8;
				break;
			case R.id.button9:
				level = 9;
				break;
			case R.id.button10:
				level = 10;
				break;
			case R.id.button11:
				level = 11;
				break;
			case R.id.button12:
				level = 12;
				break;
			case R.id.button13:
				level = 13;
				break;
			case R.id.button14:
				level = 14;
				break;
			case R.id.button15:
				level = 15;
				break;
			case R.id.button16:
				level = 16;
				break;
			case R.id.button17:
				level = 17;
				break;
			case R.id.button18:
				level = 18;
				break;
			case R.id.button19:
				level = 19;
				break;
			case R.id.button20:
				level = 20;
				break;
			case R.id.button21:
				level = 21;
				break;
			case R.id.button22:
				level = 22;
				break;
			case R.id.button23:
				level = 23;
				break;
			case R.id.button24:
				level = 24;
				break;
			case R.id.button25:
				level = 25;
				break;
			case R.id.button26:
				level = 26;
				break;
			case R.id.button27:
				level = 27;
				break;
			case R.id.button28:
				level = 28;
				break;
			case R.id.button29:
				level = 29;
				break;
			case R.id.button30:
				level = 30;
				break;
			case R.id.button31:
				level = 31;
				break;
			case R.id.button32:
				level = 32;
				break;
			case R.id.button33:
				level = 33;
				break;
			case R.id.button34:
				level = 34;
				break;
			case R.id.button35:
				level = 35;
				break;
			case R.id.button36:
				level = 36;
				break;
			case R.id.button37:
				level = 37;
				break;
			case R.id.button38:
				level = 38;
				break;
			case R.id.button39:
				level = 39;
				break;
			case R.id.button40:
				level = 40;
				break;
			case R.id.button41:
				level = 41;
				break;
			case R.id.button42:
				level = 42;
				break;
			case R.id.button43:
				level = 43;
				break;
			case R.id.button44:
				level = 44;
				break;
			case R.id.button45:
				level = 45;
				break;
			case R.id.button46:
				level = 46;
				break;
			case R.id.button47:
				level = 47;
				break;
			case R.id.button48:
				level = 48;
				break;
			case R.id.button49:
				level = 49;
				break;
			case R.id.button50:
				level = 50;
				break;
			case R.id.button51:
				level = 51;
				break;
			case R.id.button52:
				level = 52;
				break;
			case R.id.button53:
				level = 53;
				break;
			case R.id.button54:
				level = 54;
				break;
			case R.id.button55:
				level = 55;
				break;
			case R.id.button56:
				level = 56;
				break;
			case R.id.button57:
				level = 57;
				break;
			case R.id.button58:
				level = 58;
				break;
			case R.id.button59:
				level = 59;
				break;
			case R.id.button60:
				level = 60;
				break;
			case R.id.button61:
				level = 61;
				break;
			case R.id.button62:
				level = 62;
				break;
			case R.id.button63:
				level = 63;
				break;
			case R.id.button64:
				level = 64;
				break;
			case R.id.button65:
				level = 65;
				break;
			case R.id.button66:
				level = 66;
				break;
			case R.id.button67:
				level = 67;
				break;
			case R.id.button68:
				level = 68;
				break;
			case R.id.button69:
				level = 69;
				break;
			case R.id.button70:
				level = 70;
				break;
			case R.id.button71:
				level = 71;
				break;
			case R.id.button72:
				level = 72;
				break;
			case R.id.button73:
				level = 73;
				break;
			case R.id.button74:
				level = 74;
				break;
			case R.id.button75:
				level = 75;
				break;
			case R.id.button76:
				level = 76;
				break;
			case R.id.button77:
				level = 77;
				break;
			case R.id.button78:
				level = 78;
				break;
			case R.id.button79:
				level = 79;
				break;
			case R.id.button80:
				level = 80;
				break;
			case R.id.button81:
				level = 81;
				break;
			case R.id.button82:
				level = 82;
				break;
			case R.id.button83:
				level = 83;
				break;
			case R.id.button84:
				level = 84;
				break;
			case R.id.button85:
				level = 85;
				break;
			case R.id.button86:
				level = 86;
				break;
			case R.id.button87:
				level = 87;
				break;
			case R.id.button88:
				level = 88;
				break;
			case R.id.button89:
				level = 89;
				break;
			case R.id.button90:
				level = 90;
				break;
			case R.id.button91:
				level = 91;
				break;
			case R.id.button92:
				level = 92;
				break;
			case R.id.button93:
				level = 93;
				break;
			case R.id.button94:
				level = 94;
				break;
			case R.id.button95:
				level = 95;
				break;
			case R.id.button96:
				level = 96;
				break;
			case R.id.button97:
				level = 97;
				break;
			case R.id.button98:
				level = 98;
				break;
			case R.id.button99:
				level = 99;
				break;
			case R.id.button100:
				level = 100;
				break;
			case R.id.button101:
				level = 101;
				break;
			case R.id.button102:
				level = 102;
				break;
			case R.id.button103:
				level = 103;
				break;
			case R.id.button104:
				level = 104;
				break;
			case R.id.button105:
				level = 105;
				break;
			case R.id.button106:
				level = 106;
				break;
			case R.id.button107:
				level = 107;
				break;
			case R.id.button108:
				level = 108;
				break;
			case R.id.button109:
				level = 109;
				break;
			case R.id.button110:
				level = 110;
				break;
			case R.id.button111:
				level = 111;
				break;
			case R.id.button112:
				level = 112;
				break;
			case R.id.button113:
				level = 113;
				break;
			case R.id.button114:
				level = 114;
				break;
			case R.id.button115:
				level = 115;
				break;
			case R.id.button116:
				level = 116;
				break;
			case R.id.button117:
				level = 117;
				break;
			case R.id.button118:
				level = 118;
				break;
			case R.id.button119:
				level = 119;
				break;
			case R.id.button120:
				level = 120;
				break;
			case R.id.button121:
				level = 121;
				break;
			case R.id.button122:
				level = 122;
				break;
			case R.id.button123:
				level = 123;
				break;
			case R.id.button124:
				level = 124;
				break;
			case R.id.button125:
				level = 125;
				break;
			case R.id.button126:
				level = 126;
				break;
			case R.id.button127:
				level = 127;
				break;
			case R.id.button128:
				level = 128;
				break;
			case R.id.button129:
				level = 129;
				break;
			case R.id.button130:
				level = 130;
				break;
			case R.id.button131:
				level = 131;
				break;
			case R.id.button132:
				level = 132;
				break;
			case R.id.button133:
				level = 133;
				break;
			case R.id.button134:
				level = 134;
				break;
			case R.id.button135:
				level = 135;
				break;
			case R.id.button136:
				level = 136;
				break;
			case R.id.button137:
				level = 137;
				break;
			case R.id.button138:
				level = 138;
				break;
			case R.id.button139:
				level = 139;
				break;
			case R.id.button140:
				level = 140;
				break;
			case R.id.button141:
				level = 141;
				break;
			case R.id.button142:
				level = 142;
				break;
			case R.id.button143:
				level = 143;
				break;
			case R.id.button144:
				level = 144;
				break;
			case R.id.button145:
				level = 145;
				break;
			case R.id.button146:
				level = 146;
				break;
			case R.id.button147:
				level = 147;
				break;
			case R.id.button148:
				level = 148;
				break;
			case R.id.button149:
				level = 149;
				break;
			case R.id.button150:
				level = 150;
				break;
			case R.id.button151:
				level = 151;
				break;
			case R.id.button152:
				level = 152;
				break;
			case R.id.button153:
				level = 153;
				break;
			case R.id.button154:
				level = 154;
				break;
			case R.id.button155:
				level = 155;
				break;
			case R.id.button156:
				level = 156;
				break;
			case R.id.button157:
				level = 157;
				break;
			case R.id.button158:
				level = 158;
				break;
			case R.id.button159:
				level = 159;
				break;
			case R.id.button160:
				level = 160;
				break;
			// Second-page ids are offset by 160: buttonL1 gives 161, buttonL40 gives 200 and
			// buttonL160 gives 320.
			case R.id.buttonL1:
				level = 161;
				break;
			case R.id.buttonL2:
				level = 162;
				break;
			case R.id.buttonL3:
				level = 163;
				break;
			case R.id.buttonL4:
				level = 164;
				break;
			case R.id.buttonL5:
				level = 165;
				break;
			case R.id.buttonL6:
				level = 166;
				break;
			case R.id.buttonL7:
				level = 167;
				break;
			case R.id.buttonL8:
				level = 168;
				break;
			case R.id.buttonL9:
				level = 169;
				break;
			case R.id.buttonL10:
				level = 170;
				break;
			case R.id.buttonL11:
				level = 171;
				break;
			case R.id.buttonL12:
				level = 172;
				break;
			case R.id.buttonL13:
				level = 173;
				break;
			case R.id.buttonL14:
				level = 174;
				break;
			case R.id.buttonL15:
				level = 175;
				break;
			case R.id.buttonL16:
				level = 176;
				break;
			case R.id.buttonL17:
				level = 177;
				break;
			case R.id.buttonL18:
				level = 178;
				break;
			case R.id.buttonL19:
				level = 179;
				break;
			case R.id.buttonL20:
				level = 180;
				break;
			case R.id.buttonL21:
				level = 181;
				break;
			case R.id.buttonL22:
				level = 182;
				break;
			case R.id.buttonL23:
				level = 183;
				break;
			case R.id.buttonL24:
				level = 184;
				break;
			case R.id.buttonL25:
				level = 185;
				break;
			case R.id.buttonL26:
				level = 186;
				break;
			case R.id.buttonL27:
				level = 187;
				break;
			case R.id.buttonL28:
				level = 188;
				break;
			case R.id.buttonL29:
				level = 189;
				break;
			case R.id.buttonL30:
				level = 190;
				break;
			case R.id.buttonL31:
				level = 191;
				break;
			case R.id.buttonL32:
				level = 192;
				break;
			case R.id.buttonL33:
				level = 193;
				break;
			case R.id.buttonL34:
				level = 194;
				break;
			case R.id.buttonL35:
				level = 195;
				break;
			case R.id.buttonL36:
				level = 196;
				break;
			case R.id.buttonL37:
				level = 197;
				break;
			case R.id.buttonL38:
				level = 198;
				break;
			case R.id.buttonL39:
				level = 199;
				break;
			case R.id.buttonL40:
				level = 200;
				break;
			case R.id.buttonL41:
				level = 201;
				break;
			case R.id.buttonL42:
				level = 202;
				break;
			case R.id.buttonL43:
				level = 203;
				break;
			case R.id.buttonL44:
				level = 204;
				break;
			case R.id.buttonL45:
				level = 205;
				break;
			case R.id.buttonL46:
				level = 206;
				break;
			case R.id.buttonL47:
				level = 207;
				break;
			case R.id.buttonL48:
				level = 208;
				break;
			case R.id.buttonL49:
				level = 209;
				break;
			case R.id.buttonL50:
				level = 210;
				break;
			case R.id.buttonL51:
				level = 211;
				break;
			case R.id.buttonL52:
				level = 212;
				break;
			case R.id.buttonL53:
				level = 213;
				break;
			case R.id.buttonL54:
				level = 214;
				break;
			case R.id.buttonL55:
				level = 215;
				break;
			case R.id.buttonL56:
				level = 216;
				break;
			case R.id.buttonL57:
				level = 217;
				break;
			case R.id.buttonL58:
				level = 218;
				break;
			case R.id.buttonL59:
				level = 219;
				break;
			case R.id.buttonL60:
				level = 220;
				break;
			case R.id.buttonL61:
				level = 221;
				break;
			case R.id.buttonL62:
				level = 222;
				break;
			case R.id.buttonL63:
				level = 223;
				break;
			case R.id.buttonL64:
				level = 224;
				break;
			case R.id.buttonL65:
				level = 225;
				break;
			case R.id.buttonL66:
				level = 226;
				break;
			case R.id.buttonL67:
				level = 227;
				break;
			case R.id.buttonL68:
				level = 228;
				break;
			case R.id.buttonL69:
				level = 229;
				break;
			case R.id.buttonL70:
				level = 230;
				break;
			case R.id.buttonL71:
				level = 231;
				break;
			case R.id.buttonL72:
				level = 232;
				break;
			case R.id.buttonL73:
				level = 233;
				break;
			case R.id.buttonL74:
				level = 234;
				break;
			case R.id.buttonL75:
				level = 235;
				break;
			case R.id.buttonL76:
				level = 236;
				break;
			case R.id.buttonL77:
				level = 237;
				break;
			case R.id.buttonL78:
				level = 238;
				break;
			case R.id.buttonL79:
				level = 239;
				break;
			case R.id.buttonL80:
				level = 240;
				break;
			case R.id.buttonL81:
				level = 241;
				break;
			case R.id.buttonL82:
				level = 242;
				break;
			case R.id.buttonL83:
				level = 243;
				break;
			case R.id.buttonL84:
				level = 244;
				break;
			case R.id.buttonL85:
				level = 245;
				break;
			case R.id.buttonL86:
				level = 246;
				break;
			case R.id.buttonL87:
				level = 247;
				break;
			case R.id.buttonL88:
				level = 248;
				break;
			case R.id.buttonL89:
				level = 249;
				break;
			case R.id.buttonL90:
				level = 250;
				break;
			case R.id.buttonL91:
				level = 251;
				break;
			case R.id.buttonL92:
				level = 252;
				break;
			case R.id.buttonL93:
				level = 253;
				break;
			case R.id.buttonL94:
				level = 254;
				break;
			case R.id.buttonL95:
				level = 255;
				break;
			case R.id.buttonL96:
				level = 256;
				break;
			case R.id.buttonL97:
				level = 257;
				break;
			case R.id.buttonL98:
				level = 258;
				break;
			case R.id.buttonL99:
				level = 259;
				break;
			case R.id.buttonL100:
				level = 260;
				break;
			case R.id.buttonL101:
				level = 261;
				break;
			case R.id.buttonL102:
				level = 262;
				break;
			case R.id.buttonL103:
				level = 263;
				break;
			case R.id.buttonL104:
				level = 264;
				break;
			case R.id.buttonL105:
				level = 265;
				break;
			case R.id.buttonL106:
				level = 266;
				break;
			case R.id.buttonL107:
				level = 267;
				break;
			case R.id.buttonL108:
				level = 268;
				break;
			case R.id.buttonL109:
				level = 269;
				break;
			case R.id.buttonL110:
				level = 270;
				break;
			case R.id.buttonL111:
				level = 271;
				break;
			case R.id.buttonL112:
				level = 272;
				break;
			case R.id.buttonL113:
				level = 273;
				break;
			case R.id.buttonL114:
				level = 274;
				break;
			case R.id.buttonL115:
				level = 275;
				break;
			case R.id.buttonL116:
				level = 276;
				break;
			case R.id.buttonL117:
				level = 277;
				break;
			case R.id.buttonL118:
				level = 278;
				break;
			case R.id.buttonL119:
				level = 279;
				break;
			case R.id.buttonL120:
				level = 280;
				break;
			case R.id.buttonL121:
				level = 281;
				break;
			case R.id.buttonL122:
				level = 282;
				break;
			case R.id.buttonL123:
				level = 283;
				break;
			case R.id.buttonL124:
				level = 284;
				break;
			case R.id.buttonL125:
				level = 285;
				break;
			case R.id.buttonL126:
				level = 286;
				break;
			case R.id.buttonL127:
				level = 287;
				break;
			case R.id.buttonL128:
				level = 288;
				break;
			case R.id.buttonL129:
				level = 289;
				break;
			case R.id.buttonL130:
				level = 290;
				break;
			case R.id.buttonL131:
				level = 291;
				break;
			case R.id.buttonL132:
				level = 292;
				break;
			case R.id.buttonL133:
				level = 293;
				break;
			case R.id.buttonL134:
				level = 294;
				break;
			case R.id.buttonL135:
				level = 295;
				break;
			case R.id.buttonL136:
				level = 296;
				break;
			case R.id.buttonL137:
				level = 297;
				break;
			case R.id.buttonL138:
				level = 298;
				break;
			case R.id.buttonL139:
				level = 299;
				break;
			case R.id.buttonL140:
				level = 300;
				break;
			case R.id.buttonL141:
				level = 301;
				break;
			case R.id.buttonL142:
				level = 302;
				break;
			case R.id.buttonL143:
				level = 303;
				break;
			case R.id.buttonL144:
				level = 304;
				break;
			case R.id.buttonL145:
				level = 305;
				break;
			case R.id.buttonL146:
				level = 306;
				break;
			case R.id.buttonL147:
				level = 307;
				break;
			case R.id.buttonL148:
				level = 308;
				break;
			case R.id.buttonL149:
				level = 309;
				break;
			case R.id.buttonL150:
				level = 310;
				break;
			case R.id.buttonL151:
				level = 311;
				break;
			case R.id.buttonL152:
				level = 312;
				break;
			case R.id.buttonL153:
				level = 313;
				break;
			case R.id.buttonL154:
				level = 314;
				break;
			case R.id.buttonL155:
				level = 315;
				break;
			case R.id.buttonL156:
				level = 316;
				break;
			case R.id.buttonL157:
				level = 317;
				break;
			case R.id.buttonL158:
				level = 318;
				break;
			case R.id.buttonL159:
				level = 319;
				break;
			case R.id.buttonL160:
				level = 320;
				break;
			}
			// This overwrites the stored arcade mode, so the "gameMode" key stays "Level" until a
			// mode button is tapped again.
			gameMode = "Level";

			// The level is written before saveAndLoadGame starts the game, so the "Level" key is
			// already updated in memory when the next activity is launched.
			saveNewLevel(level);
			saveAndLoadGame();
		}
	};

	/**
	 * The parameter shadows the level field. The only caller passes that field, so both hold the
	 * same value here. apply returns at once and persists in the background.
	 */
	private void saveNewLevel(int level) {
		editor.putInt("Level", level);
		editor.apply();
	}

	/**
	 * Saves the current mode, then starts the game through an implicit intent with the
	 * "com.solrimex.bubblepoke.GAME" action.
	 */
	private void saveAndLoadGame() {
		// Written before startActivity, so the mode is in the preferences by the time the next
		// screen is created.
		editor.putString("gameMode", gameMode);
		editor.apply();

		// The finally block runs even if startActivity throws, for instance
		// ActivityNotFoundException when no activity handles the action. In that case the dialogs
		// are still dismissed and the menu finished before the exception propagates.
		try {
			startActivity(new Intent("com.solrimex.bubblepoke.GAME"));
		} finally {
			// All three selection dialogs are dismissed because the tap may have come from any of
			// them, and the first page can still be open under the second. Dismissing a dialog
			// that is not showing has no effect. Closing them before finish keeps their windows
			// from outliving the activity.
			arcardeDialog.dismiss();
			levelsDialog.dismiss();
			levelsDialog2.dismiss();
			// Finishing removes the menu from the back stack, so pressing Back in the game does
			// not return here unless something starts this activity again.
			finish();
		}

	}
}
