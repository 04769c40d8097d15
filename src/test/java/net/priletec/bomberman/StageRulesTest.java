/*
 * Tests a stage's rules under Robolectric in two ways. The first test drives the whole app through
 * GameHost from the title into the training stage with pad presses. The others build a StageWorld
 * from a map text, feed it ComData actions one frame at a time, and read the results straight from
 * its GameManager. CharacterStatus is a shared instance that StageWorld.status() or fuel() resets,
 * and each test sets it before the world is built because the stage reads it when it starts. The
 * helpers at the end are shared, and until steps frames until a condition holds or fails at its
 * limit.
 */
package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamelib.StandardGamePad;
import net.priletec.gamepad.GameButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stage's rules: bombs and their blasts, fragile blocks and their items, deaths and lives,
 * enemies and bosses, the characters' special moves and the clear. The first test plays it from
 * the title; the others drive the stage directly.
 */
@RunWith(RobolectricTestRunner.class)
public class StageRulesTest {
	@Test
	public void inTheTrainingStageThePlayerWalksSetsABombThatExplodesAndStopsTime() throws Exception {
		GameHost host = new GameHost();
		// Sakuya, with what one special move takes: walk speed 3, bomb power and number over 2.
		CharacterStatus status = CharacterStatus.instance();
		status.setCharacter(CharacterStatus.CHARACTER_TYPE_SAKUYA);
		status.setWalkSpeedNum(3);
		status.setBombPower(4);
		status.setBombNum(3);
		// Down then confirm on the title leads to the training stage.
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		BombgameContent stage = host.until(BombgameContent.class, 5);
		host.frames(1);
		GameManager game = stage.mGameManager;
		ObjectHuman player = (ObjectHuman) game.getHumanCharacter();

		// One cell right, where the walls below keep the blast to its row; then back and down.
		host.press(GameHost.RIGHT, 10);
		// Index 0 of search2d is the column and index 1 the row, so ten presses right put the
		// player in column 2.
		assertEquals(2, game.search2d(player)[0]);
		host.press(GameHost.CONFIRM);
		assertEquals(1, game.getBombList().size());
		host.press(GameHost.LEFT, 10);
		host.press(GameHost.DOWN, 10);
		// The player ends up in (1,2), diagonal to the bomb in (2,1) and so outside its cross.
		assertEquals(Arrays.asList(1, 2), Arrays.asList(game.search2d(player)[0], game.search2d(player)[1]));
		// The loop waits at most 120 frames and stops on the first frame the explosion sound has
		// started.
		for (int i = 0; i < 120 && !host.soundsStarted.contains("explosion"); i++) {
			host.frames(1);
		}
		assertTrue("explosion heard", host.soundsStarted.contains("explosion"));
		assertTrue("out of the blast", player.isAlive());

		// The pad's fourth button, pad 7, can be pressed only while time stands.
		Field buttons = StandardGamePad.class.getDeclaredField("buttons");
		// The buttons array is read by reflection, and setAccessible lets it be read whatever its
		// access.
		buttons.setAccessible(true);
		GameButton extra = ((GameButton[]) buttons.get(host.activity.gamepad))[3];
		// This tests the centre of the fourth button; false means the button takes no touch before
		// time stops.
		assertFalse(extra.contains(extra.px + extra.width / 2, extra.py + extra.height / 2));
		host.press(GameHost.SP);
		assertTrue(game.isStopingTime());
		assertTrue("the extra button shows", extra.contains(extra.px + extra.width / 2, extra.py + extra.height / 2));
		// The knife thrown by SP2 is a single curtain-fire shot.
		host.press(GameHost.SP2);
		assertEquals("a knife", 1, game.getCurtainFireList().size());
	}

