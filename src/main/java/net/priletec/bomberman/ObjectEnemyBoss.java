/*
 * Shared base for bosses. On each special-attack turn it fires a curtain pattern chosen by the
 * boss type, may hand off to the subclass's own special attack, and may spawn an extra enemy at
 * the boss's position. setBossSpecialAttackType normalises the type given to the constructor and
 * sets canRecall, so bossCurtainFire only ever sees the non-NoRecall variants.
 */
package net.priletec.bomberman;

public abstract class ObjectEnemyBoss extends ObjectEnemy {
	enum BossSpecialAttackType {
		BossAll, 
		BossAllNoRecall,
		BossAllSnake,
		BossAllSnakeNoRecall,
		BossOtherCurtainFire,
		BossLineSplit,
	}
	
	final static int INIT_BOSS_LIFE = 3;
	final static int INIT_BOSS_SPEED = 200;
	final static int INIT_RECALL_NUM = 5;
	final static double INIT_RECALL_RATE = 0.2;
	final static double INIT_BOSS_SPECIAL_RATE = 0.4;
	
	boolean canRecall;
	BossSpecialAttackType mBossSpecialType;
	int mMaxRecallNum;
	
	protected double mRecallRate;
	protected double mBossSpecialRate;
	
	public ObjectEnemyBoss(int x, int y, int width, int height, int mapID,
			String image, MoveType move_type, BossSpecialAttackType boss_special_type, int life, int max_recall_num, int walk_speed) {
		super(x, y, width, height, mapID, image, move_type,
				SpecialAttackType.CurtainFireAll);
		
		this.mWalkSpeed = walk_speed;
		setBossSpecialAttackType(boss_special_type);
		this.mMaxRecallNum = max_recall_num;
		this.mLife = life;
		mRecallRate = INIT_RECALL_RATE;
		mBossSpecialRate = INIT_BOSS_SPECIAL_RATE;
	}

	@Override
	void throwSpecialAttack() {
		// During a curtain run each call fires one volley and lowers mCurtainNum, and the run ends
		// only when the count drops below zero. A count of 2 therefore gives three more volleys.
		if (this.isCurtain) {
			bossCurtainFire();
			this.mCurtainTimer = CURTAIN_TIMER;
			this.mCurtainNum--;
			if (this.mCurtainNum < 0) {
				isCurtain = false;
			}
		} else {
			// Otherwise a volley is always fired, then two separate rolls follow: the subclass
			// special with chance mBossSpecialRate (0.4 at start) and a recall with chance
			// mRecallRate (0.2).
			double random = Math.random();
			bossCurtainFire();
			if (random < mBossSpecialRate) {
				bossSpecialAttackTrigger();
			}
			random = Math.random();
			// A recall also needs canRecall and fewer than mMaxRecallNum+2 entries in the
			// character map. With mMaxRecallNum 5, a spawn happens only while the map holds at
			// most 6.
			if (random < mRecallRate && canRecall && mGameEventHandler.getCharacterMap().size() < mMaxRecallNum+2) {
				recallUnit();
			}
		}
	}

	protected void bossCurtainFire() {
		if (mBossSpecialType==BossSpecialAttackType.BossAll) {
			throwCurtainFire(ObjectCurtainFire.FireType.None, false);
			throwCurtainFire(ObjectCurtainFire.FireType.TickSwing, false);
			throwCurtainFire(ObjectCurtainFire.FireType.ReverseTickSwing, false);
		}else if (mBossSpecialType==BossSpecialAttackType.BossAllSnake) {
			throwCurtainFire(ObjectCurtainFire.FireType.Snake, false);
			throwCurtainFire(ObjectCurtainFire.FireType.TickSwing, false);
			throwCurtainFire(ObjectCurtainFire.FireType.ReverseTickSwing, false);
		}else if (mBossSpecialType==BossSpecialAttackType.BossLineSplit) {
			throwCurtainFire(ObjectCurtainFire.FireType.None_Split, true);
		}else if (mBossSpecialType==BossSpecialAttackType.BossOtherCurtainFire) {
			throwOtherCurtainFire();
		}
	}

	/**
	 * Hook reached only for BossOtherCurtainFire; unless it is overridden, that type fires
	 * nothing.
	 */
	protected void throwOtherCurtainFire() {
	}

	protected void setBossSpecialAttackType(BossSpecialAttackType type) {
		// The NoRecall variants collapse to their base pattern with recall off; any other value is
		// kept as given and turns recall on.
		if (type==BossSpecialAttackType.BossAllNoRecall) {
			mBossSpecialType = BossSpecialAttackType.BossAll;
			canRecall = false;
		} else if (type==BossSpecialAttackType.BossAllSnakeNoRecall) {
			mBossSpecialType = BossSpecialAttackType.BossAllSnake;
			canRecall = false;
		} else {
			mBossSpecialType = type;
			canRecall = true;
		}
	}

	void recallUnit() {
		mGameEventHandler.addRandomEnemy(this.getPosX(), this.getPosY());
	}
	
	protected abstract void bossSpecialAttackTrigger();
}
