/*
 * Drives an enemy character that each frame either keeps walking its current heading, picks a new
 * heading from its movement pattern, or fires timed bursts of curtain fire. action() is the
 * per-frame entry: it spends the travel budget restDistance and, once that budget is used up,
 * either starts a special attack or calls moveByType to choose a direction. While isCurtain is
 * set, action fires further bursts every CURTAIN_TIMER frames and does not move the enemy until
 * mCurtainNum runs out. lastPosition is saved before each continuing step, so isStoppoing can tell
 * when the last step went nowhere. checkCollisionDetection also kills other living, non-invincible
 * characters whose mStrike contains this enemy.
 */
package net.priletec.bomberman;

import java.util.Collection;
import java.util.Iterator;

import net.priletec.shape.GPoint;

/**
 * Enemy behaviour is set by two choices made at construction: a movement pattern and a special
 * attack type.
 */
public class ObjectEnemy extends ObjectCharacter {
	
	/**
	 * Chooses which curtain fire patterns throwSpecialAttack launches; None stops action from ever
	 * starting an attack.
	 */
	enum SpecialAttackType {
		None,
		CurtainFireBase,
		CurtainFireTickSwing,
		CurtainFireReverseTickSwing,
		CurtainFireSnake,
		CurtainFireAll,
		Boss,
	}
	/**
	 * Pattern read by moveByType each time the travel budget runs out; RoundTick and
	 * RoundReverseTick switch into each other at runtime.
	 */
	enum MoveType {
		LeftRight,
		LeftRightTrack,
		LeftRightAway,
		UpDown,
		UpDownTrack,
		UpDownAway,
		RoundTick,
		RoundReverseTick,
		Random,
		RandomTrack,
		RandomAway,
		LeftHand,
		RightHand,
	}
	
	/**
	 * Travel budget in position units before the next decision. At the default speed 100,
	 * moveByType sets 1600 and takes one step (1500 left), then action continues for 15 more
	 * frames before deciding again.
	 */
	int restDistance = 0;

	/**
	 * Position recorded just before each continuing step; starts as {0,0}.
	 */
	int[] lastPosition;

	static final int INIT_ENEMY_LIFE = 1;
	static final int INIT_ENEMY_WALK_SPEED = 100;
	/**
	 * Frames of cooldown after an attack starts before another may start.
	 */
	static final int SPECIAL_MIN_INTERVAL = 250;
	/**
	 * Frames between bursts of one attack.
	 */
	static final int CURTAIN_TIMER = 40;
	/**
	 * Extra bursts after the first, so one attack fires three bursts by default.
	 */
	static final int CURTAIN_NUM = 2;
	/**
	 * Chance, checked at each decision, that an allowed attack starts instead of a move.
	 */
	static final double SPECIAL_ATTACK_RATE = 0.2;
	
	SpecialAttackType mSpecialType;
	MoveType mMoveType;
	/**
	 * True while bursts remain; action then skips all movement.
	 */
	boolean isCurtain;
	int mCurtainTimer;
	int mCurtainNum;
	int mCurtainMaxNum;
	int mSpecialAttackInterval;
	int mSpecialMinInterval;
	double mSpecialAttackRate;
	

	/**
	 * mCurtainTimer is left at 0 and restDistance starts at 0, so the first updatable action goes
	 * straight to a decision.
	 */
	public ObjectEnemy(int x, int y, int w, int h, int id, String src,
			MoveType move_type, SpecialAttackType special_type) {
		super(x, y, w, h, id, src);
		
		mSpecialType = special_type;
		mMoveType = move_type;
		mWalkSpeed = INIT_ENEMY_WALK_SPEED;
		isCurtain = false;
		mCurtainNum = 0;
		mSpecialAttackInterval = 0;
		setSpecialMinInterval(SPECIAL_MIN_INTERVAL);
		setSpecialAttackRate(SPECIAL_ATTACK_RATE);
		mLife = INIT_ENEMY_LIFE;
		lastPosition = new int[2];
		setCurtainMaxNum(CURTAIN_NUM);
	}

