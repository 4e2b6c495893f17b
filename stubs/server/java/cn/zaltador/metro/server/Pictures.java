// Stand-in for the app's server (which cannot be had): plain placeholder pictures drawn from the data.
package cn.zaltador.metro.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * PNG placeholders drawn with java.awt (headless), no text: the metro map (white background, each
 * line a coloured stroke through its stations' m_x*2/m_y*2 points, a dot per station), the city and
 * facility icons (a filled circle in the data's colour) and a station's plan (the station box with
 * one mark per exit).
 */
final class Pictures {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Pictures() {}

    /** The map image MetroMapView shows: station points are m_x*2, m_y*2 in image pixels. */
    static byte[] metroMap(int width, int height, List<CityPackage.Line> lines, Map<Integer, CityPackage.Station> stations) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, Color.WHITE);
        // a station is an interchange when lines of two names pass it (a loop's 内环/外环 count as one line)
        Map<Integer, Set<String>> linesAt = new HashMap<>();
        for (CityPackage.Line line : lines) {
            // airport lines (lineType 2) and lines not yet open are drawn grey
            Color color = line.type() == 2 || !line.open() ? Color.GRAY : color(line.color(), Color.GRAY);
            Path2D.Double path = new Path2D.Double();
            boolean first = true;
            for (int sid : line.path()) {
                CityPackage.Station s = stations.get(sid);
                if (s == null) continue;
                if (first) path.moveTo(s.mx() * 2, s.my() * 2);
                else path.lineTo(s.mx() * 2, s.my() * 2);
                first = false;
            }
            g.setColor(color);
            g.setStroke(new BasicStroke(12f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(path);
            String name = line.name().replaceAll("内环|外环|内圈|外圈", "");
            line.path().forEach(sid -> linesAt.computeIfAbsent(sid, k -> new HashSet<>()).add(name));
        }
        for (CityPackage.Station s : stations.values()) {
            boolean transfer = linesAt.getOrDefault(s.sid(), Set.of()).size() > 1;
            double r = transfer ? 15 : 10;
            Ellipse2D.Double dot = new Ellipse2D.Double(s.mx() * 2 - r, s.my() * 2 - r, 2 * r, 2 * r);
            g.setColor(s.open() ? Color.WHITE : Color.LIGHT_GRAY);
            g.fill(dot);
            g.setColor(new Color(0x33, 0x33, 0x33));
            g.setStroke(new BasicStroke(transfer ? 5f : 4f));
            g.draw(dot);
        }
        g.dispose();
        return png(img);
    }

    /** A filled circle in the given colour ("#RRGGBB"), e.g. a city's or a facility's icon. */
    static byte[] icon(int size, String color) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = start(img, null);
        g.setColor(color(color, Color.GRAY));
        g.fill(new Ellipse2D.Double(2, 2, size - 4, size - 4));
        g.setColor(Color.WHITE);
        double inner = size * 0.36;
        g.fill(new Ellipse2D.Double((size - inner) / 2, (size - inner) / 2, inner, inner));
        g.dispose();
        return png(img);
    }

    /** A station's plan: the station box in its first line's colour with one mark per exit around it. */
    static byte[] stationPlan(String lineColor, int exits) {
        int w = 600;
        int h = 400;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, new Color(0xF4, 0xF6, 0xF8));
        Color color = color(lineColor, Color.GRAY);
        g.setColor(Color.WHITE);
        g.fillRoundRect(150, 130, 300, 140, 24, 24);
        g.setColor(color);
        g.setStroke(new BasicStroke(8f));
        g.drawRoundRect(150, 130, 300, 140, 24, 24);
        g.fillRect(170, 192, 260, 16);
        // exits clockwise from the top left corner
        int[][] corners = {{150, 130}, {450, 130}, {450, 270}, {150, 270}};
        for (int i = 0; i < exits; i++) {
            int[] c = corners[i % 4];
            int dx = c[0] < 300 ? -1 : 1;
            int dy = c[1] < 200 ? -1 : 1;
            int off = 60 + 40 * (i / 4);
            int x = c[0] + dx * off;
            int y = c[1] + dy * off / 2;
            g.setColor(new Color(0x2F, 0xA8, 0x4F));
            g.setStroke(new BasicStroke(6f));
            g.drawLine(c[0], c[1], x, y);
            g.fillRect(x - 16, y - 16, 32, 32);
        }
        g.dispose();
        return png(img);
    }

    private static Graphics2D start(BufferedImage img, Color background) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        if (background != null) {
            g.setColor(background);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
        }
        return g;
    }

    static Color color(String hex, Color fallback) {
        if (hex == null) return fallback;
        try {
            return new Color(Integer.parseInt(hex.trim().replace("#", ""), 16));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
