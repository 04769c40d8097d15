/*
 * A named instruction with an argument list, passed from game content to the core through the
 * command queue.
 */
package net.priletec.gamelib;

import java.util.ArrayList;

public class GameCommand {

	private String order;
	private ArrayList<Object> argv;

	public GameCommand(String order, Object... objects) {
		this.order = order;
		// The varargs are copied into a growable list so addArgument can extend it; getArgument
		// returns that same list, not a copy.
		argv = new ArrayList<Object>();

		for (Object object : objects) {
			argv.add(object);
		}
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void addArgument(Object object) {
		argv.add(object);
	}

	public ArrayList<Object> getArgument() {
		return argv;
	}
}
