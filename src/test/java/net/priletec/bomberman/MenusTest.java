/*
 * Drives the menus with pad taps on a fresh GameHost and checks the highlighted index, the screen
 * on top, the activity started or the story file opened. Each test commits boolean flags to the
 * tmpData preferences before building the host, so the locks it meets come from those flags. Taps
 * go through GamePad and run one frame, and private selections are read by reflection.
 */
package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import net.priletec.bomberman.billing.Dungeons;
import net.priletec.gamepad.GamePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The menus from the title to a story: title, character select, stage select, level select and
 * boss select, driven by the pad.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	static final int UP = GameHost.UP, DOWN = GameHost.DOWN, LEFT = GameHost.LEFT, RIGHT = GameHost.RIGHT,
			CONFIRM = GameHost.CONFIRM;

	/** A start past the first launch (no instructions dialog), with the given flags set. */
	static GameHost start(String... flags) throws Exception {
		GameHost.preferences().edit().putBoolean("first", false).commit();
		// Each flag is committed before the host is built, because the host deletes the flag
		// singletons and the game it starts has to find the flags already stored.
		for (String flag : flags) {
			GameHost.preferences().edit().putBoolean(flag, true).commit();
		}
		return new GameHost();
	}

	/**
	 * Presses and lets go each button in turn, then runs one frame: the screen on top takes them
	 * all in that frame, and a screen it opens is on top for the next presses.
	 */
	static void tap(GameHost host, int... buttons) {
		for (int button : buttons) {
			GamePad.instance().downButton(button);
			GamePad.instance().upButton(button);
		}
		host.frames(1);
	}

	/** The highlighted entry of the character select, kept private there. */
	static int chosenCharacter(GameHost host) throws Exception {
		// Reflection by name: renaming the private field makes this throw NoSuchFieldException and
		// fails every test that reads the character.
		Field field = CharacterSelectContent.class.getDeclaredField("selectItem");
		field.setAccessible(true);
		return field.getInt(host.top());
	}

	static String story(GameHost host) {
		// If a story screen is not on top, the cast throws ClassCastException, which fails the
		// test.
		return ((StoryManagerContent) host.top()).storyName;
	}

	// Title menu (job 2)

	@Test
	public void storyOnTheTitleOpensTheCharacterSelect() throws Exception {
		GameHost host = start();
		tap(host, CONFIRM);
		assertTrue(host.top() instanceof CharacterSelectContent);
	}

	@Test
	public void titleMenuWrapsAndOpensShopOtherGamesAndTraining() throws Exception {
		GameHost host = start();
		TitleContent title = (TitleContent) host.top();
		// The title has four entries: 0 story, 1 training, 2 other games, 3 shop. UP from 0 wraps
		// to 3.
		tap(host, UP);
		assertEquals("up from the story wraps to the shop", 3, title.selectItem);
		tap(host, CONFIRM);
		assertEquals(Dungeons.class.getName(), host.startedActivity().getComponent().getClassName());
		// Starting Dungeons leaves the title on top with entry 3, so UP moves to 2, the
		// other-games entry.
		tap(host, UP, CONFIRM);
		assertEquals(GameIntroduceActivity.class.getName(), host.startedActivity().getComponent().getClassName());
		// From 2 to 3, then wraps to 0.
		tap(host, DOWN, DOWN);
		assertEquals("down from the shop wraps to the story", 0, title.selectItem);
		// From 0 to 1, training, which puts a stage on top straight away instead of the character
		// select.
		tap(host, DOWN, CONFIRM);
		assertEquals("stagefiles/stage_training", ((BombgameContent) host.top()).mMapName);
	}

	@Test
	public void backOnTheTitleExitsTheGame() throws Exception {
		GameHost host = start();
		// Robolectric's ShadowProcess records the killed pid instead of ending the test run.
		int pid = android.os.Process.myPid();
		assertFalse(ShadowProcess.wasKilled(pid));
		host.back();
		assertTrue(ShadowProcess.wasKilled(pid));
	}

	// Character select (job 3)

	@Test
	public void characterSelectSkipsLockedCharactersAndConfirmOpensStageSelect() throws Exception {
		GameHost host = start();
		tap(host, CONFIRM);
		// The order is 0 Reimu, 1 Marisa, 2 Chirno, 3 Sakuya; with both locked, RIGHT goes 0 to 1,
		// then skips 2 and 3 back to 0.
		tap(host, RIGHT, RIGHT);
		assertEquals("right past Marisa wraps to Reimu over Chirno and Sakuya", 0, chosenCharacter(host));
		tap(host, LEFT);
		assertEquals("left from Reimu wraps to Marisa", 1, chosenCharacter(host));
		tap(host, CONFIRM);
		assertTrue(host.top() instanceof StageSelectContent);
		assertEquals(CharacterStatus.CHARACTER_TYPE_MARISA, CharacterStatus.instance().getSelectedCharacter());
	}

	@Test
	public void sakuyaAndChirnoUnlockByTheirClearFlags() throws Exception {
		// Only index 3 is unlocked, so RIGHT twice goes 0 to 1 to 3, over the locked 2.
		GameHost host = start("clearSakuya");
		tap(host, CONFIRM);
		tap(host, RIGHT, RIGHT);
		assertEquals("Sakuya, over the locked Chirno", 3, chosenCharacter(host));
		tap(host, CONFIRM);
		assertEquals(CharacterStatus.CHARACTER_TYPE_SAKUYA, CharacterStatus.instance().getSelectedCharacter());

		// Chirno cleared meanwhile: back on the character select she can be chosen.
		GameHost.preferences().edit().putBoolean("clearChirno", true).commit();
		// The flag was committed without a restart; after back, LEFT from Sakuya lands on 2, which
		// that flag now unlocks.
		host.back();
		tap(host, LEFT);
		assertEquals(2, chosenCharacter(host));
		tap(host, CONFIRM);
		assertTrue(host.top() instanceof StageSelectContent);
		assertEquals(CharacterStatus.CHARACTER_TYPE_CHIRNO, CharacterStatus.instance().getSelectedCharacter());
	}

	// Stage select, level select and boss select (job 4)

	@Test
	public void normalStagesOpenTheLevelSelectAndEasyItsStory() throws Exception {
		GameHost host = start();
		// Three confirms go from the title to the character select, to the stage select on the
		// normal stages, and on to the level select.
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		assertTrue(host.top() instanceof LevelSelectContent);
		tap(host, CONFIRM);
		assertEquals("stagefiles/easy_story", story(host));
	}

	@Test
	public void levelSelectMovesInItsGridWithoutExtraAndLunaticOpensVeryhard() throws Exception {
		GameHost host = start();
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		LevelSelectContent levels = (LevelSelectContent) host.top();
		// The grid has two columns: 0 easy and 1 normal on the first row, 2 and 3 lunatic on the
		// second. RIGHT goes 0 to 1, and DOWN adds 2 and wraps to the first row.
		tap(host, RIGHT);
		assertEquals("normal", 1, levels.selectItem);
		tap(host, DOWN);
		assertEquals("lunatic", 3, levels.selectItem);
		tap(host, DOWN);
		assertEquals("down from the last row wraps to the first", 1, levels.selectItem);
		// From 1 to 0, then LEFT wraps backward to the last open entry: 3, because 4, extra, is
		// locked.
		tap(host, LEFT, LEFT);
		assertEquals("left from easy wraps to lunatic, extra still locked", 3, levels.selectItem);
		tap(host, CONFIRM);
		assertEquals("stagefiles/veryhard_story", story(host));
	}

	@Test
	public void extraOpensItsStoryOnceLunaticIsCleared() throws Exception {
		GameHost host = start("clearLunatic");
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		// With lunatic cleared, LEFT from easy (0) wraps to 4, extra.
		tap(host, LEFT);
		assertEquals(4, ((LevelSelectContent) host.top()).selectItem);
		tap(host, CONFIRM);
		assertEquals("stagefiles/extra_story", story(host));
	}

	@Test
	public void bossStagesOfferOnlyChirnoUntilSakuyaIsEnabled() throws Exception {
		GameHost host = start();
		StageSelectContent.setEnableExtra(true); // still the two entries that the screen draws
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		StageSelectContent stages = (StageSelectContent) host.top();
		// The stage select has two entries, 0 normal and 1 boss; UP from 0 wraps to 1.
		tap(host, UP);
		assertEquals("up from the normal stages wraps to the boss stages", 1, stages.selectItem);
		tap(host, CONFIRM);
		BossStageSelectContent bosses = (BossStageSelectContent) host.top();
		// While Sakuya's stage is locked, neither DOWN nor UP leaves entry 0, Chirno.
		tap(host, DOWN);
		assertEquals("Sakuya locked", 0, bosses.selectItem);
		tap(host, UP);
		assertEquals("Sakuya locked", 0, bosses.selectItem);
		tap(host, CONFIRM);
		assertEquals("stagefiles/chirno_story", story(host));
	}

	@Test
	public void sakuyaStageOpensItsStoryOnceEnabled() throws Exception {
		GameHost host = start("enableSakuyaStage");
		tap(host, CONFIRM);
		tap(host, CONFIRM);
		// DOWN and CONFIRM in one frame pick entry 1, the boss stages; the next DOWN reaches 1,
		// Sakuya, which the flag enables.
		tap(host, DOWN, CONFIRM);
		tap(host, DOWN);
		assertEquals(1, ((BossStageSelectContent) host.top()).selectItem);
		tap(host, CONFIRM);
		assertEquals("stagefiles/sakuya_story", story(host));
	}
}
