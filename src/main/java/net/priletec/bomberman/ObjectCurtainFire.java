/*
 * Moves a bullet across the grid and, on each update, tests it against characters. The constructor
 * registers the bullet with mGameEventHandler, centres a hit box on it and picks a sprite by
 * FireType. On the first update, update sets the velocity from the launch direction. On later
 * updates it bends that velocity by type, runs the hit test, moves the bullet and recentres the
 * hit box. A bullet built with canUpdate false only runs the hit test. When splitting is enabled,
 * update hands the bullet to the handler's setSplitCurtainFire every 101 updates, and split spawns
 * non-splitting children in the other seven directions.
 */
package net.priletec.bomberman;

import java.util.Collection;
import java.util.Iterator;

import net.priletec.animation.GImageAnimation;
import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GPoint;
import net.priletec.shape.GRect;

/**
 * Per-bullet state goes through two phases. isLaunched is false until the first updating pass,
 * which runs the one-time setup for each type; every later pass steers, moves and tests hits.
 */
public class ObjectCurtainFire extends ObjectCell
{
	// Type
	enum FireType
	{
		/**
		 * Each value picks the sprite in the constructor and the steering in update. None, Track
		 * and Types use the blue image. None, None_Split, Knife and Types fly straight at their
		 * launch velocity.
		 */
		None,
		TickSwing,
		ReverseTickSwing,
		Snake,
		Track,
		/**
		 * split turns the children of a None_Split bullet into None, so they draw blue instead of
		 * purple.
		 */
		None_Split,
		Knife,
		Types,
	}

	
	/**
	 * These are shared by every instance and are not assigned in this class. They must be loaded
	 * before any bullet is built, because the constructor hands them straight to GImageAnimation.
	 */
	static GImage mFireImageBlue;
	static GImage mFireImageRed;
	static GImage mFireImageGreen;
	static GImage mFireImagePurple;
	static GImage mFireImageKnife;

	/**
	 * Chip size in position units. The superclass receives this size for every type, Knife
	 * included.
	 */
	final static int CURTAIN_FIRE_CHIP_WIDTH = 800;
	final static int CURTAIN_FIRE_CHIP_HEIGHT = 800;

	final static int CURTAIN_FIRE_IMAGE_WIDTH = 8;
	final static int CURTAIN_FIRE_IMAGE_HEIGHT = 8;

	
	/**
	 * The hit box is a quarter of the chip width, centred on it: (800 - 200) / 2 = 300, so the box
	 * spans x+300 to x+500.
	 */
	final static int CURTAIN_FIRE_RECT_WIDTH = 200;
	final static int CURTAIN_FIRE_RECT_HEIGHT = 200;

	final static int KNIFE_CHIP_WIDTH = 1600;
	final static int KNIFE_CHIP_HEIGHT = 1600;

	final static int KNIFE_IMAGE_WIDTH = 16;
	final static int KNIFE_IMAGE_HEIGHT = 16;

	/**
	 * 800 / 10 = 80 per update along an axis. setSpeed turns this into 40 per axis for diagonals.
	 */
	final static int INIT_SPEED = CURTAIN_FIRE_CHIP_WIDTH / 10;

	// 分裂間隔
	final static int SPLIT_INTERVAL = 100;

	// 弾の方向
	int mDirection;
	// 弾の速度
	int mVx;
	int mVy;
	// 弾の種類
	FireType mType;
	// 斜め移動用の速度
	int mLineSpeed;
	/**
	 * setSpeed sets mSkewSpeed to half of mLineSpeed, rounded by Math.round (75 gives 37.5, which
	 * rounds to 38). At 80, a diagonal bullet moves 40 per axis, about 56.6 overall, so it is
	 * slower than a straight one.
	 */
	int mSkewSpeed;

	/**
	 * This is read by update to run each type's launch setup once. Only updating bullets ever set
	 * it to true, and nothing resets it.
	 */
	boolean isLaunched;
	// 発射時に敵からもらう
	boolean mIsLaunchedByEnemy;

	// 火炎の砲撃判定
	GRect mStrike;
	/**
	 * The hit-box size is stored so updateStrikeRect can recentre the box without being told its
	 * size again.
	 */
	int mRectWidth;
	int mRectHeight;

