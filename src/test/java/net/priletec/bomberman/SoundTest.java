package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.priletec.sound.SoundPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sound: each stage's music from its file, the explosion when a bomb goes off, silence while the
 * activity is paused. The host gives the explosion half a second and each music track minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Test
	public void aStagePlaysItsMusicAndExplosionsAndPausesWithTheActivity() throws Exception {
		GameHost host = new GameHost();
		host.press(GameHost.DOWN);
		host.press(GameHost.CONFIRM);
		BombgameContent training = host.until(BombgameContent.class, 5);
		host.frames(1);
		assertEquals(sounds("fall_of_fall_64k"), host.playing());

		host.press(GameHost.CONFIRM);
		assertEquals(1, training.mGameManager.getBombList().size());
		assertFalse(host.soundsStarted.contains("explosion"));
		// The fuse is cut short (its length is the stage's own part).
		training.mGameManager.getBombList().get(0).timer = 1;
		host.frames(2);
		assertTrue(host.soundsStarted.contains("explosion"));

		host.controller.pause();
		assertFalse(host.playing().contains("fall_of_fall_64k"));
		host.controller.resume();
		host.frames(1);
		assertTrue(host.playing().contains("fall_of_fall_64k"));
	}

	/**
	 * The game's music starts from the stage file's bgm key, or the default when it has none; a
	 * track that isn't there leaves the stage silent.
	 */
	@Test
	public void theStageFileChoosesTheMusic() throws Exception {
		GameHost host = new GameHost();
		new StageWorld("stagefiles/stage_chirno", null);
		idle();
		assertEquals(sounds("chirno_64k"), host.playing());
		new StageWorld("no bgm", StageWorld.map());
		idle();
		assertEquals(sounds("fall_of_fall_64k"), host.playing());
		new StageWorld("missing bgm", StageWorld.map("bgm=missing.mp3"));
		idle();
		assertEquals(sounds(), host.playing());
	}

	/** The palette's rules that stages rely on, played on the title where no music plays. */
	@Test
	public void musicLoopsAndOnlyOnePlaysAndAReplacedOneIsReleased() throws Exception {
		GameHost host = new GameHost();
		SoundPalette palette = SoundPalette.instance();
		palette.addBgmMidi(0, "chirno_64k.mp3");
		palette.addBgmMidi(1, "luna_dial.mp3");
		palette.addSeMidi(2, "explosion.wav");
		palette.playBgm(0);
		palette.playSe(2);
		host.frames(1);
		assertEquals(sounds("chirno_64k", "explosion"), host.playing());
		host.frames(20);
		assertEquals("the music loops, the effect ends", sounds("chirno_64k"), host.playing());

		palette.playBgm(1);
		host.frames(1);
		assertEquals(sounds("luna_dial"), host.playing());

		palette.addBgmMidi(1, "plastic_mind_64k.mp3");
		palette.restart();
		host.frames(1);
		assertEquals("the replaced music is gone", sounds(), host.playing());
		palette.playBgm(1);
		host.frames(1);
		assertEquals(sounds("plastic_mind_64k"), host.playing());
	}

	@Test
	public void theEndingsMusicComesBackAfterAPause() throws Exception {
		GameHost host = new GameHost();
		// Shown as a story's last clear shows it.
		host.activity.core.addContent(new EndingContent());
		host.frames(2);
		assertEquals(sounds("last_judgement_64k"), host.playing());

		host.controller.pause();
		assertEquals(sounds(), host.playing());
		host.controller.resume();
		host.frames(1);
		assertEquals(sounds("last_judgement_64k"), host.playing());
	}

	static Set<String> sounds(String... names) {
		return new LinkedHashSet<String>(Arrays.asList(names));
	}

	/** Lets the players prepared in the background start. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
