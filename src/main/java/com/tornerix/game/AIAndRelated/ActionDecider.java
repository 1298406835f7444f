package com.tornerix.game.AIAndRelated;

import com.badlogic.gdx.Gdx;
import com.tornerix.game.Constants;
import com.tornerix.game.Hud;
import com.tornerix.game.Player;
import com.tornerix.game.PowerUP;
import com.tornerix.game.mainScreen;
import com.tornerix.game.spriteActor;

public class ActionDecider {

	private static float SHORT_PUNCH_MULTIPLIER = .99f;
	private static float LONG_PUNCH_MULTIPLIER = .99f;
	private static int MIN_Walk_DISTANCE = 500;
	private static int MIN_Jump_DISTANCE = 100000;
	private float MOVE_BUFFER = 4;
	private final Learner learner;
	private double m_dpowerUpTime=0;

	ActionDecider(Learner learner) {
		this.learner = learner;
	}
	char findBestAction(double distance, Player[] players) {
		char action = 'n';
		if (learner.bLearnerActive) {
			char predictedAction = learner.predictAction(distance);
			if (predictedAction != '\0')
				action = counterAction(players, distance, predictedAction);
			else
				action = findShortestAttack(players, distance);
		} else {
			if (PowerUP.m_bPowerupActive) {
				m_dpowerUpTime+=Gdx.graphics.getDeltaTime();
				double pickUpTime = getRandomPickupTime(mainScreen.difficultyLevel);
				if (m_dpowerUpTime >= pickUpTime) {
					players[1]
							.atePowerUp(Hud.powerUps[mainScreen.powerPickUpNumber]);
				}
			}else
			{
				m_dpowerUpTime=0;
			}
			if (Math.abs(distance) < (players[1].mapAttackVsLength.get('a') * SHORT_PUNCH_MULTIPLIER)) {
				action = 'a';
			} else if (Math.abs(distance) < (players[1].mapAttackVsLength
					.get('y') * LONG_PUNCH_MULTIPLIER)) {

				action = 'y';
			} else if (Math.abs(distance) < (players[1].mapAttackVsLength
					.get('x') * LONG_PUNCH_MULTIPLIER)) {

				action = 'x';
			} else if (Math.abs(distance) < (players[1].mapAttackVsLength
					.get('b') * LONG_PUNCH_MULTIPLIER)) {

				action = 'b';
			} else if (Math.abs(distance) < MIN_Walk_DISTANCE) {
				action = '\u0001';
			} else if (Math.abs(distance) < MIN_Jump_DISTANCE) {
				action = '\u0002';
			}
		}

		return action;
	}

	private double getRandomPickupTime(double difficultyLevel) {
		double randomEarlyPercent = (Math.random() * 10);
		return (Hud.powerUps[mainScreen.powerPickUpNumber]
				.lifetime()* 1.1)* (1 - difficultyLevel/100.0) * (1 - (randomEarlyPercent/100));
	}

	private char counterAction(Player[] players, double distance,
			char predictedAction) {
		char attackPossiblity = '\0';
		switch (predictedAction) {
		case 'a':
		case 'y':
			attackPossiblity = findShortestAttack(players, distance);
			break;
		case 'x':
		case 'b':
			attackPossiblity = findSuitableShortAttack(players, distance,
					predictedAction);
			break;
		}
		return attackPossiblity;
	}

	private char findShortestAttack(Player[] players, double distance) {
		return distance < players[1].mapAttackVsLength.get('a') ? punchRight(players)
				: distance < players[1].mapAttackVsLength.get('y') ? punchLeft(players)
						: distance < players[1].mapAttackVsLength.get('x') ? kickLeft(players)
								: distance < players[1].mapAttackVsLength.get('b') ? kickRight(players)
										: '\u0001';
	}

	private char findSuitableShortAttack(Player[] player, double distance,
			char predictedAction) {

		return player[0].percentMoveComplete() < Constants.MAX_MOVE_COMPLETE_RESPONSE ? (distance < player[1].mapAttackVsLength
				.get('a') ? punchRight(player) : (distance < player[1].mapAttackVsLength
				.get('y') ? punchLeft(player)
				: (distance < maxAttackEscapeDistance(player, predictedAction)
						- MOVE_BUFFER ? '\u0001' : (distance > maxAttackEscapeDistance(
						player, predictedAction) + MOVE_BUFFER ? '\0' : 'n'))))
				: 'a';

	}

	private double maxAttackEscapeDistance(Player[] player,
			char predictedAction) {

		return player[0].mapAttackVsLength.get(predictedAction);
	}

	private char punchRight(Player[] players) {
		return players[1].getHeat() > players[1].heatPowerMap
				.get(spriteActor.ACTIONS.PUNCH_RIGHT) ? 'a' : (players[0].getHeat() > players[0].heatPowerMap
				.get(spriteActor.ACTIONS.PUNCH_RIGHT) ? '\0' : '\u0001');
	}

	private char punchLeft(Player[] players) {

		return players[1].getHeat() > players[1].heatPowerMap
				.get(spriteActor.ACTIONS.PUNCH_LEFT) ? 'y' : punchRight(players);
	}

	private char kickLeft(Player[] players) {
		return players[1].getHeat() > players[1].heatPowerMap
				.get(spriteActor.ACTIONS.KICK_LEFT) ? 'x' : punchLeft(players);
	}

	private char kickRight(Player[] players) {

		return players[1].getHeat() > players[1].heatPowerMap
				.get(spriteActor.ACTIONS.KICK_RIGHT) ? 'b' : kickLeft(players);
	}

	public static char getTapActionForPlayer(Player[] players, double distance,int playerNum,double dMultiPlier) {
		return Math.abs(distance) < (players[playerNum].mapAttackVsLength.get('a')* dMultiPlier)
				&& players[playerNum].getHeat() > players[playerNum].heatPowerMap
						.get(spriteActor.ACTIONS.PUNCH_RIGHT) ? 'a' : (Math.abs(distance) < (players[playerNum].mapAttackVsLength
				.get('y')* dMultiPlier) ? (players[playerNum].getHeat() > players[playerNum].heatPowerMap
				.get(spriteActor.ACTIONS.PUNCH_LEFT) ? 'y' : 'b')
				: (Math.abs(distance) < (players[playerNum].mapAttackVsLength
						.get('x')* dMultiPlier) && players[playerNum]
						.getHeat() > players[playerNum].heatPowerMap
						.get(spriteActor.ACTIONS.KICK_LEFT)) ? 'x' : 'b');

	}

}