	// スネーク専用
	int mSnakeChangeTimer;
	int mNextSnakeDirection;

	static final int SNAKE_CHANGE_TIMER = 10;
	static final int SNAKE_CHANGE_SPEED = 5;

	// スイング専用
	int mSwingChangeTimer;
	/**
	 * Steering targets shared by the swing and snake types. Only LEFT, RIGHT, UP and DOWN cause a
	 * push; any other value, such as DIRECTION_NONE, leaves that axis alone.
	 */
	int mNextDirectionX;
	int mNextDirectionY;

	/**
	 * Swing bullets push each axis by 5 every 20 updates. Snake bullets use 5 every 10.
	 */
	static final int SWING_CHANGE_TIMER = 20;
	static final int SWING_CHANGE_SPPED = 5;
	
	// トラック専用
	ObjectCharacter mTrackTarget;
	int mTrackChangeTimer;

	static final int TRACK_CHANGE_TIMER = 20;
	static final int TRACK_CHANGE_SPPED = 10;

	int mTrackLimitTime;

	/**
	 * Steering only runs while this limit counts down, and a turn happens every TRACK_CHANGE_TIMER
	 * updates. So 30 against 20 allows exactly one turn: it lands on launched update 20, while the
	 * next would fall on update 40.
	 */
	static final int TRACK_LIMIT_TIME = 30;

	// 分裂用タイマー
	int mSplitInterval;
	/**
	 * When false, mSplitInterval keeps its default of 0 and update never reads it.
	 */
	boolean mCanSplit;
	

	ObjectCurtainFire(int x, int y, int direction, FireType type, boolean canUpdate, boolean canSplit)
	{
		// The chip size is always the non-knife 800 here. setStrikRect applies the knife size only
		// when centring the hit box.
		super(x, y, CURTAIN_FIRE_CHIP_WIDTH, CURTAIN_FIRE_CHIP_HEIGHT);

		// 発射された方向
		mDirection = direction;
		// 速度
		setSpeed(INIT_SPEED);
		// 種類
		mType = type;

		// Velocity stays zero until the first updating pass derives it from mDirection and
		// mLineSpeed. That is why split can call setSpeed after construction and the child still
		// launches at the new speed.
		mVx = 0;
		mVy = 0;

		// 判定
		setStrikRect(x, y, CURTAIN_FIRE_RECT_WIDTH, CURTAIN_FIRE_RECT_HEIGHT);

		// 発射されていない
		isLaunched = false;
		// ゲームに題登録する(描画と更新制御)
		mGameEventHandler.addCurtainFire(this);

		// 更新権を持っているか
		mCanUpdate = canUpdate;
		// mType was assigned above, before setStrikRect ran, so a knife gets its larger centring
		// offset.
		mCanSplit = canSplit;
		// 分裂タイマーセット
		if (mCanSplit) mSplitInterval = SPLIT_INTERVAL;
		
		// 敵から撃たれたことを宣言
		setByEnemy(true);
		
		// Sprite by type: knife, green Snake, purple None_Split, red swings, and blue for None,
		// Track and Types.
		switch (mType)
		{
		case Knife:
			mImgAnime = new GImageAnimation(mFireImageKnife, KNIFE_IMAGE_WIDTH, KNIFE_IMAGE_HEIGHT);
			break;
		case Snake:
			mImgAnime = new GImageAnimation(mFireImageGreen, CURTAIN_FIRE_IMAGE_WIDTH, CURTAIN_FIRE_IMAGE_HEIGHT);
			break;
		case None_Split:
			mImgAnime = new GImageAnimation(mFireImagePurple, CURTAIN_FIRE_IMAGE_WIDTH, CURTAIN_FIRE_IMAGE_HEIGHT);
			break;
		case TickSwing:
		case ReverseTickSwing:
			mImgAnime = new GImageAnimation(mFireImageRed, CURTAIN_FIRE_IMAGE_WIDTH, CURTAIN_FIRE_IMAGE_HEIGHT);
			break;
		default:
			mImgAnime = new GImageAnimation(mFireImageBlue, CURTAIN_FIRE_IMAGE_WIDTH, CURTAIN_FIRE_IMAGE_HEIGHT);
			break;
		}

		// Frame indices follow a three-by-three compass grid with the centre, 4, never used. A
		// direction that matches none of the eight keeps index 0, the up-left frame.
		if (mType == FireType.Knife)
		{
			int index = 0;
			if (direction == ComData.DIRECTION_UP_LEFT) index = 0;
			else if (direction == ComData.DIRECTION_UP) index = 1;
			else if (direction == ComData.DIRECTION_UP_RIGHT) index = 2;
			else if (direction == ComData.DIRECTION_LEFT) index = 3;
			else if (direction == ComData.DIRECTION_RIGHT) index = 5;
			else if (direction == ComData.DIRECTION_DOWN_LEFT) index = 6;
			else if (direction == ComData.DIRECTION_DOWN) index = 7;
			else if (direction == ComData.DIRECTION_DOWN_RIGHT) index = 8;
			
			int[] anime = { index };
			mImgAnime.setAnimation(anime);
		}
		else			
		{
			// A new int array is all zeros, so setting anime[1] alone gives the two-frame loop {0,
			// 1}.
			int[] anime = new int[2];

			anime[1] = 1;

			mImgAnime.setAnimation(anime);
		}

		// カーテンファイヤーの種類・方向別の絵を流す
		mImgAnime.startAnimation(3, -1);
		// 繰り返し
		mImgAnime.setRepeat(true);
	}