	@Test
	public void aBlastBreaksTheFirstFragileBlockInItsReachRevealsItsItemAndSetsOffBombs() {
		// Bomb number 2 lets both bombs lie at once.
		StageWorld.status().setBombNum(2);
		// Listing (2,1) twice puts an item under a fragile block.
		StageWorld world = new StageWorld("blast", StageWorld.map("(2,1)=fragile", "(2,1)=item_power",
				"(3,1)=fragile", "(4,2)=fragile"));
		ObjectHuman player = world.player();
		LocationIndex2D grid = world.game.mMapManager.get2Dmap();

		// Bomb A in (1,1), bomb B below it in A's reach, then out of both crosses to (3,3).
		world.frame(ComData.SET_BOMB);
		world.walkTo(ComData.WALK_DOWN, StageWorld.cellY(2));
		world.frame(ComData.SET_BOMB);
		world.walkTo(ComData.WALK_RIGHT, StageWorld.cellX(3));
		world.walkTo(ComData.WALK_DOWN, StageWorld.cellY(3));
		// Both bombs are taken now, while they are still in the list that their blasts later
		// empty.
		ObjectBomb first = world.game.getBombList().get(0), second = world.game.getBombList().get(1);
		assertEquals(Arrays.asList(1, 2), cell(world, second));

		until(world, () -> first.getTimer() == 0, 130, "the first bomb goes off");
		// With more than 5 frames left, the second bomb going off within 2 frames can only come
		// from the chain.
		assertTrue("the second has its own time left", second.getTimer() > 5);
		world.frames(2);
		assertEquals("set off by the first blast", 0, second.getTimer());

		until(world, () -> grid.getMapCell(2, 1).getCanMove(), 40, "the block in reach breaks");
		assertEquals(ObjectMapCell.BlockType.blockWalk, grid.getMapCell(2, 1).getBlockType());
		assertNotNull("its item stays, now shown", grid.getItem(2, 1));
		assertEquals("the blast stops at the first block", ObjectMapCell.BlockType.blockFragile,
				grid.getMapCell(3, 1).getBlockType());
		// The second bomb lies in (1,2) and has power 2, so it reaches columns 2 and 3 of row 2
		// but not column 4.
		assertEquals("power 2 does not reach a third cell", ObjectMapCell.BlockType.blockFragile,
				grid.getMapCell(4, 2).getBlockType());
		until(world, () -> world.game.getBombList().isEmpty(), 40, "the blasts end");
		assertTrue(player.isAlive());

		// The way back to (2,1) goes round: up to row 2, left to column 2, then up to row 1.
		world.walkTo(ComData.WALK_UP, StageWorld.cellY(2));
		world.walkTo(ComData.WALK_LEFT, StageWorld.cellX(2));
		world.walkTo(ComData.WALK_UP, StageWorld.cellY(1));
		// Bomb power rises from 2 to 3.
		assertEquals("the revealed item is taken", 3, player.getBombPower());
		assertNull(grid.getItem(2, 1));
	}

	@Test
	public void aBlastKillsAnEnemyThatLeavesAfterItsDeathAndThenTheStageIsClear() {
		StageWorld.status();
		// The enemy walks up and down only, between the top wall and (3,2).
		StageWorld world = new StageWorld("enemy", StageWorld.map("(3,1)=enemy::1::UpDown::None", "(3,2)=wall"));
		ObjectCharacter enemy = enemy(world, 1);
		// The bomb lies in (1,1). With power 2 it reaches (3,1), where the enemy walks.
		world.frame(ComData.SET_BOMB);
		// Power 2 reaches (1,3) down column 1, so (1,4) is just beyond it.
		world.walkTo(ComData.WALK_DOWN, StageWorld.cellY(4));

		until(world, () -> !enemy.isAlive(), 130, "the blast reaches the enemy");
		assertTrue("it stays while it dies", world.game.mCharacterMap.containsValue(enemy));
		// The stage is still playing while the dying enemy stays on the map.
		assertEquals(GameManager.GameResult.ResultPlaying, world.game.getResult());
		until(world, () -> !world.game.mCharacterMap.containsValue(enemy), 90, "the dead enemy leaves");
		// The result is a clear once the only enemy has left the map.
		assertEquals(GameManager.GameResult.ResultClear, world.game.getResult());
		assertTrue(world.player().isAlive());
	}

