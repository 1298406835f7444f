package com.tornerix.game;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * Client side of AcceptThread: connects to the tapped device on the same UUID and hands the
 * connected socket to Connectivity.
 */
class ConnectThread implements Runnable {
    private final BluetoothDevice mmDevice;
    private final BluetoothAdapter mBluetoothAdapter;

    public ConnectThread(BluetoothDevice device, BluetoothAdapter mBluetoothAdapter) {
        mmDevice = device;
        this.mBluetoothAdapter = mBluetoothAdapter;
    }

    public void run() {
        BluetoothSocket socket;
        try {
            socket = mmDevice.createRfcommSocketToServiceRecord(AcceptThread.MY_UUID);
        } catch (IOException e) {
            return;
        }
        // Discovery slows a connection down, so it is stopped first.
        mBluetoothAdapter.cancelDiscovery();
        try {
            // Blocks until the connection succeeds or throws.
            socket.connect();
        } catch (IOException connectException) {
            try {
                socket.close();
            } catch (IOException closeException) { }
            return;
        }
        Connectivity.manageConnectedSocket(socket);
    }
}
