/*
 * Runs named UI actions such as starting or restarting the game, switching screens, changing
 * labels, sound, settings and language, submitting and fetching scores, and opening external
 * pages. Each handler holds a target component (possibly null), an action name and an argument
 * string. execute() turns the name into an integer code through a shared static table and switches
 * on it. Most arguments are pipe-separated lists, usually a screen name followed by a component
 * name. Loading actions reset the loading bar, lock input and queue a follow-up task before
 * loading starts. Score actions encode a payload and pass a list of server URLs to LinkChecker,
 * which can call back through checkLinksFor to try the next one.
 */
package com.rennolix.efw.manager;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.AnimationManager;
import unnamed.ActionButton;
import unnamed.CheckBox;
import unnamed.Component;
import unnamed.LevelManager;
import unnamed.Label;
import unnamed.Localization;
import unnamed.OptionItem;
import unnamed.ProgressBar;
import unnamed.RecordEntry;
import unnamed.RecordManager;
import unnamed.ScoreSubmitter;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.SoundManager;
import unnamed.TaskQueue;
import unnamed.TextInput;
import unnamed.TextStyleManager;
import unnamed.Toggle;
import unnamed.XorCipher;
import unnamed.Logger;

/**
 * One instance is one bound action; ROUTEACTION creates new instances at run time and stores them
 * in a button's action slots.
 */
public final class ActionHandler {
	/**
	 * Shared by every instance and filled once in the static block. execute() unboxes the lookup
	 * result directly, so actionName must be one of the registered keys.
	 */
	private static final Hashtable actionCodes = new Hashtable();
	private Object target;
	private String actionName;
	/**
	 * Package-visible and not final: OPENMENU rewrites it in place when it is empty, so the same
	 * handler passed to OpenMenuTask carries the defaulted value.
	 */
	String argument;
	static {
		// The codes are not contiguous, and the case labels in execute() must use these numbers
		// rather than the registration order.
		actionCodes.put("START", new Integer(0));
		actionCodes.put("RESUME", new Integer(1));
		actionCodes.put("OPENMENU", new Integer(2));
		actionCodes.put("EXIT", new Integer(3));
		actionCodes.put("SETCURRENTLEVEL", new Integer(4));
		actionCodes.put("RESTARTLEVEL", new Integer(5));
		actionCodes.put("RESTARTGAME", new Integer(6));
		actionCodes.put("MOREGAMES", new Integer(7));
		actionCodes.put("OPENURL", new Integer(8));
		actionCodes.put("CHANGESCREENTO", new Integer(9));
		actionCodes.put("SETLABELTEXT", new Integer(10));
		actionCodes.put("SETANIMATIONENABLED", new Integer(11));
		actionCodes.put("SETANIMATIONTIME", new Integer(12));
		actionCodes.put("SUBMITSCORE", new Integer(13));
		actionCodes.put("GETTOPSCORES", new Integer(14));
		actionCodes.put("CHANGELANGUAGE", new Integer(17));
		actionCodes.put("SETSOUND", new Integer(19));
		actionCodes.put("PLAYSOUND", new Integer(20));
		actionCodes.put("GETSOUNDSTATE", new Integer(21));
		actionCodes.put("SETSCORETEXT", new Integer(22));
		actionCodes.put("SETVOLUME", new Integer(23));
		actionCodes.put("ADDSETTING", new Integer(24));
		actionCodes.put("REMOVESETTING", new Integer(25));
		actionCodes.put("GETSETTINGTO", new Integer(26));
		actionCodes.put("GETCURRENTSCORE", new Integer(27));
		actionCodes.put("ROUTEACTION", new Integer(28));
		actionCodes.put("SETSELECTED", new Integer(29));
		actionCodes.put("BUY", new Integer(30));
		actionCodes.put("SHARE", new Integer(31));
		actionCodes.put("RESETALLLEVELS", new Integer(32));
		actionCodes.put("GETSCORE", new Integer(33));
	}

