// Stand-in for the device discovery's real-IP server, which can't be had here: /api/v2/realip
// answers {"real-ip": the caller's address}. Runs and tests start it and point the metoknlp.server
// setting at url().
package standin;

import java.io.IOException;

public class RealIpServer extends LocalServer
{
	public RealIpServer() throws IOException
	{
		server.createContext("/api/v2/realip", exchange -> answer(exchange,
				"{\"real-ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}"));
		server.start();
	}
}
