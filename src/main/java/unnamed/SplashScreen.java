/*
 * Each paint advances the chosen transition by one frame and draws it clipped to the image centred
 * in the widget, then restores the caller's clip. setImage must come before setEffect, because
 * transitions capture the image when they are built and the fade copies its pixels at once.
 * setDuration reaches only an effect that already exists. When frame reaches length, the widget
 * becomes unselectable and stops painting.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays one transition over the splash image, then hands control to owner.endSplash.
 */
public final class SplashScreen extends SelectableWidget
{
    public MainCanvas owner = null;
    private Transition effect;
    private Image image = null;
    /**
     * 0xFFFFFF, white as an RGB value for setColor.
     */
    private int fillColor = 16777215;
    public boolean transparent = true;

    public final void paint(Graphics g, int xP, int yP)
    {
        // After the last frame selectable is false, so paint returns here and endSplash is called
        // only once.
        if ((!enabled) || (!selectable)) return;
        int top = yP + super.top;
        int left = xP + super.left;
        if (effect.length > effect.frame) {
            if (!transparent) {
                // Заполняем цветом фон картинки
                g.setColor(fillColor);
                // The fill spans from the widget's corner to the right and bottom edges of the
                // centred image.
                g.fillRect(left, top,
                        image.getWidth() + (getWidth() - image.getWidth()) / 2,
                        image.getHeight() + (getHeight() - image.getHeight()) / 2);
            }

            // Сохраняем границы рисования
            int[] clipPosition = new int[4];
            clipPosition[0] = g.getClipX();
            clipPosition[1] = g.getClipY();
            clipPosition[2] = g.getClipWidth();
            clipPosition[3] = g.getClipHeight();

            //Устанавливаем границы для эффекта и смотрим их анимацию
            g.setClip(left + (getWidth() - image.getWidth()) / 2,
                    top + (getHeight() - image.getHeight()) / 2,
                    image.getWidth(),
                    image.getHeight());
            // The frame advances before painting, so the first frame drawn is 1. Transitions that
            // rewind during a hold cancel this step, which freezes the frame.
            effect.advanceFrame();
            effect.paint(g,left + (getWidth() - image.getWidth()) / 2,
                    top + (getHeight() - image.getHeight()) / 2);
            g.setClip(clipPosition[0], clipPosition[1],
                    clipPosition[2], clipPosition[3]);
            // Восстанавливаем границы рисования
        } else {
            // Сбрасываем флаги
            selectable = false;
            if (owner != null)
                owner.endSplash();
        }
    }

    /**
     * 1 slides the image down from above, 0 fades it, 2 reveals it from the top and then hides it
     * from the top, and 3 picks one of these at random.
     */
    public final void setEffect(int effects)
    {
        if (effects == 1){
            effect = new Transition(this, image){
               public void paint(Graphics g, int xP, int yP) {
                    // Once the image passes its resting place, the frame is held by rewinding
                    // until hold runs out. With step 4 and an image 100 high this starts at frame
                    // 26, since 26 * 4 - 100 = 4.
                    if (frame * step - image.getHeight() > 0) {
                        hold--;
                        if (hold > 0) {
                            rewindFrame();
                        }
                    }
                   g.drawImage(image, xP, yP + frame * step - image.getHeight(), 0);
               }
            };
            effect.step = 4;
            effect.length =70;
       } else
           if (effects == 0){
            effect = new FadeTransition(this, image);
        } else
           if (effects == 2){
             effect = new Transition(this, image) {
                public void paint(Graphics g, int xP, int yP) {
                    // With length 85 and height 80, frame 10 shows 2 * 80 * 10 / 85 = 18 rows.
                    if (frame < length / 2) {
                        g.setClip(xP, yP, getWidth(), 2 * (getHeight() * frame) / length);
                    } else if (hold > 0) {
                        hold--;
                        rewindFrame();
                    } else {
                        g.setClip(xP, yP + 2 * (getHeight() * (frame - length / 2))
                                / length, getWidth(), getHeight() - 2 * (getHeight() * (frame - length / 2)) / length);
                    }
                    g.drawImage(image, xP, yP, 0);
                } {
                    step = 4;
                    length =70 + hold;
                }
             };
        } else
           if (effects == 3) {
                Random rndGenerator = new Random();
                // nextInt may be negative, so the remainder is made non-negative, which gives 0, 1
                // or 2.
                setEffect(Math.abs(rndGenerator.nextInt() % 3));
        }

    }

    /**
     * The fade keeps the pixels it copied earlier; only transitions that draw image directly see
     * the new one.
     */
    public final void setImage(Image image)
    {
        this.image = image;
        setSize(image.getWidth(), image.getHeight());
        if (effect == null) {
            return;
        }
        effect.image = image;
    }

    public final void setDuration(int hold)
    {
        // Ignored before setEffect.
        if (effect == null) {
            return;
        }
        effect.hold = hold;
    }

    public static Image getImage( SplashScreen splashScreen) {
        return splashScreen.image;
    }
}
