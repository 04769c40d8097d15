package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the player may walk, set bombs and take items: an object belongs to the cell that holds
 * most of it, so each side is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class StageMovesTest {
	@Test
	public void wallsAndFragileBlocksStopThePlayerFromEverySide() {
		StageWorld.status();
		StageWorld world = new StageWorld("blocks",
				StageWorld.map("(4,1)=fragile", "(3,4)=fragile", "(1,3)=fragile", "(11,5)=fragile"));
		ObjectHuman player = world.player();

		world.walk(ComData.WALK_UP, 20);
		assertEquals(StageWorld.cellY(1), player.getPosY());
		world.walk(ComData.WALK_LEFT, 20);
		assertEquals(StageWorld.cellX(1), player.getPosX());
		world.walk(ComData.WALK_RIGHT, 200);
		assertEquals("stopped left of (4,1)", StageWorld.cellX(3), player.getPosX());
		world.walk(ComData.WALK_DOWN, 200);
		assertEquals("stopped above (3,4)", StageWorld.cellY(3), player.getPosY());
		world.walk(ComData.WALK_LEFT, 200);
		assertEquals("stopped right of (1,3)", StageWorld.cellX(2), player.getPosX());
		world.walk(ComData.WALK_DOWN, 200);
		assertEquals("stopped above the bottom wall", StageWorld.cellY(11), player.getPosY());
		world.walk(ComData.WALK_RIGHT, 200);
		assertEquals("stopped left of the right wall", StageWorld.cellX(11), player.getPosX());
		world.walk(ComData.WALK_UP, 200);
		assertEquals("stopped below (11,5)", StageWorld.cellY(6), player.getPosY());
	}

	@Test
	public void aSecondBombCannotBeSetInTheSameCell() {
		StageWorld.status().setBombNum(3);
		StageWorld world = new StageWorld("open", StageWorld.map());
		// Eight steps right the player is past the middle of its cell: its bomb goes to (2,1).
		for (int i = 0; i < 8; i++) {
			world.frame(ComData.WALK_RIGHT);
		}
		world.frame(ComData.SET_BOMB);
		world.frame(ComData.SET_BOMB);
		assertEquals(1, world.game.getBombList().size());
		assertEquals(StageWorld.cellX(2), world.game.getBombList().get(0).getPosX());
	}

	@Test
	public void itemsAreTakenFromEverySide() {
		StageWorld.status();
		StageWorld world = new StageWorld("items", StageWorld.map("(3,1)=item_bomb", "(5,3)=item_power",
				"(3,5)=item_life", "(1,3)=item_speed"));
		ObjectHuman player = world.player();
		// Right along row 1, down column 5, left along row 5, up column 1: one item on each way.
		world.walkTo(ComData.WALK_RIGHT, StageWorld.cellX(5));
		assertEquals(2, player.getBombNum());
		world.walkTo(ComData.WALK_DOWN, StageWorld.cellY(5));
		assertEquals(3, player.getBombPower());
		world.walkTo(ComData.WALK_LEFT, StageWorld.cellX(1));
		assertEquals(4, player.getLife());
		world.walkTo(ComData.WALK_UP, StageWorld.cellY(1));
		assertEquals(2, player.getWalkSpeedNum());
		assertEquals(0, world.game.mMapManager.getItemArray().size());
	}
}
