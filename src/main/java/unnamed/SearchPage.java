/*
 * Runs a substring search over the documents named in an index, on a background thread, and shows
 * the matches as a paged list. startSearch starts run() only when no worker exists. run parses the
 * index, stores the hits in items2 and rebuilds the rows through setActive. setActive lays the
 * rows out from searched, items2 and pageStart. handleKey either advances the page or passes the
 * selected hit's link to the host.
 */
package unnamed;

import java.util.Vector;

public final class SearchPage extends ListPanel implements Runnable {
	
	private MainCanvas host;
	private TextLabel searchLabel;
	private TextLabel statusLabel;
	private ListItem moreLabel;
	
	/**
	 * Holds the hits from the last search; it stays null when nothing matched, which selects the
	 * no-result status row.
	 */
	private ListItem[] items2 = null;
	
	private TextField searchField;
	private Database database;
	private boolean searched = false;
	private int pageSize = 10;
	/**
	 * Index of the first hit shown; it is only used when there are more hits than pageSize.
	 */
	private int pageStart = 0;
	
	private Thread worker = null;
	
	public SearchPage(MainCanvas parent) {
		host = parent;
		
		searchField = new TextField();
		searchField.inputTarget = parent.inputField;
		searchField.cipher = parent.stringTable;
		searchLabel = new TextLabel();
		searchLabel.icon = 1;
		statusLabel = new TextLabel();
		moreLabel = new ListItem();

		setActive(MainCanvas.isRegistered());
	}

	/**
	 * Clears and rebuilds every row. The two branches differ only in label text: one uses empty
	 * strings or reversed digit strings, the other uses English messages.
	 */
	public final void setActive(boolean value) {
		super.setActive(value);

		items.removeAllElements();
		
		if (value) {
			searchLabel.setText("");
			addElement(searchLabel);
			addElement(searchField);
		
			if (searched) {
				if (items2 != null) {
					statusLabel.setText(TextUtil.reverse(String.valueOf(items2.length)) + "");
					addElement(statusLabel);
					
					addElement(new Separator());
					// Paging applies only above pageSize. With exactly 10 hits, all ten are listed
					// and no "next" row appears.
					if (items2.length > pageSize) {
						moreLabel.setText(TextUtil.reverse(String.valueOf(pageSize)) + "");
						addElement(moreLabel);
						addElement(new Separator());
						
						// Math.min clips the last page. With 23 hits and pageStart 20, only items
						// 20 to 22 are added.
						for (int i = pageStart; i < Math.min(pageStart + pageSize, items2.length); i++) {
							addElement(items2[i]);
						}
					} else {
						for (int i = 0; i < items2.length; i++)
							addElement(items2[i]);
					}
				} else {
					statusLabel.setText("");
					addElement(statusLabel);
				}
			} else {
				statusLabel.setText("");
				addElement(statusLabel);
			}
		} else {
			searchLabel.setText("Search :");
			addElement(searchLabel);
			addElement(searchField);
		
			if (searched) {
				if (items2 != null) {
					statusLabel.setText(items2.length + " Item found!");
					addElement(statusLabel);
					
					addElement(new Separator());
					if (items2.length > pageSize) {
						moreLabel.setText("Next items");
						addElement(moreLabel);
						addElement(new Separator());
						
						for (int i = pageStart; i < Math.min(pageStart + pageSize, items2.length); i++) {
							addElement(items2[i]);
						}
					} else {
						for (int i = 0; i < items2.length; i++)
							addElement(items2[i]);
					}
				} else {
					statusLabel.setText("No item found!");
					addElement(statusLabel);
				}
			} else {
				statusLabel.setText("Entr your word");
				addElement(statusLabel);
			}
		}
	}
	
	/**
	 * Fire either pages forward when the "next" row is selected, or opens the first selected hit.
	 * Up and down are ignored until there are hits.
	 */
	public final void handleKey(int keyCode) {
		// -5: fire, -2: down, -1: up (device key codes)
		if (keyCode == -5) {
			if (moreLabel.selected) {
				showNextPage();
			} else if (items2 != null) {
				for (int i = 0; i < items2.length; i++) {
					if (items2[i].selected) {
						host.handleLink(items2[i].link);
						break;
					}
				}
			}
		}

		if (items2 == null)
			return;

		if (keyCode == -2) {
			selectNext();
		} else if (keyCode == -1) {
			selectPrevious();
		}
	}

	public final void onFocus(boolean value) {
		super.onFocus(value);
		searchField.setActive(value);
		
		if (value) {
			select(searchField);
		}
	}
	
	public final void startSearch() {
		// A blank query starts no worker.
		if (searchField.value.trim().equals(""))
			return;
		
		// Only one worker runs at a time; run sets worker back to null when it finishes.
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
	}
	
	public final void select(SelectableItem item) {
		super.select(item);
		
		host.inputField.selectLayout("Farsi");
	}
	
	private void showNextPage() {
		// Pages wrap around. With 23 hits, pageStart goes 0, 10, 20, then 30, which is at least
		// 23, so it resets to 0.
		pageStart += pageSize;
		if (pageStart >= items2.length)
			pageStart = 0;
		
		setActive(super.mirrored);
	}
	
	public final void run() {
		host.showAbout();
		searched = true;
		// Results are reset before loading, so a failed load leaves searched true with items2
		// null.
		items2 = null;
		pageStart = 0;
		
		byte[] buffer;
		
		if ((buffer = host.getIndexData()) == null) {
			host.showAlert("!");
			
			// Clearing the worker lets the next startSearch spawn a new thread.
			synchronized (this) {
				worker = null;
			}
			return;
		}
		
		database = Database.parse(buffer);
		
		Vector foundItems = new Vector();
		StringBuffer notFoundItems = new StringBuffer();
		String text;
		
		for (int i = 0; i < database.values.length; i++) {
			// A missing document is skipped but recorded, so the others are still searched.
			if ((text = host.getText(database.names[i])) == null) {
				System.out.println("File " + database.names[i] + " not found!\n");
				notFoundItems.append(database.names[i]).append(' ');
				
				continue;
			}
			
			// The match is a plain, case-sensitive substring test against the raw field value.
			if (text.indexOf(searchField.value) != -1) {
				ListItem item = new ListItem();
				item.setText(database.values[i]);
				item.link = new MethodSignature("LT(" + database.names[i] + ")");
				foundItems.addElement(item);
			}
		}
		
		if (foundItems.size() > 0) {
			items2 = new ListItem[foundItems.size()];
			for (int i = 0; i < items2.length; i++) {
				items2[i] = (ListItem) foundItems.elementAt(i);
			}
		}
		
		// The list is rebuilt before the alert or the main menu is shown.
		setActive(super.mirrored);
		
		// Any missing documents are reported as one space-separated list instead of returning to
		// the main menu.
		if (notFoundItems.length() > 0) {
			host.showAlert(notFoundItems.toString());
		} else {
			host.showMainMenu();
		}
		
		synchronized (this) {
			worker = null;
		}
	}
}
