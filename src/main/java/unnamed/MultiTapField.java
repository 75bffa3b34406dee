/*
 * Implements multi-tap text entry: repeated presses of one key cycle through that key's letters,
 * and a letter is appended to the target component's text when another key is pressed or when a
 * countdown thread runs out after about one second. Layouts are read from a byte record into three
 * tables keyed by layout name. loadLayout copies one layout's arrays into the active fields that
 * handleKey and paint use. handleKey, the countdown thread, startTimer and stopTimer share
 * lastKey, characterPosition, viewMode and noLetterPending under the object's lock.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MultiTapField extends Component implements Runnable
{

    public Component inputTarget;
    /**
     * Index into layoutNames of the active layout.
     */
    private int activePosition = 0;
    private Vector layoutNames = new Vector();
    private Hashtable symbolMap = new Hashtable();
    private Hashtable controlMap = new Hashtable();
    private Hashtable characterMap = new Hashtable();
    /**
     * Arrays of the current layout: ten key codes, three control keys, and ten letter lists
     * parallel to the key codes.
     */
    private int[] activeSymbols = null;
    private int[] activeControls = null;
    private char[][] activeCharacters = null;
    private int keyIndex = 0;
    /**
     * Key code of the pending letter; 0 means no letter is pending.
     */
    private int lastKey = 0;
    /**
     * Index within the pending key's letters.
     */
    private int characterPosition = 0;
    private Thread timerThread = null;
    private boolean noLetterPending = true;

    /**
     * Ticks of 100 ms left before the pending letter is committed.
     */
    private int timer;
    public ScreenCanvas listener;
    /**
     * True while the layout name is shown instead of a key's letters.
     */
    private boolean viewMode = false;
    /**
     * Layout names that nextLayout skips.
     */
    private Vector filterList = new Vector();

    public MultiTapField()
    {
        // Calls the base method directly because this class's own setActive has an empty body.
        super.setActive(false);
    }

    /**
     * Draws the layout name in view mode; otherwise it draws the pending key's letters with the
     * current letter marked in the cursor color.
     */
    public final void paint(Graphics g, int xP, int yP)
    {
        if (!super.active || inputTarget == null) return;
        int top = yP + super.top;
        int left = xP + super.left;
        String selectedWord=null;

        // Выбираем слово с учетом текущего режима
        if (viewMode)
            selectedWord = (String)layoutNames.elementAt(activePosition);
        else
            selectedWord = new String(activeCharacters[keyIndex]);

        // Заполняем цветом фон слова
        g.setColor( AppContext.getInstance().highlightColor );
        g.fillRect(left, top,
                AppContext.getInstance().font.measureText(selectedWord),
                getFont().lineHeight);

        // Выделяем цветом выбранный символ
        if (!viewMode){
            g.setColor( AppContext.getInstance().cursorColor );
            g.fillRect(left +
                    AppContext.getInstance().font.measureText(selectedWord.substring(0,
                            characterPosition)),
                    top,
                    AppContext.getInstance().font.charAdvance(selectedWord.charAt(characterPosition)),
                    getFont().lineHeight);
        }
        getFont().drawText(g, selectedWord, left, top, false);
    }

    /**
     * Outside view mode the current letter is appended. The pending key is then cleared and the
     * field hidden; listener must already be set, as MainCanvas sets it.
     */
    private void commitLetter()
    {
        if (inputTarget != null && !viewMode)
            inputTarget.setText(inputTarget.getText() + activeCharacters[keyIndex][characterPosition]);
        characterPosition = 0;
        lastKey = 0;
        super.setActive(false);
        listener.requestRepaint();
    }

    public final synchronized void handleKey(int key)
    {
        if ((inputTarget == null) || (!inputTarget.enabled)) {
            return;
        }
        // First control key: with no pending letter (noLetterPending), the last char is deleted.
        // With a letter pending, only the timer is stopped, so that letter is dropped instead of
        // committed.
        if (key == activeControls[0]) {
            // Если нажата кнопка назад
            viewMode = false;

            if (inputTarget.getText().length() > 0 || !noLetterPending) {
                String text = inputTarget.getText();
                if (noLetterPending) {
                    inputTarget.setText(text.substring(0, text.length() - 1));
                } else {
                    stopTimer();
                }
            }
            super.setActive(false);
        } else if (key == activeControls[2]) {
            // Если нажата кнопка листания словаря
            nextLayout();
            viewMode = true;
            stopTimer();
            startTimer();
            super.setActive(true);
        } else if (lastKey == key) {
            // Если нажата та же кнопка, что и в прошлый раз
            viewMode = false;
            // A key with 3 letters cycles 0, 1, 2, 0, and the countdown restarts on each press.
            characterPosition++;
            if (characterPosition >= activeCharacters[keyIndex].length) {
                characterPosition = 0;
            }
            startTimer();
        } else {
            viewMode = false;
            // A different key first commits any pending letter. A key not in the layout is ignored
            // after that commit.
            if (lastKey != 0) {
                commitLetter();
            }
            for (int i = 0; i < activeSymbols.length; i++) {
                if (activeSymbols[i] == key) {
                    characterPosition = 0;
                    keyIndex = i;
                    lastKey = key;
                    // A key with a single letter is committed at once, without a countdown.
                    if (activeCharacters[i].length > 1) {
                        startTimer();
                        super.setActive(true);
                    } else {
                        commitLetter();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Steps to the next layout name, wrapping to 0 and skipping names in filterList; with fewer
     * than two layouts it stays on 0.
     */
    private void nextLayout()
    {
        if (layoutNames.size() < 2) {
            activePosition = 0;
            return;
        }
        do {
            activePosition += 1;
            if (activePosition >= layoutNames.size())
                activePosition = 0;
        }
        while (this.filterList.indexOf(layoutNames.elementAt(activePosition)) != -1);
        loadLayout();
    }

    /**
     * All three lookups use the same name, so the active arrays always belong to one layout.
     */
    private void loadLayout()
    {
        activeSymbols = ((int[])symbolMap.get(layoutNames.elementAt(activePosition)));
        activeCharacters = ((char[][])characterMap.get(layoutNames.elementAt(activePosition)));
        activeControls = ((int[])controlMap.get(layoutNames.elementAt(activePosition)));
    }

    public final void selectLayout(String name)
    {
        // Unknown names are ignored.
        int i = layoutNames.indexOf(name);
        if (i > -1) {
            activePosition = i;
            loadLayout();
        }
    }

    /**
     * Calls from outside have no effect; activity changes only through the base method inside this
     * class.
     */
    public final void setActive(boolean active)
    {
    }

    /**
     * The record starts with an int that is read and not used, then a one-byte layout count. Each
     * layout has a UTF name, ten entries of an int key code followed by a one-byte letter count
     * and that many one-byte letters, and then three int control keys. The first layout becomes
     * active.
     */
    private void load(byte[] paramArrayOfByte)
    {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(paramArrayOfByte);
            DataInputStream dis = new DataInputStream(bais);
            dis.readInt();
            symbolMap.clear();
            characterMap.clear();
            // A count byte of 0 adds no layouts, and the elementAt(0) call below then throws into
            // the catch.
            for (int i = dis.read(); i > 0; i--) {
                String s = dis.readUTF();
                int[] arraySymbols = new int[10];
                char[][] arrayCharacters = new char[10][];
                for (int i2 = 0; i2 < arraySymbols.length; i2++) {
                    arraySymbols[i2] = dis.readInt();
                    char[] arrayCharacter_i2 = new char[dis.read()];
                    for (int i3 = 0; i3 < arrayCharacter_i2.length; i3++) {
                        arrayCharacter_i2[i3] = (char)dis.read();
                    }
                    arrayCharacters[i2] = arrayCharacter_i2;
                }
                int[] arrControls = new int[3];
                arrControls[0] = dis.readInt();
                arrControls[1] = dis.readInt();
                arrControls[2] = dis.readInt();

                layoutNames.addElement(s);

                symbolMap.put(s, arraySymbols);
                controlMap.put(s, arrControls);
                characterMap.put(s, arrayCharacters);
            }
            activePosition = 0;
            activeSymbols = ((int[])symbolMap.get(layoutNames.elementAt(activePosition)));

            activeCharacters = ((char[][])characterMap.get(layoutNames.elementAt(activePosition)));

            activeControls = ((int[])controlMap.get(layoutNames.elementAt(activePosition)));

            dis.close();
            bais.close();

            return;
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        }
    }

    /**
     * load catches and prints its own exceptions, so a field is returned even when the data is
     * bad.
     */
    public static MultiTapField create(byte[] data)
    {
        try {
            MultiTapField  multiTapField = new MultiTapField();
            multiTapField.load(data);
            return multiTapField;
        } catch (Exception localException) {
           localException.printStackTrace();
            return null;
        }
    }

    public final void setExcluded(String[] paramArrayOfString)
    {
        filterList.removeAllElements();
        for (int i = 0; i < paramArrayOfString.length; i++)
            filterList.addElement(paramArrayOfString[i]);
    }

    /**
     * Body of the countdown thread. wait releases the lock, so handleKey can reset timer or call
     * stopTimer while the thread is counting down.
     */
    public final void run()
    {
        synchronized (this) {
            if (!viewMode)
                noLetterPending = false;
        }
        try {
            synchronized (this) {
                // The final test takes timer to -1; startTimer sets it back to 10 in both of its
                // branches.
                while (this.timer-- > 0) {
                    wait(100L);
                }
            }
        } catch (Exception localException) {
        }
        synchronized (this) {
            timerThread = null;
            // Commits on expiry unless stopTimer set noLetterPending in the meantime; in view mode
            // the commit adds no letter and only ends the layout name's display.
            if (!noLetterPending || viewMode) {
                commitLetter();
            }
            noLetterPending = true;
        }
    }

    /**
     * Only one countdown thread runs at a time; later calls just restart the count. A letter
     * started here is committed when the count runs out, also on a thread still counting down.
     */
    private synchronized void startTimer()
    {
        if (!viewMode)
            noLetterPending = false;
        if (timerThread == null) {
            // 10 ticks of 100 ms give about one second.
            timer = 10;
            timerThread = new Thread(this);
            timerThread.start();
        } else {
            timer = 10;
        }
    }

    /**
     * A count of 0 ends the loop at the next tick, and noLetterPending suppresses the commit. The
     * pending letter is forgotten, so no later key commits it.
     */
    private synchronized void stopTimer()
    {
        noLetterPending = true;
        timer = 0;
        lastKey = 0;
        characterPosition = 0;
    }
}
