/*
 * A timed bomb that snaps to a grid cell, counts down, then becomes a cross of explosion chips
 * that ignite fragile blocks, kill characters and detonate other bombs. Each update() first lets
 * the placing character walk off the bomb, then ticks the timer. At zero, one update builds and
 * starts the chips, and later updates advance them. Once the first chip's animation stops, the
 * bomb clears itself and asks the handler to delete it. Explosion owns the chip list, and
 * ExplosionChip is one animated blast cell.
 */
package net.priletec.bomberman;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.priletec.animation.GImageAnimation;
import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.sound.SoundPalette;

public class ObjectBomb extends ObjectCell{

	/**
	 * Who placed the bomb, and which map that character was on. The map ID is read once in the
	 * constructor, so later changes to the character's map ID do not affect how this bomb's chips
	 * treat characters.
	 */
	protected int mParentCharacterID;
	protected int mParentMapID;

	private int mPower;
	/**
	 * Set once the chips have been built, so setExplosionChip and ExplosionStart run only on the
	 * first update after the timer reaches zero.
	 */
	private boolean IsSetExplosionChip;

	/**
	 * Starting fuse in update ticks. With no pause the timer reaches 0 after 120 updates and the
	 * bomb explodes on the 121st.
	 */
	final int TIMER_END = 120;
	/**
	 * One sprite sheet each, shared by every bomb and chip. They must be loaded before the first
	 * constructor call, because GImageAnimation receives these references directly.
	 */
	static GImage mBombImage;
	static GImage mExplosionImage;

	protected Explosion explosion;


	/**
	 * 爆弾クラスのコンストラクタ
	 * @param x 設置ブロック位置X座標 :この座標は爆弾左上の座標になる
	 * @param y 設置ブロック位置Y座標 :この座標は爆弾左上の座標になる
	 * @param power 爆弾のパワー
	 * @param parent_characterID 爆弾を置いたキャラクターID
	 */

