/*
 * Builds stages from setting lines with StageWorld and checks the map and characters that parsing
 * leaves. One test counts random fragile blocks and the items hidden under them on the 13x13 grid.
 * The other checks that enemy lines with unknown names, or with a boss type but no boss data, fall
 * back to default enemies.
 */
package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a stage file's settings and enemy lines make of the stage (MapManager.parseMap). */
@RunWith(RobolectricTestRunner.class)
public class ParseMapTest {
	@Test
	public void randomFragileBlocksKeepOutOfTheStartAndHideTheCountedItems() {
		StageWorld.status();
		StageWorld world = new StageWorld("random", StageWorld.map("fragile=80", "item_bomb=3", "item_power=3",
				"item_speed=2", "item_full=1", "item_life=1", "(6,6)=wall"));
		LocationIndex2D grid = world.game.mMapManager.get2Dmap();

		int fragile = 0;
		for (int x = 0; x < 13; x++) {
			for (int y = 0; y < 13; y++) {
				if (grid.getMapCell(x, y).getBlockType() == ObjectMapCell.BlockType.blockFragile) {
					fragile++;
					// The border (0 and 12) stays clear, and x + y > 4 keeps the corner by (1,1)
					// free: (1,3) is refused, (2,3) may hold a block.
					assertTrue("(" + x + "," + y + ") inside, off the start", x > 0 && x < 12 && y > 0 && y < 12
							&& x + y > 4);
				}
			}
		}
		assertEquals(80, fragile);
		// A cell set outright keeps its block after the random fill.
		assertEquals(ObjectMapCell.BlockType.blockWall, grid.getMapCell(6, 6).getBlockType());

		Map<ObjectItem.ItemType, Integer> items = new EnumMap<ObjectItem.ItemType, Integer>(ObjectItem.ItemType.class);
		for (ObjectItem item : world.game.mMapManager.getItemArray()) {
			int[] at = grid.search2d(item);
			assertEquals("under a fragile block", ObjectMapCell.BlockType.blockFragile,
					grid.getMapCell(at[0], at[1]).getBlockType());
			assertSame("one to a cell", item, grid.getItem(at[0], at[1]));
			items.merge(item.getItemType(), 1, Integer::sum);
		}
		// EnumMap prints in the enum's declared order, so the counts (life 1, speed 2, bomb 3,
		// power 3, full 1) appear in that order and not in the order of the settings.
		assertEquals("{itemLifeUp=1, itemSpeedUp=2, itemBombNumUp=3, itemBombAttackUp=3, itemFullUp=1}",
				items.toString());
	}

	@Test
	public void enemyLinesFallBackOnUnknownNamesAndABossLineWithoutDataOnTheDefaults() {
		StageWorld.status();
		// Sideways and Laser are names the parser does not know. The bare enemy line gives no type
		// or attack at all.
		StageWorld world = new StageWorld("odd", StageWorld.map("(3,3)=enemy::9::Sideways::Laser", "(5,5)=enemy"));
		for (int id : new int[] { 11, 12 }) {
			ObjectEnemy enemy = (ObjectEnemy) world.game.mCharacterMap.get(id);
			assertSame(ObjectEnemy.class, enemy.getClass());
			assertEquals(ObjectEnemy.MoveType.RandomTrack, enemy.mMoveType);
			assertEquals(ObjectEnemy.SpecialAttackType.None, enemy.mSpecialType);
		}

		StageWorld.status();
		world = new StageWorld("boss", StageWorld.map("(3,3)=enemy::20::UpDown::BossAll"));
		ObjectEnemyBoss boss = (ObjectEnemyBoss) world.game.mCharacterMap.get(11);
		assertSame(ObjectEnemyBossAris.class, boss.getClass());
		// With no boss data the Aris boss keeps 3 life, 5 recalls and walk speed 200.
		assertEquals(Arrays.asList(3, 5, 200), Arrays.asList(boss.mLife, boss.mMaxRecallNum, boss.mWalkSpeed));
	}
}
