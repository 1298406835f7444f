/*
 * Learns, for each close distance between the two players, which button player 0 pressed, and
 * predicts the button for a new distance from the nearest stored one. learn() measures the gap
 * with getDistance() and records it with addValues(); once capacity is reached, removeValues()
 * first evicts the oldest samples in queue order. updatePlayers() must be called before learn(),
 * since players starts unset.
 */
package com.tornerix.game.AIAndRelated;

import com.tornerix.game.Constants;
import com.tornerix.game.Player;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

public class Learner {

	private Player[] players;

	private TreeSet<Double> tDistance = new TreeSet<>(); // set of incoming
															// player
															// distances.

	private HashMap<Double, Character> distanceVsButtons = new HashMap<>(); // connects
																			// player
																			// distances
																			// with
																			// buttons.

	private LinkedList<Double> queue = new LinkedList<>(); // queue of distances
															// to keep track of
															// what to delete
															// from tDistance.
	public boolean bLearnerActive = false;

	public void learn() {
		double distance = getDistance();

		if (distance < Constants.MIN_LEARN_DISTANCE) {
			if (distanceVsButtons.size() < Constants.LearnedMovesCapacity) {
				addValues(distance);
			// The learner turns on only after more than LEARNER_ACTIVE_SIZE samples exist, and
			// nothing here turns it off again.
			if(!bLearnerActive && distanceVsButtons.size()> Constants.LEARNER_ACTIVE_SIZE){
				bLearnerActive =true;
			}
				
			}

			else {
				removeValues();
				addValues(distance);
			}

		}

	}

	private double getDistance() {
		double distance = Math
				.abs(players[1].getPos().x - players[0].getPos().x);

		// Facing differently subtracts both sprite widths, otherwise only player 1's; the result
		// is clamped at zero below.
		if (players[0].getFace() != players[1].getFace()) {

			distance = distance
					- (players[1].getCurrentSprite().getWidth() + players[0]
							.getCurrentSprite().getWidth());
		} else {
			distance = distance
					- (players[1].getCurrentSprite().getWidth());

		}
		return Math.max(0, distance);
	}

	public void updatePlayers(Player[] players) {
		this.players = players;
	}

	private void addValues(double distance) {
		char buttonPressed = players[0].getButtonPressed();
		tDistance.add(distance);
		distanceVsButtons.put(distance, buttonPressed);
		// A distance learned again moves to the back of the queue, so the queue holds each stored
		// distance once and evicting it never deletes the newer sample.
		queue.remove(distance);
		queue.add(distance);
	}

	private void removeValues() {
		// Frees room by dropping the LEARNER_RESET_VALUE oldest distances from all three
		// collections together.
		for (int i = 0; i < Constants.LEARNER_RESET_VALUE; i++) {
			double toDelete = queue.poll();
			tDistance.remove(toDelete);
			distanceVsButtons.remove(toDelete);
		}
	}

	public char predictAction(double distance) {

		char charValue = 0;
		if (bLearnerActive) {
			Double greater = tDistance.ceiling(distance);
			Double smaller = tDistance.floor(distance);
			double required = 0;
			if (greater != null && smaller != null) {
				// Picks the closer neighbour, ties going to the smaller one: with 10 and 20
				// stored, 15 gives 10 and 16 gives 20.
				if (greater - distance < distance - smaller)
					required = greater;
				else
					required = smaller;

			} else if (greater == null) {
				required = smaller;

			} else if (smaller == null) {
				required = greater;
			}
			charValue = distanceVsButtons.get(required);
		}
		return charValue;
	}

}