	@Test
	public void aBlastTakesALifeThePlayerRevivesInvincibleAndTheLastLifeEndsTheStage() {
		CharacterStatus status = StageWorld.status();
		status.setLife(2);
		status.setBombNum(2);
		// A boxed-in enemy far away keeps the stage going.
		StageWorld world = new StageWorld("lives", StageWorld.map("(11,11)=enemy::1::UpDown::None", "(11,10)=wall"));
		ObjectHuman player = world.player();

		// Bomb X in (1,1); bomb Y in (1,4), out of X's reach, set to go off 94 frames after X; the
		// player back in (1,3), in both reaches. Y goes off after the player, hit by X, has revived
		// (81 frames) and while it is invincible (75).
		world.frame(ComData.SET_BOMB);
		// X is the only bomb so far, so index 0 is X.
		ObjectBomb x = world.game.getBombList().get(0);
		world.walkTo(ComData.WALK_DOWN, StageWorld.cellY(4));
		// Y is set while X has at most 26 frames left.
		until(world, () -> x.getTimer() <= 26, 120, "X near its time");
		world.frame(ComData.SET_BOMB);
		world.walkTo(ComData.WALK_UP, StageWorld.cellY(3));

		until(world, () -> !player.isAlive(), 30, "X kills the player");
		// The life count drops only after the death has played out.
		assertEquals("the life goes when the death ends", 2, player.getLife());
		until(world, () -> player.isAlive(), 90, "the player revives");
		assertEquals(1, player.getLife());
		assertTrue(player.isInvincible());
		// The list is empty once Y has gone off too.
		until(world, () -> world.game.getBombList().isEmpty(), 60, "Y goes off");
		assertTrue("Y's blast spares the invincible player", player.isAlive());

		until(world, () -> !player.isInvincible(), 80, "invincibility ends");
		// The new bomb lies in the player's own cell. With one life left, its blast ends the stage
		// within 210 frames.
		world.frame(ComData.SET_BOMB);
		until(world, () -> world.game.getResult() != GameManager.GameResult.ResultPlaying, 210, "the stage ends");
		assertEquals(GameManager.GameResult.ResultDead, world.game.getResult());
		// When the stage ends in death, the human character is removed.
		assertNull(world.game.getHumanCharacter());
	}

	@Test
	public void enemiesMoveFireAndKillThePlayerOnTouch() {
		StageWorld.status();
		// Enemy 1 is boxed between the top wall and (3,2), enemy 2 walks row 5, and enemy 3 at
		// (9,9) walks at random and carries curtain fire.
		StageWorld world = new StageWorld("enemies", StageWorld.map("(3,1)=enemy::1::UpDown::None", "(3,2)=wall",
				"(5,5)=enemy::2::LeftRight::None", "(9,9)=enemy::3::Random::CurtainFireBase"));
		ObjectHuman player = world.player();
		ObjectCharacter walker = enemy(world, 2);
		int x = walker.getPosX(), y = walker.getPosY();

		// Walking into the enemy in (3,1): walls stop the player, enemies do not.
		for (int i = 0; i < 30 && player.isAlive(); i++) {
			world.frame(ComData.WALK_RIGHT);
		}
		assertFalse("touched", player.isAlive());
		assertTrue(enemy(world, 1).isAlive());
		// The left-right enemy changes only its x, never its y.
		assertTrue("the left-right one walks", walker.getPosX() != x);
		assertEquals(y, walker.getPosY());

		// The firing one fires by chance when a move is done, 8 shots round it.
		until(world, () -> !world.game.getCurtainFireList().isEmpty(), 3000, "curtain fire");
		assertEquals(8, world.game.getCurtainFireList().size());
	}