	// 砲撃判定の設定
	public void setStrikRect(int x, int y, int width, int height)
	{
		// mType must already be set, since it picks the chip size used for centring.
		mRectWidth = width;
		mRectHeight = height;
		
		// 弾のサイズ
		int chip_width;
		int chip_heitht;
		
		// The offset centres the box on the chip: 300 for an 800 chip and (1600 - 200) / 2 = 700
		// for a knife, both with the default 200 box.
		if (mType == FireType.Knife)
		{
			chip_width = KNIFE_CHIP_WIDTH;
			chip_heitht = KNIFE_CHIP_HEIGHT;
		}
		else
		{
			chip_width = CURTAIN_FIRE_CHIP_WIDTH;
			chip_heitht = CURTAIN_FIRE_CHIP_HEIGHT;
		}

		// 弾の中央に判定を合わせる
		mStrike = new GRect((chip_width - mRectWidth) / 2 + x, (chip_heitht - mRectHeight) / 2 + y, mRectWidth, mRectHeight);
	}

	// 砲撃判定の更新
	public void updateStrikeRect()
	{
		// 弾のサイズ
		int chip_width;
		int chip_heitht;
		
		int diff_x;
		int diff_y;
		
		// Only the location changes; the size from setStrikRect stays. Both branches apply the
		// same centring formula, differing only in chip size.
		if (mType == FireType.Knife)
		{
			chip_width = KNIFE_CHIP_WIDTH;
			chip_heitht = KNIFE_CHIP_HEIGHT;

			diff_x = (chip_width - mRectWidth) / 2;
			diff_y = (chip_heitht - mRectHeight) / 2;
		}
		else
		{
			chip_width = CURTAIN_FIRE_CHIP_WIDTH;
			chip_heitht = CURTAIN_FIRE_CHIP_HEIGHT;
		
			diff_x = (chip_width - mRectWidth) / 2;
			diff_y = (chip_heitht - mRectHeight) / 2;
		}
		// 弾の中央に判定を合わせる
		mStrike.setLocation(getPosX() + diff_x, getPosY() + diff_y);
	}

