/*
 * Draws a four-character captcha image and remembers its text. createBitmap picks random
 * characters from a 62-symbol alphabet and stores them in code. It then paints each one in a
 * random dark colour, slightly shifted, on a white 240×80 bitmap, and crosses the image with four
 * random lines. getCode returns null until the first createBitmap. Each new bitmap replaces the
 * code, so a check must compare against the image shown last.
 */
package cn.brilavex.now.brilavex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap() 每次生成新的验证码并画成图片，getCode() 取当前验证码。
 */
public class MailCodeUtil {

    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static MailCodeUtil instance;

    private final Random random = new Random();
    private String code;

    /**
     * Every caller shares this one instance, so getCode returns the text of the most recent
     * createBitmap made anywhere in the app.
     */
    public static MailCodeUtil getInstance() {
        if (instance == null) {
            instance = new MailCodeUtil();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // Each character gets a 60-pixel cell (240 / 4). The x offset adds 0..19 px (nextInt(20)).
        // The baseline sits at 52 px plus 0..15 px (nextInt(16)). The text is 48 px high (80 ×
        // 0.6).
        int step = WIDTH / CODE_LENGTH;
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), i * step + random.nextInt(step / 3),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so the text and lines stay darker than the white
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
