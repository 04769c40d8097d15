/*
 * Abstract base for every grid object: a GRect in fixed-point units with shared move and update
 * flags, a general-purpose timer, and one event handler that all cells reach statically.
 * Subclasses implement update() and draw() and divide positions by EXPANSE_RATE when drawing.
 */
package net.priletec.bomberman;

import net.priletec.animation.GImageAnimation;
import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GRect;

public abstract class ObjectCell extends GRect
{
	public static final int MAP_CELL_NUM_X = 13;
	public static final int MAP_CELL_NUM_Y = 13;

	final public static int CHIP_WIDTH = 1600;
	final public static int CHIP_HEIGHT = 1600;
	final public static int CHARACTER_WIDTH = 24;
	final public static int CHARACTER_HEIGHT = 32;
	final public static int IMAGE_WIDTH = 16;
	final public static int IMAGE_HEIGHT = 16;
	final public static int SCREEN_WIDTH = 40000;
	final public static int SCREEN_HEIGHT = 22000;

	/**
	 * 10800 + 12 * 1600 = 30000 and 800 + 12 * 1600 = 20000, so the LAST_CELL constants are the
	 * origins of the thirteenth column and row.
	 */
	final public static int FIRST_CELL_POS_X = 10800;
	final public static int FIRST_CELL_POS_Y =  800;
	final public static int LAST_CELL_POS_X  = 30000;
	final public static int LAST_CELL_POS_Y  = 20000;
	final public static int FIRST_STATUS_POS_X = 800;
	final public static int FIRST_STATUS_POS_Y = 800;

	/**
	 * One 1600-unit cell divided by 100 gives 16 screen pixels, matching IMAGE_WIDTH and
	 * IMAGE_HEIGHT.
	 */
	public static int EXPANSE_RATE = 100;

	/**
	 * Shared by all cells; it must be assigned before any bomb or chip is built or updated.
	 */
	static IGameEventHandler mGameEventHandler;

	protected boolean mCanMove;				// セルの移動フラグ
	protected boolean mCanUpdate;				// セルの更新フラグ

	protected int mMapID;					// セルの属性
	protected GImage mImage = null;			// 表示画像
	protected GImageAnimation mImgAnime = null;	// 表示アニメーション
	protected int mColor = 0;						// デバッグ用

	/**
	 * Counts down fuses in ObjectBomb; explosion chips set it to 0 on a bomb they reach.
	 */
	protected int timer;

	ObjectCell(int x,int y,int width,int height)
	{
		super( x , y , width , height );
	}

	public int getWidth() { return getSize().width; }
	public int getHeight() { return getSize().height; }
	public int getPosX()	{ return getLocation().x; }
	public int getPosY()	{ return getLocation().y; }


	public void updateState(MapManager mapM){}

	public abstract void update();
	public abstract void draw(GDrawContext c);

	public void setTimer(int t)
	{
		timer = t;
	}
	public int getTimer()
	{
		return timer;
	}
	/**
	 * bomb or explosionを停止状態にする
	 *
	 * @param canUpdate boolean　更新処理を停止にする場合は、false
	 * 			再開にする場合は、true
	 *
	 *
	 */
	public void setCanUpdate(boolean canUpdate)
	{
		mCanUpdate = canUpdate;
	}

	/**
	 * 爆弾 or 爆発を停止状態にするためのget関数
	 *
	 * @return boolean 爆弾処理を停止する場合は、false
	 * 			処理を再開する場合は、true
	 */
	public boolean getCanUpdate()
	{
		return mCanUpdate;
	}

	public void clear()
	{
		if(mImage!=null)
		{
			GImage.creater.destroyImage(mImage);
		}
	}

}