	// 更新処理
	@Override
	public void update()
	{
		// A bullet without update rights still kills on overlap, but it never moves, never steers
		// or splits, and never sets isLaunched.
		if (!mCanUpdate)
		{

			// 移動速度
			GPoint v = new GPoint(0, 0);

			// 衝突判定
			checkCollisionDetection(v);

		}
		else
		{
			// 分裂タイマーが設定されていれば更新
			if (mCanSplit)
			{
				// The timer starts at 100 and fires once it drops below 0, on the 101st updating
				// pass; it is then reset to 100, so a split comes every 101 updates.
				mSplitInterval--;
	
				// 分裂タイミングなら自分に次の弾をセットしてもらう
				if (mSplitInterval < 0)
				{
					mGameEventHandler.setSplitCurtainFire(this);
					// タイマーセット
					mSplitInterval = SPLIT_INTERVAL;
				}
			}
	
			// まだ発射されていなければ
			if (!isLaunched)
			{
				// 弾の進む方向を決める
				switch (mDirection)
				{
				// Velocity is set from the direction only on the first update. Afterwards the
				// type-specific steering owns mVx and mVy. DIRECTION_NONE or any other value leaves
				// both at 0.
				case ComData.DIRECTION_UP: // 上
					mVx = 0;
					mVy = -mLineSpeed;
					break;
				case ComData.DIRECTION_UP_RIGHT: // 右上
					mVx = mSkewSpeed;
					mVy = -mSkewSpeed;
					break;
				case ComData.DIRECTION_RIGHT: // 右
					mVx = mLineSpeed;
					mVy = 0;
					break;
				case ComData.DIRECTION_DOWN_RIGHT: // 右下
					mVx = mSkewSpeed;
					mVy = mSkewSpeed;
					break;
				case ComData.DIRECTION_DOWN: // 下
					mVx = 0;
					mVy = mLineSpeed;
					break;
				case ComData.DIRECTION_DOWN_LEFT: // 左下
					mVx = -mSkewSpeed;
					mVy = mSkewSpeed;
					break;
				case ComData.DIRECTION_LEFT: // 左
					mVx = -mLineSpeed;
					mVy = 0;
					break;
				case ComData.DIRECTION_UP_LEFT: // 左上
					mVx = -mSkewSpeed;
					mVy = -mSkewSpeed;
					break;
				default:
					break;
				}
			}
	
			// This runs after the launch velocity is set and before isLaunched turns true, so each
			// setup branch sees that velocity and runs exactly once.
			switch (mType)
			{
			case None :
				break;
			// Every 20 updates, each axis is pushed 5 toward its target: right and down add, left and up
			// subtract. A target flips once that axis reaches plus or minus mLineSpeed. At speed
			// 80, an axis starting at 0 needs 16 pushes, or 320 updates, to flip.
			case TickSwing :
				// No push happens on the launch pass. Pushes start when the 20-update timer first
				// runs out.
				if (!isLaunched)
				{
					mSwingChangeTimer = SWING_CHANGE_TIMER;
	
					// 弾の進む方向を決める
					switch (mDirection)
					{
					// For UP, mVy starts at -80, already at the limit, so its DOWN target holds.
					// It climbs 5 per push and reaches +80 after 32 pushes, or 640 updates.
					case ComData.DIRECTION_UP: // 上
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_UP_RIGHT: // 右上
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_RIGHT: // 右
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_DOWN_RIGHT: // 右下
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_DOWN: // 下
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_DOWN_LEFT: // 左下
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_LEFT: // 左
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_UP_LEFT: // 左上
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					default:
						break;
					}
				}
				else
				{
					mSwingChangeTimer--;
	
					// The limits are checked before the push and use >= and <=. An axis that lands
					// exactly on 80 flips on the next tick and drops to 75, so a speed that is a
					// multiple of 5 keeps each axis within plus or minus mLineSpeed. At speed 82
					// an axis goes 80, then 85, then flips.
					if (mSwingChangeTimer <= 0)
					{
						mSwingChangeTimer = SWING_CHANGE_TIMER;
	
						// 右上に向かっているかいないか
						if (mVx >= mLineSpeed)
						{
							mNextDirectionX = ComData.DIRECTION_LEFT;
						}
						// 左上か左下
						if (mVx <= -mLineSpeed)
						{
							mNextDirectionX = ComData.DIRECTION_RIGHT;
						}
	
						// 左上か右上に向かっているかいないか
						if (mVy >= mLineSpeed)
						{
							mNextDirectionY = ComData.DIRECTION_UP;
						}
						// 左下か右下
						if (mVy <= -mLineSpeed)
						{
							mNextDirectionY = ComData.DIRECTION_DOWN;
						}
	
						// 南か北のみのチェックの場合は南のみなので方向はそのまま
						// 速度のみ変える
						if (mNextDirectionX == ComData.DIRECTION_LEFT)
						{
							// 左へ加速
							mVx = mVx - SWING_CHANGE_SPPED;
						}
	
						// 東のみ
						if (mNextDirectionX == ComData.DIRECTION_RIGHT)
						{
							// 右へ加速
							mVx = mVx + SWING_CHANGE_SPPED;
						}
	
						// 北
						if (mNextDirectionY == ComData.DIRECTION_UP)
						{
							mVy = mVy - SWING_CHANGE_SPPED;
						}
						// 南
						if (mNextDirectionY == ComData.DIRECTION_DOWN)
						{
							mVy = mVy + SWING_CHANGE_SPPED;
						}
					}
				}
				break;
			// Stepping is the same as TickSwing; only the launch targets differ. For RIGHT, the X
			// target is RIGHT, but mVx = 80 meets the limit, so the first tick flips it to LEFT.
			// The UP target then takes mVy to -5, so the bullet bends upward where TickSwing's
			// RIGHT bends downward.
			case ReverseTickSwing :
				if (!isLaunched)
				{
					mSwingChangeTimer = SWING_CHANGE_TIMER;
	
					// 弾の進む方向を決める
					switch (mDirection)
					{
					case ComData.DIRECTION_UP: // 上
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_UP_RIGHT: // 右上
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_RIGHT: // 右
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_DOWN_RIGHT: // 右下
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_DOWN: // 下
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_DOWN_LEFT: // 左下
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_LEFT: // 左
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_UP_LEFT: // 左上
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					default:
						break;
					}
				}
				else
				{
					mSwingChangeTimer--;
	
					if (mSwingChangeTimer <= 0)
					{
						mSwingChangeTimer = SWING_CHANGE_TIMER;
	
						// 右上に向かっているかいないか
						if (mVx >= mLineSpeed)
						{
							mNextDirectionX = ComData.DIRECTION_LEFT;
						}
						// 左上か左下
						if (mVx <= -mLineSpeed)
						{
							mNextDirectionX = ComData.DIRECTION_RIGHT;
						}
	
						// 左上か右上に向かっているかいないか
						if (mVy >= mLineSpeed)
						{
							mNextDirectionY = ComData.DIRECTION_UP;
						}
						// 左下か右下
						if (mVy <= -mLineSpeed)
						{
							mNextDirectionY = ComData.DIRECTION_DOWN;
						}
	
						// 南か北のみのチェックの場合は南のみなので方向はそのまま
						// 速度のみ変える
						if (mNextDirectionX == ComData.DIRECTION_LEFT)
						{
							// 左へ加速
							mVx = mVx - SWING_CHANGE_SPPED;
						}
	
						// 東のみ
						if (mNextDirectionX == ComData.DIRECTION_RIGHT)
						{
							// 右へ加速
							mVx = mVx + SWING_CHANGE_SPPED;
						}
	
						// 北
						if (mNextDirectionY == ComData.DIRECTION_UP)
						{
							mVy = mVy - SWING_CHANGE_SPPED;
						}
						// 南
						if (mNextDirectionY == ComData.DIRECTION_DOWN)
						{
							mVy = mVy + SWING_CHANGE_SPPED;
						}
					}
				}
				break;
			// A target of DIRECTION_NONE matches none of the four pushes, so that axis keeps its
			// launch speed. Only the other axis weaves.
			case Snake :
				if (!isLaunched)
				{
					// The launch velocity is kept; the first push comes 10 updates later.
					mSnakeChangeTimer = SNAKE_CHANGE_TIMER;
	
					// 弾の進む方向を決める
					switch (mDirection)
					{
					case ComData.DIRECTION_UP: // 上
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_NONE;
						break;
					case ComData.DIRECTION_UP_RIGHT: // 右上
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_RIGHT: // 右
						mNextDirectionX = ComData.DIRECTION_NONE;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_DOWN_RIGHT: // 右下
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_DOWN;
						break;
					case ComData.DIRECTION_DOWN: // 下
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_NONE;
						break;
					case ComData.DIRECTION_DOWN_LEFT: // 左下
						mNextDirectionX = ComData.DIRECTION_LEFT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_LEFT: // 左
						mNextDirectionX = ComData.DIRECTION_NONE;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					case ComData.DIRECTION_UP_LEFT: // 左上
						mNextDirectionX = ComData.DIRECTION_RIGHT;
						mNextDirectionY = ComData.DIRECTION_UP;
						break;
					default:
						break;
					}
				}
				else
				{
					mSnakeChangeTimer--;
	
					if (mSnakeChangeTimer <= 0)
					{
						mSnakeChangeTimer = SNAKE_CHANGE_TIMER;
						// 弾の進む方向を決める
						switch (mDirection)
						{
						// For straight launches, the strict > and < keep the launch axis at NONE.
						// For RIGHT, mVx = 80 is not above 80, so X stays NONE and nothing slows
						// it. The weaving axis overshoots to 85 or -85 before it flips.
						case ComData.DIRECTION_UP: // 上
						case ComData.DIRECTION_RIGHT: // 右
						case ComData.DIRECTION_DOWN: // 下
						case ComData.DIRECTION_LEFT: // 左
	
							// 右上に向かっているかいないか
							if (mVx > mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_LEFT;
							}
							// 左上か左下
							if (mVx < -mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_RIGHT;
							}
	
							// 左上か右上に向かっているかいないか
							if (mVy > mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_UP;
							}
							// 左下か右下
							if (mVy < -mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_DOWN;
							}
							break;
						// Diagonal thresholds are offset by the launch velocity. For DIRECTION_UP_RIGHT,
						// mVx starts at mSkewSpeed (40), so it turns at 120 and at -40, which is
						// 80 either side. The comparisons are strict, unlike the swing's >= and
						// <=.
						case ComData.DIRECTION_UP_RIGHT: // 右上
							// 右上に向かっているかいないか
							if (mVx > mSkewSpeed + mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_LEFT;
							}
							// 左上か左下
							if (mVx < mSkewSpeed - mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_RIGHT;
							}
	
							// 左上か右上に向かっているかいないか
							if (mVy > -mSkewSpeed + mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_UP;
							}
							// 左下か右下
							if (mVy < -mSkewSpeed - mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_DOWN;
							}
							break;
						// The other diagonals use the same band of 80 either side of each axis's
						// launch velocity. DOWN_RIGHT centres on (40, 40), DOWN_LEFT on (-40, 40)
						// and UP_LEFT on (-40, -40).
						case ComData.DIRECTION_DOWN_RIGHT: // 右下
							// 右上に向かっているかいないか
							if (mVx > mSkewSpeed + mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_LEFT;
							}
							// 左上か左下
							if (mVx < mSkewSpeed - mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_RIGHT;
							}
	
							// 左上か右上に向かっているかいないか
							if (mVy > mSkewSpeed + mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_UP;
							}
							// 左下か右下
							if (mVy < mSkewSpeed - mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_DOWN;
							}
							break;
						case ComData.DIRECTION_DOWN_LEFT: // 左下
							// 右上に向かっているかいないか
							if (mVx > -mSkewSpeed + mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_LEFT;
							}
							// 左上か左下
							if (mVx < -mSkewSpeed - mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_RIGHT;
							}
	
							// 左上か右上に向かっているかいないか
							if (mVy > mSkewSpeed + mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_UP;
							}
							// 左下か右下
							if (mVy < mSkewSpeed - mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_DOWN;
							}
							break;
						case ComData.DIRECTION_UP_LEFT: // 左上
							// 右上に向かっているかいないか
							if (mVx > -mSkewSpeed + mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_LEFT;
							}
							// 左上か左下
							if (mVx < -mSkewSpeed - mLineSpeed)
							{
								mNextDirectionX = ComData.DIRECTION_RIGHT;
							}
	
							// 左上か右上に向かっているかいないか
							if (mVy > -mSkewSpeed + mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_UP;
							}
							// 左下か右下
							if (mVy < -mSkewSpeed - mLineSpeed)
							{
								mNextDirectionY = ComData.DIRECTION_DOWN;
							}
							break;
						default:
							break;
						}
	
						// 南か北のみのチェックの場合は南のみなので方向はそのまま
						// 速度のみ変える
						if (mNextDirectionX == ComData.DIRECTION_LEFT)
						{
							// 左へ加速
							mVx = mVx - SNAKE_CHANGE_SPEED;
						}
	
						// 東のみ
						if (mNextDirectionX == ComData.DIRECTION_RIGHT)
						{
							// 右へ加速
							mVx = mVx + SNAKE_CHANGE_SPEED;
						}
	
						// 北
						if (mNextDirectionY == ComData.DIRECTION_UP)
						{
							mVy = mVy - SNAKE_CHANGE_SPEED;
						}
						// 南
						if (mNextDirectionY == ComData.DIRECTION_DOWN)
						{
							mVy = mVy + SNAKE_CHANGE_SPEED;
						}
					}
				}
				break;
			case Track :
				if (!isLaunched)
				{
					// The target is looked up once, at launch. It uses the same id that
					// checkCollisionDetection treats as the player.
					mTrackTarget = mGameEventHandler.getCharacterMap().get(ComData.CHARACTERCHIP1_ID);
	
					mTrackChangeTimer = TRACK_CHANGE_TIMER;
	
					mTrackLimitTime = TRACK_LIMIT_TIME;
				}
				else
				{
					if (mTrackLimitTime > 0)
					{
						mTrackLimitTime--;
	
						mTrackChangeTimer--;
						// タイマーギリギリなら進行方向を人間に向ける
						if (mTrackChangeTimer <= 0)
						{
							mTrackChangeTimer = TRACK_CHANGE_TIMER;
	
							// 弾の向きの傾き
							double fire_slope = 1;
							// 人間へ向かった場合の弾の傾き
							double human_fire_slope = 1;
	
							// 人間の相対位置
							int diff_x = mTrackTarget.getPosX() - getPosX();
							int diff_y = mTrackTarget.getPosY() - getPosY();
	
							// 0割算を避ける
							if (mVx != 0)
							{
								// 弾の傾き
								fire_slope = (double) mVy / mVx;
							}
	
							if (diff_x != 0)
							{
								// 人間の傾き
								human_fire_slope = (double) diff_y / diff_x;
							}
	
							// 人間が左側
							if (diff_x < 0)
							{
								if (diff_y < 0)
								{
									if ((mVx <= 0) && (mVy <= 0))
									{
										// 人間方向
										if (human_fire_slope > fire_slope)
										{
											// 右方向へ
											mVx = mVx + TRACK_CHANGE_SPPED;
											mVy = mVy - TRACK_CHANGE_SPPED;
										}
										else
										{
											// 下方向へ
											mVx = mVx - TRACK_CHANGE_SPPED;
											mVy = mVy + TRACK_CHANGE_SPPED;
										}
									}
								}
							}
						}
					}
				}
				break;
			// These types keep the launch velocity unchanged for as long as the bullet flies.
			case None_Split :
	
				break;
			case Knife :
				break;
			case Types:
				break;
			}

		// 発射された
		isLaunched = true;

		// 衝突判定
		GPoint v = new GPoint(mVx, mVy);

		// 衝突判定
		checkCollisionDetection(v);

		// The hit test above used the box from the previous position. move comes after it, and
		// updateStrikeRect then brings the box up to the new position.
		mVx = v.x;
		mVy = v.y;

		// 移動
		move(mVx, mVy);

		// 砲撃判定の更新
		updateStrikeRect();
		}
	}

