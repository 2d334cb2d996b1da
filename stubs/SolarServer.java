import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the solar-data image server, which this machine can't reach: a local HTTP server
 * that draws a solar-data image (the sun's position over the day and the time of the request, in
 * UTC) and serves it as a PNG at every path. Run: java stubs/SolarServer.java [port], then start
 * the program with -Delsaria.solarUrl=http://localhost:port/solar.png
 */
public class SolarServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			byte[] png = draw(ZonedDateTime.now(ZoneOffset.UTC));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		System.out.println("solar stand-in on http://localhost:" + port + "/solar.png");
	}

	static byte[] draw(ZonedDateTime now) throws IOException {
		BufferedImage image = new BufferedImage(600, 193, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(10, 20, 60));
		g.fillRect(0, 0, 600, 193);
		// The sun's elevation over the day, as a sine curve from midnight to midnight UTC.
		g.setColor(Color.GRAY);
		g.drawLine(20, 120, 580, 120);
		g.setColor(Color.ORANGE);
		for (int x = 0; x < 560; x++) {
			int y = 120 - (int) (80 * Math.sin(2 * Math.PI * (x / 560.0 - 0.25)));
			g.fillRect(20 + x, y, 2, 2);
		}
		double day = (now.getHour() * 60 + now.getMinute()) / 1440.0;
		g.setColor(Color.YELLOW);
		g.fillOval(20 + (int) (560 * day) - 10, 110 - (int) (80 * Math.sin(2 * Math.PI * (day - 0.25))), 20, 20);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		g.drawString("Solar data (stand-in)   " + now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + " UTC", 20, 180);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
