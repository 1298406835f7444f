package com.tornerix.game.AIAndRelated;

import com.badlogic.gdx.Gdx;
import com.tornerix.game.ChooseGameMode;
import com.tornerix.game.Constants;
import com.tornerix.game.Hud;
import com.tornerix.game.Player;
import com.tornerix.game.mainScreen;
import com.tornerix.game.spriteActor;
import com.tornerix.game.zenCore;

public class AI {

	private static float distanceAbs;

	private static Hud m_hud;

	public static boolean b_Collision = false;

	public static boolean slowMotion = false;

	private static boolean handledPower = false;

	public static Player hitPlayer = null;

	public static Player hitterPlayer = null;

	private static float distance = 5.0f;

	private static int compDeadCount = 0;

	private static ActionDecider actionDecider = new ActionDecider(
			mainScreen.learner
			);

	private static char m_charPreviousAction = '\u0004';

	private static float m_fDifficultyDelayTimer = 0;

	private static char m_charPreviousWalk = '\u0004';

	public static void computeAction(Player[] players, float delTime,
			float time, Hud hud) {
		m_hud = hud;
		if (!b_Collision && !slowMotion) {
			if (players[1].getCurrentSprite() != null
					&& players[0].getCurrentSprite() != null) {

				distance = players[1].getPos().x - players[0].getPos().x;

				distanceAbs = Math.abs(distance);
				if (players[0].getFace() != players[1].getFace()) {
					if (players[0].getPos().x < players[1].getPos().x) {
						if (players[0].getFace() == spriteActor.FACE.RIGHT) {
							distanceAbs = distanceAbs
									- (players[1].getCurrentSprite().getWidth()
									+ players[0].getCurrentSprite().getWidth());
						} else {
							distanceAbs += 0;
						}
					} else {
						if (players[0].getFace() == spriteActor.FACE.RIGHT) {
							distanceAbs += 0;
						} else {
							distanceAbs = distanceAbs
									- (players[1].getCurrentSprite().getWidth()
									+ players[0].getCurrentSprite().getWidth());
						}
					}
				} else {
					if (players[0].getFace() == spriteActor.FACE.LEFT) {
						if (players[1].getPos().x > players[0].getPos().x) {
							distanceAbs = distanceAbs
									- players[1].getCurrentSprite().getWidth();
						} else {
							distanceAbs = distanceAbs
									- players[0].getCurrentSprite().getWidth();
						}
					} else {
						if (players[1].getPos().x < players[0].getPos().x) {
							distanceAbs = distanceAbs
									- players[1].getCurrentSprite().getWidth();
						} else {
							distanceAbs = distanceAbs
									- players[0].getCurrentSprite().getWidth();
						}
					}
				}
				distanceAbs = Math.max(0, distanceAbs);
			}
			AIaction(players, hud);
		} else {
			if (!slowMotion) {
				players[1].calcPosandActionFromInput(0, 'n', hud);
				if (!(players[0].getAction() == spriteActor.ACTIONS.HIT
						|| players[0].getAction() == spriteActor.ACTIONS.JUMP
						|| players[1].getAction() == spriteActor.ACTIONS.HIT || players[1]
						.getAction() == spriteActor.ACTIONS.JUMP)) {
					handlePowerAndPush(players);
				}
			} else {
				if (hitPlayer != null) {
					hitPlayer.setHitTime(time);
					hitPlayer.setHit(delTime, hitterPlayer.attackDirection());
				}
			}
		}
	}

	private static void AIaction(Player[] players, Hud hud) {

		char action = actionDecider.findBestAction(distanceAbs, players);
		
		action = applyDifficultyLevel(action);
		
		// codes 0 and 1 walk in opposite directions, code 2 jumps; anything else is passed on as a button
		int gamePadPos = 0;
		switch (action) {
		case '\0':
			if (distance < 0)
				gamePadPos = 4;
			else
				gamePadPos = 2;
			break;
		case '\u0001':
			if (distance > 0)
				gamePadPos = 4;
			else
				gamePadPos = 2;
			break;

		case '\u0002':
			if (distance > 0 && (players[1].getFace() == spriteActor.FACE.LEFT))
				gamePadPos = 1;
			else if (distance > 0
					&& (players[1].getFace() == spriteActor.FACE.RIGHT))
				gamePadPos = 3;

			if (distance < 0 && (players[1].getFace() == spriteActor.FACE.RIGHT))
				gamePadPos = 1;
			else if (distance < 0
					&& (players[1].getFace() == spriteActor.FACE.LEFT))
				gamePadPos = 3;

			break;
		}
		switch (gamePadPos) {
		case 0:

			players[1].calcPosandActionFromInput(0, action,hud);
			break;
		default:
			players[1].calcPosandActionFromInput(gamePadPos, 'n',hud);
			break;
		}

	}