	@Test
	public void bossesComeFromTheirLineWithTheirLifeAndTakeSeveralHits() {
		StageWorld.status();
		// Values after the fourth field fill life, recall number and walk speed in that order. For
		// example, "5,3,300" gives 5, 3 and 300, while "2" sets only the life and keeps 5 and 200.
		StageWorld world = new StageWorld("bosses", StageWorld.map("(3,3)=enemy::20::UpDown::BossAll::5,3,300",
				"(6,6)=enemy::21::UpDown::BossNoRecall::2", "(9,9)=enemy::22::UpDown::BossAllSnake::4,1"));
		// Enemies take IDs in map order, so the three bosses are enemies 1, 2 and 3.
		ObjectEnemyBoss aris = (ObjectEnemyBoss) enemy(world, 1);
		ObjectEnemyBoss chirno = (ObjectEnemyBoss) enemy(world, 2);
		ObjectEnemyBoss sakuya = (ObjectEnemyBoss) enemy(world, 3);
		// assertSame on the class checks the exact class, not a subclass.
		assertSame(ObjectEnemyBossAris.class, aris.getClass());
		assertSame(ObjectEnemyBossChirno.class, chirno.getClass());
		assertSame(ObjectEnemyBossSakuya.class, sakuya.getClass());
		assertEquals(Arrays.asList(5, 3, 300, true), Arrays.asList(aris.mLife, aris.mMaxRecallNum, aris.mWalkSpeed,
				aris.canRecall));
		assertEquals(Arrays.asList(2, 5, 200, false), Arrays.asList(chirno.mLife, chirno.mMaxRecallNum,
				chirno.mWalkSpeed, chirno.canRecall));
		assertEquals(Arrays.asList(4, 1, 200), Arrays.asList(sakuya.mLife, sakuya.mMaxRecallNum, sakuya.mWalkSpeed));

		// Alone, a boss of life 2 survives a hit, invincible a while, and goes at the second.
		StageWorld.status();
		StageWorld alone = new StageWorld("boss", StageWorld.map("(6,6)=enemy::21::UpDown::BossNoRecall::2"));
		ObjectCharacter boss = enemy(alone, 1);
		// killCharacter is called directly, with no bomb involved.
		alone.game.killCharacter(boss);
		until(alone, () -> boss.isAlive(), 90, "the boss revives");
		// One hit costs one life, taking it from 2 to 1.
		assertEquals(1, boss.mLife);
		assertTrue(boss.isInvincible());
		until(alone, () -> !boss.isInvincible(), 230, "its invincibility ends");
		alone.game.killCharacter(boss);
		// The second kill, at life 1, removes the boss.
		until(alone, () -> !alone.game.mCharacterMap.containsValue(boss), 90, "the boss goes");
	}

	@Test
	public void reimuPassesFragileBlocksForAWhileWithFuel() {
		fuel(CharacterStatus.CHARACTER_TYPE_REIMU);
		StageWorld world = new StageWorld("reimu", StageWorld.map("(2,1)=fragile", "(3,1)=fragile"));
		ObjectHuman reimu = world.player();
		// The fragile block at (2,1) keeps the player in column 1.
		world.walk(ComData.WALK_RIGHT, 20);
		assertEquals(StageWorld.cellX(1), reimu.getPosX());

		world.frame(ComData.SPECIAL_ATTACK);
		// The special takes 2 from each stat, so 3, 3 and 3 become 1, 1 and 1.
		assertEquals("fuel spent", Arrays.asList(1, 1, 1), stats(reimu));
		world.walkTo(ComData.WALK_RIGHT, StageWorld.cellX(4));
		assertEquals("through both blocks", 4, world.game.search2d(reimu)[0]);

		// After 250 frames the passing has ended.
		world.frames(250);
		// Walking left from (4,1) into the fragile block at (3,1) is blocked.
		world.walk(ComData.WALK_LEFT, 20);
		assertEquals("blocked again once the time is up", StageWorld.cellX(4), reimu.getPosX());
		world.frame(ComData.SPECIAL_ATTACK);
		assertFalse("no fuel left", reimu.mCanThroughBlock);
	}

