package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Stories: the stage card, the stages, a clear, the last clear with its unlock and the ending, a
 * death with the continue screen and the game over screen, and the abort dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	static final String EASY = "stagefiles/easy_story";

	@Test
	public void theEasyStoryPlaysFromTheTitleThroughBothStagesToTheEnding() throws Exception {
		GameHost host = new GameHost();
		// Title -> character select -> stage select -> level select -> easy: the stage 1 card.
		for (int i = 0; i < 4; i++) {
			host.press(GameHost.CONFIRM);
		}
		StoryManagerContent story = host.until(StoryManagerContent.class, 1);
		assertEquals(EASY, story.storyName);
		host.frames(2);
		assertSame("the card stays until it runs out or is skipped", story, host.top());

		// Stage 1: a bomb at the start walls the enemies into their pocket; down column 1 is out of
		// its blast.
		host.press(GameHost.CONFIRM);
		assertEquals("stagefiles/stage01", host.until(BombgameContent.class, 2).mMapName);
		assertTrue(host.orders().contains("stageStart"));
		playTheStage(host);
		assertSame("the card of stage 2", story, host.until(StoryManagerContent.class, 300));
		assertEquals(1, story.currentStage);
		int saved = host.orders().indexOf("saveTmpData");
		assertEquals(1, host.commands.get(saved).getArgument().get(0));
		assertEquals("stageEnd", host.orders().get(saved + 1));
		SharedPreferences saves = GameHost.preferences();
		assertTrue(saves.getBoolean("haveData", false));
		assertEquals(1, saves.getInt("stage", -1));
		assertEquals(EASY, saves.getString("storyName", null));
		assertEquals(1, saves.getInt("continueNum", -1));

		host.press(GameHost.CONFIRM);
		assertEquals("stagefiles/stage02", host.until(BombgameContent.class, 2).mMapName);
		playTheStage(host);
		host.until(EndingContent.class, 300);
		host.frames(1);
		assertFalse("the saved progress is deleted", saves.getBoolean("haveData", true));
		assertFalse(host.orders().contains("clearLunatic") || host.orders().contains("clearChirno")
				|| host.orders().contains("clearSakuya"));
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(host.playing().contains("last_judgement_64k"));

		// Confirm counts only once the ending's picture has slid in; then back to the level select.
		host.press(GameHost.CONFIRM);
		assertTrue(host.top() instanceof EndingContent);
		host.frames(400);
		int commands = host.commands.size();
		host.press(GameHost.CONFIRM);
		assertTrue(host.orders().subList(commands, host.commands.size()).contains("stageEnd"));
		assertTrue(host.top() instanceof LevelSelectContent);
	}

	@Test
	public void everyStoryAndTheTrainingStageStartWithAPlayerAndEnemies() throws Exception {
		GameHost host = new GameHost();
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		BombgameContent training = host.until(BombgameContent.class, 2);
		assertEquals("stagefiles/stage_training", training.mMapName);
		assertPlays(host, training);

		List<String> stories = new ArrayList<String>();
		for (String name : host.activity.getAssets().list("stagefiles")) {
			if (name.endsWith("_story")) {
				stories.add("stagefiles/" + name);
			}
		}
		assertEquals(7, stories.size());
		for (String name : stories) {
			// Added as the level and boss select screens add it.
			host.activity.core.addContent(new StoryManagerContent(name));
			StoryManagerContent story = host.until(StoryManagerContent.class, 1);
			host.frames(1);
			host.press(GameHost.CONFIRM);
			BombgameContent stage = host.until(BombgameContent.class, 2);
			assertEquals(name, story.stagedata[0], stage.mMapName);
			assertPlays(host, stage);
		}
	}

	@Test
	public void theLastClearOfAnUnlockingStoryKeepsItsFlagOnceWithItsToastAndShowsTheEnding()
			throws Exception {
		resumeAt("stagefiles/veryhard_story", 5);
		GameHost host = new GameHost();
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		clearTheLastStage(host, "stagefiles/stage03");
		SharedPreferences saves = GameHost.preferences();
		assertTrue(saves.getBoolean("clearLunatic", false));
		assertEquals(host.activity.getString(R.string.addExtra), ShadowToast.getTextOfLatestToast());
		assertFalse(saves.getBoolean("haveData", true));

		// Resumed as the saved-progress dialog resumes a story.
		host.activity.core.addContent(new StoryManagerContent("stagefiles/chirno_story", 1, 1));
		clearTheLastStage(host, "stagefiles/stage_chirno");
		assertTrue(saves.getBoolean("clearChirno", false));
		assertEquals(host.activity.getString(R.string.addChirno), ShadowToast.getTextOfLatestToast());

		host.activity.core.addContent(new StoryManagerContent("stagefiles/sakuya_story", 1, 1));
		clearTheLastStage(host, "stagefiles/stage_sakuya");
		assertTrue(GameFlagManager.instance().getFlag("clearSakuya"));
		assertEquals(host.activity.getString(R.string.addSakuya), ShadowToast.getTextOfLatestToast());
		assertEquals(3, ShadowToast.shownToastCount());

		// A second clear keeps the flag and shows no toast again.
		host.activity.core.addContent(new StoryManagerContent("stagefiles/chirno_story", 1, 1));
		clearTheLastStage(host, "stagefiles/stage_chirno");
		assertTrue(saves.getBoolean("clearChirno", false));
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void aDeathOffersOneContinueThenTheNextDeathEndsTheGame() throws Exception {
		resumeAt(EASY, 1);
		GameHost.preferences().edit().putInt("BombNum", 3).commit();
		GameHost host = new GameHost();
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		StoryManagerContent story = host.until(StoryManagerContent.class, 2);
		host.press(GameHost.CONFIRM);
		assertEquals(3, player(startedStage(host)).getBombNum());

		killThePlayer(host);
		host.until(ContinueContent.class, 2);
		host.press(GameHost.CONFIRM);
		// Continue: the same stage's card again, the character as new, the progress saved.
		assertSame(story, host.until(StoryManagerContent.class, 2));
		assertEquals(1, story.currentStage);
		assertEquals(1, CharacterStatus.instance().getBombNum());
		SharedPreferences saves = GameHost.preferences();
		assertTrue(saves.getBoolean("haveData", false));
		assertEquals(1, saves.getInt("stage", -1));
		assertEquals(0, saves.getInt("continueNum", -1));
		// The continue gives three lives; one makes the next death quick.
		CharacterStatus.instance().setLife(1);
		host.press(GameHost.CONFIRM);
		BombgameContent stage = startedStage(host);
		assertEquals("stagefiles/stage02", stage.mMapName);
		assertEquals(1, player(stage).getBombNum());

		// With progress saved, the back key in a stage exits at once, asking nothing.
		AlertDialog resumeDialog = ShadowAlertDialog.getLatestAlertDialog();
		host.back();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertSame(resumeDialog, ShadowAlertDialog.getLatestAlertDialog());

		killThePlayer(host);
		host.frames(1);
		assertTrue("no continue left", host.top() instanceof GameOverContent);
		assertFalse(saves.getBoolean("haveData", true));
		assertTrue(host.orders().contains("stageEnd"));
	}

	@Test
	public void theGameOverScreenOpensTheStorePageOrGoesBackToTheTitle() throws Exception {
		resumeAt(EASY, 1);
		GameHost host = new GameHost();
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		host.until(StoryManagerContent.class, 2);
		host.press(GameHost.CONFIRM);
		startedStage(host);
		killThePlayer(host);
		host.until(ContinueContent.class, 2);
		// "End" on the continue screen, with a continue left.
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		host.until(GameOverContent.class, 2);
		assertFalse(GameHost.preferences().getBoolean("haveData", true));

		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		Intent store = host.startedActivity();
		assertNotNull(store);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=" + host.activity.getString(R.string.ad_market_url)),
				store.getData());
		assertTrue(host.top() instanceof GameOverContent);
		// With no store application the screen stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		host.press(GameHost.CONFIRM);
		assertTrue(host.top() instanceof GameOverContent);

		host.press(GameHost.UP);
		host.press(GameHost.CONFIRM);
		host.frames(1);
		assertTrue(host.top() instanceof TitleContent);
	}

	@Test
	public void theBackKeyInAStageAsksToQuitNoResumesYesExits() throws Exception {
		GameHost.preferences().edit().putBoolean("first", false).commit();
		GameHost host = new GameHost();
		host.activity.core.addContent(new StoryManagerContent(EASY));
		host.until(StoryManagerContent.class, 1);
		host.frames(1);
		host.press(GameHost.CONFIRM);
		BombgameContent stage = startedStage(host);
		ObjectHuman player = player(stage);

		host.back();
		assertTrue(host.orders().contains("abortGame"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(host.activity.getString(R.string.abortConfirm), shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		int y = player.getPosY();
		host.press(GameHost.DOWN, 4);
		assertEquals("the stage waits for the answer", y, player.getPosY());

		GameHost.answer(DialogInterface.BUTTON_NEGATIVE);
		host.press(GameHost.DOWN, 4);
		assertTrue("the stage goes on", player.getPosY() > y);
		assertSame(stage, host.top());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		host.back();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != dialog);
		GameHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Saved progress at the given stage of a story, with a continue left and the given lives. */
	static void resumeAt(String story, int life) {
		GameHost.preferences().edit().putBoolean("haveData", true).putString("storyName", story)
				.putInt("stage", 1).putInt("continueNum", 1).putInt("Life", life).commit();
	}

	/** The stage on top once it has started. */
	static BombgameContent startedStage(GameHost host) {
		BombgameContent stage = host.until(BombgameContent.class, 2);
		host.frames(1);
		return stage;
	}

	static ObjectHuman player(BombgameContent stage) {
		return (ObjectHuman) stage.mGameManager.getHumanCharacter();
	}

	/** The stage has started with the player and enemies, and runs on. */
	static void assertPlays(GameHost host, BombgameContent stage) {
		host.frames(1);
		assertNotNull(stage.mMapName, player(stage));
		assertTrue(stage.mMapName, stage.mGameManager.mCharacterMap.size() > 1);
		host.frames(5);
		assertSame(stage, host.top());
		assertTrue(player(stage).isAlive());
	}

	/** A bomb at once at the start, then down column 1 out of its way. */
	static void playTheStage(GameHost host) {
		host.frames(1);
		host.press(GameHost.CONFIRM);
		host.press(GameHost.DOWN, 40);
	}

	/** Confirms the card of the story's last stage, ends its enemies, and waits for the ending. */
	static void clearTheLastStage(GameHost host, String map) {
		host.until(StoryManagerContent.class, 2);
		host.frames(1);
		host.press(GameHost.CONFIRM);
		BombgameContent stage = startedStage(host);
		assertEquals(map, stage.mMapName);
		for (int i = 0; i < 400 && host.top() == stage; i++) {
			for (ObjectCharacter character : new ArrayList<ObjectCharacter>(
					stage.mGameManager.mCharacterMap.values())) {
				if (character != player(stage) && character.isAlive()) {
					// A boss's other lives are the stage's rules, not the story's: one is left.
					character.mLife = 1;
					stage.mGameManager.killCharacter(character);
				}
			}
			host.frames(1);
		}
		host.until(EndingContent.class, 2);
		host.frames(1);
	}

	/** Ends the player through the stage's own handler and waits for the stage to end. */
	static void killThePlayer(GameHost host) {
		BombgameContent stage = (BombgameContent) host.top();
		stage.mGameManager.killCharacter(player(stage));
		for (int i = 0; i < 200 && host.top() == stage; i++) {
			host.frames(1);
		}
	}
}