	private static char applyDifficultyLevel(char action) {
		double timeDelayForAction = Constants.MAXTIMEDELAY * (1 - zenCore.difficultyLevel / 100.0);
		// at most 4 seconds.
		m_fDifficultyDelayTimer += Gdx.graphics.getDeltaTime();
		switch (action) {
		case '\0':
		case '\u0001':
			m_charPreviousWalk = action;
			break;
		case '\u0002':
			double randomProb = 1 - (Math.random()
					* (1 - zenCore.difficultyLevel / 100.0));
			if (randomProb < .8)
				action = '\u0001';
			else
				action = '\u0002';

			break;
		default:
			if (m_fDifficultyDelayTimer >= timeDelayForAction) {
				m_fDifficultyDelayTimer = 0;
			} else {
				Math.random();
				action = 'n';
			}
			break;
		}
		return action;
	}

	private static void handlePowerAndPush(Player[] players) {
		slowMotion = true;
		if ((players[1]._spriteActor.animationOngoing && !players[0]._spriteActor.animationOngoing)) {

			hitPlayer = players[0];
			hitterPlayer = players[1];
			handlePower(players[0], players[1]);
		} else if ((players[0]._spriteActor.animationOngoing && !players[1]._spriteActor.animationOngoing)) {

			hitPlayer = players[1];
			hitterPlayer = players[0];
			handlePower(players[1], players[0]);
		} else if ((players[0]._spriteActor.animationOngoing && players[1]._spriteActor.animationOngoing)) {
			if ((!players[0]._spriteActor.useForcedHits()
					&& !players[1]._spriteActor.useForcedHits() && players[0]
					.percentMoveComplete() > players[1]
							.percentMoveComplete())
					|| players[1].forceHitHim||players[0].forceHitMe) {

				hitPlayer = players[0];
				hitterPlayer = players[1];
				handlePower(players[0], players[1]);
			} else {

				hitPlayer = players[1];
				hitterPlayer = players[0];
				handlePower(players[1], players[0]);
			}
		} else {
			slowMotion = false;
			AIaction(players, m_hud);

		}

	}

	private static void handlePower(Player beaten, Player beater) {
		beaten.setPower(beaten.getPower()
				- beater.actionPowerMap.get(beater.getAction()) * 10);

	}

	public static void Collision(Player[] players) {

		if ((players[1].getCurrentSprite() != null)
				&& (players[0].getCurrentSprite() != null)) {
			if (players[0].getCurrentSprite().getBoundingRectangle()
					.overlaps(players[1].getCurrentSprite().getBoundingRectangle())) {
				b_Collision = true;
			} else {
				b_Collision = false;
			}
		} else {
			b_Collision = false;
		}
	}

	public static void calcCurvePath(float time, Constants.Pos pos,
			float delTime, float MAX_HEIGHT, float MAX_WIDTH, float MAX_TIME) {

		float delX = (MAX_WIDTH / MAX_TIME) * delTime;

		float delY = (float) Math
				.sin(time / MAX_TIME * Math.PI)
				* MAX_HEIGHT
				+ Player.MIN_DOWN_GROUND;

		pos.x += delX;
		pos.y = delY;
	}

	public static void onDeadPlayer2(Player[] player) {
		compDeadCount++;
		ChooseGameMode.getGameMode().onPlayer2Dead();

	}

	public static char getButtonPressed(Player[] players) {
		return ActionDecider.getTapActionForPlayer(players, distanceAbs, 0, 1.0);
	}

}