	public ObjectBomb(int x, int y, int power, int parent_characterID)
	{
		// Snaps the placement point to the nearest grid cell. For example, x = 13300 gives
		// round(2500 / 1600) = 2, so 2 * 1600 + 10800 = 14000. Y rounds the same way against
		// FIRST_CELL_POS_Y.
		super(
			(int)Math.round( (float)( x - FIRST_CELL_POS_X)/(float)(CHIP_WIDTH) )*CHIP_WIDTH + FIRST_CELL_POS_X,
			(int)Math.round( (float)( y - FIRST_CELL_POS_Y)/(float)(CHIP_HEIGHT) )*CHIP_HEIGHT + FIRST_CELL_POS_Y,
			CHIP_WIDTH,CHIP_HEIGHT);

		mImage = null;
		mImgAnime = null;
		mMapID = ComData.BOMBCHIP_ID;

		mCanMove = true;
		mCanUpdate = true;

		explosion = new Explosion();
		this.timer = TIMER_END;

		mParentCharacterID = parent_characterID;
		// The parent character must already be in the handler's character map when the bomb is
		// created.
		mParentMapID = mGameEventHandler.getCharacterMap().get(mParentCharacterID).getMapID();

		this.mPower = power;
		IsSetExplosionChip = false;

		//爆弾画像のセット 及び アニメーションの開始
		mImgAnime = new GImageAnimation( mBombImage, IMAGE_WIDTH, IMAGE_HEIGHT );
		// Loops frames 0 to 2 of the bomb sheet. setRepeat(true) keeps the fuse cycling until the
		// timer reaches zero and draw() switches to the explosion.
		int exAnime[] = new int[3];
		exAnime[0]= 0; exAnime[1]= 1; exAnime[2]= 2;
		mImgAnime.setAnimation( exAnime );
		mImgAnime.startAnimation( 8,-1 );
		mImgAnime.setRepeat(true);


		/**
		 * 爆弾情報をゲームイベントハンドラにアタッチ
		 */
		mGameEventHandler.addBomb(this);

	}
	/**
	 * Builds the centre chip and four arms from the bomb's grid index, which search2d returns as
	 * column [0] and row [1]. Each arm stops at the cell the handler reports as blocking that
	 * direction, and that cell is included; with no block the arm runs power cells. The last chip
	 * of an arm gets the end sprite and the others get the straight one, placed at whole-cell
	 * offsets from bomb_x and bomb_y.
	 */
	public void setExplosionChip(int bomb_x, int bomb_y , int power)
	{
		int[] this_index = mGameEventHandler.search2d(this);

		ExplosionChip explosionChipCenter = new ExplosionChip(bomb_x , bomb_y , CHIP_WIDTH , CHIP_HEIGHT ,Explosion.EXPLOSION_CNETER);
		explosion.addChip(explosionChipCenter);

		//UP SIDE explosion last index
		int top_index;
			// Example: a bomb at row 5 with power 3 and nothing blocking gives top_index 2 and
			// length 3, so chips go at rows 4 and 3 (UPDOWN) and row 2 (UPEND). A block reported
			// at row 4 gives length 1, a single UPEND chip on that block's cell.
			ObjectMapCell top_object = mGameEventHandler.getBlockEffectedExplosionUp(this);
		if (top_object != null)		{
			top_index = mGameEventHandler.search2d(top_object)[ 1 ];
		}
			else	{
			top_index = this_index[ 1 ] - power;
		}
		// A length of zero or less adds no chips for this arm.
		int explosion_length = -( top_index -this_index[ 1 ] );
		for (int i=1;i<=explosion_length;++i){
			ExplosionChip explosionChip;
			if(i==explosion_length)
			explosionChip = new ExplosionChip(bomb_x , bomb_y - i*CHIP_HEIGHT, CHIP_WIDTH, CHIP_HEIGHT, Explosion.EXPLOSION_UPEND);
			else
			explosionChip = new ExplosionChip(bomb_x , bomb_y - i*CHIP_HEIGHT, CHIP_WIDTH, CHIP_HEIGHT, Explosion.EXPLOSION_UPDOWN);
			explosion.addChip(explosionChip);
		}

		//RIGHT SIDE explosion last index
		int right_index;
			ObjectMapCell right_object = mGameEventHandler.getBlockEffectedExplosionRight(this);
		if (right_object != null)		{
			right_index = mGameEventHandler.search2d(right_object)[ 0 ];
		}
			else	{
			right_index = this_index[ 0 ] + power;
		}
		// Mirrors the up arm on columns: a bomb at column 3 with power 2 and no block gives
		// right_index 5, so chips go at columns 4 and 5, the second with RIGHTEND.
		explosion_length = right_index - this_index[ 0 ] ;
		for (int i=1;i<=explosion_length;++i){
			ExplosionChip explosionChip;
			if(i==explosion_length)
			explosionChip = new ExplosionChip(bomb_x + i* CHIP_WIDTH, bomb_y , CHIP_WIDTH , CHIP_HEIGHT , Explosion.EXPLOSION_RIGHTEND);
			else
			explosionChip = new ExplosionChip(bomb_x + i* CHIP_WIDTH, bomb_y , CHIP_WIDTH , CHIP_HEIGHT , Explosion.EXPLOSION_RIGHTLEFT);
			explosion.addChip(explosionChip);
		}

		//BOTTUM SIDE explosion last index
		int buttom_index;
		ObjectMapCell bottum_object = mGameEventHandler.getBlockEffectedExplosionButtom(this);
		if (bottum_object != null)		{
			buttom_index = mGameEventHandler.search2d(bottum_object)[ 1 ];
		}
		else	{
			buttom_index = this_index[ 1 ] + power;
		}
		explosion_length = buttom_index - this_index[ 1 ];
		for (int i=1;i<=explosion_length;++i){
			ExplosionChip explosionChip;
			if(i==explosion_length)
			explosionChip = new ExplosionChip(bomb_x , bomb_y + i*CHIP_HEIGHT, CHIP_WIDTH, CHIP_HEIGHT, Explosion.EXPLOSION_DOWNEND);
			else
			explosionChip = new ExplosionChip(bomb_x , bomb_y + i*CHIP_HEIGHT, CHIP_WIDTH, CHIP_HEIGHT, Explosion.EXPLOSION_UPDOWN);
			explosion.addChip(explosionChip);
		}

		//Left SIDE explosion last index
		int left_index;
			ObjectMapCell left_object = mGameEventHandler.getBlockEffectedExplosionLeft(this);
		if (left_object != null)		{
			left_index = mGameEventHandler.search2d(left_object)[ 0 ];
		}
			else	{
			left_index = this_index[ 0 ] - power;
		}
		// Negated like the up arm so the length is a positive count of cells to the left.
		explosion_length = -(left_index - this_index[ 0 ] );
		for (int i=1;i<=explosion_length;++i){
			ExplosionChip explosionChip;
			if(i==explosion_length)
			explosionChip = new ExplosionChip(bomb_x - i* CHIP_WIDTH, bomb_y , CHIP_WIDTH, CHIP_HEIGHT, Explosion.EXPLOSION_LEFTEND);
			else
			explosionChip = new ExplosionChip(bomb_x - i* CHIP_WIDTH, bomb_y , CHIP_WIDTH , CHIP_HEIGHT , Explosion.EXPLOSION_RIGHTLEFT);
			explosion.addChip(explosionChip);
		}
	}

