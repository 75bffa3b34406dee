/*
 * Full-screen canvas that stacks widgets inside the shared border from AppContext, paints a
 * soft-key bar on its bottom line and turns key presses and taps into commands. addItem sizes each
 * widget to the border's inner rectangle, and a SelectableWidget also starts a background loop
 * that repaints every 40 ms. paint does a full redraw unless the repaint came from that loop, in
 * which case it repaints just the animated widgets and MultiTapField screens. showScreen disables
 * every added widget, enables the chosen one and loads its commands, while onKey and onCommand are
 * empty hooks for subclasses.
 */
package unnamed;

import CMF.Main.CMFMidlet;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ScreenCanvas extends Canvas implements CommandProvider, Runnable
{
    public CMFMidlet midlet;
    private SoftKeyBar softKeys;
    private Vector screens;
    private Vector animatedItems;
    private boolean running;
    private Thread thread;
    /**
     * Set by the animation loop just before it repaints, and cleared at the end of every paint.
     */
    private boolean dirty;
    private boolean backgroundDrawn;
    public Command[] commands;

    public ScreenCanvas(CMFMidlet midlet)
    {
        this.screens = new Vector();
        this.animatedItems = new Vector();
        this.running = false;
        this.thread = null;
        this.dirty = false;
        this.backgroundDrawn = false;
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.softKeys = new SoftKeyBar();
        this.softKeys.setWidth(this.getWidth());
    }

    public void paint(Graphics graphics)
    {
        if (!this.isShown())
        {
            return;
        }

        // A full redraw happens on any repaint not marked by the loop, and on the first paint even
        // if marked, because the background must exist before partial updates draw over it.
        if (!this.dirty || !this.backgroundDrawn)
        {
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(AppContext.getInstance().backgroundColor);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            AppContext.getInstance().border.paint(graphics, 0, 0);
            int clipX = graphics.getClipX();
            int clipY = graphics.getClipY();
            int clipWidth = graphics.getClipWidth();
            int clipHeight = graphics.getClipHeight();
            // The clip is saved and narrowed to the border's inside so screens cannot paint over
            // the frame, then restored before the soft keys go on the bottom text line.
            graphics.setClip(AppContext.getInstance().border.getLeftWidth(), AppContext.getInstance().border.getTopHeight(), AppContext.getInstance().border.getInnerWidth(), AppContext.getInstance().border.getInnerHeight());
            this.backgroundDrawn = true;

            for (int index = 0; index < this.screens.size(); ++index)
            {
                ((Widget)this.screens.elementAt(index)).paint(graphics, 0, 0);
            }

            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            this.softKeys.paint(graphics, 0, this.getHeight() - AppContext.getInstance().font.lineHeight);
        }

        // These run on every paint, full or partial, which is what moves them between full
        // redraws.
        for (int index = 0; index < this.animatedItems.size(); ++index)
        {
            ((SelectableWidget)this.animatedItems.elementAt(index)).paint(graphics, 0, 0);
        }

        for (int index = 0; index < this.screens.size(); ++index)
        {
            Widget screen = (Widget)this.screens.elementAt(index);
            if (screen instanceof MultiTapField)
            {
                screen.paint(graphics, 0, 0);
            }
        }

        this.dirty = false;
        System.gc();
    }

    public void keyPressed(int keyCode)
    {
        KeyMapper.refresh();
        int mappedKey;
        // A mapped -7 fires the first right command and -6 the first left one; a side with no
        // commands does nothing, and every other code goes to onKey.
        if ((mappedKey = KeyMapper.mapKey(keyCode)) == -7)
        {
            Command[] rightCommands;
            if ((rightCommands = this.softKeys.getRightCommands()) != null && rightCommands.length > 0)
            {
                this.onCommand(rightCommands[0]);
            }

        }
        else if (mappedKey == -6)
        {
            Command[] leftCommands;
            if ((leftCommands = this.softKeys.getLeftCommands()) != null && leftCommands.length > 0)
            {
                this.onCommand(leftCommands[0]);
            }

        }
        else
        {
            this.onKey(mappedKey);
        }
    }

    public void onKey(int key)
    {
    }

    public void onCommand(Command command)
    {
    }

    public void keyReleased(int keyCode)
    {
    }

    public void keyRepeated(int keyCode)
    {
        // Unlike keyPressed, the raw code goes to onKey without KeyMapper or soft-key handling.
        this.onKey(keyCode);
    }

    public void pointerDragged(int x, int y)
    {
    }

    // Taps near the bottom edge act as the left or right soft key
    public void pointerPressed(int x, int y)
    {
        synchronized (this)
        {
            // The zone reaches 55 pixels above the soft-key line: with height 208 and a 12-pixel
            // line, any y above 141 counts, and the codes then pass through keyPressed and
            // KeyMapper like real keys.
            if (y + 55 > this.getHeight() - AppContext.getInstance().font.lineHeight)
            {
                if (x > this.getWidth() / 2)
                {
                    this.keyPressed(-7);
                }
                else
                {
                    this.keyPressed(-6);
                }
            }
        }
    }

    public void pointerReleased(int x, int y)
    {
    }

    public final synchronized void requestRepaint()
    {
        // Clearing dirty makes the next paint a full redraw.
        this.dirty = false;
        this.repaint();
    }

    public int getHeight()
    {
        // A 144 × 180 display is laid out, and its soft keys placed, as if it were 208 tall.
        if (this.getWidth() == 144 && super.getHeight() < 208)
        {
            return 208;
        }
        else
        {
            return super.getHeight();
        }
    }

    public void run()
    {
        while (this.running && Thread.currentThread() == this.thread)
        {
            try
            {
                if (this.isShown())
                {
                    synchronized (this)
                    {
                        this.dirty = true;
                        super.repaint();
                    }
                }
                synchronized (this)
                {
                    // Waiting inside the monitor releases it, so synchronized calls such as
                    // showScreen can run between ticks; an interrupt is printed and the loop goes
                    // on.
                    this.wait(40L);
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        synchronized (this)
        {
            // Clearing the field lets startThread create a new thread later, unless startThread
            // has already recorded a newer one.
            if (this.thread == Thread.currentThread())
            {
                this.thread = null;
            }
        }
    }

    private synchronized void startThread()
    {
        // This does nothing while a recorded thread is still running, so at most one is started.
        // A thread told to stop may not have ended yet: a new one replaces it, and it ends.
        if (this.thread == null || !this.running)
        {
            this.running = true;
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    public final void addItem(Widget item)
    {
        if (item == null)
        {
            return;
        }
        else
        {
            this.screens.addElement(item);
            if (item instanceof SelectableWidget)
            {
                this.animatedItems.addElement(item);
                this.startThread();
            }

            item.setBounds(AppContext.getInstance().border.getLeftWidth(), AppContext.getInstance().border.getTopHeight(), AppContext.getInstance().border.getInnerWidth(), AppContext.getInstance().border.getInnerHeight());
        }
    }

    public final void removeItem(Widget item)
    {
        this.screens.removeElement(item);
        if (item instanceof SelectableWidget)
        {
            // Removing the last animated widget clears running, and the loop stops at its next
            // check, after its current wait.
            this.animatedItems.removeElement(item);
            if (this.animatedItems.isEmpty())
            {
                this.running = false;
                return;
            }
        }

    }

    public final synchronized void showScreen(Widget screen)
    {
        Enumeration enumeration = this.screens.elements();
        while (enumeration.hasMoreElements())
        {
            ((Widget)enumeration.nextElement()).setEnabled(false);
        }

        // The canvas's own commands are loaded first, then a screen's commands are passed to
        // setCommands too; a null screen leaves every widget disabled and triggers no repaint.
        this.softKeys.clearCommands();
        if (this.commands != null)
        {
            this.softKeys.setCommands(this.commands);
        }

        if (screen == null)
        {
            return;
        }
        else
        {
            CommandProvider provider;
            if (screen instanceof CommandProvider && (provider = (CommandProvider)screen).getCommands() != null)
            {
                this.softKeys.setCommands(provider.getCommands());
            }

            screen.setEnabled(true);
            this.repaint();
        }
    }

    public void updateBounds()
    {
        Enumeration enumeration = this.screens.elements();

        // Gives every widget the border's current inner rectangle, as addItem does, so widgets
        // follow a changed border.
        while (enumeration.hasMoreElements())
        {
            ((Widget)enumeration.nextElement()).setBounds(AppContext.getInstance().border.getLeftWidth(), AppContext.getInstance().border.getTopHeight(), AppContext.getInstance().border.getInnerWidth(), AppContext.getInstance().border.getInnerHeight());
        }

    }

    public final Command[] getCommands()
    {
        return this.commands;
    }
}
