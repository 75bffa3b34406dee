/*
 * Builds the application's screens from two resource archives, aborts when the signature records
 * of the two archives disagree, and then routes keys, soft commands and link actions to whichever
 * screen is enabled. One list panel is reused for every page: loadScreen refills it from an entry
 * named after the page and the current language, and handleLink turns action names into page
 * loads, text screens or a history list. Before the text screen is shown, returnScreen records
 * where back should lead. onKey and onCommand dereference the screens the constructor creates, so
 * they rely on it having finished.
 */
package unnamed;

import fbook.fbookMIDlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class MainCanvas extends ScreenCanvas
{
    private SplashScreen splash;
    private SearchPage mainMenu;
    private MenuScreen optionsMenu;
    private SettingsPanel updateScreen = null;
    public TextList messageScreen;
    public MultiTapField inputField;
    public StringTable stringTable;

    private ScrollingText statusBar;
    /**
     * Appended to entry names as "-" plus the code, and also selects the history store.
     */
    private String language = "fa";
    private ResourceLoader resLoader;
    private ResourceArchive resources;
    private BaseLoader resources2;
    public Command backCommand;
    /**
     * Shown by back when none of the list, search or options screens is enabled.
     */
    public Widget returnScreen = null;
    /**
     * Created by the first loadScreen call and refilled on later calls.
     */
    private SavedListPanel mainScreen = null;
    private Command historyCommand;
    private Command menuCommand;
    private Command exitCommand;
    private Command okCommand;
    private Command updateCommand;
    /**
     * Last page name given to loadScreen, without the language suffix, so that setLanguage can
     * reload it.
     */
    private String currentScreen = null;

    public MainCanvas(fbookMIDlet midlet)
    {
        super(midlet);
        try {
            resLoader = new ResourceLoader();

            exitCommand = new Command(1);
            backCommand = new Command(0);
            menuCommand = new Command(0);
            updateCommand = new Command(0);
            historyCommand = new Command(1);
            okCommand = new Command(1);
            // At first only exit is offered.
            commands = new Command[] { exitCommand };

            setTheme(Settings.getInstance().current);
            byte[] arrayOfByte = null;
            resources = ResourceArchive.open("/res/IRes");


            // Stored bytes take precedence over the bundled resource. The "Main" and "Update"
            // pages and the text read with paramBoolean1 come from this archive.
            if ((arrayOfByte = ResourceLoader.readBytes("PPRes")) != null) {
                resources2 = ResourceArchive2.parse(arrayOfByte, true);
            } else {
                resources2 = ResourceArchive2.load("/PPRes", true);
            }
            // Each archive holds a "sig" record. The name, key and version of the two must match,
            // and any mismatch throws into the catch below, which returns early and leaves the
            // later fields null.
            SignatureRecord localSign1 = new SignatureRecord(this, resources2.readEntry("sig"));
            SignatureRecord localSign2 = new SignatureRecord(this, resources.readEntry("sig"));
            if (!localSign1.sigKey.equals(localSign2.sigKey))
                throw new Exception();
            // Creates mainScreen, which addItem and onKey below rely on.
            loadScreen("Main");
            splash = new SplashScreen();


            splash.setImage(AppContext.getInstance().splashImage);
            splash.highlighted = true;
            // setImage has to come first because the chosen transition captures the image, and
            // setDuration has to come after because it writes to the effect chosen here.
            splash.setEffect(3);
            splash.setDuration(60);
            splash.owner = this;
            splash.transparent = false;
            // Keypad layouts are read from entry "x"; the "english" layout is then skipped when
            // cycling through layouts.
            inputField = MultiTapField.create(this.resources2.readEntry("x"));
            inputField.listener = this;
            inputField.setActive(false);

            inputField.setExcluded(new String[] { "english" });
            stringTable = StringTable.parse(resources2.readEntry("table"));
            mainMenu = new SearchPage(this);
            mainMenu.options = new Command[] { backCommand, okCommand };
            if (!localSign1.sigName.equals(localSign2.sigName))
                throw new Exception();
            optionsMenu = new MenuScreen(this);
            optionsMenu.options = new Command[] { backCommand };

            // vendor name that must not run this build
            byte[] vendorBytes = new byte[] { 72, 46, 97, 98, 100, 111, 12, 12, 97, 104, 112, 111, 111, 114 };

            // Each byte becomes one char. The resulting name is compared with the MIDlet-Vendor
            // attribute, and a match aborts the constructor through the catch below.
            char vendorChars[] = new char[vendorBytes.length];
            for (int i = 0; i < vendorBytes.length; i++) {
                vendorChars[i] = (char) vendorBytes[i];
            }
            if (super.midlet.getAppProperty("MIDlet-Vendor").equals(new String(vendorChars)))
                throw new Exception();

            // The code-entry screen is built only when the sound flag is off and the signature key
            // fails checkMarker. Otherwise the flag is switched on, so endSplash goes straight
            // to the list.
            if ((!Settings.getInstance().isSoundOn()) && (!SignatureRecord.checkMarker(localSign1.sigKey)))

            {
                this.updateScreen = new SettingsPanel(this);
                updateScreen.options = new Command[] { updateCommand };
            }
            else {
                Settings.getInstance().setSoundOn(true);
            }

            messageScreen = new TextList();
            messageScreen.options = new Command[] { backCommand };
            statusBar = new ScrollingText();
            // setLanguage later replaces this text with the "tizer" entry; only the vertical
            // position set here remains.
            statusBar.setText(AppContext.getInstance().border.getStatusText());
            statusBar.top = AppContext.getInstance().border.getStatusY();
            if (!localSign1.sigVersion.equals(localSign2.sigVersion))
                throw new Exception();

            // Items are added with whatever the steps above left, so updateScreen is null here
            // when the code-entry screen was not built.
            addItem(inputField);
            addItem(mainScreen);
            addItem(splash);
            addItem(optionsMenu);
            addItem(mainMenu);
            addItem(updateScreen);
            addItem(messageScreen);

            inputField.setBounds(40, 0, 150, 10);
            // The splash leaves on a select key in onKey or when its transition ends; both paths
            // go through endSplash.
            showScreen(splash);
            // Needs statusBar and the commands created above, and reloads "Main" in the stored
            // language.
            setLanguage(Settings.getInstance().languageCode);
            requestRepaint();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Only the first enabled screen gets the key, checked in this order: list, splash, text,
     * options, search. -1 moves back, -2 moves forward and -5 selects.
     */
    public final void onKey(int key)
    {
        if (mainScreen.enabled) {
            if (key == -1)
                mainScreen.selectPrevious();
            else if (key == -2)
                mainScreen.selectNext();
            else if ((key == -5) && (mainScreen.getSelectedItem() != null))
                handleLink(mainScreen.getSelectedItem().link);
        }
        else if ((splash != null) && (splash.enabled))
        {
            if (key == -5)
                endSplash();
        }
        else if (messageScreen.enabled)
        {
            if (key == -1)
                messageScreen.scrollUp();
            else if (key == -2)
                messageScreen.scrollDown();
        }
        else if (optionsMenu.enabled)
        {
            if (key == -1)
                optionsMenu.selectPrevious();
            else if (key == -2)
                optionsMenu.selectNext();
            else if (key == -5)
                optionsMenu.handleKey(-5);
        }
        else if (mainMenu.enabled)
        {
            mainMenu.handleKey(key);
        }
        // Every key reaches the keypad field, which returns at once unless its inputTarget is set
        // and enabled.
        inputField.handleKey(key);
        requestRepaint();
    }

    public final void onCommand(Command c)
    {
        if (c.equals(exitCommand)) {
            midlet.exit();
        } else if (c.equals(okCommand)) {
            mainMenu.startSearch();
        }

        // Back from the list reloads the page named in its title. For the history list that title
        // is "Main", so back returns to the main page.
        if (c.equals(backCommand)) {
            if (mainScreen.enabled) {
                loadScreen(mainScreen.title);
                showScreen(mainScreen);
            } else if (mainMenu.enabled) {
                showScreen(mainScreen);
            } else if (optionsMenu.enabled) {
                showScreen(mainScreen);
            } else if (returnScreen != null) {
                showScreen(returnScreen);
            }
        } else if (c.equals(menuCommand)) {
            loadScreen("menu");
            showScreen(mainScreen);
        } else if (c.equals(updateCommand)) {
            // A value of -1 makes the command do nothing. Otherwise the expected value comes from
            // the stored seed: it is rounded down to a multiple of 11, scaled, passed through
            // computeStep and made non-negative.
            if (updateScreen.getValue() != -1) {
                int i = Settings.getInstance().scaleTo60Percent(snapTo11(Settings.getInstance().seed));
                int j = SettingsPanel.computeStep(i);
                j = Math.abs(j);
                if (updateScreen.getValue() != j) {
                    messageScreen.setText(this.updateScreen.getLabel());
                    // On a mismatch the label is shown, and back returns to the code-entry screen.
                    returnScreen = updateScreen;
                    showScreen(messageScreen);
                    return;
                }
                // Saving the sound flag as on makes the constructor skip building this screen and
                // makes endSplash go straight to the list on later starts.
                Settings.getInstance().setSoundOn(true);
                Settings.getInstance().saveSettings();
                messageScreen.setText(updateScreen.getHint());
                returnScreen = mainScreen;
                showScreen(messageScreen);
            }
        } else if (c.equals(historyCommand)) {
            // After the store is emptied and saved, the "His" branch finds zero entries and shows
            // the "nohistory" text.
            HistoryStore.getInstance(language).clear();
            HistoryStore.getInstance(language).save();
            loadScreen(mainScreen.title);
            handleLink(new MethodSignature("His()"));

        }
    }

    /**
     * Dispatches on the action name; names not tested here do nothing. The first parameter names
     * the text entry or the page to load.
     */
    public final synchronized void handleLink(MethodSignature paramMethodSignature)
    {
        if (paramMethodSignature.getName().equals("S")) {
            showScreen(optionsMenu);
            return;
        }
        if (paramMethodSignature.getName().equals("SR")) {
            showScreen(mainMenu);
            return;
        }
        if (paramMethodSignature.getName().equals("LT")) {
            if (mainMenu.enabled){
                returnScreen = mainMenu;
            } else {
                returnScreen = mainScreen;
            }
            // getText records this entry in history as an "LH(name)" action when the list is
            // enabled with a selection. Reopening it from history takes the LH branch, which reads
            // without recording again.
            messageScreen.setText(getText(paramMethodSignature.params[0]));
            showScreen(messageScreen);
            return;
        }
        if (paramMethodSignature.getName().equals("LH")) {
            returnScreen = mainScreen;
            messageScreen.setText(readText(paramMethodSignature.params[0], false, false));
            showScreen(messageScreen);
            return;
        }
        if ((paramMethodSignature.getName().equals("L")) || (paramMethodSignature.getName().equals("LL"))) {
            loadScreen(paramMethodSignature.params[0]);
            showScreen(mainScreen);
            return;
        }
        if (paramMethodSignature.getName().equals("A")) {
            returnScreen = mainScreen;
            messageScreen.setText(readText("About", true, false));
            showScreen(messageScreen);
            return;
        }
        if (paramMethodSignature.getName().equals("H")) {
            returnScreen = mainScreen;
            messageScreen.setText(getText("Help"));
            showScreen(messageScreen);
            return;
        }
        // Each history entry becomes a list item whose link is the stored action string, so
        // choosing one comes back here through onKey.
        if (paramMethodSignature.getName().equals("His")) {
            returnScreen = mainScreen;
            if (HistoryStore.getInstance(language).getCount() == 0) {
                messageScreen.setText(readText("nohistory", true, false));
                showScreen(messageScreen);
                return;
            }
            mainScreen.clearItems();
            for (int ii = 0; ii < HistoryStore.getInstance(language).getCount(); ii++) {
                ListItem item = new ListItem();
                item.icon = 8;
                item.setText(HistoryStore.getInstance(language).titles[ii]);
                item.link = new MethodSignature(HistoryStore.getInstance(language).values[ii]);
                mainScreen.addItem(item);
            }
            mainScreen.title = "Main";
            // Adds the history command, whose handler clears the store.
            mainScreen.options = new Command[] {backCommand, historyCommand};

            mainScreen.selectByIndex(0);
            showScreen(mainScreen);
        }
    }

    /**
     * Only "Main" and "Update" are read from the second archive; every other page is read from the
     * first. For example, "menu" in "fa" reads the entry "menu-fa".
     */
    private synchronized void loadScreen(String name)
    {
        BaseLoader bufLoader;

        if ((name.equals("Main")) || (name.equals("Update")))
            bufLoader = resources2;
        else {
            bufLoader = resources;
        }

        currentScreen = name;
        name = new StringBuffer().append(name).append("-").append(language).toString();
        // Later calls refill the same panel, so it stays the object that was added to the canvas.
        if (mainScreen == null) {
            mainScreen = SavedListPanel.fromBytes(bufLoader.readEntry(name));
        } else {
            mainScreen.clearItems();
            mainScreen.load(bufLoader.readEntry(name));
            // A page with a title offers back; a page without one has no options.
            if (mainScreen.title != null)
                mainScreen.options = new Command[] { backCommand };
            else {
                mainScreen.clearOptions();
            }
        }

        System.gc();
    }

    public static boolean isRegistered()
    {
        return true;
    }

    /**
     * Must run after statusBar and the commands exist. It relabels the commands, loads the "tizer"
     * text from the second archive and reloads the current page in the new language.
     */
    private void setLanguage(String paramString)
    {
        language = paramString;
        Settings.getInstance().setLanguage(paramString);
        backCommand.label = Labels.backLabel();
        exitCommand.label = Labels.exitLabel();
        updateCommand.label = Labels.updateLabel();
        historyCommand.label = Labels.historyLabel();
        okCommand.label = Labels.okLabel();
        statusBar.setText(readText("tizer", true, false));
        // The status bar runs right to left only for "fa".
        if (paramString.equals("fa")) {
            statusBar.setRightAligned(true);
        } else {
            statusBar.setRightAligned(false);
        }
        if ((mainScreen != null) && (currentScreen != null)) {
            loadScreen(currentScreen);
        }
    }

    /**
     * Only "noupdate" is read from the second archive, and it is never recorded; every other name
     * is read from the first archive and may be added to history.
     */
    public final synchronized String getText(String paramString)
    {
        if (paramString.equals("noupdate")) {
            return readText(paramString, true, false);
        }
        return readText(paramString, false, true);
    }

    /**
     * paramBoolean1 selects the second archive, and paramBoolean2 allows the read to be recorded.
     * Each byte becomes one char. Any exception, such as one from a missing entry, is swallowed
     * and the result is null.
     */
    private String readText(String paramString, boolean paramBoolean1, boolean paramBoolean2)
    {
        char[] arrayOfChar = null;
        ByteArrayInputStream localByteArrayStream = null;
        DataInputStream localDataStream = null;
        try {
            if (paramBoolean1)
                localByteArrayStream = new ByteArrayInputStream(resources2.readEntry(new StringBuffer().append(paramString).append("-").append(language).toString()));
            else {
                localByteArrayStream = new ByteArrayInputStream(resources.readEntry(new StringBuffer().append(paramString).append("-").append(language).toString()));
            }
            localDataStream= new DataInputStream(localByteArrayStream);
            arrayOfChar = new char[localDataStream.available()];
            for (int i = 0;i < arrayOfChar.length; i++) {
                arrayOfChar[i] = (char)localDataStream.read();
            }
            // History is written only for first-archive text read while the list is enabled with a
            // selected item, and the entry takes that item's text as its title.
            if ((!paramBoolean1) && (mainScreen.enabled) && (mainScreen.getSelectedItem() != null) && (paramBoolean2)) {
                HistoryStore.getInstance(language).addEntry(mainScreen.getSelectedItem().getText(), new StringBuffer().append("LH(").append(paramString).append(")").toString(), 0);
                HistoryStore.getInstance(language).save();
            }
        } catch (Exception localException) {
        } finally {
            try {
                localDataStream.close();
                localByteArrayStream.close();
            } catch (Exception localException1) {
            }
        }
        if (arrayOfChar != null) {
            return new String(arrayOfChar);
        }
        return null;
    }

    /**
     * Loads the theme resource "/t" plus the number, for example "/t2", sizes its border to the
     * canvas and recomputes bounds.
     */
    public final void setTheme(int paramInt)
    {
        System.gc();
        AppContext.loadTheme(new StringBuffer().append("/t").append(paramInt).toString());
        AppContext.getInstance().border.setSize(getWidth(), getHeight());
        updateBounds();
        System.gc();
    }

    /**
     * For example, "index-fa" when the language is "fa".
     */
    public final byte[] getIndexData()
    {
        return resources.readEntry(new StringBuffer().append("index-").append(language).toString());
    }

    /**
     * For non-negative input this rounds down to a multiple of 11: 47 gives 44. Java's remainder
     * keeps the sign, so -5 gives 0.
     */
    private static int snapTo11(int paramInt)
    {
        return paramInt - paramInt % 11;
    }

    /**
     * Shows the list when the sound flag is on and the code-entry screen otherwise. Clearing
     * splash makes onKey skip the splash branch from then on.
     */
    public final void endSplash()
    {

        removeItem(splash);
        if (Settings.getInstance().isSoundOn()) {
            showScreen(this.mainScreen);
        } else {
            showScreen(this.updateScreen);
        }
        repaint();
        this.splash = null;
    }

    /**
     * The null test covers calls made before the field exists, such as the one from setTheme early
     * in the constructor.
     */
    public final void updateBounds()
    {
        super.updateBounds();
        if (inputField != null) {
            inputField.setBounds(40, 0, 150, 10);
        }
    }

    /**
     * Options are set to null, so the text screen offers no commands here.
     */
    public final synchronized void showAbout()
    {
        messageScreen.setText(Labels.aboutText());
        messageScreen.options = null;
        showScreen(messageScreen);
    }

    public final synchronized void showMainMenu()
    {
        // Puts back the text screen's back command, which showAbout removes.
        messageScreen.options = new Command[] { backCommand };
        showScreen(mainMenu);
    }

    public final synchronized void showAlert(String paramString)
    {
        messageScreen.options = new Command[] { backCommand };
        messageScreen.setText(paramString);
        // Back from the alert leads to the search screen.
        returnScreen = mainMenu;
        showScreen(messageScreen);
    }
}