	/**
	 * Kills each eligible character whose strike box overlaps this bullet's. After that, if the
	 * bullet's grid cell from search2d is in row or column 0 or 12, it asks the handler to delete
	 * the bullet. A hit does not delete the bullet here, so one bullet can kill several
	 * characters.
	 */
	public void checkCollisionDetection(GPoint v)
	{
		// 座標の参照
		int[] index = mGameEventHandler.search2d(this);

		// 衝突状態を更新,登場人物の弾の当たり判定を毎ループしている

		// キャラクター
		Collection<ObjectCharacter> characters = mGameEventHandler.getCharacterMap().values();
		Iterator<ObjectCharacter> it = characters.iterator();

		// すべてのキャラクターの当たり判定
		while (it.hasNext())
		{
			// The constructor sets mIsLaunchedByEnemy to true, so unless setByEnemy(false) is
			// called, only the player, CHARACTERCHIP1_ID, is tested. With false, every other
			// character is tested instead.
			ObjectCharacter character = it.next();

			// 敵から撃たれたかプレイヤーから撃たれたかで処理を変える(敵味方の当たり判定)
			if (mIsLaunchedByEnemy)
			{
				// プレイヤーのときだけ
				if (character.getMapID() == ComData.CHARACTERCHIP1_ID)
				{
					// プレイヤーのうやられてなくて無敵じゃないときだけ
					if (character.isAlive() && !character.isInvincible())
					{
						// GRect.contains tests for overlap, so any overlap of the two strike
						// rectangles hits.
						if (mStrike.contains(character.mStrike))
						{
							mGameEventHandler.killCharacter(character);
						}
					}
				}
			}
			else
			{
				// プレイヤー以外のとき
				if (character.getMapID() != ComData.CHARACTERCHIP1_ID)
				{
					// うやられてなくて無敵じゃないときだけ
					if (character.isAlive() && !character.isInvincible())
					{
						if (mStrike.contains(character.mStrike))
						{
							mGameEventHandler.killCharacter(character);
						}
					}
				}
			}
		}

		// 端の列だったら消す
		if ((index[0] == 0) || (index[0] == 12) || (index[1] == 0) || (index[1] == 12))
		{
			// The edge check follows the hit loop, so a bullet that has just entered an edge cell
			// can still hit something on that pass.
			mGameEventHandler.deleteCurtainFire(this);
		}
	}

