package net.priletec.bomberman;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Arrays;

import net.priletec.gamelib.GameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the game and plays the pad presses given in -Dplay, such as
 * "confirm down:20 wait:60 back". Each press is a name (up, down, left, right, confirm or bomb,
 * sp, slow, sp2, back), held for the frames after the colon (1 if none); wait:N lets N frames
 * pass. After each one it prints what a player would see change.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	static final String[] BUTTONS = { "up", "down", "left", "right", "confirm", "sp", "slow", "sp2" };

	GameHost host;
	GameContent screen;
	AlertDialog dialog;
	int toasts;
	int commands;
	int sounds;

	@Test
	public void play() throws Exception {
		host = new GameHost();
		report("start");
		for (String step : System.getProperty("play", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			}
			String[] parts = step.split(":");
			String name = parts[0].equals("bomb") ? "confirm" : parts[0];
			int frames = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
			int button = Arrays.asList(BUTTONS).indexOf(name);
			if (name.equals("wait")) {
				host.frames(frames);
			} else if (name.equals("back")) {
				host.back();
			} else if (button >= 0) {
				host.press(button, frames);
			} else {
				throw new IllegalArgumentException("unknown press: " + step);
			}
			report(step);
		}
	}

	private void report(String step) {
		System.out.println("> " + step);
		if (host.top() != screen) {
			screen = host.top();
			System.out.println("  screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		}
		for (; commands < host.commands.size(); commands++) {
			System.out.println("  command: " + host.commands.get(commands).getOrder() + " "
					+ host.commands.get(commands).getArgument());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		if (latest != null && latest != dialog) {
			dialog = latest;
			System.out.println("  dialog: " + shadowOf(latest).getTitle() + ": " + shadowOf(latest).getMessage());
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (Intent intent = host.startedActivity(); intent != null; intent = host.startedActivity()) {
			System.out.println("  activity opened: "
					+ (intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getData()));
		}
		for (; sounds < host.soundsStarted.size(); sounds++) {
			System.out.println("  sound started: " + host.soundsStarted.get(sounds));
		}
	}
}
