package unnamed;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Checks that a network connection exists before the online update is tried. */
public final class ConnectionChecker {

    /** Throws when no network interface other than loopback is up. */
    public static void checkConnection() throws IOException {
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (face.isUp() && !face.isLoopback()) {
                return;
            }
        }
        throw new SocketException("No network connection");
    }
}
