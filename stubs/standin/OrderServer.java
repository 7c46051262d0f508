// Stand-in for the game's order server, which can't be had here. /bellpay/order/create answers a
// new order: a fresh orderno and the pay fields for the form's paytype (2: Alipay's order string,
// else WeChat's PayReq fields); /bellpay/order/update records the order's returncode in updates.
// Runs and tests start it and point the pay.server setting at url().
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OrderServer extends LocalServer
{
	/** orderno → returncode, as the app reported them. */
	public final Map<String, String> updates = new ConcurrentHashMap<String, String>();

	public OrderServer() throws IOException
	{
		server.createContext("/bellpay/order/create", exchange -> {
			String orderno = UUID.randomUUID().toString().replace("-", "");
			if ("2".equals(readForm(exchange).get("paytype")))
				answer(exchange, "{\"orderno\":\"" + orderno + "\",\"orderstr\":\"out_trade_no=" + orderno + "\"}");
			else
				answer(exchange, "{\"orderno\":\"" + orderno + "\",\"appid\":\"wx0\",\"partnerid\":\"1\",\"prepayid\":\"wx"
						+ orderno + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + orderno.substring(0, 16)
						+ "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"unsigned\"}");
		});
		server.createContext("/bellpay/order/update", exchange -> {
			Map<String, String> form = readForm(exchange);
			updates.put(form.get("orderno"), form.get("returncode"));
			answer(exchange, "{}");
		});
		server.start();
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&"))
		{
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return form;
	}
}
