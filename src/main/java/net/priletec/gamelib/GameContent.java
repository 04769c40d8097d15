/*
 * Base class for one screen of a game, kept on a stack by the core: the top one is updated and
 * drawn each frame and receives callbacks for start, end, pause, resume and becoming active again.
 * Its protected helpers never touch the stack themselves. They enqueue named commands on the
 * shared GameCommandQueue, which the core applies after the current frame.
 */
package net.priletec.gamelib;

import net.priletec.draw.GDrawContext;

public abstract class GameContent {

	public abstract void update();

	public abstract void drawState(GDrawContext g);

	public abstract void onActive(Object object);

	public abstract void onDeActive();

	public abstract void onContentStart();

	public abstract void onContentEnd();

	public abstract void onPause();

	public abstract void onResume();

	protected void setGameSize(int width, int height) {
		// instance() is null until GameCommandQueue.create() has run, for example in the
		// GameCore_j constructor, so these helpers need a core to exist first.
		GameCommandQueue queue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("setGameSize", width, height);
		queue.addCommand(command);
	}

	protected void addContent(GameContent content) {
		GameCommandQueue queue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("addContent", content);
		queue.addCommand(command);
	}

	protected void endContent(Object object) {
		GameCommandQueue queue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("endContent", object);
		queue.addCommand(command);
	}

	protected void changeContent(GameContent content) {
		GameCommandQueue queue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("changeContent", content);
		queue.addCommand(command);
	}

	/**
	 * GameCore_j has no branch for endGame or setGameSize, so these two take effect only through a
	 * command listener.
	 */
	protected void endGame(){
		GameCommandQueue queue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("endGame");
		queue.addCommand(command);
	}
}