	/**
	 * The base result is taken first, so the returned vector is always the superclass's; the loop
	 * below only applies the contact kill.
	 */
	@Override
	public GPoint checkCollisionDetection(GPoint v) {
		GPoint my_v = super.checkCollisionDetection(v);

		Collection<ObjectCharacter> collection = mGameEventHandler.getCharacterMap().values();
		// A dead enemy returns before the kill check, so it no longer harms anyone.
		if (isAlive() == false) return my_v;

		Iterator<ObjectCharacter> it = collection.iterator();
		while (it.hasNext()) {
			ObjectCharacter character = it.next();
			// Characters with the enemy map ID are skipped, so enemies never kill each other.
			if (character.getMapID() == ComData.ENEMY_ID) continue;
			if (character.isAlive() == true && character.isInvincible() == false) {
				if (character.mStrike.contains(this)) character.death();
			}
		}
		return my_v;
	}
	
	void setSpecialMinInterval(int val) {
		mSpecialMinInterval = val;
	}
	void setSpecialAttackRate(double rate) {
		mSpecialAttackRate = rate;
	}
	
	protected void setMoveType(MoveType type) {
		mMoveType = type;
	}

	protected MoveType getMoveType() {
		return mMoveType;
	}
	
	/**
	 * One random draw is shared by every branch except RightHand, which draws again. Each case
	 * makes at most one walk_ call, and some paths make none.
	 */
	public void moveByType() {
		int[] index;
		double random = Math.random();
		restDistance = 1600;
		
		switch(mMoveType) {
		case Random:
			if (random < 0.25) walk_Up();
			else if (random < 0.5) walk_Down();
			else if (random < 0.75) walk_Left();
			else walk_Right();
			break;
		case RandomTrack:
			// Track compares grid indices from search2d. It reacts only when the human is within
			// Manhattan distance 4. For example, human (7,3) and enemy (5,3) give diff_x 2, so the
			// enemy walks right. At diff_x 4, diff_y 0, neither inner condition matches, so no
			// walk call is made.
			int[] character_index = mGameEventHandler.search2d(mGameEventHandler.getHumanCharacter());
			int[] this_index = mGameEventHandler.search2d(this);
			
			int diff_x = Math.abs(character_index[0] - this_index[0]);
			int diff_y = Math.abs(character_index[1] - this_index[1]);
			if (diff_x + diff_y < 5) {
				if (isStoppoing()) {
					// When blocked, the enemy turns across its current axis.
					if (mDirection == ComData.DIRECTION_UP || mDirection == ComData.DIRECTION_DOWN) {
						if (random < 0.5) walk_Left();
						else walk_Right();
					}
					else {
						if (random < 0.5) walk_Up();
						else walk_Down();
					}
				}
				else {
					if (diff_x < 4 && diff_x != 0) {
						if (character_index[0] - this_index[0] > 0) walk_Right();
						else walk_Left();
					}
					else if (diff_y < 4 && diff_y != 0) {
						if (character_index[1] - this_index[1] > 0) walk_Down();
						else walk_Up();
					}
				}
			}
			else if (random < 0.25) walk_Up();
			else if (random < 0.5) walk_Down();
			else if (random < 0.75) walk_Left();
			else walk_Right();
			break;
		case RandomAway:
			// Mirrors RandomTrack, but steps away from the human. When blocked it still turns
			// across its axis at random.
			character_index = mGameEventHandler.search2d(mGameEventHandler.getHumanCharacter());
			this_index = mGameEventHandler.search2d(this);
			
			diff_x = Math.abs(character_index[0] - this_index[0]);
			diff_y = Math.abs(character_index[1] - this_index[1]);
			if (diff_x + diff_y < 5) {
				if (isStoppoing()) {
					if (mDirection == ComData.DIRECTION_UP || mDirection == ComData.DIRECTION_DOWN) {
						if (random < 0.5) walk_Left();
						else walk_Right();
					}
					else {
						if (random < 0.5) walk_Up();
						else walk_Down();
					}
				}
				else {
					if (diff_x < 4 && diff_x != 0) {
						if (character_index[0] - this_index[0] > 0) walk_Left();
						else walk_Right();
					}
					else if (diff_y < 4 && diff_y != 0) {
						if (character_index[1] - this_index[1] > 0) walk_Up();
						else walk_Down();
					}
				}
			}
			else if (random < 0.25) walk_Up();
			else if (random < 0.5) walk_Down();
			else if (random < 0.75) walk_Left();
			else walk_Right();
			break;
		// Wall-following: the enemy checks the cell on the left of its heading (for UP, x-1). If
		// that cell is walkable it turns left; otherwise it turns right only when the last step
		// did not move.
		case LeftHand:
			index = mGameEventHandler.search2d(this);
			
			boolean turnLeft = false;
			if (mDirection == ComData.DIRECTION_UP) {
				if (mGameEventHandler.getMapCell(index[0]-1, index[1]).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnLeft = true;
				else turnLeft = false;
			}
			else if (mDirection == ComData.DIRECTION_RIGHT) {
				if (mGameEventHandler.getMapCell(index[0], index[1]-1).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnLeft = true;
				else turnLeft = false;
			}
			else if (mDirection == ComData.DIRECTION_DOWN) {
				if (mGameEventHandler.getMapCell(index[0]+1, index[1]).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnLeft = true;
				else turnLeft = false;
			}
			else if (mDirection == ComData.DIRECTION_LEFT) {
				if (mGameEventHandler.getMapCell(index[0], index[1]+1).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnLeft = true;
				else turnLeft = false;
			}
			if (turnLeft) {
				if (mDirection == ComData.DIRECTION_UP) walk_Left();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Up();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Right();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Down();
			}
			else if(isStoppoing()){
				if (mDirection == ComData.DIRECTION_UP) walk_Right();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Down();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Left();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Up();
			}
			break;
		case RightHand:
			// Checks the cell on the right of its heading. If that cell is walkable, it turns
			// right half the time; the break there leaves the switch but the budget is still
			// charged below. Otherwise it turns left only when blocked.
			index = mGameEventHandler.search2d(this);
			
			boolean turnRight = false;
			if (mDirection == ComData.DIRECTION_UP) {
				if (mGameEventHandler.getMapCell(index[0]+1, index[1]).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnRight = true;
				else turnRight = false;
			}
			else if (mDirection == ComData.DIRECTION_RIGHT) {
				if (mGameEventHandler.getMapCell(index[0], index[1]+1).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnRight = true;
				else turnRight = false;
			}
			else if (mDirection == ComData.DIRECTION_DOWN) {
				if (mGameEventHandler.getMapCell(index[0]-1, index[1]).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnRight = true;
				else turnRight = false;
			}
			else if (mDirection == ComData.DIRECTION_LEFT) {
				if (mGameEventHandler.getMapCell(index[0], index[1]-1).getBlockType() == ObjectMapCell.BlockType.blockWalk) turnRight = true;
				else turnRight = false;
			}
			if (turnRight) {
				if (Math.random() < 0.5) {
					if (mDirection == ComData.DIRECTION_UP) walk_Right();
					else if (mDirection == ComData.DIRECTION_RIGHT) walk_Down();
					else if (mDirection == ComData.DIRECTION_DOWN) walk_Left();
					else if (mDirection == ComData.DIRECTION_LEFT) walk_Up();
					break;
				}
			}
			// Blocked: pick a new direction
			if(isStoppoing()){
				if (mDirection == ComData.DIRECTION_UP) walk_Left();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Up();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Right();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Down();
			}
			break;
		case LeftRight:
			if (random < 0.5) walk_Left();
			else walk_Right();
			break;
		case LeftRightTrack:
			character_index = mGameEventHandler.search2d(mGameEventHandler.getHumanCharacter());
			this_index = mGameEventHandler.search2d(this);
			
			// Reacts only when the enemy shares the human's row and they are at most 3 cells
			// apart. Otherwise it picks left or right at random.
			if (character_index[1] == this_index[1] && Math.abs(character_index[0] - this_index[0] ) < 4) {
				if (character_index[0] - this_index[0] > 0) walk_Right();
				else walk_Left();
			}
			else {
				if (random < 0.5) walk_Left();
				else walk_Right();
			}
			break;
		case LeftRightAway:
			// Same test as LeftRightTrack, but the enemy steps away from the human.
			character_index = mGameEventHandler.search2d(mGameEventHandler.getHumanCharacter());
			this_index = mGameEventHandler.search2d(this);
			
			if (character_index[1] == this_index[1] && Math.abs(character_index[0] - this_index[0] ) < 4) {
				if (character_index[0] - this_index[0] > 0) walk_Left();
				else walk_Right();
			}
			else {
				if (random < 0.5) walk_Left();
				else walk_Right();
			}
			break;
		case UpDown:
			if (random < 0.5) walk_Up();
			else walk_Down();
			break;
		case UpDownTrack:
			// Column version of LeftRightTrack: the enemy must share the human's column and be at
			// most 3 cells apart.
			character_index = mGameEventHandler.search2d(mGameEventHandler.getHumanCharacter());
			this_index = mGameEventHandler.search2d(this);
			
			if (character_index[0] == this_index[0] && Math.abs(character_index[1] - this_index[1] ) < 4) {
				if (character_index[1] - this_index[1] > 0) walk_Down();
				else walk_Up();
			}
			else {
				if (random < 0.5) walk_Up();
				else walk_Down();
			}
			break;
		case UpDownAway:
			// Same test as UpDownTrack, but the enemy steps away from the human.
			character_index = mGameEventHandler.search2d(mGameEventHandler.getHumanCharacter());
			this_index = mGameEventHandler.search2d(this);
			
			if (character_index[0] == this_index[0] && Math.abs(character_index[1] - this_index[1] ) < 4) {
				if (character_index[1] - this_index[1] > 0) walk_Up();
				else walk_Down();
			}
			else {
				if (random < 0.5) walk_Up();
				else walk_Down();
			}
			break;
		// When not blocked, the enemy turns right relative to its heading with a doubled budget of
		// 3200. A blocked enemy reverses and flips to the counter-rotation only where at least one
		// index is even; a blocked enemy on two odd indices keeps turning.
		case RoundTick:
			index = mGameEventHandler.search2d(this);
						
			// Blocked at a junction: turn and reverse the rotation
			if (isStoppoing() && (index[0]%2 == 0 || index[1]%2 == 0)) {
				if (mDirection == ComData.DIRECTION_UP) walk_Down();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Left();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Up();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Right();
				mMoveType = MoveType.RoundReverseTick;
			}
			else {
				restDistance = 3200;
				if (mDirection == ComData.DIRECTION_UP) walk_Right();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Down();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Left();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Up();
			}
			break;
		case RoundReverseTick:
			// Counter-rotating twin of RoundTick: it turns left relative to its heading and flips
			// back to RoundTick on the same blocked-and-even-index test.
			index = mGameEventHandler.search2d(this);
		
			// Blocked at a junction: turn and reverse the rotation
			if (isStoppoing() && (index[0]%2 == 0 || index[1]%2 == 0)) {
				if (mDirection == ComData.DIRECTION_UP) walk_Down();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Left();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Up();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Right();
				mMoveType = MoveType.RoundTick;
			}
			else {
				restDistance = 3200;
				if (mDirection == ComData.DIRECTION_UP) walk_Left();
				else if (mDirection == ComData.DIRECTION_RIGHT) walk_Up();
				else if (mDirection == ComData.DIRECTION_DOWN) walk_Right();
				else if (mDirection == ComData.DIRECTION_LEFT) walk_Down();
			}
			break;
		default:
			break;
		}
		
		// Charges the first step of the new move to the budget.
		restDistance -= mWalkSpeed;
	}
	
	/**
	 * True when the position equals the one saved before the last continuing step, meaning that
	 * step was blocked.
	 */
	private boolean isStoppoing() {
		return ((lastPosition[0] == getPosX()) && (lastPosition[1] == getPosY()));
	}
	
	/**
	 * Per-frame update. It returns early when not updatable, and a frame in an attack does no
	 * movement.
	 */
	public void action() {
		
		// Not updatable: only check collisions
		if (mCanUpdate == false) {
			// Even a frozen enemy runs the contact check with a zero vector, so touching it still
			// kills.
			GPoint v = new GPoint(0, 0);
			this.checkCollisionDetection(v);
			return;
		}
		
		// Velocity is cleared each frame, so a frame with no walk call passes a zero vector to the
		// collision check.
		vx = 0;
		vy = 0;
		// Both counters fall on every updatable frame, even during attacks, and may go below zero.
		mSpecialAttackInterval--;
		mCurtainTimer--;
		
		if (isCurtain) {
			// During an attack there is no move, collision check or strike update.
			if (mCurtainTimer <= 0) throwSpecialAttack();
		}
		else {
			// Distance used up: either attack or choose the next move
			if (restDistance <= 0) {
				double random = Math.random();
				// All three conditions must hold: the 20% roll, the expired cooldown and an attack
				// type other than None.
				if (random < mSpecialAttackRate && mSpecialAttackInterval <= 0
						&& mSpecialType != SpecialAttackType.None) {
					// Order matters. throwSpecialAttack decrements mCurtainNum and may clear
					// isCurtain, and the two lines after it reset both. With a max of 2 that gives
					// this burst plus two more, 40 frames apart.
					throwSpecialAttack();
					isCurtain = true;
					mCurtainNum = mCurtainMaxNum;
					mSpecialAttackInterval = mSpecialMinInterval;
				}
				else {
					moveByType();
				}
			}
			else {
				// Saved before stepping, so isStoppoing at the next decision sees whether this
				// step moved.
				lastPosition[0] = getPosX();
				lastPosition[1] = getPosY();
				switch (mDirection) {
				case ComData.DIRECTION_UP:
					walk_Up();
					break;
				case ComData.DIRECTION_RIGHT:
					walk_Right();
					break;
				case ComData.DIRECTION_DOWN:
					walk_Down();
					break;
				case ComData.DIRECTION_LEFT:
					walk_Left();
					break;
				}
				restDistance -= mWalkSpeed;
			}
			// The adjusted vector is applied and the strike area is refreshed only on non-attack
			// frames.
			GPoint v = new GPoint(vx, vy);
			v = checkCollisionDetection(v);
			move(v.x, v.y);
			updateStrikeRect();
		}
		
	}
	
	/**
	 * Enemies place no bombs.
	 */
	@Override
	void setBomb() {
	}
	@Override
	void throwSpecialAttack() {
		switch (mSpecialType) {
		case CurtainFireBase:
			throwCurtainFire(ObjectCurtainFire.FireType.None, false);
			break;
		case CurtainFireAll:
			throwCurtainFire(ObjectCurtainFire.FireType.None, false);
			throwCurtainFire(ObjectCurtainFire.FireType.TickSwing, false);
			throwCurtainFire(ObjectCurtainFire.FireType.ReverseTickSwing, false);
			break;
		case CurtainFireReverseTickSwing:
			throwCurtainFire(ObjectCurtainFire.FireType.ReverseTickSwing, false);
			break;
		case CurtainFireSnake:
			throwCurtainFire(ObjectCurtainFire.FireType.Snake, false);
			break;
		case CurtainFireTickSwing:
			throwCurtainFire(ObjectCurtainFire.FireType.TickSwing, false);
			break;
		}
		mCurtainTimer = CURTAIN_TIMER;
		mCurtainNum--;
		if (mCurtainNum <= 0) isCurtain = false;
	}
	
	/**
	 * Fires curtain fire in eight directions from this enemy.
	 */
	void throwCurtainFire(ObjectCurtainFire.FireType type, boolean canSplit) {
		// Eight shots, one per direction, all from this position offset by 400 on both axes.
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_UP, type, true, canSplit);
		// Every call from this class passes canSplit as false.
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_UP_LEFT, type, true, canSplit);
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_LEFT, type, true, canSplit);
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_DOWN_LEFT, type, true, canSplit);
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_DOWN, type, true, canSplit);
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_DOWN_RIGHT, type, true, canSplit);
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_RIGHT, type, true, canSplit);
		new ObjectCurtainFire(getPosX() + 400, getPosY() + 400, 
				ComData.DIRECTION_UP_RIGHT, type, true, canSplit);
	}
	
	/**
	 * Number of bursts remaining after the first one when an attack starts.
	 */
	void setCurtainMaxNum(int num) {mCurtainMaxNum = num;}

}