	public void setPower(int p)
	{
		mPower = p;
	}

	public int getPower()
	{
		return mPower;
	}

	public int getParentCharacterID()
	{
		return mParentCharacterID;
	}

	/**
	 * True until the placing character no longer overlaps the bomb. update() clears it once and
	 * never sets it back.
	 */
	public boolean getCanMove()
	{
		return mCanMove;
	}

	/**
	 * Advances one game tick. While paused (mCanUpdate false), neither the fuse nor the removal
	 * branch runs; only a blast already animating is stepped.
	 */
	public void update()
	{

		if(!mCanUpdate)
		{
			if(explosion.IsExplosion())
			explosion.update();

		}
		else
		{
			//置いたキャラクターが爆弾から離れたら移動不可にする
			if(mCanMove)
			{
				// Checked only while mCanMove is true. The first update in which contains() no
				// longer reports the placing character clears the flag.
				ObjectCharacter character = mGameEventHandler.getCharacterMap().get(mParentCharacterID);
				if(!contains(character))
					mCanMove = false;

			}
			//移動、移動しないオブジェクト共通の処理
			if(timer==0)
			{
				// On the first zero-timer update, chips are built at the bomb's snapped location
				// and started with arguments 5 and 30. Starting also plays the sound and ignites
				// fragile blocks under the chips.
				if(!IsSetExplosionChip)
				{
					setExplosionChip( getLocation().x , getLocation().y , mPower );
					IsSetExplosionChip = true;
					explosion.ExplosionStart(5,30);
				}
				else
				{
					// The blast is over when the list is empty or the first chip's animation has
					// stopped. The chips and image are then released and the handler is told to
					// delete the bomb.
					if(explosion.hasChip() && explosion.IsExplosion())
					explosion.update();
					else
					{
						/*開放した*/
						clear();
						mGameEventHandler.deleteBomb(this);
					}
				}
			}
			else
			{
				// A chip from another bomb can set timer to 0 directly, which skips the rest of
				// this countdown.
				timer--;
			}

		}
	}

	public void draw(GDrawContext c)
	{	//表示変更処理

		// Once the timer is zero only chips are drawn. Positions are divided by EXPANSE_RATE, so a
		// cell at x 14000 draws at 140.
		if( timer==0 )
		{
			explosion.draw(c);
		}
		else
		{
			// The fuse sprite advances only while the bomb is not paused, so pausing freezes it on
			// its current frame.
			if( mCanUpdate)mImgAnime.updateState();
			mImgAnime.drawImage(getLocation().x/EXPANSE_RATE , getLocation().y/EXPANSE_RATE , c);
		}

	}

	/**
	 * Releases the base image, if any, then clears every chip and empties the list.
	 */
	public void clear()
	{
		super.clear();
		explosion.clearChip();
	}

	/**
	 * 爆弾 or 爆発を停止状態にする
	 * @param canUpdate 爆弾,爆発の更新処理を停止にする場合は、false
	 * 			 再開にする場合は、true
	 */
	public void setCanUpdate(boolean canUpdate)
	{
		// Affects only chips already in the list; a chip built later starts with mCanUpdate true.
		super.setCanUpdate(canUpdate);
		explosion.setCanUpdate(canUpdate);
	}

	/**
	 * Chip list for one blast. The seven constants each select a six-frame row of the explosion
	 * sheet in ExplosionChip.
	 */
	class Explosion{
		public static final int EXPLOSION_UPEND=0;
		public static final int EXPLOSION_DOWNEND=1;
		public static final int EXPLOSION_UPDOWN=2;
		public static final int EXPLOSION_LEFTEND=3;
		public static final int EXPLOSION_RIGHTEND=4;
		public static final int EXPLOSION_RIGHTLEFT=5;
		public static final int EXPLOSION_CNETER=6;

		private ArrayList<ExplosionChip> explosionChipList;
		int timer = 0;
		public Explosion()
		{
			explosionChipList = new ArrayList<ExplosionChip>();
		}

		public void addChip(ExplosionChip chip)
		{
			explosionChipList.add(chip);
		}

		public void clearChip()
		{
			Iterator<ExplosionChip> it = explosionChipList.iterator();
			while(it.hasNext())
			it.next().clear();

			explosionChipList.clear();

		}

		/**
		 * 爆発チップを停止状態にする
		 * @param canUpdate 爆発チップの更新処理を停止にする場合は、false
		 * 			 再開にする場合は、true
		 */
		public void setCanUpdate(boolean canUpdate)
		{
			Iterator<ExplosionChip> it = explosionChipList.iterator();
			while(it.hasNext())
			it.next().setCanUpdate(canUpdate);
		}

