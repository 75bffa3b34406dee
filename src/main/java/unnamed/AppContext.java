package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * The shared theme: font, border, list icons, splash image, check-box images and colours, read
 * from a theme archive by loadTheme.
 */
public final class AppContext {
    private static AppContext instance = new AppContext();

    public BitmapFont font;
    public ImageBorder border;
    public FrameImage frame;
    public Image splashImage;
    public Image checkedImage;
    public Image uncheckedImage;
    public int backgroundColor;
    public int highlightColor;
    public int cursorColor;
    public int trackColor;
    public int thumbColor;
    public int listBackground;
    public int checkColor;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    /**
     * Reads the theme archive at path (not encoded). Entries: font, border, frame, splash, colors
     * (seven ints in the order of the fields above) and the optional checked and unchecked images.
     */
    public static void loadTheme(String path) {
        try {
            ResourceArchive2 theme = ResourceArchive2.load(path, false);
            AppContext context = getInstance();
            context.font = BitmapFont.fromBytes(theme.readEntry("font"));
            context.border = ImageBorder.fromBytes(theme.readEntry("border"));
            context.frame = FrameImage.fromBytes(theme.readEntry("frame"));
            context.splashImage = createImage(theme.readEntry("splash"));
            context.checkedImage = createImage(theme.readEntry("checked"));
            context.uncheckedImage = createImage(theme.readEntry("unchecked"));
            DataInputStream colors = new DataInputStream(new ByteArrayInputStream(theme.readEntry("colors")));
            context.backgroundColor = colors.readInt();
            context.highlightColor = colors.readInt();
            context.cursorColor = colors.readInt();
            context.trackColor = colors.readInt();
            context.thumbColor = colors.readInt();
            context.listBackground = colors.readInt();
            context.checkColor = colors.readInt();
            colors.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Image createImage(byte[] data) {
        if (data == null) {
            return null;
        }
        return Image.createImage(data, 0, data.length);
    }

    public static int getDefaultBorderColor() {
        return 0x808080;
    }
}
