/*
 * On Windows, probes a fixed loopback port by opening and closing a TCP connection; send returns 1
 * when connecting fails, otherwise 0.
 */
package ru.ZalteVio.Installer.tools.setup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import ru.ZalteVio.Installer.tools.Utility;

public class LoadingBarStop {

	private static final String ADDRESS = "127.0.0.1";
	private static final int PORT = 31031;
	
	/**
	 * Результат 0 - успешно, 1 - процесс не активен
	 * @return код результата
	 */
	public static int send() {
		if ( Utility.isWindows() ) {
			Socket socket = new Socket();
			try {
				socket.connect( new InetSocketAddress( ADDRESS, PORT) );
			} catch (IOException e) {
				// Any connect failure counts as "process not active"; the finally block still
				// closes the socket.
				return 1;
			}
			finally {
				try {
					socket.close();
				} catch (IOException e) {
					// Ignoring
				}
			}
		}
		// Non-Windows systems skip the probe and always report success.
		return 0;
	}

}