	@Test
	public void marisasBeamGoesThroughBlocksWithFuel() {
		fuel(CharacterStatus.CHARACTER_TYPE_MARISA);
		// The fragile block at (3,1) stands between the player in (1,1) and the enemy at (5,1),
		// which the wall at (5,2) boxes in.
		StageWorld world = new StageWorld("marisa", StageWorld.map("(3,1)=fragile",
				"(5,1)=enemy::1::UpDown::None", "(5,2)=wall"));
		ObjectHuman marisa = world.player();
		ObjectCharacter enemy = enemy(world, 1);
		// The player faces right first so that the beam goes along row 1.
		world.frame(ComData.DIRECTION_RIGHT);
		world.frame(ComData.SPECIAL_ATTACK);
		assertEquals(Arrays.asList(1, 1, 1), stats(marisa));
		// The beam is kept in the bomb list as an ObjectBombBeam.
		assertTrue(world.game.getBombList().get(0) instanceof ObjectBombBeam);

		until(world, () -> !enemy.isAlive(), 5, "the beam reaches the enemy behind the block");
		until(world, () -> world.game.getBombList().isEmpty(), 40, "the beam ends");
		// Five more frames let the block's break finish before its type is read.
		world.frames(5);
		assertEquals("the block broke", ObjectMapCell.BlockType.blockWalk,
				world.game.getMapCell(3, 1).getBlockType());
		assertTrue(marisa.isAlive());
		world.frame(ComData.SPECIAL_ATTACK);
		assertTrue("no fuel left", world.game.getBombList().isEmpty());
	}

	@Test
	public void chirnoClearsCurtainFireNearHerWithFuel() {
		fuel(CharacterStatus.CHARACTER_TYPE_CHIRNO);
		StageWorld world = new StageWorld("chirno", StageWorld.map());
		// fire is the game's own list, so later asserts see what the special does to it.
		List<ObjectCurtainFire> fire = world.game.getCurtainFireList();
		ObjectCurtainFire near = shot(StageWorld.cellX(4), StageWorld.cellY(4));
		ObjectCurtainFire far = shot(StageWorld.cellX(10), StageWorld.cellY(10));
		world.frame(ComData.SPECIAL_ATTACK);
		// Only the far shot at (10,10) is left; the near one at (4,4) was cleared.
		assertEquals(Arrays.asList(far), fire);
		assertEquals(Arrays.asList(1, 1, 1), stats(world.player()));

		world.frames(15);
		near = shot(StageWorld.cellX(4), StageWorld.cellY(4));
		world.frame(ComData.SPECIAL_ATTACK);
		// With every stat at 1 the special does nothing, and the new near shot stays.
		assertTrue("no fuel left", fire.contains(near));
	}

	@Test
	public void sakuyaStopsTimeWithItsButtonAndThrowsKnivesThatFlyWhenItResumes() {
		CharacterStatus status = fuel(CharacterStatus.CHARACTER_TYPE_SAKUYA);
		// Bomb power 5 makes it the largest stat after the special: 3, 3 and 5 become 1, 1 and 3,
		// and a knife then takes power from 3 to 2.
		status.setBombPower(5);
		// The target is boxed at (6,1) in the player's row, and the walker walks row 5.
		StageWorld world = new StageWorld("sakuya", StageWorld.map("(6,1)=enemy::1::UpDown::None", "(6,2)=wall",
				"(5,5)=enemy::2::LeftRight::None"));
		ObjectHuman sakuya = world.player();
		ObjectCharacter target = enemy(world, 1), walker = enemy(world, 2);
		int x = walker.getPosX();

		world.frame(ComData.SPECIAL_ATTACK);
		assertTrue(world.game.isStopingTime());
		// Stopping time queues an addButton command for the extra pad button.
		assertEquals(Arrays.asList("addButton"), orders());
		// Facing right aims the knife along row 1 toward the target.
		world.frame(ComData.DIRECTION_RIGHT);
		world.frame(ComData.SPECIAL_ATTACK2);
		assertEquals("a knife costs one of the largest stat", Arrays.asList(1, 2, 1), stats(sakuya));
		ObjectCurtainFire knife = world.game.getCurtainFireList().get(0);
		int knifeX = knife.getPosX();
		world.frames(10);
		world.frame(ComData.WALK_DOWN);
		assertTrue("she moves", sakuya.getPosY() > StageWorld.cellY(1));
		assertEquals("the others stand still", x, walker.getPosX());
		assertEquals(knifeX, knife.getPosX());

		until(world, () -> !world.game.isStopingTime(), 200, "time resumes");
		assertEquals(Arrays.asList("addButton", "removeButton"), orders());
		// After time resumes the knife flies right along row 1 to (6,1).
		until(world, () -> !target.isAlive(), 60, "the knife flies and strikes");
		assertTrue(walker.getPosX() != x);
		// Walk speed and bomb number are at 1, so no second time stop starts.
		world.frame(ComData.SPECIAL_ATTACK);
		assertFalse("no fuel left", world.game.isStopingTime());
	}