	/**
	 * Spawns one fire in each of the eight directions except this fire's own, so a fire aimed in
	 * one of them produces seven children. The children keep this fire's line speed rather than
	 * INIT_SPEED, can update, and cannot split. The constructor registers each child with the
	 * handler, so no reference is kept here.
	 */
	public void split()
	{
		// 速度
		int speed = getLineSpeed();
		// 位置
		int x = getPosX();
		int y = getPosY();
		// 種類
		FireType type = getType();

		// 分裂後の弾はそれ以上分裂しない通常弾にする
		if (type == FireType.None_Split)
		{
			// Any type other than None_Split is passed on as it is, so a Snake or Track parent
			// that can split spawns Snakes or Tracks.
			type = FireType.None;
		}

		// 上
		if (getDirection() != ComData.DIRECTION_UP)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_UP, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 左上 斜めに飛ばす
		if (getDirection() != ComData.DIRECTION_UP_LEFT)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_UP_LEFT, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 左 水平に飛ばす
		if (getDirection() != ComData.DIRECTION_LEFT)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_LEFT, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 左下 斜めに飛ばす
		if (getDirection() != ComData.DIRECTION_DOWN_LEFT)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_DOWN_LEFT, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 下 垂直に飛ばす
		if (getDirection() != ComData.DIRECTION_DOWN)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_DOWN, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 右下 斜めに飛ばす
		if (getDirection() != ComData.DIRECTION_DOWN_RIGHT)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_DOWN_RIGHT, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 右 水平に飛ばす
		if (getDirection() != ComData.DIRECTION_RIGHT)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_RIGHT, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}

