/*
 * Holds the frame state that splash effects share: paint draws the current frame, advanceFrame and
 * rewindFrame move the counter, and length, step and hold set the timing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Transition
{
  public Image image;
  public int length = 100;
  public int frame = 0;
  public int step = 1;
  public int hold = 15;

  public Transition(SplashScreen paramSplashScreen, Image image )
  {
    this.image = image;
    }

  public abstract void paint(Graphics paramGraphics, int paramInt1, int paramInt2);

  public final int advanceFrame()
  {
    return frame++;
  }

  public final int rewindFrame() {
    // Called during holds right after the splash advances the frame, so the counter stays where it
    // was.
    return this.frame--;
  }
}
