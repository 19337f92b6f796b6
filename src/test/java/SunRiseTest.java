/*
 * Starts SunRise either through its main method or through a hand-built applet stub, then works
 * its Swing controls on the event thread and reads back the six result labels. Both start and
 * applet wait until startFlag reaches 1 before a test acts. answer blanks labAs, runs an action,
 * and polls until labAs is written again, so each returned result comes from that action. The
 * frame field holds the current test's window so that dispose can close it after every test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 各モードを main() から起動し、画面の操作と結果の表示を確かめる。
 */
public class SunRiseTest {
	/** clearAns の後の結果の表示 */
	static final String[] CLEARED = {"0°", "0°", "0分", "0:00", "0:00", "0:00"};
	/**
	 * Set only by start or applet, so it stays null in tests that build a bare SunRise.
	 */
	JFrame frame;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void dispose() throws Exception {
		if (frame != null) {
			// Runs on the event thread and waits for it, so the window is gone before the next
			// test looks for a showing frame.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	/**
	 * main() で起動し、最初の paint（setInit）を待つ。
	 * @param mode param0
	 * @return the SunRise in the new frame
	 */
	SunRise start(String mode) throws Exception {
		SunRise.main(new String[] {mode});
		// main does not return its window, so this scans all frames for a showing JFrame whose
		// first content component is a SunRise; frames disposed by earlier tests are no longer
		// showing and are skipped.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && f instanceof JFrame
					&& ((JFrame) f).getContentPane().getComponent(0) instanceof SunRise) {
				frame = (JFrame) f;
			}
		}
		SunRise sr = (SunRise) frame.getContentPane().getComponent(0);
		await(() -> sr.startFlag == 1);
		return sr;
	}