		// 右上 斜めに飛ばす
		if (getDirection() != ComData.DIRECTION_UP_RIGHT)
		{
			// カーテンファイアをセット
			ObjectCurtainFire fire = new ObjectCurtainFire(x, y, ComData.DIRECTION_UP_RIGHT, type, true, false);
			// 最初の速度をセット
			fire.setSpeed(speed);
		}
	}

	// 描画
	@Override
	public void draw(GDrawContext context)
	{
		// 更新権をもっていれば
		if (mCanUpdate)
		{
			// A bullet without update rights shows a frozen frame.
			mImgAnime.updateState();
		}
		// Positions are divided by EXPANSE_RATE to get draw coordinates.
		mImgAnime.drawImage(getPosX() / EXPANSE_RATE, getPosY() / EXPANSE_RATE, context);
	}

	// 最大の横スピードセット
	public void setSpeed(int speed)
	{
		// 横
		mLineSpeed = speed;
		// 斜め (1/2)
		mSkewSpeed = Math.round(speed / 2.0F);
	}
	
	private int getLineSpeed()
	{
		return mLineSpeed;
	}

	private int getDirection()
	{
		return mDirection;
	}

	private FireType getType()
	{
		return mType;
	}

	/**
	 * The constructor calls this with true. Passing false makes the hit test target non-player
	 * characters instead of the player.
	 */
	public void setByEnemy(boolean isLaunchedByEnemy)
	{
		mIsLaunchedByEnemy = isLaunchedByEnemy;
	}
}