	@Test
	public void slowModeWalksAtSpeed100UntilItEnds() {
		StageWorld.status().setWalkSpeedNum(3);
		StageWorld world = new StageWorld("slow", StageWorld.map());
		ObjectHuman player = world.player();
		int x = player.getPosX();
		world.frame(ComData.SLOWMODE_START, ComData.WALK_RIGHT);
		// In slow mode each frame moves 100 whatever the walk speed.
		assertEquals(x + 100, player.getPosX());
		world.frame(ComData.WALK_RIGHT);
		assertEquals(x + 200, player.getPosX());
		world.frame(ComData.SLOWMODE_STOP, ComData.WALK_RIGHT);
		// Back at speed 3 a frame moves 160, so 200 + 160 = 360.
		assertEquals("speed 3 again", x + 360, player.getPosX());
	}

	/** The status with enough for one special move: walk speed 3, bomb power 3, bomb num 3. */
	static CharacterStatus fuel(int character) {
		CharacterStatus status = StageWorld.status();
		status.setCharacter(character);
		status.setWalkSpeedNum(3);
		status.setBombPower(3);
		status.setBombNum(3);
		return status;
	}

	/**
	 * The order is walk speed, bomb power, bomb number, matching the lists the tests compare.
	 */
	static List<Integer> stats(ObjectHuman human) {
		return Arrays.asList(human.getWalkSpeedNum(), human.getBombPower(), human.getBombNum());
	}

	/** A shot of curtain fire that stays where it is put. */
	static ObjectCurtainFire shot(int x, int y) {
		// The shot is built here and not added to any list.
		return new ObjectCurtainFire(x, y, 15, ObjectCurtainFire.FireType.None, false, false);
	}

	/** The n-th enemy of the map file, by the IDs the stage gives them. */
	static ObjectCharacter enemy(StageWorld world, int n) {
		// Enemy IDs start at 11, so enemy 1 is key 11.
		return world.game.mCharacterMap.get(10 + n);
	}

	static List<Integer> cell(StageWorld world, ObjectCell object) {
		// The result is [column, row].
		int[] index = world.game.search2d(object);
		return Arrays.asList(index[0], index[1]);
	}

	static List<String> orders() {
		List<String> orders = new ArrayList<String>();
		// Commands are read in queue order. StageWorld clears the queue when it is built, so only
		// this world's commands appear.
		for (GameCommand command : GameCommandQueue.instance()) {
			orders.add(command.getOrder());
		}
		return orders;
	}

	/** Runs frames until the condition holds, or fails after the limit. */
	static void until(StageWorld world, BooleanSupplier condition, int limit, String what) {
		// The condition is checked before each frame, so no frame runs if it already holds. The
		// final assert checks it once more after the limit.
		for (int i = 0; i < limit && !condition.getAsBoolean(); i++) {
			world.frame();
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