	/** Polls the condition on the event thread for up to 10 s. */
	static void await(BooleanSupplier condition) throws Exception {
		// A one-element array, so the lambda run on the event thread can hand its result back to
		// this thread.
		boolean[] done = new boolean[1];
		// 500 tries of 20 ms give the 10 s bound, and the condition is read on the event thread
		// rather than from this one.
		for (int i = 0; i < 500 && !done[0]; i++) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> done[0] = condition.getAsBoolean());
		}
		assertTrue("timed out", done[0]);
	}

	/**
	 * 操作を行い、paint が書いた結果の表示を返す。
	 * @return 方位（出・入）、南中時遅れ、時刻（出・入）、昼間の時間
	 */
	static String[] answer(SunRise sr, Runnable action) throws Exception {
		// Clearing and acting in one event-thread task means no paint can refill labAs between the
		// two steps.
		SwingUtilities.invokeAndWait(() -> {
			sr.labAs.setText("");
			action.run();
		});
		await(() -> !sr.labAs.getText().isEmpty());
		return new String[] {sr.labAs.getText(), sr.labAe.getText(), sr.labDTime.getText(),
				sr.labTs.getText(), sr.labTe.getText(), sr.labTse.getText()};
	}

	static JComboBox[] boxes(SunRise sr) {
		// The order matches the arguments of place and the list returned by selected.
		return new JComboBox[] {sr.cbLonD, sr.cbLonM, sr.cbLatD, sr.cbLatM, sr.cbMonth, sr.cbDay};
	}

	/** 経度（度, 分）, 緯度（度, 分）, 月, 日 を選ぶ。 */
	static void place(SunRise sr, String... items) {
		// Fewer than six items set only the leading boxes; for example, two items change only the
		// longitude.
		for (int i = 0; i < items.length; i++) {
			boxes(sr)[i].setSelectedItem(items[i]);
		}
	}

	static List<Object> selected(SunRise sr) {
		return Arrays.asList(Arrays.stream(boxes(sr)).map(JComboBox::getSelectedItem).toArray());
	}

	@Test
	public void calculate() throws Exception {
		SunRise sr = start("0");
		assertArrayEquals(new String[] {"118°", "242°", "13分", "7:20", "17:06", "9:47"},
				answer(sr, () -> sr.btnCalc.doClick()));
		// 43°4'N 141°21'E, 6/21: δ = 23.43°, transit -25.4 + 1.3 min, rise azimuth 56.85°
		assertArrayEquals(new String[] {"57°", "303°", "-24分", "3:59", "19:13", "15:13"},
				answer(sr, () -> {
					place(sr, "141", "21", "43", "4", "6", "21");
					sr.btnCalc.doClick();
				}));
	}

	@Test
	public void transitDelayIsFourMinutesPerDegree() throws Exception {
		SunRise sr = start("0");
		assertEquals("-40分", answer(sr, () -> {
			// With chkEll off the delay depends only on longitude, 4 min per degree from 135°:
			// 145° gives -40 min and 130° gives +20 min. The box stays off for the second call.
			sr.chkEll.setSelected(false);
			place(sr, "145", "0");
			sr.btnCalc.doClick();
		})[2]);
		assertEquals("20分", answer(sr, () -> {
			place(sr, "130", "0");
			sr.btnCalc.doClick();
		})[2]);
	}

	@Test
	public void azimuthOnly() throws Exception {
		SunRise sr = start("-1");
		// In mode -1 the first panel holds 6 components, and the location, date and chkTan
		// controls are never added to it.
		assertEquals(6, sr.p1.getComponentCount());
		assertNull(sr.cbLonD.getParent());
		assertNull(sr.cbMonth.getParent());
		assertNull(sr.chkTan.getParent());
		String[] ans = answer(sr, () -> sr.btnCalc.doClick());
		assertArrayEquals(new String[] {"118°", "242°"}, Arrays.copyOf(ans, 2));
	}

	/**
	 * The host's part: the page parameter param0 and the page's folder.
	 * @return the applet after its first paint
	 */
	SunRise applet(String param0, File page) throws Exception {
		// Set before the constructor runs; it is static, and nothing in this class resets it.
		SunRise.appletMode = 1;
		SunRise sr = new SunRise();
		URL base = page.toURI().toURL();
		// Every call except getParameter returns the page URL, which serves getDocumentBase and
		// getCodeBase.
		sr.setStub((AppletStub) Proxy.newProxyInstance(null, new Class[] {AppletStub.class},
				(proxy, method, args) -> method.getName().equals("getParameter") ? param0 : base));
		sr.init();
		frame = new JFrame();
		frame.getContentPane().add(sr);
		frame.setSize(500, 600);
		frame.setVisible(true);
		await(() -> sr.startFlag == 1);
		return sr;
	}

	@Test
	public void appletHost() throws Exception {
		SunRise sr = applet("-1", new File("../..")); // the repository root
		// A positive image width shows the map image was loaded relative to the page's folder.
		assertTrue(sr.imgW > 0);
		assertNull(sr.cbLonD.getParent());
		String[] ans = answer(sr, () -> sr.btnCalc.doClick());
		assertArrayEquals(new String[] {"118°", "242°"}, Arrays.copyOf(ans, 2));
	}

	@Test
	public void unreadableMapLeavesTheRestWorking() throws Exception {
		tmp.newFolder("img");
		// A file with text content under the map's name, so reading the image fails while init and
		// the calculation still run.
		Files.write(tmp.newFile("img/map_japan1.gif").toPath(), "no image".getBytes());
		SunRise sr = applet("1", tmp.getRoot());
		SwingUtilities.invokeAndWait(() -> sr.btnInit.doClick());
		assertArrayEquals(new String[] {"118°", "242°", "13分", "7:20", "17:06", "9:47"},
				answer(sr, () -> sr.btnCalc.doClick()));
	}

	@Test
	public void latitudeNinetyWithMinutesIsRejected() throws Exception {
		SunRise sr = start("0");
		boolean[] returned = new boolean[1];
		// invokeLater, not invokeAndWait: the error dialog is modal and blocks this task until it
		// closes, which would also block the test thread.
		SwingUtilities.invokeLater(() -> {
			sr.cbLatD.setSelectedItem("90");
			sr.btnCalc.doClick();
			returned[0] = true;
		});
		JDialog[] dialog = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					dialog[0] = (JDialog) w;
				}
			}
			return dialog[0] != null;
		});
		// The option pane is the dialog's first content component, and its message names the bad
		// field.
		JOptionPane pane = (JOptionPane) dialog[0].getContentPane().getComponent(0);
		assertEquals("緯度（度＋分） の入力ミス", pane.getMessage());
		// Closing the dialog lets doClick return, which sets returned.
		SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
		await(() -> returned[0]);
		// With 90° plus nonzero minutes, calcMode stays 0 and labAs is never written.
		assertEquals(0, sr.calcMode);
		assertEquals("", sr.labAs.getText());
	}

	@Test
	public void initResetsInputs() throws Exception {
		SunRise sr = start("0");
		SwingUtilities.invokeAndWait(() -> {
			place(sr, "140", "0", "40", "0", "3", "15");
			sr.btnInit.doClick();
		});
		// The defaults after btnInit are 132°25' E, 34°27' N, 1 January.
		assertEquals(Arrays.asList("132", "25", "34", "27", "1", "1"), selected(sr));
	}

	@Test
	public void monthChangeRebuildsDaysAndClearsAnswer() throws Exception {
		SunRise sr = start("0");
		answer(sr, () -> sr.btnCalc.doClick());
		assertArrayEquals(CLEARED, answer(sr, () -> sr.cbMonth.setSelectedItem("2")));
		// No leap day: February gets 28 entries.
		assertEquals(28, sr.cbDay.getItemCount());
		SwingUtilities.invokeAndWait(() -> sr.cbMonth.setSelectedItem("4"));
		assertEquals(30, sr.cbDay.getItemCount());
		SwingUtilities.invokeAndWait(() -> sr.cbMonth.setSelectedItem("1"));
		assertEquals(31, sr.cbDay.getItemCount());
	}

	@Test
	public void sunRadiusAndEquationOfTime() throws Exception {
		SunRise sr = start("0");
		assertEquals("9:47", answer(sr, () -> sr.btnCalc.doClick())[5]);
		// Without the sun's radius the day is 3 min shorter.
		assertArrayEquals(CLEARED, answer(sr, () -> sr.chkTan.doClick()));
		assertArrayEquals(new String[] {"118°", "242°", "13分", "7:21", "17:05", "9:44"},
				answer(sr, () -> sr.btnCalc.doClick()));
		// The equation of time on 1/1 moves the transit 3 min later.
		assertArrayEquals(CLEARED, answer(sr, () -> sr.chkEll.doClick()));
		assertArrayEquals(new String[] {"118°", "242°", "10分", "7:18", "17:02", "9:44"},
				answer(sr, () -> sr.btnCalc.doClick()));
	}

	@Test
	public void polarNightAndMidnightSun() throws Exception {
		SunRise sr = start("0");
		// At 70° N on 1 January the sun never rises: the azimuths are still shown but the times
		// are all 0:00, while on 21 June the day lasts 24:00.
		assertArrayEquals(new String[] {"98°", "262°", "0分", "0:00", "0:00", "0:00"},
				answer(sr, () -> {
					place(sr, "132", "25", "70", "0", "1", "1");
					sr.btnCalc.doClick();
				}));
		String[] ans = answer(sr, () -> {
			place(sr, "132", "25", "70", "0", "6", "21");
			sr.btnCalc.doClick();
		});
		assertArrayEquals(new String[] {"0分", "0:00", "24:00", "24:00"}, Arrays.copyOfRange(ans, 2, 6));
	}

	@Test
	public void clickOnMapTakesLongitudeAndLatitude() throws Exception {
		SunRise sr = start("1");
		// The expected box values come from converting the pixel back, so the rounding in the map
		// mapping is built into the expectation.
		int[] xy = sr.convAtoS1(Math.toRadians(140 + 10 / 60.0), Math.toRadians(39 + 56 / 60.0));
		String[] lon = sr.convAng(sr.convS1toA(xy)[0]);
		String[] lat = sr.convAng(sr.convS1toA(xy)[1]);
		// A press at that pixel on p2 fills the boxes and runs a calculation, which a non-zero
		// azimuth confirms.
		String[] ans = answer(sr, () -> sr.p2.dispatchEvent(new MouseEvent(
				sr.p2, MouseEvent.MOUSE_PRESSED, 0, 0, xy[0], xy[1], 1, false)));
		assertEquals(Arrays.asList(lon[0], lon[1], lat[0], lat[1]), selected(sr).subList(0, 4));
		assertNotEquals("0°", ans[0]);
	}

	@Test
	public void mapConversionRoundTrip() throws Exception {
		SunRise sr = start("1");
		// 0.05° in radians, about one pixel, is the allowed error for a round trip.
		double pixel = Math.toRadians(0.05); // 15° of the map span about 390 pixels
		double[][] places = {{140 + 10 / 60.0, 39 + 56 / 60.0}, {130 + 33 / 60.0, 31 + 36 / 60.0}};
		for (double[] p : places) {
			double[] ang = sr.convS1toA(sr.convAtoS1(Math.toRadians(p[0]), Math.toRadians(p[1])));
			assertEquals(Math.toRadians(p[0]), ang[0], pixel);
			assertEquals(Math.toRadians(p[1]), ang[1], pixel);
		}
	}

	@Test
	public void hoursAndMinutesCarryIntoTheHour() {
		// 5.9999 h is 359.994 min, which rounds to 360 and must carry into 6:00 rather than show
		// 5:60.
		assertEquals("6:00", new SunRise().HHtoHM(5.9999));
	}

	@Test
	public void degreesMinutesSeconds() {
		SunRise sr = new SunRise();
		// 34.99999° rounds its seconds to 60, which carries into 35 0 0. For -1.5° the sign is
		// carried only on the degrees, and a tiny negative angle gives 0 0 0.
		assertArrayEquals(new String[] {"35", "0", "0"}, sr.convAng(Math.toRadians(34.99999)));
		assertArrayEquals(new String[] {"-1", "30", "0"}, sr.convAng(Math.toRadians(-1.5)));
		assertArrayEquals(new String[] {"0", "0", "0"}, sr.convAng(-1e-9));
	}
}
