/*
 * Tests for pads: the pad file format as BrateRelArea reads and writes it, selection commands,
 * errors while loading, the layout view and its scrolling, the settings windows, notebook tabs,
 * menus and toolbars built from settings, and the main window's views. open loads a pad file and
 * attaches a LayoutView. A pad file holds an optional doctype, a braterel tag with a background
 * colour, a title, and one area tag for each area giving its class, file, bounds and colour.
 * Saving writes each changed area's own file as well as the pad.
 */
package brateRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import netrexx.lang.Rexx;

public class PadTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static String read(File f) throws Exception { return new String(Files.readAllBytes(f.toPath())); }

  private static BrateRelArea open(File pad) {
    BrateRelArea area = new BrateRelArea();
    area.load(pad.getPath());
    new LayoutView().setObject(area);
    return area;
  }

  @Test
  public void padLoadsAndSavesThroughItsOwnFormat() throws Exception {
    // Two areas with file params, bounds in px and hex colours, inside a pad coloured #112233.
    File a = tmp.newFile("A.java"), b = tmp.newFile("b.txt"), padFile = tmp.newFile("t.pad");
    Files.write(a.toPath(), "class A {}\n".getBytes());
    Files.write(b.toPath(), "one\n".getBytes());
    Files.write(padFile.toPath(), ("<!doctype braterel>\n<braterel bgcolor=\"#112233\">\n<title>My pad</title>\n"
        + "<area type=brateRel.EditableArea param=\"" + a + "\" left=10px top=20px width=300px height=150px bgcolor=\"#FFFFCC\"></area>\n"
        + "<area type=brateRel.EditableArea param=\"" + b + "\" left=50px top=200px width=200px height=100px bgcolor=\"#CCFFFF\"></area>\n"
        + "</braterel>\n").getBytes());
    BrateRelArea pad = open(padFile);
    assertEquals("My pad", pad.getTitle());
    assertEquals(new Color(0x112233), pad.getBackground());
    // Areas load in file order, each reading the text of its own file.
    Area[] areas = pad.getContent();
    assertEquals(2, areas.length);
    assertEquals(a.getPath(), areas[0].getName());
    assertEquals(new Rectangle(50, 200, 200, 100), areas[1].getBounds());
    assertEquals(new Color(0xCCFFFF), areas[1].getBackground());
    assertEquals("class A {}\n", ((EditableArea) areas[0]).getText());
    // A freshly loaded pad counts as unchanged.
    assertFalse(pad.hasChanged());

    // After an area is moved, a text is edited, and the pad is recoloured and retitled, the pad
    // reports a change.
    areas[0].setBounds(new Rectangle(5, 6, 70, 80));
    ((EditableArea) areas[1]).setText("two\n");
    pad.setBackground(new Color(0x445566));
    pad.setTitle("Renamed");
    assertTrue(pad.hasChanged());
    // save rewrites the pad with the new title, colour and bounds, writes b.txt's edited text, and
    // leaves the untouched A.java as it was.
    pad.save();
    assertFalse(pad.hasChanged());

    String saved = read(padFile);
    assertTrue(saved, saved.contains("<braterel bgcolor=\"#445566\">"));
    assertTrue(saved, saved.contains("<title>Renamed</title>"));
    assertTrue(saved, saved.contains("param=\"" + a + "\" left=5px top=6px width=70px height=80px bgcolor=\"#FFFFCC\""));
    assertEquals("two\n", read(b));
    assertEquals("class A {}\n", read(a));

    // Reloading brings back everything that was saved, again as unchanged.
    BrateRelArea again = open(padFile);
    assertEquals("Renamed", again.getTitle());
    assertEquals(new Color(0x445566), again.getBackground());
    assertEquals(new Rectangle(5, 6, 70, 80), again.getContent()[0].getBounds());
    assertEquals("two\n", ((EditableArea) again.getContent()[1]).getText());
    assertFalse(again.hasChanged());
    // A background change alone marks a reloaded pad as changed.
    again.setBackground(new Color(0x778899));
    assertTrue(again.hasChanged());
  }

  @Test
  public void selectionCommandsSelectAndDeleteAreas() throws Exception {
    File padFile = tmp.newFile("s.pad");
    // The file has no doctype and no braterel opening tag, and both areas still load.
    Files.write(padFile.toPath(), ("<title>S</title>\n"
        + "<area type=brateRel.EditableArea param=\"" + tmp.newFile("x.txt") + "\" left=1px top=2px width=3px height=4px></area>\n"
        + "<area type=brateRel.EditableArea param=\"" + tmp.newFile("y.txt") + "\" left=1px top=2px width=3px height=4px></area>\n"
        + "</braterel>\n").getBytes());
    BrateRelArea pad = open(padFile);
    // select all goes through commandPerformed, while select none and delete selection go through
    // commandPerformedOnSelection.
    pad.commandPerformed(new CommandEvent(null, new Rexx("select all")));
    assertEquals(2, pad.getSelection().length);
    pad.commandPerformedOnSelection(new CommandEvent(null, new Rexx("select none")));
    assertTrue(pad.isSelectionEmpty());
    // Deleting the selected second area leaves only x.txt's area.
    pad.select(pad.getContent()[1]);
    pad.commandPerformedOnSelection(new CommandEvent(null, new Rexx("delete selection")));
    assertEquals(1, pad.getContent().length);
    assertTrue(pad.getContent()[0].getName().endsWith("x.txt"));
  }

  @Test
  public void padFileErrorsAreReportedAndTheRestLoads() throws Exception {
    // Three failures: an unknown area class, a folder given as the pad file, and an empty file.
    File padFile = tmp.newFile("e.pad"), dir = tmp.newFolder("d.pad"), empty = tmp.newFile("empty.pad");
    Files.write(padFile.toPath(), ("<title>E</title>\n"
        + "<area type=brateRel.EditableArea param=\"" + tmp.newFile("x.txt") + "\" left=1px top=2px width=3px height=4px></area>\n"
        + "<area type=brateRel.NoSuchArea param=\"y.txt\" left=5px top=6px width=7px height=8px></area>\n"
        + "</braterel>\n").getBytes());
    BrateRelArea[] pads = new BrateRelArea[3];
    String out = TestSupport.captureOut(() -> { pads[0] = open(padFile); pads[1] = open(dir); pads[2] = open(empty); });
    // The unknown class is reported and skipped, and the good area still loads with its bounds.
    assertEquals(1, pads[0].getContent().length);
    assertEquals(new Rectangle(1, 2, 3, 4), pads[0].getContent()[0].getBounds());
    assertTrue(out, out.contains("ClassNotFoundException: brateRel.NoSuchArea"));
    assertTrue(out, out.contains("IOException occured while loading pad: java.io.FileNotFoundException: " + dir));
    // A pad that fails to load takes its path as its title.
    assertEquals(dir.getPath(), pads[1].getTitle());
    assertTrue(out, out.contains("Unexpected end of pad file: " + empty));
    assertEquals(empty.getPath(), pads[2].getTitle());
  }

  @Test
  public void layoutViewSkipsAreasWithoutViewAndFollowsANewPad() throws Exception {
    File padFile = tmp.newFile("v.pad");
    Files.write(padFile.toPath(), ("<title>V</title>\n"
        + "<area type=brateRel.EditableArea param=\"" + tmp.newFile("x.txt") + "\" left=1px top=2px width=3px height=4px></area>\n"
        + "</braterel>\n").getBytes());
    BrateRelArea pad = new BrateRelArea();
    pad.load(padFile.getPath());
    pad.add(new EditableArea() {});  // no Info class for it
    // Only the file-backed area gets a component in the layout view; the anonymous areas are
    // skipped, including one added after the view is set.
    LayoutView lv = new LayoutView();
    lv.setObject(pad);
    assertEquals(1, lv.lv2.getComponentCount());
    pad.add(new EditableArea() {});
    assertEquals(1, lv.lv2.getComponentCount());

    // Switching the view to another pad rebuilds its components from that pad: one loaded area
    // plus one plain EditableArea.
    BrateRelArea other = open(padFile);
    other.add(new EditableArea());
    lv.setObject(other);
    assertEquals(2, lv.lv2.getComponentCount());
    // Once switched, the view no longer follows the first pad's background.
    pad.setBackground(Color.red);
    assertFalse(Color.red.equals(lv.lv2.getBackground()));
  }

  @Test
  public void areaDrawnOnAScrolledLayoutKeepsItsPadPosition() throws Exception {
    // A pad file that does not exist yet gives an empty pad.
    BrateRelArea pad = open(new File(tmp.getRoot(), "new.pad"));
    LayoutView lv = new LayoutView();
    lv.setObject(pad);
    Frame f = new Frame();
    f.add(lv);
    f.resize(400, 400);
    f.show();
    try {
      // Scrolls the layout 50 pixels to the right, then drags with the meta modifier from (10,10)
      // to (60,70), which creates an area.
      lv.sbHor.setValue(50);
      lv.lv2.sbChanged();
      java.awt.Event e = new java.awt.Event(lv.lv2, 0, java.awt.Event.MOUSE_DOWN, 10, 10, 0, java.awt.Event.META_MASK);
      lv.lv2.mouseDown(e, 10, 10);
      lv.lv2.mouseDrag(e, 60, 70);
      lv.lv2.mouseUp(e, 60, 70);
      // The area's pad bounds add the scroll to x (10 + 50 = 60), while its component stays at 10
      // in the scrolled view; width 50 and height 60 are the drag distances.
      assertEquals(new Rectangle(60, 10, 50, 60), pad.getContent()[0].getBounds());
      assertEquals(new Rectangle(10, 10, 50, 60), lv.lv2.getComponent(0).getBounds());
    } finally {
      // Creating the area opens an AreaSettings window, which is disposed here as well.
      for (Frame w : Frame.getFrames()) if (w == f || w instanceof AreaSettings) w.dispose();
    }
  }

  @Test
  public void settingsWindowsCloseOnAnInvalidColour() {
    BrateRelArea pad = new BrateRelArea();
    pad.load(new File(tmp.getRoot(), "c.pad").getPath());
    PadSettings ps = new PadSettings(pad);
    // A two-number entry here, and below a component of 300 beyond 255, are both rejected on
    // close: the window still closes and the old colour stays.
    ps.bgArea.setText("1 2");
    ps.handleEvent(new java.awt.Event(ps, java.awt.Event.WINDOW_DESTROY, null));
    assertFalse(ps.isShowing());
    assertEquals(new Color(204, 204, 204), pad.getBackground());
    EditableArea area = new EditableArea();
    AreaSettings as = new AreaSettings(area);
    as.bgArea.setText("300 0 0");
    as.handleEvent(new java.awt.Event(as, java.awt.Event.WINDOW_DESTROY, null));
    assertFalse(as.isShowing());
    assertEquals(Color.white, area.getBackground());
  }

  @Test
  public void tabAddedToAShownNoteBookCanBeChosen() {
    Frame f = new Frame();
    NoteBook nb = new NoteBook();
    nb.add(new Rexx("One"), new java.awt.Label("1"), Color.red);
    f.add(nb);
    f.resize(300, 200);
    f.show();
    try {
      nb.add(new Rexx("Two"), new java.awt.Label("2"), Color.blue);
      // Clicks at 4 plus the first tab's width plus 16, plus one more pixel, which falls on the
      // tab added after the notebook was shown.
      nb.tabs.mouseDown(null, 4 + nb.tabs.widths[0] + 16 + 1, 5);
      assertEquals(1, nb.tabs.current);
    } finally {
      f.dispose();
    }
  }

  @Test
  public void menusAndPopupsAreBuiltFromSettings() {
    // After the title, colon-separated entries each give an action, a comma and a label; a leading
    // * disables the item, a trailing ! or ? makes a checked or unchecked checkbox item, - alone
    // is a separator, and a label starting with @ names another setting built as a submenu.
    SettingRepository.prop.setProperty("test.menu", "Test:*off,Disabled:on!,Checked:maybe?,Unchecked:-:x,@test.sub:go now,Go");
    SettingRepository.prop.setProperty("test.sub", "Sub:inner,Inner");
    Menu menu = MenuRepository.getMenu(new Rexx("test.menu"));
    assertEquals("Test", menu.getLabel());
    assertEquals(6, menu.getItemCount());
    assertFalse(menu.getItem(0).isEnabled());
    assertEquals("off", ((ActionMenuItem) menu.getItem(0)).action.toString());
    assertTrue(((ActionCheckboxMenuItem) menu.getItem(1)).getState());
    assertFalse(((ActionCheckboxMenuItem) menu.getItem(2)).getState());
    assertEquals("-", menu.getItem(3).getLabel());
    assertEquals("Inner", ((Menu) menu.getItem(4)).getItem(0).getLabel());
    assertEquals("go now", ((ActionMenuItem) menu.getItem(5)).action.toString());

    // The popup is built from the same setting, and its submenu shows the sub setting's title,
    // Sub.
    PopupMenu popup = PopupMenuRepository.getPopupMenu(new Rexx("test.menu"));
    assertEquals(6, popup.getItemCount());
    assertFalse(popup.getItem(0).isEnabled());
    assertTrue(((ActionCheckboxMenuItem) popup.getItem(1)).getState());
    assertEquals("Sub", popup.getItem(4).getLabel());
    assertEquals("Go", popup.getItem(5).getLabel());

    // The devPadmenubar setting yields five menus, with Help as the help menu.
    MenuBar bar = MenuBarRepository.getMenuBar(new Rexx("devPadmenubar"));
    assertEquals(5, bar.getMenuCount());
    assertEquals("Help", bar.getHelpMenu().getLabel());
  }

  @Test
  public void toolBarHoldsCommandsAndStates() {
    // The devPadtoolbar setting gives each command enabled and state flags; enable and setState
    // change them, and an unknown command reports disabled.
    ToolBar tb = ToolBarRepository.getToolBar(new Rexx("devPadtoolbar"));
    assertTrue(tb.isEnabled(new Rexx("main save")));
    assertFalse(tb.isEnabled(new Rexx("cut")));
    assertTrue(tb.getState(new Rexx("main view layout")));
    assertFalse(tb.getState(new Rexx("main view details")));
    tb.enable(new Rexx("cut"), new Rexx(true));
    assertTrue(tb.isEnabled(new Rexx("cut")));
    tb.setState(new Rexx("main view details"), new Rexx(true));
    assertTrue(tb.getState(new Rexx("main view details")));
    assertFalse(tb.isEnabled(new Rexx("no such command")));
  }

  @Test
  public void mainWindowSwitchesViewsAndCreatesAreas() throws Exception {
    File missing = new File(tmp.getRoot(), "new.pad");
    // A pad path that does not exist yet; the title joins it with the name of the current view.
    brateRelMain main = new brateRelMain(new Rexx(missing.getPath()));
    try {
      assertEquals(missing.getPath() + " - Layout view", main.getTitle());
      // Menu 3 is Selected while no area is active.
      assertEquals("Selected", main.getMenuBar().getMenu(3).getLabel());
      main.commandPerformed(new CommandEvent(null, new Rexx("main view details")));
      assertEquals(missing.getPath() + " - Details view", main.getTitle());
      assertTrue(main.getToolBar().getState(new Rexx("main view details")));
      assertFalse(main.getToolBar().getState(new Rexx("main view layout")));
      main.commandPerformed(new CommandEvent(null, new Rexx("main view layout")));
      assertEquals(missing.getPath() + " - Layout view", main.getTitle());

      // main create default adds one 100 by 100 area at the origin and opens its settings window.
      main.commandPerformed(new CommandEvent(null, new Rexx("main create default")));
      // pad is private, so reflection reads it.
      java.lang.reflect.Field padField = brateRelMain.class.getDeclaredField("pad");
      padField.setAccessible(true);
      BrateRelArea pad = (BrateRelArea) padField.get(main);
      assertEquals(1, pad.getContent().length);
      assertEquals(new Rectangle(0, 0, 100, 100), pad.getContent()[0].getBounds());
      boolean settingsOpen = false;
      for (Frame f : Frame.getFrames())
        if (f instanceof AreaSettings && f.isShowing()) { settingsOpen = true; f.dispose(); }
      assertTrue(settingsOpen);

      // Once that area is active, menu 3 offers Cut first and the toolbar enables cut.
      pad.setActiveArea(pad.getContent()[0]);
      assertEquals("Cut", main.getMenuBar().getMenu(3).getItem(0).getLabel());
      assertTrue(main.getToolBar().isEnabled(new Rexx("cut")));
    } finally {
      main.dispose();
    }
  }
}
