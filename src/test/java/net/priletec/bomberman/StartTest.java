package net.priletec.bomberman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheTitleMenu() throws Exception {
		GameHost host = new GameHost();
		TitleContent title = (TitleContent) host.top();
		assertEquals(400, title.title_img.getWidth());
		assertTrue(title.otherGame_img != null);
	}
}