		public boolean hasChip()
		{
			return !explosionChipList.isEmpty();
		}

		void update()
		{
			for(int i = 0;i<explosionChipList.size();i++)
			{
				explosionChipList.get(i).update();
			}
		}

		public void draw(GDrawContext c)
		{
			for(int i = 0;i<explosionChipList.size();i++)
			{
				explosionChipList.get(i).draw(c);
			}
		}

		/**
		 * Only index 0 is read. ObjectBomb.setExplosionChip adds the centre first, so the centre's
		 * animation decides when the blast ends.
		 */
		public boolean IsExplosion()
		{
			boolean ret=false;
			if(!explosionChipList.isEmpty())
				ret = explosionChipList.get(0).imganime.isAnimation();

			return ret;
		}

		/**
		 * For each chip, looks up the map cell under its grid index and hands fragile blocks to
		 * the handler before starting the chip's animation. Each chip must map to a valid cell,
		 * since getBlockType is called on every result.
		 */
		public void ExplosionStart(int animeInterval, int animeTime)
		{

			SoundPalette sp	= SoundPalette.instance();
			sp.playSe(1);

			for(int i=0; i < explosionChipList.size();++i)
			{
				ExplosionChip chip = explosionChipList.get(i);
				int[] chip_index = mGameEventHandler.search2d(chip);
				ObjectMapCell mapCell = mGameEventHandler.getMapCell(chip_index[0],chip_index[1]);
				if ( mapCell.getBlockType() == ObjectMapCell.BlockType.blockFragile  )
				{
					mGameEventHandler.igniteFragileBlock(mapCell);
				}
				chip.startAnimetion(animeInterval,animeTime);
			}
		}

	}

	/**
	 * One blast cell, sized like a map cell. Each update it can detonate a bomb on its cell and
	 * kill characters that touch it.
	 */
	class ExplosionChip extends ObjectCell{

		GImageAnimation imganime;
		GImage image;
		public ExplosionChip(int x, int y,int width , int height, int chipNo)
		{
			super(x , y , width , height);
			imganime=new GImageAnimation(mExplosionImage, ObjectCell.IMAGE_WIDTH, ObjectCell.IMAGE_HEIGHT );


			// Six consecutive frames per chip type, so chipNo 4 (RIGHTEND) uses frames 24 to 29.
			// The animation is only set here; ExplosionStart starts it.
			int exAnime[] = new int[6];
			exAnime[0]= chipNo*6; exAnime[1]= chipNo*6+1;
			exAnime[2]= chipNo*6+2; exAnime[3]= chipNo*6+3;
			exAnime[4]= chipNo*6+4; exAnime[5]= chipNo*6+5;
			imganime.setAnimation( exAnime );

			mCanUpdate = true;

		}

		@Override
		public void update()
		{

			// A paused chip skips the animation and the chain check, but the collision loop below
			// still runs on every update.
			if (mCanUpdate)
			{
				imganime.updateState();

				// Chain reaction: a bomb the handler finds for this chip gets timer 0, so it
				// explodes on its own next update.
				ObjectBomb bomb = mGameEventHandler.getBomb(this);
				if(bomb!=null)
				bomb.setTimer(0);
			}

			//爆発チップとキャラクターの衝突処理

			Collection<ObjectCharacter> characters = mGameEventHandler.getCharacterMap().values();
			Iterator<ObjectCharacter> it = characters.iterator();

			while(it.hasNext())
			{
				ObjectCharacter character = it.next();

				// A character is hit only when it is alive, not invincible and its mStrike area is
				// inside this chip. The map check below spares it only when both the character and
				// the placer's map at placement time are ENEMY_ID.
				if(character.isAlive()
				&&!character.isInvincible()
				&&this.contains(character.mStrike))
				{
					// キャラクターが異世界に居て、かつ、発生座標が異世界のときは処理しない
					if( character.getMapID() != ComData.ENEMY_ID
					||mParentMapID != ComData.ENEMY_ID )
					{
						mGameEventHandler.killCharacter(character);
					}
				}
			}

		}

		public void draw(GDrawContext c)
		{
			imganime.drawImage(getLocation().x/EXPANSE_RATE , getLocation().y/EXPANSE_RATE , c);

		}

		public void startAnimetion(int animeInterval, int animeTime)
		{
			imganime.startAnimation(animeInterval,animeTime);
		}

		public void clear()
		{
			if(image!=null)
			{
				GImage.creater.destroyImage(image);
			}
		}

	}

}
