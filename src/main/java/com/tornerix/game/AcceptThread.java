package com.tornerix.game;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Listens for one incoming RFCOMM connection. It hands the first accepted socket to Connectivity,
 * then stops listening.
 */
class AcceptThread implements Runnable {
    private final BluetoothServerSocket mmServerSocket;
    private static final String NAME = "zenCore";
    /**
     * A client must connect with this same UUID to reach this service record.
     */
    static final UUID MY_UUID = new UUID(71292,25252525);
    private AndroidLauncher activity;

    public AcceptThread(BluetoothAdapter mBluetoothAdapter,AndroidLauncher activity) {
        // Use a temporary object that is later assigned to mmServerSocket,
        // because mmServerSocket is final
        this.activity = activity;
        BluetoothServerSocket tmp = null;
        try {
            tmp = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
        } catch (IOException e) { }
        mmServerSocket = tmp;
    }

    public void run() {
        BluetoothSocket socket = null;
        // Without a listening socket (Bluetooth off, or the service record refused) there is
        // nothing to accept; the dialog can still connect out to a tapped device.
        if (mmServerSocket == null)
            return;
        // Keep listening until exception occurs or a socket is returned
        while (true) {
            try {
                // Blocks until a client connects. If cancel() closes the server socket, accept
                // throws and the loop ends.
                socket = mmServerSocket.accept();
            } catch (IOException e) {
                break;
            }
            // If a connection was accepted
            if (socket != null) {
                // Do work to manage the connection
                Connectivity.manageConnectedSocket(socket);
                try {
                    // Only one connection is served. Closing the listener leaves the accepted
                    // socket open.
                    mmServerSocket.close();
                } catch (IOException e) {
                    Connectivity.showToast(activity, "unable to close ServerSocket");
                }
                break;
            }
        }
    }

    /** Will cancel the listening socket, and cause the thread to finish */
    public void cancel() {
        if (mmServerSocket == null)
            return;
        try {
            mmServerSocket.close();
        } catch (IOException e) { }
    }
}
