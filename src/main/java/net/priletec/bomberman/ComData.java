/*
 * A serializable message that pairs an action code with a map code. Action codes come in groups:
 * 0–8 movement, 10–18 facing directions, 20–22 attacks, 30–31 slow mode, and 40, 50 and 60 for
 * join, update and start. Map codes 0–8 name tile kinds and the four character slots, and 10 an
 * enemy.
 */
package net.priletec.bomberman;

import java.io.Serializable;

public class  ComData implements Serializable
{
	// ID
	public static final int ID_SET = 50;
	/**
	 * Deserialization rejects a stream whose serialVersionUID differs from this value.
	 */
	private static final long serialVersionUID = 1L;

	// Actions
	public static final int STOP = 0;
	/**
	 * Movement codes run clockwise from up (1) to up-left (8), with 0 for standing still.
	 */
	public static final int WALK_UP = 1;
	public static final int WALK_UP_RIGHT = 2;
	public static final int WALK_RIGHT = 3;
	public static final int WALK_DOWN_RIGHT = 4;
	public static final int WALK_DOWN = 5;
	public static final int WALK_DOWN_LEFT = 6;
	public static final int WALK_LEFT = 7;
	public static final int WALK_UP_LEFT = 8;
	public static final int SET_BOMB = 20;
	public static final int SPECIAL_ATTACK = 21;
	public static final int SPECIAL_ATTACK2 = 22;
	public static final int SLOWMODE_START = 30;
	public static final int SLOWMODE_STOP = 31;

	public static final int DIRECTION_NONE = 10;
	/**
	 * Each direction code is the matching walk code plus 10, e.g. WALK_RIGHT 3 and DIRECTION_RIGHT
	 * 13.
	 */
	public static final int DIRECTION_UP = 11;
	public static final int DIRECTION_UP_RIGHT = 12;
	public static final int DIRECTION_RIGHT = 13;
	public static final int DIRECTION_DOWN_RIGHT = 14;
	public static final int DIRECTION_DOWN = 15;
	public static final int DIRECTION_DOWN_LEFT = 16;
	public static final int DIRECTION_LEFT = 17;
	public static final int DIRECTION_UP_LEFT = 18;

	public static final int JOIN = 40;
	/**
	 * Same value as ID_SET.
	 */
	public static final int UPDATE = 50;
	public static final int START = 60;

	// MapIDs
	public static final int WALKCHIP_ID = 0;
	public static final int BLOCKCHIP_ID = 1;
	public static final int WALLCHIP_ID = 2;
	public static final int BOMBCHIP_ID = 3;
	public static final int ITEMCHIP_ID = 4;
	public static final int CHARACTERCHIP1_ID = 5;
	public static final int CHARACTERCHIP2_ID = 6;
	public static final int CHARACTERCHIP3_ID = 7;
	public static final int CHARACTERCHIP4_ID = 8;
	public static final int ENEMY_ID = 10;

	// Data
	int actionID;
	/**
	 * Both fields are package-private, so classes in this package can read them without the
	 * accessors.
	 */
	int mapID;


	/**
	 * Leaves both codes at 0, which are STOP and WALKCHIP_ID.
	 */
	public ComData()
	{
	}

	public ComData(int action, int map)
	{
		actionID = action;
		mapID = map;
	}

	public void SetActionID(int action)
	{
		actionID = action;
	}

	public int GetActionID()
	{
		return actionID;
	}

	/**
	 * Writes mapID; there is no separate character field.
	 */
	public void SetCharacterID(int map)
	{
		mapID = map;
	}

	public int GetCharacterID()
	{
		return mapID;
	}


}
