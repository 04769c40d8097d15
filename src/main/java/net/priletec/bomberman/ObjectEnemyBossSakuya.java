/*
 * Boss whose special is a charge, then a time stop during which it lays eight-knife clouds at up
 * to eight points around a fixed centre, one point per interval. action runs the phases in order:
 * waiting with the glow, then the knife phase driven by KnifeManager, then the base behaviour. At
 * the stop the boss type becomes BossOtherCurtainFire, and endTimeProc puts back the constructor's
 * type. update separately flips the movement mode every 501 updates.
 */
package net.priletec.bomberman;

import java.io.IOException;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class ObjectEnemyBossSakuya extends ObjectEnemyBoss implements
		ITimerEventHandler {
	final int BOSS_ATTACK_POWER = 10;
	final static int CURTAIN_NUM = 0;

	final int SPECIAL_MIN_INTERVAL = 200;
	final int WAITING_TIME = 30;

	final double SPECIAL_ATTACK_RATE = 0.4;
	final int INIT_BOSS_INVINCIBLE_TIME = 225;

	final int ENERGY_IMAGE_WIDTH = 64;
	final int ENERGY_IMAGE_HEIGHT = 64;

	int at = ENERGY_IMAGE_WIDTH;

	final int STRATEGY_CHANGE_TIME = 500;
	final static int INIT_KNIFE_SPEED = 200;
	final static int STOP_SPAN = 100;

	/**
	 * Walks the eight DELTA offsets around one centre, one placement per setKnife call, starting
	 * with y reduced and ending at both reduced. state counts the directions already handled, and
	 * 8 means done.
	 */
	class KnifeManager {
		int middle_x;
		int middle_y;
		int state;

		KnifeManager(ObjectCell character) {
			// The centre is the boss position plus 400 on each axis, taken once at construction,
			// so the pattern does not follow the boss afterwards.
			middle_x = character.getPosX() + 400;
			middle_y = character.getPosY() + 400;
			state = 0;
		}

		boolean hadEnd() {
			return state == 8;
		}

		// 呼び出しごとに周囲8方向のうち1か所へナイフを配置する(フィールド外の位置は飛ばす)
		void setKnife(ObjectCurtainFire.FireType type) {
			final int FIELD_INDENT = 10800;
			final int FIELD_INDENT2 = 800;
			final int FIELD_WIDTH_BORDER2 = 30000;
			final int FIELD_HEIGHT_BORDER2 = 20000;
			final int DELTA = 3200;//補正値
			// A point outside the bounds falls through to the next case, so one call always
			// advances state and places at most one cloud. For example, if middle_y - DELTA is not
			// above FIELD_INDENT2, cases 0 and 1 are passed over; if the x check holds, the cloud
			// goes to the right-hand point and state ends at 3. Case 7 breaks either way, so a
			// call from state 7 always ends the walk.
			switch (this.state) {
			case 0:
				this.state++;
				if (middle_y - DELTA > FIELD_INDENT2) {
					setKnifeCloud(type, middle_x, middle_y - DELTA);
					break;
				}
			case 1:
				this.state++;
				if (middle_x + DELTA < FIELD_WIDTH_BORDER2
						&& middle_y - DELTA > FIELD_INDENT2) {
					setKnifeCloud(type, middle_x + DELTA, middle_y - DELTA);
					break;
				}
			case 2:
				this.state++;
				if (middle_x + DELTA < FIELD_WIDTH_BORDER2) {
					setKnifeCloud(type, middle_x + DELTA, middle_y);
					break;
				}
			case 3:
				this.state++;
				if (middle_x + DELTA < FIELD_WIDTH_BORDER2
						&& middle_y + DELTA < FIELD_HEIGHT_BORDER2) {
					setKnifeCloud(type, middle_x + DELTA, middle_y + DELTA);
					break;
				}
			case 4:
				this.state++;
				if (middle_y + DELTA < FIELD_HEIGHT_BORDER2) {
					setKnifeCloud(type, middle_x, middle_y + DELTA);
					break;
				}
			case 5:
				this.state++;
				if (middle_x - DELTA > FIELD_INDENT
						&& middle_y + DELTA < FIELD_HEIGHT_BORDER2) {
					setKnifeCloud(type, middle_x - DELTA, middle_y + DELTA);
					break;
				}
			case 6:
				this.state++;
				if (middle_x - DELTA > FIELD_INDENT) {
					setKnifeCloud(type, middle_x - DELTA, middle_y);
					break;
				}
			case 7:
				this.state++;
				if (middle_x - DELTA > FIELD_INDENT
						&& middle_y - DELTA > FIELD_INDENT2) {
					setKnifeCloud(type, middle_x - DELTA, middle_y - DELTA);
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Eight knives leave one point, one per direction, all at INIT_KNIFE_SPEED.
		 */
		void setKnifeCloud(ObjectCurtainFire.FireType type, int posX, int posY) {
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_UP, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_UP_LEFT, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_LEFT, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_DOWN_LEFT, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_DOWN, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_DOWN_RIGHT, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_RIGHT, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
			new ObjectCurtainFire(posX, posY, ComData.DIRECTION_UP_RIGHT, type, false, false)
					.setSpeed(INIT_KNIFE_SPEED);
		}
	}

	KnifeManager mKnifeManager = null;

	/**
	 * throwKnife resets mSpecialInterval to this value, and action throws only once it drops below
	 * zero, so clouds come every 11 action calls.
	 */
	final int SPECIAL_INTERVAL = 10;

	int mWaitingTime;
	boolean mIsWaiting;

	int mSpecialInterval;
	boolean mIsSpecial;

	/**
	 * Keeps the raw constructor type, NoRecall variants included. endTimeProc passes it back
	 * through setBossSpecialAttackType, which restores both the pattern and canRecall.
	 */
	BossSpecialAttackType mOriginBossSpecialType;

	int mStrategyChangeTime;

	GImage mImageEnergy;

	public ObjectEnemyBossSakuya(int x, int y, int width, int height,
			int mapID, String image, MoveType move_type,
			BossSpecialAttackType boss_special_type, int life,
			int max_recall_num, int walk_speed) {
		super(x, y, width, height, mapID, image, move_type, boss_special_type,
				life, max_recall_num, walk_speed);

		setSpecialMinInterval(SPECIAL_MIN_INTERVAL);
		setSpecialAttackRate(SPECIAL_ATTACK_RATE);
		mWaitingTime = 0;
		mIsWaiting = false;

		mSpecialInterval = 0;
		mIsSpecial = false;

		setInitInvincibleTime(INIT_BOSS_INVINCIBLE_TIME);

		mOriginBossSpecialType = boss_special_type;

		mStrategyChangeTime = STRATEGY_CHANGE_TIME;

		setCurtainMaxNum(CURTAIN_NUM);

		try {
			mImageEnergy = GImage.creater.createImage("energy.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void action() {
		if (mCanUpdate) {
			if (mIsWaiting) {
				mWaitingTime--;
				if (mWaitingTime < 0) {
					// Charge over: time stops for STOP_SPAN with this boss as the timer handler.
					// The type switches to BossOtherCurtainFire, which also turns canRecall on
					// until endTimeProc. The first knives follow once the interval runs out.
					mGameEventHandler.stopTime(STOP_SPAN, this.mCharacterID, false, this);
					setBossSpecialAttackType(BossSpecialAttackType.BossOtherCurtainFire);
					mIsWaiting = false;
					mIsSpecial = true;
					mSpecialInterval = SPECIAL_INTERVAL;
				}
			} else if (mIsSpecial) {
				mSpecialInterval--;
				if (mSpecialInterval < 0) {
					throwKnife();
				}
			} else {
				super.action();
			}
		}
	}

	@Override
	public void update() {
		super.update();
		if (mCanUpdate) {
			// 移動戦略
			mStrategyChangeTime--;
			if (mStrategyChangeTime < 0) {
				mStrategyChangeTime = STRATEGY_CHANGE_TIME;
				if (getMoveType() == MoveType.RandomTrack) {
					if (Math.random() < 0.5) {
						setMoveType(MoveType.RightHand);
					} else {
						setMoveType(MoveType.LeftHand);
					}
				} else {
					setMoveType(MoveType.RandomTrack);
				}
			}
		}
	}

	@Override
	protected void bossSpecialAttackTrigger() {
		// 既に時間停止中なら挙動しない。
		if (!mGameEventHandler.isStopingTime()) {
			mIsWaiting = true;
			mWaitingTime = WAITING_TIME;
		}
	}

	@Override
	public void draw(GDrawContext context) {
		super.draw(context);
		if (mWaitingTime > 0 && mIsWaiting) {
			// エネルギーの描画
			context.setColorWithAlpha(255, 255, 255, 255);
			context.drawRegion(mImageEnergy, 0, 0, ENERGY_IMAGE_WIDTH,
					ENERGY_IMAGE_HEIGHT, 0, this.getPosX() / EXPANSE_RATE - at
							/ 2 + 8, this.getPosY() / EXPANSE_RATE - at / 2 + 8,
					at, at, 0);
			// The glow shrinks by 4 per drawn frame and wraps at zero: 64, 60, ..., 4, then 64.
			at -= 4;
			if (at == 0)
				at = ENERGY_IMAGE_WIDTH;
			context.setColorWithAlpha(255, 255, 255, 255);
		}
	}

	protected void throwKnife() {
		// Built on the first throw of a knife phase and dropped when the walk ends, so each
		// special takes a fresh centre from the boss's current position.
		if (mKnifeManager == null) {
			mKnifeManager = new KnifeManager(this);
		}
		mKnifeManager.setKnife(ObjectCurtainFire.FireType.Knife);
		if (mKnifeManager.hadEnd()) {
			mSpecialInterval = 0;
			mIsSpecial = false;
			mKnifeManager = null;
		} else {
			mSpecialInterval = SPECIAL_INTERVAL;
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (mImageEnergy != null) {
			GImage.creater.destroyImage(mImageEnergy);
		}
	}

	@Override
	public void endTimeProc() {
		this.setBossSpecialAttackType(mOriginBossSpecialType);
	}
}