	/**
	 * The target may be null; cases that cast it (SETSOUND with an empty argument) need the firing
	 * OptionItem here.
	 */
	public ActionHandler(Object target, String actionName, String argument) {
		this.target = target;
		this.actionName = actionName;
		this.argument = argument;
	}

	// Runs the action named by actionName with the given argument
	public final void execute() {
		Screen screen;

		int code;
		ProgressBar progressbar;
		// A registered code with no matching case falls through the switch and does nothing.
		switch (((Integer) actionCodes.get(actionName)).intValue()) {
		case 0:
			// START
			// Show Loading Screen
			progressbar = (ProgressBar) ((Screen) ScreenManager.getInstance().getScreen("loadingscreen")).getComponent("loading_bar");
			// The bar is zeroed so the load that follows starts from an empty bar.
			progressbar.setValue(0);

			// Input stays locked while level 0 and the settings are loaded.
			EMidlet.getInstance().canvas.inputLocked = true;

			// Read Settings From Record Store
			EMidlet.getInstance().settings = new SettingsStore();
			// A fresh SettingsStore replaces any earlier one, and every record-store entry is
			// copied into its values map before the store is closed.
			SettingsStore settings = EMidlet.getInstance().settings;
			RecordManager.getInstance().open(EMidlet.getInstance().getGameRecName());
			RecordEntry[] entries = RecordManager.getInstance().getEntries();
			for (int i = 0; i < entries.length; i++) {
				RecordEntry entry = entries[i];
				settings.values.put(entry.getKey(), entry.getValue());
			}
			RecordManager.getInstance().close();
			// Once this flag is set, REMOVESETTING edits only the in-memory map instead of the
			// record store.
			settings.loaded = true;

			// The start task is queued before the level load begins, so it is already waiting in
			// the queue when loading runs.
			TaskQueue.getInstance().add(new StartTask(this));

			LevelManager.getInstance().loadLevel(0, true);
			break;

		case 1:
			// RESUME
			EMidlet.getInstance().resume();
			// The midlet is resumed first, then the game loop is unpaused.
			EMidlet.getInstance().game.setPaused(false);

			break;

		case 2:
			// OPENMENU
			// Default to the main menu screen
			if (argument == null || argument.equals("")) {
				// An empty or null argument is replaced in the field itself, not in a local copy.
				argument = "mainmenuscreen";
			}

			// Pause Game
			EMidlet.getInstance().canvas.paused = true;
			// Both the canvas and the game are paused here; the canvas alone is unpaused again
			// just before startLoading, while the game stays paused.
			EMidlet.getInstance().game.setPaused(true);

			// Clear Task Queue
			TaskQueue.getInstance().clear();

			// Show Loading Screen
			progressbar = (ProgressBar) ((Screen) ScreenManager.getInstance().getScreen("loadingscreen")).getComponent("loading_bar");
			progressbar.setValue(0);

			EMidlet.getInstance().canvas.inputLocked = true;

			// Clear Animations
			AnimationManager.getInstance().stopAll();
			// Running animations are stopped before the list is emptied.
			AnimationManager.getInstance().clear();

			// Start Loading Images And Sounds
			EMidlet.getInstance().canvas.paused = false;
			EMidlet.getInstance().startLoading();

			try {
				// A 50 ms pause after startLoading; an interruption is only printed and the menu
				// opening continues.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			SoundManager.getInstance().stopAll();
			// Any playing sound is stopped so the menu sound starts cleanly.
			SoundManager.getInstance().play(MenuResources.getMenuSound());
			TaskQueue.getInstance().add(new OpenMenuTask(this));

			TaskQueue.getInstance().add(MenuResources.getLoadTask());

			break;

		case 3:
			// EXIT
			EMidlet.getInstance().destroyApp(true);
			// destroyApp(true) does the midlet's own cleanup; notifyDestroyed then tells the
			// application manager to end it.
			EMidlet.getInstance().notifyDestroyed();
			break;

		case 4:
			// SETCURRENTLEVEL
			// Show Loading Screen
			progressbar = (ProgressBar) ((Screen) ScreenManager.getInstance().getScreen("loadingscreen")).getComponent("loading_bar");
			progressbar.setValue(0);

			EMidlet.getInstance().canvas.inputLocked = true;
			EMidlet.getInstance().canvas.paused = false;
			// As in OPENMENU, the canvas keeps drawing while the game itself is paused during the
			// load.
			EMidlet.getInstance().game.setPaused(true);

			TaskQueue.getInstance().add(new SetLevelTask(this));

			// The argument must be "next" or a decimal level number; for example "3" leads to
			// loadLevel(3, false). A null argument or a non-number throws here.
			if (argument.equals("next")) {
				LevelManager.getInstance().loadNextLevel();
			} else {
				int num = Integer.parseInt(argument);
				LevelManager.getInstance().loadLevel(num, false);
			}

			break;

		case 5:
			// RESTARTLEVEL
			// Show Loading Screen
			progressbar = (ProgressBar) ((Screen) ScreenManager.getInstance().getScreen("loadingscreen")).getComponent("loading_bar");
			progressbar.setValue(0);

			EMidlet.getInstance().canvas.inputLocked = true;
			EMidlet.getInstance().canvas.paused = false;
			EMidlet.getInstance().game.setPaused(true);

			TaskQueue.getInstance().add(new RestartLevelTask(this));

			// The level index currently held by LevelManager is reloaded with the same flag that
			// SETCURRENTLEVEL uses.
			LevelManager.getInstance().loadLevel(LevelManager.getInstance().getCurrentLevel(), false);
			break;

		case 6:
			// RESTARTGAME
			EMidlet.getInstance().startLoading();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The restart runs a new START handler synchronously, with the same target and no
			// argument.
			new ActionHandler(target, "START", null).execute();
			break;

		case 7:
			// MOREGAMES
			AppProperties ap = EMidlet.getInstance().getProperties();
			// With HTTP disabled the action returns at once and the app keeps running.
			if (!ap.httpEnabled) {
				return;
			}
			try {
				// The query repeats the game id under three parameter names and adds version,
				// platform, user and producer from the app properties.
				String url = new StringBuffer(EMidlet.getInstance().getProperties().producer.equals("examplecorp") ? "http://games.example/?linksource=moregames" : "http://games.example/game/?partner=ABC")
						.append("&vj=").append(EMidlet.getInstance().gameId).append("&vg=").append(
								EMidlet.getInstance().gameVersion).append("&id=").append(EMidlet.getInstance().gameId).append(
								"&gameid=").append(EMidlet.getInstance().gameId).append("&p=").append(
								EMidlet.getInstance().getProperties().platform).append("&u=").append(
								EMidlet.getInstance().getProperties().user).append("&producer=").append(
								EMidlet.getInstance().getProperties().producer).toString();
				EMidlet.getInstance().platformRequest(url);
				Logger.log("More Games: " + url);
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			// These calls are outside the try, so the app is shut down even when platformRequest
			// throws.
			EMidlet.getInstance().destroyApp(true);
			EMidlet.getInstance().notifyDestroyed();
			break;

		case 8:
			// OPENURL
			try {
				// Unlike MOREGAMES, shutdown happens only if the platform request did not throw.
				EMidlet.getInstance().platformRequest(argument);
				EMidlet.getInstance().destroyApp(true);
				EMidlet.getInstance().notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case 9:
			// CHANGESCREENTO
			if (argument.equals("activationscreen")) {
				// The activation screen needs this preparation step before it is shown.
				SetLevelTask.prepareActivation();
			}
			ScreenManager.getInstance().show(argument);
			break;

		case 10:
			// SETLABELTEXT
			String[] screenAndLabelName = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(screenAndLabelName[0]);
			if (screen != null) {
				Label label = (Label) screen.getComponent(screenAndLabelName[1]);
				if (label != null) {
					boolean useTransitions = !Localization.get(screenAndLabelName[2]).equals("???");
					label.setText(screenAndLabelName[2], useTransitions);
				}
			}
			break;

		// The cases are out of numeric order; the switch matches on value, so the order has no
		// effect.
		case 12:
			// SETANIMATIONTIME
			AnimationManager.getInstance().setAnimationTime(Integer.parseInt(argument));
			break;

		case 11:
			// SETANIMATIONENABLED
			String[] toggleNameAndState = AppProperties.split(argument, "|");
			Toggle toggle = AnimationManager.getInstance().getAnimation(toggleNameAndState[0]);
			if (toggle != null) {
				toggle.setEnabled(toggleNameAndState[1].equals("true"));
			}
			break;

		case 13:
			// SUBMITSCORE
			String[] screenInputAndLabel;

			// Three server bases on the same port; checkLinks tries them in array order, starting
			// at index 0.
			String ip0 = "203.0.113.1";
			String ip1 = "203.0.113.2";
			String ip2 = "203.0.113.3";

			String[] ips = new String[] { "http://" + ip0 + ":" + "80" + "/",
					"http://" + ip1 + ":" + "80" + "/",
					"http://" + ip2 + ":" + "80" + "/"};

			screenInputAndLabel = AppProperties.split(argument, "|");
			// supports two types of screen
			// screenName | nameInputName | linkerName
			// or
			// procScreenName | nameInputName | showScreenName | linkerName
			TextInput nameInput;
			Screen labelScreen;
			// The branches check the part count independently. With three parts the message label
			// is on the input's screen; with four it is on a separate screen. Any other count does
			// nothing.
			if (screenInputAndLabel.length == 3) {
				screen = (Screen) ScreenManager.getInstance().getScreen(screenInputAndLabel[0]);
				if (screen != null) {
					nameInput = (TextInput) screen.getComponent(screenInputAndLabel[1]);
					if (nameInput == null || nameInput.getText().trim().equals("")) {
						// This break leaves the whole switch, so a blank or missing name skips
						// both storing and submitting.
						break;
					}

					// The payload joins the game id, fixed fields, the entered name, the best
					// score and the client info with colons.
					String encodedContent = EMidlet.getInstance().gameId + ":" + "10"
							+ ":" + nameInput.getText() + ":" + LevelManager.getInstance().getBestScore() + ":"
							+ "0" + ":" + EMidlet.getInstance().clientInfo + ":"
							+ "1" + ":" + "1"
							+ ":" + "0";

					RecordManager.getInstance().open(EMidlet.getInstance().getGameRecName());
					// The score is stored locally as "name:score" under HighScore before any
					// network attempt, and GETTOPSCORES later reads it back.
					RecordEntry entry = new RecordEntry("HighScore", nameInput.getText() + ":"
							+ LevelManager.getInstance().getBestScore());
					RecordManager.getInstance().put(entry);
					RecordManager.getInstance().close();

					String[] urls = new String[ips.length];
					for (int i = 0; i < ips.length; i++) {
						// Each base gets the same encoded payload; only the server part differs.
						urls[i] = ips[i] + "submit_new.jsp" + "?en=" + encrypt(encodedContent);
					}

					Label messageLabel = (Label) screen.getComponent(screenInputAndLabel[2]);
					checkLinks(urls, 0, messageLabel, 13);
				}
			}

			if (screenInputAndLabel.length == 4) {
				screen = (Screen) ScreenManager.getInstance().getScreen(screenInputAndLabel[0]);
				labelScreen = (Screen) ScreenManager.getInstance().getScreen(screenInputAndLabel[2]);
				if (screen != null && labelScreen != null) {
					nameInput = (TextInput) screen.getComponent(screenInputAndLabel[1]);
					if (nameInput == null || nameInput.getText().trim().equals("")) {
						break;
					}
					// Same payload and storage as the three-part form; only the label's screen
					// differs.
					String encodedContent = EMidlet.getInstance().gameId + ":" + "10"
							+ ":" + nameInput.getText() + ":" + LevelManager.getInstance().getBestScore() + ":"
							+ "0" + ":" + EMidlet.getInstance().clientInfo + ":"
							+ "1" + ":" + "1"
							+ ":" + "0";

					RecordManager.getInstance().open(EMidlet.getInstance().getGameRecName());
					RecordEntry entry = new RecordEntry("HighScore", nameInput.getText() + ":"
							+ LevelManager.getInstance().getBestScore());
					RecordManager.getInstance().put(entry);
					RecordManager.getInstance().close();

					String[] urls = new String[ips.length];
					for (int i = 0; i < ips.length; i++) {
						urls[i] = ips[i] + "submit_new.jsp" + "?en=" + encrypt(encodedContent);
					}
					Label messageLabel = (Label) labelScreen.getComponent(screenInputAndLabel[3]);
					checkLinks(urls, 0, messageLabel, 13);
				}
			}
			break;

		case 14:
			// GETTOPSCORES
			String ipp0 = "203.0.113.1";
			String ipp1 = "203.0.113.2";
			String ipp2 = "203.0.113.3";

			String[] ipps = new String[] { "http://" + ipp0 + ":" + "80" + "/",
					"http://" + ipp1 + ":" + "80" + "/",
					"http://" + ipp2 + ":" + "80" + "/"};

			// The argument is "screen|messageLabel"; nothing happens if the screen is unknown.
			String[] screenAndMessageLabel = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(screenAndMessageLabel[0]);
			if (screen != null) {
				RecordManager.getInstance().open(EMidlet.getInstance().getGameRecName());
				RecordEntry entry = RecordManager.getInstance().get("HighScore");
				RecordManager.getInstance().close();

				String[] values = new String[2];
				if (entry != null) {
					String record = entry.getValue();
					// The stored "name:score" splits into values[0] as the name and values[1] as
					// the score.
					values = AppProperties.split(record, ":");
				} else {
					// With no stored record, a placeholder name and a zero score are sent.
					values[0] = "noname";
					values[1] = "0";
				}

				// The score comes before the name here; for example, "Ann:120" becomes
				// gameId:10:120:Ann.
				String encodedContent = EMidlet.getInstance().gameId + ":" + "10"
						+ ":" + values[1] + ":" + values[0];

				String[] urls = new String[ipps.length];
				for (int i = 0; i < ipps.length; i++) {
					urls[i] = ipps[i] + "topScore.jsp" + "?high=" + encrypt(encodedContent);
				}

				Label messageLabel = (Label) screen.getComponent(screenAndMessageLabel[1]);
				checkLinks(urls, 0, messageLabel, 14);
			}
			break;

		case 17:
			// CHANGELANGUAGE
			String[] formatsAndLanguages = AppProperties.split(argument, "|");

			if (target instanceof OptionItem) {
				OptionItem optionItem = (OptionItem) target;
				int id = optionItem.getSelectedIndex();
				// The argument alternates format and language. The selected index i uses elements
				// 2i and 2i+1, so "hex|en|string|de" with index 1 gives format 2 and language
				// "de". An unrecognised format leaves the current format unchanged.
				String extension = formatsAndLanguages[id * 2];

				if (extension.equals("hex")) {
					TextStyleManager.getInstance().setFormat(0);
				} else if (extension.equals("wex")) {
					TextStyleManager.getInstance().setFormat(1);
				} else if (extension.equals("string")) {
					TextStyleManager.getInstance().setFormat(2);
				}
				Localization.language = formatsAndLanguages[id * 2 + 1];
			}
			// reload resources
			Localization.reload();
			// all labels should be translated
			Enumeration enumeration = ScreenManager.getInstance().getScreens();
			// Every component on every screen gets its text or option keys set again with the flag
			// true, so they resolve in the newly loaded language. Buttons without a text key are
			// skipped.
			while (enumeration.hasMoreElements()) {
				Object obj = enumeration.nextElement();
				if (obj instanceof Screen) {
					Screen s = (Screen) obj;
					for (int i = 0; i < s.getComponentCount(); i++) {
						Component component = s.getItem(i);
						if (component instanceof OptionItem) {
							OptionItem item = (OptionItem) component;
							item.setOptions(item.getOptionKeys(), true);
							item.setText(item.getText(), true);
						} else if (component instanceof ActionButton) {
							ActionButton button = (ActionButton) component;
							if (button.getTextKey() != null) {
								button.setText(button.getTextKey(), true);
							}
						} else if (component instanceof Label) {
							Label label = (Label) component;
							label.setText(label.getText(), true);
						}
					}
				}
			}
			break;

		case 19:
			// SETSOUND
			if (argument != null && !argument.equals("")) {
				// An explicit argument enables sound only for "true"; any other non-empty value
				// disables it.
				boolean on = argument.equals("true");
				SoundManager.getInstance().setSoundEnabled(on);
			} else {
				OptionItem item = (OptionItem) target;
				// With no argument, the target must be an OptionItem; any selected option key
				// containing "on" enables sound.
				String op = item.getOptionKeys()[item.getSelectedIndex()];
				boolean on = op.indexOf("on") >= 0;
				SoundManager.getInstance().setSoundEnabled(on);
			}
			break;

		case 20:
			// PLAYSOUND
			if (!SoundManager.getInstance().isPlaying()) {
				SoundManager.getInstance().play(argument);
			}
			break;

		case 21:
			// GETSOUNDSTATE
			String[] screenAndOptionName = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(screenAndOptionName[0]);
			if (screen != null) {
				OptionItem item = (OptionItem) screen.getComponent(screenAndOptionName[1]);
				if (item != null) {
					// When sound is enabled, the first option whose text contains "on"
					// (case-insensitive) is selected. When sound is disabled, the selection is
					// left unchanged.
					for (int i = 0; i < item.getOptionTexts().length; i++) {
						if (SoundManager.getInstance().isSoundEnabled()) {
							if (item.getOptionTexts()[i].toLowerCase().indexOf("on") != -1) {
								item.setSelectedIndex(i);
								break;
							}
						}
					}
				}
			}
			break;

		case 22:
			// SETSCORETEXT
			String[] screenAndScoreLabel = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(screenAndScoreLabel[0]);
			if (screen != null) {
				Label label = (Label) screen.getComponent(screenAndScoreLabel[1]);
				// The localized "bestScore" prefix is joined directly to the number; the label is
				// set without the flag.
				String text = Localization.get("bestScore") + LevelManager.getInstance().getBestScore();
				if (label != null) {
					label.setText(text, false);
				}
			}
			break;

		case 23:
			// SETVOLUME
			String[] soundOption = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(soundOption[0]);
			if (screen != null) {
				OptionItem item = (OptionItem) screen.getComponent(soundOption[1]);
				if (item != null) {
					// Index 0 sets volume 50 and index 1 sets 100; any other index sets 33.
					if (item.getSelectedIndex() == 0) {
						SoundManager.getInstance().setVolume(50);
					} else if (item.getSelectedIndex() == 1) {
						SoundManager.getInstance().setVolume(100);
					} else {
						SoundManager.getInstance().setVolume(33);
					}
				}
			}
			break;

		case 24:
			// ADDSETTING
			// this code is executed by an optionitem
			if (target instanceof OptionItem) {
				OptionItem item = (OptionItem) target;
				// From an OptionItem, the setting key is the item's name and the value is its
				// selected index as a string. Otherwise the argument is "key|value".
				RecordEntry r = new RecordEntry(item.getName(), String.valueOf(item.getSelectedIndex()));
				EMidlet.getInstance().settings.add(r);
			} else {
				String[] settingPair = AppProperties.split(argument, "|");
				RecordEntry r = new RecordEntry(settingPair[0], settingPair[1]);
				EMidlet.getInstance().settings.add(r);
			}
			break;

		case 25:
			// REMOVESETTING
			String key = argument;
			SettingsStore store = EMidlet.getInstance().settings;
			// Once START has loaded settings, only the in-memory map is changed; before that, the
			// key is removed from the record store directly.
			if (store.loaded) {
				store.values.remove(key);
			} else {
				RecordManager.getInstance().open(EMidlet.getInstance().getGameRecName());
				RecordManager.getInstance().remove(key);
				RecordManager.getInstance().close();
			}
			break;

		case 26:
			// GETSETTINGTO
			String[] screenAndSettingName = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(screenAndSettingName[0]);
			if (screen != null) {
				OptionItem option = ((OptionItem) screen.getComponent(screenAndSettingName[1]));
				if (option != null) {
					// The stored value must be a decimal option index; a missing or non-numeric
					// value makes parseInt throw.
					int value = Integer.parseInt(EMidlet.getInstance().settings.get(
							option.getName()));
					option.setSelectedIndex(value);
				}
			}
			break;

		case 27:
			// GETCURRENTSCORE
			String[] currentScreenAndLabel = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(currentScreenAndLabel[0]);
			if (screen != null) {
				Label label = (Label) screen.getComponent(currentScreenAndLabel[1]);
				if (label != null) {
					// Only the raw current score is shown, with no localized prefix.
					label.setText(String.valueOf(LevelManager.getInstance().getCurrentScore()), false);
				}
			}
			break;

		case 28:
			// ROUTEACTION
			String[] componentAndAction = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(componentAndAction[0]);
			if (screen != null) {
				ActionButton button = ((ActionButton) screen.getComponent(componentAndAction[1]));
				if (button != null) {
					String textKey = componentAndAction[4];
					// The button text is set before the event name is checked, so it changes even
					// when the event name is unknown.
					button.setText(textKey, true);
					// event codes: 1 action performed, 2 selected, 3 deselected, 4 value change, 5 shown, 6 close
					code = 0;
					if (componentAndAction[2].equals("action_performed")) {
						code = 1;
					} else if (componentAndAction[2].equals("on_selected")) {
						code = 2;
					} else if (componentAndAction[2].equals("on_deselected")) {
						code = 3;
					} else if (componentAndAction[2].equals("on_value_change")) {
						code = 4;
					} else if (componentAndAction[2].equals("on_shown")) {
						code = 5;
					} else if (componentAndAction[2].equals("on_close")) {
						code = 6;
					}
					String routedAction = componentAndAction[3];
					String operand = componentAndAction[5];
					ActionHandler routedHandler = new ActionHandler(button, routedAction, operand);
					button.getActions().set(code, routedHandler);
				}
			}
			break;

		case 29:
			// SETSELECTED
			String[] screenAndComponent = AppProperties.split(argument, "|");

			screen = (Screen) ScreenManager.getInstance().getScreen(screenAndComponent[0]);
			if (screen == null) {
				break;
			}

			int size = screen.getComponentCount();
			// Every CheckBox on the screen is unchecked first, which leaves the named one as the
			// only checked box.
			for (int i = 0; i < size; i++) {
				Component component = screen.getItem(i);
				if (component == null) {
					continue;
				}
				if (component instanceof CheckBox) {
					CheckBox checkBox = (CheckBox) component;
					checkBox.setChecked(false);
				}
			}

			Component comp = screen.getComponent(screenAndComponent[1]);
			if (comp == null) {
				break;
			}

			// If the named component is not a CheckBox, the screen is left with every box
			// unchecked.
			if (comp instanceof CheckBox) {
				CheckBox cb = (CheckBox) comp;
				cb.setChecked(true);
				// The loop does not stop at a match, so the focus ends on the last index whose
				// component equals the checked box.
				for (int i = 0; i < size; i++) {
					Component component = screen.getItem(i);
					if (component == null) {
						continue;
					}
					if (component.equals(comp)) {
						screen.setFocusIndex(i);
					}
				}
				// The screen's action is fired only if the box does not suppress it.
				boolean fireActionPerformed = !cb.isActionSuppressed();
				if (fireActionPerformed) {
					screen.fireActionPerformed();
				}
			}
			break;
		case 30:
			// BUY
			AppProperties ap2 = EMidlet.getInstance().getProperties();
			// Nothing is sent unless both the purchase address and the message are configured; the
			// result goes to a BuyListener holding this handler.
			if (ap2.purchaseAddress != null && ap2.purchaseMessage != null) {
				ScoreSubmitter sc = new ScoreSubmitter();
				BuyListener listener = new BuyListener(this);
				sc.setListener(listener);
				AppProperties ap3 = EMidlet.getInstance().getProperties();
				AppProperties ap4 = EMidlet.getInstance().getProperties();
				AppProperties ap5 = EMidlet.getInstance().getProperties();
				sc.send(ap3.purchaseAddress, ap4.purchaseMessage, ap5.purchasePrice);
			}
			break;

		case 31:
			// SHARE
			String socialURL = "http://games.example/social.jsp?s=" + argument + "&id="
					+ EMidlet.getInstance().gameId;
			try {
				StringBuffer sb = new StringBuffer(socialURL);
				EMidlet.getInstance().platformRequest(sb.toString());
				Logger.log("Social: " + sb);
				// As with OPENURL, the app is shut down only after a successful platform request.
				EMidlet.getInstance().destroyApp(true);
				EMidlet.getInstance().notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case 32:
			// RESETALLLEVELS
			LevelManager.getInstance().resetAllLevels();
			break;
		case 33:
			// GETSCORE
			String[] screenLabel = AppProperties.split(argument, "|");
			screen = (Screen) ScreenManager.getInstance().getScreen(screenLabel[0]);
			if (screen != null) {
				Label label = (Label) screen.getComponent(screenLabel[1]);
				// Like SETSCORETEXT, but uses the current score with the localized "YourScore"
				// prefix.
				String text = Localization.get("YourScore") + LevelManager.getInstance().getCurrentScore();
				if (label != null) {
					label.setText(text, false);
				}
			}
			break;
		}
	}

	/**
	 * Null or empty text is replaced with "NA" so a payload is always produced. The bytes are
	 * XORed with a fixed key, and each result byte is written as a signed decimal (range -128 to
	 * 127), joined with colons; for example, bytes {5, -3} become "5:-3". getBytes uses the
	 * platform default encoding.
	 */
	private static String encrypt(String text) {
		if (text == null || text.equals("")) {
			text = "NA";
		}
		XorCipher cipher = new XorCipher("CIPHER_KEY_PLACEHOLDER".getBytes());
		byte[] encrypted = cipher.apply(text.getBytes());

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < encrypted.length; i++) {
			int val = encrypted[i];
			sb.append(val);
			if (i != encrypted.length - 1) {
				sb.append(":");
			}
		}
		return sb.toString();
	}

	private void checkLinks(String[] urls, int index, Label label, int entryType) {
		// An index past the end ends the chain quietly, so when no server succeeds no further
		// check is made here.
		if (index >= urls.length) {
			return;
		}
		// The checker gets the full array and its index, so it can continue with the next URL; the
		// log line is written after the check has started.
		LinkChecker linkChecker = new LinkChecker(this, urls, index, label, entryType);
		linkChecker.check(urls[index]);
		Logger.log("Link Checker: " + urls[index]);
	}

	/**
	 * A package-level static entry so other classes in the package can continue the chain through
	 * the private checkLinks.
	 */
	static void checkLinksFor(ActionHandler handler, String[] urls, int index, Label label, int entryType) {
		handler.checkLinks(urls, index, label, entryType);
	}
}
