/*
 * Marker type: a Runnable with no members of its own.
 */
package com.tornerix.game;

public interface Bluetooth extends Runnable{
}
