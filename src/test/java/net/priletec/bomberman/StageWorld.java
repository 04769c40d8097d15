package net.priletec.bomberman;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import host.PlainGL10;
import net.priletec.draw.GGL10;
import net.priletec.draw.GImage;
import net.priletec.draw.GLContext;
import net.priletec.draw.GLImageCreater;
import net.priletec.file.ADFileManager;
import net.priletec.file.GFileManager;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.sound.ADSoundObjectCreater;
import net.priletec.sound.SoundPalette;

import org.robolectric.RuntimeEnvironment;

/**
 * A stage's GameManager driven frame by frame without the activity's frame pace, for the tests of
 * the stage's rules. Maps come from the assets or are given as text.
 */
public class StageWorld extends GFileManager {
	private final GFileManager assets;
	private final Map<String, String> maps = new HashMap<String, String>();
	public final GameManager game = new GameManager();
	private final GLContext screen = new GLContext();

	/** Prepares what BombgameContent finds when a stage starts; the status is read at startGame. */
	public static CharacterStatus status() {
		CharacterStatus.destroy();
		return CharacterStatus.create();
	}

	public StageWorld(String mapName, String mapText) {
		Context context = RuntimeEnvironment.getApplication();
		assets = ADFileManager.create(context);
		maps.put(mapName, mapText);
		setFileManager(this);
		GameCommandQueue.create().clear();
		GGL10 gl = new GGL10(PlainGL10.create());
		GImage.creater = new GLImageCreater(context, gl, context.getPackageName());
		GameHost.giveMediaInfo();
		SoundPalette.create().setCreater(new ADSoundObjectCreater(context, context.getPackageName()));
		if (CharacterStatus.instance() == null) {
			CharacterStatus.create();
		}
		screen.setGL(gl);
		screen.setGameSize(400, 220);
		game.startGame(mapName);
	}

	@Override
	public InputStream getFileInputStream(String filename) {
		return assets.getFileInputStream(filename);
	}

	@Override
	public byte[] getFileData(String filename) {
		return maps.get(filename) != null ? maps.get(filename).getBytes() : assets.getFileData(filename);
	}

	/** One frame: the player's actions, then the update and the draw that runs the animations. */
	public void frame(int... actions) {
		for (int action : actions) {
			game.addEvent(new ComData(action, 5));
		}
		game.update();
		game.drawState(screen);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Where cell (x, y) lies: 10800 + 1600x, 800 + 1600y; the player starts in cell (1,1). */
	public static int cellX(int x) {
		return 10800 + 1600 * x;
	}

	public static int cellY(int y) {
		return 800 + 1600 * y;
	}

	public ObjectHuman player() {
		return (ObjectHuman) game.getHumanCharacter();
	}

	/** Walks the player with the given action until it stops moving or the frames run out. */
	public void walk(int action, int limit) {
		for (int i = 0; i < limit; i++) {
			int x = player().getPosX(), y = player().getPosY();
			frame(action);
			if (x == player().getPosX() && y == player().getPosY()) {
				return;
			}
		}
	}

	/** Walks until the player has reached the given coordinate on the axis it walks along. */
	public void walkTo(int action, int target) {
		for (int i = 0; i < 200; i++) {
			boolean across = action == ComData.WALK_LEFT || action == ComData.WALK_RIGHT;
			int at = across ? player().getPosX() : player().getPosY();
			if (action == ComData.WALK_RIGHT || action == ComData.WALK_DOWN ? at >= target : at <= target) {
				return;
			}
			frame(action);
		}
	}

	/** A map with walls all round and whatever cells are given, such as "(5,5)=fragile". */
	public static String map(String... cells) {
		StringBuilder text = new StringBuilder("mapname=test\n");
		for (String cell : cells) {
			text.append(cell).append('\n');
		}
		return text.toString();
	}
}
