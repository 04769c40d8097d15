/*
 * Tests the app's start through GameHost under Robolectric. It covers the title, the
 * operating-instructions dialog on a first launch, and the dialog that offers saved progress.
 * saveProgress writes preferences before a GameHost is built so that the start finds them, and
 * answers are given through GameHost.answer. Counting ShadowDialog's shown dialogs before and
 * after a second start shows that nothing new is offered.
 */
package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the title, the instructions on the first launch, and saved progress offered once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheTitleAndTheInstructionsOnTheFirstLaunchOnly() throws Exception {
		// On a fresh launch nothing is saved, so the instructions dialog shows.
		GameHost host = new GameHost();
		TitleContent title = (TitleContent) host.top();
		assertEquals(400, title.title_img.getWidth());
		assertTrue(title.otherGame_img != null);
		AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(instructions.isShowing());
		assertEquals(host.activity.getString(R.string.operatingInstructions),
				shadowOf(instructions).getMessage().toString());
		// The positive answer closes the dialog, and the next start shows none.
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(instructions.isShowing());

		// Dialogs are counted before the second start to check that it adds none.
		int shown = ShadowDialog.getShownDialogs().size();
		host = new GameHost();
		assertTrue(host.top() instanceof TitleContent);
		assertEquals("no dialog on the second start", shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void yesToTheSavedProgressResumesTheStoryAtTheSavedStage() throws Exception {
		// This saves index 1, the story's second stage, with no continues left.
		saveProgress("stagefiles/normal_story", 1, 0);
		GameHost host = new GameHost();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.activity.getString(R.string.continueConfirm), shadowOf(offer).getMessage().toString());
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		// One frame lets the answer take effect.
		host.frames(1);

		StoryManagerContent story = (StoryManagerContent) host.top();
		assertEquals("stagefiles/normal_story", story.storyName);
		assertEquals(0, story.continueNum);
		// Confirm skips the stage card: the stage played is the story's second one, stage03.
		host.press(GameHost.CONFIRM);
		assertEquals("stagefiles/stage03", host.until(BombgameContent.class, 2).mMapName);
		CharacterStatus status = CharacterStatus.instance();
		// The character's stats come from the saved values: bomb number 4, bomb power 5, life 2
		// and walk speed 3.
		assertEquals(4, status.getBombNum());
		assertEquals(5, status.getBombPower());
		assertEquals(2, status.getLife());
		assertEquals(3, status.getWalkSpeedNum());
		assertEquals(CharacterStatus.CHARACTER_TYPE_SAKUYA, status.getSelectedCharacter());
	}

	@Test
	public void noToTheSavedProgressStaysOnTheTitleAndItIsNotOfferedAgain() throws Exception {
		saveProgress("stagefiles/hard_story", 1, 1);
		GameHost host = new GameHost();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.activity.getString(R.string.continueConfirm), shadowOf(offer).getMessage().toString());
		// The negative answer keeps the title, and the saved progress is not offered again.
		GameHost.answer(DialogInterface.BUTTON_NEGATIVE);
		host.frames(1);
		assertFalse(offer.isShowing());
		assertTrue(host.top() instanceof TitleContent);

		int shown = ShadowDialog.getShownDialogs().size();
		host = new GameHost();
		assertTrue(host.top() instanceof TitleContent);
		assertEquals("nothing offered on the next start", shown, ShadowDialog.getShownDialogs().size());
	}

	/** Progress as saveTmpData keeps it, on a device that has shown its instructions already. */
	private static void saveProgress(String storyName, int stage, int continueNum) {
		// Setting "first" to false keeps the instructions dialog out of the way. commit writes
		// before the host starts reading.
		GameHost.preferences().edit()
				.putBoolean("first", false)
				.putBoolean("haveData", true)
				.putString("storyName", storyName)
				.putInt("stage", stage)
				.putInt("continueNum", continueNum)
				.putInt("BombNum", 4)
				.putInt("BombPower", 5)
				.putInt("Life", 2)
				.putInt("WalkSpeedNum", 3)
				.putInt("Character", CharacterStatus.CHARACTER_TYPE_SAKUYA)
				.commit();
	}
}
